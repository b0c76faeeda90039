/*
 * Shows the matches stored locally for one date at a time, grouped by competition, with a header
 * bar for stepping between dates. onCreate opens an AppDataBase and creates the adapter over
 * mHashmap. setupDateData then loads the stored dates, picks the current date or the one the
 * database returns before it, fills mHashmap through getMatchListFromDb and adds the date header.
 * The refresh icon clears the shown list and asks CommonController to download the data again, and
 * getAllCompDbResponse reruns setupDateData. matchListItemClicked checks prematch facts before
 * navigating, and sets a flag so the next onResume loads an interstitial ad after a short delay.
 */
package com.privibex.statszone.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("null")
public class InitialTabsMatchesTabListing extends InitialTabsBaseFragment implements View.OnClickListener{

	/**
	 * Set by matchListItemClicked and cleared by onResume, so one ad request follows each item tap
	 * that precedes a resume.
	 */
	private boolean ShowAds;
	/**
	 * Static handle set in onCreate and returned by getInitialTabsMatchesTabListingFragment; it
	 * points at the most recently created instance.
	 */
	private static InitialTabsMatchesTabListing instance;
	/**
	 * Index into datesList of the shown date; 0 also makes setupDateData look for the current
	 * date, and negative values are clamped to 0 where used.
	 */
	private int dateIndex=0;
	/**
	 * This is the root view for the this internal tab fragment.
	 * This internal consist listview for the dates and other headers
	 * all is managed in a listview and added in this root view.
	 */
	private View mainView;

	private List<String> datesList = new ArrayList<String>();
	private List<MatchModel> matchList = new ArrayList<MatchModel>();
	/**
	 * Competition id to its matches for the shown date; the adapter holds this same map, so it is
	 * refilled in place and the adapter is then notified.
	 */
	private LinkedHashMap<String, List<MatchModel>> mHashmap = new LinkedHashMap<String, List<MatchModel>>();

	private SectionListView lvMatchListList;

	private RelativeLayout header;
	private TextView tvSelectedDate;
	private ImageView ivRefresh;

	private MatchTabMatchListAdapter matchListAdapter;
	private AppDataBase dbHelper;
	/**
	 * Name passed to CommonController for the refresh request; it equals the name of the
	 * getAllCompDbResponse method in this class.
	 */
	private String getAllCompDb="getAllCompDbResponse";
	
	private PublisherInterstitialAd interstitial;
	private PublisherAdRequest adRequestInterstitial;
	private Handler adHandler;

	public static InitialTabsMatchesTabListing getInitialTabsMatchesTabListingFragment(){
		return instance;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return mainView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance=this;
		mainView = LayoutInflater.from(getActivity()).inflate(
				R.layout.initial_tabs_matches_tab_listing, null);
		// The database is opened and closed around each query instead of being held open.
		dbHelper = new AppDataBase(mActivity, AppConstants.ALL_COMP_DB, null, AppConstants.DATABASE_VERSION);

		// Bound to mHashmap before the first load, so later loads only refill the map and call
		// notifyDataSetChanged.
		matchListAdapter = new MatchTabMatchListAdapter(mActivity, mActivity, null, mHashmap);

		prepareActionBar();
		prepareViews();
		setupDateData();
		
		
		interstitial = new PublisherInterstitialAd(mActivity);
		interstitial.setAdUnitId(AppConstants.AD_ID+"home");
		
		GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setScreen(mActivity.getString(R.string.ga_home));
		OplyticsUtil.getOplytics().sendScreen(mActivity,mActivity.getString(R.string.ga_home));

	}


	private void prepareActionBar() {
		ActionBar mActionBar = mActivity.getSupportActionBar();
		if(mActionBar!=null)
		{	mActionBar.setCustomView(R.layout.action_bar_layout_with_settings);
			mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
			mActionBar.setDisplayHomeAsUpEnabled(false);
			mActionBar.setDisplayShowHomeEnabled(false);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayUseLogoEnabled(false);
			ivRefresh = (ImageView) mActivity.findViewById(R.id.iv_actionbar_settings);
			ivRefresh.setVisibility(View.VISIBLE);
			mActivity.findViewById(R.id.iv_actionbar_settings_divider).setVisibility(View.VISIBLE);
	        ivRefresh.setOnClickListener(this);
	        mActivity.findViewById(R.id.iv_betvector_logo).setVisibility(View.GONE);
	        
	        mActivity.getSharedPreferences("APP_DATA", Context.MODE_PRIVATE);
		}
	}

	private void prepareViews() {
		lvMatchListList = (SectionListView)mainView.findViewById(R.id.lv_initial_tabs_match_tab_listing_matchlist);
		
	}
	private void setupDateData() {

		// Any exception here is printed and swallowed; with no stored dates, datesList.get in
		// getMatchListFromDb throws, so neither the header nor the adapter is set.
		try {
			dbHelper.getWritableDatabase();
			datesList.clear();
			datesList.addAll(dbHelper.getAllDates());
			dbHelper.close();

			// A nonzero index is kept as is; at 0, either on first load or after refresh, the
			// current date is looked for.
			if (dateIndex == 0) {
				// Dates are compared as zero-padded year-month-day strings, so stored dates must
				// use the same form to match.
				if (datesList.contains(getCurrentDate()))
					dateIndex = datesList.indexOf(getCurrentDate());


				else {
					dbHelper.getWritableDatabase();

					String preDate = dbHelper
							.getPriviousDate(getCurrentDate());
					dbHelper.close();
			
					// If the returned date is not in datesList, indexOf gives -1, which
					// getMatchListFromDb and getFormatedDate clamp to 0.
					dateIndex = datesList.indexOf(preDate);
				}
			}

			getMatchListFromDb();

			// The header with the date and arrows is only added when at least one date exists.
			if (datesList.size() > 0) {
				LayoutInflater inflater = (LayoutInflater) mActivity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				header = (RelativeLayout) inflater.inflate(
						R.layout.match_list_date_bar, null);

				tvSelectedDate = (TextView) header
						.findViewById(R.id.tv_match_list_date);
				tvSelectedDate.setText(getFormatedDate(dateIndex).toString()
						.toUpperCase());
				
				FontSetter mf=FontSetter.getFontSetter(mActivity);
				Typeface tf=mf.setfont("TitilliumWeb-SemiBold.ttf");
				tvSelectedDate.setTypeface(tf);

				// The refresh path removes this header before the rebuild, so another call here
				// does not stack a second date bar.
				lvMatchListList.addHeaderView(header);
				// setting previous date and next date.
				ImageView ivPreviousDate = (ImageView) header
						.findViewById(R.id.iv_match_list_previous_date);
				ivPreviousDate.setOnClickListener(this);
				ImageView ivNextDate = (ImageView) header
						.findViewById(R.id.iv_match_list_next_date);
				ivNextDate.setOnClickListener(this);			
			}

			lvMatchListList.setAdapter(matchListAdapter);
			matchListAdapter.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// getting list of all matches from local storage...
	private void getMatchListFromDb() {

			dbHelper.getWritableDatabase();
			matchList.clear();
			// Clamps the -1 that indexOf can leave, so the first stored date is shown instead.
			if(dateIndex<0){
				dateIndex=0;
			}
			matchList.addAll(dbHelper.getMatchList(datesList.get(dateIndex)));
			dbHelper.close();
			
			// group matches by competition id
			List<String> comp_id=new ArrayList<String>();
			// The first pass collects distinct competition ids in first-seen order, and the second
			// fills each id's list, so sections follow the order the database returns matches.
			for(int indes=0;indes<matchList.size();indes++)
			{
				if(!comp_id.contains(matchList.get(indes).competition_id))
					comp_id.add(matchList.get(indes).competition_id);
			}
			// Cleared before refilling so that competitions from the previously shown date do not
			// remain.
			mHashmap.clear();
			
			for (String key:comp_id) {
				List<MatchModel> tempMatchList = new ArrayList<MatchModel>();
				for(int indes=0;indes<matchList.size();indes++)
				{
					if(matchList.get(indes).competition_id.equalsIgnoreCase(key))
						tempMatchList.add(	matchList.get(indes));
				}
				mHashmap.put(key, tempMatchList);
			}
	}



	private String getCurrentDate() {
		// Locale.US keeps the digits ASCII, so the result compares equal to stored dates on any
		// device locale.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		String currentDate = simpleDateFormat.format(new Date());
		return currentDate;
	}

	// get formatted date string as weekday, day and month name, e.g. Monday 10 May
	private CharSequence getFormatedDate(int dateIndex) {
		if(dateIndex<0){
			dateIndex=0;
		}
		String formattedDate = null;
		try {
			// The pattern yyyy-M-d accepts padded or unpadded parts; weekday and month names
			// follow the device locale, while the day number comes from the raw string.
			Date dateParsed = new SimpleDateFormat("yyyy-M-d").parse(datesList
					.get(dateIndex));
			formattedDate = new SimpleDateFormat("EEEE",Locale.getDefault()).format(dateParsed) + " "
					+ getDay(datesList.get(dateIndex)) + " "
					+ new SimpleDateFormat("MMMM",Locale.getDefault()).format(dateParsed);
		} catch (ParseException e) {		
			e.printStackTrace();
		}

		// Returns null when the stored date cannot be parsed.
		return formattedDate;
	}

	private String getDay(String matchTable) {
		// Takes the third dash-separated part as stored, so a day of 09 is shown as 09; fewer than
		// two dashes throws ArrayIndexOutOfBoundsException.
		String[] sdf = matchTable.split("-");
		String day = sdf[2];
		return day;
	}

	// action on refresh, previous and next date button click...
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
		case R.id.iv_actionbar_settings:{ 
			// Offline, only an error message is shown and the current list stays as it is.
			if(CheckNetworkStatus.getInstance(mActivity).isOnline()){
			
								
				try {
					Tracker t = GoogleAnalytics.getInstance(
							mActivity).newTracker(
							"UA-00000000-0");
					t.send(new HitBuilders.EventBuilder()
							.setCategory("Button")
							.setAction("Clicked")
							.setLabel("MAIN LISTING REFRESH")
							.build());
					// Clear the shown list and drop the header, since setupDateData adds a fresh
					// one when getAllCompDbResponse receives the download result. dateIndex 0
					// makes it choose the current date again.
					mHashmap.clear();
					matchListAdapter.notifyDataSetChanged();
					lvMatchListList.removeHeaderView(header);
					
					dateIndex=0;
								
				} catch (Exception e) {
					e.printStackTrace();
				}
									
				// Runs after the list is cleared; the controller is given the name of
				// getAllCompDbResponse for its reply.
				new CommonController(mActivity,getAllCompDb ).getAllCompDb(AppConstants.ALL_COMP_DB, true);
			}
			else{
				CheckNetworkStatus.getInstance(mActivity).showError(mActivity, mActivity,getResources().getString(R.string.no_network_available));
			}
			break;
		}	
		case R.id.iv_match_list_previous_date: {
			// The bounds keep dateIndex inside datesList, so a tap at either end does nothing.
			if (dateIndex>0) {
				dateIndex--;
				getMatchListFromDb();

				if (tvSelectedDate != null) {
					tvSelectedDate.setText(getFormatedDate(dateIndex).toString().toUpperCase());
				}
				matchListAdapter.notifyDataSetChanged();
			}
			break;
		}
		case R.id.iv_match_list_next_date: {
			if (dateIndex<datesList.size()-1) {
				dateIndex++;
				getMatchListFromDb();

				if (tvSelectedDate != null) {
					tvSelectedDate.setText(getFormatedDate(dateIndex).toString().toUpperCase());
				}
				matchListAdapter.notifyDataSetChanged();
			}
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Looks up the match by section and position, where section indexes mHashmap's keys in
	 * insertion order, e.g. section 1 is the second competition id loaded. A null status shows an
	 * info toast. A prematch match needs at least one facts row in the local database for the
	 * device language, otherwise a toast is shown and navigation stops. ShowAds is set before
	 * these checks, so even a refused tap leads to an ad on the next resume. Any exception, such
	 * as an out-of-range index, is printed and ignored.
	 */
	public void matchListItemClicked(int section,int position) {
	
		ShowAds= true;
		
		try {
			
			if(mHashmap.get(mHashmap.keySet().toArray()[section]).get(position).status!=null) {
				if (mHashmap.get(mHashmap.keySet().toArray()[section])
						.get(position).status.equalsIgnoreCase("prematch")) {

					// A separate local helper, opened only for this lookup, which shadows the
					// field.
					AppDataBase dbHelper = new AppDataBase(mActivity,
							AppConstants.ALL_COMP_DB, null,
							AppConstants.DATABASE_VERSION);
					dbHelper.getWritableDatabase();
					List<String> matchFactsList = dbHelper.getMatchFacts(
							mHashmap.get(mHashmap.keySet().toArray()[section])
									.get(position).id,
							mHashmap.get(mHashmap.keySet().toArray()[section])
									.get(position).season, LanguageUtility
									.getLocale(mActivity));
					dbHelper.close();

					if (matchFactsList.size() == 0) {
						Toast.makeText(mActivity,
								mActivity.getString(R.string.info_not_available),
								Toast.LENGTH_SHORT).show();
						return;
					}

				}
				// Passes the match, its competition id key and the same formatted date shown in
				// the header.
				navigate().navigateToMatchDetailsActivity(
						mHashmap.get(mHashmap.keySet().toArray()[section])
								.get(position),
						mHashmap.keySet().toArray()[section].toString(),
						getFormatedDate(dateIndex).toString());
			}else{
				Toast.makeText(mActivity, mActivity.getString(R.string.info_not_available), Toast.LENGTH_SHORT).show();}}
				
			catch (Exception e) {
				
				e.printStackTrace();
			}

	}
	public void getAllCompDbResponse(Object response)
	{
		CommonController mCommonController=(CommonController)response;
		// A non-empty exception string means the download failed and is shown. The list and header
		// are rebuilt from local data in either case.
		if(!mCommonController.exception.equalsIgnoreCase(""))
			Toast.makeText(mActivity, mCommonController.exception, Toast.LENGTH_SHORT).show();
		setupDateData();
		
	}
	
	
	@Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loading, so one tap leads to at most one ad request.
        if(ShowAds){
        	ShowAds=false;
			loadInterstitialAd();
		}
       
    }

	private void loadInterstitialAd(){
		adHandler=new Handler();
		// Posted to a Handler created on the thread calling onResume, so the request and the
		// analytics event run 200 ms later on that thread.
		adHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				adRequestInterstitial  = new PublisherAdRequest.Builder().build();		
				interstitial.loadAd(adRequestInterstitial);
				
				GoogleAnalyticUtil.getGoogleAnalytics(mActivity)
				.setEvent(
						mActivity.getResources().getString(
								R.string.ga_advert),
						 new StringBuilder(mActivity.getResources()
								.getString(R.string.ga_interstitial)).append(mActivity.getResources()
										.getString(R.string.ga_requested)).toString(), AppConstants.AD_ID+"home");
				
			
				// onAdLoaded shows the ad as soon as it arrives; the failure and close callbacks
				// only call super.
				interstitial.setAdListener(
						new AdListener(){	
							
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
								// Logs a displayed event with the same category and ad unit label
								// as the requested event above.
								GoogleAnalyticUtil.getGoogleAnalytics(mActivity)
								.setEvent(
										mActivity.getResources().getString(
												R.string.ga_advert),
												new StringBuilder(mActivity.getResources()
												.getString(R.string.ga_interstitial)).append(mActivity.getResources()
														.getString(R.string.ga_displayed)).toString(), AppConstants.AD_ID+"home");
								super.onAdOpened();
							}
							
						});
				

				
			}
		}, 200);
	}
		
}
