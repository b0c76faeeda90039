// Stand-in for Google Mobile Ads' PublisherAdView (com.google.android.gms.ads.doubleclick), not the
// real library. There is no ad service here, so no ad is ever served: loadAd reports
// onAdFailedToLoad(ERROR_CODE_NO_FILL) to the listener, posted on the main thread, and the view
// stays empty.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {

    private AdListener mAdListener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        // Nothing is requested, so the unit id is not needed.
    }

    public void setAdSizes(AdSize... adSizes) {
        // Nothing is shown, so the sizes are not needed.
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad(PublisherAdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void pause() {
        // No ad runs, so there is nothing to pause.
    }

    public void resume() {
        // No ad runs, so there is nothing to resume.
    }

    public void destroy() {
        // No ad was loaded, so there is nothing to release.
    }
}
