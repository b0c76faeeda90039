/*
 * Shows one competition season's matches grouped by local date in a sectioned list. onCreate reads
 * the Competition extra, builds the action bar and opens a per-season database, then asks
 * CommonController to create its schema. The method-name strings given to CommonController match
 * createSchema and getCompDataResponse, which take its results in turn: first fetch the season
 * data, then read it back from the database. Matches are grouped into an insertion-ordered map
 * that both the adapter and matchListItemClicked index, and a static field exposes the live
 * activity.
 */
package com.privibex.statszone.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privibex.core.CommonController;
import com.privibex.model.AppDataBase;
import com.privibex.model.Competition;
import com.privibex.model.MatchModel;
import com.privibex.statszone.R;
import com.privibex.statszone.adapters.MatchTabMatchListAdapter;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.CheckNetworkStatus;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.SectionListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HeadToHeadCompSpecificMatchListing extends BaseActivity implements View.OnClickListener
{
	private Activity mActivity;
	private ImageView ivNavigation, ivBack;
	private TextView tvTitle;
	private SectionListView lvMatchListList;
	private Competition mComp;
	private List<MatchModel> matchList = new ArrayList<MatchModel>();
	/**
	 * Keyed by localDate in first-seen order, so a section index maps to the same date here and in
	 * the list.
	 */
	private LinkedHashMap<String, List<MatchModel>> mHashmap = new LinkedHashMap<String, List<MatchModel>>();
	/**
	 * Distinct dates, kept in the order their first match appears.
	 */
	private List<String> dates = new ArrayList<String>();
	private AppDataBase dbHelper;
	public static HeadToHeadCompSpecificMatchListing instance;
	/**
	 * These strings name the callback methods of this class that receive each CommonController
	 * result.
	 */
	private String methodCreateSchema = "createSchema", methodGetCompData = "getCompDataResponse";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initial_tabs_matches_tab_listing);
		mActivity = this;
		instance = this;
		if(getIntent().getSerializableExtra("Competition") != null)
			mComp = (Competition) getIntent().getSerializableExtra("Competition");
		// Both the action bar title and the database name read mComp, so it must be set before
		// these calls.
		prepareActionBar();
		prepareViews();
		// The file name joins competition and season, e.g. competition 8 and season "2015" give
		// "8-2015.db"; the same name goes to the schema and fetch calls.
		dbHelper = new AppDataBase(mActivity, mComp.competition_id + "-" + mComp.season_id + ".db", null, AppConstants.DATABASE_VERSION);
		new CommonController(mActivity, methodCreateSchema)
				.createCompSpecificSchema(mComp.competition_id + "-" + mComp.season_id + ".db");
	}
	
	private void prepareViews()
	{
		lvMatchListList = (SectionListView) findViewById(R.id.lv_initial_tabs_match_tab_listing_matchlist);
		RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
		parent.setBackgroundResource(R.drawable.background);
	}
	
	public void createSchema(Object result)
	{
		CommonController mCommonController = (CommonController) result;
		// An empty exception string means the step succeeded; any other text is shown to the user
		// as the error.
		if(mCommonController.exception.equalsIgnoreCase(""))
		{
			getDataForTables();
		}else{
			CheckNetworkStatus.getInstance(mActivity).showError(mActivity, mActivity, mCommonController.exception);
		}
	}
	
	private void getDataForTables()
	{
		// When offline the fetch is skipped, so getCompDataResponse never runs and the list stays
		// empty.
		if(!CheckNetworkStatus.getInstance(mActivity).isOnline())
			CheckNetworkStatus.getInstance(mActivity).showError(mActivity, mActivity, "No network available");
		else{
			new CommonController(mActivity, methodGetCompData).getCompSpecificDb(mComp.competition_id + "-" + mComp.season_id
					+ ".db", mComp.competition_id, mComp.season_id);
		}
	}
	
	public void getCompDataResponse(Object result)
	{
		CommonController mCommonController = (CommonController)result;
		if(mCommonController.exception.equalsIgnoreCase("")){
			getDataFromDb();
		}else{
			CheckNetworkStatus.getInstance(mActivity).showError(mActivity, mActivity, mCommonController.exception);
		}
	}
	
	private void getDataFromDb()
	{
		try
		{
    		// Opens the database before any reads; the finally block closes it whether reading
    		// succeeds or throws.
    		dbHelper.getWritableDatabase();
    		List<MatchModel> tempMatchList = new ArrayList<MatchModel>();
    		matchList = dbHelper.getCompMatchList();
    		for(MatchModel match : matchList)
    		{
    			// Only matches with current_min above zero are kept, e.g. a match at 0 is dropped.
    			if(match.current_min > 0)
    				tempMatchList.add(match);
    		}
    		matchList.clear();
    		matchList = tempMatchList;
    		for(MatchModel match : matchList)
    		{
    			if(!dates.contains(match.localDate))
    				dates.add(match.localDate);
    		}
    		// For each date, the pass below collects every match with that date, ignoring case,
    		// keeping their list order.
    		for(String date : dates)
    		{
    			ArrayList<MatchModel> dateMatches = new ArrayList<MatchModel>();
    			for(MatchModel match : matchList)
    			{
    				if(match.localDate.equalsIgnoreCase(date))
    					dateMatches.add(match);
    			}
    			mHashmap.put(date, dateMatches);
    		}
    		// With no dated matches, no adapter is set and the list shows nothing.
    		if(mHashmap.size() > 0)
    			lvMatchListList.setAdapter(new MatchTabMatchListAdapter(mActivity,null, null, mHashmap));
    	} catch (Exception e) {
    		e.printStackTrace();
    		CheckNetworkStatus.getInstance(mActivity).showError(mActivity, mActivity, getResources().getString(R.string.something_wrong));
    	} finally {
    		dbHelper.close();
    	}
	}
	
	private void prepareActionBar()
	{
		ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.action_bar_layout_for_match_overview);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		tvTitle = (TextView) mActivity.findViewById(R.id.tv_action_bar_match_overview_text);
		// The title shows the season as a span, e.g. "2015" becomes "2015/2016"; a non-numeric
		// season_id makes parseInt throw.
		tvTitle.setText(mComp.name + " " + mComp.season_id + "/" + (Integer.parseInt(mComp.season_id)+1));
		tvTitle.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-BoldItalic.ttf"));
		tvTitle.setTextSize(16);
		TextView tvKey = (TextView) mActivity.findViewById(R.id.tv_action_bar_match_key_text);
		tvKey.setVisibility(View.GONE);
		mActivity.findViewById(R.id.tv_action_bar_match_navigation_divider).setVisibility(View.GONE);
		mActivity.findViewById(R.id.tv_action_bar_match_key_divider).setVisibility(View.GONE);
		ivBack = (ImageView) mActivity.findViewById(R.id.iv_action_bar_match_overview_back);
		ivBack.setOnClickListener(this);
		ivNavigation = (ImageView) mActivity.findViewById(R.id.iv_action_bar_match_overview_navigation);
		ivNavigation.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy()
	{
		// Clears the shared reference only if it still points to this activity, so a newer
		// instance is left in place.
		if(instance == this)
			instance = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
		case R.id.iv_action_bar_match_overview_back:
			mActivity.finish();
			mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		default:
			break;
		}
	}
	
	public void matchListItemClicked(int origin, int position)
	{
    	// origin picks the date section by its position in the map's key order, and position picks
    	// the match within that date's list.
    	navigate().navigateToCompareOptionsActivity(4, mHashmap.get(mHashmap.keySet().toArray()[origin]).get(position), "");
	}
	
	/**
	 * Returns the live instance, or null when none has been created or it has been destroyed.
	 */
	public static HeadToHeadCompSpecificMatchListing getTeamMatchesListActivity()
	{
		return instance;
	}
}
