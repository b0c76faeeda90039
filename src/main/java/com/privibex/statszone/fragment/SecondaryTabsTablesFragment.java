/*
 * Shows a competition's league table as a sectioned list, with one section per group, or a single
 * section when the competition has no groups. onCreate checks the activity's schemaCreated flag
 * and either loads the table or asks CommonController to create the schema. createSchema and
 * getCompDataResponse receive the finished CommonController and continue the chain. getDataFromDb
 * reads teams and groups, builds the sections and sets the adapter. Each load clears its lists and
 * map first, so a repeated load replaces rows rather than adding to them.
 */
package com.privibex.statszone.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privibex.core.CommonController;
import com.privibex.model.AppDataBase;
import com.privibex.model.TeamModelWithPoints;
import com.privibex.statszone.R;
import com.privibex.statszone.adapters.TeamsTableSectionedAdapter;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.CheckNetworkStatus;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.GoogleAnalyticUtil;
import com.privibex.statszone.utils.OplyticsUtil;
import com.privibex.statszone.utils.SectionListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Shows the league table of a competition, split by group when the
 * competition has groups
 */
public class SecondaryTabsTablesFragment extends SecondaryTabsBaseFragment
        implements View.OnClickListener {

    private View mainView;
    /**
     * getSecondaryTabsTablesFragment returns this field. onDestroy clears it only while it still
     * refers to this fragment, so a newer fragment's reference survives when an older one is
     * destroyed.
     */
    public static SecondaryTabsTablesFragment instance;
    private AppDataBase dbHelper;
    private SectionListView lvTeamsTable;
    /**
     * String passed to CommonController. It matches the name of the public createSchema method
     * below, which continues the load.
     */
    private String methodCreateSchema = "createSchema";
    private String methodGetCompData = "getCompDataResponse";
    private List<TeamModelWithPoints> teamList = new ArrayList<TeamModelWithPoints>();
    private List<String> groupList = new ArrayList<String>();
    private TextView tvTitle;
    private ImageView ivBack, ivNavigation;
    /**
     * Maps each group name to its teams, in group-list order. With no groups it holds one entry
     * under the empty key, with the whole team list.
     */
    private LinkedHashMap<String, List<TeamModelWithPoints>> teamsOfGroups = new LinkedHashMap<String, List<TeamModelWithPoints>>();

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainView = LayoutInflater.from(getActivity()).inflate(
                R.layout.secondary_tab_table_activity, null);
        // Holds the most recently created fragment. It is null until onCreate runs and after it is destroyed.
        instance = this;

        // Uses the same per-competition file name as the match listing: competition id, a hyphen,
        // season id and ".db".
        dbHelper = new AppDataBase(mActivity, mActivity.mComp.competition_id
                + "-" + mActivity.mComp.season_id + ".db", null,
                AppConstants.DATABASE_VERSION);

        prepareActionBar();
        prepareViews();

        // Loading waits for createSchema when the schema is not yet marked as created.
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
                                + mActivity.getString(R.string.ga_table) + "/"
                                + mActivity.mComp.name);

        GoogleAnalyticUtil
                .getGoogleAnalytics(mActivity)
                .setScreen(
                        mActivity.getString(R.string.ga_competitions) + "/"
                                + mActivity.getString(R.string.ga_table) + "/"
                                + mActivity.mComp.name);
    }

    /**
     * returns instance of this fragment
     * 
     * @return SecondaryTabsTablesFragment instance of this class
     */
    public static SecondaryTabsTablesFragment getSecondaryTabsTablesFragment() {
        return instance;
    }

    private void prepareViews() {
        lvTeamsTable = (SectionListView) mainView
                .findViewById(R.id.lv_secondry_tab_teams_table_list);
    }

    public void createSchema(Object object) {
        CommonController mCommonController = (CommonController) object;
        // An empty exception string means success. Otherwise the error is shown, and the flag
        // stays false so a later onCreate tries to create the schema again.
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
     * Reads the table from the local db once the competition data has been
     * downloaded; otherwise downloads it when online, or shows an error when
     * no network is available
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
        // after a clean result, and the next load downloads again after a failure.
        mActivity.gotCompetitionData = true;
        if (mCommonController.exception.equalsIgnoreCase("")) {
            getDataFromDb();
        }
        else{
            CheckNetworkStatus.getInstance(mActivity).showError(mActivity,
                    mActivity, mCommonController.exception);
            mActivity.gotCompetitionData = false;
        }
    }

    private void getDataFromDb() {
        try {
            // The helper is opened before, and closed after, each of the two reads.
            dbHelper.getWritableDatabase();
            teamList.clear();
            teamList.addAll(dbHelper.getTeamsAndPositions(""));
            dbHelper.close();
            
            dbHelper.getWritableDatabase();
            groupList.clear();
            groupList.addAll(dbHelper.getGroupList());
            dbHelper.close();
            
            teamsOfGroups.clear();
            // Each team goes into the section whose name equals its group, ignoring case. Example:
            // groups [A, B] and teams in A, B, A give A → two teams and B → one. A team whose
            // group matches no listed group appears in no section.
            if (groupList.size() > 0) {
                for (String group : groupList) {
                    List<TeamModelWithPoints> subTeamList = new ArrayList<TeamModelWithPoints>();
                    for (TeamModelWithPoints team : teamList) {
                        if (team.group
                                .equalsIgnoreCase(group))
                            subTeamList.add(team);
                    }
                    teamsOfGroups.put(group, subTeamList);
                }
            }
            else
                teamsOfGroups.put("", teamList);
            // The adapter is set even when every list is empty, and it also receives the
            // competition.
            lvTeamsTable
                    .setAdapter(new TeamsTableSectionedAdapter(mActivity, teamsOfGroups,
                            mActivity.mComp));

            
        } catch (Exception e) {
            e.printStackTrace();
            // The helper is closed here too, because an exception may skip the closes above.
            dbHelper.close();
            CheckNetworkStatus.getInstance(mActivity).showError(mActivity,
                    mActivity, mActivity.getString(R.string.something_wrong));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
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
        // The title is the name, the season and the next year: season_id "2016" gives "Name
        // 2016/2017". Integer.parseInt throws if season_id is not a whole number.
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
        // The key text, both dividers and the navigation icon are hidden, leaving the title and
        // the back button.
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

}
