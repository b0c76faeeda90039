/*
 * Serializable model of one match with the same fields as MatchListItem. statusToShow and
 * localDate sit beside the raw status and match_date as values for display.
 */
package com.privibex.model;

import java.io.Serializable;

public class MatchModel implements Serializable{

	public int id,home_team_id, away_team_id;
	public String home_team_name;
	public String away_team_name;
	public String competition_id;
	public String season;
	public String match_date;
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
	public int current_min;
	/**
	 * current_sec is a String although current_min is an int, so seconds must be parsed before any
	 * time arithmetic.
	 */
	public String current_sec;
	public String modified_datetime;
	public int home_score;
	public int away_score;
	/**
	 * Raw status; statusToShow below holds the separate display text.
	 */
	public String status;
	// for displat status
	public String statusToShow;
	// for showing date in particualar time zon
	public String localDate;
	public String home_team_shortname;
	public String away_team_shortname;
	
	
}
