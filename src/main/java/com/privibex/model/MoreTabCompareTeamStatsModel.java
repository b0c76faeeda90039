package com.privibex.model;

import java.io.Serializable;

public class MoreTabCompareTeamStatsModel implements Serializable {
	// "id, title, short_title, category, team_relevant, player_relevant, uses_outcome, player_match_stats_section, has_chalkboard, detail_stat, db_table, where_clause, from_clause"

	public String id;
	public String title;
	public String short_title;
	public String category;
	/**
	 * These flags are held as ints.
	 */
	public int team_relevant;
	public int player_relevant;
	public int uses_outcome;
	public int player_match_stats_section;
	public int has_chalkboard;
	public int detail_stat;
	/**
	 * db_table, where_clause and from_clause are raw strings. This class never checks them or
	 * joins them together.
	 */
	public String db_table;
	public String where_clause;
	public String from_clause;

	// to store player stats
	public TopPlayerModel dataModel;
}
