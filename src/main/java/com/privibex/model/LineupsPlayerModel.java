/*
 * Line-up entry for one player, mixing match data such as formation slots and x/y floats with
 * profile data like birth date, height and country.
 */
package com.privibex.model;

public class LineupsPlayerModel {
	public String known_name;
	public String first_name;
	public String last_name;
	public int min;
	public int jersey_number;
	public int position;
	public int player_position;
	public int player_formation;
	public int team_formation;
	/**
	 * modified_datetime is an int here, while MatchModel keeps its modified_datetime as a String.
	 */
	public int modified_datetime;
	public int team_id;
	public int match_id;
	public int played_goalkeeper;
	public int player_id;
	public float x;
	public float y;
	public String dob;
	public int weight;
	public String country;
	public int squad_number;
	public int height;
}
