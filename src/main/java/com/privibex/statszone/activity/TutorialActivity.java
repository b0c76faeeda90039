/*
 * Shows a full-screen tutorial pager without an action bar, closed by the close icon or back with
 * a fade-in and slide-down transition. The IsFromStarting intent flag is read before the pager is
 * built and is passed to its adapter, and the page indicator is attached to the same pager.
 */
package com.privibex.statszone.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.privibex.statszone.R;
import com.privibex.statszone.adapters.TutorialViewPagerAdapter;
import com.privibex.statszone.utils.CirclePageIndicator;

public class TutorialActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager vpMatchInfoDetailsSlider;
	private CirclePageIndicator cpi;
	private boolean isFromStarting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_tutorial);
		isFromStarting = getIntent().getBooleanExtra("IsFromStarting", false);
		((ImageView) findViewById(R.id.iv_close_button)).setOnClickListener(this);

		prepareViews();
	}

	private void prepareViews() {
		vpMatchInfoDetailsSlider = (ViewPager) findViewById(R.id.vp_tutorial);
		// A limit of 0 is below ViewPager's minimum of 1, so one page on each side is still kept.
		vpMatchInfoDetailsSlider.setOffscreenPageLimit(0);
		vpMatchInfoDetailsSlider.setAdapter(new TutorialViewPagerAdapter(
				TutorialActivity.this, isFromStarting));

		cpi = (CirclePageIndicator) findViewById(R.id.tut_pager_indicator);
		cpi.setViewPager(vpMatchInfoDetailsSlider);

	}

	@Override
	public void onBackPressed() {
		// super finishes the activity; the override then swaps the default exit animation for the
		// one the close icon uses.
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.slide_down_slow);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close_button:
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.slide_down_slow);
			break;
		}
	}
}
