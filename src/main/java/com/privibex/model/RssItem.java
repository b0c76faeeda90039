package com.privibex.model;

import java.io.Serializable;

/**
 * One article of the RSS feed. Serializable, as it is passed to the article screen in a Bundle.
 */
public class RssItem implements Serializable {

	private String title;
	private String link;
	private String description;
	private String pubDate;
	// image URL of the article, or null when the feed gives none.
	private String thumb;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
}
