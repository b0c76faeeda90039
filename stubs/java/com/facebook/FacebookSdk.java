// Stand-in for the Facebook Android SDK's FacebookSdk (com.facebook), not the real library.
// There is no Facebook service here: initialising does nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
