/*
 * Holds two lists of pitch shapes, one for the home side and one for the away side, set and read
 * through plain getters and setters.
 */
package com.privibex.statszone.utils;

import com.privibex.statszone.widget.Shape;

import java.util.ArrayList;

public class Team{
	
	private ArrayList<Shape> mHomeTeam;
	private ArrayList<Shape> mAwayTeam;
		
	public ArrayList<Shape> getHomeTeam() {
		return mHomeTeam;
	}

	public void setHomeTeam(ArrayList<Shape> homeTeam) {
		this.mHomeTeam = homeTeam;
	}

	public ArrayList<Shape> getAwayTeam() {
		return mAwayTeam;
	}

	public void setAwayTeam(ArrayList<Shape> awayTeam) {
		this.mAwayTeam = awayTeam;
	}
	
}
