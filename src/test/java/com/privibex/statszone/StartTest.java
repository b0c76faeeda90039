package com.privibex.statszone;

import static org.junit.Assert.assertTrue;

import com.privibex.model.CompetitionsList;
import com.privibex.statszone.activity.InitialTabsActivity;

import org.junit.Test;

public class StartTest extends JobTest {
    @Test
    public void startLoadsCompetitionsAndOpensDashboard() {
        InitialTabsActivity home = dashboard();
        assertTrue(CompetitionsList.getCompetitionsList().competitionsList.size() == 2);
        assertTrue(!home.isFinishing());
    }
}
