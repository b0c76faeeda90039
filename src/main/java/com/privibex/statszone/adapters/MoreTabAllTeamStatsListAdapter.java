/*
 * Feeds a sectioned list with one team's stats, taking home or away figures by isHome. Sections
 * follow the category keys of the map, in its iteration order. Section 0 is a fixed menu of four
 * localized navigation rows and ignores its list. Every other row shows its model's localized
 * title and a single formatted value. Rows in section 0, and rows whose has_chalkboard is nonzero,
 * show an arrow and forward clicks to the activity's onItemClick. Section headers show only the
 * localized category name.
 */
package com.privibex.statszone.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privibex.model.MatchModel;
import com.privibex.model.MoreTabCompareTeamStatsModel;
import com.privibex.statszone.R;
import com.privibex.statszone.activity.MoreTabTeamStatsActivity;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.LanguageUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class MoreTabAllTeamStatsListAdapter extends SectionedBaseAdapter {
	/**
	 * Maps each category name to its rows. The constructor receives a LinkedHashMap, so iterating
	 * the keys gives the sections in insertion order.
	 */
	private HashMap<String, List<MoreTabCompareTeamStatsModel>> mStatsHash;
	private MoreTabTeamStatsActivity mActivity;
	private Typeface tfTitilliumWebBoldItalic;
	private Typeface tfTitilliumWebSemiBold;
	private List<String> statsCategory;
	private LayoutInflater mInflater;
	/**
	 * Chooses which side's figures each value row shows: the home getters when true, the away
	 * getters otherwise.
	 */
	private boolean isHome = false;
	public MoreTabAllTeamStatsListAdapter(
			MoreTabTeamStatsActivity activity,
			LinkedHashMap<String, List<MoreTabCompareTeamStatsModel>> statsHash, MatchModel match, Boolean isHome) {
		super();

		this.mActivity = activity;
		this.mStatsHash = statsHash;
		this.isHome = isHome;
		mInflater = mActivity.getLayoutInflater();
		// Only the bold-italic and semi-bold typefaces are kept, and they are applied on every
		// bind of a header or row.
		tfTitilliumWebBoldItalic = FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-BoldItalic.ttf");
		FontSetter.getFontSetter(mActivity)
				.setfont("TitilliumWeb-Regular.ttf");
		tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-SemiBold.ttf");
		FontSetter.getFontSetter(mActivity)
				.setfont("SourceSansPro-Bold.otf");

		// Section index N maps to the Nth key. Counting, row binding and header binding all look
		// categories up through this list rather than through the map's own order.
		statsCategory = new ArrayList<String>();
		for (String key : mStatsHash.keySet()) {

			statsCategory.add(key);

		}

	}

	/**
	 * Rows carry no item objects or ids. Clicks reach the activity as a position and section pair
	 * instead.
	 */
	@Override
	public Object getItem(int section, int position) {
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		return statsCategory.size();
	}

	@Override
	public int getCountForSection(int section) {
		
		// Section 0 always reports four rows, matching the four fixed labels in getItemView,
		// whatever its list holds. Other sections report the size of their own list.
		return  section == 0 ? 4 : mStatsHash.get(statsCategory.get(section)).size();
	}

	@Override
	public View getItemView(final int section, final int position,
			View convertView, ViewGroup parent) {
		SectionViewHolder vh = null;
		String header = statsCategory.get(section);

		// Inflates and caches child views only once per row view. A recycled view keeps the
		// visibility and click listener of whatever row it last showed, so each branch below sets
		// both again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.more_tab_team_stats_listing_child,
					null);
			vh = new SectionViewHolder();

			vh.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_match_details_shots_tab_listing_child_text);

			vh.tvThreeTextHeaderFirstText = (TextView) convertView
					.findViewById(R.id.iv_match_details_shots_listing_child_first_text);
			vh.ivImageNext = (ImageView) convertView
					.findViewById(R.id.iv_match_details_shots_tab_listing_child_right_arrow);
			
			convertView.setTag(vh);
		} else {
			vh = (SectionViewHolder) convertView.getTag();

		}

		vh.tvTitle.setVisibility(View.VISIBLE);
		
			vh.tvTitle.setTypeface(tfTitilliumWebSemiBold);
			
		// Navigation rows hide the whole value container, which is the parent of the value text
		// and must stay a LinearLayout for this cast. They are always clickable.
		if(section==0){
			((LinearLayout)vh.tvThreeTextHeaderFirstText.getParent()).setVisibility(View.GONE);
			vh.ivImageNext.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					mActivity.onItemClick(position, section);
					
				}
				
			});
			// The four labels are resource names resolved through LanguageUtility, so they show in
			// the current language.
			if(position==0){
				vh.tvTitle.setText(LanguageUtility.getLanguageSettings()
						.getStringResourceByName(mActivity,"Player Influence"));
			} else if(position==1){
				vh.tvTitle.setText(LanguageUtility.getLanguageSettings()
						.getStringResourceByName(mActivity,"Team Dashboard"));
			} else if(position==2){
				vh.tvTitle.setText(LanguageUtility.getLanguageSettings()
						.getStringResourceByName(mActivity,"Team Defensive Dashboard"));
			} else if(position==3){
				vh.tvTitle.setText(LanguageUtility.getLanguageSettings()
						.getStringResourceByName(mActivity,"Team Attacking Dashboard"));
			}
			
		}else{
			((LinearLayout)vh.tvThreeTextHeaderFirstText.getParent()).setVisibility(View.VISIBLE);

		// Rows of every other section use the model at the same position in that category's list,
		// and they show the value container again after section 0 hid it.
		final MoreTabCompareTeamStatsModel teamStatsModel = mStatsHash.get(header).get(
				position);

		vh.tvTitle.setText(LanguageUtility.getLanguageSettings()
				.getStringResourceByName(mActivity,teamStatsModel.title));
		// With no chalkboard, the listener is cleared so a recycled view cannot keep firing the
		// previous row's click.
		if (teamStatsModel.has_chalkboard == 0) {
			vh.ivImageNext.setVisibility(View.INVISIBLE);
			convertView.setOnClickListener(null);
		} else {
			vh.ivImageNext.setVisibility(View.VISIBLE);

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mActivity.onItemClick(position, section);

				}
			});
		}
		vh.tvThreeTextHeaderFirstText.setTypeface(tfTitilliumWebSemiBold);
		
			// Any exception in this block leaves the value text empty. This
			// covers a null where_clause or title, or a "Completed %" row with no row before it.
			try{
					// Rows whose where_clause is "$custom" are formatted by title. "Completed %"
					// is a rounded percentage, "Received" is a rounded count, and any other title
					// prints the raw attempts value followed by "%". All other rows print whole
					// numbers.
					if (teamStatsModel.where_clause.equalsIgnoreCase("$custom")) {
						if (teamStatsModel.title.equalsIgnoreCase("Completed %")) {
							// Completion rate is computed from the preceding row's success/attempt counts
							if(isHome){
								float homeCompleted = ((mStatsHash.get(header).get(position-1).dataModel.getHomeSuccuss()) / (mStatsHash.get(header).get(position-1).dataModel.getHomeAllAttempts()))* 100;
								vh.tvThreeTextHeaderFirstText.setText(new StringBuilder(String.valueOf(Math.round(homeCompleted))).append("%").toString());
							}else{
							float awayCompleted = ((mStatsHash.get(header).get(position-1).dataModel.getAwaySuccuss()) / (mStatsHash.get(header).get(position-1).dataModel.getAwayAllAttempts()))* 100;
							vh.tvThreeTextHeaderFirstText.setText(new StringBuilder(String.valueOf(Math.round(awayCompleted))).append("%").toString());
							}
						} else if(teamStatsModel.title.equalsIgnoreCase("Received")){	
							if(isHome)
								vh.tvThreeTextHeaderFirstText.setText(new StringBuilder(String.valueOf(Math.round(teamStatsModel.dataModel.getHomeAllAttempts()))).toString());
							else
								vh.tvThreeTextHeaderFirstText.setText(new StringBuilder(String.valueOf(Math.round(teamStatsModel.dataModel.getAwayAllAttempts()))).toString());
						}else {
							if(isHome)
								vh.tvThreeTextHeaderFirstText.setText(new StringBuilder(String.valueOf(teamStatsModel.dataModel.getHomeAllAttempts())).append("%").toString());
							else
								vh.tvThreeTextHeaderFirstText.setText(new StringBuilder(String.valueOf(teamStatsModel.dataModel.getAwayAllAttempts())).append("%").toString());
						}
					} else {
						// With uses_outcome set to 1, the text is success over attempts, each cast
						// to int. For example, 12 and 15 show as "12/15". Otherwise only the
						// attempts value is shown, cast to int.
						if (teamStatsModel.uses_outcome == 1) {
							if(isHome){
								vh.tvThreeTextHeaderFirstText.setText(new StringBuilder(String.valueOf((int) teamStatsModel.dataModel.getHomeSuccuss())).append("/").append((int) teamStatsModel.dataModel.getHomeAllAttempts()).toString());
							}else{
								vh.tvThreeTextHeaderFirstText
								.setText(new StringBuilder(
										String.valueOf((int) teamStatsModel.dataModel
												.getAwaySuccuss())).append("/")
										.append((int) teamStatsModel.dataModel
												.getAwayAllAttempts())
										.toString());
							}
						} else {
							if(isHome)
								vh.tvThreeTextHeaderFirstText.setText(""+(int)teamStatsModel.dataModel.getHomeAllAttempts());
							else
								vh.tvThreeTextHeaderFirstText.setText(""+(int)teamStatsModel.dataModel.getAwayAllAttempts());
						}
					}
			} catch (Exception e) {
				vh.tvThreeTextHeaderFirstText.setText("");
			}
		
		

		}
		return convertView;

	}

	/**
	 * Headers show the localized category name in bold italic. The image and three-text header
	 * layouts are always hidden here.
	 */
	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		SectionViewHolder vh1;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.match_details_shots_tab_listing_header, null);
			vh1 = new SectionViewHolder();

			vh1.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_match_details_shots_tab_listing_header_text);
			vh1.llTwoImagesHeaderLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_match_details_shots_listing_header_with_images);
			vh1.llThreeTextHeaderLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_match_details_shots_listing_header_with_three_text);

			vh1.tvThreeTextHeaderFirstText = (TextView) convertView
					.findViewById(R.id.iv_match_details_shots_listing_header_first_text);

			convertView.setTag(vh1);
		} else {
			vh1 = (SectionViewHolder) convertView.getTag();
		}

		vh1.tvTitle.setText(LanguageUtility.getLanguageSettings()
				.getStringResourceByName(mActivity,statsCategory.get(section)));
		vh1.tvTitle.setTypeface(tfTitilliumWebBoldItalic);

		vh1.llTwoImagesHeaderLayout.setVisibility(View.GONE);

	
		vh1.llThreeTextHeaderLayout.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Shared by rows and headers, with each one filling only the fields its own layout has. The
	 * ImageView and LinearLayout fields stay null for whichever view type does not use them.
	 */
	private class SectionViewHolder {
		public TextView tvTitle;
		public TextView tvThreeTextHeaderFirstText;
		public ImageView ivImageNext;
		public LinearLayout llTwoImagesHeaderLayout;
		public LinearLayout llThreeTextHeaderLayout;

	}

}
