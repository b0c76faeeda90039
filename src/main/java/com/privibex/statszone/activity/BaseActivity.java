package com.privibex.statszone.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.privibex.statszone.utils.Navigator;

/**
 * Base of the app's screens. The navigator is made in onCreate, so subclasses call
 * super.onCreate before navigate(). A screen that shows a banner keeps it in mBannerAdView, and
 * the banner is destroyed with the screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

	private Navigator navigator;
	protected PublisherAdView mBannerAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		navigator = new Navigator(this);
	}

	@Override
	protected void onDestroy() {
		if (mBannerAdView != null) {
			mBannerAdView.destroy();
		}
		super.onDestroy();
	}

	public Navigator navigate() {
		return navigator;
	}
}
