/*
 * Shows one football match: a header with the score or kickoff time, the status, team short names
 * and logos, and a swipeable pager of nine tabs kept in step with a centred tab strip. Loading is
 * a chain of asynchronous CommonController calls. If the competition list is empty it is fetched
 * first, then a per-match database schema is created, then the match data is downloaded. The final
 * callback refreshes the match from that database and builds the pager. Each controller is given a
 * method-name string that equals one of the public one-argument callbacks here, so the string and
 * the method name must stay identical.
 */
package com.privibex.statszone.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privibex.core.CommonController;
import com.privibex.model.AppDataBase;
import com.privibex.model.Competition;
import com.privibex.model.CompetitionsList;
import com.privibex.model.MatchModel;
import com.privibex.statszone.R;
import com.privibex.statszone.adapters.MatchDetailsTabsHorizontalScrollAdapter;
import com.privibex.statszone.adapters.MatchDetailsViewPagerAdapter;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.AppUtil;
import com.privibex.statszone.utils.CenterLockHorizontalScrollview;
import com.privibex.statszone.utils.CheckNetworkStatus;
import com.privibex.statszone.utils.CustomAdListener;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.GoogleAnalyticUtil;
import com.privibex.statszone.utils.OplyticsUtil;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opened with the match as a Serializable "Match" extra, which is required because its id,
 * competition and season are used from onCreate onward. Optional string extras give the
 * competition name and mark opens from a push notification.
 */
public class MatchDetailsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Self reference passed wherever a Context or callback target is needed, including inside
	 * anonymous listeners.
	 */
	private MatchDetailsActivity mActivity;
	/**
	 * Replaced by the database copy once match data arrives; everything before that uses the copy
	 * from the intent.
	 */
	private MatchModel match;
	/**
	 * Starts as the intent value but is overwritten by the name of the first competition in
	 * CompetitionsList whose id matches the match's, ignoring case.
	 */
	private String compName;
	//variables used in Action Bar
	private TextView tvTitle;
	private TextView tvKey;
	private ImageView ivBack;
	private ImageView ivNavigation;

	//	variables used in base class
	public LinearLayout topStaticView;

	//	views used in Match details activity
	private TextView tvHomeAwayScores;
	private TextView tvMatchStatus;
	private TextView tvHomeTeamShortName;
	private TextView tvAwayTeamShortName;

	private ImageView ivHomeTeamLogo;
	private ImageView ivAwayTeamLogo;

	private CenterLockHorizontalScrollview hsTabsScroll;
	public ViewPager vpMatchInfoDetailsSlider;
	/**
	 * Tab titles; the index order is a contract shared with the analytics switch in onPageSelected
	 * and with the auto-redirect to indexes 6 and 7 in updateUiContent.
	 */
	public List<String> tabsList = new ArrayList<String>();
	/**
	 * Opened only briefly in getMatchDbDataResponse. Its file name has the same
	 * "<id>-<competition>-<season>.db" form used for schema creation and data download.
	 */
	private AppDataBase dbHelper;

	/**
	 * Callback name handed to CommonController; it must equal the public
	 * createMatchDbSchema(Object) method below.
	 */
	private String methodCreateSchema = "createMatchDbSchema";
	/**
	 * Callback name that must equal getCompJsonResponse(Object).
	 */
	private String getCompJsonMethod = "getCompJsonResponse";
	/**
	 * Counts page selections so that every third one reloads the banner.
	 */
	private int pageChangeCount = 0;

	//	advert
	private LinearLayout llParent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_details);
		mActivity = this;

		//		created tabs
		tabsList.add("SUMMARY");
		tabsList.add("KEY EVENTS");
		tabsList.add("TOP PLAYERS");
		tabsList.add("SHOTS");
		tabsList.add("PASSES");
		tabsList.add("INFLUENCE");
		tabsList.add("LINE-UPS");
		tabsList.add("MATCH INFO");
		tabsList.add("MORE");

		if (getIntent().getSerializableExtra("Match") != null) {
			match = (MatchModel) getIntent().getSerializableExtra("Match");
		}
		if (getIntent().getStringExtra("CompetitionName") != null) {
			compName = getIntent().getStringExtra("CompetitionName");
		}
		// The analytics call is wrapped so that a failure while reporting a notification open
		// cannot stop the screen from loading.
		if (getIntent().getStringExtra("FromNotification") != null) {
			try {
				GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent(mActivity.getString(R.string.ga_pushnotification),
						mActivity.getString(R.string.ga_matchopened),
						match.id + "");
			} catch(Exception e) {

			}
		}
		// for google analytics
		if (getIntent().getStringExtra("From") != null) {
			GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent("PushNotification", "MatchOpened", match.id + "");
		}

		// Views must be looked up before any callback can reach updateUiContent or set the pager
		// adapter.
		prepareActionBar();
		prepareViews();

		// The database file name combines match id, competition id and season. For id 123,
		// competition "8" and season "2016" it is "123-8-2016.db".
		dbHelper = new AppDataBase(mActivity, match.id + "-" + match.competition_id + "-" + match.season + ".db", null, AppConstants.DATABASE_VERSION);
		// With competitions already cached, the name is resolved now and the chain starts at
		// schema creation. Otherwise the list is fetched and the chain resumes in
		// getCompJsonResponse.
		if (CompetitionsList.getCompetitionsList().competitionsList.size() > 0) {
			for (Competition comp : CompetitionsList.getCompetitionsList().competitionsList) {
				if (comp.competition_id.equalsIgnoreCase(match.competition_id)) {
					compName = comp.name;
					break;
				}
			}
			createMatchDbSchema();
		} else {
			getCompList();
		}
	}

	/**
	 * Offline, an error is shown and the chain stops here, so no schema or match data is
	 * requested.
	 */
	private void getCompList() {
		if (CheckNetworkStatus.getInstance(mActivity).isOnline()) {
			new CommonController(mActivity, getCompJsonMethod).getCompList(true);
		}
		else {
			CheckNetworkStatus.getInstance(mActivity).showError(mActivity, mActivity, getResources().getString(R.string.no_network_available));
		}
	}

	/**
	 * Callback for the competition list fetch. It goes on only when the controller's exception
	 * text is empty; any other text is shown as a toast and loading stops.
	 */
	public void getCompJsonResponse(Object object) {
		CommonController mCommonController = (CommonController) object;
		if (mCommonController.exception.equalsIgnoreCase("")) {
			// got data in array list
			for (Competition comp : CompetitionsList.getCompetitionsList().competitionsList) {
				if (comp.competition_id.equalsIgnoreCase(match.competition_id)) {
					compName = comp.name;
					break;
				}
			}
			createMatchDbSchema();
		} else {
			Toast.makeText(mActivity, mCommonController.exception, Toast.LENGTH_SHORT).show();
		}
	}

	private void createMatchDbSchema() {
		// the schema is created by CommonController, which calls back createMatchDbSchema(Object)
		new CommonController(mActivity,methodCreateSchema).createCompSpecificSchema(match.id + "-" + match.competition_id + "-" + match.season + ".db");
	}

	/**
	 * Builds a new banner for this match, replacing any previous one. It is called at the end of
	 * updateUiContent and again on every third page change.
	 */
	private void initializeAds() {
		String strMatch = "";

		strMatch = AppConstants.AD_ID;
		// The ad unit is the base id, then the competition's ad segment, then both team names with
		// spaces removed and lower-cased. "Manchester United" becomes "manchesterunited".
		final String AdId1 = strMatch + CompetitionsList.getCompetitionsList().AdComp.get(match.competition_id) + "/" + match.home_team_name.replace(" ", "").toLowerCase() + "/" + match.away_team_name.replace(" ", "").toLowerCase();
		llParent = (LinearLayout) findViewById(R.id.ll_add_parent);
		// Any earlier banner is destroyed before its reference is replaced, so repeated reloads do
		// not leave old ad views running.
		if (mBannerAdView != null) {
			mBannerAdView.destroy();
		}
		final PublisherAdView mAdView = new PublisherAdView(this);
		mBannerAdView = mAdView;

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mAdView.setLayoutParams(layoutParams);


		// Clears the old banner from the container. The exception is swallowed for the case where
		// the container has no child yet.
		try {
			llParent.removeViewAt(0);
		} catch (Exception e) {
			// do nothing
		}
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		mAdView.setAdUnitId(AdId1);

		mAdView.setAdSizes(AdSize.SMART_BANNER);
		GoogleAnalyticUtil.getGoogleAnalytics(mActivity)
				.setEvent(mActivity.getResources().getString(R.string.ga_advert), mActivity.getResources().getString(R.string.ga_banner)
						+ mActivity.getResources().getString(R.string.ga_requested), AdId1);

		// The banner is added to the container only after it loads, so a failed request leaves the
		// slot empty. The parent check keeps it from being added twice.
		mAdView.setAdListener(new CustomAdListener(mActivity, AdId1) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				AppUtil.removePaddingFromAdWebViwe(mAdView);
				if (mAdView.getParent() == null) {
					llParent.addView(mAdView);
				}
			}
		});

		mAdView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoogleAnalyticUtil.getGoogleAnalytics(mActivity)
						.setEvent(mActivity.getResources().getString(R.string.ga_advert), mActivity.getResources().getString(R.string.ga_banner)
								+ mActivity.getResources().getString(R.string.ga_tapped), AdId1);
				OplyticsUtil.getOplytics().sendEvents(mActivity, mActivity.getResources()
						.getString(R.string.ga_advert), mActivity.getResources().getString(R.string.ga_tapped), AdId1);
			}
		});

		mAdView.loadAd(adRequest);

	}

	/**
	 * Second step of the chain, called after the schema is created. Match data is requested only
	 * when the schema step reported no exception text and the device is online.
	 */
	public void createMatchDbSchema(Object object) {
		CommonController mCommonController = (CommonController) object;
		if (mCommonController.exception.equalsIgnoreCase("")) {
			if (CheckNetworkStatus.getInstance(mActivity).isOnline()) {
				// The first argument is the "<competition>-<season>" pair, the same one used as
				// the logo asset folder. The last is this match's database file name.
				new CommonController(mActivity, "getMatchDbDataResponse").getMatchDbData(match.competition_id + "-" + match.season, match.id, match.id + "-" + match.competition_id + "-" + match.season + ".db");
			} else {
				CheckNetworkStatus.getInstance(mActivity).showError(mActivity, mActivity, getResources().getString(R.string.no_network_available));
			}
		} else {
			CheckNetworkStatus.getInstance(mActivity).showError(mActivity, mActivity, getResources().getString(R.string.something_wrong));
		}

	}

	/**
	 * Final step of the chain. It reloads the match from the local database, refreshes the header
	 * and builds the pager.
	 */
	public void getMatchDbDataResponse(Object object) {

		CommonController mCommonController = (CommonController) object;
		if (mCommonController.exception.equalsIgnoreCase("")) {
			try {
				// Opening a writable database forces the helper to create or upgrade the file
				// before the match is read from it.
				dbHelper.getWritableDatabase();
				try {
					// If reading the stored match fails, the match from the intent is kept and the
					// screen still renders.
					match = dbHelper.updateMatchModel(match);
				} catch (Exception e) {
				}

				dbHelper.close();
				updateUiContent();
				// The adapter is created only here, so the pager stays empty until the download
				// succeeds.
				vpMatchInfoDetailsSlider.setAdapter(new MatchDetailsViewPagerAdapter(mActivity, compName, match.localDate, match));
				hsTabsScroll.setCenter(0);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(mActivity, mCommonController.exception, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Replaces the standard action bar with a custom layout, turning off home, title and logo
	 * display so only the custom view shows.
	 */
	private void prepareActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.action_bar_layout_for_match_overview);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);

		tvTitle = (TextView) findViewById(R.id.tv_action_bar_match_overview_text);
		tvTitle.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-BoldItalic.ttf"));
		tvTitle.setText(getResources().getString(R.string.overview));
		ivBack = (ImageView) findViewById(R.id.iv_action_bar_match_overview_back);

		// Register the onClick listener with the implementation above
		ivBack.setOnClickListener(this);

		// The navigation icon reruns the load chain from competition lookup onward and rebuilds
		// the pager with fresh data.
		ivNavigation = (ImageView) findViewById(R.id.iv_action_bar_match_overview_navigation);
		ivNavigation.setVisibility(View.VISIBLE);
		View divider = (View) findViewById(R.id.tv_action_bar_match_navigation_divider);
		divider.setVisibility(View.VISIBLE);
		ivNavigation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CompetitionsList.getCompetitionsList().competitionsList.size() > 0) {
					for (Competition comp : CompetitionsList.getCompetitionsList().competitionsList) {
						if (comp.competition_id.equalsIgnoreCase(match.competition_id)) {
							compName = comp.name;
							break;
						}
					}
					// This repeats the body of createMatchDbSchema(); both must build the file
					// name the same way.
					new CommonController(mActivity,methodCreateSchema).createCompSpecificSchema(match.id + "-" + match.competition_id + "-" + match.season + ".db");
				} else {
					getCompList();
				}
			}
		});

		tvKey = (TextView) findViewById(R.id.tv_action_bar_match_key_text);
		tvKey.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));
		tvKey.setOnClickListener(this);
	}

	/**
	 * Binds the header and pager views, applies fonts and links the tab strip to the pager.
	 * Swiping moves the strip; setSelectedTab moves both.
	 */
	private void prepareViews() {
		tvHomeAwayScores = (TextView) findViewById(R.id.tv_match_details_home_away_scores);
		tvMatchStatus = (TextView) findViewById(R.id.tv_match_details_status);
		tvHomeTeamShortName = (TextView) findViewById(R.id.tv_match_details_home_short_name);
		tvAwayTeamShortName = (TextView) findViewById(R.id.tv_match_details_away_short_name);

		ivHomeTeamLogo = (ImageView) findViewById(R.id.iv_match_details_home_logo);
		ivAwayTeamLogo = (ImageView) findViewById(R.id.iv_match_details_away_logo);

		hsTabsScroll = (CenterLockHorizontalScrollview) findViewById(R.id.hs_match_details_tabs_horizontal_scroll);
		vpMatchInfoDetailsSlider = (ViewPager) findViewById(R.id.vp_match_details_sliding_pager);
		// ViewPager treats limits below 1 as 1, so one page on each side is still kept alive.
		vpMatchInfoDetailsSlider.setOffscreenPageLimit(0);

		tvHomeAwayScores.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));
		tvMatchStatus.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-Regular.ttf"));
		tvHomeTeamShortName.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));
		tvAwayTeamShortName.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));

		topStaticView = (LinearLayout) findViewById(R.id.top_static_view);
		hsTabsScroll.setAdapter(mActivity, new MatchDetailsTabsHorizontalScrollAdapter(mActivity, tabsList));
		hsTabsScroll.setCenter(0);

		// Each selection centres the tab strip, counts towards the ad reload and reports the tab
		// as a screen.
		vpMatchInfoDetailsSlider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				hsTabsScroll.setCenter(position);

				GoogleAnalyticUtil.getGoogleAnalytics(mActivity)
						.setEvent(mActivity.getResources().getString(R.string.ga_match_c),
								mActivity.getResources().getString(R.string.ga_page),
								mActivity.getResources().getString(R.string.ga_changed));
				// Worked example: the first two selections take the count to 1 and 2. The third
				// brings it to 3, resets it to 0 and reloads the banner.
				pageChangeCount = pageChangeCount + 1;
				if (pageChangeCount == 3) {
					pageChangeCount = 0;
					initializeAds();
				}
				/**
				 *  reports the selected tab as a screen to Oplytics and Google Analytics
				 */
				switch (position) {
					case 0:
						OplyticsUtil.getOplytics().sendScreen(mActivity,mActivity.getString(R.string.ga_match)+"/"+ mActivity.getString(R.string.ga_summary)+"/"+match.id );
						GoogleAnalyticUtil.getGoogleAnalytics(mActivity)
								.setScreen(mActivity.getString(R.string.ga_match)+"/"+ mActivity.getString(R.string.ga_summary)+"/"+match.id +"/"+ compName +"/"+match.home_team_name+ "/"+match.away_team_name);


						break;
					case 1:
						OplyticsUtil.getOplytics().sendScreen(mActivity,mActivity.getString(R.string.ga_match)+"/"+ mActivity.getString(R.string.ga_key_event)+"/"+match.id );
						GoogleAnalyticUtil.getGoogleAnalytics(mActivity)
								.setScreen(mActivity.getString(R.string.ga_match)+"/"+ mActivity.getString(R.string.ga_key_event)+"/"+match.id +"/"+ compName +"/"+match.home_team_name+ "/"+match.away_team_name);
						break;
					case 2:
						OplyticsUtil.getOplytics().sendScreen(mActivity,mActivity.getString(R.string.ga_match)+"/"+ mActivity.getString(R.string.ga_top_player)+"/"+match.id );
						GoogleAnalyticUtil.getGoogleAnalytics(mActivity)
								.setScreen(mActivity.getString(R.string.ga_match)+"/"+ mActivity.getString(R.string.ga_top_player)+"/"+match.id +"/"+ compName +"/"+match.home_team_name+ "/"+match.away_team_name);
						break;
					case 3:
						OplyticsUtil.getOplytics().sendScreen(mActivity,mActivity.getString(R.string.ga_match)+"/"+ mActivity.getString(R.string.ga_shots)+"/"+match.id );
						GoogleAnalyticUtil.getGoogleAnalytics(mActivity)
								.setScreen(mActivity.getString(R.string.ga_match)+"/"+ mActivity.getString(R.string.ga_shots)+"/"+match.id +"/"+ compName +"/"+match.home_team_name+ "/"+match.away_team_name);
						break;
					case 4:
						OplyticsUtil.getOplytics().sendScreen(mActivity,mActivity.getString(R.string.ga_match)+"/"+ mActivity.getString(R.string.ga_passes)+"/"+match.id );
						GoogleAnalyticUtil.getGoogleAnalytics(mActivity)
								.setScreen(mActivity.getString(R.string.ga_match)+"/"+ mActivity.getString(R.string.ga_passes)+"/"+match.id +"/"+ compName +"/"+match.home_team_name+ "/"+match.away_team_name);
						break;
					case 5:
						OplyticsUtil.getOplytics().sendScreen(mActivity,mActivity.getString(R.string.ga_match)+"/"+ mActivity.getString(R.string.ga_influence)+"/"+match.id );
						GoogleAnalyticUtil.getGoogleAnalytics(mActivity)
								.setScreen(mActivity.getString(R.string.ga_match)+"/"+ mActivity.getString(R.string.ga_influence)+"/"+match.id +"/"+ compName +"/"+match.home_team_name+ "/"+match.away_team_name);
						break;
					case 6:
						OplyticsUtil.getOplytics().sendScreen(mActivity,mActivity.getString(R.string.ga_match)+"/"+ mActivity.getString(R.string.ga_lineups)+"/"+match.id );
						GoogleAnalyticUtil.getGoogleAnalytics(mActivity)
								.setScreen(mActivity.getString(R.string.ga_match)+"/"+ mActivity.getString(R.string.ga_lineups)+"/"+match.id +"/"+ compName +"/"+match.home_team_name+ "/"+match.away_team_name);
						break;
					case 7:
						OplyticsUtil.getOplytics().sendScreen(mActivity,mActivity.getString(R.string.ga_match)+"/"+ mActivity.getString(R.string.ga_match_info)+"/"+match.id );
						GoogleAnalyticUtil.getGoogleAnalytics(mActivity)
								.setScreen(mActivity.getString(R.string.ga_match)+"/"+ mActivity.getString(R.string.ga_match_info)+"/"+match.id +"/"+ compName +"/"+match.home_team_name+ "/"+match.away_team_name);
						break;
					case 8:
						OplyticsUtil.getOplytics().sendScreen(mActivity,mActivity.getString(R.string.ga_match)+"/"+ mActivity.getString(R.string.ga_more)+"/"+match.id );
						GoogleAnalyticUtil.getGoogleAnalytics(mActivity)
								.setScreen(mActivity.getString(R.string.ga_match)+"/"+ mActivity.getString(R.string.ga_more)+"/"+match.id +"/"+ compName +"/"+match.home_team_name+ "/"+match.away_team_name);
						break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_action_bar_match_overview_back:
				finish();
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case R.id.tv_action_bar_match_key_text:
				navigate().navigateToKeysActivity();
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applied after the default back handling so the closing screen fades, as the back arrow
		// in onClick does.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Moves both the tab strip and the pager to a position without animation. Errors are
	 * swallowed, which covers the pager having no adapter yet.
	 */
	public void setSelectedTab(int pos) {
		try {
			hsTabsScroll.setCenter(pos);
			vpMatchInfoDetailsSlider.setCurrentItem(pos, false);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			hsTabsScroll.setCenter(vpMatchInfoDetailsSlider.getCurrentItem());
		} catch (Exception e) {

		}
	}

	/**
	 * Fills the header from the current match. Before kickoff or at the LINEUPS status it shows
	 * the start time; otherwise it shows the score, as in "2 - 1".
	 */
	private void updateUiContent() {
		if (match.current_period == 0 || match.status.equalsIgnoreCase("LINEUPS")) {
			// Reformats the stored "yyyy-MM-dd HH:mm:ss" date to "HH:mm", so "2016-08-13 15:00:00"
			// shows as "15:00".
			tvHomeAwayScores.setText(AppUtil.setTimeFormate(match.match_date, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
		} else {
			tvHomeAwayScores.setText(match.home_score + " - " + match.away_score);
		}
		// During either half or either extra-time period the minute is shown, such as "67'". Every
		// other status shows its display text.
		if (match.status.equals("H1") || match.status.equals("H2") || match.status.equals("E1") || match.status.equals("E2")) {
			tvMatchStatus.setText(match.current_min + "'");
		} else {
			tvMatchStatus.setText(match.statusToShow);
		}
		tvHomeTeamShortName.setText(match.home_team_shortname);
		tvAwayTeamShortName.setText(match.away_team_shortname);

		String folderPath = String.valueOf(match.competition_id) + "-" + match.season;
		String homeImageName = String.valueOf(match.home_team_shortname) + "-" + String.valueOf(match.competition_id) + "-" + match.season + "@2x.png";
		String awayImageName = String.valueOf(match.away_team_shortname) + "-" + String.valueOf(match.competition_id) + "-" + match.season + "@2x.png";

		try {
			// Cleared first so that if both lookups fail, no logo from earlier data stays visible.
			ivHomeTeamLogo.setImageDrawable(null);
			InputStream ims1 = mActivity.getAssets().open(String.valueOf(folderPath) + "/" + homeImageName);
			Drawable d = Drawable.createFromStream(ims1, null);
			ivHomeTeamLogo.setImageDrawable(d);
			ims1.close();
		} catch (Exception e) {
			// Fallback path "other leagues/<short>@2x.png" for teams without a
			// competition-specific image; if this also fails, the logo stays blank.
			try {
				ivHomeTeamLogo.setImageDrawable(null);
				InputStream ims1 = mActivity.getAssets().open("other leagues/" + match.home_team_shortname + "@2x.png");
				Drawable d = Drawable.createFromStream(ims1, null);
				ivHomeTeamLogo.setImageDrawable(d);
				ims1.close();
			} catch (Exception e1) {
			}
		}
		try {
			ivAwayTeamLogo.setImageDrawable(null);
			InputStream ims = mActivity.getAssets().open(String.valueOf(folderPath) + "/" + awayImageName);
			Drawable d = Drawable.createFromStream(ims, null);
			ivAwayTeamLogo.setImageDrawable(d);
			ims.close();
		} catch (Exception e) {
			try {
				ivAwayTeamLogo.setImageDrawable(null);
				InputStream ims = mActivity.getAssets().open("other leagues/" + match.away_team_shortname + "@2x.png");
				Drawable d = Drawable.createFromStream(ims, null);
				ivAwayTeamLogo.setImageDrawable(d);
				ims.close();
			} catch (Exception e1) {
			}
		}

		//		auto redirects to the match info tab before the match and to the line-ups tab when line-ups are out
		try {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (match.status.equalsIgnoreCase("PREMATCH")) {
						hsTabsScroll.setCenter(7);
						vpMatchInfoDetailsSlider.setCurrentItem(7, false);
					} else if (match.status.equalsIgnoreCase("LINEUPS")) {
						hsTabsScroll.setCenter(6);
						vpMatchInfoDetailsSlider.setCurrentItem(6, false);
					}
				}
			}, 50);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A new banner is built every time the header is refreshed, including refreshes from the
		// navigation icon.
		initializeAds();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==100 && resultCode==RESULT_OK)
		{
			// Compared ignoring case; any value other than "Image" or "Video" does nothing.
			String DoShare=data.getStringExtra("Share");
			if (DoShare.equalsIgnoreCase("Image"))
			{

				MatchDetailsViewPagerAdapter mpage=(MatchDetailsViewPagerAdapter)vpMatchInfoDetailsSlider.getAdapter();
				mpage.createImage();
			}
			else if (DoShare.equalsIgnoreCase("Video"))
			{

				MatchDetailsViewPagerAdapter mpage=(MatchDetailsViewPagerAdapter)vpMatchInfoDetailsSlider.getAdapter();
				mpage.createVideo();
			}

		}

	}
}
