package com.privibex.stubs;

import android.app.Activity;

import com.privibex.statszone.activity.InitialTabsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start of the app on this machine (Robolectric is the host): serves the sample data, launches the
 * app, follows it from the splash to the dashboard and writes a screenshot of each screen to
 * target/screens/. Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppDriver.serveSampleData();
        Activity screen = AppDriver.launch();
        for (int i = 1; screen != null; i++) {
            AppDriver.idleUntil(() -> false, 1500);
            File shot = new File("target/screens/" + i + "-" + screen.getClass().getSimpleName() + ".png");
            AppDriver.screenshot(screen, shot);
            System.out.println("screen " + i + ": " + screen.getClass().getName() + " -> " + shot);
            if (screen instanceof InitialTabsActivity) {
                ((InitialTabsActivity) screen).setCurrentTab(0);
                AppDriver.idleUntil(() -> false, 1500);
                AppDriver.screenshot(screen, new File("target/screens/" + i + "-Matches.png"));
                return;
            }
            screen = AppDriver.next(30000);
        }
        throw new AssertionError("the app did not reach the dashboard");
    }
}
