package com.privibex.statszone.utils;

import android.graphics.Bitmap;

import com.privibex.model.IndividualPlayerModel;
import com.privibex.model.KeyEventHeaderModel;
import com.privibex.model.KeyEventModel;
import com.privibex.model.MatchModel;
import com.privibex.model.MoreTabCompareTeamStatsModel;
import com.privibex.model.PlayerStatsPassCombosModel;
import com.privibex.statszone.widget.Shape;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The class purpose is to keep the state information of the application among its life cycle.
 * 
 * 
 */
public class ChalkboardState {

	/**
	 * The title of the text to be shown above the pitch image on the chalkboard.
	 */

	public static String pitchHeader = "";

	/**
	 * The title of the text to be shown above the scrubber on the chalkboard.
	 */

	public static String scrubberHeader = "";

	/**
	 * The flag to control the navigation in the application.
	 */
	public static String type = "";

	/**
	 * The identifier of the team present on the pitch in the scrubber 
	 */
	public static int teamID;
	/**
	 * The Start time of the scrubber slider of the chalkboard.
	 */
	
	public static int scrubberStartTime;
	
	/**
	 * The end time of the scrubber slider of the chalkboard.
	 */
	public static int scrubberEndTime;
	/**
	 * The shapes with modified coordinates which are to be drawn on the pitch view.
	 */

	public static ArrayList<Shape> shapsArray;
	/**
	 * The bitmap of the team logo to be displayed in the scrubber view.
	 */
	public static Bitmap teamLogo;
	/**
	 * The body to be posted on social media when sharing the video using native
	 * social sharing.
	 */
	public static String ShareVideoBody;
	/**
	 * The model of the compared team stats.
	 */
	public static MoreTabCompareTeamStatsModel model;
	/**
	 * true if the team is home, false if the team is away
	 */
	public static boolean IsHome;
	/**
	 * The point of time on the scrubber.
	 */
	public static int time;
	/**
	 * The name of the activity.
	 */
	public static String activityName;
	/**
	 * The Name of the Player on the pitch.
	 */
	public static String playerName;
	/**
	 * The Model of the Sticky Events to be displayed on the sticky events view.
	 */
	public static LinkedHashMap<KeyEventHeaderModel, ArrayList<KeyEventModel>> stickyEvents;
	/**
	 * The pitch for which the scrubber is to be displayed.Values:
	 * 0 - For normal pitch 1- For shot pitch
	 */
	public static int pitchID;
	/**
	 * The Score of the match for which the scrubber is to be displayed.
	 */
	public static String score;
	/**
	 * The competition information of the match for which the scrubber is to be
	 * displayed.
	 */
	public static String compNameVenu;
	/**
	 * The competition name of the match for which the scrubber is to be
	 * displayed.
	 */
	public static String compition;
	/**
	 * The venue information of the match for which the scrubber is to be
	 * displayed.
	 */
	public static String venue;
	/**
	 * The short form of the team name to be displayed on the pitch along with
	 * each shape.
	 */
	public static String teamShortNameOnPitch;
	/**
	 * The time to be displayed on the scrubber view.
	 */
	public static String scrubberTimeText;
	/**
	 * The Player data model
	 */
	public static IndividualPlayerModel individualPlayerModel;																
	/**
	 * The Match model for whose data the pitch is to be displayed.
	 */
	public static MatchModel compareMatch;
	/**
	 * Cleared to null by resetAll. Callers must set it again before use.
	 */
	public static DBResourceManager compareResourceUtility;
	/**
	 * Resets to an empty string, not null.
	 */
	public static String resourceType = "";
	/**
	 * The Event id.
	 */
	public static String eventId = "";
	/**
	 * The model for which the pitch is to be drawn
	 */
	public static KeyEventModel eventModel;
	/**
	 * The text to be shown above the pitch image on chalkboard, e.g- Player pass combinations
	 */
	public static String pageSecondHeader;
	/**
	 * The model for player pass combination to be drawn on the pitch.
	 */
	public static PlayerStatsPassCombosModel playerPassCombinationModel;

	/**
	 * Reset of all values.
	 */
	public static void resetAll() {
		// Fields left untouched here keep their values across a reset: scrubberHeader, teamID,
		// ShareVideoBody, time, activityName and pageSecondHeader. All fields are static, so state
		// is shared by every screen in the process.
		scrubberStartTime =0;
		scrubberEndTime =0;
		shapsArray = null;
		teamLogo = null;
		playerName = null;
		score = null;
		compNameVenu = null;
		compition = null;
		teamShortNameOnPitch = null;
		scrubberTimeText = null;
		individualPlayerModel = null;
		compareResourceUtility = null;
		venue = null;
		// Text fields reset to an empty string rather than null, so callers can concatenate them
		// without checks.
		pitchHeader = "";
		IsHome = false;
		model = null;
		eventId = "";
		eventModel = null;
		stickyEvents = null;
		compareMatch = null;
		type = "";
		// -1 means no pitch is chosen. It is distinct from 0 (normal) and 1 (shot), the values
		// getPitch returns.
		pitchID = -1;
		resourceType = "";
		playerPassCombinationModel = null;
	}
}
