// Stand-in for Google Mobile Ads' AdSize (com.google.android.gms.ads), not the real library.
// Only the banner size the app asks for; no ad is ever served here, so it carries no dimensions.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
