/*
 * Shows competitions grouped by season in a sectioned list. onCreate inflates the layout once and
 * sets up the action bar, then prepareViews reads the competitions held by
 * CompetitionsList.getCompetitionsList(). It collects each distinct season and orders the seasons
 * in reverse string order. For each season it builds a list sorted by numeric competition_id. The
 * resulting insertion-ordered map of season to competitions is passed, together with this
 * fragment, to CompetitionListSectionedAdapter, and the list's click callbacks are empty.
 */
package com.privibex.statszone.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.privibex.model.Competition;
import com.privibex.model.CompetitionsList;
import com.privibex.statszone.R;
import com.privibex.statszone.adapters.CompetitionListSectionedAdapter;
import com.privibex.statszone.utils.GoogleAnalyticUtil;
import com.privibex.statszone.utils.OplyticsUtil;
import com.privibex.statszone.utils.SectionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class InitialTabsCompetitionListing extends InitialTabsBaseFragment{
	private View mainView;// holds root view of fragment layout.
	/**
	 * Reference to this instance, set in onCreate before prepareViews passes it to the adapter.
	 */
	private InitialTabsCompetitionListing fragment;
	/**
	 * A LinkedHashMap keeps seasons in the order they are put, so the adapter's sections follow
	 * the sorted season order.
	 */
	private LinkedHashMap<String,List<Competition>> competitionModelWithsections;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// before calling this method make sure onCreate() method should be called.
		return mainView; 
	}

	/**
	 * Cast from the layout, so the view with this id must be a SectionListView or the cast throws.
	 */
	private SectionListView lvCompetitionList;


	//set up custom action bar
	private void prepareActionBar(){
		ActionBar mActionBar = mActivity.getSupportActionBar();
		mActionBar.setCustomView(R.layout.action_bar_layout_with_settings);
		mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		
		mActionBar.setDisplayUseLogoEnabled(false);
		mActivity.findViewById(R.id.iv_betvector_logo).setVisibility(View.GONE);
	
		mActivity.getSharedPreferences("APP_DATA", Context.MODE_PRIVATE);
	
	}
	
	// called first time when fragment is being created.
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView = LayoutInflater.from(getActivity()).inflate(R.layout.initial_tabs_competition_listing_layout, null);
		// Has to be assigned before prepareViews runs, since the adapter receives it there.
		fragment=this;
		prepareActionBar();
		prepareViews();
		OplyticsUtil.getOplytics().sendScreen(mActivity,mActivity.getString(R.string.ga_competitions));
		GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setScreen(mActivity.getString(R.string.ga_competitions));	
	}

	
	private void prepareViews(){
		lvCompetitionList = (SectionListView)mainView.findViewById(R.id.lv_competition_fragment_list);

		List<String> seasonHeaders = new ArrayList<String>();
		
		CompetitionsList compList=new CompetitionsList();
		// Reads from a new list filled with the shared list's entries, so changes to the shared
		// list's membership do not affect this pass.
		compList.competitionsList.addAll(CompetitionsList.getCompetitionsList().competitionsList);
		
		for (Competition  item:compList.competitionsList) {
			// contains is an exact match, so each distinct season string becomes one header.
			if (!seasonHeaders.contains(item.season)) {
				seasonHeaders.add(item.season);
			}
		}
		
		// newest season first
		Collections.sort(seasonHeaders);
		// The sort is lexicographic; for seasons 2015 and 2016 the sort gives 2015, 2016 and the
		// reverse gives 2016 first.
		Collections.reverse(seasonHeaders);
		competitionModelWithsections = new LinkedHashMap<String,List<Competition>>();
		
		for (String season:seasonHeaders) {
			List<Competition> compOfSeason = new ArrayList<Competition>();
			
			for (Competition compItem : compList.competitionsList) {
				// Each season rescans the whole list, so a competition lands in every season whose
				// name matches it case-insensitively.
				if (compItem.season.equalsIgnoreCase(season)) {
					compOfSeason.add(compItem);
				}

			}
			// A raw Comparator takes Objects, hence the casts; competition_id must parse as an int
			// or parseInt throws NumberFormatException out of prepareViews.
			Collections.sort(compOfSeason, new Comparator() {
				
				@Override
				public int compare(Object lhs, Object rhs) {
					Competition p1 = (Competition) lhs;
					Competition p2 = (Competition) rhs;
					
					int comp1Id = Integer.parseInt(p1.competition_id);
					int comp2Id = Integer.parseInt(p2.competition_id);
					
					// Sorts ascending by id: for ids 5 and 12, comp2Id > comp1Id gives -1 and puts
					// 5 first; comparing values avoids the overflow a subtraction could hit.
					return (comp2Id > comp1Id ? -1 : (comp2Id < comp1Id ? 1 : 0));
				}
			});
			competitionModelWithsections.put(season, compOfSeason);
		}
		
		lvCompetitionList.setAdapter(new CompetitionListSectionedAdapter(mActivity, fragment, competitionModelWithsections));
		// Both callbacks are empty, so taps on section headers or rows trigger nothing through
		// this listener.
		lvCompetitionList.setOnItemClickListener(new SectionListView.OnItemClickListener() {
			
			@Override
			public void onSectionClick(AdapterView<?> adapterView, View view,
					int section, long id) {
			}
			
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int section,
					int position, long id) {
				
			}
		});
	}
}
