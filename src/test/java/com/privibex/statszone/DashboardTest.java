/*
 * Walks the first launch of the dashboard through to leaving it. The first start clears the
 * preference flag, opens the tutorial marked as from starting, and selects Teams. The user then
 * taps Articles and Competitions. Back must retrace those tabs, then move to Matches, and only
 * then ask before exiting. The 800ms idles give the tab bar time to enable itself again between
 * taps.
 */
package com.privibex.statszone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TabHost;

import java.time.Duration;

import com.privibex.statszone.activity.InitialTabsActivity;
import com.privibex.statszone.activity.TutorialActivity;
import com.privibex.statszone.fragment.InitialTabsArticleTabListing;
import com.privibex.statszone.fragment.InitialTabsCompetitionListing;
import com.privibex.statszone.fragment.InitialTabsMatchesTabListing;
import com.privibex.statszone.fragment.InitialTabsTeamsListing;
import com.privibex.stubs.AppDriver;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class DashboardTest extends JobTest {
    @Test
    public void firstStartTabsBackAndExit() {
        AppDriver.launch();
        InitialTabsActivity home = next(InitialTabsActivity.class);
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);

        // First start: the flag is cleared, the tutorial opens and Teams is selected.
        assertFalse(home.getSharedPreferences("APP_DATA", 0).getBoolean("AppFirstStarted", true));
        // The tutorial is started over the dashboard and flagged as opened from the first start.
        assertTrue(next(TutorialActivity.class).getIntent().getBooleanExtra("IsFromStarting", false));
        // Tab indices: 0 Matches, 1 Competitions, 2 Teams, 3 Articles.
        assertEquals(2, tabs.getCurrentTab());
        assertShown(home, InitialTabsTeamsListing.class);

        tap(home, 3);
        assertShown(home, InitialTabsArticleTabListing.class);
        tap(home, 1);
        assertShown(home, InitialTabsCompetitionListing.class);

        // Back walks the tabs visited: Competitions -> Articles -> Teams -> Matches, then asks.
        int[] back = {3, 2, 0};
        // The history steps from Competitions to Articles to Teams, and then to Matches even
        // though Matches was never tapped.
        for (int tab : back) {
            home.onBackPressed();
            // The same 800ms as tap(), so the next back press is not ignored while the bar is
            // disabled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
            assertEquals(tab, tabs.getCurrentTab());
        }
        assertShown(home, InitialTabsMatchesTabListing.class);

        // On Matches with no history left, back asks to exit instead of finishing.
        home.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.exit_message), shadowOf(ask).getMessage().toString());
        assertEquals(home.getString(R.string.dialogue_title), shadowOf(ask).getTitle().toString());
        // The negative button must only close the dialog and keep the dashboard running.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // The positive button finishes the dashboard.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    /** Taps the tab's indicator, as the user does, and lets the tab bar enable itself again. */
    private static void tap(InitialTabsActivity home, int tab) {
        ((TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    private static void assertShown(InitialTabsActivity home, Class<?> type) {
        // Runs queued tasks so the fragment transaction has committed before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(type, home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getClass());
    }
}
