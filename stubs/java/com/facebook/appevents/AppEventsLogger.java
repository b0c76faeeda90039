// Stand-in for the Facebook Android SDK's AppEventsLogger (com.facebook.appevents), not the real
// library. There is no Facebook service here: activating the app logs nothing.
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Context context, String applicationId) {
    }
}
