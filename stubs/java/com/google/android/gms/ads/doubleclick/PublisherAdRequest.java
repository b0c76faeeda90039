// Stand-in for Google Mobile Ads' PublisherAdRequest (com.google.android.gms.ads.doubleclick), not
// the real library. A request carries nothing: there is no ad service here to send it to.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    /** The error every load reports here: no ad to fill the slot. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private PublisherAdRequest() {
    }

    public static final class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
