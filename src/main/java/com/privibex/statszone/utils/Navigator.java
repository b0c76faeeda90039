/*
 * Starts each screen of the app from one held Activity. Each method builds an explicit Intent for
 * one target activity, puts its models into a Bundle with putSerializable, and adds flags and
 * labels as plain extras. It then starts the screen and sets the enter and exit animations. Extras
 * are looked up by key, so changing a key string or value type here changes what the target screen
 * finds. The head-to-head method passes its data through static ChalkboardState fields instead and
 * also closes the current screen.
 */
package com.privibex.statszone.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privibex.model.Competition;
import com.privibex.model.CompetitionsList;
import com.privibex.model.FavoriteTeamModel;
import com.privibex.model.IndividualPlayerModel;
import com.privibex.model.KeyEventModel;
import com.privibex.model.MatchModel;
import com.privibex.model.MoreTabCompareTeamStatsModel;
import com.privibex.model.PlayerStatsPassCombosModel;
import com.privibex.model.RssItem;
import com.privibex.model.TeamModelWithPoints;
import com.privibex.model.TopPlayerModel;
import com.privibex.statszone.R;
import com.privibex.statszone.activity.AllHomeAwayTeamAnalysisActivity;
import com.privibex.statszone.activity.ArticleDetailsActivity;
import com.privibex.statszone.activity.CommonAnalysisActivity;
import com.privibex.statszone.activity.CommonAnalysisActivityWithSwipe;
import com.privibex.statszone.activity.CompareOptionActivity;
import com.privibex.statszone.activity.HeadToHeadActivity;
import com.privibex.statszone.activity.HeadToHeadCompListing;
import com.privibex.statszone.activity.HeadToHeadCompSpecificMatchListing;
import com.privibex.statszone.activity.InitialTabsActivity;
import com.privibex.statszone.activity.KeyEventAnalysisActivity;
import com.privibex.statszone.activity.KeysActivity;
import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.statszone.activity.MatchListingTableActivity;
import com.privibex.statszone.activity.MoreTabCompareTeamStatsActivity;
import com.privibex.statszone.activity.MoreTabIndividualPlayerStatsActivity;
import com.privibex.statszone.activity.MoreTabTeamStatsActivity;
import com.privibex.statszone.activity.SecondaryTabsActivity;
import com.privibex.statszone.activity.SelectedPlayerPassCombosActivity;
import com.privibex.statszone.activity.SelectedPlayersStats;
import com.privibex.statszone.activity.ShareOptionActivity;
import com.privibex.statszone.activity.ShowAllActivity;
import com.privibex.statszone.activity.TeamMatchesListActivity;
import com.privibex.statszone.activity.TeamMatchesListActivityForAllCompetitions;
import com.privibex.statszone.activity.TutorialActivity;

public class Navigator {

	/**
	 * Every Intent is built from this activity, and every transition is overridden on it. It is
	 * also the activity that receives the result of navigateToShareOptionActivity.
	 */
	private final Activity activity;

	public Navigator(final Activity activity) {
		this.activity = activity;
	}

	public void navigateToInitialTabsDashbord() {
		Intent in = new Intent(activity, InitialTabsActivity.class);
		activity.startActivity(in);
		// overridePendingTransition applies to the transition that was just requested, so it has
		// to follow startActivity directly. The first animation is for the incoming screen and the
		// second is for the outgoing one.
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void navigateToArticleDetail(RssItem article) {
		Intent in = new Intent(activity, ArticleDetailsActivity.class);
		Bundle bd = new Bundle();
		// The article travels as a Serializable, so RssItem and everything it references must be
		// serializable, or putting it in the Intent fails.
		bd.putSerializable("RssArticle", article);
		in.putExtras(bd);
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void navigateToMatchDetailsActivity(MatchModel match, String competitionName, String matchDate) {
		// The name sent under CompetitionName is looked up from the match itself through
		// AppUtil.getCompitionName.
		String compName = AppUtil.getCompitionName(match);
		Intent in = new Intent(activity, MatchDetailsActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("Match", match);
		// putExtras merges the Bundle into the Intent's extras, so the serialized match and the
		// two strings added next all arrive in one extras map.
		in.putExtras(bd);
		in.putExtra("MatchDate", matchDate);
		in.putExtra("CompetitionName", compName);
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Passes the match and the chosen TopPlayerModel as serialized extras, and the tab and list
	 * header as strings. Nothing is derived here.
	 */
	public void navigateToCommonShowallActivity(MatchModel match, String currentTab, TopPlayerModel model, String header) {
		Intent in = new Intent(activity, ShowAllActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("Match", match);
		bd.putSerializable("TopPlayerModel", model);
		in.putExtras(bd);
		in.putExtra("CurrentTab", currentTab);
		in.putExtra("ListHeader", header);
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void navigateToCommonAnalysusActivity(MatchModel match, TopPlayerModel model, String header, String compName, String matchDate) {
		// As in the match-details method, the competition name sent to the screen is computed from
		// the match.
		String compitionName = AppUtil.getCompitionName(match);
		Intent in = new Intent(activity, CommonAnalysisActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("Match", match);
		bd.putSerializable("TopPlayerModel", model);
		in.putExtras(bd);
		in.putExtra("ListHeader", header);
		in.putExtra("MatchDate", matchDate);
		in.putExtra("CompetitionName", compitionName);
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Sends exactly the same extras as navigateToCommonAnalysusActivity to the swipe variant of
	 * the screen. If a key changes in one method, it should change in the other.
	 */
	public void navigateToCommonAnalysusActivityWithSwipe(MatchModel match, TopPlayerModel model, String header, String compName, String matchDate) {
		String compitionName = AppUtil.getCompitionName(match);
		Intent in = new Intent(activity, CommonAnalysisActivityWithSwipe.class);
		Bundle bd = new Bundle();
		bd.putSerializable("Match", match);
		bd.putSerializable("TopPlayerModel", model);
		in.putExtras(bd);
		in.putExtra("ListHeader", header);
		in.putExtra("MatchDate", matchDate);
		in.putExtra("CompetitionName", compitionName);
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void navigateToMatchListingTableActivity(Competition comp, String key) {
		Intent in = new Intent(activity, MatchListingTableActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("Competition", comp);
		in.putExtras(bd);
		// The caller's key reaches the listing screen under the name GroupName.
		in.putExtra("GroupName", key);
		activity.startActivity(in);
		// This screen slides up instead of fading in. The compare-options method uses the same
		// entry, and the keys and tutorial screens use slide_up_slow.
		activity.overridePendingTransition(R.anim.slide_up, R.anim.fade_out);
	}

	public void navigateToMoreTabCompareTeamStatsActivity(MatchModel match) {
		Intent in = new Intent(activity, MoreTabCompareTeamStatsActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("Match", match);
		in.putExtras(bd);
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void navigateToIndividualPlayerStatsActivity(MatchModel match, boolean isHeadtoHead, int dashBoardType) {
		Intent in = new Intent(activity, MoreTabIndividualPlayerStatsActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("Match", match);
		in.putExtras(bd);
		// This screen gets the head-to-head flag under IsHeadToHead. The pass-combos, team-listing
		// and selected-player methods use the lowercase key headtohead instead.
		in.putExtra("IsHeadToHead", isHeadtoHead);
		in.putExtra("DashboardType", dashBoardType);
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void navigateToAllHomeStatsActivity(MatchModel match, String title, boolean isHeadtoHead, int dashBoardType) {
		Intent in = new Intent(activity, MoreTabTeamStatsActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("Match", match);
		in.putExtras(bd);
		// The title string is sent under ForWhichTeam, next to the same head-to-head and dashboard
		// extras as the individual player screen.
		in.putExtra("ForWhichTeam", title);
		in.putExtra("IsHeadToHead", isHeadtoHead);
		in.putExtra("DashboardType", dashBoardType);
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void navigateToPassCombosActivity(MatchModel match, IndividualPlayerModel player, boolean isTo,
	                                         int dashBoardType, String typePass, boolean isHeadToHead) {
		Intent in = new Intent(activity, SelectedPlayerPassCombosActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("Match", match);
		bd.putSerializable("Player", player);
		// These putExtra calls come before putExtras. Order does not matter here, because the
		// Bundle is merged in and none of its keys overlap with these.
		in.putExtra("headtohead", isHeadToHead);
		in.putExtra("DashboardType", dashBoardType);
		// Two dashboard values go out together: the int under DashboardType and the pass-type
		// string under dashboardTypePassCom.
		in.putExtra("dashboardTypePassCom", typePass);
		in.putExtras(bd);
		in.putExtra("IsTo", isTo);
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void navigateToKeyEventAnalysisActivity(MatchModel match, KeyEventModel model) {
		Intent in = new Intent(activity, KeyEventAnalysisActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("Match", match);
		bd.putSerializable("KeyEvent", model);
		in.putExtras(bd);
		in.putExtra("CompetitionName", AppUtil.getCompitionName(match));
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void navigateToAllTeamStatsAnalysisActivity(MatchModel match, Boolean status, String type,
	                                                   MoreTabCompareTeamStatsModel model,
	                                                   IndividualPlayerModel mPlayer,
	                                                   PlayerStatsPassCombosModel combosModel) {
		Intent in = new Intent(activity, AllHomeAwayTeamAnalysisActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("Match", match);
		bd.putSerializable("EventModel", model);
		bd.putSerializable("PlayerModel", mPlayer);
		bd.putSerializable("PassCombinationModel", combosModel);
		in.putExtras(bd);
		// status is a boxed Boolean, so under Java overload resolution this call binds to
		// putExtra(String, Serializable). A null status is therefore stored as null instead of
		// throwing.
		in.putExtra("IsHome", status);
		in.putExtra("Type", type);
		// Looks up the competition name by scanning the shared CompetitionsList for the match's
		// competition id. The first match wins, and if no id matches, the CompetitionName extra is
		// simply left out.
		for (Competition comp : CompetitionsList.getCompetitionsList().competitionsList) {
			// The comparison ignores case, so ids "ab" and "AB" match. The listed competition's id
			// is the receiver, so a null id in the list throws before the screen starts.
			if (comp.competition_id.equalsIgnoreCase(match.competition_id)) {
				in.putExtra("CompetitionName", comp.name);
				break;
			}
		}
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void navigateToSecondaryTabsActivity(Competition mCompetition) {
		Intent in = new Intent(activity, SecondaryTabsActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("Competition", mCompetition);
		in.putExtras(bd);
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void navigateToTeamMatchListing(Competition mCompetition, TeamModelWithPoints modelWithPoints,
	                                       boolean isHeadtoHead, MatchModel headToHeadMatchModel) {
		Intent in = new Intent(activity, TeamMatchesListActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("Competition", mCompetition);
		bd.putSerializable("Team", modelWithPoints);
		// Bundle accepts null values, so the match can be null when no head-to-head match is
		// involved. The head-to-head flag travels separately.
		bd.putSerializable("Match", headToHeadMatchModel);
		in.putExtras(bd);
		in.putExtra("headtohead", isHeadtoHead);
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void navigateToCompareOptionsActivity(int headerCount, MatchModel selectedMatch, String activiiName) {
		Intent in = new Intent(activity, CompareOptionActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("Match", selectedMatch);
		in.putExtras(bd);
		in.putExtra("HeaderCount", headerCount);
		// An empty name leaves ChalkboardState.activityName as the previous caller set it. A null
		// name throws NullPointerException before the screen starts.
		if (!activiiName.equalsIgnoreCase("")) {
			ChalkboardState.activityName = activiiName;
		}
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.slide_up, R.anim.fade_out);
	}

	public void navigateToTeamMatchListingAllComp(FavoriteTeamModel mTeam, boolean showNotificationOption) {
		Intent in = new Intent(activity, TeamMatchesListActivityForAllCompetitions.class);
		Bundle bd = new Bundle();
		bd.putSerializable("Team", mTeam);
		in.putExtras(bd);
		// Only this boolean and the serialized team are sent. The target decides from the flag
		// whether to offer notifications.
		in.putExtra("ShowNotificationOption", showNotificationOption);
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void navigateToKeysActivity() {
		Intent in = new Intent(activity, KeysActivity.class);
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.slide_up_slow, R.anim.fade_out);
	}

	public void navigateToTutorialActivity(boolean isFromStarting) {
		Intent in = new Intent(activity, TutorialActivity.class);
		// Tells the tutorial whether it was opened at start-up. It is the only extra this screen
		// receives.
		in.putExtra("IsFromStarting", isFromStarting);
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.slide_up_slow, R.anim.fade_out);
	}

	public void navigateToHeadToHeadActivityActivity(int DashboardType, IndividualPlayerModel individualPlayerModel,
	                                                 boolean status, String type, MoreTabCompareTeamStatsModel model,
	                                                 PlayerStatsPassCombosModel combosModel, MatchModel headToHeadMatch) {
		Intent in = new Intent(activity, HeadToHeadActivity.class);
		// Only the dashboard type and the match go in the Intent. The side, type and models are
		// handed over through static ChalkboardState fields, which stay set until another caller
		// overwrites them.
		in.putExtra("DashboardType", DashboardType);
		ChalkboardState.IsHome = status;
		ChalkboardState.type = type;
		Bundle bd = new Bundle();
		bd.putSerializable("Match", headToHeadMatch);
		in.putExtras(bd);
		ChalkboardState.individualPlayerModel = individualPlayerModel;
		ChalkboardState.playerPassCombinationModel = combosModel;
		activity.startActivity(in);
		// Finishing after startActivity removes the current screen from the back stack, so
		// pressing Back in HeadToHeadActivity does not return here. The transition override that
		// follows covers both the launch and the close.
		activity.finish();
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		// This is assigned after startActivity. Because startActivity only queues the launch, a
		// call made on the main thread completes this assignment before the new screen is created.
		ChalkboardState.model = model;
	}

	public void navigateToSelectedPlayerStatsActivity(final MatchModel mMatch, final IndividualPlayerModel playerModel,
	                                                  final int dashBoardType, boolean isheadToHead) {
		Intent in = new Intent(activity, SelectedPlayersStats.class);
		in.putExtra("DashboardType", dashBoardType);
		in.putExtra("headtohead", isheadToHead);
		Bundle bd = new Bundle();
		bd.putSerializable("Match", mMatch);
		bd.putSerializable("Player", playerModel);
		in.putExtras(bd);
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Sends one competition to the head-to-head match listing for that competition.
	 */
	public void navigateToAllMatchesOfCompetitionHTH(Competition mComp) {
		Intent in = new Intent(activity, HeadToHeadCompSpecificMatchListing.class);
		Bundle bd = new Bundle();
		bd.putSerializable("Competition", mComp);
		in.putExtras(bd);
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void navigateToCompetitionListHTH() {
		// The competition list for head-to-head needs no input, so no extras are attached.
		Intent in = new Intent(activity, HeadToHeadCompListing.class);
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void navigateToShareOptionActivity() {
		Intent in = new Intent(activity, ShareOptionActivity.class);
		// Request code 100 identifies this launch when its result arrives in the held activity's
		// onActivityResult.
		activity.startActivityForResult(in, 100);
		// An exit animation of 0 means the current screen gets no animation while the share screen
		// slides up.
		activity.overridePendingTransition(R.anim.slide_up_slow, 0);
	}
}
