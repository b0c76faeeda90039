/*
 * Covers the dashboard's Articles tab, tab 3. The first test checks the feed rows, waits for a
 * thumbnail to load and opens the second article's details. The second test drives three error
 * paths: no active network, a feed with no items, and a server that cannot be reached. For the
 * last two it points the statszone.server property at a stub server or at a dead address, and
 * refreshes with the action bar's settings icon. Other steps rely on helpers inherited from
 * JobTest and on the list and dialog helpers of CompetitionsTest.
 */
package com.privibex.statszone;

import static com.privibex.statszone.CompetitionsTest.dialog;
import static com.privibex.statszone.CompetitionsTest.list;
import static com.privibex.statszone.CompetitionsTest.rows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import com.privibex.statszone.activity.ArticleDetailsActivity;
import com.privibex.statszone.activity.InitialTabsActivity;
import com.privibex.stubs.StatsServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ArticlesTest extends JobTest {
    /**
     * The title of the second article, which is checked both as its row text and as the heading on
     * its details screen.
     */
    private static final String SECOND = "Eastvale name unchanged side for the derby";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void articlesShowWithThumbnailsAndOpen() {
        InitialTabsActivity home = dashboard();
        home.setCurrentTab(3);
        ListView articles = list(home, R.id.lv_initial_tab_article_listing);
        assertEquals(asList(asList("Late winner keeps Northbridge top of the table"), asList(SECOND),
                asList("Cup draw: holders face a trip to the coast")), rows(articles));
        // The row is built through the adapter, not taken from the screen. The thumbnail is filled
        // in later, so the test waits on the drawable.
        View second = articles.getAdapter().getView(1, null, articles);
        ImageView thumb = (ImageView) second.findViewById(R.id.iv_initial_tabs_article_listing_thumb);
        assertTrue("thumbnail", idleUntil(() -> thumb.getDrawable() != null));

        // Clicking position 1 has to start ArticleDetailsActivity for the second article, whose
        // date and body are then checked.
        articles.performItemClick(second, 1, 0);
        ArticleDetailsActivity article = next(ArticleDetailsActivity.class);
        assertEquals(SECOND, text(article, R.id.tv_article_details_activity_title));
        assertEquals("Fri, 28 Aug 2015 12:00:00 +0000", text(article, R.id.tv_article_details_activity_date));
        assertTrue(text(article, R.id.tv_article_details_activity_text)
                .startsWith("The Eastvale coach keeps faith with the eleven"));
    }

    @Test
    public void offlineEmptyOrFailedFeedShowsErrorAndRefreshReloads() throws Exception {
        InitialTabsActivity home = dashboard();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored once the offline dialog has appeared.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        home.setCurrentTab(3);
        assertTrue(idleUntil(() -> "No network available".equals(dialog())));
        shadowOf(cm).setActiveNetworkInfo(online);

        // The feed file sits under the stub server's root at the path the app asks for. It holds a
        // channel with no items, which must yield "No article found".
        File feed = new File(folder.getRoot(), "taxonomy/term/21808/rss");
        feed.getParentFile().mkdirs();
        Files.write(feed.toPath(), "<rss version=\"2.0\"><channel><title>News</title></channel></rss>".getBytes());
        StatsServer empty = StatsServer.start(folder.getRoot(), 0);
        // Saved so the finally block can restore the server for the reload at the end and for
        // later tests.
        String server = System.getProperty("statszone.server");
        try {
            System.setProperty("statszone.server", empty.baseUrl());
            home.findViewById(R.id.iv_actionbar_settings).performClick();
            assertTrue(idleUntil(() -> "No article found".equals(dialog())));
            // A fetch from this address is expected to fail, which the app reports with its
            // generic error message.
            System.setProperty("statszone.server", "http://127.0.0.1:1");
            home.findViewById(R.id.iv_actionbar_settings).performClick();
            assertTrue(idleUntil(() -> "Oops Something went wrong.".equals(dialog())));
        } finally {
            System.setProperty("statszone.server", server);
            empty.stop();
        }
        // After these failures the list is left without an adapter, so stale rows are not shown.
        assertNull(((ListView) home.findViewById(R.id.lv_initial_tab_article_listing)).getAdapter());
        home.findViewById(R.id.iv_actionbar_settings).performClick();
        // With the server property restored, one more refresh loads all three articles again.
        assertEquals(3, rows(list(home, R.id.lv_initial_tab_article_listing)).size());
    }
}
