/*
 * Lists one player's pass combinations in one match, in the direction chosen by the "IsTo" extra,
 * below a header showing the score, status and both team logos. onCreate reads the match and
 * player from the intent and titles the action bar with the player's name. It then loads the
 * combinations from that match's own SQLite database and hands them to the list adapter.
 * onItemClick uses the same list to open either the head-to-head screen or the team stats analysis
 * for the chosen combination, and both back paths finish with a fade.
 */
package com.privibex.statszone.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privibex.model.AppDataBase;
import com.privibex.model.IndividualPlayerModel;
import com.privibex.model.MatchModel;
import com.privibex.model.PlayerStatsPassCombosModel;
import com.privibex.statszone.R;
import com.privibex.statszone.adapters.SelectedPlayerPassCombosAdapter;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.SectionListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SelectedPlayerPassCombosActivity extends BaseActivity implements View.OnClickListener{


	private SelectedPlayerPassCombosActivity mActivity;
	private TextView tvTitle,tvHomeAwayScores, tvMatchStatus, tvHomeTeamShortName, tvAwayTeamShortName;
	private ImageView ivBack , ivNavigation, ivHomeTeamLogo ,ivAwayTeamLogo;
	private SectionListView lvStatsList;
	/**
	 * Picks the direction used by the database query, the adapter and the title; true gives a
	 * title of "To <name>", false gives "From <name>".
	 */
	private Boolean isTo = true;
	private AppDataBase dbHelper;
	private MatchModel mMatch;
	private IndividualPlayerModel mPlayer;
	/**
	 * Filled once by getDataAndDisplay and shared with the adapter; onItemClick indexes it by row
	 * position.
	 */
	private List<PlayerStatsPassCombosModel> mComboList = new ArrayList<PlayerStatsPassCombosModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_tab_compare_team);
		mActivity = this;

		// Both extras are needed: prepareActionBar reads mPlayer's names, and getDataAndDisplay
		// reads mMatch's ids, season, scores and team names.
		if(getIntent().getSerializableExtra("Match") != null)
			mMatch = (MatchModel) getIntent().getSerializableExtra("Match");

		if(getIntent().getSerializableExtra("Player") != null)
			mPlayer = (IndividualPlayerModel) getIntent().getSerializableExtra("Player");

		isTo = getIntent().getBooleanExtra("IsTo", true);

		// The order matters: prepareViews must find lvStatsList before getDataAndDisplay adds the
		// header and adapter to it.
		prepareActionBar();
		prepareViews();
		getDataAndDisplay();
	}



	private void prepareActionBar() { 
		ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.action_bar_layout_for_match_overview); 
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		tvTitle = (TextView) findViewById(R.id.tv_action_bar_match_overview_text);
		// This is a placeholder title; both branches of the isTo check below overwrite it.
		tvTitle.setText("Match Stats");
		tvTitle.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-BoldItalic.ttf"));
		((TextView)findViewById(R.id.tv_action_bar_match_key_text)).setVisibility(View.GONE);
		findViewById(R.id.tv_action_bar_match_navigation_divider).setVisibility(View.GONE);
		findViewById(R.id.tv_action_bar_match_key_divider).setVisibility(View.GONE);
		ivBack = (ImageView) findViewById(R.id.iv_action_bar_match_overview_back);
		ivBack.setOnClickListener(this);
		ivNavigation = (ImageView) findViewById(R.id.iv_action_bar_match_overview_navigation);
		ivNavigation.setVisibility(View.GONE);

		// known_name is used when it is non-empty, otherwise last_name; for example, known_name ""
		// and last_name "X" with isTo false gives "From X".
		if(isTo){
			if(mPlayer.known_name != null && mPlayer.known_name.length() > 0)
				tvTitle.setText("To "+mPlayer.known_name);
			else
				tvTitle.setText("To "+mPlayer.last_name);
		}else{
			if(mPlayer.known_name != null && mPlayer.known_name.length() > 0)
				tvTitle.setText("From "+mPlayer.known_name);
			else
				tvTitle.setText("From "+mPlayer.last_name);
		}

	}

	private void prepareViews() {  
		lvStatsList = (SectionListView) findViewById(R.id.lv_more_tab_compare_team_activity_listing);

	}

	private void getDataAndDisplay (){

		// Each match has its own database file, named from the match id, competition id and season
		// joined by dashes; for example, id 12, competition 8 and season 3 open "12-8-3.db".
		dbHelper = new AppDataBase(mActivity, mMatch.id+"-"+mMatch.competition_id+"-"+ mMatch.season+".db", null,AppConstants.DATABASE_VERSION);
		try{
			// getWritableDatabase opens or creates the file before the query, and the finally
			// block closes the helper even if the query throws.
			dbHelper.getWritableDatabase();
			// The query runs outside the try below, so if it fails the exception leaves onCreate
			// instead of being caught there.
			mComboList.addAll(dbHelper.getPassComboData(mMatch,mPlayer,isTo)); 
		}
		finally{
			dbHelper.close();
		}

		try{

			View view = mActivity.getLayoutInflater().inflate(R.layout.compare_team_stats_activity_list_header, null); 
			tvHomeAwayScores 		= (TextView) view.findViewById(R.id.tv_match_details_home_away_scores);
			tvMatchStatus 			= (TextView) view.findViewById(R.id.tv_match_details_status);
			tvHomeTeamShortName 	= (TextView) view.findViewById(R.id.tv_match_details_home_short_name);
			tvAwayTeamShortName 	= (TextView) view.findViewById(R.id.tv_match_details_away_short_name);
			ivHomeTeamLogo			= (ImageView) view.findViewById(R.id.iv_match_details_home_logo);
			ivAwayTeamLogo			= (ImageView) view.findViewById(R.id.iv_match_details_away_logo);

			tvHomeAwayScores.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));
			tvMatchStatus.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-Regular.ttf"));
			tvHomeTeamShortName.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));
			tvAwayTeamShortName.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));

			tvHomeAwayScores.setText(mMatch.home_score +" - " + mMatch.away_score);
			tvMatchStatus.setText(mMatch.statusToShow);
			tvHomeTeamShortName.setText(mMatch.home_team_shortname);
			tvAwayTeamShortName.setText(mMatch.away_team_shortname);

			String folder = mMatch.competition_id + "-" +  mMatch.season;
			String homelogo = mMatch.home_team_shortname + "-" + mMatch.competition_id + "-" + mMatch.season+ "@2x.png";
			String awaylogo = mMatch.away_team_shortname + "-" + mMatch.competition_id + "-" + mMatch.season +"@2x.png";
			// lets load home team logo
			try{
				ivHomeTeamLogo.setImageDrawable(null);
				InputStream ims = mActivity.getAssets().open(folder+"/"+homelogo);
				Drawable d = Drawable.createFromStream(ims, null);
				ivHomeTeamLogo.setImageDrawable(d);
				ims.close();
			} catch (Exception e) { 
				try{

					ivHomeTeamLogo.setImageDrawable(null);
					InputStream ims = mActivity.getAssets().open("other leagues/"+mMatch.home_team_shortname+"@2x.png");
					Drawable d = Drawable.createFromStream(ims, null);
					ivHomeTeamLogo.setImageDrawable(d);
					ims.close();
				} catch (Exception e2) { 
					ivHomeTeamLogo.setImageDrawable(null);
				}
			}     
			// lets load Away team logo
			try{
				ivAwayTeamLogo.setImageDrawable(null);
				InputStream ims = mActivity.getAssets().open(folder+"/"+awaylogo);
				Drawable d = Drawable.createFromStream(ims, null);
				ivAwayTeamLogo.setImageDrawable(d);
				ims.close();
			} catch (Exception ex) {
				try{
					ivAwayTeamLogo.setImageDrawable(null);
					InputStream ims = mActivity.getAssets().open("other leagues/"+mMatch.away_team_shortname+"@2x.png");
					Drawable d = Drawable.createFromStream(ims, null);
					ivAwayTeamLogo.setImageDrawable(d);
					ims.close(); 
				}catch (Exception e) { } 
			} 

			// The header with score, status and logos becomes the list's first row, above the
			// combination rows.
			lvStatsList.addHeaderView(view); 
			lvStatsList.setAdapter(new SelectedPlayerPassCombosAdapter(mActivity, mComboList,mMatch, mPlayer,isTo)); 

		}
		catch(Exception ex){
			// A failure anywhere in the header or adapter setup is only printed, and the steps
			// after the failing one are skipped.
			ex.printStackTrace();
		}
		finally{
			try{
				// The helper was already closed after the query; this close is wrapped so that it
				// cannot throw out of the method.
				dbHelper.close();
			}
			catch(Exception e){}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back icon registers this activity as its listener, and it leaves the screen the
		// same way as the system back press.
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
	public void onBackPressed() {
		finish(); 
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}


	/**
	 * section is not read; position indexes mComboList directly, so it must count combination rows
	 * only.
	 */
	public void onItemClick(int section, int position) { 

		// With the "headtohead" extra, this screen closes and passes the chosen combination, the
		// DashboardType extra (default -1) and the "dashboardTypePassCom" extra to the
		// head-to-head screen. Otherwise it opens the team stats analysis labelled "Pass
		// Combination".
		if(getIntent().getBooleanExtra("headtohead", false)){
			finish();
			// The boolean is true when the player's team_id equals the match's home_team_id, which
			// places the player on the home side.
			navigate().navigateToHeadToHeadActivityActivity(getIntent().getIntExtra("DashboardType", -1),
					mPlayer, mPlayer.team_id == mMatch.home_team_id ? true:false,
							getIntent().getStringExtra("dashboardTypePassCom"),null ,mComboList.get(position), mMatch);
		}else{
			navigate().navigateToAllTeamStatsAnalysisActivity(mMatch, (mPlayer.team_id == mMatch.home_team_id ? true:false), "Pass Combination",null,null, mComboList.get(position));
		}
	} 
}
