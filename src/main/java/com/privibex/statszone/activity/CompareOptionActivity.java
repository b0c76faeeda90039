/*
 * Shows a sectioned list of comparison options whose section headers depend on the "HeaderCount"
 * intent extra, together with the match passed as "Match". Modes 2 and 3 list chalkboard
 * comparison choices and get their adapter at once. Mode 4 lists stats sections and first prepares
 * a per-match database: getMatchData, createMatchDbSchema and getMatchDbDataResponse run in that
 * order, linked by method-name strings handed to CommonController. The action bar title is built
 * from shared ChalkboardState fields or the match score, depending on the mode.
 */
package com.privibex.statszone.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privibex.core.CommonController;
import com.privibex.model.AppDataBase;
import com.privibex.model.MatchModel;
import com.privibex.statszone.R;
import com.privibex.statszone.adapters.CompareOptionListAdapter;
import com.privibex.statszone.interfaces.CompareConstant;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.ChalkboardState;
import com.privibex.statszone.utils.CheckNetworkStatus;
import com.privibex.statszone.utils.DBResourceManager;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.LanguageUtility;
import com.privibex.statszone.utils.SectionListView;

import java.util.ArrayList;
import java.util.List;

public class CompareOptionActivity extends BaseActivity implements
		View.OnClickListener, CompareConstant {

	private ImageView ivBack;

	private TextView tvTitle;
	private ImageView ivNavigation;

	/**
	 * Header mode from the intent, -1 when the extra is absent; any value other than 2, 3 or 4
	 * leaves mainHeader empty and the title unset.
	 */
	private int mList;

	private Activity mActivity;

	private SectionListView lvOptionList;

	private List<String> mainHeader = new ArrayList<String>();
	private MatchModel mMatch;

	private DBResourceManager summaryUtility;
	/**
	 * Holds the name of createMatchDbSchema, passed to CommonController so the schema step reaches
	 * that method.
	 */
	private String methodCreateSchema = "createMatchDbSchema";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initial_tabs_matches_tab_listing);
		getWindow().setBackgroundDrawableResource(R.drawable.background);
		mActivity = this;

		mList = getIntent().getIntExtra("HeaderCount", -1);

		mMatch = (MatchModel) getIntent().getSerializableExtra("Match");

		// Mode 2 offers two sections and mode 3 adds "same chalkboard type" ahead of them, so
		// section positions differ between the two modes.
		if (mList == 2) {
			mainHeader.add("Same match, different chalkboard type");
			mainHeader.add("Chalkboard from another match");
		} else if (mList == 3) {
			mainHeader.add("Same match, same chalkboard type");
			mainHeader.add("Same match, different chalkboard type");
			mainHeader.add("Chalkboard from another match");
		} else if (mList == 4) {
			// The second and third headers go through LanguageUtility, and the third joins two
			// localized words with " & ".
			mainHeader.add("In Depth Stats");
			mainHeader.add(LanguageUtility.getLanguageSettings()
					.getStringResourceByName(mActivity, "Lineups"));
			mainHeader.add(LanguageUtility.getLanguageSettings()
					.getStringResourceByName(mActivity, "Goal")
					+ " & "
					+ LanguageUtility.getLanguageSettings()
							.getStringResourceByName(mActivity, "Penalties"));
			// Only mode 4 loads match data; its list adapter is set once the data response
			// arrives.
			getMatchData();
		}

		prepareActionBar();
		prepareViews();
	}

	/**
	 * The database file name is id-competition_id-season plus ".db", e.g. match 10 in competition
	 * 5 gives "10-5-<season>.db". The same name is rebuilt in both later steps and must stay
	 * identical.
	 */
	private void getMatchData(){
		CommonController mCommonController = new CommonController(mActivity, methodCreateSchema);
		mCommonController.createCompSpecificSchema(mMatch.id+"-"+mMatch.competition_id+"-"+mMatch.season+".db");
	}
	
	/**
	 * An empty exception string means the schema step succeeded. The data fetch then needs a
	 * network connection and receives the competition-season key, the match id and the same file
	 * name.
	 */
	public void createMatchDbSchema(Object response){
		CommonController mCommonController = (CommonController) response;

		if (mCommonController.exception.equalsIgnoreCase("")) {
			if (CheckNetworkStatus.getInstance(mActivity).isOnline()) {
				CommonController mCommonController1 = new CommonController(mActivity, "getMatchDbDataResponse");
				mCommonController1.getMatchDbData(mMatch.competition_id+"-"+mMatch.season,mMatch.id,mMatch.id+"-"+mMatch.competition_id+"-"+mMatch.season+".db");
			} else
				CheckNetworkStatus.getInstance(mActivity).showError(
						mActivity, mActivity,
						getResources().getString(R.string.no_network_available));
		} else{
			CheckNetworkStatus.getInstance(mActivity).showError(mActivity, mActivity,
					getResources().getString(R.string.something_wrong));
		}
	}
	
	/**
	 * On success, opens the per-match database file, builds a DBResourceManager for both team ids
	 * and the match id, and gives its events to the list adapter. Any exception here shows the
	 * generic error, while a reported exception string is shown as-is in a toast.
	 */
	public void getMatchDbDataResponse(Object response) {
		CommonController mCommonController = (CommonController) response;
		if (mCommonController.exception.equalsIgnoreCase("")) {
			try {
                AppDataBase dbHelper = new AppDataBase(mActivity, mMatch.id+"-"+mMatch.competition_id+"-"+mMatch.season+".db", null,
						AppConstants.DATABASE_VERSION);
				summaryUtility = new DBResourceManager(mActivity, dbHelper, mMatch.home_team_id, mMatch.away_team_id,mMatch.id);
				lvOptionList.setAdapter(new CompareOptionListAdapter(mActivity, mainHeader,mMatch,mList,summaryUtility.getEvent()));		
			} catch (Exception e) {
				e.printStackTrace();
				CheckNetworkStatus.getInstance(mActivity).showError(mActivity, mActivity,
						getResources().getString(R.string.something_wrong));
			}
		}else{
            Toast.makeText(mActivity, mCommonController.exception, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Modes other than 4 need no database, so their adapter is created here with null events.
	 */
	private void prepareViews() {
		lvOptionList = (SectionListView) findViewById(R.id.lv_initial_tabs_match_tab_listing_matchlist);
		if (mList != 4)
			lvOptionList.setAdapter(new CompareOptionListAdapter(mActivity,
					mainHeader, mMatch, mList, null));
	}

	private void prepareActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.action_bar_layout_for_match_overview);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);

		tvTitle = (TextView) findViewById(R.id.tv_action_bar_match_overview_text);
		tvTitle.setSingleLine(true);
		tvTitle.setTextSize(15.0f);
		tvTitle.setPadding(50, 0, 20, 0);
		tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Mode 2 example: player "P" at time 34 gives "Compare P Goal Buildup - 34'".
        if (mList == 2)
			tvTitle.setText("Compare " + ChalkboardState.playerName + " Goal Buildup - " + ChalkboardState.time + "'");
		else if (mList == 3) {
			// With no player name, mode 3 names the team instead, picked by IsHome, e.g. "Compare
			// <home team> <pitchHeader> to".
			if (ChalkboardState.playerName == null
					|| ChalkboardState.playerName
							.equalsIgnoreCase(""))
				tvTitle.setText("Compare "
						+ (ChalkboardState.IsHome ? mMatch.home_team_name
								: mMatch.away_team_name)
						+ " "
						+ ChalkboardState.pitchHeader + " to");
			else
				tvTitle.setText("Compare "
						+ ChalkboardState.playerName + " "
						+ ChalkboardState.pitchHeader + " to");
		}
		else if (mList == 4) {
			// Mode 4 shows the score, e.g. "H 2-1 A".
			tvTitle.setText(mMatch.home_team_shortname
					+ " " + mMatch.home_score + "-"
					+ mMatch.away_score + " "
					+ mMatch.away_team_shortname);			
		}
		
		tvTitle.setTypeface(FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-Bold.ttf"));

		// Hides the key text, both dividers and the navigation icon, so only the back icon and
		// title remain.
		TextView tvKey = (TextView) findViewById(R.id.tv_action_bar_match_key_text);
		tvKey.setVisibility(View.GONE);

		findViewById(R.id.tv_action_bar_match_navigation_divider)
				.setVisibility(View.GONE);

		findViewById(R.id.tv_action_bar_match_key_divider).setVisibility(
				View.GONE);

		ivBack = (ImageView) findViewById(R.id.iv_action_bar_match_overview_back);
		ivBack.setOnClickListener(this);

		ivNavigation = (ImageView) findViewById(R.id.iv_action_bar_match_overview_navigation);
		ivNavigation.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.slide_down);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_action_bar_match_overview_back:
			// Uses the same exit animation as onBackPressed, so both ways out look alike.
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.slide_down);
			break;
		default:
			break;
		}
	}

}
