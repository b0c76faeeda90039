/*
 * Lists every known competition in sections by season, with the newest season string first and
 * each section ordered by numeric competition id. Entries are copied from the shared
 * CompetitionsList into a local one, grouped through a LinkedHashMap whose insertion order fixes
 * the section order, and handed to a sectioned adapter.
 */
package com.privibex.statszone.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.RelativeLayout;

import com.privibex.model.Competition;
import com.privibex.model.CompetitionsList;
import com.privibex.statszone.R;
import com.privibex.statszone.adapters.CompetitionListSectionedAdapter;
import com.privibex.statszone.fragment.InitialTabsCompetitionListing;
import com.privibex.statszone.utils.SectionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class HeadToHeadCompListing extends BaseActivity {

    private InitialTabsCompetitionListing fragment;

    private SectionListView lvCompetitionList;

    private LinkedHashMap<String, List<Competition>> competitionModelWithsections;

    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.initial_tabs_competition_listing_layout);
        mActivity = this;

        prepareActionBar();
        prepareViews();
    }
    
    private void prepareActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.action_bar_layout_with_settings);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
    }

    private void prepareViews() {
        lvCompetitionList = (SectionListView) findViewById(R.id.lv_competition_fragment_list);

        ((RelativeLayout) findViewById(R.id.parent)).setBackgroundResource(R.drawable.background);

        List<String> seasonHeaders = new ArrayList<String>();

        CompetitionsList compList = new CompetitionsList();
        compList.competitionsList.addAll(CompetitionsList.getCompetitionsList().competitionsList);

        // Collects each distinct season once, in the order first seen; contains() is exact, so
        // seasons differing only in case count as separate.
        for (Competition item : compList.competitionsList) {
            if (!(seasonHeaders.contains(item.season)))
                seasonHeaders.add(item.season);
        }

        // Sorting then reversing gives descending string order, not numeric, so "9" would come
        // before "10".
        Collections.sort(seasonHeaders);
        Collections.reverse(seasonHeaders);

        competitionModelWithsections = new LinkedHashMap<String, List<Competition>>();

        for (String season : seasonHeaders) {
            List<Competition> compOfSeason = new ArrayList<Competition>();

            // Scans the whole list once per season. The case-insensitive match here can place one
            // competition under two seasons that differ only in case.
            for (Competition compItem : compList.competitionsList) {
                if (compItem.season.equalsIgnoreCase(season))
                    compOfSeason.add(compItem);
            }
            // Uses a raw Comparator. Integer.parseInt throws NumberFormatException on any
            // non-numeric competition_id, e.g. ids "12","3" sort to "3","12".
            Collections.sort(compOfSeason, new Comparator() {

                public int compare(Object obj1, Object obj2) {
                    Competition p1 = (Competition) obj1;
                    Competition p2 = (Competition) obj2;

                    int comp1Id = Integer.parseInt(p1.competition_id);
                    int comp2Id = Integer.parseInt(p2.competition_id);

                    // Ascending order by competition id
                    return (comp2Id > comp1Id ? -1 : (comp2Id == comp1Id ? 0 : 1));
                }
            });
            // Insertion into the LinkedHashMap keeps the descending season order for the adapter's
            // sections.
            competitionModelWithsections.put(season, compOfSeason);
        }

        lvCompetitionList
                .setAdapter(new CompetitionListSectionedAdapter(
                        mActivity, fragment, competitionModelWithsections));
    }
}
