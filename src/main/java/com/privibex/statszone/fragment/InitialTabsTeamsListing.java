/*
 * Shows the user's favourite football teams in one of two modes on a single sectioned list,
 * switched by a radio pair: a list of all teams grouped into supported, followed and all other
 * teams, or their upcoming and past matches grouped by local date. Favourites live in a separate
 * table from the all-competitions data, and getTeamDataFromDb rebuilds the shared lists and maps
 * from both and sets a fresh adapter each time. Adding or removing a favourite also edits the
 * device's push tags, so alerts follow the favourite set. Clicking a match sets a flag, and the
 * next onResume then loads an interstitial ad.
 */
package com.privibex.statszone.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.privibex.model.AppDataBase;
import com.privibex.model.FavoriteTeamModel;
import com.privibex.model.MatchModel;
import com.privibex.statszone.R;
import com.privibex.statszone.adapters.TeamMatchListAdapter;
import com.privibex.statszone.adapters.TeamTabTeamListAdapter;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.GoogleAnalyticUtil;
import com.privibex.statszone.utils.LanguageUtility;
import com.privibex.statszone.utils.OplyticsUtil;
import com.privibex.statszone.utils.SectionListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.urbanairship.UAirship;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class InitialTabsTeamsListing extends  InitialTabsBaseFragment{

	private View mainView;
	private RadioGroup rgOptions;
	private RadioButton rbMyTeams,rbMyMatches;
	private AppDataBase dbHelper,dbHelperForFavDb;
	private ArrayList<FavoriteTeamModel> mTeamList = new ArrayList<FavoriteTeamModel>();
	private ArrayList<FavoriteTeamModel> mSupportedTeamList = new ArrayList<FavoriteTeamModel>();
	private ArrayList<FavoriteTeamModel> mFollowedTeamList = new ArrayList<FavoriteTeamModel>();
	private List<MatchModel> favTEamsMatchList = new ArrayList<MatchModel>();
	/**
	 * Section title to team list for the team mode; insertion order fixes section order, so
	 * supported, then followed, then all others.
	 */
	private LinkedHashMap<String, ArrayList<FavoriteTeamModel>> mTeamsHash = new LinkedHashMap<String, ArrayList<FavoriteTeamModel>>();
	/**
	 * Local date to that day's matches for the match mode; matchListItemClicked turns a section
	 * index back into a key through this map's insertion order.
	 */
	private LinkedHashMap<String, List<MatchModel>> mHashmap = new LinkedHashMap<String, List<MatchModel>>();
	private SectionListView lvMatchListList;	
	/**
	 * Limit on supported teams and, separately, on followed teams. With 3, a fourth supported team
	 * is refused with a toast; 0 switches the check off entirely.
	 */
	private int Count=3;
	private TeamTabTeamListAdapter teamAdapter;
	/**
	 * Distinct localDate values in the order they first appear in the query result.
	 */
	private List<String> dates = new ArrayList<String>();
	/**
	 * Set in onCreate to the latest created fragment and handed out by getTeamListing.
	 */
	public static InitialTabsTeamsListing instance;
	/**
	 * Prefix of every push tag this fragment adds or removes.
	 */
	private String baseTag = "com.privibex.statszone.push.team";
	/**
	 * Set when a favourite's detail page is opened, so onResume reloads the lists on return.
	 */
	private boolean updateModel =false;
	/**
	 * Set by a match click and cleared by the next onResume, which loads one interstitial.
	 */
	private boolean ShowAds;
	private PublisherInterstitialAd interstitial;
	private PublisherAdRequest adRequestInterstitial;
	private Handler adHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once in onCreate, so the same instance is returned each time the view
		// is recreated.
		return mainView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated here, not in onCreateView, so prepareViews and getTeamDataFromDb can use the
		// views during onCreate.
		mainView = LayoutInflater.from(getActivity()).inflate(R.layout.initial_tabs_matches_tab_listing,null);
		instance = this;
		dbHelper = new AppDataBase(mActivity, AppConstants.ALL_COMP_DB, null, AppConstants.DATABASE_VERSION);
		dbHelperForFavDb = new AppDataBase(mActivity, AppConstants.FAV_TEAM_DB, null, AppConstants.DATABASE_VERSION);
		prepareActionBar();
		prepareViews();
		// Unless rbMyMatches is already checked, this takes the team branch, which is what loads
		// the supported and followed lists from the favourites database.
		getTeamDataFromDb();

		// With at least one favourite, checking rbMyMatches after 50 ms fires its listener, so the
		// screen opens on the match list built from the lists just loaded.
		if (mSupportedTeamList.size() > 0 || mFollowedTeamList.size() > 0) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					rbMyMatches.setChecked(true);
				}
			}, 50);
		}
		OplyticsUtil.getOplytics().sendScreen(mActivity, mActivity.getString(R.string.ga_teams));
		GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setScreen(mActivity.getString(R.string.ga_teams));
	}

	private void prepareActionBar() {
		ActionBar actionBar = mActivity.getSupportActionBar();
		actionBar.setCustomView(R.layout.action_bar_layout_with_settings);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
				| ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		// Hides the logo view that the custom action bar layout contains.
		mActivity.findViewById(R.id.iv_betvector_logo).setVisibility(View.GONE);
		mActivity.getSharedPreferences("APP_DATA", Context.MODE_PRIVATE);
	}

	private void prepareViews() {
		lvMatchListList = (com.privibex.statszone.utils.SectionListView)mainView.findViewById(R.id.lv_initial_tabs_match_tab_listing_matchlist);
		rgOptions = (RadioGroup)mainView.findViewById(R.id.rg_my_teams);
		rbMyTeams = (RadioButton)mainView.findViewById(R.id.rb_my_teams);
		rbMyMatches = (RadioButton)mainView.findViewById(R.id.rb_my_matches);
		rbMyTeams.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));
		rbMyMatches.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));

		// Fires on both check and uncheck, so switching either way rebuilds the list, and
		// getTeamDataFromDb picks the mode from isChecked.
		rbMyMatches.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				getTeamDataFromDb();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 with RESULT_OK is handled. Without an "Is" extra the returned team
		// is opened directly; with one it is stored as a favourite.
		if(requestCode==100){
			if(resultCode == Activity.RESULT_OK){
				FavoriteTeamModel mTeam = (FavoriteTeamModel) data.getSerializableExtra("Team");
				if(data.getStringExtra("Is")==null){
					navigate().navigateToTeamMatchListingAllComp(mTeam, false);
				}
				else{
					String is = data.getStringExtra("Is");
					dbHelperForFavDb.getWritableDatabase();
					dbHelperForFavDb.CreateTable();
					// "Supported" in any letter case adds a supported team; any other value adds a
					// followed team.
					if(is.equalsIgnoreCase("Supported")){
						// Each branch repeats the same insert, tags and event; only the count
						// check against Count differs.
						if(Count!=0){
							if(mSupportedTeamList.size() < Count){
								dbHelperForFavDb.insertFavTeams(mTeam, true);

								// Tags have the form baseTag.TeamId.EVENT, e.g. team 12 gives
								// "com.privibex.statszone.push.team.12.GOALS". The new tags are
								// merged into the existing ones before all are set back.
								Set<String> tags = new HashSet<String>();
								tags = UAirship.shared().getPushManager().getTags();
								// Supported teams get a NEWS tag in addition to the match-event
								// tags that followed teams get.
								tags.add(baseTag+"."+ mTeam.TeamId +".NEWS");
								// The pre-match tag carries the app locale in lower case, so
								// pre-match alerts are chosen per language.
								tags.add(baseTag+"."+ mTeam.TeamId +".PREMATCH_"+LanguageUtility.getLocale(mActivity).toLowerCase());
								tags.add(baseTag+"."+ mTeam.TeamId +".KICKOFF");
								tags.add(baseTag+"."+ mTeam.TeamId +".LINEUPS");
								tags.add(baseTag+"."+ mTeam.TeamId +".GOALS");
								tags.add(baseTag+"."+ mTeam.TeamId +".REDCARD");
								tags.add(baseTag+"."+ mTeam.TeamId +".HT");
								tags.add(baseTag+"."+ mTeam.TeamId +".FT");

								UAirship.shared().getPushManager().setTags(tags);

								GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent(mActivity.getString(R.string.ga_myteams),mActivity.getString(R.string.ga_supportedteam),mTeam.TeamId+"");
							}
							else{
								Toast.makeText(mActivity, "You can support only "+Count+" teams at a time", Toast.LENGTH_SHORT).show();
							}
						}
						else{
							dbHelperForFavDb.insertFavTeams(mTeam, true);

							Set<String> tags = new HashSet<String>();
							tags = UAirship.shared().getPushManager().getTags();
							tags.add(baseTag+"."+ mTeam.TeamId +".NEWS");
							tags.add(baseTag+"."+ mTeam.TeamId +".PREMATCH_"+LanguageUtility.getLocale(mActivity).toLowerCase());
							tags.add(baseTag+"."+ mTeam.TeamId +".KICKOFF");
							tags.add(baseTag+"."+ mTeam.TeamId +".LINEUPS");
							tags.add(baseTag+"."+ mTeam.TeamId +".GOALS");
							tags.add(baseTag+"."+ mTeam.TeamId +".REDCARD");
							tags.add(baseTag+"."+ mTeam.TeamId +".HT");
							tags.add(baseTag+"."+ mTeam.TeamId +".FT");

							UAirship.shared().getPushManager().setTags(tags);

							GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent(mActivity.getString(R.string.ga_myteams),mActivity.getString(R.string.ga_supportedteam),mTeam.TeamId+"");
						}
					}
					else{
						if(Count!=0){
							if(mFollowedTeamList.size() < Count){
								dbHelperForFavDb.insertFavTeams(mTeam, false);

								Set<String> tags = new HashSet<String>();
								tags = UAirship.shared().getPushManager().getTags();
								// Followed teams get the same tags as supported ones except NEWS.
								tags.add(baseTag+"."+ mTeam.TeamId +".PREMATCH_"+LanguageUtility.getLocale(mActivity).toLowerCase());
								tags.add(baseTag+"."+ mTeam.TeamId +".KICKOFF");
								tags.add(baseTag+"."+ mTeam.TeamId +".LINEUPS");
								tags.add(baseTag+"."+ mTeam.TeamId +".GOALS");
								tags.add(baseTag+"."+ mTeam.TeamId +".REDCARD");
								tags.add(baseTag+"."+ mTeam.TeamId +".HT");
								tags.add(baseTag+"."+ mTeam.TeamId +".FT");

								UAirship.shared().getPushManager().setTags(tags);

								GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent(mActivity.getString(R.string.ga_myteams),mActivity.getString(R.string.ga_followedteam),mTeam.TeamId+"");
							}
							else{
								Toast.makeText(mActivity, "You can follow only "+Count+" teams at a time", Toast.LENGTH_SHORT).show();
							}
						}
						else{
							dbHelperForFavDb.insertFavTeams(mTeam, false);

							Set<String> tags = new HashSet<String>();
							tags = UAirship.shared().getPushManager().getTags();
							tags.add(baseTag+"."+ mTeam.TeamId +".PREMATCH_"+LanguageUtility.getLocale(mActivity).toLowerCase());
							tags.add(baseTag+"."+ mTeam.TeamId +".KICKOFF");
							tags.add(baseTag+"."+ mTeam.TeamId +".LINEUPS");
							tags.add(baseTag+"."+ mTeam.TeamId +".GOALS");
							tags.add(baseTag+"."+ mTeam.TeamId +".REDCARD");
							tags.add(baseTag+"."+ mTeam.TeamId +".HT");
							tags.add(baseTag+"."+ mTeam.TeamId +".FT");

							UAirship.shared().getPushManager().setTags(tags);

							GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent(mActivity.getString(R.string.ga_myteams),mActivity.getString(R.string.ga_followedteam),mTeam.TeamId+"");
						}
					}
					// Both lists are reread from the table after the insert, so a refused insert
					// leaves them unchanged, and the list is then redrawn in the current mode.
					mSupportedTeamList.clear();
					mSupportedTeamList.addAll(dbHelperForFavDb.getFavTeams(true));
					mFollowedTeamList.clear();
					mFollowedTeamList.addAll(dbHelperForFavDb.getFavTeams(false));
					dbHelperForFavDb.close();
					getTeamDataFromDb();
				}
			}
		}
	}

	private void getTeamDataFromDb() {
		// Match mode reads the supported and followed lists as they stand and does not reload them
		// from the favourites table.
		if(rbMyMatches.isChecked()){
			favTEamsMatchList.clear();
			dates.clear();
			mHashmap.clear();
			String whereCondition="";
			for(FavoriteTeamModel team : mSupportedTeamList){
				if(whereCondition.length() > 0){
					whereCondition = whereCondition + " or ";
				}
				// Builds one OR chain over both lists. For supported team 5 and followed team 9 it
				// gives "home_team_id = 5 or away_team_id = 5 or home_team_id = 9 or away_team_id
				// = 9".
				whereCondition = whereCondition+"home_team_id = "+team.TeamId+" or away_team_id = "+team.TeamId;
			}
			for(FavoriteTeamModel team : mFollowedTeamList){
				if(whereCondition.length() > 0){
					whereCondition = whereCondition + " or ";
				}
				whereCondition = whereCondition+"home_team_id = "+team.TeamId+" or away_team_id = "+team.TeamId;
			}
			dbHelper.getWritableDatabase();
			favTEamsMatchList.addAll(dbHelper.getMatcheListForMyTeams(whereCondition));
			dbHelper.close();

			// Collects each date once, keeping the order of the query result, which then becomes
			// the section order.
			for(MatchModel match : favTEamsMatchList){
				if(!dates.contains(match.localDate)){
					dates.add(match.localDate);
				}
			}
			// Each date is a section. Matches are copied into it by a case-insensitive comparison
			// of localDate.
			for(String date : dates){
				ArrayList<MatchModel> dateMatches = new ArrayList<MatchModel>();
				for(MatchModel match : favTEamsMatchList){
					if(match.localDate.equalsIgnoreCase(date)){
						dateMatches.add(match);
					}
				}
				mHashmap.put(date, dateMatches);
			}
			lvMatchListList.setAdapter(new TeamMatchListAdapter(mActivity, mHashmap, AppConstants.InitialTabsTeamsListingClick));
			// The mode switch is hidden while there are no favourites, and is shown again as soon
			// as one exists.
			if(mSupportedTeamList.size() <= 0 && mFollowedTeamList.size() <=0){
				rgOptions.setVisibility(View.GONE);
			}
			else{
				rgOptions.setVisibility(View.VISIBLE);
			}
		}
		else{
			mTeamsHash.clear();
			// The favourites table is created before it is read, so the reads below can rely on it
			// existing.
			dbHelperForFavDb.getWritableDatabase();
			dbHelperForFavDb.CreateTable();
			mSupportedTeamList.clear();
			mSupportedTeamList.addAll(dbHelperForFavDb.getFavTeams(true));
			mFollowedTeamList.clear();
			mFollowedTeamList.addAll(dbHelperForFavDb.getFavTeams(false));
			dbHelperForFavDb.close();
			dbHelper.getWritableDatabase();
			mTeamList.clear();
			mTeamList.addAll(dbHelper.getAllTeam());
			dbHelper.close();
			if(mSupportedTeamList.size()>0){
				mTeamsHash.put("Supported Teams", mSupportedTeamList);
				// Removes each favourite from the all-teams list by matching TeamId. Only the
				// first match is removed, and the break exits the loop before the modified list is
				// iterated again.
				for(FavoriteTeamModel favTeam: mSupportedTeamList){
					for(FavoriteTeamModel team : mTeamList){
						if(favTeam.TeamId == team.TeamId){
							mTeamList.remove(team);
							break;
						}
					}
				}
			}
			if(mFollowedTeamList.size()>0){
				mTeamsHash.put("Followed Teams", mFollowedTeamList);
				for(FavoriteTeamModel favTeam: mFollowedTeamList){
					for(FavoriteTeamModel team : mTeamList){
						if(favTeam.TeamId == team.TeamId){
							mTeamList.remove(team);
							break;
						}
					}
				}
			}
			if(mSupportedTeamList.size() <= 0 && mFollowedTeamList.size() <=0){
				rgOptions.setVisibility(View.GONE);
			}
			else{
				rgOptions.setVisibility(View.VISIBLE);
			}
			// The remaining teams are always added last, even when there are no favourites, in
			// which case this is the only section.
			mTeamsHash.put("All Other Teams", mTeamList);
			teamAdapter = new TeamTabTeamListAdapter(mActivity, mTeamsHash);
			lvMatchListList.setAdapter(teamAdapter);
		}
	}

	public static InitialTabsTeamsListing getTeamListing(){
		return instance;	
	}

	/**
	 * Removes the team from the favourites table and its push tags, then redraws the list in the
	 * current mode.
	 */
	public void deleteTeam(FavoriteTeamModel team) {
		dbHelperForFavDb.getWritableDatabase();
		dbHelperForFavDb.removeTeamFromFav(team); 
		dbHelperForFavDb.close();

		Set<String> tags = new HashSet<String>();
		Set<String> tempTags = new HashSet<String>();
		tempTags.clear();
		tags = UAirship.shared().getPushManager().getTags();
		tempTags.addAll(tags);
		// Iterates over a copy so removing from tags does not disturb the loop. The trailing dot
		// keeps team 1 from matching team 12's tags.
		for(String tag : tempTags){
			if(tag.startsWith(baseTag+"."+ team.TeamId + ".")){
				tags.remove(tag);
			}
		}	

		UAirship.shared().getPushManager().setTags(tags);


		getTeamDataFromDb();
	}

	public void matchListItemClicked(int section, int position) {
		ShowAds = true;
		try {
			// The section index becomes a date key through the map's key order, which is the order
			// the adapter received. A bad index or other error is caught and only printed.
			if(mHashmap.get(mHashmap.keySet().toArray()[section]).get(position).status != null){
				// A pre-match item opens only if match facts exist for its id, season and current
				// locale; otherwise the user is told the info is not available.
				if(mHashmap.get(mHashmap.keySet().toArray()[section]).get(position).status.equalsIgnoreCase("prematch")){
					AppDataBase dbHelper = new AppDataBase(mActivity, AppConstants.ALL_COMP_DB, null, AppConstants.DATABASE_VERSION);
					dbHelper.getWritableDatabase();
					List<String> matchFactsList = dbHelper.getMatchFacts(mHashmap.get(mHashmap.keySet().toArray()[section]).get(position).id, 
							mHashmap.get(mHashmap.keySet().toArray()[section]).get(position).season, LanguageUtility.getLocale(mActivity));
					dbHelper.close();
					if(matchFactsList.size() == 0){
						Toast.makeText(mActivity, mActivity.getString(R.string.info_not_available), Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// The date key of the section is passed along with the match.
				navigate().navigateToMatchDetailsActivity(mHashmap.get(mHashmap.keySet().toArray()[section]).get(position),"", mHashmap.keySet().toArray()[section].toString());		
			}
			else{
				Toast.makeText(mActivity, mActivity.getString(R.string.info_not_available), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the favourite's page and flags a reload for when this fragment resumes.
	 */
	public void moveToFavItemDetailPage(FavoriteTeamModel mTeam) {
		updateModel = true;
		navigate().navigateToTeamMatchListingAllComp(mTeam, true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each flag is cleared before it is acted on, so each click or page visit has effect only
		// once.
		if(ShowAds){
			ShowAds = false;
			loadInterstitialAd();
		}

		if(updateModel){
			updateModel = false;
			getTeamDataFromDb();
		}
	}

	/**
	 * After a 200 ms delay, requests an interstitial for the "home" ad unit and shows it as soon
	 * as it loads. Analytics events are logged when the ad is requested and when it opens.
	 */
	private void loadInterstitialAd() {
		adHandler = new Handler();
		adHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				interstitial = new PublisherInterstitialAd(mActivity);
				interstitial.setAdUnitId(AppConstants.AD_ID+"home");
				adRequestInterstitial = new PublisherAdRequest.Builder().build();
				interstitial.loadAd(adRequestInterstitial);
				GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent(mActivity.getResources().getString(R.string.ga_advert),mActivity.getResources().getString(R.string.ga_requested),AppConstants.AD_ID+"home");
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
						GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent(mActivity.getResources().getString(R.string.ga_advert),mActivity.getResources().getString(R.string.ga_displayed),AppConstants.AD_ID+"home");
						super.onAdOpened();
					}
				});
			}
		}, 200);
	}
}
