/*
 * Shows the matches of one competition season as a sectioned list, with one section per local
 * date, and opens match details when a row is tapped. onCreate builds the view and the action bar,
 * then starts a load chain. If the activity's schemaCreated flag is false, it asks
 * CommonController to create the schema. createSchema and getCompDataResponse receive the finished
 * CommonController and continue the chain. getDataForTables either reads the local database or
 * starts a download, and getDataFromDb groups the rows and fills the list. A tap sets a flag that
 * makes the next onResume load an interstitial ad.
 */
package com.privibex.statszone.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privibex.core.CommonController;
import com.privibex.model.AppDataBase;
import com.privibex.model.MatchModel;
import com.privibex.statszone.R;
import com.privibex.statszone.adapters.MatchTabMatchListAdapter;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.CheckNetworkStatus;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.GoogleAnalyticUtil;
import com.privibex.statszone.utils.LanguageUtility;
import com.privibex.statszone.utils.OplyticsUtil;
import com.privibex.statszone.utils.SectionListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Lists the matches of a competition, grouped by local date
 */
public class SecondaryTabsMatchListingFragment extends SecondaryTabsBaseFragment
		implements View.OnClickListener {

	private View mainView;
	/**
	 * Static handle to the most recently created fragment, returned by
	 * getSecondaryTabsMatchesListingFragment. onDestroy clears it only while it still refers to
	 * this fragment, so destroying an older fragment leaves a newer one's reference in place.
	 */
	public static SecondaryTabsMatchListingFragment instance;
	private AppDataBase dbHelper;
	private SectionListView lvMatchListList;
	/**
	 * Strings handed to CommonController together with the activity when schema creation or the
	 * data download is started.
	 */
	private String methodCreateSchema = "createSchemaFromListing",
			methodGetCompData = "getCompDataResponseFromListing";

	private List<MatchModel> matchList = new ArrayList<MatchModel>();
	private TextView tvTitle;
	private ImageView ivBack, ivNavigation;
	/**
	 * Matches grouped by date. A LinkedHashMap keeps keys in first-seen order, and
	 * matchListItemClicked relies on that order to turn a section index back into a date.
	 */
	private LinkedHashMap<String, List<MatchModel>> mHashmap = new LinkedHashMap<String, List<MatchModel>>();
	/**
	 * Distinct local dates, in the order they first appear in matchList.
	 */
	private List<String> dates = new ArrayList<String>();
	private PublisherInterstitialAd interstitial;
	private PublisherAdRequest adRequestInterstitial;
	/**
	 * Set by a row tap and consumed by onResume, so one ad request follows each tap once the
	 * screen resumes.
	 */
	private boolean ShowAds;
	private Handler adHandler;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;
		// The database file name is the competition id, a hyphen, the season id and ".db". For
		// example, competition 8 and season 2015 give "8-2015.db", and the same name goes to the
		// schema and download calls.
		dbHelper = new AppDataBase(mActivity, mActivity.mComp.competition_id
				+ "-" + mActivity.mComp.season_id + ".db", null,
				AppConstants.DATABASE_VERSION);

		// The view is inflated here, and onCreateView only returns it, so prepareViews and the
		// data load below already have the list view to work with.
		mainView = LayoutInflater.from(getActivity()).inflate(
				R.layout.initial_tabs_matches_tab_listing, null);

		prepareActionBar();
		prepareViews();
		// When the schema is not yet marked as created, loading waits until createSchema is called
		// with the result.
		if (mActivity.schemaCreated) {
			getDataForTables();
		} else {
			new CommonController(mActivity, methodCreateSchema)
					.createCompSpecificSchema(mActivity.mComp.competition_id
							+ "-" + mActivity.mComp.season_id + ".db");
		}

		OplyticsUtil
				.getOplytics()
				.sendScreen(
						mActivity,
						mActivity.getString(R.string.ga_competitions) + "/"
								+ mActivity.getString(R.string.ga_matches)
								+ "/" + mActivity.mComp.name);

		GoogleAnalyticUtil
				.getGoogleAnalytics(mActivity)
				.setScreen(
						mActivity.getString(R.string.ga_competitions) + "/"
								+ mActivity.getString(R.string.ga_matches)
								+ "/" + mActivity.mComp.name);
	}

	private void prepareViews() {
		lvMatchListList = (SectionListView) mainView
				.findViewById(R.id.lv_initial_tabs_match_tab_listing_matchlist);
	}

	public void createSchema(Object object) {
		CommonController mCommonController = (CommonController) object;
		// An empty exception string means success. Any other text is shown as the error, and the
		// flag is left false so a later onCreate tries to create the schema again.
		if (mCommonController.exception.equalsIgnoreCase("")) {
			mActivity.schemaCreated = true;
			getDataForTables();
		} else {
			CheckNetworkStatus.getInstance(mActivity).showError(mActivity,
					mActivity, mCommonController.exception);
			mActivity.schemaCreated = false;
		}
	}

	/**
	 * Reads the local database once the competition data has been downloaded. Otherwise it starts
	 * the download when online, or shows an error when offline without retrying.
	 */
	private void getDataForTables() {

		if (mActivity.gotCompetitionData) {
			getDataFromDb();
		} else {
			if (CheckNetworkStatus.getInstance(mActivity).isOnline()) {
				new CommonController(mActivity, methodGetCompData)
						.getCompSpecificDb(mActivity.mComp.competition_id + "-"
								+ mActivity.mComp.season_id + ".db",
								mActivity.mComp.competition_id,
								mActivity.mComp.season_id);

			} else {
				CheckNetworkStatus.getInstance(mActivity).showError(mActivity,
						mActivity, "No network available");
			}
		}
	}

	public void getCompDataResponse(Object object) {
		CommonController mCommonController = (CommonController) object;
		// The flag is set before the result is checked and reset on error, so it stays true only
		// after a successful download.
		mActivity.gotCompetitionData = true;
		if (mCommonController.exception.equalsIgnoreCase("")) {
			getDataFromDb();
		} else {
			CheckNetworkStatus.getInstance(mActivity).showError(mActivity,
					mActivity, mCommonController.exception);
			mActivity.gotCompetitionData = false;
		}
	}

	/**
	 * Opens the competition database, reads every match and builds one list per distinct
	 * localDate. The finally block closes the helper whether or not reading failed.
	 */
	private void getDataFromDb() {
		try {
			dbHelper.getWritableDatabase();
			matchList = dbHelper.getCompMatchList();

			// collect distinct dates
			for (MatchModel match : matchList) {
				if (!dates.contains(match.localDate)) {
					dates.add(match.localDate);
				}
			}

			// Example: matches dated A, B, A give dates [A, B], then A → [first, third] and B →
			// [second]. The comparison here ignores case.
			for (String date : dates) {
				List<MatchModel> lsMatches = new ArrayList<MatchModel>();
				for (MatchModel match : matchList) {
					if (match.localDate.equalsIgnoreCase(date))
						lsMatches.add(match);
				}
				mHashmap.put(date, lsMatches);
			}
			// With no matches, no adapter is set and the list is left as it was.
			if (mHashmap.size() > 0)
				lvMatchListList
						.setAdapter(new MatchTabMatchListAdapter(mActivity,
								null, mActivity, mHashmap));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while reading or grouping ends here and shows the generic error string.
			CheckNetworkStatus.getInstance(mActivity).showError(mActivity,
					mActivity, mActivity.getString(R.string.something_wrong));
		} finally {
			dbHelper.close();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return mainView;
	}

	private void prepareActionBar() {
		ActionBar actionBar = mActivity.getSupportActionBar();
		actionBar.setCustomView(R.layout.action_bar_layout_for_match_overview);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
				| ActionBar.DISPLAY_SHOW_HOME);

		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);

		// text
		tvTitle = (TextView) mActivity
				.findViewById(R.id.tv_action_bar_match_overview_text);
		// The title is the name, the season and the next year: season_id "2015" gives "Name
		// 2015/2016". Integer.parseInt throws if season_id is not a whole number.
		tvTitle.setText(mActivity.mComp.name
				+ " "
				+ mActivity.mComp.season_id
				+ "/"
				+ (Integer.parseInt(mActivity.mComp.season_id) + 1));
		tvTitle.setTypeface(FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-BoldItalic.ttf"));
		tvTitle.setTextSize(16);

		// key
		TextView tvKey = (TextView) mActivity
				.findViewById(R.id.tv_action_bar_match_key_text);
		// The key text, both dividers and the navigation icon are hidden, leaving only the title
		// and the back button in the shared action bar layout.
		tvKey.setVisibility(View.GONE);
		mActivity.findViewById(R.id.tv_action_bar_match_navigation_divider)
				.setVisibility(View.GONE);
		mActivity.findViewById(R.id.tv_action_bar_match_key_divider)
				.setVisibility(View.GONE);

		// back
		ivBack = (ImageView) mActivity
				.findViewById(R.id.iv_action_bar_match_overview_back);
		ivBack.setOnClickListener(this);

		// navigation
		ivNavigation = (ImageView) mActivity
				.findViewById(R.id.iv_action_bar_match_overview_navigation);
		ivNavigation.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_action_bar_match_overview_back:
			// Back closes the whole host activity with a fade transition.
			mActivity.finish();
			mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * Returns instance of this fragment
	 * 
	 * @return SecondaryTabsMatchListingFragment SecondaryTabsMatchListingFragment
	 *         instance
	 */
	public static SecondaryTabsMatchListingFragment getSecondaryTabsMatchesListingFragment() {
		return instance;
	}

	/**
	 * Called when list is clicked
	 * 
	 * @param section
	 *            section of list clicked
	 * @param position
	 *            clicked position of list
	 */
	public void matchListItemClicked(int section, int position) {

		// The flag is set before any check, so the ad is requested on the next resume even when
		// the tap only shows a toast.
		ShowAds = true;
		try {
			// The section index is mapped to a date by its position in the map's key order, and
			// position then picks the match within that date.
			String season = mHashmap
					.get(mHashmap.keySet().toArray()[section]).get(position).season;
			if (mHashmap.get(mHashmap.keySet().toArray()[section])
					.get(position).status != null) {
				// Only pre-match rows get an extra check: the match-facts lookup in the
				// all-competitions database must return at least one entry. Otherwise a toast is
				// shown and nothing opens.
				if (mHashmap.get(mHashmap.keySet().toArray()[section])
						.get(position).status.equalsIgnoreCase("prematch")) {
					AppDataBase allCompDbHelper = new AppDataBase(mActivity,
							AppConstants.ALL_COMP_DB, null,
							AppConstants.DATABASE_VERSION);
					allCompDbHelper.getWritableDatabase();
					// Facts are looked up by match id, season and the current locale.
					List<String> myHistoryList = allCompDbHelper
							.getMatchFacts(
									mHashmap.get(
											mHashmap.keySet().toArray()[section])
											.get(position).id,
									season, LanguageUtility.getLocale(mActivity));
					allCompDbHelper.close();
					if (myHistoryList.size() == 0) {
						Toast.makeText(mActivity,
								mActivity.getString(R.string.info_not_available),
								Toast.LENGTH_SHORT).show();
						return;
					}
				}

				// Opens the details for the chosen match, passing an empty string and the
				// section's date key.
				navigate().navigateToMatchDetailsActivity(
						mHashmap.get(mHashmap.keySet().toArray()[section]).get(
								position), "",
						mHashmap.keySet().toArray()[section].toString());
			} else {
				// A match without a status cannot be opened, so a toast is shown instead.
				Toast.makeText(mActivity,
						mActivity.getString(R.string.info_not_available),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Any exception, such as an out-of-range section or position, is printed and the tap
			// has no further effect.
			e.printStackTrace();

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared first, so each tap leads to only one ad load.
		if (ShowAds) {
			ShowAds = false;
			loadInterstitialAd();
		}
	}

	private void loadInterstitialAd() {
		// Create the interstitial.
		interstitial = new PublisherInterstitialAd(mActivity);
		// The ad unit id is AD_ID with "home" appended.
		interstitial.setAdUnitId(AppConstants.AD_ID + "home");
		adHandler = new Handler();

		// The request is built and sent 200 ms later through a Handler created on the calling
		// thread. Each request logs a "requested" analytics event.
		adHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Create ad request.
				adRequestInterstitial = new PublisherAdRequest.Builder().build();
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

				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						// The ad is shown as soon as it loads. Load failure and closing only call
						// the base listener.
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
						// Logs a "displayed" event when the ad opens, using the same category and
						// ad unit as the "requested" event.
						GoogleAnalyticUtil
								.getGoogleAnalytics(mActivity)
								.setEvent(
										mActivity.getResources().getString(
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
			}
		}, 200);

	}
}
