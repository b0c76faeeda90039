package com.privibex.model;

/**
 * This class does not implement Serializable. Every field except min is private and can be reached
 * only through its getter and setter.
 */
public class TableRowModel {

	private int id;
	private int ledToAttempt;
	private int outcome;
	private int shotAssist;
	private int goalAssist;
	private int blocked;
	private int onTarget;
	private int goal;
	private int saved;
	private int blockedCross;
	private int ledToGoal;
	private int ownGoal;
	/**
	 * The pass start and end points and the goal_y and goal_z position are floats. The outcome
	 * flags above them are ints.
	 */
	private float start_x, start_y, end_x, end_y;
	private float goal_y, goal_z;
	private String shapeType;
	/**
	 * min has no access modifier, so code in the same package can read or write it directly
	 * without using getMin or setMin.
	 */
	int min;

	/**
	 * @return the ledToGoal
	 */
	public int getLedToGoal() {
		return ledToGoal;
	}

	/**
	 * @param ledToGoal
	 *            the ledToGoal to set
	 */
	public void setLedToGoal(int ledToGoal) {
		this.ledToGoal = ledToGoal;
	}

	/**
	 * @return the ledToAttempt
	 */
	public int getLedToAttempt() {
		return ledToAttempt;
	}

	/**
	 * @param ledToAttempt
	 *            the ledToAttempt to set
	 */
	public void setLedToAttempt(int ledToAttempt) {
		this.ledToAttempt = ledToAttempt;
	}

	/**
	 * @return the blockedCross
	 */
	public int getBlockedCross() {
		// The getter for blockedCross is here, but its setter is further down, after setEnd_y.
		return blockedCross;
	}

	/**
	 * @return the saved
	 */
	public int getSaved() {
		return saved;
	}

	/**
	 * @param saved
	 *            the saved to set
	 */
	public void setSaved(int saved) {
		this.saved = saved;
	}

	/**
	 * @return the own_goal
	 */
	public int getOwnGoal() {
		return ownGoal;
	}

	/**
	 * @param own_goal
	 *            the own_goal to set
	 */
	public void setOwnGoal(int own_goal) {
		this.ownGoal = own_goal;
	}

	/**
	 * @return the blocked
	 */
	public int getBlocked() {
		return blocked;
	}

	/**
	 * @param blocked
	 *            the blocked to set
	 */
	public void setBlocked(int blocked) {
		this.blocked = blocked;
	}

	/**
	 * @return the onTarget
	 */
	public int getOnTarget() {
		return onTarget;
	}

	/**
	 * @param onTarget
	 *            the onTarget to set
	 */
	public void setOnTarget(int onTarget) {
		this.onTarget = onTarget;
	}

	/**
	 * @return the goal_y
	 */
	public float getGoal_y() {
		return goal_y;
	}

	/**
	 * @param goal_y
	 *            the goal_y to set
	 */
	public void setGoal_y(float goal_y) {
		this.goal_y = goal_y;
	}

	/**
	 * @return the goal_z
	 */
	public float getGoal_z() {
		return goal_z;
	}

	/**
	 * @param goal_z
	 *            the goal_z to set
	 */
	public void setGoal_z(float goal_z) {
		this.goal_z = goal_z;
	}

	/**
	 * @return the goal
	 */
	public int getGoal() {
		return goal;
	}

	/**
	 * @param goal
	 *            the goal to set
	 */
	public void setGoal(int goal) {
		this.goal = goal;
	}

	/**
	 * @return the shapeType
	 */
	public String getShapeType() {
		return shapeType;
	}

	/**
	 * @param shapeType
	 *            the shapeType to set
	 */
	public void setShapeType(String shapeType) {
		this.shapeType = shapeType;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the outcome
	 */
	public int getOutcome() {
		return outcome;
	}

	/**
	 * @param outcome
	 *            the outcome to set
	 */
	public void setOutcome(int outcome) {
		this.outcome = outcome;
	}

	/**
	 * @return the shotAssist
	 */
	public int getShotAssist() {
		return shotAssist;
	}

	/**
	 * @param shotAssist
	 *            the shotAssist to set
	 */
	public void setShotAssist(int shotAssist) {
		this.shotAssist = shotAssist;
	}

	/**
	 * @return the goalAssist
	 */
	public int getGoalAssist() {
		return goalAssist;
	}

	/**
	 * @param goalAssist
	 *            the goalAssist to set
	 */
	public void setGoalAssist(int goalAssist) {
		this.goalAssist = goalAssist;
	}

	/**
	 * @return the start_x
	 */
	public float getStart_x() {
		return start_x;
	}

	/**
	 * @param start_x
	 *            the start_x to set
	 */
	public void setStart_x(float start_x) {
		this.start_x = start_x;
	}

	/**
	 * @return the start_y
	 */
	public float getStart_y() {
		return start_y;
	}

	/**
	 * @param start_y
	 *            the start_y to set
	 */
	public void setStart_y(float start_y) {
		this.start_y = start_y;
	}

	/**
	 * @return the end_x
	 */
	public float getEnd_x() {
		return end_x;
	}

	/**
	 * @param end_x
	 *            the end_x to set
	 */
	public void setEnd_x(float end_x) {
		this.end_x = end_x;
	}

	/**
	 * @return the end_y
	 */
	public float getEnd_y() {
		return end_y;
	}

	/**
	 * @param end_y
	 *            the end_y to set
	 */
	public void setEnd_y(float end_y) {
		this.end_y = end_y;
	}

	/**
	 * @param blockedCross
	 *            the blockedCross to set
	 */
	public void setBlockedCross(int blockedCross) {
		this.blockedCross = blockedCross;
	}

	/**
	 * @return the min
	 */
	public int getMin() {
		return min;
	}

	/**
	 * @param min
	 *            the min to set
	 */
	public void setMin(int min) {
		this.min = min;
	}

}
