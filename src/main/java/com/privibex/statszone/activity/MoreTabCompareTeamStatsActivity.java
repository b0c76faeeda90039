/*
 * Shows a side-by-side comparison of home and away team statistics for one match, passed in as a
 * MatchModel extra. onCreate builds the header bar and the list. getStatsDataAndDisplay then reads
 * stat definitions from the match's own database, computes home and away counts for each, groups
 * them by category into an ordered map, and binds that map, together with a score-and-logos
 * header, to a sectioned list. A banner ad is then requested for an ad unit built from the
 * competition and team names, and the screen is reported to two analytics services. Tapping a row
 * opens an analysis screen for that stat, found by section and position in the same map.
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
import com.privibex.model.MatchModel;
import com.privibex.model.MoreTabCompareTeamStatsModel;
import com.privibex.model.TopPlayerModel;
import com.privibex.statszone.R;
import com.privibex.statszone.adapters.MoreTabCompareTeamStatsListAdapter;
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

public class MoreTabCompareTeamStatsActivity extends BaseActivity implements View.OnClickListener {

	private MoreTabCompareTeamStatsActivity mActivity;
	private MatchModel mMatch;
	private AppDataBase dbHelper;
	private List<MoreTabCompareTeamStatsModel> mStatsList;
	/**
	 * Maps each category to its stats, in insertion order, because onItemClick turns a section
	 * index into a key through the order of keySet.
	 */
	private LinkedHashMap<String,List<MoreTabCompareTeamStatsModel>> mStatsHash;

	// User Interface reference
	private LinearLayout llAdParent;
	private ImageView ivBack,ivNavigation;
	private TextView tvTitle;
	
	private TextView tvHomeTeamShortName,tvAwayTeamShortName;
	private ImageView ivHomeTeamLogo,ivAwayTeamLogo;
	private TextView tvHomeAwayScores,tvMatchStatus;
	private SectionListView lvStatsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_tab_compare_team);
		mActivity = this;
		mStatsList = new ArrayList<>();
		mStatsHash = new LinkedHashMap<>();

		// getting intent data
		if (getIntent().getSerializableExtra(AppConstants.MATCH) != null) {
			// Later steps use mMatch without a null check, so callers are expected to supply this
			// extra.
			mMatch = (MatchModel) getIntent().getSerializableExtra(AppConstants.MATCH);
		}

		prepareActionBar();
		prepareViews();
		getStatsDataAndDisplay();
		String adPrefix = String.valueOf(AppConstants.AD_ID);
		CompetitionsList.getCompetitionsList();
		// The ad unit id is the AD_ID prefix, the competition's AdComp entry, and then both team
		// names lowercased with spaces removed, e.g. teams "Home Town" and "Away City" end the id
		// with "/hometown/awaycity".
		initializeAds(adPrefix+ CompetitionsList.AdComp.get(mMatch.competition_id)+"/"+mMatch.home_team_name.replace(" ", "").toLowerCase()+"/"+mMatch.away_team_name.replace(" ", "").toLowerCase());
		
		//Oplytics
		OplyticsUtil.getOplytics().sendScreen(mActivity, mActivity.getString(R.string.ga_match)+"/"+mActivity.getString(R.string.ga_team)+"_"+mActivity.getString(R.string.ga_comparisons)+ "/" + mMatch.id);
		// Both services receive the same screen path, built from the match, team and comparisons
		// strings plus the match id.
		GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setScreen(mActivity.getString(R.string.ga_match)+"/"+mActivity.getString(R.string.ga_team)+"_"+mActivity.getString(R.string.ga_comparisons)+ "/" + mMatch.id);
	}
	
	private void prepareActionBar() {
		/**
		 * This method is used to prepare action bar UI
		 */
		ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.action_bar_layout_for_match_overview);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM| ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setDisplayHomeAsUpEnabled(false);// show or hide the default home button
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		
		//UIs
		tvTitle = (TextView) findViewById(R.id.tv_action_bar_match_overview_text);
		tvTitle.setText("Match Stats");
		tvTitle.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-BoldItalic.ttf"));
		// The match-overview bar layout is reused here, so its key text, its dividers and its
		// navigation icon are hidden.
		findViewById(R.id.tv_action_bar_match_key_text).setVisibility(View.GONE);
		findViewById(R.id.tv_action_bar_match_navigation_divider).setVisibility(View.GONE);
		findViewById(R.id.tv_action_bar_match_key_divider).setVisibility(View.GONE);
		
		ivBack = (ImageView) findViewById(R.id.iv_action_bar_match_overview_back);
		ivBack.setOnClickListener(this);
		
		ivNavigation = (ImageView) findViewById(R.id.iv_action_bar_match_overview_navigation);
		ivNavigation.setVisibility(View.GONE);
	}

	private void prepareViews() {
		lvStatsList = (SectionListView) findViewById(R.id.lv_more_tab_compare_team_activity_listing);
	}
	
	/**
	 * This method is used to initiate AD call
	 */
	private void initializeAds(String AdId) {
		llAdParent = (LinearLayout) findViewById(R.id.ll_ad_parent);
		try{
			// Clears any view already in the ad container; on an empty container this throws, and
			// the exception is ignored.
			llAdParent.removeViewAt(0);
		}
		catch (Exception e) {
			//Exception
		}
		PublisherAdView mAdView = new PublisherAdView(this);
		// Keeps the new ad view in the inherited mBannerAdView field as well.
		mBannerAdView = mAdView;
		mAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		

		PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
		.build();
		mAdView.setAdUnitId(AdId);
		mAdView.setAdSizes(AdSize.SMART_BANNER);
		mAdView.setAdListener(new CustomAdListener(mActivity,AdId) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				AppUtil.removePaddingFromAdWebViwe(mAdView);
				// The view is attached only on its first successful load; if this fires again, the
				// view already has a parent, and addView rejects such a child.
				if (mAdView.getParent() == null) {
					llAdParent.addView(mAdView);
				}
			}
		});
		mAdView.loadAd(adRequest);
		// Logs a banner-requested event, with the ad unit id as its label, each time an ad is set
		// up.
		GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent(mActivity.getResources().getString(R.string.ga_advert), mActivity.getResources().getString(R.string.ga_banner)+mActivity.getResources().getString(R.string.ga_requested), AdId);
		
		mAdView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap on the ad is logged to both analytics services with the same ad unit
				// id.
				GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent(mActivity.getResources().getString(R.string.ga_advert), mActivity.getResources().getString(R.string.ga_banner)+mActivity.getResources().getString(R.string.ga_tapped), AdId);
				OplyticsUtil.getOplytics().sendEvents(mActivity, mActivity.getResources().getString(R.string.ga_advert), mActivity.getResources().getString(R.string.ga_tapped), AdId);
			}
		});
	}
	
	private void getStatsDataAndDisplay() {
		try {
			//To fetch Stats data
			dbHelper = new AppDataBase(mActivity, mMatch.id+"-"+mMatch.competition_id+"-"+mMatch.season+".db", null, AppConstants.DATABASE_VERSION);
			dbHelper.getWritableDatabase();
			mStatsList.addAll(dbHelper.getCompareSatatsData());
			dbHelper.close();
			
			//Map to split data into Section & Items
			List<String> keyList = new ArrayList<>();
			// Collects the distinct categories in the order they first appear, which fixes the
			// order of the sections.
			for (MoreTabCompareTeamStatsModel mStats : mStatsList) {
				if (!keyList.contains(mStats.category)) {
					keyList.add(mStats.category);
				}
			}
			
			for (String key : keyList) {
				List<MoreTabCompareTeamStatsModel> mStats = new ArrayList<>();
				for (MoreTabCompareTeamStatsModel mStatss : mStatsList) {
					if (mStatss.category.equalsIgnoreCase(key)) {
						// Rows with these two titles are left out of the comparison.
						if (!mStatss.title.equalsIgnoreCase("All (Player Dashboard)") && !mStatss.title.equalsIgnoreCase("Received")) {
							TopPlayerModel mTopmodel = new TopPlayerModel();
							mTopmodel.setEventId(""+mStatss.id);
							mTopmodel.setFirstName(mStatss.title);
							// The database is reopened for each stat and closed after its counts
							// are taken.
							dbHelper.getWritableDatabase();
							// There are three ways to count. "$custom" stats pass "home_team_id"
							// and "away_team_id" where the other branches pass "team_id", and then
							// get percentages filled into the model. Stats with uses_outcome 1
							// also get success counts with "outcome". All others get plain home
							// and away totals.
							if (mStatss.where_clause.equalsIgnoreCase("$custom")) {
								// A failure here is swallowed, and the model keeps whatever values
								// were already set.
								try {
									mTopmodel.setHomeValue(dbHelper.getTotalCount(mStatss.where_clause,mStatss.db_table,mMatch.home_team_id,null,mMatch.id,"home_team_id"));
									mTopmodel.setAwayValue(dbHelper.getTotalCount(mStatss.where_clause,mStatss.db_table,mMatch.away_team_id,null,mMatch.id,"away_team_id"));
									dbHelper.getHomeAwayPercentage(mStatss.where_clause, mStatss.db_table, mMatch.id, mTopmodel);
								} catch (Exception e) {
									
								}
							}
							else if (mStatss.uses_outcome == 1) {
								mTopmodel.setHomeSuccuss(dbHelper.getTotalCount(mStatss.where_clause,mStatss.db_table,mMatch.home_team_id,"outcome",mMatch.id,"team_id"));
								mTopmodel.setAwaySuccuss(dbHelper.getTotalCount(mStatss.where_clause,mStatss.db_table,mMatch.away_team_id,"outcome",mMatch.id,"team_id"));
								mTopmodel.setHomeValue(dbHelper.getTotalCount(mStatss.where_clause,mStatss.db_table,mMatch.home_team_id,null,mMatch.id,"team_id"));
								mTopmodel.setAwayValue(dbHelper.getTotalCount(mStatss.where_clause,mStatss.db_table,mMatch.away_team_id,null,mMatch.id,"team_id"));
							}
							else{
								mTopmodel.setHomeValue(dbHelper.getTotalCount(mStatss.where_clause,mStatss.db_table,mMatch.home_team_id,null,mMatch.id,"team_id"));
								mTopmodel.setAwayValue(dbHelper.getTotalCount(mStatss.where_clause,mStatss.db_table,mMatch.away_team_id,null,mMatch.id,"team_id"));
							}
							dbHelper.close();
							// The computed model travels with the stat row, and onItemClick later
							// passes it on.
							mStatss.dataModel = mTopmodel;
							mStats.add(mStatss);
						}
					}
					
				}
				// A category whose rows were all filtered out gets no section.
				if (mStats.size()>0) {
					mStatsHash.put(key, mStats);
				}
			}
			
			// The header row shows the score, the match status, the short names and the logos
			// above the stats.
			View v = mActivity.getLayoutInflater().inflate(R.layout.compare_team_stats_activity_list_header, null);
			
			//User interfaces
			tvHomeAwayScores = (TextView) v.findViewById(R.id.tv_match_details_home_away_scores);
			tvMatchStatus = (TextView) v.findViewById(R.id.tv_match_details_status);
			tvHomeTeamShortName = (TextView) v.findViewById(R.id.tv_match_details_home_short_name);
			tvAwayTeamShortName = (TextView) v.findViewById(R.id.tv_match_details_away_short_name);
			ivHomeTeamLogo = (ImageView) v.findViewById(R.id.iv_match_details_home_logo);
			ivAwayTeamLogo = (ImageView) v.findViewById(R.id.iv_match_details_away_logo);
			
			//set fonts
			tvHomeAwayScores.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));
			tvMatchStatus.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-Regular.ttf"));
			tvHomeTeamShortName.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));
			tvAwayTeamShortName.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));
			
			//setting data to views
			tvHomeAwayScores.setText(mMatch.home_score+" - "+mMatch.away_score);
			tvMatchStatus.setText(mMatch.statusToShow);
			tvHomeTeamShortName.setText(mMatch.home_team_shortname);
			tvAwayTeamShortName.setText(mMatch.away_team_shortname);
			
			InputStream ims;
			String sFolderName = mMatch.competition_id + "-" + mMatch.season;
			String sHomeImageName = mMatch.home_team_shortname + "-" + mMatch.competition_id + "-" + mMatch.season + "@2x.png";
			String sAwayImageName = mMatch.away_team_shortname + "-" + mMatch.competition_id + "-" + mMatch.season + "@2x.png";
			try {
				// Cleared before loading, so a failed load leaves no earlier image behind.
				ivHomeTeamLogo.setImageDrawable(null);
				ims = mActivity.getAssets().open( sFolderName + "/" + sHomeImageName );
				Drawable d = Drawable.createFromStream(ims , null);
				ivHomeTeamLogo.setImageDrawable(d);
				ims.close();
				
			}
			catch ( Exception e ) {
				// fall back to the generic logo folder
				try {
					ivHomeTeamLogo.setImageDrawable(null);
					ims = mActivity.getAssets().open( "other leagues/" + mMatch.home_team_shortname + "@2x.png");
					Drawable d = Drawable.createFromStream(ims , null);
					ivHomeTeamLogo.setImageDrawable(d);
					ims.close();
				}
				catch (Exception e1) {
				}
			}
			
			try {
				// The away logo uses the same two-step lookup as the home logo.
				ivAwayTeamLogo.setImageDrawable(null);
				ims = mActivity.getAssets().open( sFolderName + "/" + sAwayImageName );
				Drawable d = Drawable.createFromStream(ims , null);
				ivAwayTeamLogo.setImageDrawable(d);
				ims.close();
				
			}
			catch ( Exception e ) {
				try {
					ivAwayTeamLogo.setImageDrawable(null);
					ims = mActivity.getAssets().open( "other leagues/" + mMatch.away_team_shortname + "@2x.png");
					Drawable d = Drawable.createFromStream(ims , null);
					ivAwayTeamLogo.setImageDrawable(d);
					ims.close();
				}catch (Exception e1) {
				}
			}
			
			lvStatsList.addHeaderView(v);
			
			// The adapter receives the ordered map, so sections appear in the order the categories
			// were first read.
			lvStatsList.setAdapter(new MoreTabCompareTeamStatsListAdapter(mActivity, mStatsHash, mMatch));
		}
		catch (Exception e) {
			e.printStackTrace();
		} finally{
			// Closing here releases the database even when a step above threw; the inner catch
			// covers a helper that was never created.
			try {
				dbHelper.close();
			} catch (Exception e) {}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_action_bar_match_overview_back:
			finish();
			// Leaving through the back icon uses the fade pair, matching onBackPressed.
			overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// The back key uses the same fade exit as the back icon.
		overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
	}
	
	public void onItemClick(int section, int pos){
		
		// The section index is mapped to a category by its position in the map's key order, and
		// pos then picks the stat within that category. Its model and category go to the analysis
		// screen, with two empty strings as the last arguments.
		navigate().navigateToCommonAnalysusActivityWithSwipe(mMatch,mStatsHash.get(mStatsHash.keySet().toArray()[section]).get(pos).dataModel,mStatsHash.get(mStatsHash.keySet().toArray()[section]).get(pos).category,"","");
	}
		
}
