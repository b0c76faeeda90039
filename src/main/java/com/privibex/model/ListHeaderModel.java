package com.privibex.model;

/**
 * A header row for a list, holding a display name and a fields string. Both values are stored
 * exactly as they are set, with no parsing.
 */
public class ListHeaderModel {

	public String headerName;
	public String headerFields;

	/**
	 * @return the headerName
	 */
	public String getHeaderName() {
		return headerName;
	}

	/**
	 * @param headerName
	 *            the headerName to set
	 */
	public void setHeaderName(String headerName) {
		this.headerName = headerName;
	}

	/**
	 * @return the headerFields
	 */
	public String getHeaderFields() {
		return headerFields;
	}

	/**
	 * @param headerFields
	 *            the headerFields to set
	 */
	public void setHeaderFields(String headerFields) {
		this.headerFields = headerFields;
	}

}
