package com.privibex.model;

/**
 * A period marker row of the key-event list ("KICKOFF", "HT", "FT", "HTET" or "FTET") with its
 * 0-based minute. It is a map key whose status is changed while in the map, so it keeps the
 * default identity equals and hashCode.
 */
public class KeyEventHeaderModel {

	private String status;
	private int time;
	private int period;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setPeriod(int period) {
		this.period = period;
	}
}
