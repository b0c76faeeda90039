// Stand-in for Urban Airship's UAirship (com.urbanairship), not the real library. No push service
// here: it only hands out the one PushManager, which keeps the app's tags for the life of the process.
package com.urbanairship;

import com.urbanairship.push.PushManager;

public class UAirship {

    private static UAirship sShared;

    private final PushManager mPushManager = new PushManager();

    private UAirship() {
    }

    public static synchronized UAirship shared() {
        if (sShared == null) {
            sShared = new UAirship();
        }
        return sShared;
    }

    public PushManager getPushManager() {
        return mPushManager;
    }
}
