package com.privibex.model;

import java.io.Serializable;

/**
 * To store the top players attempt, and call setter methods of data holder as per data present in attempt response
 * 
 * 
 */
public class TopPlayerModel implements Serializable {

	/**
	 * The event id is held as a String here, whereas KeyEventModel holds it as an int.
	 */
	private String mEventID;
	private float mAwaySuccuss;
	/**
	 * The attempt totals and the success values are floats, while mTotal and the on-target counts
	 * are ints.
	 */
	private float mHomeSuccuss, mAwayAllAttempts, mHomeAllAttempts;
	private int mTeamId;
	private String mTitle;
	private int mHomeOnTarget, mAwayOnTarget, mPlayerOnTarget, mGoals, mTotal;
	/**
	 * listEnd defaults to 0, meaning no data, until setListEnd is called.
	 */
	private int listEnd;// 0-no data, 1-show bottom line, 2-show top line
	private String firstName, lastName;

	public String getEventId() {
		return mEventID;
	}

	public void setEventId(String eventId) {
		this.mEventID = eventId;
	}

	/**
	 * get the attempt away succuss %
	 * 
	 * @return the mAwaySuccuss
	 */
	public float getAwaySuccuss() {
		return mAwaySuccuss;
	}

	/**
	 * set the attempt away success
	 * 
	 * @param mAwaySuccuss
	 *            the mAwaySuccuss to set
	 */
	public void setAwaySuccuss(float mAwaySuccuss) {
		this.mAwaySuccuss = mAwaySuccuss;
	}

	/**
	 * get the home attempt succuss
	 * 
	 * @return the mSuccuss
	 */
	public float getHomeSuccuss() {
		return mHomeSuccuss;
	}

	/**
	 * set the attempt Home succuss in float
	 * 
	 * @param mSuccuss
	 *            the mSuccuss to set
	 */
	public void setHomeSuccuss(float mSuccuss) {
		this.mHomeSuccuss = mSuccuss;
	}

	/**
	 * get the team ID
	 * 
	 * @return the mTeamId
	 */
	public int getTeamId() {
		return mTeamId;
	}

	/**
	 * set the TEAM ID
	 * 
	 * @param mTeamId
	 *            the mTeamId to set
	 */
	public void setTeamId(int mTeamId) {
		this.mTeamId = mTeamId;
	}

	/**
	 * get title
	 * 
	 * @return the mTitle
	 */
	public String getTitle() {
		return mTitle;
	}

	/**
	 * set the title
	 * 
	 * @param mTitle
	 *            the mTitle to set
	 */
	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	/**
	 * get the home attempt value
	 * 
	 * @return the mHomeAllAttempts
	 */
	public float getHomeAllAttempts() {
		return mHomeAllAttempts;
	}

	/**
	 * set the attempt in home team
	 * 
	 * @param mHomeAllAttempts
	 *            the mHomeValue to set
	 */
	public void setHomeValue(float mHomeAllAttempts) {
		this.mHomeAllAttempts = mHomeAllAttempts;
	}

	/**
	 * get the attempt in away team
	 * 
	 * @return the mAwayValue
	 */
	public float getAwayAllAttempts() {
		return mAwayAllAttempts;
	}

	/**
	 * set away attempt value
	 * 
	 * @param mAwayValue
	 *            the mAwayValue to set
	 */
	public void setAwayValue(float mAwayAllAttempts) {
		this.mAwayAllAttempts = mAwayAllAttempts;
	}

	/**
	 * Home ON target
	 * 
	 * @return the mHomeOnTarget
	 */
	public int getHomeOnTarget() {
		return mHomeOnTarget;
	}

	/**
	 * set the home on target
	 * 
	 * @param mHomeOnTarget
	 *            the mHomeOnTarget to set
	 */
	public void setHomeOnTarget(int mHomeOnTarget) {
		this.mHomeOnTarget = mHomeOnTarget;
	}

	/**
	 * get away of target
	 * 
	 * @return the mAwayOnTarget
	 */
	public int getAwayOnTarget() {
		return mAwayOnTarget;
	}

	/**
	 * set away on target
	 * 
	 * @param mAwayOnTarget
	 *            the mAwayOnTarget to set
	 */
	public void setAwayOnTarget(int mAwayOnTarget) {
		this.mAwayOnTarget = mAwayOnTarget;
	}

	/**
	 * get the player ON target value
	 * 
	 * @return the mPlayerOnTarget
	 */
	public int getPlayerOnTarget() {
		return mPlayerOnTarget;
	}

	/**
	 * set the player ontarget value
	 * 
	 * @param mPlayerOnTarget
	 *            the mPlayerOnTarget to set
	 */
	public void setPlayerOnTarget(int mPlayerOnTarget) {
		this.mPlayerOnTarget = mPlayerOnTarget;
	}

	/**
	 * get the total goals
	 * 
	 * @return the mGoals
	 */
	public int getGoals() {
		return mGoals;
	}

	/**
	 * set the mgoals
	 * 
	 * @param mGoals
	 *            the mGoals to set
	 */
	public void setGoals(int mGoals) {
		this.mGoals = mGoals;
	}

	/**
	 * get the total attempts
	 * 
	 * @return the mTotal
	 */
	public int getTotal() {
		return mTotal;
	}

	/**
	 * set the total attempts
	 * 
	 * @param mTotal
	 *            the mTotal to set
	 */
	public void setTotal(int mTotal) {
		this.mTotal = mTotal;
	}

	/**
	 * get the end of list item
	 * 
	 * @return the listEnd, 0-no data, 1-show bottom line, 2-show top line
	 */
	public int getListEnd() {
		return listEnd;
	}

	/**
	 * set the end of list item
	 * 
	 * @param listEnd
	 *            the listEnd to set, 0-no data, 1-show bottom line, 2-show top
	 *            line
	 */
	public void setListEnd(int listEnd) {
		this.listEnd = listEnd;
	}

	public String getFirstName() {
		return firstName;
	}

	/**
	 * These fields are declared partway down the class, but they belong to the same object as the
	 * fields at the top.
	 */
	private String known_name;
	private String team_shortname;
	private String team_name;

	/**
	 * goal_assist is held as a String, unlike the int mGoals.
	 */
	private String goal_assist;

	public String getGoal_assist() {
		return goal_assist;
	}

	public void setGoal_assist(String goal_assist) {
		this.goal_assist = goal_assist;
	}

	public String getKnown_name() {
		return known_name;
	}

	public void setKnown_name(String known_name) {
		this.known_name = known_name;
	}

	public String getTeam_shortname() {
		return team_shortname;
	}

	public void setTeam_shortname(String team_shortname) {
		this.team_shortname = team_shortname;
	}

	public String getTeam_name() {
		return team_name;
	}

	public void setTeam_name(String team_name) {
		this.team_name = team_name;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * Both ids default to 0 until they are set.
	 */
	private int playerID, receiverPlayerID;

	public int getPlayerID() {
		return playerID;
	}

	public void setPlayerID(int playerID) {
		this.playerID = playerID;
	}

	public String getFullName() {
		return firstName;
	}

	/**
	 * Surname
	 * 
	 * @return the lastName
	 */

	public String getLastName() {
		return lastName;
	}

	public int getReceiverPlayerID() {
		return receiverPlayerID;
	}

	public void setReceiverPlayerID(int receiverPlayerID) {
		this.receiverPlayerID = receiverPlayerID;
	}

}
