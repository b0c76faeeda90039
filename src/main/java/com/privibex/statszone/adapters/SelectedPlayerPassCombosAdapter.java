/*
 * Binds one player's pass combinations to a sectioned list. The list has a single section: a fixed
 * header plus one row per combo. The constructor resolves the player's team once, then builds the
 * asset folder and file name for that team's badge. Each row bind reads its combo by position and
 * shows the other player's last name and the total. It then loads the badge from assets, trying a
 * generic folder if the first file fails. Row taps are passed back to the owning activity as
 * section and position.
 */
package com.privibex.statszone.adapters;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privibex.model.IndividualPlayerModel;
import com.privibex.model.MatchModel;
import com.privibex.model.PlayerStatsPassCombosModel;
import com.privibex.statszone.R;
import com.privibex.statszone.activity.SelectedPlayerPassCombosActivity;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.LanguageUtility;

import java.io.InputStream;
import java.util.List;

public class SelectedPlayerPassCombosAdapter extends SectionedBaseAdapter
{
	// Variables
	private SelectedPlayerPassCombosActivity mActivity;
	private List<PlayerStatsPassCombosModel> mComboList;
	private LayoutInflater mInflater;
	private MatchModel mMatch;
	private IndividualPlayerModel mPlayer;
	/**
	 * When true, each combo is a pass received by the player, so rows name the passer; when false,
	 * rows name the receiver.
	 */
	private boolean isTo;

	/**
	 * Short name of the player's own team, set once in the constructor; both badge asset paths are
	 * built from it.
	 */
	private String selectedTEamShortName = "";
	private String folderPath;
	private String homeImageName;
	private Typeface tfTitilliumWebBoldItalic, tfTitilliumWebSemiBold;

	// Constructor
	public SelectedPlayerPassCombosAdapter(SelectedPlayerPassCombosActivity context, List<PlayerStatsPassCombosModel> comboList, MatchModel match, IndividualPlayerModel player, Boolean isTo)
	{
		mActivity = context;
		mComboList = comboList;
		mMatch = match;
		this.isTo = isTo;
		mPlayer = player;

		mInflater = mActivity.getLayoutInflater();

		tfTitilliumWebBoldItalic = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-BoldItalic.ttf");
		FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-Regular.ttf");
		tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf");
		FontSetter.getFontSetter(mActivity).setfont("SourceSansPro-Bold.otf");

		// The player's team is home when its id matches the home team id; any other id falls to
		// the away team, with no third case.
		if(mPlayer.team_id == mMatch.home_team_id)
			selectedTEamShortName = mMatch.home_team_shortname;
		else
			selectedTEamShortName = mMatch.away_team_shortname;

		folderPath = mMatch.competition_id + "-" + mMatch.season;

		homeImageName = (selectedTEamShortName + "-" + mMatch.competition_id + "-" + mMatch.season + "@2x.png");
	}

	// View Holder
	private class SectionViewHolder
	{
		public TextView tvTitle;
		public LinearLayout llTwoImagesHeaderLayout;
		public LinearLayout llThreeTextHeaderLayout;
		public TextView tvThreeTextHeaderFirstText;
		public TextView tvThreeTextHeaderThirdText;
		public ImageView ivChildThumb;
	}

	@Override
	public Object getItem(int section, int position)
	{
		// Items are not exposed through the adapter; rows read mComboList directly and clicks
		// report section and position instead.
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
		// Only one section exists, so only section 0 reaches getSectionHeaderView.
		return 1;
	}

	@Override
	public int getCountForSection(int section)
	{
		// One row per combo; an empty list shows the header with no rows.
		return mComboList.size();
	}

	@Override
	public View getItemView(final int section, final int position, View convertView, ViewGroup parent)
	{
		SectionViewHolder _SectionViewHolder;

		// Check for existing view
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.more_tab_team_stats_listing_child, null);

			_SectionViewHolder = new SectionViewHolder();
			_SectionViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_match_details_shots_tab_listing_child_text);
			_SectionViewHolder.ivChildThumb = (ImageView) convertView.findViewById(R.id.iv_match_details_shots_tab_listing_child_thumb);
			// The child layout's value text view is stored in the holder's header-named field;
			// nothing else uses that field in rows.
			_SectionViewHolder.tvThreeTextHeaderFirstText = (TextView) convertView.findViewById(R.id.iv_match_details_shots_listing_child_first_text);

			convertView.setTag(_SectionViewHolder);
		}
		else
			_SectionViewHolder = (SectionViewHolder) convertView.getTag();

		// Typeface and visibility are set on every bind, not only on inflate, so recycled views
		// get the same styling as new ones.
		_SectionViewHolder.tvTitle.setTypeface(tfTitilliumWebSemiBold);
		_SectionViewHolder.tvTitle.setVisibility(View.VISIBLE);

		// The label is the localized "from" or "to" word plus a space and the last name, for
		// example "from Smith" when isTo is true.
		if(isTo)
			_SectionViewHolder.tvTitle.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "from") + " " + mComboList.get(position).passer_last_name);

		else
			_SectionViewHolder.tvTitle.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "to") + " " + mComboList.get(position).receiver_last_name);

		_SectionViewHolder.tvThreeTextHeaderFirstText.setText(mComboList.get(position).total + "");
		// Width, gravity and right padding are set on every bind, and the width change is made in
		// place on the existing layout params.
		_SectionViewHolder.tvThreeTextHeaderFirstText.getLayoutParams().width = 0;
		_SectionViewHolder.tvThreeTextHeaderFirstText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		_SectionViewHolder.tvThreeTextHeaderFirstText.setPadding(0, 0, 35, 0);

		_SectionViewHolder.ivChildThumb.setVisibility(View.VISIBLE);

		try
		{
			// Clearing first means a recycled row never keeps the previous row's badge if both
			// loads below fail.
			_SectionViewHolder.ivChildThumb.setImageDrawable(null);

			// Team badge for this competition and season
			InputStream ims1 = mActivity.getAssets().open(folderPath + "/" + homeImageName);

			Drawable d = Drawable.createFromStream(ims1, null);

			_SectionViewHolder.ivChildThumb.setImageDrawable(d);

			ims1.close();
		}
		catch(Exception e)
		{
			// Any failure opening or decoding the season badge falls back to "other leagues/<short
			// name>@2x.png".
			try
			{
				_SectionViewHolder.ivChildThumb.setImageDrawable(null);
				// Fall back to the generic badge
				InputStream ims1 = mActivity.getAssets().open("other leagues/" + selectedTEamShortName + "@2x.png");

				Drawable d = Drawable.createFromStream(ims1, null);

				_SectionViewHolder.ivChildThumb.setImageDrawable(d);

				ims1.close();
			}
			catch(Exception e1)
			{
				// When neither asset loads, the row shows no badge rather than failing the bind.
				_SectionViewHolder.ivChildThumb.setImageDrawable(null);
			}
		}

		// A new listener is attached on each bind so that a recycled view reports the row it now
		// shows, not the row it was built for.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mActivity.onItemClick(section, position);
			}
		});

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
			_SectionViewHolder.tvThreeTextHeaderThirdText = (TextView) convertView.findViewById(R.id.iv_match_details_shots_listing_header_third_text);

			convertView.setTag(_SectionViewHolder);
		}
		else
			_SectionViewHolder = (SectionViewHolder) convertView.getTag();

		// The header text is fixed English rather than a localized resource, and only the third
		// text column is filled.
		_SectionViewHolder.tvTitle.setText("PASS COMBINATION");
		_SectionViewHolder.tvTitle.setTypeface(tfTitilliumWebBoldItalic);

		_SectionViewHolder.llTwoImagesHeaderLayout.setVisibility(View.GONE);
		_SectionViewHolder.llThreeTextHeaderLayout.setVisibility(View.VISIBLE);

		_SectionViewHolder.tvThreeTextHeaderThirdText.setText("Total");

		return convertView;
	}

}
