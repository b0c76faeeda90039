/*
 * Exercises the match details screen. It opens a match from the dashboard, waits for its data to
 * fill a nine-page ViewPager, and reads each page's texts, lists and pitch views. Helpers tap a
 * tab, wait on the main looper, then pick out the page that is scrolled into view. Further tests
 * cover a pre-match that opens on its info page, an offline open recovered by the refresh icon, a
 * key-event assist name, and a push-notification intent whose analytics event is read back.
 * lastHit reaches the tracker's last hit by reflection, so the analytics checks depend on those
 * private field names.
 */
package com.privibex.statszone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.analytics.Tracker;
import com.privibex.model.MatchModel;
import com.privibex.statszone.activity.InitialTabsActivity;
import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.statszone.utils.DrawingManager;
import com.privibex.statszone.utils.GoogleAnalyticUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MatchCentreTest extends JobTest {

    @Test
    public void matchCentreShowsScoreAndNinePagesThroughItsTabs() {
        // The dashboard row is picked by its home team and score texts.
        MatchDetailsActivity match = openMatch(dashboard(), "Northbridge United", "2", "1");
        ViewPager pager = loaded(match);
        // The downloaded match is kept in its own database file, whose name carries the match id
        // 1001.
        assertTrue(match.getDatabasePath("1001-8-2015.db").exists());
        assertTrue(texts(match.findViewById(R.id.top_static_view)).containsAll(Arrays.asList("NOR", "2 - 1", "FT", "EAS")));

        View page = page(match, 0);
        String summary = String.join("|", texts(page));
        // Joining the texts with '|' lets neighbouring cells be matched as one string, so
        // 'Shots|9|7' checks that the label and both values sit side by side. The joined text is
        // also the failure message.
        assertTrue(summary, summary.contains("23' Harding") && summary.contains("51' Fenton") && summary.contains("Shots|9|7"));
        // pitches() walks the whole page tree, so nested pitch views count too.
        assertEquals(4, pitches(page));
        TextView play = page.findViewById(R.id.tv_match_details_summary_tab_attacking_dashboard_one_play);
        play.performClick();
        assertEquals("Stop", play.getText().toString());
        // Ten seconds of looper time let the summary replay run to its end, after which the label
        // reads Play again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Play", play.getText().toString());

        List<String> screens = new ArrayList<>();
        // Tabs 1 to 8 are visited in order. The hit is read straight after each visit, so the name
        // collected is the one that visit sent.
        for (int tab = 1; tab < 9; tab++) {
            page(match, tab);
            screens.add(lastHit().get("screenName"));
        }
        // labels() keeps each name's page segment after checking that the match id follows it.
        assertEquals(Arrays.asList("KeyEvents", "TopPlayers", "Shots", "Passes", "Influence", "Lineups", "MatchInfo", "More"),
                labels(screens, "1001"));

        assertNotNull(row(list(page(match, 1)), "Tom Harding", "Assist: Reed", "1-0"));
        assertNotNull(row(list(page(match, 2)), "Luke Palmer", "1/1/3"));
        page = page(match, 3);
        assertNotNull(row(list(page), "All attempts", "9", "7"));
        assertNotNull(row(list(page), "Luke Palmer", "1", "1", "3"));
        assertEquals(2, pitches(page));
        page = page(match, 4);
        assertNotNull(row(list(page), "All", "36/37", "34/36"));
        assertNotNull(row(list(page), "Aaron Vance", "7/7"));
        assertNotNull(row(list(page), "Reed to Harding", "4"));
        assertEquals(2, pitches(page));
        page = page(match, 5);
        assertTrue(texts(page).containsAll(Arrays.asList("Harding", "Fenton")));
        assertEquals(2, pitches(page));
        // The influence page has its own replay control, which toggles to Stop the same way. It is
        // left running.
        play = page.findViewById(R.id.tv_match_details_influence_tab_home_dashboard_play);
        play.performClick();
        assertEquals("Stop", play.getText().toString());
        page = page(match, 6);
        assertTrue(texts(page).containsAll(Arrays.asList("HOME SUBSTITUTES", "Luke Palmer", "AWAY SUBSTITUTES", "Gary Pike",
                "UNUSED SUBSTITUTES", "Josh Webb", "Neil Rowe")));
        assertEquals(2, pitches(page));
        assertTrue(texts(page(match, 7)).contains("Eastvale Rovers scored in every away league match last season."));
        // The More page holds exactly these four texts, in this order.
        assertEquals(Arrays.asList("Compare team stats", "Individual player stats", "All home team stats", "All away team stats"),
                texts(page(match, 8)));
    }

    @Test
    public void prematchMatchOpensOnMatchInfoSharesItsFactAndSwipes() {
        MatchDetailsActivity match = openMatch(dashboard(), "Northbridge United", "Eastvale Rovers");
        ViewPager pager = loaded(match);
        // The jump to the info page comes after the load, so a short idle is needed before reading
        // the current item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A pre-match opens on page 7, and its tab is shown as selected.
        assertEquals(7, pager.getCurrentItem());
        assertTrue(tab(match, 7).isSelected());
        View fact = row(list(current(pager)), "This is the third meeting of the two sides in a month, and Northbridge United"
                + " are unbeaten in the league so far this season.", "Share");
        fact.findViewById(R.id.btn_match_info_tab_fact_text_share).performClick();
        // The share tap starts a wrapping intent, and the send intent itself travels in its
        // EXTRA_INTENT.
        Intent share = shadowOf(match).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.publisher.example/stats/8-2015/matches/1003/pre-match?from_app=yes"));

        // A forward swipe moves from page 7 to 8, and the tab strip follows the pager.
        swipe(pager, true);
        assertEquals(8, pager.getCurrentItem());
        assertTrue(tab(match, 8).isSelected());
    }

    @Test
    public void offlineShowsNoNetworkAndTheRefreshIconLoadsTheMatch() {
        // Connectivity is taken from the application, so the shadow change also covers the match
        // screen.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        MatchDetailsActivity match;
        // try/finally puts the network back before the refresh below, which must download.
        try {
            InitialTabsActivity home = dashboard();
            shadowOf(connectivity).setActiveNetworkInfo(null);
            match = openMatch(home, "Westford Town", "0", "2");
            idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(match.getString(R.string.no_network_available),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // While offline nothing loads, so the pager never gets an adapter.
            assertNull(((ViewPager) match.findViewById(R.id.vp_match_details_sliding_pager)).getAdapter());
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
        // With the network restored, the action-bar icon retries the download that failed.
        match.findViewById(R.id.iv_action_bar_match_overview_navigation).performClick();
        loaded(match);
        assertTrue(texts(match.findViewById(R.id.top_static_view)).containsAll(Arrays.asList("WES", "0 - 2", "NOR")));
    }

    @Test
    public void keyEventsNameTheAssisterByHisKnownName() {
        MatchDetailsActivity match = openMatch(dashboard(), "Eastvale Rovers", "1", "1");
        loaded(match);
        // The assist text uses the assister's known name, not his surname.
        assertNotNull(row(list(page(match, 1)), "Dean Hollis", "Assist: Kaz", "1-0"));
    }

    @Test
    public void pushNotificationOpensTheMatchAndLogsIt() {
        MatchModel pushed = new MatchModel();
        pushed.id = 1002;
        pushed.competition_id = "8";
        pushed.season = "2015";
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MatchDetailsActivity.class)
                .putExtra("Match", pushed).putExtra("FromNotification", "1").putExtra("From", "Push");
        // Only create() runs at first, so the hit logged while the screen is created can be read
        // before the later lifecycle steps might log another.
        ActivityController<MatchDetailsActivity> opened = Robolectric.buildActivity(MatchDetailsActivity.class, push).create();
        // A notification open is logged as category, action and the pushed match id as label.
        assertEquals(Arrays.asList("PushNotification", "MatchOpened", "1002"),
                Arrays.asList(lastHit().get("category"), lastHit().get("action"), lastHit().get("label")));
        MatchDetailsActivity match = opened.start().resume().visible().get();
        loaded(match);
        assertTrue(texts(match.findViewById(R.id.top_static_view)).containsAll(Arrays.asList("EAS", "1 - 1", "FT", "NOR")));
    }

    private static ViewPager loaded(MatchDetailsActivity match) {
        ViewPager pager = match.findViewById(R.id.vp_match_details_sliding_pager);
        // idleUntil returns false when its limit passes with no adapter set, and the assertion
        // then fails with this message.
        assertTrue("match data not loaded", idleUntil(() -> pager.getAdapter() != null));
        return pager;
    }

    private static View tab(MatchDetailsActivity match, int index) {
        // The tab strip's scroll view has a single child that holds one view per tab, in page
        // order.
        return ((ViewGroup) ((ViewGroup) match.findViewById(R.id.hs_match_details_tabs_horizontal_scroll)).getChildAt(0))
                .getChildAt(index);
    }

    /** Taps the tab, lets the page build its delayed pitches, and returns the page shown. */
    private static View page(MatchDetailsActivity match, int index) {
        tab(match, index).performClick();
        ViewPager pager = match.findViewById(R.id.vp_match_details_sliding_pager);
        // The tab tap must move the pager straight to that page.
        assertEquals(index, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        return current(pager);
    }

    private static View current(ViewPager pager) {
        // ViewPager also keeps neighbouring pages as children, so the page shown is the one whose
        // left edge equals the scroll offset. For example, on page 3 of a pager 480 wide, scrollX
        // is 1440, and the child laid out at left 1440 is returned.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static ListView list(View page) {
        ListView list = page.findViewById(R.id.lv_match_details_shots_tab_listing);
        // Pages use one of two list ids. The shots id is tried first, then the info-tab id, and
        // the result is null if neither exists.
        return list != null ? list : (ListView) page.findViewById(R.id.lv_match_details_info_tab_listing);
    }

    private static int pitches(View view) {
        // Counts this view when it is a pitch, then adds the counts of all its descendants, depth
        // first.
        int count = view instanceof DrawingManager ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += pitches(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    /** The page labels of screen names "/Match/<label>/<match id>/...". */
    private static List<String> labels(List<String> screens, String matchId) {
        List<String> labels = new ArrayList<>();
        for (String screen : screens) {
            // For example, '/Match/Shots/1001' splits into '', 'Match', 'Shots' and '1001', so
            // index 2 is the label and index 3 the match id.
            String[] parts = screen.split("/");
            assertEquals(screen, matchId, parts[3]);
            labels.add(parts[2]);
        }
        return labels;
    }

    /** The last hit that the app's tracker sent (the analytics stand-in keeps it). */
    @SuppressWarnings("unchecked")
    private static java.util.Map<String, String> lastHit() {
        try {
            // The tracker is held in a static field, so get(null) reads it without an instance.
            Field tracker = GoogleAnalyticUtil.class.getDeclaredField("tracker");
            tracker.setAccessible(true);
            Field lastHit = Tracker.class.getDeclaredField("mLastHit");
            lastHit.setAccessible(true);
            // The unchecked cast relies on the hit being stored as a map of parameter names to
            // values.
            return (java.util.Map<String, String>) lastHit.get(tracker.get(null));
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test at once instead of returning no hit.
            throw new IllegalStateException(e);
        }
    }
}
