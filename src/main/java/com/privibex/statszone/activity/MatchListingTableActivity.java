/*
 * Shows the standings table for one group of a competition. When started with a Competition extra,
 * it sets up the header bar and the list, opens that competition's own database file, and, if a
 * GroupName extra is present, asks CommonController to create that database's schema. createSchema
 * handles the schema result and then requests the competition data. getCompDataResponse handles
 * that result, reads the group's teams and positions, and binds them to the list. Each callback
 * treats an empty exception string as success and otherwise shows that text in an error dialog.
 */
package com.privibex.statszone.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privibex.core.CommonController;
import com.privibex.model.AppDataBase;
import com.privibex.model.Competition;
import com.privibex.model.TeamModelWithPoints;
import com.privibex.statszone.R;
import com.privibex.statszone.adapters.MatchListingTableActivityListAdapter;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.CheckNetworkStatus;
import com.privibex.statszone.utils.FontSetter;

import java.util.ArrayList;
import java.util.List;

public class MatchListingTableActivity extends BaseActivity implements View.OnClickListener{
	
	private FragmentActivity mActivity;
	private Context mContext;
	private Competition	mComp;
	/**
	 * Filled from the database in getCompDataResponse and then handed to the list adapter; it is
	 * only ever appended to and never cleared.
	 */
	private List<TeamModelWithPoints> groupTeamList = new ArrayList<TeamModelWithPoints>();
	/**
	 * Same text as the name of the public createSchema method; the schema controller is built with
	 * it.
	 */
	private String methodCreateSchema="createSchema";
	/**
	 * Same text as the name of the public getCompDataResponse method; the data controller is built
	 * with it.
	 */
	private String methodGetCompData="getCompDataResponse";
	private AppDataBase dbHelper;
	//user interfaces
	private ListView lvTeamPointsListing;
	private ImageView ivClose;
	private TextView tvCompNameTitle,tvP,tvPlusMinus,tvPts;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_listing_group);
		mActivity = this;
		mContext  = this;
		// Without a Competition extra the screen shows only its layout: no header setup, no list
		// and no loading.
		if ( getIntent().getSerializableExtra("Competition") != null ) {
			mComp = (Competition) getIntent().getSerializableExtra("Competition");
			
			prepareActionBar();
			prepareViews();
			
			// The file name joins the competition and season ids, e.g. competition 8 and season 21
			// give "8-21.db"; the same name is passed to both controller calls, so the schema and
			// the data go to one file.
			dbHelper=new AppDataBase(mActivity, mComp.competition_id+"-"+mComp.season_id+".db", null, AppConstants.DATABASE_VERSION);
			// Loading starts only when a group name was passed; without it the list stays empty.
			if ( getIntent().getStringExtra("GroupName") != null ){
				CommonController mController = new CommonController(mActivity, methodCreateSchema);
				mController.createCompSpecificSchema(mComp.competition_id+"-"+mComp.season_id+".db");
			}
			
		}
	}
	
	public void createSchema( Object object ){
		/**
		 * This method is called after competition specific schema creation
		 * if there is any error, it will simply display it in dialog
		 */
		CommonController mCommonController = (CommonController) object;
		// An empty exception string means the schema step succeeded, so the data request can
		// follow.
		if ( mCommonController.exception.equalsIgnoreCase("") ){
			getCompetitionData();
		}
		else{
			CheckNetworkStatus.getInstance(mActivity).showError(mActivity, mActivity, mCommonController.exception);
		}
	}
	
	private void getCompetitionData(){
		/**
		 * This method is called to start API call to fetch competition specific database
		 */
		if ( !CheckNetworkStatus.getInstance(mActivity).isOnline() ){
			CheckNetworkStatus.getInstance(mActivity).showError(mActivity, mActivity, "No network available");
		}
		else{
			CommonController mController = new CommonController(mActivity, methodGetCompData);
			mController.getCompSpecificDb(mComp.competition_id+"-"+mComp.season_id+".db", mComp.competition_id, mComp.season_id);
		}
	}
	
	public void getCompDataResponse( Object object ){
		/**
		 * This method is called after database population
		 * if there is any error, it will simply display it in dialog
		 */
		
		CommonController mCommonController = (CommonController) object;
		if ( mCommonController.exception.equalsIgnoreCase("") ){
			try{
				dbHelper.getWritableDatabase();
				// The group name from the intent selects which teams are read; the database is
				// opened just for this read and closed before the list is built.
				groupTeamList.addAll(dbHelper.getTeamsAndPositions(getIntent().getStringExtra("GroupName")));
				dbHelper.close();
				populateTeamsToList();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally{
				dbHelper.close();
			}
		}
		else{
			CheckNetworkStatus.getInstance(mActivity).showError(mActivity, mActivity, mCommonController.exception);
		}
	}
	
	private void populateTeamsToList(){
		/**
		 * This method is used to populate team names & ids to list
		 */
		
		if ( groupTeamList.size() > 0 ){
			try{
				
				lvTeamPointsListing.setAdapter(new MatchListingTableActivityListAdapter(mActivity, groupTeamList, mComp, true));
			}
			catch (Exception e) {
			}
		}
	}
	
	private void prepareActionBar() {
		/**
		 * This method is used to prepare action bar title
		 */
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.match_listing_tables_header);
		// Only the custom header layout is shown, and the standard home, title and logo parts are
		// switched off below.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM	| ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setDisplayHomeAsUpEnabled(false);// show or hide the default home button
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		
		//action bar views
		ivClose = (ImageView) findViewById(R.id.iv_match_listing_table_activity_close_button);
		tvCompNameTitle=(TextView)findViewById(R.id.tv_match_listing_table_activity_comp_name);
		tvP=(TextView)findViewById(R.id.tv_match_listing_table_activity_p);
		tvPlusMinus=(TextView)findViewById(R.id.tv_match_listing_table_activity_plus_minus);
		tvPts=(TextView)findViewById(R.id.tv_match_listing_table_activity_pts);
		
		//font setting
		tvCompNameTitle.setTypeface(FontSetter.getFontSetter(mContext).setfont("TitilliumWeb-SemiBold.ttf"));
		tvP.setTypeface(FontSetter.getFontSetter(mContext).setfont("TitilliumWeb-SemiBold.ttf"));
		tvPlusMinus.setTypeface(FontSetter.getFontSetter(mContext).setfont("TitilliumWeb-SemiBold.ttf"));
		tvPts.setTypeface(FontSetter.getFontSetter(mContext).setfont("TitilliumWeb-SemiBold.ttf"));
		
		//setting click listener
		ivClose.setOnClickListener(this);
		
		// The competition name is written into the header's title view.
		if ( mComp != null ) {
			tvCompNameTitle.setText(""+ mComp.name);
		}
	}
	
	private void prepareViews() {
		/**
		 * This method is used to do findViewById of all user interface
		 */
		//user interfaces
		lvTeamPointsListing = (ListView) findViewById(R.id.lv_match_listing_group_activity_list);
	}

	@Override
	public void onClick(View v) {
		/**
		 * This method is called on user interaction with user interfaces
		 */
		
		switch (v.getId()) {
		case R.id.iv_match_listing_table_activity_close_button :
			finish();
			// Called after finish so that these animations play as this screen leaves.
			overridePendingTransition(R.anim.fade_in, R.anim.slide_down);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back behaves exactly like the close button, with the same exit animation.
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.slide_down);
	}
}
