/*
 * Shows one match's player list for either team, grouped into position sections, and opens a
 * player's stats when a row is picked. onCreate reads the match from the intent, then builds the
 * action bar, loads the team logos, and reads both squads from a per-match database into two
 * ordered section maps. The home map is shown first; tapping a logo swaps the list's adapter to
 * that team's map. onItemClick maps a section and row back to a player through the map's key
 * order, and the intent extras decide where to navigate. A banner ad is loaded with a unit id
 * built from the match.
 */
package com.privibex.statszone.activity;

import android.graphics.Color;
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
import com.privibex.statszone.R;
import com.privibex.statszone.adapters.MoreTabIndividualPlayerStatsListAdapter;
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

public class MoreTabIndividualPlayerStatsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Self-reference used as the Context inside anonymous listeners, where this would mean the
     * listener.
     */
    private MoreTabIndividualPlayerStatsActivity mActivity;
    private TextView tvTitle;
    /**
     * True while the list shows mHomePlayerHash; onClick only rebuilds the adapter when this
     * flips.
     */
    private boolean homeSelected = true;

    private ImageView ivBack, ivNavigation;
    private ImageView ivHomeTeamLogo, ivAwayTeamLogo;

    private SectionListView lvPlayerList;

    private AppDataBase dbHelper;

    private List<IndividualPlayerModel> homePlayerList, awayPlayerList;
    /**
     * Section titles in display order; each index i holds players whose position equals i + 1.
     */
    private List<String> listHeaderKeys;
    /**
     * Section title to players; LinkedHashMap keeps insertion order, which onItemClick relies on
     * to turn a section number back into a key.
     */
    private LinkedHashMap<String, List<IndividualPlayerModel>> mHomePlayerHash, mAwayPlayerHash;

    /**
     * Match passed in the intent; most of the code below reads its fields without a null check.
     */
    private MatchModel mMatch;

    private LinearLayout llAdParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_more_tab_individual_player_stats);
        mActivity = this;

        homePlayerList = new ArrayList<IndividualPlayerModel>();
        awayPlayerList = new ArrayList<IndividualPlayerModel>();

        mHomePlayerHash = new LinkedHashMap<String, List<IndividualPlayerModel>>();
        mAwayPlayerHash = new LinkedHashMap<String, List<IndividualPlayerModel>>();

        // Index 4 is treated specially in getDataFromDb, where it is split into used and unused
        // substitutes.
        listHeaderKeys = new ArrayList<String>();
        listHeaderKeys.add("GOALKEEPER");
        listHeaderKeys.add("DEFENDERS");
        listHeaderKeys.add("MIDFIELDERS");
        listHeaderKeys.add("FORWARDS");
        listHeaderKeys.add("SUBS USED");

        // mMatch must be set before prepareActionBar and prepareViews, which both read it.
        if(getIntent().getSerializableExtra(AppConstants.MATCH)!=null){
            mMatch = (MatchModel) getIntent().getSerializableExtra(AppConstants.MATCH);
        }
        prepareActionBar();
        prepareViews();
        getDataFromDb();


        // Highlights the home logo to match the initial homeSelected value and the home adapter
        // set next.
        ivHomeTeamLogo.setBackgroundResource(R.drawable.compare_tab_solid_red_curve_left);
        lvPlayerList.setAdapter(new MoreTabIndividualPlayerStatsListAdapter(mActivity, mHomePlayerHash, mMatch));

        String adPrefix = String.valueOf(AppConstants.AD_ID);
        CompetitionsList.getCompetitionsList();
        // Ad unit id is AD_ID, the competition's entry in AdComp, then both team names with spaces
        // removed and lower-cased, so "Home Team" against "Away Team" ends in hometeam/awayteam.
        // getCompetitionsList is called before AdComp is read.
        initializeAds(adPrefix+CompetitionsList.AdComp.get(mMatch.competition_id)+"/"+mMatch.home_team_name.replace(" ", "").toLowerCase()+"/"+mMatch.away_team_name.replace(" ", "").toLowerCase());
    }

    /**
     * Builds a smart banner for the given unit id, logs a request event straight away, and
     * attaches the view to the layout only once an ad has loaded.
     */
    private void initializeAds(final String adId) {
        llAdParent = (LinearLayout) findViewById(R.id.ll_ad_parent);
        // Drops any earlier ad view; any exception, such as when the layout has no child, is
        // ignored.
        try {
            llAdParent.removeViewAt(0);
        }catch (Exception e){}
        final PublisherAdView mAdView = new PublisherAdView(this);
        // Also stored in the inherited mBannerAdView field.
        mBannerAdView = mAdView;
        mAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mAdView.setAdUnitId(adId);
        mAdView.setAdSizes(AdSize.SMART_BANNER);
        mAdView.setAdListener(new CustomAdListener(mActivity, adId) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Ad has been downloaded.
                AppUtil.removePaddingFromAdWebViwe(mAdView);
                // A view can have only one parent, so this guard stops a second onAdLoaded from
                // adding it again.
                if (mAdView.getParent() == null) {
                    llAdParent.addView(mAdView);
                }
            }
        });
        mAdView.loadAd(adRequest);

        GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent(mActivity.getResources().getString(R.string.ga_advert), mActivity.getResources().getString(R.string.ga_banner)+mActivity.getResources().getString(R.string.ga_requested), adId);

        // A tap on the banner is reported both to Google Analytics and to Oplytics with the same
        // unit id.
        mAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent(mActivity.getResources().getString(R.string.ga_advert), mActivity.getResources().getString(R.string.ga_banner) + mActivity.getResources().getString(R.string.ga_tapped), adId);
                OplyticsUtil.getOplytics().sendEvents(mActivity, mActivity.getResources().getString(R.string.ga_advert), mActivity.getResources().getString(R.string.ga_tapped), adId);
            }
        });
    }

    /**
     * Replaces the action bar with a custom layout whose title reads home short name, score, dash,
     * score, away short name; the unused key and navigation items are hidden.
     */
    private void prepareActionBar(){
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setCustomView(R.layout.action_bar_layout_for_match_overview);
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayUseLogoEnabled(false);

        tvTitle = (TextView) findViewById(R.id.tv_action_bar_match_overview_text);
        tvTitle.setText(mMatch.home_team_shortname+" "+mMatch.home_score+" - "+mMatch.away_score+" "+mMatch.away_team_shortname);
        tvTitle.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-Bold.ttf"));
        ((TextView)findViewById(R.id.tv_action_bar_match_key_text)).setVisibility(View.GONE);
        (findViewById(R.id.tv_action_bar_match_navigation_divider)).setVisibility(View.GONE);
        (findViewById(R.id.tv_action_bar_match_key_divider)).setVisibility(View.GONE);

        ivBack = (ImageView) findViewById(R.id.iv_action_bar_match_overview_back);
        ivBack.setOnClickListener(this);
        ivNavigation = (ImageView) findViewById(R.id.iv_action_bar_match_overview_navigation);
        ivNavigation.setVisibility(View.GONE);
    }

    private void prepareViews() {
        lvPlayerList = (SectionListView) findViewById(R.id.lv_more_tab_individual_player_stats_activity_listing);
        ivHomeTeamLogo = (ImageView) findViewById(R.id.iv_individual_player_stats_home_image);
        ivAwayTeamLogo = (ImageView) findViewById(R.id.iv_individual_player_stats_away_image);

        String folderName = mMatch.competition_id+"-"+mMatch.season;
        String homeImageName = mMatch.home_team_shortname+"-"+mMatch.competition_id+"-"+mMatch.season+"@2x.png";
        String awayImageName = mMatch.away_team_shortname+"-"+mMatch.competition_id+"-"+mMatch.season+"@2x.png";

        try {
            // Cleared first so a failed load leaves no earlier image behind.
            ivHomeTeamLogo.setImageDrawable(null);
            InputStream ims = mActivity.getAssets().open(folderName+"/"+homeImageName);
            Drawable d = Drawable.createFromStream(ims, null);
            ivHomeTeamLogo.setImageDrawable(d);
            ims.close();
        }
        catch(Exception ex) {
            try{
                ivHomeTeamLogo.setImageDrawable(null);
                InputStream ims = mActivity.getAssets().open("other leagues"+"/"+mMatch.home_team_shortname+"@2x.png");
                Drawable d = Drawable.createFromStream(ims, null);
                ivHomeTeamLogo.setImageDrawable(d);
                ims.close();
            }catch(Exception e){}
        }
        try {
            ivAwayTeamLogo.setImageDrawable(null);
            InputStream ims = mActivity.getAssets().open(folderName+"/"+awayImageName);
            Drawable d = Drawable.createFromStream(ims, null);
            ivAwayTeamLogo.setImageDrawable(d);
            ims.close();
        }
        catch(Exception ex) {
            try{
                ivAwayTeamLogo.setImageDrawable(null);
                InputStream ims = mActivity.getAssets().open("other leagues"+"/"+mMatch.away_team_shortname+"@2x.png");
                Drawable d = Drawable.createFromStream(ims, null);
                ivAwayTeamLogo.setImageDrawable(d);
                ims.close();
            }catch(Exception e){}
        }
        ivHomeTeamLogo.setOnClickListener(this);
        ivAwayTeamLogo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_action_bar_match_overview_back:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            // Repeated taps on the team already shown do nothing, so the adapter is not rebuilt.
            case R.id.iv_individual_player_stats_home_image:
                if(!homeSelected){
                    homeSelected = true;
                    toggleSelectedOptions();
                }
                break;
            case R.id.iv_individual_player_stats_away_image:
                if(homeSelected){
                    homeSelected = false;
                    toggleSelectedOptions();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves the highlight to the selected logo and gives the list a new adapter over that team's
     * map.
     */
    private void toggleSelectedOptions() {
        if(homeSelected){
            ivHomeTeamLogo.setBackgroundResource(R.drawable.compare_tab_solid_red_curve_left);
            ivAwayTeamLogo.setBackgroundColor(Color.TRANSPARENT);
            lvPlayerList.setAdapter(new MoreTabIndividualPlayerStatsListAdapter(mActivity, mHomePlayerHash, mMatch));
        }
        else{
            ivAwayTeamLogo.setBackgroundResource(R.drawable.compare_tab_solid_red_curve_right);
            ivHomeTeamLogo.setBackgroundColor(Color.TRANSPARENT);
            lvPlayerList.setAdapter(new MoreTabIndividualPlayerStatsListAdapter(mActivity, mAwayPlayerHash, mMatch));
        }
    }

    /**
     * Reads both squads from a database file named "<match id>-<competition>-<season>.db", then
     * sorts them into the section maps; any failure is printed and leaves the maps as filled so
     * far, possibly empty.
     */
    private void getDataFromDb() {
        try {
            dbHelper = new AppDataBase(mActivity, mMatch.id + "-" + mMatch.competition_id + "-" + mMatch.season + ".db", null, AppConstants.DATABASE_VERSION);
            dbHelper.getWritableDatabase();
            // Argument 0 fills the home list and 1 the away list.
            homePlayerList.addAll(dbHelper.getTeamPlayers(mMatch.id, 0));
            awayPlayerList.addAll(dbHelper.getTeamPlayers(mMatch.id, 1));
            dbHelper.close();

            //To prepare the hashmap for listview
            for (int i = 0; i < listHeaderKeys.size(); i++) {
                List<IndividualPlayerModel> mNewList = new ArrayList<IndividualPlayerModel>();
                // Position 5 is split by min: a nonzero value goes to SUBS USED, zero goes to the
                // extra SUBS NOT USED section, put last so each map ends with six keys.
                if(i == 4){
                    List<IndividualPlayerModel> mNotUsedSubList = new ArrayList<IndividualPlayerModel>();
                    for (IndividualPlayerModel player : homePlayerList) {
                        if(player.position-1 == i){
                            if(player.min != 0){
                                mNewList.add(player);
                            }
                            else{
                                mNotUsedSubList.add(player);
                            }
                        }
                    }
                    mHomePlayerHash.put(listHeaderKeys.get(i), mNewList);
                    mHomePlayerHash.put("SUBS NOT USED", mNotUsedSubList);
                }
                else{
                    for (IndividualPlayerModel player : homePlayerList) {
                        if(player.position-1 == i){
                            mNewList.add(player);
                        }
                    }
                    mHomePlayerHash.put(listHeaderKeys.get(i), mNewList);
                }
            }
            // Same grouping for the away team, with keys inserted in the same order as the home
            // map.
            for (int i = 0; i < listHeaderKeys.size(); i++) {
                List<IndividualPlayerModel> mNewList = new ArrayList<IndividualPlayerModel>();
                if(i == 4){
                    List<IndividualPlayerModel> mNotUsedSubList = new ArrayList<IndividualPlayerModel>();
                    for (IndividualPlayerModel player : awayPlayerList) {
                        if(player.position-1 == i){
                            if(player.min != 0){
                                mNewList.add(player);
                            }
                            else{
                                mNotUsedSubList.add(player);
                            }
                        }
                    }
                    mAwayPlayerHash.put(listHeaderKeys.get(i), mNewList);
                    mAwayPlayerHash.put("SUBS NOT USED", mNotUsedSubList);
                }
                else{
                    for (IndividualPlayerModel player : awayPlayerList) {
                        if(player.position-1 == i){
                            mNewList.add(player);
                        }
                    }
                    mAwayPlayerHash.put(listHeaderKeys.get(i), mNewList);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * section indexes the map's key order (GOALKEEPER through SUBS NOT USED) and index the row
     * within that list. With IsHeadToHead set, DashboardType 3 opens the head-to-head screen, 4
     * closes this screen and opens the player's stats, and any other type does nothing; without it
     * the player's stats open with -1 and false.
     */
    public void onItemClick(int section, int index) {
        if(homeSelected){
            if(getIntent().getBooleanExtra("IsHeadToHead", false)){
                if(getIntent().getIntExtra("DashboardType", -1)==3){
                    navigate().navigateToHeadToHeadActivityActivity(3, mHomePlayerHash.get(mHomePlayerHash.keySet().toArray()[section]).get(index), false, null, null, null, mMatch);
                }
                else if(getIntent().getIntExtra("DashboardType", -1)==4){
                    finish();
                    navigate().navigateToSelectedPlayerStatsActivity(mMatch, mHomePlayerHash.get(mHomePlayerHash.keySet().toArray()[section]).get(index), 4, true);
                }
            }
            else{
                navigate().navigateToSelectedPlayerStatsActivity(mMatch, mHomePlayerHash.get(mHomePlayerHash.keySet().toArray()[section]).get(index), -1, false);
            }
        }
        else{
            // The away branch reads its key through mHomePlayerHash's key order, which gives the
            // same key because both maps are built with identical keys in identical order.
            if(getIntent().getBooleanExtra("IsHeadToHead", false)){
                if(getIntent().getIntExtra("DashboardType", -1)==3){
                    navigate().navigateToHeadToHeadActivityActivity(3, mAwayPlayerHash.get(mHomePlayerHash.keySet().toArray()[section]).get(index), false, null, null, null, mMatch);
                }
                else if(getIntent().getIntExtra("DashboardType", -1)==4){
                    finish();
                    navigate().navigateToSelectedPlayerStatsActivity(mMatch, mAwayPlayerHash.get(mHomePlayerHash.keySet().toArray()[section]).get(index), 4, true);
                }
            }
            else{
                navigate().navigateToSelectedPlayerStatsActivity(mMatch, mAwayPlayerHash.get(mHomePlayerHash.keySet().toArray()[section]).get(index), -1, false);
            }
        }
    }
}
