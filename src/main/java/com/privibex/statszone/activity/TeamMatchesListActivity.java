/*
 * Shows one team's matches grouped by local date, read from a SQLite database chosen by the
 * "headtohead" intent flag, with a banner ad and a delayed interstitial ad. onCreate reads the
 * intent extras, opens the database helper, builds the action bar and list view, starts the banner
 * and then fills the list. That order matters because the list query needs dbHelper and
 * lvMatchListList to exist first. matchListItemClicked takes a section and row index into
 * mHashmap, whose insertion order is the section order handed to the adapter. A non-head-to-head
 * row tap sets ShowAds, so the next onResume requests one interstitial.
 */
package com.privibex.statszone.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privibex.model.AppDataBase;
import com.privibex.model.Competition;
import com.privibex.model.CompetitionsList;
import com.privibex.model.MatchModel;
import com.privibex.model.TeamModelWithPoints;
import com.privibex.statszone.R;
import com.privibex.statszone.adapters.MatchTabMatchListAdapter;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.AppUtil;
import com.privibex.statszone.utils.CustomAdListener;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.GoogleAnalyticUtil;
import com.privibex.statszone.utils.LanguageUtility;
import com.privibex.statszone.utils.OplyticsUtil;
import com.privibex.statszone.utils.SectionListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TeamMatchesListActivity extends BaseActivity implements
		View.OnClickListener {

	private Activity mActivity;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so
	 * destroying an older instance never nulls a newer one.
	 */
	public static TeamMatchesListActivity instance;
	private TeamModelWithPoints mTeam;
	private Competition mComp;
	private boolean isHeadToHead;
	private TextView tvTitle;
	private ImageView ivBack, ivNavigation;
	private SectionListView lvMatchListList;
	private List<MatchModel> matchList = new ArrayList<MatchModel>();
	/**
	 * Keyed by localDate in first-seen order; a key's position is the section index that
	 * matchListItemClicked receives.
	 */
	private LinkedHashMap<String, List<MatchModel>> mHashmap = new LinkedHashMap<String, List<MatchModel>>();
	private List<String> dates = new ArrayList<String>();
	private AppDataBase dbHelper;
	private LinearLayout llAdParent;
	private PublisherAdRequest adRequestInterstitial;
	    private PublisherInterstitialAd interstitial;
	    private Handler adHandler;
	    /**
	     * Set by a non-head-to-head row tap and reset by the next onResume, so one tap leads to at
	     * most one interstitial request.
	     */
	    private boolean ShowAds;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initial_tabs_matches_tab_listing);
		getWindow().setBackgroundDrawableResource(R.drawable.background);
		mActivity = this;
		instance = this;

		if (getIntent().getSerializableExtra("Competition") != null)
			mComp = (Competition) getIntent().getSerializableExtra(
					"Competition");
		if (getIntent().getSerializableExtra("Team") != null)
			mTeam = (TeamModelWithPoints) getIntent().getSerializableExtra(
					"Team");
		// This flag decides which database is opened, which matches are kept, the title text and
		// what a row tap does.
		isHeadToHead = getIntent().getBooleanExtra("headtohead", false);

		// Head-to-head reads the shared all-competitions database; otherwise the file name comes
		// from competition and season, e.g. competition 12 and season 3 give "12-3.db".
		if (isHeadToHead) {
			dbHelper = new AppDataBase(mActivity, AppConstants.ALL_COMP_DB,
					null, AppConstants.DATABASE_VERSION);
		} else {
			dbHelper = new AppDataBase(mActivity,
					new StringBuilder().append(mComp.competition_id).append("-")
							.append(mComp.season_id).append(".db").toString(),
					null, AppConstants.DATABASE_VERSION);
		}
		prepareActionBar();

		prepareViews();
		// The ad unit id is AD_ID followed by the value that AdComp maps to this competition's id.
		initializeAds(AppConstants.AD_ID+CompetitionsList.getCompetitionsList().AdComp.get(mComp.competition_id));
		getMatchListingFromDb();
	}

	private void initializeAds(final String id) {

		final PublisherAdView mAdView;
		llAdParent = (LinearLayout)findViewById(R.id.ll_ad_parent);
		try {
			// Drops any view already at index 0 of the ad container; an exception from an empty
			// container is ignored.
			llAdParent.removeViewAt(0);
		}catch (Exception e) {

		}
		mAdView = new PublisherAdView(this);
		mBannerAdView = mAdView;
		mAdView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		mAdView.setAdUnitId(id);
		mAdView.setAdSizes(AdSize.SMART_BANNER);
		mAdView.setAdListener(new CustomAdListener(mActivity, id) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				AppUtil.removePaddingFromAdWebViwe(mAdView);
				// The banner is added only once it has loaded, and only if it has no parent yet,
				// so a repeated load does not add it twice.
				if (mAdView.getParent() == null) {
					llAdParent.addView(mAdView);
				}
			}
		});
		mAdView.loadAd(adRequest);

		// Logs a banner "requested" event with the ad unit id as its label.
		GoogleAnalyticUtil
		.getGoogleAnalytics(mActivity)
		.setEvent(
				mActivity
						.getResources()
						.getString(
								R.string.ga_advert),
				mActivity.getResources().getString(
						R.string.ga_banner)
						+ mActivity.getResources().getString(
								R.string.ga_requested),
								id);
		// A tap logs a banner "tapped" event to both analytics services with the ad unit id.
		mAdView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				GoogleAnalyticUtil
				.getGoogleAnalytics(mActivity)
				.setEvent(
						mActivity
								.getResources()
								.getString(
										R.string.ga_advert),
						mActivity.getResources().getString(
								R.string.ga_banner)
								+ mActivity.getResources().getString(
										R.string.ga_tapped),
										id);
				OplyticsUtil.getOplytics().sendEvents(mActivity, mActivity.getResources().getString(R.string.ga_advert), mActivity.getResources().getString(R.string.ga_tapped),
						id);
			}
		});
	}

	private void getMatchListingFromDb() {
		try {
			// Opens the database before querying; the finally block closes it whether the query
			// succeeds or throws.
			dbHelper.getWritableDatabase();
			// Head-to-head passes the competition and season to the query; the per-competition
			// database is queried with empty strings for both.
			if (isHeadToHead) {
				matchList = dbHelper.getTeamMatches(mTeam.team_id,
						mComp.competition_id, mComp.season_id);
			} else {
				matchList = dbHelper.getTeamMatches(mTeam.team_id, "", "");
			}

			// In head-to-head mode only matches with current_min above zero are kept; the others
			// are dropped before grouping.
			if (isHeadToHead) {
				List<MatchModel> temp_matchList = new ArrayList<MatchModel>();
				for (MatchModel match : matchList) {
					if (match.current_min > 0)
						temp_matchList.add(match);
				}
				matchList.clear();
				matchList = temp_matchList;
			}

			// Collects distinct dates in first-occurrence order, e.g. matches dated A, B, A give
			// [A, B].
			for (MatchModel match : matchList) {
				if (!dates.contains(match.localDate)) {
					dates.add(match.localDate);
				}
			}

			// Each date gets the matches whose localDate equals it ignoring case, kept in query
			// order; this takes one pass over matchList per date.
			for (String date : dates) {

				ArrayList<MatchModel> dateMatches = new ArrayList<MatchModel>();

				for (MatchModel match : matchList) {
					if (match.localDate.equalsIgnoreCase(date))
						dateMatches.add(match);
				}
				mHashmap.put(date, dateMatches);
			}
			// With no matches no adapter is set, and the list stays empty.
			if (mHashmap.size() > 0) {
				lvMatchListList.setAdapter(new MatchTabMatchListAdapter(
						mActivity, null, null, mHashmap));

			}

		} catch (Exception e) {
			// Any failure is only printed, which can leave the list partly or fully unfilled.
			e.printStackTrace();
		} finally {
			dbHelper.close();
		}
	}

	private void prepareViews() {
		lvMatchListList = (SectionListView) findViewById(R.id.lv_initial_tabs_match_tab_listing_matchlist);
	}

	/**
	 * Returns the live instance, or null when none has been created or it has been destroyed.
	 */
	public static TeamMatchesListActivity getTeamMatchesListActivity() {
		return instance;

	}

	/*
	 * PrepareActionbar
	 */
	private void prepareActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.action_bar_layout_for_match_overview);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
				| ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);

		tvTitle = (TextView) mActivity
				.findViewById(R.id.tv_action_bar_match_overview_text);
		tvTitle.setTypeface(FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-BoldItalic.ttf"));
		// The title shows the competition name in head-to-head mode and the team name otherwise.
		if (isHeadToHead) {
			tvTitle.setText(mComp.name);
		} else {
			tvTitle.setText(mTeam.teamName);
		}

		((TextView) mActivity.findViewById(R.id.tv_action_bar_match_key_text))
				.setVisibility(View.GONE);
		mActivity.findViewById(R.id.tv_action_bar_match_navigation_divider)
				.setVisibility(View.GONE);

		mActivity.findViewById(R.id.tv_action_bar_match_key_divider)
				.setVisibility(View.GONE);

		ivBack = (ImageView) mActivity
				.findViewById(R.id.iv_action_bar_match_overview_back);
		ivBack.setOnClickListener(this);

		ivNavigation = (ImageView) mActivity
				.findViewById(R.id.iv_action_bar_match_overview_navigation);
		ivNavigation.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Only the back icon is handled; it finishes with a fade transition.
		switch (v.getId()) {

		case R.id.iv_action_bar_match_overview_back:
			mActivity.finish();
			mActivity
					.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Finishes with the same fade transition as the back icon instead of the default one.
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * section indexes the date keys in insertion order and row indexes that date's list, e.g.
	 * section 1, row 0 is the first match of the second date.
	 */
	public void matchListItemClicked(int section, int row) {

		// Head-to-head taps open the comparison screen with option 4 and the chosen match, and
		// they never set ShowAds.
		if (getIntent().getBooleanExtra("headtohead", false)) {
			navigate().navigateToCompareOptionsActivity(4,
					mHashmap.get(mHashmap.keySet().toArray()[section]).get(row), "");
		} else {
			// Set before any check, so it stays set even when the tap only shows a toast, until
			// the next onResume.
			ShowAds = true;
			try {


				// A match with a null status shows the not-available toast and opens nothing.
				if (mHashmap.get(mHashmap.keySet().toArray()[section]).get(row).status != null) {

					// A prematch match opens details only if the all-competitions database holds
					// facts for its id, season and the current locale; otherwise a toast is shown
					// and the method returns.
					if (mHashmap
							.get(mHashmap.keySet().toArray()[section]).get(row).status
							.equalsIgnoreCase("prematch")) {
						AppDataBase dbHelper = new AppDataBase(mActivity,
								AppConstants.ALL_COMP_DB, null,
								AppConstants.DATABASE_VERSION);
						dbHelper.getWritableDatabase();
						List<String> matchFactsList = dbHelper.getMatchFacts(
								mHashmap.get(mHashmap.keySet().toArray()[section]).get(row).id,
								mHashmap.get(mHashmap.keySet().toArray()[section]).get(row).season,
								LanguageUtility.getLocale(mActivity));

						dbHelper.close();
						if (matchFactsList.size() == 0) {
							Toast.makeText(
									mActivity,
									mActivity
											.getString(R.string.info_not_available),
											Toast.LENGTH_SHORT).show();

							return;
						}
					}
					// Passes the match, an empty string and the match's date key to the details
					// screen.
					navigate().navigateToMatchDetailsActivity(
							mHashmap.get(mHashmap.keySet().toArray()[section]).get(row),
							"", mHashmap.keySet().toArray()[section].toString());

				} else {
					Toast.makeText(mActivity,
							mActivity.getString(R.string.info_not_available),
							Toast.LENGTH_SHORT).show();
				}

			}catch(Exception e) {
				e.printStackTrace();
			}
		}

	}


	@Override
	public void onResume() {
		super.onResume();
		if(ShowAds){
			ShowAds= false;
			loadInterstitialAd();
		}
	}

	private void loadInterstitialAd(){
	     // Waits 200 ms on a new Handler before building the ad; each call creates a new
	     // interstitial and replaces the field.
	     adHandler = new Handler();
	     adHandler.postDelayed(new Runnable() {
	         @Override
	         public void run() {
	 	         try{
	 	        	 adRequestInterstitial = new PublisherAdRequest.Builder().build();
	 	        	 interstitial = new PublisherInterstitialAd(mActivity);
	 	             // Uses a fixed ad unit, AD_ID followed by "home", not the competition's unit.
	 	             interstitial.setAdUnitId(AppConstants.AD_ID+"home");
	 	             interstitial.loadAd(adRequestInterstitial);
	 	    		 GoogleAnalyticUtil
	 	    		.getGoogleAnalytics(mActivity)
	 	    		.setEvent(
	 	    				mActivity
	 	    						.getResources()
	 	    						.getString(
	 	    								R.string.ga_advert),
	 	    				mActivity.getResources().getString(
	 	    						R.string.ga_interstitial)
	 	    						+ mActivity.getResources().getString(
	 	    								R.string.ga_requested),
	 	    								AppConstants.AD_ID+"home");
	 	             // The listener is attached after loadAd; it shows the ad as soon as it loads
	 	             // and logs a "displayed" event when it opens.
	 	             interstitial.setAdListener(new AdListener() {
	 	                 @Override
	 	                 public void onAdLoaded() {
	 	                     super.onAdLoaded();

	 	                     interstitial.show();

	 	                 }

	 	                 @Override
	 	                 public void onAdFailedToLoad(int errorCode) {
	 	                     super.onAdFailedToLoad(errorCode);

	 	                 }

	 	                 @Override
	 	                 public void onAdClosed() {
	 	                     super.onAdClosed();
	 	                 }

	 	                 @Override
	 	                 public void onAdOpened() {



	 		    		       GoogleAnalyticUtil
	 		    		        		.getGoogleAnalytics(mActivity)
	 		    		        		.setEvent(
	 		    		        				mActivity
	 		    		        						.getResources()
	 		    		        						.getString(
	 		    		        								R.string.ga_advert),
	 		    		        				mActivity.getResources().getString(
	 		    		        						R.string.ga_interstitial)
	 		    		        						+ mActivity.getResources().getString(
	 		    		        								R.string.ga_displayed),
	 		    		        								AppConstants.AD_ID+"home");

	 	                     super.onAdOpened();
	 	                 }
	 	             });
	 	         }catch(Exception e){

	 	         }
	         }
	     }, 200);

	}

}
