/*
 * Plain data holder for one competition entry; Gson fills each public field from the JSON key
 * named in its annotation.
 */
package com.privibex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Competition implements Serializable {
	@SerializedName("id")
	public String id;

	@SerializedName("competition_id")
	public String competition_id;

	@SerializedName("season_id")
	public String season_id;

	@SerializedName("season")
	public String season;

	@SerializedName("name")
	public String name;
}
