// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads), not the real library.
// No ad service is reachable here; the app subclasses this and overrides the callbacks below.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
