package com.privibex.statszone.utils;

/**
 * Constants shared across the app.
 */
public class AppConstants {

	// extra key of the match model.
	public static final String MATCH = "Match";

	// page / team side of the home and away team.
	public static final int HOME = 0;
	public static final int AWAY = 1;

	// listEnd value of the "show all" row of a list.
	public static final int SHOW_ALL = -1;

	// header counts of the compare screen.
	public static final int TWO_HEADER = 2;
	public static final int THREE_HEADER = 3;

	// row limit of the top-player queries.
	public static final String LIMIT = "3";

	// pitch id of the keys (legend) screen, after the pitch ids 0..3 of DrawingManager.
	public static final int KEY = 4;

	// pitch margins, in the 320x220 reference units of AppUtil.getRatioX/Y.
	public static final float LEFT_M = 10f;
	public static final float TOP_M = 10f;

	// suffixes of own goals and penalties after a player name.
	public static final String OG = " (og)";
	public static final String P = " (p)";

	// databases.
	public static final int DATABASE_VERSION = 1;
	public static final String ALL_COMP_DB = "allCompetitions.db";
	public static final String FAV_TEAM_DB = "favouriteTeams.db";

	// tab tags.
	public static final String MATCHES_TAB = "matches";
	public static final String COMPETITION_TAB = "competitions";
	public static final String TEAMS_TAB = "teams";
	public static final String ARTICLES_TAB = "articles";
	public static final String TABLES_TAB = "tables";

	// ad unit path prefix (placeholder).
	public static final String AD_ID = "/0000000/statszone/";

	// Facebook application id (placeholder).
	public static final String FB_APP_ID = "000000000000000";

	// where a TeamMatchListAdapter row click comes from.
	public static final int InitialTabsTeamsListingClick = 1;
	public static final int TeamMatchesListActivityForAllCompetitionsClick = 2;
}
