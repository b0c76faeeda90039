// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), not the real library.
// Hits are sent nowhere; only the last one (with the screen name set at the time) is kept in memory,
// so a test can see what the app would have sent.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private String mScreenName;
    private Map<String, String> mLastHit;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> copy = new HashMap<String, String>(hit);
        if (mScreenName != null) {
            copy.put("screenName", mScreenName);
        }
        mLastHit = copy;
    }
}
