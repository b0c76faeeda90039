/*
 * Shows the home and away chalkboard pages of one team stat in a pager that the timeline scrubber
 * can lock. onCreate reads the extras first, because prepareViews builds
 * CommonAnalysisScreenPagerAdapter from them. Each page selection is passed to the adapter's
 * PageSwiped. When the share chooser returns with request code 100 and RESULT_OK, onActivityResult
 * fetches the adapter back from the pager and calls shareImage or createVideo.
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
import com.privibex.model.TopPlayerModel;
import com.privibex.statszone.R;
import com.privibex.statszone.adapters.CommonAnalysisScreenPagerAdapter;
import com.privibex.statszone.utils.CustomViewPager;
import com.privibex.statszone.utils.FontSetter;

/**
 * Pager screen with the home and away chalkboards of one team stat. Its pages come from
 * CommonAnalysisScreenPagerAdapter, built from the "Match", "TopPlayerModel", "CompetitionName"
 * and "ListHeader" extras. The adapter reaches vpDetailPager through a cast of this activity.
 */
public class CommonAnalysisActivityWithSwipe extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageView ivBack;
    /**
     * Public so the adapter can reach it by casting the activity. It is a CustomViewPager so that
     * swiping can be switched off.
     */
    public CustomViewPager vpDetailPager;

    /**
     * mContext and mActivity both hold this activity; mActivity is the one handed to the adapter.
     */
    private Context mContext;
    private Activity mActivity;
    private MatchModel mMatch;
    private TopPlayerModel mPlayer;
    private String mHeader;
    private String compName;

    private TextView tvKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_analysis_with_swipe);
        mContext = this;
        mActivity = this;
        // getSerializableExtra and getStringExtra return null for an absent extra; these values go
        // straight into the adapter's constructor.
        mMatch = (MatchModel) getIntent().getSerializableExtra("Match");
        mPlayer = (TopPlayerModel) getIntent().getSerializableExtra("TopPlayerModel");
        mHeader = getIntent().getStringExtra("ListHeader");
        compName = getIntent().getStringExtra("CompetitionName");

        prepareActionBar();
        prepareViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code, and cancelled results, are ignored.
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the share chooser: "Image" shares both pages merged, "Video" records both.
        if((requestCode==100)&&(resultCode==Activity.RESULT_OK)){
            String DoShare = data.getStringExtra("Share");
            // The adapter is not kept in a field, so it is read back from the pager and cast.
            CommonAnalysisScreenPagerAdapter pagerAdapter = (CommonAnalysisScreenPagerAdapter) vpDetailPager.getAdapter();
            // The match ignores case, and any value other than "Image" or "Video" does nothing.
            if(DoShare.equalsIgnoreCase("Image")){
                pagerAdapter.shareImage();
            }else if(DoShare.equalsIgnoreCase("Video")){
                pagerAdapter.createVideo();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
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
        // The title is the fixed text "ANALYSIS", not a string resource.
        tvTitle.setText("ANALYSIS");
        tvTitle.setTypeface(FontSetter.getFontSetter(mContext).setfont(
                "TitilliumWeb-BoldItalic.ttf"));

        ivBack = (ImageView) findViewById(R.id.iv_action_bar_match_overview_back);
        ivBack.setOnClickListener(this);

        // Unlike the article screen, the key text stays visible here and opens the legend screen.
        tvKey = (TextView) findViewById(R.id.tv_action_bar_match_key_text);
        tvKey.setTypeface(FontSetter.getFontSetter(mContext).setfont(
                "TitilliumWeb-SemiBold.ttf"));
        tvKey.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // navigate() returns the Navigator made in BaseActivity.onCreate, which has
                // already run by the time this click arrives.
                navigate().navigateToKeysActivity();
            }
        });
    }

    //For Swipe
    private void prepareViews() {
        vpDetailPager = (CustomViewPager) findViewById(R.id.vp_common_analysis_activity_detail_pager);

        // The constructor takes the activity, player, match, competition name and list header in
        // that order.
        final CommonAnalysisScreenPagerAdapter pagerAdapter = new CommonAnalysisScreenPagerAdapter(mActivity, mPlayer, mMatch, compName, mHeader);
        vpDetailPager.setAdapter(pagerAdapter);

        // Only onPageSelected is used: it calls the adapter's PageSwiped on each page change. The
        // scroll callbacks are left empty.
        vpDetailPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pagerAdapter.PageSwiped();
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
                onBackPressed();
                break;
        }
    }
}
