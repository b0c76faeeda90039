package com.privibex.core;

/**
 * Class for defining all the url used for tasks
 */
public class UrlConstants {
    public static final String BaseUrl = "http://stats-data.example/";

    public static final String CompetitionListJsonUrl = "http://stats-json.example/competitions.json";

    public static final String AllCompetitionDbUrl = UrlConstants.BaseUrl + "allCompetitions.sql";

    public static final String ArticleListingUrl = "http://news-site.example/taxonomy/term/21808/rss";

}
