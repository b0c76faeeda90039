/*
 * Serializable snapshot of one match for list rows: team ids and names, venue, stage, five period
 * start times, live clock and scores. Its fields match MatchModel one for one.
 */
package com.privibex.model;

import java.io.Serializable;

public class MatchListItem implements Serializable {
	public int id,home_team_id, away_team_id;
	public String home_team_name;
	public String away_team_name;
	public String competition_id;
	public String season;
	public String match_date;
	/**
	 * Penalty scores are ints, while the halftime and fulltime scores below are Strings, so they
	 * need parsing before arithmetic.
	 */
	public int home_score_panelties;
	public int away_score_panelties;
	public String  home_score_halftime;
	public String  away_score_halftime;
	public String  home_score_fulltime;
	public String  away_score_fulltime;
	public String venue_id;
	public String venue;
	public String city;
	public String stage;
	public String period_1_start;
	public String period_2_start;
	public String period_3_start;
	public String period_4_start;
	public String period_5_start;
	public int current_period;
	/**
	 * current_min is an int but current_sec is a String.
	 */
	public int current_min;
	public String current_sec;
	public String modified_datetime;
	public int home_score;
	public int away_score;
	public String status;
	// for displat status
	public String statusToShow;
	// for showing date in particualar time zon
	public String localDate;
	public String home_team_shortname;
	public String away_team_shortname;
	

}
