/*
 * Serializable record of one player in a match: names, shirt number, minute, position and
 * formation slots, tied together by team_id and match_id.
 */
package com.privibex.model;

import java.io.Serializable;

public class IndividualPlayerModel implements Serializable {
	public int id;
	public String known_name;
	public String first_name;
	public String last_name;
	public int min;
	public int jersey_number;
	public int position;
	public int player_formation;
	public int team_formation;
	public int team_id;
	public int match_id;
	public int played_goalkeeper;
	public int player_id;
}
