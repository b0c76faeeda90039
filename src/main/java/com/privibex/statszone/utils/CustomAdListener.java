package com.privibex.statszone.utils;

import android.content.Context;

import com.privibex.statszone.R;
import com.google.android.gms.ads.AdListener;

/**
 * Used to add the Listener on the ads so as to set google analytics when the ad
 * is loaded and is displayed to the user.
 */
public class CustomAdListener extends AdListener {
	/**
	 * The context is kept for as long as the listener lives.
	 */
	private Context mContext;
	private String mAdUnitId;

	public CustomAdListener(Context mContext, String adUnitId) {
		this.mContext = mContext;
		this.mAdUnitId = adUnitId;
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		// The event action is the banner string joined to the displayed string. The label is the
		// ad unit id given at construction.
		GoogleAnalyticUtil
				.getGoogleAnalytics(mContext)
				.setEvent(
						mContext.getResources().getString(R.string.ga_advert),
						mContext.getResources().getString(R.string.ga_banner)
								+ mContext.getResources().getString(R.string.ga_displayed),
						mAdUnitId);
	}
}
