package com.privibex.model;

import java.io.Serializable;

/**
 * Serializable league-table row: group, position, won/drawn/lost/played counts, goal difference
 * and points.
 */
public class TeamModelWithPoints implements Serializable {
	public int team_id;
	public String group;
	public String teamName;
	public String teamShortName;
	public int position;
	public int won, lost, drawn, played;
	public int goalDifference, points;
}
