package com.privibex.core;

/**
 * Class for defining all the url used for tasks
 */
public class UrlConstants {
    public static final String BaseUrl = "http://stats-data.example/";

    public static final String CompetitionListJsonUrl = "http://stats-json.example/competitions.json";

    public static final String AllCompetitionDbUrl = UrlConstants.BaseUrl + "allCompetitions.sql";

    public static final String ArticleListingUrl = "http://www.news.example/taxonomy/term/21808/rss";

    /** System property naming the server that replaces the scheme and host of every URL, e.g. "http://127.0.0.1:8080". */
    public static final String SERVER_PROPERTY = "statszone.server";

    /** Returns the given URL, on the server named by SERVER_PROPERTY when that is set (read at each call). */
    public static String url(String defaultUrl) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null ? defaultUrl : server + defaultUrl.substring(defaultUrl.indexOf('/', "http://".length()));
    }

}
