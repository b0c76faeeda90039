/*
 * Shows the full sectioned statistics list for one match, with a score header and both team logos,
 * under a custom action bar. onCreate reads the match, the selected stat row, the tab name and the
 * list header from the Intent extras, and opens that match's own database. It then builds the
 * action bar, the header and list, and a banner ad, in that order. prepareViews chooses a loader
 * and adapter from the row's event id. List rows call back into OnItemClick, which opens the
 * detailed analysis screen. The banner ad is paused and resumed along with the activity.
 */
package com.privibex.statszone.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privibex.model.AppDataBase;
import com.privibex.model.CompetitionsList;
import com.privibex.model.ListHeaderModel;
import com.privibex.model.MatchModel;
import com.privibex.model.TopPlayerModel;
import com.privibex.statszone.R;
import com.privibex.statszone.adapters.PassesAdapter;
import com.privibex.statszone.adapters.ShotAdapter;
import com.privibex.statszone.adapters.TopPlayerSectionedAdapter;
import com.privibex.statszone.interfaces.ItemClickListener;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.AppUtil;
import com.privibex.statszone.utils.CustomAdListener;
import com.privibex.statszone.utils.DBResourceManager;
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

public class ShowAllActivity extends BaseActivity implements
		View.OnClickListener, ItemClickListener {

	// Activity
	private Activity mActivity;

	// Database
	private AppDataBase dbHelper;

	// ActionBar
	private ImageView ivBack, ivNavigation;
	private TextView tvTitle;

	// View
	private TextView tvHomeAwayScores, tvMatchStatus, tvHomeTeamShortName,
			tvAwayTeamShortName;
	private ImageView ivHomeTeamLogo, ivAwayTeamLogo;
	private SectionListView lvCommonShowAllList;

	// Model
	private TopPlayerModel mTopPlayerModel;
	private MatchModel mMatch;

	// Other
	private String CurrentTab = "";
	private String listHeaderName = "";
	private LinearLayout llAdParent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_common_show_all);

		mActivity = this;

		// Each extra is read only when present, so a missing tab name or header leaves the empty
		// default. The Match and TopPlayerModel extras must be supplied, because the database name
		// and prepareViews read their fields directly.
		if (getIntent().getSerializableExtra("Match") != null) {

			mMatch = (MatchModel) getIntent().getSerializableExtra("Match");

		}

		if (getIntent().getSerializableExtra("TopPlayerModel") != null) {

			mTopPlayerModel = (TopPlayerModel) getIntent()
					.getSerializableExtra("TopPlayerModel");

		}

		if (getIntent().getStringExtra("CurrentTab") != null) {

			CurrentTab = getIntent().getStringExtra("CurrentTab");
		}

		if (getIntent().getStringExtra("ListHeader") != null) {

			listHeaderName = getIntent().getStringExtra("ListHeader");
		}

		// The database file name joins the match id, competition id and season with dashes; for
		// example, id 42, competition 8 and season 3 opens "42-8-3.db".
		dbHelper = new AppDataBase(mActivity, mMatch.id + "-"
				+ mMatch.competition_id + "-" + mMatch.season + ".db", null,
				AppConstants.DATABASE_VERSION);

		// Order matters: the database above must exist before prepareViews loads the list from it.
		prepareActionBar();

		prepareViews();

		// The ad unit path appends the competition's ad segment and then both team names with
		// spaces removed and lower-cased; for example, a home team "Man City" contributes
		// "/mancity".
		initializeAds(AppConstants.AD_ID
				+ CompetitionsList.getCompetitionsList().AdComp
						.get(mMatch.competition_id) + "/"
				+ mMatch.home_team_name.replace(" ", "").toLowerCase() + "/"
				+ mMatch.away_team_name.replace(" ", "").toLowerCase());

	}

	// Method
	private void initializeAds(final String AdId) {

		llAdParent = (LinearLayout) findViewById(R.id.ll_ad_parent);

		// Clears any view already in the ad container. When the container is empty, removeViewAt
		// throws and the exception is ignored, so the call does no harm on the first load.
		try {

			llAdParent.removeViewAt(0);

		} catch (Exception e) {
		}

		final PublisherAdView mAdView = new PublisherAdView(this);

		// Kept in mBannerAdView so that onPause and onResume can pause and resume this ad.
		mBannerAdView = mAdView;

		mAdView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));


		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

		mAdView.setAdUnitId(AdId);

		mAdView.setAdSizes(AdSize.SMART_BANNER);

		// Logs a "requested" analytics event labelled with the ad unit id before the load starts.
		GoogleAnalyticUtil
				.getGoogleAnalytics(mActivity)
				.setEvent(
						mActivity.getResources().getString(
								R.string.ga_advert),
						mActivity.getResources().getString(R.string.ga_banner)
								+ mActivity.getResources().getString(
										R.string.ga_requested), AdId);

		mAdView.setAdListener(new CustomAdListener(mActivity, AdId) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				AppUtil.removePaddingFromAdWebViwe(mAdView);
				
				// The ad view joins the container only after a successful load, so a failed
				// request leaves the area empty. The parent check stops the same view being added
				// a second time on a later load, which addView would reject.
				if (mAdView.getParent() == null) {
					llAdParent.addView(mAdView);
				}
			}
		});

		mAdView.loadAd(adRequest);

		// Taps are reported to both analytics helpers, with the ad unit id as the label.
		mAdView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				GoogleAnalyticUtil
						.getGoogleAnalytics(mActivity)
						.setEvent(
								mActivity.getResources().getString(
										R.string.ga_advert),
								mActivity.getResources().getString(
										R.string.ga_banner)
										+ mActivity.getResources().getString(
												R.string.ga_tapped), AdId);

				OplyticsUtil
						.getOplytics(
								)
						.sendEvents(
								mActivity,
								mActivity.getResources().getString(
										R.string.ga_advert),
								mActivity.getResources().getString(
										R.string.ga_tapped), AdId);

			}
		});
	}

	private void prepareActionBar() {

		// Replaces the standard bar with the match overview layout. Only the title and the back
		// arrow stay visible; the navigation icon, the key text and both dividers are hidden.
		ActionBar actionBar = getSupportActionBar();

		actionBar.setCustomView(R.layout.action_bar_layout_for_match_overview);

		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
				| ActionBar.DISPLAY_SHOW_HOME);

		actionBar.setDisplayHomeAsUpEnabled(false);

		actionBar.setDisplayShowHomeEnabled(false);

		actionBar.setDisplayShowTitleEnabled(false);

		actionBar.setDisplayUseLogoEnabled(false);

		tvTitle = (TextView) findViewById(R.id.tv_action_bar_match_overview_text);

		tvTitle.setTypeface(FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-BoldItalic.ttf"));

		// The title shows the tab name passed in the Intent, or stays empty if none was given.
		tvTitle.setText(CurrentTab);

		ivBack = (ImageView) findViewById(R.id.iv_action_bar_match_overview_back);

		ivBack.setOnClickListener(this);

		ivNavigation = (ImageView) findViewById(R.id.iv_action_bar_match_overview_navigation);

		ivNavigation.setVisibility(View.GONE);

		((TextView) findViewById(R.id.tv_action_bar_match_key_text))
				.setVisibility(View.GONE);

		findViewById(R.id.tv_action_bar_match_key_divider).setVisibility(
				View.GONE);

		findViewById(R.id.tv_action_bar_match_navigation_divider)
				.setVisibility(View.GONE);

	}

	private void prepareViews() {

		tvHomeAwayScores = (TextView) findViewById(R.id.tv_common_show_all_home_away_scores);

		tvMatchStatus = (TextView) findViewById(R.id.tv_common_show_all_status);

		tvHomeTeamShortName = (TextView) findViewById(R.id.tv_common_show_all_home_short_name);

		tvAwayTeamShortName = (TextView) findViewById(R.id.tv_common_show_all_away_short_name);

		ivHomeTeamLogo = (ImageView) findViewById(R.id.iv_common_show_all_home_logo);

		ivAwayTeamLogo = (ImageView) findViewById(R.id.iv_common_show_all_away_logo);

		lvCommonShowAllList = (SectionListView) findViewById(R.id.lv_common_show_all_listing);

		tvHomeAwayScores.setTypeface(FontSetter.getFontSetter(mActivity)
				.setfont("TitilliumWeb-SemiBold.ttf"));

		tvMatchStatus.setTypeface(FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-Regular.ttf"));

		tvHomeTeamShortName.setTypeface(FontSetter.getFontSetter(mActivity)
				.setfont("TitilliumWeb-SemiBold.ttf"));

		tvAwayTeamShortName.setTypeface(FontSetter.getFontSetter(mActivity)
				.setfont("TitilliumWeb-SemiBold.ttf"));

		// Filled in place by whichever DBResourceManager call runs below. LinkedHashMap keeps the
		// sections in the order the loader adds them, which is the order the adapter shows.
		LinkedHashMap<ListHeaderModel, List<TopPlayerModel>> passesTabData = new LinkedHashMap<ListHeaderModel, List<TopPlayerModel>>();

		DBResourceManager shot = new DBResourceManager(this, dbHelper,
				mMatch.home_team_id, mMatch.away_team_id, mMatch.id);

		// The event id, compared case-sensitively, picks the data source. "Shots" and "Passes"
		// first turn the name into its stored event ids. "Pass Combination" uses
		// getPassCombinations. Any other id goes through the generic top-player query and the
		// sectioned adapter.
		if (mTopPlayerModel.getEventId().equals("Shots")) {

			String[] eventIds = getEventIDs(mTopPlayerModel.getEventId());

			shot.getTeamState(eventIds, passesTabData, null);

			lvCommonShowAllList.setAdapter(new ShotAdapter(this, passesTabData,
					mMatch));

		} else if (mTopPlayerModel.getEventId().equals("Passes")) {

			String[] eventIds = getEventIDs(mTopPlayerModel.getEventId());

			shot.getTeamState(eventIds, passesTabData, null);

			lvCommonShowAllList.setAdapter(new PassesAdapter(this,
					mMatch.home_team_id, mMatch.away_team_id, passesTabData,
					mMatch));

		} else if (mTopPlayerModel.getEventId().equals("Pass Combination")) {

			shot.getPassCombinations(passesTabData, null);

			lvCommonShowAllList.setAdapter(new PassesAdapter(this,
					mMatch.home_team_id, mMatch.away_team_id, passesTabData,
					mMatch));

		} else {

			LinkedHashMap<ListHeaderModel, List<TopPlayerModel>> topPlayers = shot
					.topPlayer(
							null,
							shot.getCursorList(null,
									mTopPlayerModel.getEventId()));

			lvCommonShowAllList
					.setAdapter(new TopPlayerSectionedAdapter(this, mActivity,
							topPlayers, listHeaderName, CurrentTab, mMatch));

		}

		tvHomeAwayScores.setText(mMatch.home_score + " - " + mMatch.away_score);

		tvMatchStatus.setText(mMatch.statusToShow);

		tvHomeTeamShortName.setText(mMatch.home_team_shortname);

		tvAwayTeamShortName.setText(mMatch.away_team_shortname);

		String homeImageName = mMatch.home_team_shortname + "-"
				+ mMatch.competition_id + "-" + mMatch.season + "@2x.png";

		String awayImageName = mMatch.away_team_shortname + "-"
				+ mMatch.competition_id + "-" + mMatch.season + "@2x.png";

		String folderPath = mMatch.competition_id + "-" + mMatch.season;

		try {

			// Cleared first so that a failed open or decode never leaves the previous image
			// showing.
			ivHomeTeamLogo.setImageDrawable(null);

			InputStream ims1 = mActivity.getAssets().open(
					folderPath + "/" + homeImageName);

			Drawable d = Drawable.createFromStream(ims1, null);

			ivHomeTeamLogo.setImageDrawable(d);

			ims1.close();

		} catch (Exception ex) {

			try {

				ivHomeTeamLogo.setImageDrawable(null);

				InputStream ims1 = mActivity.getAssets().open(
						"other leagues" + "/" + mMatch.home_team_shortname
								+ "@2x.png");

				Drawable d = Drawable.createFromStream(ims1, null);

				ivHomeTeamLogo.setImageDrawable(d);

				ims1.close();

			} catch (Exception e) {

			}

		}

		try {

			ivAwayTeamLogo.setImageDrawable(null);

			InputStream ims = mActivity.getAssets().open(
					folderPath + "/" + awayImageName);

			Drawable d = Drawable.createFromStream(ims, null);

			ivAwayTeamLogo.setImageDrawable(d);

			ims.close();

		} catch (Exception ex) {

			try {

				ivAwayTeamLogo.setImageDrawable(null);

				InputStream ims = mActivity.getAssets().open(
						"other leagues" + "/" + mMatch.away_team_shortname
								+ "@2x.png");

				Drawable d = Drawable.createFromStream(ims, null);

				ivAwayTeamLogo.setImageDrawable(d);

				ims.close();

			} catch (Exception e) {

			}

		}
	}

	/**
	 * Copies the database's id list for the event type into an array, keeping the same order; an
	 * empty list gives an empty array.
	 */
	private String[] getEventIDs(String event) {

		ArrayList<String> id = dbHelper.getEventIDFromStatEventType(event);

		String[] eventIds = new String[id.size()];

		for (int index = 0; index < id.size(); index++) {

			eventIds[index] = id.get(index);

		}

		return eventIds;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iv_action_bar_match_overview_back:

			// The back arrow and onBackPressed both close the screen with the same fade
			// transition.
			finish();

			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

			break;

		}
	}

	@Override
	protected void onPause() {

		// The ad is paused before super.onPause and resumed after super.onResume, mirroring the
		// lifecycle order.
		if (mBannerAdView != null) {
			mBannerAdView.pause();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();

		if (mBannerAdView != null) {
			mBannerAdView.resume();
		}
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void OnItemClick(int section, int position,
			TopPlayerModel topPlayerModel, String header) {

		// Rows flagged as the show-all entry are ignored here, so only data rows navigate.
		if (topPlayerModel.getListEnd() != AppConstants.SHOW_ALL) {

			// Rows under "Team Stats" (compared ignoring case) open the swipeable analysis screen,
			// and all other rows open the single-item version. Both receive the match and its
			// date.
			if (header.equalsIgnoreCase("Team Stats")) {

				navigate().navigateToCommonAnalysusActivityWithSwipe(mMatch,
						topPlayerModel, header, "", mMatch.match_date);

			} else {

				navigate().navigateToCommonAnalysusActivity(mMatch,
						topPlayerModel, header, "", mMatch.match_date);

			}
		}

	}
}
