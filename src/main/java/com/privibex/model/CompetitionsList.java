package com.privibex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompetitionsList {
	private static CompetitionsList instance;

	/**
	 * Filled by Gson from the JSON "competitions" array.
	 */
	@SerializedName("competitions")
	public List<Competition> competitionsList = new ArrayList<Competition>();

	public float divideBy;

	/**
	 * HashMap is taken so that based on competition ID's we will get competition name and it is used to pass competition to the Ads while previewing them
	 */
	public static HashMap<String, String> AdComp = new HashMap<String, String>();

	/**
	 * AdComp is cleared and refilled on every call, even when the instance already exists. Any
	 * entry added to it elsewhere is lost the next time this runs. The single instance is created
	 * only on the first call and then returned each time after.
	 */
	public static CompetitionsList getCompetitionsList() {

		/**
		 * Ads comp names as per the comp id's so that user can preview any competition he want and he will get ads accordingly
		 */

		AdComp.clear();
		AdComp.put("4", "worldcup");
		AdComp.put("8", "premierleague");
		AdComp.put("5", "championsleague");
		AdComp.put("21", "seriea");
		AdComp.put("22", "bundesliga");
		AdComp.put("23", "laliga");
		AdComp.put("24", "ligueun");
		AdComp.put("214", "aleague");
		AdComp.put("98", "mls");
		AdComp.put("3", "europeanchampionships");

		/** Ads Comp Name ends here**/

		if (instance == null) {
			instance = new CompetitionsList();
		}
		return instance;
	}
}
