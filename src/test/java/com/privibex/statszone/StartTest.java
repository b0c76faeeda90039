/*
 * Tests app start through AppDriver. A good launch fills the competition list and the match
 * database and leaves the splash for the tab screen. A server that cannot be reached, a reply that
 * is not JSON, or no network keeps the splash open with a toast or a dialog. The default zone and
 * locale, the server system property and the sample data are shared by the whole run, so each test
 * puts them back in finally blocks.
 */
package com.privibex.statszone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.privibex.model.Competition;
import com.privibex.model.CompetitionsList;
import com.privibex.statszone.activity.InitialTabsActivity;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.stubs.AppDriver;
import com.privibex.stubs.StatsServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends JobTest {
    @Test
    public void startLoadsCompetitionsAndOpensDashboard() {
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        // The zone and locale are fixed so the stored local dates are stable; finally restores the
        // old ones.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        Locale.setDefault(Locale.US);
        try {
            // Clears the shared list so the competitions checked come from this launch.
            CompetitionsList.getCompetitionsList().competitionsList.clear();
            Activity splash = AppDriver.launch();
            InitialTabsActivity home = next(InitialTabsActivity.class);

            // The launch must store 1 under KEY_LOCALE in the APP_DATA preferences.
            assertEquals(1, splash.getSharedPreferences("APP_DATA", 0).getInt("KEY_LOCALE", -1));
            List<String> competitions = new ArrayList<>();
            for (Competition comp : CompetitionsList.getCompetitionsList().competitionsList) {
                competitions.add(comp.competition_id + " " + comp.name);
            }
            assertTrue(competitions.toString(), competitions.containsAll(Arrays.asList("8 Sample League", "5 Sample Cup")));
            // Opens the app's database read-only to check the local dates it stored.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(
                    splash.getDatabasePath(AppConstants.ALL_COMP_DB).getPath(), null, SQLiteDatabase.OPEN_READONLY);
            Cursor dates = db.rawQuery("SELECT id, local_date FROM match ORDER BY id", null);
            List<String> rows = new ArrayList<>();
            while (dates.moveToNext()) {
                rows.add(dates.getInt(0) + " " + dates.getString(1));
            }
            dates.close();
            db.close();
            // Matches in id order, each with its date computed under the fixed zone.
            assertEquals(Arrays.asList("1001 2015-08-15", "1002 2015-08-22", "1003 2015-08-29", "2001 2015-08-19"), rows);
            assertTrue(splash.isFinishing());
            assertFalse(home.isFinishing());
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }

    @Test
    public void serverFailureOrOfflineKeepsSplash() throws IOException {
        // Nothing is expected to answer on port 1 of loopback, so the request fails.
        System.setProperty("statszone.server", "http://127.0.0.1:1");
        try {
            Activity splash = AppDriver.launch();
            assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
            assertEquals("Oops Something went wrong.", ShadowToast.getTextOfLatestToast());
            assertFalse(splash.isFinishing());
        } finally {
            // Runs even when an assertion fails, so the next launch and later tests get the sample
            // data again.
            AppDriver.serveSampleData();
        }

        // A server that answers the competition list with an error page instead of JSON.
        File root = Files.createTempDirectory("errorPage").toFile();
        Files.write(new File(root, "competitions.json").toPath(), "<html>Service unavailable</html>".getBytes());
        // Serves the temporary folder, so the competitions request gets the HTML body.
        StatsServer errorPage = StatsServer.start(root, 0);
        System.setProperty("statszone.server", errorPage.baseUrl());
        try {
            // Clears the first launch's toast, so the wait can only be met by a toast from this
            // launch.
            ShadowToast.reset();
            Activity splash = AppDriver.launch();
            assertTrue(idleUntil(() -> "Oops Something went wrong.".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(splash.isFinishing());
        } finally {
            errorPage.stop();
            AppDriver.serveSampleData();
        }

        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // With no active network the app shows the dialog instead of calling the server.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = AppDriver.launch();
        assertEquals(app.getString(R.string.no_network_available),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No next screen may start within 2000.
        assertNull(AppDriver.next(2000));
        assertFalse(splash.isFinishing());
    }
}
