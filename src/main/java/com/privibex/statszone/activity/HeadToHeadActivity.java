/*
 * Hosts a swipeable pager of head-to-head analysis pages, built by HeadToHeadPagerAdapter from the
 * intent's match and dashboard type, and logs the screen to two analytics helpers. A result on
 * request code 100 asks the current adapter to share an image or create a video. Leaving, by
 * hardware back or the back icon, clears ChalkboardState and relaunches the activity named in
 * ChalkboardState.activityName.
 */
package com.privibex.statszone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privibex.model.MatchModel;
import com.privibex.statszone.R;
import com.privibex.statszone.adapters.HeadToHeadPagerAdapter;
import com.privibex.statszone.utils.ChalkboardState;
import com.privibex.statszone.utils.CustomViewPager;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.GoogleAnalyticUtil;
import com.privibex.statszone.utils.OplyticsUtil;

public class HeadToHeadActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageView ivBack;
    /**
     * Public so other code can reach the pager; onActivityResult casts its adapter to
     * HeadToHeadPagerAdapter.
     */
    public CustomViewPager vpDetailPager;

    private Context mContext;
    private MatchModel mMatch;
    
    private int dashboardType;
    private Activity mActivity;

    private ImageView ivNavigation;
    private TextView tvKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_analysis_with_swipe);
        mContext = this;
        mActivity = this;
        mMatch = (MatchModel) getIntent().getSerializableExtra("Match");
        // Defaults to -1 when the extra is absent; the value is passed unchanged to the pager
        // adapter.
        dashboardType = getIntent().getIntExtra("DashboardType", -1);
        //For Oplytics
        OplyticsUtil.getOplytics().sendScreen(mActivity,mActivity.getString(R.string.ga_match)+"/"+mActivity
                .getString(R.string.ga_analysis));
        GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setScreen(mActivity.getString(R.string.ga_match)+"/"+
                mActivity.getString(R.string.ga_analysis));

        prepareActionBar();
        prepareViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 with RESULT_OK is handled, and the "Share" extra is compared
        // case-insensitively, so any value other than Image or Video does nothing.
        if((requestCode==100)&&(resultCode==Activity.RESULT_OK)){
            String DoShare = data.getStringExtra("Share");
            if(DoShare.equalsIgnoreCase("Image")){
                HeadToHeadPagerAdapter pagerAdapter = (HeadToHeadPagerAdapter) vpDetailPager.getAdapter();
                pagerAdapter.shareImage();
            }else if(DoShare.equalsIgnoreCase("Video")){
                HeadToHeadPagerAdapter pagerAdapter = (HeadToHeadPagerAdapter) vpDetailPager.getAdapter();
                pagerAdapter.createVideo();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // activityName is read after resetAll, so the relaunch target is whatever that field holds
        // once the reset has run.
        ChalkboardState.resetAll();
        try {
            // The stored simple name is prefixed with this package, e.g. "HeadToHeadCompListing"
            // becomes "com.privibex.statszone.activity.HeadToHeadCompListing". An unknown name is
            // only logged.
            Intent in = new Intent(mActivity, Class.forName("com.privibex.statszone.activity." + ChalkboardState.activityName));
            // CLEAR_TOP with SINGLE_TOP returns to an existing instance on the back stack,
            // removing the activities above it, instead of stacking a new copy.
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(in);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void prepareActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.action_bar_layout_for_match_overview);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);

        tvTitle = (TextView) findViewById(R.id.tv_action_bar_match_overview_text);
        tvTitle.setText("ANALYSIS");
        tvTitle.setTypeface(FontSetter.getFontSetter(mContext).setfont(
                "TitilliumWeb-BoldItalic.ttf"));

        ((TextView) findViewById(R.id.tv_action_bar_match_key_text)).setTypeface(FontSetter.getFontSetter(mContext).setfont(
                "TitilliumWeb-SemiBold.ttf"));

        ivBack = (ImageView) findViewById(R.id.iv_action_bar_match_overview_back);
        ivBack.setOnClickListener(this);

        ivNavigation = (ImageView) findViewById(R.id.iv_action_bar_match_overview_navigation);
        ivNavigation.setOnClickListener(this);

        // This is the same key view styled just above. Tapping it opens the keys screen through
        // the base class navigator.
        tvKey = (TextView) findViewById(R.id.tv_action_bar_match_key_text);
        tvKey.setTypeface(FontSetter.getFontSetter(mContext).setfont(
                "TitilliumWeb-SemiBold.ttf"));
        tvKey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				navigate().navigateToKeysActivity();
			}
		});
    }

    //For Swipe
    private void prepareViews() {
        vpDetailPager = (CustomViewPager) findViewById(R.id.vp_common_analysis_activity_detail_pager);

        final HeadToHeadPagerAdapter headToHeadPagerAdapter = new HeadToHeadPagerAdapter(mActivity,dashboardType,mMatch);
        vpDetailPager.setAdapter(headToHeadPagerAdapter);

        // Every page selection tells the adapter through PageSwiped, while scroll progress and
        // state changes are ignored.
        vpDetailPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                headToHeadPagerAdapter.PageSwiped();
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_action_bar_match_overview_back:
                // Runs the same reset and relaunch as hardware back, then overrides the transition
                // with a fade.
                onBackPressed();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }
}
