/*
 * Feeds a sectioned list comparing two teams, with one section per category key of the map, in its
 * iteration order. Each row shows its model's localized title, the home value in the first text
 * and the away value in the second, and keeps the third text hidden. Rows whose has_chalkboard is
 * nonzero show an arrow and forward clicks to the activity as section and position. Section
 * headers show the localized category name and both team crests, read from app assets. Each crest
 * is looked up first in a competition/season folder and then in "other leagues".
 */
package com.privibex.statszone.adapters;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privibex.model.MatchModel;
import com.privibex.model.MoreTabCompareTeamStatsModel;
import com.privibex.statszone.R;
import com.privibex.statszone.activity.MoreTabCompareTeamStatsActivity;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.LanguageUtility;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class MoreTabCompareTeamStatsListAdapter extends SectionedBaseAdapter  {
	/**
	 * Maps each category name to its rows. The constructor passes a LinkedHashMap, and
	 * statsCategory fixes the section order from its keys.
	 */
	private HashMap<String, List<MoreTabCompareTeamStatsModel>> mStatsHash;
	private MoreTabCompareTeamStatsActivity mActivity;
	private Typeface tfTitilliumWebBoldItalic;
	private Typeface tfTitilliumWebSemiBold;
	private List<String> statsCategory;
	/**
	 * Used only by getSectionHeaderView, to build the asset file names for the two team crests.
	 */
	private MatchModel mMatch;
	private LayoutInflater mInflater;
	public MoreTabCompareTeamStatsListAdapter(
			MoreTabCompareTeamStatsActivity activity,
			LinkedHashMap<String, List<MoreTabCompareTeamStatsModel>> statsHash, MatchModel match) {
		super();
		this.mMatch=match;
		this.mActivity = activity;
		this.mStatsHash = statsHash;
		mInflater = mActivity.getLayoutInflater();
		tfTitilliumWebBoldItalic = FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-BoldItalic.ttf");
		FontSetter.getFontSetter(mActivity)
				.setfont("TitilliumWeb-Regular.ttf");
		tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-SemiBold.ttf");
		FontSetter.getFontSetter(mActivity)
					.setfont("SourceSansPro-Bold.otf");

		
		// Section index N maps to the Nth key. Every adapter method resolves a section's category
		// through this list.
		statsCategory = new ArrayList<String>();
		for (String key : mStatsHash.keySet()) {

			statsCategory.add(key);

		}

	}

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
		// Unlike the single-team adapter, every section, including section 0, reports exactly the
		// size of its list.
		return mStatsHash.get(statsCategory.get(section)).size();
	}

	@Override
	public View getItemView(final int section, final int position, View convertView,
			ViewGroup parent) {
		SectionViewHolder vh = null;
		String header = statsCategory.get(section);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.match_details_shots_tab_listing_child,
					null);
			vh = new SectionViewHolder();

			vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_match_details_shots_tab_listing_child_text);

			vh.llShowAllLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_match_details_shots_listing_child_with_show_all);
			vh.llThreeTextHeaderLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_match_details_shots_listing_child_with_three_text);

			vh.tvThreeTextHeaderFirstText = (TextView) convertView
					.findViewById(R.id.iv_match_details_shots_listing_child_first_text);
			vh.tvThreeTextHeaderSecondText = (TextView) convertView
					.findViewById(R.id.iv_match_details_shots_listing_child_second_text);
			vh.tvThreeTextHeaderThirdText = (TextView) convertView
					.findViewById(R.id.iv_match_details_shots_listing_child_third_text);
			vh.ivChildThumb = (ImageView) convertView.findViewById(R.id.iv_match_details_shots_tab_listing_child_thumb);
			vh.ivImageNext = (ImageView) convertView
					.findViewById(R.id.iv_match_details_shots_tab_listing_child_right_arrow);

			convertView.setTag(vh);
		} else {
			vh = (SectionViewHolder) convertView.getTag();
		}
		// The model at this position supplies the title, the chalkboard flag, the outcome flag and
		// the figures for both sides.
		final MoreTabCompareTeamStatsModel teamStatsModel = mStatsHash.get(header).get(
				position);

		vh.tvTitle.setText(LanguageUtility.getLanguageSettings()
				.getStringResourceByName(mActivity,teamStatsModel.title));
		vh.tvTitle.setTypeface(tfTitilliumWebSemiBold);

		// Recycled views keep earlier visibility, so every bind restores the same state: title and
		// three-text layout shown, thumbnail, show-all layout and third text hidden.
		vh.tvTitle.setVisibility(View.VISIBLE);
		vh.ivChildThumb.setVisibility(View.GONE);
		vh.llShowAllLayout.setVisibility(View.GONE);
		vh.llThreeTextHeaderLayout.setVisibility(View.VISIBLE);
		
			vh.tvThreeTextHeaderThirdText.setVisibility(View.GONE);
		 // With no chalkboard, the arrow stays invisible but keeps its space, and the listener is
		 // removed so a recycled view does not carry over another row's click.
		 if(teamStatsModel.has_chalkboard==0){
			 vh.ivImageNext.setVisibility(View.INVISIBLE);
			 convertView.setOnClickListener(null);
		} else{
			 vh.ivImageNext.setVisibility(View.VISIBLE);
			 
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Sends the section first, then the position.
					mActivity.onItemClick(section, position);
					
				}
			});
		}
		
		vh.tvThreeTextHeaderFirstText.setTypeface(tfTitilliumWebSemiBold);
		vh.tvThreeTextHeaderSecondText.setTypeface(tfTitilliumWebSemiBold);
		
		
			// Any exception here is ignored and leaves both value texts empty. This covers
			// a null where_clause or title, or a "Completed %" row at position 0.
			vh.tvThreeTextHeaderFirstText.setText("");
			vh.tvThreeTextHeaderSecondText.setText("");
			try {
				// For "$custom" rows, "Completed %" derives both sides' rates from the previous
				// row, and Math.round rounds 66.67 up to 67 before the "%". Any other custom title
				// prints each side's raw attempts value with "%" appended.
				if (teamStatsModel.where_clause.equalsIgnoreCase("$custom")) {
					if (teamStatsModel.title.equalsIgnoreCase("Completed %")) {
						      // Completion rate is computed from the preceding row's success/attempt counts
						      float homeCompleted = ((mStatsHash.get(header).get(position-1).dataModel.getHomeSuccuss()) / (mStatsHash.get(header).get(position-1).dataModel.getHomeAllAttempts()))* 100;
						      float awayCompleted =  ((mStatsHash.get(header).get(position-1).dataModel.getAwaySuccuss()) / (mStatsHash.get(header).get(position-1).dataModel.getAwayAllAttempts()))* 100;
						      vh.tvThreeTextHeaderFirstText.setText(new StringBuilder(String.valueOf(Math.round(homeCompleted))).append("%").toString());
							   vh.tvThreeTextHeaderSecondText.setText(new StringBuilder(String.valueOf(Math.round(awayCompleted))).append("%").toString());
						
					}else {
						vh.tvThreeTextHeaderFirstText.setText(new StringBuilder(String.valueOf(teamStatsModel.dataModel.getHomeAllAttempts())).append("%").toString());
						vh.tvThreeTextHeaderSecondText.setText(new StringBuilder(String.valueOf(teamStatsModel.dataModel.getAwayAllAttempts())).append("%").toString());
						}
				} else {
					// When uses_outcome is 1, each side shows success over attempts cast to int.
					// For example, 7 and 9 give "7/9". Otherwise each side shows only its
					// attempts, cast to int.
					if (teamStatsModel.uses_outcome == 1) {
						vh.tvThreeTextHeaderFirstText.setText(new StringBuilder(String.valueOf((int) teamStatsModel.dataModel.getHomeSuccuss())).append("/").append((int) teamStatsModel.dataModel.getHomeAllAttempts()).toString());
						
						vh.tvThreeTextHeaderSecondText.setText(new StringBuilder(String.valueOf((int) teamStatsModel.dataModel.getAwaySuccuss())).append("/").append((int) teamStatsModel.dataModel.getAwayAllAttempts()).toString());
						
					} else {
						vh.tvThreeTextHeaderFirstText.setText(""+(int)teamStatsModel.dataModel.getHomeAllAttempts());
						vh.tvThreeTextHeaderSecondText.setText(""+(int)teamStatsModel.dataModel.getAwayAllAttempts());
						}
				}
			} catch (Exception e) {
			}
		
		

		return convertView;

	}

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
			vh1.tvThreeTextHeaderSecondText = (TextView) convertView
					.findViewById(R.id.iv_match_details_shots_listing_header_second_text);
			vh1.tvThreeTextHeaderThirdText = (TextView) convertView
					.findViewById(R.id.iv_match_details_shots_listing_header_third_text);
			vh1.ivTwoImagesHeaderFirstImage= (ImageView) convertView
					.findViewById(R.id.iv_match_details_shots_listing_header_first_image);
			vh1.ivTwoImagesHeaderSecondImage = (ImageView) convertView
					.findViewById(R.id.iv_match_details_shots_listing_header_second_image);
			convertView.setTag(vh1);
		} else {
			vh1 = (SectionViewHolder) convertView.getTag();
		}

		vh1.tvTitle.setText(LanguageUtility.getLanguageSettings()
				.getStringResourceByName(mActivity,statsCategory.get(section)));
		vh1.tvTitle.setTypeface(tfTitilliumWebBoldItalic);
		
		// Headers here show the two-crest layout and always hide the three-text layout.
		vh1.llTwoImagesHeaderLayout.setVisibility(View.VISIBLE);
		
		
			vh1.llThreeTextHeaderLayout.setVisibility(View.GONE);

	
		String homeImg=(new StringBuilder(String.valueOf(mMatch.home_team_shortname)).append("-").append(mMatch.competition_id).append("-").append(mMatch.season).append("@2x.png")).toString();
		String awayImg=(new StringBuilder(String.valueOf(mMatch.away_team_shortname)).append("-").append(mMatch.competition_id).append("-").append(mMatch.season).append("@2x.png")).toString();
		String s=new StringBuilder(String.valueOf(mMatch.competition_id)).append("-").append(mMatch.season).toString();
		// Each crest is cleared before loading so a recycled header never shows the previous
		// match's image. If opening the asset throws, the fallback tries "other leagues/" plus the
		// shortname. If that fails too, the image stays empty.
		try{
    		vh1.ivTwoImagesHeaderFirstImage.setImageDrawable(null);
    	
    	   InputStream ims1 = mActivity.getAssets().open( s+"/"+homeImg);
		    Drawable d = Drawable.createFromStream(ims1, null);
		    
		    vh1.ivTwoImagesHeaderFirstImage.setImageDrawable(d);
		    ims1.close();
    	}catch ( Exception e ) {
			try {
				vh1.ivTwoImagesHeaderFirstImage.setImageDrawable(null);
				InputStream ims1 = mActivity.getAssets().open("other leagues/"+mMatch.home_team_shortname+"@2x.png");
			    Drawable d = Drawable.createFromStream(ims1, null);
			    vh1.ivTwoImagesHeaderFirstImage.setImageDrawable(d);
			    ims1.close();
			} catch (Exception e1) { }
			
		}
		
		// The away crest follows the same two-step lookup with the away shortname.
		try {
			vh1.ivTwoImagesHeaderSecondImage.setImageDrawable(null);
	    	   InputStream ims  = mActivity.getAssets().open(s+"/"+awayImg);
			    Drawable d = Drawable.createFromStream(ims, null);
			    vh1.ivTwoImagesHeaderSecondImage.setImageDrawable(d);
			    ims.close();
			} catch (Exception e) {
				try {
					 vh1.ivTwoImagesHeaderSecondImage.setImageDrawable(null);
					InputStream ims = mActivity.getAssets().open("other leagues/"+mMatch.away_team_shortname+"@2x.png");
				    Drawable d = Drawable.createFromStream(ims, null);
				    vh1.ivTwoImagesHeaderSecondImage.setImageDrawable(d);
				    ims.close();
				} catch (Exception e1) { }
				
			}
     		return convertView;
	
		
		
		
	}

	/**
	 * Shared by rows and headers, with each one filling only the views its own layout contains.
	 */
	private class SectionViewHolder{
		public TextView tvTitle;
		public ImageView ivChildThumb;
		public TextView tvThreeTextHeaderFirstText;
		public TextView tvThreeTextHeaderSecondText;
		public TextView tvThreeTextHeaderThirdText;
		public ImageView ivTwoImagesHeaderFirstImage;
		public ImageView ivTwoImagesHeaderSecondImage;
		public ImageView ivImageNext;
		public LinearLayout llShowAllLayout;
		public LinearLayout llTwoImagesHeaderLayout;
		public LinearLayout llThreeTextHeaderLayout;

		
	}
	

}
