/*
 * Shows one favourite team's matches across competitions as a list sectioned by local date and,
 * when the launching intent asks for it, a second tab of per-team push notification toggles.
 * onCreate reads the team and the flag from the intent, builds the action bar and views, loads and
 * groups the matches from the match database, then starts a banner ad and logs the screen to
 * analytics. Each notification checkbox writes its flag to the favourite-team database and adds or
 * removes a matching push tag. matchListItemClicked takes a section and row index, opens match
 * details and arms a one-shot interstitial ad that onResume loads on return.
 */
package com.privibex.statszone.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.privibex.model.AppDataBase;
import com.privibex.model.CompetitionsList;
import com.privibex.model.FavoriteTeamModel;
import com.privibex.model.MatchModel;
import com.privibex.statszone.R;
import com.privibex.statszone.adapters.TeamMatchListAdapter;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.AppUtil;
import com.privibex.statszone.utils.CustomAdListener;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.GoogleAnalyticUtil;
import com.privibex.statszone.utils.LanguageUtility;
import com.privibex.statszone.utils.OplyticsUtil;
import com.privibex.statszone.utils.SectionListView;
import com.privibex.statszone.utils.StickyScrollView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.urbanairship.UAirship;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Registered as the click listener of the action bar back icon. onClick acts only on that view's
 * id.
 */
public class TeamMatchesListActivityForAllCompetitions extends BaseActivity implements View.OnClickListener {

	// / <summary>
	// / The m activity.
	// / </summary>
	private Activity mActivity;

	// / <summary>
	// / The iv back.
	// / </summary>
	private ImageView ivBack;

	// / <summary>
	// / The IV navigation.
	// / </summary>
	private ImageView ivNavigation;

	// / <summary>
	// / The tv title.
	// / </summary>
	private TextView tvTitle;

	// / <summary>
	// / The static instance.
	// / </summary>
	public static TeamMatchesListActivityForAllCompetitions instance;

	// / <summary>
	// / The list from database.
	// / </summary>
	private List<MatchModel> matchList = new ArrayList<MatchModel>();

	// / <summary>
	// / The m hashmap.
	// / </summary>
	private LinkedHashMap<String, List<MatchModel>> mHashmap = new LinkedHashMap<String, List<MatchModel>>();

	// / <summary>
	// / The dates.
	// / </summary>
	private List<String> dates = new ArrayList<String>();

	// / <summary>
	// / The lv match list list.
	// / </summary>
	private SectionListView lvMatchListList;

	// / <summary>
	// / The database helper.
	// / </summary>
	private AppDataBase dbHelper;

	// / <summary>
	// / The m team.
	// / </summary>
	private FavoriteTeamModel mTeam;

	/**
	 * Container that receives the banner ad once it has loaded. initializeAds first removes any
	 * earlier first child.
	 */
	private LinearLayout llAdParent;
	/**
	 * These notification tab controls are looked up only when mShowNotificationOptions is true and
	 * otherwise stay null.
	 */
	private RadioGroup rgOptions;
	private RadioButton rbNotifications, rbMatches;
	/**
	 * Read from the ShowNotificationOption intent extra, which defaults to false. It decides
	 * whether prepareViews builds the notification tab at all.
	 */
	private boolean mShowNotificationOptions;
	/**
	 * One checkbox per notification kind. Each is backed by a column in the favourite-team table
	 * and by one push tag suffix.
	 */
	private CheckBox cbNewsArticles, cbPreMatch, cbKickOff, cbStartingLineups,
			cbLieGoals, cbRedCards, cbHalfTimeScores, cbFullTimeScroes;
	private StickyScrollView notificationScrollView;
	/**
	 * The interstitial and its request are rebuilt on every run of loadInterstitialAd.
	 */
	private PublisherInterstitialAd interstitial;
	private PublisherAdRequest adRequestInterstitial;
	/**
	 * Posts the delayed interstitial request. A new handler is created for each load.
	 */
	private Handler adHandler;
	/**
	 * Set by matchListItemClicked and consumed by onResume, so an interstitial is requested once
	 * per match tap, on the next resume.
	 */
	private boolean ShowAds;
	/**
	 * Bound to the favourite-team database and used only by the checkbox listeners. dbHelper
	 * points at the all-competitions match database instead.
	 */
	private AppDataBase dbHelperForFavTable;
	/**
	 * Prefix of every push tag this screen adds or removes. Team 7 with news on gives
	 * "com.privibex.statszone.push.team.7.NEWS".
	 */
	private String baseTag = "com.privibex.statszone.push.team";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initial_tabs_matches_tab_listing);
		getWindow().setBackgroundDrawableResource(R.drawable.background);

		mActivity = this;
		// Static reference to the most recently created instance, returned by
		// getTeamMatchesListActivity. It is cleared in onDestroy.
		TeamMatchesListActivityForAllCompetitions.instance = this;
		// The Team extra must be present, because mTeam is dereferenced in prepareActionBar,
		// getMatchListingFromDb and both analytics screen names.
		if (getIntent().getSerializableExtra("Team") != null) {
			mTeam = (FavoriteTeamModel) getIntent().getSerializableExtra(
					"Team");
		}
		// Absent extra means false, so only the match list is set up.
		mShowNotificationOptions = getIntent().getBooleanExtra(
				"ShowNotificationOption", false);

		// Create Database Helper instance
		dbHelper = new AppDataBase(mActivity, AppConstants.ALL_COMP_DB, null,
				AppConstants.DATABASE_VERSION);
		// Two helpers on separate databases: match data comes from one, notification flags are
		// stored in the other.
		dbHelperForFavTable = new AppDataBase(mActivity,
				AppConstants.FAV_TEAM_DB, null, AppConstants.DATABASE_VERSION);

		// Order matters here. prepareViews assigns lvMatchListList, and getMatchListingFromDb then
		// sets the adapter on it, so the load must come after the views.
		prepareActionBar();
		prepareViews();
		getMatchListingFromDb();
		// The banner ad unit is AD_ID followed by the value from CompetitionsList.
		initializeAds(AppConstants.AD_ID + CompetitionsList.getCompetitionsList());

		// Both analytics calls report the same path, built from the teams and matches string
		// resources plus the team name.
		OplyticsUtil.getOplytics().sendScreen(
				mActivity,
				mActivity.getString(R.string.ga_teams) + "/"
						+ mActivity.getString(R.string.ga_matches) + "/"
						+ mTeam.teamName);
		GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setScreen(
				mActivity.getString(R.string.ga_teams) + "/"
						+ mActivity.getString(R.string.ga_matches) + "/"
						+ mTeam.teamName);
	}

	/**
	 * Method to initialize ads. Set listeners on it.
	 * 
	 * @param AdId
	 *            {@link String}.
	 * @return nothing .
	 */
	private void initializeAds(String AdId) {

		llAdParent = (LinearLayout) findViewById(R.id.ll_ad_parent);
		// Removes a previous child of the ad container. Any exception from this removal is ignored
		// so setup continues.
		try {
			llAdParent.removeViewAt(0);
		} catch (Exception e) {
		}
		
		final PublisherAdView mAdView = new PublisherAdView(this);
		// Also kept in the inherited mBannerAdView field. The final local is what the load
		// listener below refers to.
		mBannerAdView = mAdView;

		mAdView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Request for Ads
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

		mAdView.setAdUnitId(AdId);

		// A smart banner sizes itself to the screen width, matching the MATCH_PARENT width set
		// above.
		mAdView.setAdSizes(AdSize.SMART_BANNER);

		mAdView.setAdListener(new CustomAdListener(mActivity, AdId) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// The view joins the container only after an ad loads, and only while it has no
				// parent, so a repeated onAdLoaded does not add it twice.
				AppUtil.removePaddingFromAdWebViwe(mAdView);
				if (mAdView.getParent() == null) {
					llAdParent.addView(mAdView);
				}

			}

		});

		mAdView.loadAd(adRequest);

		// Logs a banner requested event with the ad unit id as label, before the load result is
		// known.
		GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent(
				mActivity.getResources().getString(R.string.ga_advert),
				mActivity.getResources().getString(R.string.ga_banner)
						+ mActivity.getResources().getString(R.string.ga_requested),
				AdId);

		// A tap on the banner sends a tapped event to both analytics helpers, labelled with the
		// same ad unit id.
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
												R.string.ga_tapped), AdId);
				OplyticsUtil
						.getOplytics()
						.sendEvents(
								mActivity,
								mActivity.getResources().getString(
										R.string.ga_advert),
								mActivity.getResources().getString(
										R.string.ga_tapped), AdId);
			}
		});
	}

	/**
	 * Get Match Listing from database for the particular team, grouped by
	 * local date.
	 * 
	 * @return nothing.
	 */
	private void getMatchListingFromDb() {
		try {
			// Opens the match database. The finally block closes it whether the query succeeds or
			// not.
			dbHelper.getWritableDatabase();
			matchList = dbHelper.getTeamMatches(mTeam.TeamId, "",
					"");

			// Collects distinct local dates in the order they first appear. With match dates d1,
			// d2, d1 the list becomes [d1, d2].
			for (MatchModel model : matchList) {
				if (!dates.contains(model.localDate))
					dates.add(model.localDate);
			}

			// Groups matches under each date. The LinkedHashMap keeps first-appearance order, so
			// section i of the adapter is the i-th date. In the example above, d1 holds the first
			// and third match and d2 holds the second.
			for (String date : dates) {
				ArrayList<MatchModel> dateMatches = new ArrayList<MatchModel>();
				for (MatchModel matches : matchList) {
					if (matches.localDate.equalsIgnoreCase(date))
						dateMatches.add(matches);
				}
				mHashmap.put(date, dateMatches);
			}

			// The adapter is set only when at least one date exists, so a team with no matches
			// gets no adapter from this method.
			if (mHashmap.size() > 0) {
				lvMatchListList.setAdapter(new TeamMatchListAdapter(mActivity,
						mHashmap, AppConstants.TeamMatchesListActivityForAllCompetitionsClick));
			}

		} catch (Exception ex) {
		} finally {
			// Any exception above is discarded before this runs, so a failed query leaves the list
			// without an adapter from here.
			dbHelper.close();
		}

	}

	/**
	 * Prepare UI for match list screen.
	 * 
	 * @return nothing.
	 */
	private void prepareViews() {
		// The match list is looked up in every case. All other views in this method are looked up
		// only for the notification tab.
		lvMatchListList = (SectionListView) findViewById(R.id.lv_initial_tabs_match_tab_listing_matchlist);

		if (mShowNotificationOptions) {
			rgOptions = (RadioGroup) findViewById(R.id.rg_my_teams);
			rbNotifications = (RadioButton) findViewById(R.id.rb_my_teams);
			rbMatches = (RadioButton) findViewById(R.id.rb_my_matches);

			rgOptions.setVisibility(View.VISIBLE);

			// Tab labels come from LanguageUtility by resource name, so they follow the app's
			// language setting.
			rbNotifications.setText(LanguageUtility.getLanguageSettings()
					.getStringResourceByName(mActivity, "Notifications"));
			rbMatches.setText(LanguageUtility.getLanguageSettings()
					.getStringResourceByName(mActivity, "Matches"));
			notificationScrollView = (StickyScrollView) findViewById(R.id.ScrollView);

			TextView tvOptions = (TextView) findViewById(R.id.tv_competion_list_attacking_section_header_text);

			tvOptions.setTypeface(FontSetter.getFontSetter(mActivity).setfont(
					"TitilliumWeb-BoldItalic.ttf"));
			cbNewsArticles = (CheckBox) findViewById(R.id.cb_news_article_notification);
			cbPreMatch = (CheckBox) findViewById(R.id.cb_pre_match_facts_notification);
			cbKickOff = (CheckBox) findViewById(R.id.cb_match_kickoff_notification);
			cbStartingLineups = (CheckBox) findViewById(R.id.cb_starting_lineups_notification);
			cbLieGoals = (CheckBox) findViewById(R.id.cb_live_goals_notification);
			cbRedCards = (CheckBox) findViewById(R.id.cb_red_cards_notification);
			cbHalfTimeScores = (CheckBox) findViewById(R.id.cb_half_time_scores_notification);
			cbFullTimeScroes = (CheckBox) findViewById(R.id.cb_full_time_scores_notification);

			rbNotifications.setTypeface(FontSetter.getFontSetter(mActivity)
					.setfont("TitilliumWeb-SemiBold.ttf"));
			rbMatches.setTypeface(FontSetter.getFontSetter(mActivity).setfont(
					"TitilliumWeb-SemiBold.ttf"));
			cbNewsArticles.setTypeface(FontSetter.getFontSetter(mActivity)
					.setfont("TitilliumWeb-Regular.ttf"));
			cbPreMatch.setTypeface(FontSetter.getFontSetter(mActivity).setfont(
					"TitilliumWeb-Regular.ttf"));
			cbKickOff.setTypeface(FontSetter.getFontSetter(mActivity).setfont(
					"TitilliumWeb-Regular.ttf"));
			cbStartingLineups.setTypeface(FontSetter.getFontSetter(mActivity)
					.setfont("TitilliumWeb-Regular.ttf"));
			cbLieGoals.setTypeface(FontSetter.getFontSetter(mActivity)
					.setfont("TitilliumWeb-Regular.ttf"));
			cbRedCards.setTypeface(FontSetter.getFontSetter(mActivity).setfont(
					"TitilliumWeb-Regular.ttf"));
			cbHalfTimeScores.setTypeface(FontSetter.getFontSetter(mActivity)
					.setfont("TitilliumWeb-Regular.ttf"));
			cbFullTimeScroes.setTypeface(FontSetter.getFontSetter(mActivity)
					.setfont("TitilliumWeb-Regular.ttf"));

			// Initial states come from the team's integer flags: 1 checks a box and any other
			// value unchecks it. They are set before any listener is attached, so this setup
			// writes nothing to the database or the push tags.
			if (mTeam.articleListingNotification == 1) {
				cbNewsArticles.setChecked(true);
			} else {
				cbNewsArticles.setChecked(false);
			}
			if (mTeam.preMatchNotification == 1) {
				cbPreMatch.setChecked(true);
			} else {
				cbPreMatch.setChecked(false);
			}
			if (mTeam.kickoffNotification == 1) {
				cbKickOff.setChecked(true);
			} else {
				cbKickOff.setChecked(false);
			}
			if (mTeam.lineupsNotificatons == 1) {
				cbStartingLineups.setChecked(true);
			} else {
				cbStartingLineups.setChecked(false);
			}
			if (mTeam.liveGoalsNotifications == 1) {
				cbLieGoals.setChecked(true);
			} else {
				cbLieGoals.setChecked(false);
			}
			if (mTeam.redCardsNotifications == 1) {
				cbRedCards.setChecked(true);
			} else {
				cbRedCards.setChecked(false);
			}
			if (mTeam.halfTimeScoreNotifications == 1) {
				cbHalfTimeScores.setChecked(true);
			} else {
				cbHalfTimeScores.setChecked(false);
			}
			if (mTeam.fullTimeScoresNotifications == 1) {
				cbFullTimeScroes.setChecked(true);
			} else {
				cbFullTimeScroes.setChecked(false);
			}
			// Switches between the two tabs. Notifications checked shows the settings scroll view
			// and hides the list; unchecked does the reverse.
			rbNotifications
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							rgOptions.setVisibility(View.VISIBLE);
							if (isChecked) {
								notificationScrollView
										.setVisibility(View.VISIBLE);
								lvMatchListList.setVisibility(View.GONE);
							} else {
								notificationScrollView.setVisibility(View.GONE);
								lvMatchListList.setVisibility(View.VISIBLE);
							}
						}
					});
			// Makes Matches the starting tab. In the group this unchecks Notifications, whose
			// listener fires only if it was checked before.
			rbMatches.setChecked(true);

			// Each checkbox listener follows the same three steps: store the flag in the
			// favourite-team table, read the current push tag set, then add or remove this team's
			// tag for that kind and write the whole set back. Ticking this box for team 12 adds
			// baseTag + ".12.NEWS", and unticking it removes that same string.
			cbNewsArticles
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// The database is opened for each write and closed right after, so no
							// connection stays open between taps.
							dbHelperForFavTable.getWritableDatabase();
							dbHelperForFavTable
									.updateNotificationValue(
											AppDataBase.fav_teams_news_articles,
											isChecked, mTeam);
							dbHelperForFavTable.close();
							Set<String> tags = new HashSet<String>();
							tags = UAirship.shared().getPushManager().getTags();
							if (isChecked) {
								tags.add(baseTag+"."+mTeam.TeamId+".NEWS");
							}
							else{
								tags.remove(baseTag+"."+mTeam.TeamId+".NEWS");
							}
							UAirship.shared().getPushManager().setTags(tags);
						}
					});

			// Pre-match tags also carry the locale in lower case. For team 12 with locale "EN" the
			// tag ends ".12.PREMATCH_en".
			cbPreMatch
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							dbHelperForFavTable.getWritableDatabase();
							dbHelperForFavTable.updateNotificationValue(
									AppDataBase.fav_teams_prematch, isChecked,
									mTeam);
							dbHelperForFavTable.close();
							Set<String> tags = new HashSet<String>();
							tags = UAirship.shared().getPushManager().getTags();
							if (isChecked) {
								// The locale is read at every change, so unticking removes the tag
								// for the current locale.
								tags.add(baseTag+"."+mTeam.TeamId+".PREMATCH_"+LanguageUtility.getLocale(mActivity).toLowerCase());
							}
							else{
								tags.remove(baseTag+"."+mTeam.TeamId+".PREMATCH_"+LanguageUtility.getLocale(mActivity).toLowerCase());
							}
							UAirship.shared().getPushManager().setTags(tags);
						}
					});

			// Kick-off uses the suffix KICKOFF, with no locale part.
			cbKickOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					dbHelperForFavTable.getWritableDatabase();
					dbHelperForFavTable.updateNotificationValue(
							AppDataBase.fav_teams_kickoff, isChecked, mTeam);
					dbHelperForFavTable.close();
					Set<String> tags = new HashSet<String>();
					tags = UAirship.shared().getPushManager().getTags();
					if (isChecked) {
						tags.add(baseTag+"."+mTeam.TeamId+".KICKOFF");
					}
					else{
						tags.remove(baseTag+"."+mTeam.TeamId+".KICKOFF");
					}
					UAirship.shared().getPushManager().setTags(tags);
				}
			});

			// Starting line-ups map to the suffix LINEUPS.
			cbStartingLineups
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							dbHelperForFavTable.getWritableDatabase();
							dbHelperForFavTable.updateNotificationValue(
									AppDataBase.fav_teams_lineups, isChecked, mTeam);
							dbHelperForFavTable.close();
							Set<String> tags = new HashSet<String>();
							tags = UAirship.shared().getPushManager().getTags();
							if (isChecked) {
								tags.add(baseTag+"."+mTeam.TeamId+".LINEUPS");
							}
							else{
								tags.remove(baseTag+"."+mTeam.TeamId+".LINEUPS");
							}
							UAirship.shared().getPushManager().setTags(tags);
						}
					});

			// The live goals flag maps to the suffix GOALS.
			cbLieGoals.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					dbHelperForFavTable.getWritableDatabase();
					dbHelperForFavTable.updateNotificationValue(
							AppDataBase.fav_teams_live_goals, isChecked, mTeam);
					dbHelperForFavTable.close();
					Set<String> tags = new HashSet<String>();
					tags = UAirship.shared().getPushManager().getTags();
					if (isChecked) {
						tags.add(baseTag+"."+mTeam.TeamId+".GOALS");
					}
					else{
						tags.remove(baseTag+"."+mTeam.TeamId+".GOALS");
					}
					UAirship.shared().getPushManager().setTags(tags);
				}
			});

			// Red cards map to the suffix REDCARD.
			cbRedCards.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					dbHelperForFavTable.getWritableDatabase();
					dbHelperForFavTable.updateNotificationValue(
							AppDataBase.fav_teams_red_card, isChecked, mTeam);
					dbHelperForFavTable.close();
					Set<String> tags = new HashSet<String>();
					tags = UAirship.shared().getPushManager().getTags();
					if (isChecked) {
						tags.add(baseTag+"."+mTeam.TeamId+".REDCARD");
					}
					else{
						tags.remove(baseTag+"."+mTeam.TeamId+".REDCARD");
					}
					UAirship.shared().getPushManager().setTags(tags);
				}
			});

			// Half-time scores map to the suffix HT.
			cbHalfTimeScores
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							dbHelperForFavTable.getWritableDatabase();
							dbHelperForFavTable.updateNotificationValue(
									AppDataBase.fav_teams_half_time_score,
									isChecked, mTeam);
							dbHelperForFavTable.close();
							Set<String> tags = new HashSet<String>();
							tags = UAirship.shared().getPushManager().getTags();
							if (isChecked) {
								
								tags.add(baseTag+"."+mTeam.TeamId+".HT");
							}
							else{
								tags.remove(baseTag+"."+mTeam.TeamId+".HT");
							}
							UAirship.shared().getPushManager().setTags(tags);
						}
					});

			// Full-time scores map to the suffix FT, the last of the eight tag kinds on this
			// screen.
			cbFullTimeScroes
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							dbHelperForFavTable.getWritableDatabase();
							dbHelperForFavTable.updateNotificationValue(
									AppDataBase.fav_teams_full_time_score,
									isChecked, mTeam);
							dbHelperForFavTable.close();
							Set<String> tags = new HashSet<String>();
							tags = UAirship.shared().getPushManager().getTags();
							if (isChecked) {
								tags.add(baseTag+"."+mTeam.TeamId+".FT");
							}
							else{
								tags.remove(baseTag+"."+mTeam.TeamId+".FT");
							}
							UAirship.shared().getPushManager().setTags(tags);
						}
					});
		}
	}

	/**
	 * Returns the instance set in onCreate. It is null before any creation and after that
	 * instance's onDestroy.
	 */
	public static TeamMatchesListActivityForAllCompetitions getTeamMatchesListActivity() {
		return instance;
	}

	@Override
	public void onDestroy() {
		// Cleared only while it still points at this activity, so destroying an older instance
		// does not drop a newer one's reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Prepare action bar.
	 * 
	 * @return nothing.
	 */
	private void prepareActionBar() {
		ActionBar actionBar = getSupportActionBar();
		// The custom layout replaces the standard bar. The flags below turn off home, up, title
		// and logo, so only the custom view shows.
		actionBar.setCustomView(R.layout.action_bar_layout_for_match_overview);

		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
				| ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		tvTitle = (TextView) mActivity
				.findViewById(R.id.tv_action_bar_match_overview_text);
		// The title is the team name, which is another reason mTeam must be set before this runs.
		tvTitle.setText(mTeam.teamName);
		tvTitle.setTypeface(FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-BoldItalic.ttf"));

		TextView tvKey = (TextView) mActivity
				.findViewById(R.id.tv_action_bar_match_key_text);
		// The key label and both dividers are hidden because this screen uses only the title and
		// the back icon.
		tvKey.setVisibility(View.GONE);
		View tvDivider = (View) mActivity
				.findViewById(R.id.tv_action_bar_match_navigation_divider);
		tvDivider.setVisibility(View.GONE);
		View tvKeyDivider = (View) mActivity
				.findViewById(R.id.tv_action_bar_match_key_divider);
		tvKeyDivider.setVisibility(View.GONE);

		ivBack = (ImageView) mActivity
				.findViewById(R.id.iv_action_bar_match_overview_back);
		// Back taps are routed to this activity's onClick.
		ivBack.setOnClickListener(this);

		ivNavigation = (ImageView) mActivity
				.findViewById(R.id.iv_action_bar_match_overview_navigation);
		ivNavigation.setVisibility(View.GONE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Only the back icon's id is handled. Clicks from any other view fall through and do
		// nothing.
		switch (v.getId()) {
		case R.id.iv_action_bar_match_overview_back:
			mActivity.finish();
			// Uses the same fade pair as onBackPressed, so both ways of leaving look alike.
			mActivity.overridePendingTransition(R.anim.fade_in,
					R.anim.fade_out);
			break;
		}
	}

	/**
	 * On back pressed.
	 * 
	 * @return nothing.
	 */
	@Override
	public void onBackPressed() {
		// Finishes with a fade, the same way as the action bar back icon.
		finish();
		this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * when match list item is clicked.
	 * 
	 * @param section
	 *            the section
	 * @param position
	 *            the position
	 * @return nothing.
	 */
	public void matchListItemClicked(int section, int position) {
		// Set first, so an interstitial is armed even when the tap ends in a toast. onResume loads
		// it on the next resume.
		ShowAds = true;
		try{
			// section indexes the map's date keys in insertion order and position picks the row
			// within that date. With dates [d1, d2], section 1 position 0 is the first match of
			// d2. A null status shows the not-available toast instead of navigating.
			if(mHashmap.get(mHashmap.keySet()
					.toArray()[section]).get(position).status != null){
		
		// A fixture whose status is "prematch" (compared without case) opens only if match facts
		// exist for its id, season and current locale.
		if(mHashmap.get(mHashmap.keySet()
				.toArray()[section]).get(position).status.equalsIgnoreCase("prematch")){
			// A separate helper on the same match database, opened and closed around this single
			// query.
			AppDataBase dbHelper1 = new AppDataBase(mActivity,
					AppConstants.ALL_COMP_DB, null,
					AppConstants.DATABASE_VERSION);
			dbHelper1.getWritableDatabase();
				List<String> matchFactsList =  dbHelper1.getMatchFacts(
				mHashmap.get(mHashmap.keySet().toArray()[section]).get(position).id,
				mHashmap.get(mHashmap.keySet().toArray()[section]).get(position).season,
				LanguageUtility.getLocale(mActivity));
		
			dbHelper1.close();
			// With no facts, the toast is shown and the method returns before navigating.
			if(matchFactsList.size() == 0){
			Toast.makeText(mActivity, mActivity.getString(R.string.info_not_available), Toast.LENGTH_SHORT).show();
			return;
			}
		}
				
		// Passes the selected match, an empty string and that section's date key to the details
		// screen.
		navigate()
				.navigateToMatchDetailsActivity(
						mHashmap.get(mHashmap.keySet().toArray()[section]).get(
								position), "", mHashmap.keySet()
								.toArray()[section].toString());
			}
			else{
				Toast.makeText(mActivity, mActivity.getString(R.string.info_not_available), Toast.LENGTH_SHORT).show();

				}

		}catch(Exception e){
			// Any exception, such as a section or position outside the map or list, is printed and
			// the tap does nothing more.
			e.printStackTrace();
		}

	}
	
	// //Ad display on Resume

		@Override
		public void onResume() {
			super.onResume();
			// Reset before loading, so each armed tap yields at most one interstitial request.
			if(ShowAds){
				ShowAds = false;
				loadInterstitialAd();
			}
		}

		
		
		/**
		 * Method to initialize interstetial ad.
		 * 
		 * @return nothing
		 */
		private void loadInterstitialAd() {// Interstetial Ad
			// The handler is bound to the thread that calls this, the UI thread from onResume, and
			// the request starts 200 ms later.
			adHandler = new Handler();
			adHandler.postDelayed(new Runnable() {
				public void run() {
					try {
						// A new interstitial is built each time. Its ad unit is AD_ID plus "home",
						// the same string logged as the event label.
						interstitial = new PublisherInterstitialAd(mActivity);
						// Insert the Ad Unit ID
						interstitial.setAdUnitId(AppConstants.AD_ID + "home");

						// Create ad request.
						adRequestInterstitial = new PublisherAdRequest.Builder()
								.build();
						// Begin loading your interstitial.
						interstitial.loadAd(adRequestInterstitial);

						GoogleAnalyticUtil
								.getGoogleAnalytics(mActivity)
								.setEvent(
										mActivity.getResources().getString(
												R.string.ga_advert),
										mActivity.getResources().getString(
												R.string.ga_interstitial)
												+ mActivity.getResources().getString(
														R.string.ga_requested),
										AppConstants.AD_ID + "home");
						// The ad is shown as soon as it finishes loading, with no further check.
						interstitial.setAdListener(new AdListener() {
							public void onAdLoaded() {
								super.onAdLoaded();
								interstitial.show();

							}

							@Override
							public void onAdFailedToLoad(int errorCode) {
								// A failed load only reaches the base class; nothing is retried or
								// logged here.
								super.onAdFailedToLoad(errorCode);
							}

							/** Called when the ad is closed and returns to the app. */
							@Override
							public void onAdClosed() {
								super.onAdClosed();

							}

							/** Called when the ad is opened. */
							@Override
							public void onAdOpened() {
								// Logs a displayed event when the interstitial opens, alongside
								// the requested event sent when loading began.
								GoogleAnalyticUtil
										.getGoogleAnalytics(mActivity)
										.setEvent(
												mActivity
														.getResources()
														.getString(
																R.string.ga_advert),
												mActivity
														.getResources()
														.getString(
																R.string.ga_interstitial)
														+ mActivity
																.getResources()
																.getString(
																		R.string.ga_displayed),
												AppConstants.AD_ID + "home");
								super.onAdOpened();
							}

						});
					} catch (Exception e) {
					}
				}

			}, 200);
		}
}
