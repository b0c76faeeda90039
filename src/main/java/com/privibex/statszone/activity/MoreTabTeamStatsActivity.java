/*
 * Shows one team's statistics for a single match as a sectioned list, under a header with the
 * score, the status and both team logos. onCreate reads the "Match" extra into mMatch and the
 * "ForWhichTeam" extra into isHome. It then builds the action bar and list, fills mStatsHash from
 * a database file for that match, and requests a banner ad. The insertion order of mStatsHash is
 * the section order that both the adapter and onItemClick rely on. Screen views are sent to two
 * analytics helpers, tagged with the selected team's id.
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
import com.privibex.statszone.adapters.MoreTabAllTeamStatsListAdapter;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Also listens for its own back icon, and receives row taps as onItemClick(position, section).
 */
public class MoreTabTeamStatsActivity extends BaseActivity implements
		View.OnClickListener, AdapterConstant {

	/**
	 * Read by nearly every step for ids, names, score, season and status, so it must be set before
	 * prepareActionBar and the database work run.
	 */
	private MatchModel mMatch;
	private LinearLayout llAdParent;
	private MoreTabTeamStatsActivity mActivity;

	/**
	 * Opened and closed around each query in getStatsDataAndDisplay rather than held open.
	 */
	private AppDataBase dbHelper;
	/**
	 * Chooses the team whose id feeds the queries, the title and the analytics paths.
	 */
	private boolean isHome = true;
	/**
	 * Holds every row returned by getAllTeamData, in the order returned, before rows are grouped
	 * by category.
	 */
	private List<MoreTabCompareTeamStatsModel> mStatsList = new ArrayList<MoreTabCompareTeamStatsModel>();
	/**
	 * Maps category to the rows in that section. Insertion order lets keySet().toArray()[section]
	 * turn a section index back into its category.
	 */
	private LinkedHashMap<String, List<MoreTabCompareTeamStatsModel>> mStatsHash = new LinkedHashMap<String, List<MoreTabCompareTeamStatsModel>>();

	private TextView tvTitle, tvHomeAwayScores, tvMatchStatus,
			tvHomeTeamShortName, tvAwayTeamShortName;
	private ImageView ivBack, ivNavigation, ivHomeTeamLogo, ivAwayTeamLogo;

	private SectionListView lvStatsList;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_tab_compare_team);

		mActivity = MoreTabTeamStatsActivity.this;

		if (getIntent().getSerializableExtra("Match") != null) {

			mMatch = (MatchModel) getIntent().getSerializableExtra("Match");

		}

		// Any value other than "Home", ignoring case, selects the away team, so "Away" and "away"
		// both give false.
		if (getIntent().getStringExtra("ForWhichTeam").equalsIgnoreCase("Home")) {

			isHome = true;
		} else {

			isHome = false;
		}

		// Must follow the isHome assignment, because the title shows that team's short name.
		prepareActionBar();

		prepareViews();

		// Put first so "OVERALL" is always section 0; its list stays empty here, and onItemClick
		// handles that section by position alone.
		mStatsHash.put("OVERALL", new ArrayList<MoreTabCompareTeamStatsModel>());

		// Needs lvStatsList, so it runs after prepareViews.
		getStatsDataAndDisplay();

		CompetitionsList.getCompetitionsList();
		// The unit id is AD_ID, then the competition's AdComp entry, then "/home/away" with spaces
		// removed and lowercased; teams "Real Madrid" and "Man City" end it with
		// "/realmadrid/mancity".
		String AD_UNIT_ID = AppConstants.AD_ID
				+ CompetitionsList.AdComp
						.get(mMatch.competition_id) + "/"
				+ mMatch.home_team_name.replace(" ", "").toLowerCase() + "/"
				+ mMatch.away_team_name.replace(" ", "").toLowerCase();

		initializeAds(AD_UNIT_ID);

		// The same path, ga_match + "/" + ga_team + "_" + ga_stats + "/" + team id, goes to both
		// trackers; only the team id differs between branches.
		if (isHome) {
			OplyticsUtil
					.getOplytics()
					.sendScreen(
							mActivity,
							mActivity.getString(R.string.ga_match)
									+ "/"
									+ mActivity.getString(R.string.ga_team)
									+ "_"
									+ mActivity.getString(R.string.ga_stats)
									+ "/" + mMatch.home_team_id);
			GoogleAnalyticUtil
					.getGoogleAnalytics(mActivity)
					.setScreen(
							mActivity.getString(R.string.ga_match)
									+ "/"
									+ mActivity.getString(R.string.ga_team)
									+ "_"
									+ mActivity.getString(R.string.ga_stats)
									+ "/" + mMatch.home_team_id);
		} else {
			OplyticsUtil
					.getOplytics()
					.sendScreen(
							mActivity,
							mActivity.getString(R.string.ga_match)
									+ "/"
									+ mActivity.getString(R.string.ga_team)
									+ "_"
									+ mActivity.getString(R.string.ga_stats)
									+ "/" + mMatch.away_team_id);
			GoogleAnalyticUtil
					.getGoogleAnalytics(mActivity)
					.setScreen(
							mActivity.getString(R.string.ga_match)
									+ "/"
									+ mActivity.getString(R.string.ga_team)
									+ "_"
									+ mActivity.getString(R.string.ga_stats)
									+ "/" + mMatch.away_team_id);
		}
	}

	/**
	 * Builds a smart banner for the given unit id, attaches it only once an ad has loaded, and
	 * logs a request event now plus an event on each tap.
	 */
	private void initializeAds(String AD_UNIT_ID) {

		llAdParent = (LinearLayout) findViewById(R.id.ll_ad_parent);

		try {
			// Drops any view already in the container's first slot; the empty catch covers a
			// container with no children.
			llAdParent.removeViewAt(0);
		} catch (Exception e) {
		}
		final PublisherAdView mAdView = new PublisherAdView(this);
		// Kept in mBannerAdView so onPause and onResume can pause and resume this banner.
		mBannerAdView = mAdView;

		mAdView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		mAdView.setAdUnitId(AD_UNIT_ID);
		mAdView.setAdSizes(AdSize.SMART_BANNER);
		mAdView.setAdListener(new CustomAdListener(mActivity, AD_UNIT_ID) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				AppUtil.removePaddingFromAdWebViwe(mAdView);
				// onAdLoaded can fire again on a refresh, and adding a view that already has a
				// parent throws, so the view is added only the first time.
				if (mAdView.getParent() == null) {
					llAdParent.addView(mAdView);
				}
			}
		});
		mAdView.loadAd(adRequest);

		// Logged as soon as loading starts, whether or not an ad arrives.
		GoogleAnalyticUtil
				.getGoogleAnalytics(mActivity)
				.setEvent(
						mActivity.getResources().getString(R.string.ga_advert),
						mActivity.getResources().getString(R.string.ga_banner)
								+ mActivity.getResources().getString(
										R.string.ga_requested), AD_UNIT_ID);

		mAdView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GoogleAnalyticUtil
						.getGoogleAnalytics(mActivity)
						.setEvent(
								mActivity.getResources().getString(
										R.string.ga_advert),
								mActivity.getResources().getString(
										R.string.ga_banner)
										+ mActivity.getResources().getString(
												R.string.ga_tapped), AD_UNIT_ID);
				OplyticsUtil
						.getOplytics()
						.sendEvents(
								mActivity,
								mActivity.getResources().getString(
										R.string.ga_advert),
								mActivity.getResources().getString(
										R.string.ga_tapped), AD_UNIT_ID);
			}
		});
	}

	/**
	 * Uses the custom match-overview bar, hides its key text, dividers and navigation icon, and
	 * wires the back icon to onClick.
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

		tvTitle = (TextView) findViewById(R.id.tv_action_bar_match_overview_text);

		if (isHome) {

			tvTitle.setText(mMatch.home_team_shortname);
		} else {

			tvTitle.setText(mMatch.away_team_shortname);
		}

		tvTitle.setTypeface(FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-BoldItalic.ttf"));

		((TextView) findViewById(R.id.tv_action_bar_match_key_text))
				.setVisibility(View.GONE);

		findViewById(R.id.tv_action_bar_match_navigation_divider)
				.setVisibility(View.GONE);
		findViewById(R.id.tv_action_bar_match_key_divider).setVisibility(
				View.GONE);

		ivBack = (ImageView) findViewById(R.id.iv_action_bar_match_overview_back);
		ivBack.setOnClickListener(this);

		ivNavigation = (ImageView) findViewById(R.id.iv_action_bar_match_overview_navigation);
		ivNavigation.setVisibility(View.GONE);
	}

	private void prepareViews() {
		lvStatsList = (SectionListView) findViewById(R.id.lv_more_tab_compare_team_activity_listing);
	}

	/**
	 * Loads every stat row, groups rows by category, and gives each kept row a TopPlayerModel with
	 * counts for the selected team. It then builds the match header and binds everything to the
	 * list.
	 */
	private void getStatsDataAndDisplay() {

		try {
			// The file name is "<match id>-<competition id>-<season>.db"; match 123, competition 8
			// and season 2016 give "123-8-2016.db".
			dbHelper = new AppDataBase(mActivity, mMatch.id + "-"
					+ mMatch.competition_id + "-" + mMatch.season + ".db", null,
					AppConstants.DATABASE_VERSION);
			dbHelper.getWritableDatabase();

			mStatsList.addAll(dbHelper.getAllTeamData());

			dbHelper.close();

			// Collects each category once, in the order it first appears, so sections follow
			// database order.
			List<String> keys = new ArrayList<String>();

			for (MoreTabCompareTeamStatsModel mCompareStatsModel : mStatsList) {

				if (!keys.contains(mCompareStatsModel.category)) {

					keys.add(mCompareStatsModel.category);
				}
			}

			TopPlayerModel mTopPlayerModel;

			for (String mDataKey : keys) {

				List<MoreTabCompareTeamStatsModel> mTopPlayers = new ArrayList<MoreTabCompareTeamStatsModel>();

				for (MoreTabCompareTeamStatsModel mCompareStatsModel : mStatsList) {

					// Rows titled "All (Player Dashboard)" or "Received", ignoring case, are left
					// out of every section.
					if (mCompareStatsModel.category
							.equalsIgnoreCase(mDataKey)
							&& !mCompareStatsModel.title
									.equalsIgnoreCase("All (Player Dashboard)")
							&& !mCompareStatsModel.title
									.equalsIgnoreCase("Received")) {

						mTopPlayerModel = new TopPlayerModel();

						mTopPlayerModel.setEventId(mCompareStatsModel.id + "");

						// Reopened for each row because it is closed again at the end of each row.
						dbHelper.getWritableDatabase();

						if (!mCompareStatsModel.where_clause
								.equalsIgnoreCase("$custom")) {

							// With uses_outcome 1 two counts are taken for the team: passing
							// "outcome" gives the success count, and passing null gives the total.
							// Otherwise only the total is stored.
							if (mCompareStatsModel.uses_outcome == 1) {

								if (isHome) {

									mTopPlayerModel
											.setHomeSuccuss(dbHelper
													.getTotalCount(
															mCompareStatsModel.where_clause,
															mCompareStatsModel.db_table,
															mMatch.home_team_id,
															"outcome",
															mMatch.id,
															"team_id"));

									mTopPlayerModel.setHomeValue(dbHelper
											.getTotalCount(
													mCompareStatsModel.where_clause,
													mCompareStatsModel.db_table,
													mMatch.home_team_id, null,
													mMatch.id, "team_id"));
								} else {

									mTopPlayerModel
											.setAwaySuccuss(dbHelper
													.getTotalCount(
															mCompareStatsModel.where_clause,
															mCompareStatsModel.db_table,
															mMatch.away_team_id,
															"outcome",
															mMatch.id,
															"team_id"));

									mTopPlayerModel.setAwayValue(dbHelper
											.getTotalCount(
													mCompareStatsModel.where_clause,
													mCompareStatsModel.db_table,
													mMatch.away_team_id, null,
													mMatch.id, "team_id"));
								}
							} else {

								if (isHome) {

									mTopPlayerModel.setHomeValue(dbHelper
											.getTotalCount(
													mCompareStatsModel.where_clause,
													mCompareStatsModel.db_table,
													mMatch.home_team_id, null,
													mMatch.id, "team_id"));
								} else {

									mTopPlayerModel.setAwayValue(dbHelper
											.getTotalCount(
													mCompareStatsModel.where_clause,
													mCompareStatsModel.db_table,
													mMatch.away_team_id, null,
													mMatch.id, "team_id"));
								}
							}

						} else {

							// "$custom" rows are counted against the home_team_id or away_team_id
							// column instead of team_id, and getHomeAwayPercentage then works on
							// the same model. An exception here is swallowed, and the row is still
							// added with whatever was set.
							try {

								if (isHome) {

									mTopPlayerModel
											.setHomeValue(dbHelper
													.getTotalCount(
															mCompareStatsModel.where_clause,
															mCompareStatsModel.db_table,
															mMatch.home_team_id,
															null,
															mMatch.id,
															"home_team_id"));
								} else {

									mTopPlayerModel
											.setAwayValue(dbHelper
													.getTotalCount(
															mCompareStatsModel.where_clause,
															mCompareStatsModel.db_table,
															mMatch.away_team_id,
															null,
															mMatch.id,
															"away_team_id"));
								}

								dbHelper.getHomeAwayPercentage(
										mCompareStatsModel.where_clause,
										mCompareStatsModel.db_table,
										mMatch.id, mTopPlayerModel);

							} catch (Exception e) {
							}
						}

						dbHelper.close();

						// The adapter reads the counts through this field on the row.
						mCompareStatsModel.dataModel = mTopPlayerModel;

						mTopPlayers.add(mCompareStatsModel);
					}
				}

				// Categories with no rows left get no section, so section numbers count only the
				// kept categories after "OVERALL". A category literally named "OVERALL" would
				// replace the empty list while keeping position 0.
				if (mTopPlayers.size() > 0) {

					mStatsHash.put(mDataKey, mTopPlayers);
				}
			}

			// Inflated with no parent because it is attached later as a list header.
			View mHeader = mActivity.getLayoutInflater().inflate(
					R.layout.compare_team_stats_activity_list_header, null);

			tvHomeAwayScores = (TextView) mHeader
					.findViewById(R.id.tv_match_details_home_away_scores);
			tvMatchStatus = (TextView) mHeader
					.findViewById(R.id.tv_match_details_status);
			tvHomeTeamShortName = (TextView) mHeader
					.findViewById(R.id.tv_match_details_home_short_name);
			tvAwayTeamShortName = (TextView) mHeader
					.findViewById(R.id.tv_match_details_away_short_name);

			ivHomeTeamLogo = (ImageView) mHeader
					.findViewById(R.id.iv_match_details_home_logo);
			ivAwayTeamLogo = (ImageView) mHeader
					.findViewById(R.id.iv_match_details_away_logo);

			tvHomeAwayScores.setTypeface(FontSetter.getFontSetter(mActivity)
					.setfont("TitilliumWeb-SemiBold.ttf"));
			tvMatchStatus.setTypeface(FontSetter.getFontSetter(mActivity)
					.setfont("TitilliumWeb-Regular.ttf"));
			tvHomeTeamShortName.setTypeface(FontSetter.getFontSetter(mActivity)
					.setfont("TitilliumWeb-SemiBold.ttf"));
			tvAwayTeamShortName.setTypeface(FontSetter.getFontSetter(mActivity)
					.setfont("TitilliumWeb-SemiBold.ttf"));

			tvHomeAwayScores.setText(mMatch.home_score + " - "
					+ mMatch.away_score);

			tvMatchStatus.setText(mMatch.statusToShow);
			tvHomeTeamShortName.setText(mMatch.home_team_shortname);
			tvAwayTeamShortName.setText(mMatch.away_team_shortname);

			String folderPathName = mMatch.competition_id + "-" + mMatch.season;

			String homeTeamFileName = mMatch.home_team_shortname + "-"
					+ mMatch.competition_id + "-" + mMatch.season + "@2x.png";
			String awayTeamFileName = mMatch.away_team_shortname + "-"
					+ mMatch.competition_id + "-" + mMatch.season + "@2x.png";

			// Logos come from the competition folder, falling back to "other leagues"
			try {

				// Cleared first, so if both lookups fail the view shows no image.
				ivHomeTeamLogo.setImageDrawable(null);

				InputStream ims = mActivity.getAssets().open(
						folderPathName + "/" + homeTeamFileName);
				Drawable d = Drawable.createFromStream(ims, null);
				ivHomeTeamLogo.setImageDrawable(d);
				ims.close();
			} catch (Exception ex) {

				try {
					ivHomeTeamLogo.setImageDrawable(null);

					InputStream ims = mActivity.getAssets().open(
							"other leagues/" + mMatch.home_team_shortname
									+ "@2x.png");
					Drawable d = Drawable.createFromStream(ims, null);
					ivHomeTeamLogo.setImageDrawable(d);
					ims.close();
				} catch (Exception e) {

				}

			}

			try {

				// Same two-step lookup as the home logo, using the away short name.
				ivAwayTeamLogo.setImageDrawable(null);

				InputStream ims = mActivity.getAssets().open(
						folderPathName + "/" + awayTeamFileName);
				Drawable d = Drawable.createFromStream(ims, null);
				ivAwayTeamLogo.setImageDrawable(d);
				ims.close();
			} catch (Exception ex) {

				try {
					ivAwayTeamLogo.setImageDrawable(null);

					InputStream ims = mActivity.getAssets().open(
							"other leagues/" + mMatch.away_team_shortname
									+ "@2x.png");
					Drawable d = Drawable.createFromStream(ims, null);
					ivAwayTeamLogo.setImageDrawable(d);
					ims.close();
				} catch (Exception e) {

				}

			}

			// Added before setAdapter, since older ListView versions accept headers only before an
			// adapter is set.
			lvStatsList.addHeaderView(mHeader);

			lvStatsList.setAdapter(new MoreTabAllTeamStatsListAdapter(mActivity,
					mStatsHash, mMatch, isHome));

		} catch (Exception e) {
			// Any failure here leaves the list without an adapter, so the screen stays empty apart
			// from the action bar.
			e.printStackTrace();
		} finally {

			try {
				// Covers exceptions thrown while the database was open; the empty catch covers a
				// helper that was never created.
				dbHelper.close();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Only the back icon is handled. It finishes with the same fade as the system back button.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iv_action_bar_match_overview_back:

			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		// The banner is paused before super.onPause, and resumed only after super.onResume.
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

		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * The "IsHeadToHead" extra chooses between the head-to-head screen and the analysis screen,
	 * and "DashboardType" defaults to -1. In section 0, positions 0 to 3 open four named
	 * dashboards, and any other position does nothing.
	 */
	public void onItemClick(int position, int section) {

		if (getIntent().getBooleanExtra("IsHeadToHead", false)) {

			if (section == 0) {

				if (position == 0) {

					navigate().navigateToHeadToHeadActivityActivity(
							getIntent().getIntExtra("DashboardType", -1), null,
							isHome, "Player Influence", null, null, mMatch);

				} else if (position == 1) {

					navigate().navigateToHeadToHeadActivityActivity(
							getIntent().getIntExtra("DashboardType", -1), null,
							isHome, "Team Dashboard", null, null, mMatch);

				} else if (position == 2) {

					navigate().navigateToHeadToHeadActivityActivity(
							getIntent().getIntExtra("DashboardType", -1), null,
							isHome, "Team Defensive Dashboard", null, null,
							mMatch);

				} else if (position == 3) {

					navigate().navigateToHeadToHeadActivityActivity(
							getIntent().getIntExtra("DashboardType", -1), null,
							isHome, "Team Attacking Dashboard", null, null,
							mMatch);
				}
			} else {

				// With sections OVERALL, Passing and Shooting, section 2 at position 0 passes the
				// first Shooting row, with an empty name.
				String category = mStatsHash.keySet().toArray()[section]
						.toString();

				navigate().navigateToHeadToHeadActivityActivity(getIntent().getIntExtra("DashboardType", -1), null, isHome, "", mStatsHash.get(category).get(position), null, mMatch);
			}
		} else {

			if (section == 0) {

				if (position == 0) {

					navigate().navigateToAllTeamStatsAnalysisActivity(mMatch,
							isHome, "Player Influence", null, null, null);

				} else if (position == 1) {

					navigate().navigateToAllTeamStatsAnalysisActivity(mMatch,
							isHome, "Team Dashboard", null, null, null);

				} else if (position == 2) {

					navigate().navigateToAllTeamStatsAnalysisActivity(mMatch,
							isHome, "Team Defensive Dashboard", null, null,
							null);

				} else if (position == 3) {

					navigate().navigateToAllTeamStatsAnalysisActivity(mMatch,
							isHome, "Team Attacking Dashboard", null, null,
							null);
				}
			} else {

				// Same lookup as the head-to-head branch: the section index selects the category
				// by insertion order, and the position selects its row.
				String category = mStatsHash.keySet().toArray()[section]
						.toString();

				navigate().navigateToAllTeamStatsAnalysisActivity(mMatch, isHome, "", mStatsHash.get(category).get(position), null, null);
			}

		}
	}

}
