package com.privibex.model;

import java.io.Serializable;

/**
 * Holds one match event. The getters drop the m prefix, but the setters keep it (setmMin, not
 * setMin), so callers must use those exact names. All fields are public, so they can also be read
 * and written directly without the accessors.
 */
public class KeyEventModel implements Serializable {

	public int mEventID;
	public int mTeamID;
	/**
	 * The minute and second of the event are stored as two separate ints. A full event time needs
	 * both of them.
	 */
	public int mMin;
	public int mSec;
	public int mPeriodID;
	/**
	 * These hold the score at the moment of this event, not the final score.
	 */
	public int mHomeScore;
	public int mAwayScore;
	public int mMatchID;
	public String mFirstName;
	public String mLastName;
	public String mAssistPlayerFirstName;
	public String mAssistPlayerLastName;
	/**
	 * The reason for the event is free text. Its getter is getEventReason and its setter is
	 * setmEventReason.
	 */
	public String mEventReason;
	public String mType;
	public String mModifiedDateTime;
	public int mPlayerID;

	/**
	 * This returns the same field that setmEventReason writes.
	 */
	public String getEventReason() {
		return mEventReason;
	}

	public void setmEventReason(String mEventReason) {
		this.mEventReason = mEventReason;
	}

	/**
	 * @return the mAssistPlayerFirstName
	 */
	public String getAssistPlayerFirstName() {
		return mAssistPlayerFirstName;
	}

	/**
	 * @param mAssistPlayerFirstName
	 *            the mAssistPlayerFirstName to set
	 */
	public void setmAssistPlayerFirstName(String mAssistPlayerFirstName) {
		this.mAssistPlayerFirstName = mAssistPlayerFirstName;
	}

	/**
	 * @return the mAssistPlayerLastName
	 */
	public String getAssistPlayerLastName() {
		return mAssistPlayerLastName;
	}

	/**
	 * @param mAssistPlayerLastName
	 *            the mAssistPlayerLastName to set
	 */
	public void setmAssistPlayerLastName(String mAssistPlayerLastName) {
		this.mAssistPlayerLastName = mAssistPlayerLastName;
	}

	/**
	 * @return the mFirstName
	 */
	public String getFirstName() {
		return mFirstName;
	}

	/**
	 * @param mFirstName
	 *            the mFirstName to set
	 */
	public void setmFirstName(String mFirstName) {
		this.mFirstName = mFirstName;
	}

	/**
	 * @return the mLastName
	 */
	public String getLastName() {
		return mLastName;
	}

	/**
	 * @param mLastName
	 *            the mLastName to set
	 */
	public void setmLastName(String mLastName) {
		this.mLastName = mLastName;
	}

	/**
	 * @return the mMatchID
	 */
	public int getMatchID() {
		return mMatchID;
	}

	/**
	 * @param mMatchID
	 *            the mMatchID to set
	 */
	public void setmMatchID(int mMatchID) {
		this.mMatchID = mMatchID;
	}

	/**
	 * @return the mEventID
	 */
	public int getEventID() {
		return mEventID;
	}

	/**
	 * @param mEventID
	 *            the mEventID to set
	 */
	public void setmEventID(int mEventID) {
		this.mEventID = mEventID;
	}

	/**
	 * @return the mTeamID
	 */
	public int getTeamID() {
		return mTeamID;
	}

	/**
	 * @param mTeamID
	 *            the mTeamID to set
	 */
	public void setmTeamID(int mTeamID) {
		this.mTeamID = mTeamID;
	}

	/**
	 * @return the mMin
	 */
	public int getMin() {
		return mMin;
	}

	/**
	 * @param mMin
	 *            the mMin to set
	 */
	public void setmMin(int mMin) {
		this.mMin = mMin;
	}

	/**
	 * @return the mSec
	 */
	public int getSec() {
		return mSec;
	}

	/**
	 * @param mSec
	 *            the mSec to set
	 */
	public void setmSec(int mSec) {
		this.mSec = mSec;
	}

	/**
	 * @return the mHomeScore
	 */
	public int getHomeScore() {
		return mHomeScore;
	}

	/**
	 * @param mHomeScore
	 *            the mHomeScore to set
	 */
	public void setmHomeScore(int mHomeScore) {
		this.mHomeScore = mHomeScore;
	}

	/**
	 * @return the mAwayScore
	 */
	public int getAwayScore() {
		return mAwayScore;
	}

	/**
	 * @param mAwayScore
	 *            the mAwayScore to set
	 */
	public void setmAwayScore(int mAwayScore) {
		this.mAwayScore = mAwayScore;
	}

	/**
	 * @return the mPlayerID
	 */
	public int getPlayerID() {
		return mPlayerID;
	}

	/**
	 * @param mPlayerID
	 *            the mPlayerID to set
	 */
	public void setmPlayerID(int mPlayerID) {
		this.mPlayerID = mPlayerID;
	}

	/**
	 * @return the mPeriodID
	 */
	public int getPeriodID() {
		return mPeriodID;
	}

	/**
	 * @param mPeriodID
	 *            the mPeriodID to set
	 */
	public void setmPeriodID(int mPeriodID) {
		this.mPeriodID = mPeriodID;
	}

	/**
	 * @return the mType
	 */
	public String getType() {
		return mType;
	}

	/**
	 * @param mType
	 *            the mType to set
	 */
	public void setmType(String mType) {
		this.mType = mType;
	}

	/**
	 * @return the mModifiedDateTime
	 */
	public String getModifiedDateTime() {
		return mModifiedDateTime;
	}

	/**
	 * @param mModifiedDateTime
	 *            the mModifiedDateTime to set
	 */
	public void setmModifiedDateTime(String mModifiedDateTime) {
		this.mModifiedDateTime = mModifiedDateTime;
	}

	/**
	 * @return the mMin
	 */
	public int getmMin() {
		return mMin;
	}

}
