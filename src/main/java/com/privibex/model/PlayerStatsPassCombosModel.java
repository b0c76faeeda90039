/*
 * Serializable row pairing a passer with a receiver in one team, with both players' names and ids,
 * the team and an int total.
 */
package com.privibex.model;

import java.io.Serializable;

public class PlayerStatsPassCombosModel implements Serializable {

	public String passer_first_name;
	public String passer_last_name;
	public String passer_known_name;
	public String receiver_first_name;
	public String receiver_last_name;
	public String receiver_known_name;
	public int passer_player_id;
	public int receiver_player_id;
	public String team_name;
	public String team_shortname;
	public int team_id;
	public int total;
}
