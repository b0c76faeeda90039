/*
 * Shows one player's statistics for a single match. onCreate reads the match and player from
 * intent extras and decides whether the player is on the home side. It then builds the action bar
 * and reads stat definitions from a per-match database, computing a count for each one on the
 * player's side only. The results are grouped by category into an ordered map that feeds a
 * sectioned list under a score-and-logo header. onItemClick turns a section index and row position
 * into navigation, branching on the "headtohead" extra. Both extras must be set, because the
 * action bar, stats, ad and analytics code all dereference them.
 */
package com.privibex.statszone.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privibex.model.AppDataBase;
import com.privibex.model.CompetitionsList;
import com.privibex.model.IndividualPlayerModel;
import com.privibex.model.MatchModel;
import com.privibex.model.MoreTabCompareTeamStatsModel;
import com.privibex.model.TopPlayerModel;
import com.privibex.statszone.R;
import com.privibex.statszone.adapters.SelectedPlayerStatListAdapter;
import com.privibex.statszone.interfaces.AdapterConstant;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.AppUtil;
import com.privibex.statszone.utils.CustomAdListener;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.GoogleAnalyticUtil;
import com.privibex.statszone.utils.OplyticsUtil;
import com.privibex.statszone.utils.SectionListView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SelectedPlayersStats extends BaseActivity implements View.OnClickListener, AdapterConstant {

    /**
     * Component Object
     */
    private TextView tvTitle, tvHomeAwayScores, tvMatchStatus, tvHomeTeamShortName, tvAwayTeamShortName;

    private ImageView ivBack, ivNavigation, ivHomeTeamLogo, ivAwayTeamLogo;
    private SectionListView lvStatsList;

    /**
     * Data Model
     */
    private IndividualPlayerModel mPlayer;
    /**
     * Picks which team id and which home or away setter each stat uses; it stays true when the
     * team comparison in onCreate throws.
     */
    private Boolean isHome = true;
    /**
     * Flat list of stat definitions from the database; each entry later gets its computed
     * TopPlayerModel attached as dataModel.
     */
    private List<MoreTabCompareTeamStatsModel> mStatsList = new ArrayList<MoreTabCompareTeamStatsModel>();
    /**
     * Maps a category to its stats; insertion order sets the section order and the index that
     * onItemClick resolves through keySet().toArray().
     */
    private LinkedHashMap<String, List<MoreTabCompareTeamStatsModel>> mStatsHash = new LinkedHashMap<String, List<MoreTabCompareTeamStatsModel>>();
    private MatchModel mMatch;

    /**
     * Helper for the per-match database file; it is opened and closed repeatedly in
     * getStatsDataAndDisplay.
     */
    private AppDataBase dbHelper;

    /**
     * Activity Object
     */
    private SelectedPlayersStats mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_tab_compare_team);

        /* Initializing Activity object. */
        mActivity = this;
        /** Get the match and the player */
        if (getIntent().getSerializableExtra("Match") != null)
            mMatch = (MatchModel) getIntent().getSerializableExtra("Match");
        // Each extra is read only when present, but later steps dereference mMatch and mPlayer
        // without null checks.
        if (getIntent().getSerializableExtra("Player") != null)
            mPlayer = (IndividualPlayerModel) getIntent().getSerializableExtra("Player");
        try {
            // An exception here, for example a missing extra, is swallowed and leaves isHome at
            // its default of true.
            if (mPlayer.team_id == mMatch.home_team_id)
                isHome = true;
            else
                isHome = false;
        } catch (Exception e) {
        }
        // Must run after the extras are read, because the action bar title is built from mPlayer.
        prepareActionBar();
        prepareViews();

        // Inserted before any database category so "OVERALL" is always section 0; re-putting the
        // same key later replaces its list but keeps that first position.
        mStatsHash.put("OVERALL", new ArrayList<MoreTabCompareTeamStatsModel>());
        getStatsDataAndDisplay();

        // Called before CompetitionsList.AdComp is read on the next line.
        CompetitionsList.getCompetitionsList();
        // The ad unit path is AD_ID, the competition's AdComp value, then both team names
        // lowercased with spaces removed; a home team named "Home Team" contributes "hometeam".
        String AdId = AppConstants.AD_ID + CompetitionsList.AdComp.get(mMatch.competition_id) + "/" + mMatch.home_team_name.replace(" ", "").toLowerCase() + "/" + mMatch.away_team_name.replace(" ", "").toLowerCase();
        initializeAds(AdId);

        // Sending Screen name in Oplytics and GA.
        OplyticsUtil.getOplytics().sendScreen(mActivity, mActivity.getString(R.string.ga_match) + "/" + mActivity.getString(R.string.ga_player) + "_" + mActivity.getString(R.string.ga_stats) + "/" + mMatch.id + "/" + mPlayer.first_name);
        // The analytics screen path carries the player id, competition name and both team names,
        // which the Oplytics path above leaves out.
        GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setScreen(mActivity.getString(R.string.ga_match) + "/" + mActivity.getString(R.string.ga_player) + "_" + mActivity.getString(R.string.ga_stats) + "/" + mPlayer.player_id + "/" + mPlayer.first_name + "/" + mMatch.id + "/" + AppUtil.getCompitionName(mMatch) + "/" + mMatch.home_team_name + "/" + mMatch.away_team_name);
    }

    /**
     * Ad
     */
    private LinearLayout llAdParent;

    /**
     * Initializing Google Ads
     * void
     *
     * @category initializeAds
     */
    private void initializeAds(final String AdId) {
        // Removes an earlier ad view from the container if there is one; on an empty container the
        // exception is swallowed.
        llAdParent = (LinearLayout) findViewById(R.id.ll_ad_parent);
        try {
            llAdParent.removeViewAt(0);
        } catch (Exception e) {
        }
        final PublisherAdView mAdView = new PublisherAdView(this);
        // Stored in the inherited mBannerAdView field as well as the local used by the listener.
        mBannerAdView = mAdView;
        mAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mAdView.setAdUnitId(AdId);
        mAdView.setAdSizes(AdSize.SMART_BANNER);
        /**
         * Setting listener to Doubleclick.
         */
        mAdView.setAdListener(new CustomAdListener(mActivity, AdId) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AppUtil.removePaddingFromAdWebViwe(mAdView);
                // The view is added only while it has no parent, so a second onAdLoaded does not
                // try to attach it twice; ViewGroup.addView throws for a child that already has a
                // parent.
                if (mAdView.getParent() == null) {
                    llAdParent.addView(mAdView);
                }
            }
        });
        // The "requested" event below is logged right after loadAd, whether or not the ad later
        // loads.
        mAdView.loadAd(adRequest);
        // Google analytic : add event in google analytic.
        GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent(mActivity.getResources().getString(R.string.ga_advert), mActivity.getResources().getString(R.string.ga_banner) + mActivity.getResources().getString(R.string.ga_requested), AdId);
        // on ad view click listener : on google ad click
        mAdView.setOnClickListener(new View.OnClickListener() {

            // Tap events go to both analytics services, tagged with the same ad unit id.
            @Override
            public void onClick(View v) {
                // Google analytic : add event in google analytic.
                GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent(mActivity.getResources().getString(R.string.ga_advert), mActivity.getResources().getString(R.string.ga_banner) + mActivity.getResources().getString(R.string.ga_tapped), AdId);
                // oplytics : add event in oplytics.
                OplyticsUtil.getOplytics().sendEvents(mActivity, mActivity.getResources().getString(R.string.ga_advert), mActivity.getResources().getString(R.string.ga_tapped), AdId);
            }
        });
    }

    /**
     * Preparing Action Bar.
     * void
     *
     * @category prepareActionBar
     */
    private void prepareActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.action_bar_layout_for_match_overview);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);

        // Get the reference of the widgets from the custom view
        tvTitle = (TextView) findViewById(R.id.tv_action_bar_match_overview_text);
        // This placeholder is always replaced by the player-name logic at the end of this method.
        tvTitle.setText("Match Stats");
        tvTitle.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-BoldItalic.ttf"));
        TextView keyTextView = (TextView) findViewById(R.id.tv_action_bar_match_key_text);
        keyTextView.setVisibility(View.GONE);
        findViewById(R.id.tv_action_bar_match_navigation_divider).setVisibility(View.GONE);
        findViewById(R.id.tv_action_bar_match_key_divider).setVisibility(View.GONE);
        ivBack = (ImageView) findViewById(R.id.iv_action_bar_match_overview_back);
        ivBack.setOnClickListener(this);
        ivNavigation = (ImageView) findViewById(R.id.iv_action_bar_match_overview_navigation);
        ivNavigation.setVisibility(View.GONE);
        // The title prefers known_name, then "first last", then last name alone, else empty; for
        // example known_name null, first "A" and last "B" gives "A B".
        if (mPlayer.known_name != null) {
            tvTitle.setText(mPlayer.known_name);
        } else if (mPlayer.first_name != null && mPlayer.last_name != null) {
            tvTitle.setText(mPlayer.first_name + " " + mPlayer.last_name);
        } else if (mPlayer.last_name != null) {
            tvTitle.setText(mPlayer.last_name);
        } else {
            tvTitle.setText("");
        }

    }

    /**
     * Preparing views.
     * void
     *
     * @category prepareViews
     */
    private void prepareViews() {
        // Only the list is bound here; its header and adapter are set in getStatsDataAndDisplay.
        lvStatsList = (SectionListView) findViewById(R.id.lv_more_tab_compare_team_activity_listing);
    }

    /**
     * This method is used to return stats data based on selected match
     * void
     *
     * @category getStatsDataAndDisplay
     */
    private void getStatsDataAndDisplay() {
        try {
            // The file name joins match id, competition id and season, so match 100 in competition
            // 8, season 2016 opens "100-8-2016.db".
            dbHelper = new AppDataBase(mActivity, mMatch.id + "-" + mMatch.competition_id + "-" + mMatch.season + ".db", null, AppConstants.DATABASE_VERSION);
            dbHelper.getWritableDatabase();

            // Loads all stat definitions once, then closes; each stat reopens the database below.
            mStatsList.addAll(dbHelper.getPlayerStatsData());
            dbHelper.close();

            // collecting the distinct stat categories
            List<String> headers = new ArrayList<String>();
            // Categories are collected in first-seen order, which becomes the section order after
            // "OVERALL".
            for (MoreTabCompareTeamStatsModel statsModel : mStatsList) {
                if (!headers.contains(statsModel.category))
                    headers.add(statsModel.category);
            }

            View view;
            String folderName, imageName, imageNameAway;

            // For each category, every matching definition gets a TopPlayerModel holding only the
            // player's side of the count.
            for (String key : headers) {
                List<MoreTabCompareTeamStatsModel> mStats = new ArrayList<MoreTabCompareTeamStatsModel>();
                for (MoreTabCompareTeamStatsModel statsModel : mStatsList) {
                    if (statsModel.category.equalsIgnoreCase(key)) {
                        TopPlayerModel model = new TopPlayerModel();
                        model.setEventId(statsModel.id + "");
                        model.setTitle(statsModel.title);
                        // Reopened for every stat and closed again after it at the end of the loop
                        // body.
                        dbHelper.getWritableDatabase();
                        // Non-"$custom" stats count rows filtered on the "team_id" column; when
                        // uses_outcome is 1, one count passes "outcome" (stored as the success
                        // value) and a second count passes null (stored as the total).
                        if (!statsModel.where_clause.equalsIgnoreCase("$custom")) {
                            if (statsModel.uses_outcome == 1) {
                                if (isHome) {
                                    model.setHomeSuccuss(dbHelper.getTotalCountForPlayer(statsModel.where_clause, statsModel.db_table, mMatch.home_team_id,
                                            "outcome", mMatch.id, "team_id", mPlayer.id, false));
                                    model.setHomeValue(dbHelper.getTotalCountForPlayer(statsModel.where_clause, statsModel.db_table, mMatch.home_team_id, null, mMatch.id, "team_id", mPlayer.id, false));

                                } else {
                                    model.setAwaySuccuss(dbHelper.getTotalCountForPlayer(statsModel.where_clause, statsModel.db_table, mMatch.away_team_id,
                                            "outcome", mMatch.id, "team_id", mPlayer.id, false));
                                    model.setAwayValue(dbHelper.getTotalCountForPlayer(statsModel.where_clause, statsModel.db_table, mMatch.away_team_id, null, mMatch.id, "team_id", mPlayer.id, false));
                                }
                            } else {
                                // Without outcome use, only the total is stored, on the home or
                                // away side according to isHome.
                                if (isHome)
                                    model.setHomeValue(dbHelper.getTotalCountForPlayer(statsModel.where_clause, statsModel.db_table, mMatch.home_team_id, null, mMatch.id, "team_id", mPlayer.id, false));
                                else
                                    model.setAwayValue(dbHelper.getTotalCountForPlayer(statsModel.where_clause, statsModel.db_table, mMatch.away_team_id, null, mMatch.id, "team_id", mPlayer.id, false));
                            }

                        } else {
                            // "$custom" stats filter on the "home_team_id" or "away_team_id"
                            // column instead, and any failure here is swallowed, leaving the model
                            // partly filled.
                            try {
                                if (isHome) {
                                    // Only the stat titled "Received" (case-insensitive) passes
                                    // true as the final argument of the count.
                                    if (statsModel.title.equalsIgnoreCase("Received")) {
                                        model.setHomeValue(dbHelper.getTotalCountForPlayer(statsModel.where_clause, statsModel.db_table, mMatch.home_team_id, null, mMatch.id, "home_team_id", mPlayer.id, true));
                                    } else {
                                        model.setHomeValue(dbHelper.getTotalCountForPlayer(statsModel.where_clause, statsModel.db_table, mMatch.home_team_id, null, mMatch.id, "home_team_id", mPlayer.id, false));
                                    }
                                } else {
                                    if (statsModel.title.equalsIgnoreCase("Received")) {
                                        model.setAwayValue(dbHelper.getTotalCountForPlayer(statsModel.where_clause, statsModel.db_table, mMatch.away_team_id, null, mMatch.id, "away_team_id", mPlayer.id, true));
                                    } else {
                                        model.setAwayValue(dbHelper.getTotalCountForPlayer(statsModel.where_clause, statsModel.db_table, mMatch.away_team_id, null, mMatch.id, "away_team_id", mPlayer.id, false));
                                    }
                                }
                                // Fills the percentage part of the same model in place, using the
                                // match id rather than the player.
                                dbHelper.getHomeAwayPercentage(statsModel.where_clause, statsModel.db_table, mMatch.id, model);
                            } catch (Exception e) {
                            }
                        }
                        dbHelper.close();
                        // The computed values travel with the definition as dataModel, which is
                        // what the adapter receives.
                        statsModel.dataModel = model;
                        mStats.add(statsModel);
                    }
                }
                // Only non-empty lists are stored, so a category with no matching rows gets no
                // section.
                if (mStats.size() > 0)
                    mStatsHash.put(key, mStats);
            }

            /** Setting match details header */
            view = mActivity.getLayoutInflater().inflate(R.layout.compare_team_stats_activity_list_header, null);
            tvHomeAwayScores = (TextView) view.findViewById(R.id.tv_match_details_home_away_scores);
            tvMatchStatus = (TextView) view.findViewById(R.id.tv_match_details_status);
            tvHomeTeamShortName = (TextView) view.findViewById(R.id.tv_match_details_home_short_name);
            tvAwayTeamShortName = (TextView) view.findViewById(R.id.tv_match_details_away_short_name);
            ivHomeTeamLogo = (ImageView) view.findViewById(R.id.iv_match_details_home_logo);
            ivAwayTeamLogo = (ImageView) view.findViewById(R.id.iv_match_details_away_logo);

            // Each font is set through FontSetter using a file name from assets.
            tvHomeAwayScores.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));
            tvMatchStatus.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-Regular.ttf"));
            tvHomeTeamShortName.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));
            tvAwayTeamShortName.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));

            tvHomeAwayScores.setText(mMatch.home_score + " - " + mMatch.away_score);
            tvMatchStatus.setText(mMatch.statusToShow);
            tvHomeTeamShortName.setText(mMatch.home_team_shortname);
            tvAwayTeamShortName.setText(mMatch.away_team_shortname);
            folderName = mMatch.competition_id + "-" + mMatch.season;
            imageName = mMatch.home_team_shortname + "-" + mMatch.competition_id + "-" + mMatch.season + "@2x.png";
            imageNameAway = mMatch.away_team_shortname + "-" + mMatch.competition_id + "-" + mMatch.season + "@2x.png";

            try {
                // Cleared first so that if both lookups fail, no logo is left showing.
                ivHomeTeamLogo.setImageDrawable(null);
                InputStream ims = null;
                ims = mActivity.getAssets().open(folderName + "/" + imageName);
                // load image as Drawable
                Drawable d = Drawable.createFromStream(ims, null);
                ivHomeTeamLogo.setImageDrawable(d);
                ims.close();
            } catch (Exception e) {
                try {
                    ivHomeTeamLogo.setImageDrawable(null);
                    InputStream ims = null;
                    ims = mActivity.getAssets().open("other leagues/" + mMatch.home_team_shortname + "@2x.png");
                    // load image as Drawable
                    Drawable d = Drawable.createFromStream(ims, null);
                    ivHomeTeamLogo.setImageDrawable(d);
                    ims.close();
                } catch (Exception e1) {

                }
            }
            // The away logo uses the same two-step lookup with the away short name.
            try {
                ivAwayTeamLogo.setImageDrawable(null);
                InputStream ims = null;
                ims = mActivity.getAssets().open(folderName + "/" + imageNameAway);
                // load image as Drawable
                Drawable d = Drawable.createFromStream(ims, null);
                ivAwayTeamLogo.setImageDrawable(d);
                ims.close();
            } catch (Exception e) {
                try {
                    ivAwayTeamLogo.setImageDrawable(null);
                    InputStream ims = null;
                    ims = mActivity.getAssets().open("other leagues/" + mMatch.away_team_shortname + "@2x.png");
                    // load image as Drawable
                    Drawable d = Drawable.createFromStream(ims, null);
                    ivAwayTeamLogo.setImageDrawable(d);
                    ims.close();
                } catch (Exception e1) {

                }
            }

            // The header is added before the adapter is set.
            lvStatsList.addHeaderView(view);
            // The adapter gets the known name, or falls back to the last name, which may be null.
            if (mPlayer.known_name != null)
                lvStatsList.setAdapter(new SelectedPlayerStatListAdapter(mActivity, mStatsHash, mMatch, isHome, mPlayer.known_name));
            else
                lvStatsList.setAdapter(new SelectedPlayerStatListAdapter(mActivity, mStatsHash, mMatch, isHome, mPlayer.last_name));
        } catch (Exception e) {
            // Any failure above is only printed, which can leave the list with no header or
            // adapter.
            e.printStackTrace();
        } finally {
            try {
                // Closes again in case an exception skipped an earlier close; an exception here,
                // for example when dbHelper was never created, is ignored.
                dbHelper.close();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the action bar back icon is handled; other ids fall through.
        switch (v.getId()) {
            case R.id.iv_action_bar_match_overview_back:
                // Handle onBackPressed work
                finish();
                // Applies the fade pair to the transition out of this screen.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Handle onBackPressed work
        finish();
        // Same exit path as the back icon, so both routes animate the same way.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Handles a click on an item of the stats list.
     */
    public void onItemClick(int category, int position) {

        // In head-to-head mode, section 0 maps positions 0–2 to the three player dashboards and 3
        // and 4 to pass combinations with true or false; other positions in section 0 navigate
        // nowhere.
        if (getIntent().getBooleanExtra("headtohead", false)) {
            if (category == 0) {
                if (position == 0) {
                    navigate().navigateToHeadToHeadActivityActivity(4, mPlayer, mPlayer.team_id == mMatch.home_team_id, "Player Dashboard", null, null, mMatch);
                } else if (position == 1) {
                    navigate().navigateToHeadToHeadActivityActivity(4, mPlayer, mPlayer.team_id == mMatch.home_team_id, "Player Defensive Dashboard", null, null, mMatch);
                } else if (position == 2) {
                    navigate().navigateToHeadToHeadActivityActivity(4, mPlayer, mPlayer.team_id == mMatch.home_team_id, "Player Attacking Dashboard", null, null, mMatch);
                } else if (position == 3) {
                    navigate().navigateToPassCombosActivity(mMatch, mPlayer, true, 4, "Player pass combination", true);
                } else if (position == 4) {
                    navigate().navigateToPassCombosActivity(mMatch, mPlayer, false, 4, "Player pass combination", true);
                }
                // In head-to-head mode, only section 0 closes this screen after navigating.
                finish();
            } else
                navigate().navigateToHeadToHeadActivityActivity(4, mPlayer, mPlayer.team_id == mMatch.home_team_id, "", mStatsHash.get(mStatsHash.keySet().toArray()[category]).get(position), null, mMatch);
        } else
        {
            // Outside head-to-head mode, the same mapping goes to the team stats analysis screen,
            // pass combinations get -1 and null, and this screen stays open.
            if (category == 0) {
                if (position == 0) {
                    navigate().navigateToAllTeamStatsAnalysisActivity(mMatch, mPlayer.team_id == mMatch.home_team_id, "Player Dashboard", null, mPlayer, null);
                } else if (position == 1) {
                    navigate().navigateToAllTeamStatsAnalysisActivity(mMatch, mPlayer.team_id == mMatch.home_team_id, "Player Defensive Dashboard", null, mPlayer, null);
                } else if (position == 2) {
                    navigate().navigateToAllTeamStatsAnalysisActivity(mMatch, mPlayer.team_id == mMatch.home_team_id, "Player Attacking Dashboard", null, mPlayer, null);
                } else if (position == 3) {
                    navigate().navigateToPassCombosActivity(mMatch, mPlayer, true, -1, null, false);
                } else if (position == 4) {
                    navigate().navigateToPassCombosActivity(mMatch, mPlayer, false, -1, null, false);
                }
            } else

                navigate().navigateToAllTeamStatsAnalysisActivity(mMatch, mPlayer.team_id == mMatch.home_team_id, "", mStatsHash.get(mStatsHash.keySet().toArray()[category]).get(position), mPlayer, null);
        }

    }

}
