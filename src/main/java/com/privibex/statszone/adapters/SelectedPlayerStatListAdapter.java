/*
 * Binds a player's statistics as a sectioned list, one section per category key of the stats map.
 * The constructor copies the map's keys into a list, so a section number indexes that list and,
 * through it, the map. Section 0 is a fixed menu of five navigation rows: three dashboards and
 * pass combos to and from the player. Every later section shows one row per stat model. Each stat
 * row formats its value from the home or away figures as selected by isHome. Tappable rows report
 * section and position to the activity.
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
import com.privibex.statszone.activity.SelectedPlayersStats;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.LanguageUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class SelectedPlayerStatListAdapter extends SectionedBaseAdapter
{
	// Variables
	private SelectedPlayersStats mActivity;
	/**
	 * Category name mapped to its stat rows; the constructor takes a LinkedHashMap, so the key
	 * order it iterates fixes the section order.
	 */
	private HashMap<String, List<MoreTabCompareTeamStatsModel>> mStatsHash;
	private LayoutInflater mInflater;
	/**
	 * Selects the home or away figures of each stat's data model; every value branch in
	 * getItemView checks it.
	 */
	private boolean isHome;

	/**
	 * Appended after the localized text of the two pass-combo menu rows.
	 */
	private String playerName = "";

	private Typeface tfTitilliumWebBoldItalic, tfTitilliumWebSemiBold;

	/**
	 * Section index to category key, filled once in the constructor; keys added to the map later
	 * get no section.
	 */
	private List<String> statsCategory = new ArrayList<String>();

	// Constructor
	public SelectedPlayerStatListAdapter(SelectedPlayersStats context, LinkedHashMap<String, List<MoreTabCompareTeamStatsModel>> statsHash, MatchModel match, Boolean isHome, String known_name)
	{
		mActivity = context;
		mStatsHash = statsHash;
		this.isHome = isHome;
		playerName = known_name;

		mInflater = mActivity.getLayoutInflater();

		tfTitilliumWebBoldItalic = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-BoldItalic.ttf");
		FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-Regular.ttf");
		tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf");
		FontSetter.getFontSetter(mActivity).setfont("SourceSansPro-Bold.otf");

		for(String key : mStatsHash.keySet())
			statsCategory.add(key);
	}

	// View Holder
	private class SectionViewHolder
	{
		public TextView tvTitle;
		public LinearLayout llTwoImagesHeaderLayout;
		public LinearLayout llThreeTextHeaderLayout;
		public TextView tvThreeTextHeaderFirstText;
		public ImageView ivImageNext;
	}

	@Override
	public Object getItem(int section, int position)
	{
		return null;
	}

	@Override
	public long getItemId(int section, int position)
	{
		return 0;
	}

	@Override
	public int getSectionCount()
	{
		// An empty map gives no sections at all, including no menu section.
		return statsCategory.size();
	}

	@Override
	public int getCountForSection(int section)
	{
		// Section 0 always has exactly five menu rows, whatever its key's list holds; other
		// sections size to their key's list.
		return (section == 0) ? 5 : mStatsHash.get(statsCategory.get(section)).size();
	}

	@Override
	public View getItemView(final int section, final int position, View convertView, ViewGroup parent)
	{
		// Looked up before the section check, so section 0 must still have a key even though its
		// list is not read.
		String header = statsCategory.get(section);

		SectionViewHolder _SectionViewHolder;

		// Check for existing view
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.more_tab_team_stats_listing_child, null);

			_SectionViewHolder = new SectionViewHolder();

			_SectionViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_match_details_shots_tab_listing_child_text);
			_SectionViewHolder.tvThreeTextHeaderFirstText = (TextView) convertView.findViewById(R.id.iv_match_details_shots_listing_child_first_text);
			_SectionViewHolder.ivImageNext = (ImageView) convertView.findViewById(R.id.iv_match_details_shots_tab_listing_child_right_arrow);

			convertView.setTag(_SectionViewHolder);
		}
		else
			_SectionViewHolder = (SectionViewHolder) convertView.getTag();

		_SectionViewHolder.tvTitle.setTypeface(tfTitilliumWebSemiBold);
		_SectionViewHolder.tvTitle.setVisibility(View.VISIBLE);

		// Menu rows hide the value column and always show the arrow; the else branch shows the
		// column again, because recycled views move between sections.
		if(section == 0)
		{
			((LinearLayout) _SectionViewHolder.tvThreeTextHeaderFirstText.getParent()).setVisibility(View.GONE);

			_SectionViewHolder.ivImageNext.setVisibility(View.VISIBLE);

			// Positions 0 to 4 map to the five menu labels; there is no branch for any position
			// beyond 4.
			if(position == 0)
				_SectionViewHolder.tvTitle.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "Player dashboard"));

			else if(position == 1)
				_SectionViewHolder.tvTitle.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "Player defensive dashboard"));

			else if(position == 2)
				_SectionViewHolder.tvTitle.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "Player attacking dashboard"));

			else if(position == 3)
				_SectionViewHolder.tvTitle.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "Pass combos to") + " " + playerName);

			else if(position == 4)
				_SectionViewHolder.tvTitle.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "Pass combos from") + " " + playerName);

			// Every menu row is clickable; the listener captures section and position so the
			// activity can tell which menu item was tapped.
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mActivity.onItemClick(section, position);
				}
			});
		}
		else
		{
			((LinearLayout) _SectionViewHolder.tvThreeTextHeaderFirstText.getParent()).setVisibility(View.VISIBLE);

			// Stat rows read the model at this position from the current section's category list.
			MoreTabCompareTeamStatsModel teamStatsModel = mStatsHash.get(header).get(position);

			_SectionViewHolder.tvTitle.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, teamStatsModel.title));

			// has_chalkboard 0 hides the arrow with INVISIBLE, not GONE, so the arrow keeps its
			// space and rows stay aligned.
			if(teamStatsModel.has_chalkboard == 0)
			{
				_SectionViewHolder.ivImageNext.setVisibility(View.INVISIBLE);
				// The listener is removed explicitly, or a recycled view would keep the click
				// handler of an earlier tappable row.
				convertView.setOnClickListener(null);
			}
			else
			{
				_SectionViewHolder.ivImageNext.setVisibility(View.VISIBLE);
				convertView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						mActivity.onItemClick(section, position);
					}
				});
			}
			// Whatever the value branch chosen below, the value text uses the semi-bold typeface.
			_SectionViewHolder.tvThreeTextHeaderFirstText.setTypeface(tfTitilliumWebSemiBold);
			// Any exception while formatting is swallowed and the value text is cleared.
			// Examples are missing data or "Completed %" having no row above it.
			try
			{
				// "$custom" rows are formatted by title; other rows fall to the uses_outcome
				// check.
				if(teamStatsModel.where_clause.equalsIgnoreCase("$custom"))
				{
					// Completed % takes no figures of its own: it divides the previous row's
					// successes by its attempts and multiplies by 100. The result is rounded to a
					// whole number and shown with "%".
					if(teamStatsModel.title.equalsIgnoreCase("Completed %"))
					{
						if(isHome)
						{
							float homeCompletepercentage = mStatsHash.get(header).get(position - 1).dataModel.getHomeSuccuss() / mStatsHash.get(header).get(position - 1).dataModel.getHomeAllAttempts() * (float) 100.0;
							_SectionViewHolder.tvThreeTextHeaderFirstText.setText(Math.round(homeCompletepercentage) + "%");
						}
						else
						{
							float awayCompletepercentage = mStatsHash.get(header).get(position - 1).dataModel.getAwaySuccuss() / mStatsHash.get(header).get(position - 1).dataModel.getAwayAllAttempts() * (float) 100.0;
							_SectionViewHolder.tvThreeTextHeaderFirstText.setText(Math.round(awayCompletepercentage) + "%");
						}
					}
					else if(teamStatsModel.title.equalsIgnoreCase("Received"))
					{
						if(isHome)
						{
							_SectionViewHolder.tvThreeTextHeaderFirstText.setText(Math.round(teamStatsModel.dataModel.getHomeAllAttempts()) + "");
						}
						else
						{
							_SectionViewHolder.tvThreeTextHeaderFirstText.setText(Math.round(teamStatsModel.dataModel.getAwayAllAttempts()) + "");
						}
					}
					else
					{
						// Any other custom row shows the raw attempts value with "%" appended,
						// without rounding.
						if(isHome)
							_SectionViewHolder.tvThreeTextHeaderFirstText.setText(teamStatsModel.dataModel.getHomeAllAttempts() + "" + "%");
						else
							_SectionViewHolder.tvThreeTextHeaderFirstText.setText(teamStatsModel.dataModel.getAwayAllAttempts() + "" + "%");
					}
				}
				else if(teamStatsModel.uses_outcome == 1)
				{
					if(isHome)
						_SectionViewHolder.tvThreeTextHeaderFirstText.setText((int) teamStatsModel.dataModel.getHomeSuccuss() + "/" + (int) teamStatsModel.dataModel.getHomeAllAttempts());
					else
						_SectionViewHolder.tvThreeTextHeaderFirstText.setText((int) teamStatsModel.dataModel.getAwaySuccuss() + "/" + (int) teamStatsModel.dataModel.getAwayAllAttempts());
				}
				else
				{
					// Plain stats show only the attempts figure, cast to int.
					if(isHome)
						_SectionViewHolder.tvThreeTextHeaderFirstText.setText("" + (int) teamStatsModel.dataModel.getHomeAllAttempts());
					else
						_SectionViewHolder.tvThreeTextHeaderFirstText.setText("" + (int) teamStatsModel.dataModel.getAwayAllAttempts());
				}
			}
			catch(Exception e)
			{
				_SectionViewHolder.tvThreeTextHeaderFirstText.setText("");
			}
		}
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent)
	{
		SectionViewHolder _SectionViewHolder;

		// Check for existing view
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.match_details_shots_tab_listing_header, null);

			_SectionViewHolder = new SectionViewHolder();
			_SectionViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_match_details_shots_tab_listing_header_text);
			_SectionViewHolder.llTwoImagesHeaderLayout = (LinearLayout) convertView.findViewById(R.id.ll_match_details_shots_listing_header_with_images);
			_SectionViewHolder.llThreeTextHeaderLayout = (LinearLayout) convertView.findViewById(R.id.ll_match_details_shots_listing_header_with_three_text);
			_SectionViewHolder.tvThreeTextHeaderFirstText = (TextView) convertView.findViewById(R.id.iv_match_details_shots_listing_header_first_text);

			convertView.setTag(_SectionViewHolder);
		}
		else
			_SectionViewHolder = (SectionViewHolder) convertView.getTag();

		// The header title is the localized text for the section's category key, upper-cased.
		_SectionViewHolder.tvTitle.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, statsCategory.get(section)).toUpperCase());
		_SectionViewHolder.tvTitle.setTypeface(tfTitilliumWebBoldItalic);

		// Both extra header layouts are hidden, so category headers show the title alone.
		_SectionViewHolder.llTwoImagesHeaderLayout.setVisibility(View.GONE);
		_SectionViewHolder.llThreeTextHeaderLayout.setVisibility(View.GONE);

		return convertView;
	}
}
