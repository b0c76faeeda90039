package com.privibex.core;

import android.util.Xml;

import com.privibex.model.RssItem;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the items of an RSS 2.0 feed. The thumbnail is the url of media:thumbnail, else of
 * media:content or enclosure, else the first img src in the description.
 */
public class RssParser {

	private static final Pattern IMG_SRC = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']",
			Pattern.CASE_INSENSITIVE);

	public List<RssItem> parse(InputStream in) throws XmlPullParserException, IOException {
		List<RssItem> items = new ArrayList<RssItem>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			// names keep their prefix, e.g. "media:thumbnail".
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, null);
			RssItem item = null;
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				if (event == XmlPullParser.START_TAG) {
					if (name.equalsIgnoreCase("item")) {
						item = new RssItem();
					} else if (item != null) {
						readField(parser, name, item);
					}
				} else if (event == XmlPullParser.END_TAG && name.equalsIgnoreCase("item") && item != null) {
					if (item.getThumb() == null && item.getDescription() != null) {
						Matcher m = IMG_SRC.matcher(item.getDescription());
						if (m.find()) {
							item.setThumb(m.group(1));
						}
					}
					items.add(item);
					item = null;
				}
				event = parser.next();
			}
		} finally {
			if (in != null) {
				in.close();
			}
		}
		return items;
	}

	// fills the member of item that the start tag name stands for; other tags are left alone.
	private void readField(XmlPullParser parser, String name, RssItem item) throws XmlPullParserException,
			IOException {
		if (name.equalsIgnoreCase("title")) {
			item.setTitle(parser.nextText().trim());
		} else if (name.equalsIgnoreCase("link")) {
			item.setLink(parser.nextText().trim());
		} else if (name.equalsIgnoreCase("description")) {
			item.setDescription(parser.nextText().trim());
		} else if (name.equalsIgnoreCase("pubDate")) {
			item.setPubDate(parser.nextText().trim());
		} else if (name.equalsIgnoreCase("media:thumbnail")) {
			item.setThumb(parser.getAttributeValue(null, "url"));
		} else if ((name.equalsIgnoreCase("media:content") || name.equalsIgnoreCase("enclosure"))
				&& item.getThumb() == null) {
			item.setThumb(parser.getAttributeValue(null, "url"));
		}
	}
}
