/*
 * Turns match pass statistics into a sectioned list, where each key of an ordered map becomes a
 * section header and that key's list of TopPlayerModel entries becomes the rows.
 * SectionedBaseAdapter sizes the list through getSectionCount and getCountForSection, then builds
 * views through getSectionHeaderView and getItemView. Both view methods choose a layout by the
 * header name "Team Stats", "Top Player" or "Pass Combination". Views are recycled through one
 * shared holder class, so the branches set the visibility, typeface, gravity and padding they
 * depend on each time. Team crests load from app assets, and clicks on most rows go to an
 * ItemClickListener once the match has a non-zero current_min.
 */
package com.privibex.statszone.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privibex.model.ListHeaderModel;
import com.privibex.model.MatchModel;
import com.privibex.model.TopPlayerModel;
import com.privibex.statszone.R;
import com.privibex.statszone.activity.ShowAllActivity;
import com.privibex.statszone.interfaces.ItemClickListener;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.LanguageUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The adapter keeps the caller's map by reference and never copies it, so every redraw reads
 * whatever that map holds at that moment.
 */
public class PassesAdapter extends SectionedBaseAdapter
{
	// ///////////////////////////////////////////////
	// Member Variables
	// ///////////////////////////////////////////////

	private Activity mActivity;
	/**
	 * Supplies the team ids, short names, competition id and season used to build crest asset
	 * paths, plus current_min, which gates row clicks.
	 */
	private MatchModel mMatch;
	private LayoutInflater inflater;
	/**
	 * Insertion order of this LinkedHashMap is the section order: section n is the nth key of
	 * keySet().toArray(). Each value list holds that section's rows, and a row whose getListEnd()
	 * is -1 is drawn as a "show all" row.
	 */
	private LinkedHashMap<ListHeaderModel, List<TopPlayerModel>> mHashmap;
	/**
	 * Receives row clicks from onItemClick; each constructor sets it from the object that hosts
	 * this adapter.
	 */
	private ItemClickListener listener;
	int mHomeTeamID;
	int mAwayTeamID;
	/**
	 * Both typefaces are loaded once here so that header and row binding can reuse them instead of
	 * loading a font file per row.
	 */
	private Typeface tfTitilliumWebBoldItalic;
	private Typeface tfTitilliumWebSemiBold;

	// ///////////////////////////////////////////////
	// Constructor
	// ///////////////////////////////////////////////

	public PassesAdapter(MatchDetailsViewPagerAdapter matchPagerAdapter, Activity activity,  int homeTeamID, int awayTeamID, LinkedHashMap<ListHeaderModel, List<TopPlayerModel>> shotTopPlayer, MatchModel match) 
	{
		// Used from the match details pager, where the pager adapter itself is the click listener.
		this.mActivity = activity;
		this.listener = matchPagerAdapter;
		this.mHashmap = shotTopPlayer;
		this.mMatch = match;
		this.mHomeTeamID = homeTeamID;
		this.mAwayTeamID = awayTeamID;

		// The inflater comes from the activity, so each view is inflated with the activity's
		// context.
		inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		tfTitilliumWebBoldItalic = FontSetter.getFontSetter((Activity) mActivity).setfont("TitilliumWeb-BoldItalic.ttf");
		tfTitilliumWebSemiBold = FontSetter.getFontSetter((Activity) mActivity).setfont("TitilliumWeb-SemiBold.ttf");
	}

	/**
	 * Used on the show-all screen, where the activity is both the host and the click listener.
	 */
	public PassesAdapter(ShowAllActivity activity, int homeTeamID, int awayTeamID, LinkedHashMap<ListHeaderModel, List<TopPlayerModel>> passesTabData, MatchModel match) 
	{
		this.mActivity = activity;
		this.listener = activity;
		this.mMatch = match;
		this.mHashmap = passesTabData;
		this.mHomeTeamID = homeTeamID;
		this.mAwayTeamID = awayTeamID;

		inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		tfTitilliumWebBoldItalic = FontSetter.getFontSetter((Activity) mActivity).setfont("TitilliumWeb-BoldItalic.ttf");
		tfTitilliumWebSemiBold = FontSetter.getFontSetter((Activity) mActivity).setfont("TitilliumWeb-SemiBold.ttf");
	}

	// //////////////////////////////////////////////////
	// These are inherited Methods of SectionedBaseAdapter
	// ////////////////////////////////////////////////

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
		// One section per map key; an empty map yields zero sections and no views.
		return mHashmap.keySet().size();
	}

	@Override
	public int getCountForSection(int section) 
	{
		// Rebuilds the key array on every call to reach the nth key. Any show-all marker row
		// counts as a row here, and a section index past the last key throws
		// ArrayIndexOutOfBoundsException.
		return mHashmap.get(mHashmap.keySet().toArray()[section]).size();
	}

	@Override
	public View getItemView(final int section, final int position, View convertView, ViewGroup parent) 
	{
		SectionViewHolder holderChild;
		// A recycled view already carries its SectionViewHolder as its tag, so findViewById runs
		// only for freshly inflated rows.
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.match_details_shots_tab_listing_child, null);
			new SectionViewHolder();
			holderChild = new SectionViewHolder();

			holderChild.tvTitle = (TextView) convertView.findViewById(R.id.tv_match_details_shots_tab_listing_child_text);

			holderChild.llShowAllLayout = (LinearLayout) convertView.findViewById(R.id.ll_match_details_shots_listing_child_with_show_all);
			holderChild.llThreeTextHeaderLayout = (LinearLayout) convertView.findViewById(R.id.ll_match_details_shots_listing_child_with_three_text);
			holderChild.tvThreeTextHeaderFirstText = (TextView) convertView.findViewById(R.id.iv_match_details_shots_listing_child_first_text);
			holderChild.tvThreeTextHeaderSecondText = (TextView) convertView.findViewById(R.id.iv_match_details_shots_listing_child_second_text);
			holderChild.tvThreeTextHeaderThirdText = (TextView) convertView.findViewById(R.id.iv_match_details_shots_listing_child_third_text);
			holderChild.tvShowAllText = (TextView) convertView.findViewById(R.id.iv_match_details_shots_listing_child_Show_all_text);

			holderChild.ivChildThumb = (ImageView) convertView.findViewById(R.id.iv_match_details_shots_tab_listing_child_thumb);
			holderChild.ivImageNext = (ImageView) convertView.findViewById(R.id.iv_match_details_shots_tab_listing_child_right_arrow);

			convertView.setTag(holderChild);
		} 
		else 
		{
			holderChild = (SectionViewHolder) convertView.getTag();
		}

		// The header name is resolved by the same index-into-keys step used in getCountForSection,
		// so it matches the row list read below.
		String header = ((ListHeaderModel) mHashmap.keySet().toArray()[section]).getHeaderName();

		final TopPlayerModel shotModel = mHashmap.get(mHashmap.keySet().toArray()[section]).get(position);

		// Concatenating with "" turns a null name into the text "null". The comparisons below use
		// this raw title, and only the displayed text is translated.
		String title = shotModel.getFullName() + "";
		holderChild.tvTitle.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, title));
		holderChild.tvTitle.setTypeface(tfTitilliumWebSemiBold);

		// Row headers are matched case-sensitively here, unlike the equalsIgnoreCase checks in
		// getSectionHeaderView, so a key must use this exact spelling for its rows to get styled.
		if(header.equals("Team Stats"))
		{
			// A listEnd of -1 marks the "show all" row: only the show-all block stays visible, and
			// the title and thumbnail are hidden.
			if(shotModel.getListEnd() == -1)
			{
				holderChild.llShowAllLayout.setVisibility(View.VISIBLE);
				holderChild.llThreeTextHeaderLayout.setVisibility(View.GONE);

				holderChild.tvTitle.setVisibility(View.GONE);
				holderChild.ivChildThumb.setVisibility(View.GONE);
				holderChild.tvShowAllText.setTypeface(tfTitilliumWebSemiBold);
			}
			else
			{
				holderChild.tvTitle.setVisibility(View.VISIBLE);
				holderChild.ivChildThumb.setVisibility(View.GONE);

				holderChild.llShowAllLayout.setVisibility(View.GONE);
				holderChild.llThreeTextHeaderLayout.setVisibility(View.VISIBLE);
				// The layout params are edited in place. A weight of 5 here, against 2 in Top
				// Player and Pass Combination rows, gives the home and away value pair more room
				// than the single value shown there.
				LinearLayout.LayoutParams paramTxt = (LinearLayout.LayoutParams) holderChild.llThreeTextHeaderLayout.getLayoutParams();
				paramTxt.weight = 5;

				holderChild.tvThreeTextHeaderFirstText.setVisibility(View.VISIBLE);
				holderChild.tvThreeTextHeaderSecondText.setVisibility(View.VISIBLE);

				// Gravity and padding are reset because a recycled view may come from a Top Player
				// or Pass Combination row, which right-aligns this text with 12 pixels of end
				// padding.
				holderChild.tvThreeTextHeaderThirdText.setGravity(Gravity.CENTER);
				holderChild.tvThreeTextHeaderThirdText.setVisibility(View.GONE);
				holderChild.tvThreeTextHeaderThirdText.setPadding(0, 0, 0, 0);

				holderChild.tvThreeTextHeaderFirstText.setTypeface(tfTitilliumWebSemiBold);
				holderChild.tvThreeTextHeaderSecondText.setTypeface(tfTitilliumWebSemiBold);

				// The percentages come from the first row of the section, not from the current
				// row.
				if(title.equals("Completed %"))
				{
					TopPlayerModel topPlayerModel = mHashmap.get(mHashmap.keySet().toArray()[section]).get(0);

					// Successes divided by all attempts, scaled by 100; the result feeds
					// Math.round below.
					float homePer = (topPlayerModel.getHomeSuccuss()/topPlayerModel.getHomeAllAttempts()) * 100;
					float awayPer = (topPlayerModel.getAwaySuccuss()/topPlayerModel.getAwayAllAttempts()) * 100;

					// Math.round gives the nearest whole number, so a value of 66.7 is shown as
					// "67%".
					holderChild.tvThreeTextHeaderFirstText.setText(Math.round(homePer)+"%");
					holderChild.tvThreeTextHeaderSecondText.setText(Math.round(awayPer)+"%");
				}
				else if(title.equals("Possession") || title.equals("Territory"))
				{
					// These values are already percentages, so they are shown with "%" appended
					// and without the int cast used in the other branches.
					holderChild.tvThreeTextHeaderFirstText.setText(shotModel.getHomeAllAttempts() + "%");
					holderChild.tvThreeTextHeaderSecondText.setText(shotModel.getAwayAllAttempts() + "%");
				}
				else if(title.equals("All") || title.equals("Attacking Third") || title.equals("Defensive Third") || title.equals("Middle Third") || 
						title.equals("Free Kick") || title.equals("Long") || title.equals("Short") || title.equals("Forward") || title.equals("Backward") || 
						title.equals("Square") || title.equals("Goalkeeper Distribution") || title.equals("Throw-ins") || title.equals("All (Dashboard)"))
				{
					// The int casts drop any fraction, so 45.0 successes out of 60.0 attempts are
					// shown as "45/60".
					holderChild.tvThreeTextHeaderFirstText.setText((int)shotModel.getHomeSuccuss() + "/" + (int)shotModel.getHomeAllAttempts());
					holderChild.tvThreeTextHeaderSecondText.setText((int)shotModel.getAwaySuccuss() + "/" + (int)shotModel.getAwayAllAttempts());
				}
				else
				{
					// Any other team-stat title shows only the attempts count for each side.
					holderChild.tvThreeTextHeaderFirstText.setText((int)shotModel.getHomeAllAttempts() + "");
					holderChild.tvThreeTextHeaderSecondText.setText((int)shotModel.getAwayAllAttempts() + "");
				}
			}
		}
		else if(header.equals("Top Player"))
		{
			if(shotModel.getListEnd() == -1)
			{
				holderChild.llShowAllLayout.setVisibility(View.VISIBLE);
				holderChild.llThreeTextHeaderLayout.setVisibility(View.GONE);

				holderChild.tvTitle.setVisibility(View.GONE);
				holderChild.ivChildThumb.setVisibility(View.GONE);
				holderChild.tvShowAllText.setTypeface(tfTitilliumWebSemiBold);
			}
			else
			{
				holderChild.tvTitle.setVisibility(View.VISIBLE);
				// Unlike Team Stats rows, player rows show a team crest chosen by setImage.
				holderChild.ivChildThumb.setVisibility(View.VISIBLE);

				holderChild.llShowAllLayout.setVisibility(View.GONE);
				holderChild.llThreeTextHeaderLayout.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams paramTxt = (LinearLayout.LayoutParams) holderChild.llThreeTextHeaderLayout.getLayoutParams();
				paramTxt.weight = 2; 

				holderChild.tvThreeTextHeaderThirdText.setVisibility(View.VISIBLE);
				holderChild.tvThreeTextHeaderFirstText.setVisibility(View.GONE);
				holderChild.tvThreeTextHeaderSecondText.setVisibility(View.GONE);

				holderChild.tvThreeTextHeaderFirstText.setTypeface(tfTitilliumWebSemiBold);
				holderChild.tvThreeTextHeaderSecondText.setTypeface(tfTitilliumWebSemiBold);
				holderChild.tvThreeTextHeaderThirdText.setTypeface(tfTitilliumWebSemiBold);

				holderChild.tvThreeTextHeaderThirdText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				holderChild.tvThreeTextHeaderThirdText.setPadding(0, 0, 12, 0);

				// Shows the row's trimmed title text in the right-aligned third column, beneath
				// the header's "Successful/Total" label.
				holderChild.tvThreeTextHeaderThirdText.setText(shotModel.getTitle().trim() + "");

				setImage(holderChild.ivChildThumb, shotModel);
			}
		}
		else if(header.equals("Pass Combination"))
		{
			if(shotModel.getListEnd() == -1)
			{
				holderChild.llShowAllLayout.setVisibility(View.VISIBLE);
				holderChild.llThreeTextHeaderLayout.setVisibility(View.GONE);

				holderChild.tvTitle.setVisibility(View.GONE);
				holderChild.ivChildThumb.setVisibility(View.GONE);
				holderChild.tvShowAllText.setTypeface(tfTitilliumWebSemiBold);
			}
			else
			{
				holderChild.tvTitle.setVisibility(View.VISIBLE);
				holderChild.ivChildThumb.setVisibility(View.VISIBLE);

				holderChild.llShowAllLayout.setVisibility(View.GONE);
				holderChild.llThreeTextHeaderLayout.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams paramTxt = (LinearLayout.LayoutParams) holderChild.llThreeTextHeaderLayout.getLayoutParams();
				paramTxt.weight = 2; 

				holderChild.tvThreeTextHeaderThirdText.setVisibility(View.VISIBLE);
				holderChild.tvThreeTextHeaderFirstText.setVisibility(View.GONE);
				holderChild.tvThreeTextHeaderSecondText.setVisibility(View.GONE);

				holderChild.tvThreeTextHeaderFirstText.setTypeface(tfTitilliumWebSemiBold);
				holderChild.tvThreeTextHeaderSecondText.setTypeface(tfTitilliumWebSemiBold);
				holderChild.tvThreeTextHeaderThirdText.setTypeface(tfTitilliumWebSemiBold);

				holderChild.tvThreeTextHeaderThirdText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				holderChild.tvThreeTextHeaderThirdText.setPadding(0, 0, 12, 0);

				// Pass Combination rows show the row's total, which lines up with the header's
				// "Total" label.
				holderChild.tvThreeTextHeaderThirdText.setText(shotModel.getTotal() + "");

				setImage(holderChild.ivChildThumb, shotModel);
			}
		}

		// These three summary rows are not clickable. The listener is cleared explicitly because a
		// recycled view would otherwise keep the click handler set for the row it last showed.
		if(title.equals("Completed %") || title.equals("Possession") || title.equals("Territory"))
		{
			holderChild.ivImageNext.setVisibility(View.INVISIBLE);
			convertView.setOnClickListener(null);
		}
		else
		{
			holderChild.ivImageNext.setVisibility(View.VISIBLE );

			// Runs for every other row, show-all rows included, so each bind replaces the handler
			// with one holding this row's section, position and model.
			onItemClick(convertView, section, position, shotModel, header);
		}

		return convertView;
	}

	/**
	 * Loads the crest of the row's team into the thumbnail, using the same asset lookup as the
	 * Team Stats header.
	 */
	private void setImage(ImageView ivChildThumb, TopPlayerModel shotModel)
	{
		// A team id equal to the home team's id picks the home crest, and any other id falls
		// through to the away crest.
		if(shotModel.getTeamId() == mMatch.home_team_id)
		{
			try
			{
				String homeImageName = mMatch.home_team_shortname + "-" + mMatch.competition_id + "-" + mMatch.season + "@2x.png";
				String folderPath = mMatch.competition_id + "-" + mMatch.season;

				try
				{
					// The image is cleared before each attempt, so a recycled thumbnail never
					// keeps the previous row's crest when loading fails.
					ivChildThumb.setImageDrawable(null);
					InputStream ims1 = mActivity.getAssets().open(folderPath + "/" + homeImageName);
					Drawable d = Drawable.createFromStream(ims1, null);
					ivChildThumb.setImageDrawable(d);
					ims1.close();
				}
				catch(IOException ex)
				{
					try
					{
						ivChildThumb.setImageDrawable(null);
						InputStream ims2 = mActivity.getAssets().open("other leagues/" + mMatch.home_team_shortname + "@2x.png");
						Drawable d = Drawable.createFromStream(ims2, null);
						ivChildThumb.setImageDrawable(d);
						ims2.close();
					}
					catch(Exception exc)
					{
						exc.printStackTrace();
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			try
			{
				// Same lookup as the home branch, built from the away team's short name.
				String homeImageName = mMatch.away_team_shortname + "-" + mMatch.competition_id + "-" + mMatch.season + "@2x.png";
				String folderPath = mMatch.competition_id + "-" + mMatch.season;

				try
				{
					ivChildThumb.setImageDrawable(null);
					InputStream ims1 = mActivity.getAssets().open(folderPath + "/" + homeImageName);
					Drawable d = Drawable.createFromStream(ims1, null);
					ivChildThumb.setImageDrawable(d);
					ims1.close();
				}
				catch(IOException ex)
				{
					try
					{
						ivChildThumb.setImageDrawable(null);
						InputStream ims2 = mActivity.getAssets().open("other leagues/" + mMatch.away_team_shortname + "@2x.png");
						Drawable d = Drawable.createFromStream(ims2, null);
						ivChildThumb.setImageDrawable(d);
						ims2.close();
					}
					catch(Exception exc)
					{
						exc.printStackTrace();
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Binds a fresh listener that captures this row's values as final locals, so a later click
	 * reports the row as it was bound.
	 */
	private void onItemClick(final View convertView, final int section, final int position, final TopPlayerModel shotModel, final String header)
	{
		convertView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// While current_min is 0 the click is consumed without notifying the listener.
				if (mMatch.current_min != 0) 
				{	
					listener.OnItemClick(section, position, shotModel, header);
				}
			}
		});
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) 
	{
		// The header name is read before inflation so that recycled and new header views take the
		// same path.
		String headerName = ((ListHeaderModel)(mHashmap.keySet().toArray()[section])).getHeaderName();
		SectionViewHolder holderHeader;

		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.match_details_shots_tab_listing_header, null);

			holderHeader = new SectionViewHolder();
			holderHeader.tvTitle = (TextView) convertView.findViewById(R.id.tv_match_details_shots_tab_listing_header_text);

			holderHeader.llTwoImagesHeaderLayout = (LinearLayout) convertView.findViewById(R.id.ll_match_details_shots_listing_header_with_images);
			holderHeader.llThreeTextHeaderLayout = (LinearLayout) convertView.findViewById(R.id.ll_match_details_shots_listing_header_with_three_text);
			holderHeader.tvThreeTextHeaderFirstText = (TextView) convertView.findViewById(R.id.iv_match_details_shots_listing_header_first_text);
			holderHeader.tvThreeTextHeaderSecondText = (TextView) convertView.findViewById(R.id.iv_match_details_shots_listing_header_second_text);
			holderHeader.tvThreeTextHeaderThirdText = (TextView) convertView.findViewById(R.id.iv_match_details_shots_listing_header_third_text);

			holderHeader.ivTwoImagesHeaderFirstImage = (ImageView) convertView.findViewById(R.id.iv_match_details_shots_listing_header_first_image);
			holderHeader.ivTwoImagesHeaderSecondImage = (ImageView) convertView.findViewById(R.id.iv_match_details_shots_listing_header_second_image);


			convertView.setTag(holderHeader);
		}
		else
		{
			holderHeader = (SectionViewHolder) convertView.getTag();
		}

		// The header shows the translated name in upper case, while the branches below compare the
		// untranslated key name.
		holderHeader.tvTitle.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, headerName).toUpperCase());
		holderHeader.tvTitle.setTypeface(tfTitilliumWebBoldItalic);

		if(headerName.equalsIgnoreCase("Team Stats"))
		{
			holderHeader.llTwoImagesHeaderLayout.setVisibility(View.VISIBLE);
			holderHeader.llThreeTextHeaderLayout.setVisibility(View.GONE);

			// Both crests follow the same path scheme as setImage, with an "other leagues"
			// fallback. If both reads fail, the image stays cleared and nothing is logged.
			String homeImageName = mMatch.home_team_shortname + "-" + mMatch.competition_id + "-" + mMatch.season + "@2x.png";
			String awayImageName = mMatch.away_team_shortname +"-"+ mMatch.competition_id +"-"+mMatch.season + "@2x.png";
			String folderPath = mMatch.competition_id + "-" + mMatch.season;

			try
			{
				holderHeader.ivTwoImagesHeaderFirstImage.setImageDrawable(null);
				InputStream ims1 = mActivity.getAssets().open(folderPath + "/" + homeImageName);
				Drawable d = Drawable.createFromStream(ims1, null);
				holderHeader.ivTwoImagesHeaderFirstImage.setImageDrawable(d);
				ims1.close();
			}
			catch(Exception ex)
			{
				try
				{
					holderHeader.ivTwoImagesHeaderFirstImage.setImageDrawable(null);
					InputStream ims2 = mActivity.getAssets().open("other leagues/" + mMatch.home_team_shortname + "@2x.png");
					Drawable d = Drawable.createFromStream(ims2, null);
					holderHeader.ivTwoImagesHeaderFirstImage.setImageDrawable(d);
					ims2.close();
				}
				catch(Exception exc)
				{

				}
			}

			try
			{
				holderHeader.ivTwoImagesHeaderSecondImage.setImageDrawable(null);
				InputStream ims1 = mActivity.getAssets().open(folderPath + "/" + awayImageName);
				Drawable d = Drawable.createFromStream(ims1, null);
				holderHeader.ivTwoImagesHeaderSecondImage.setImageDrawable(d);
				ims1.close();
			}
			catch(Exception ex)
			{
				try
				{
					holderHeader.ivTwoImagesHeaderSecondImage.setImageDrawable(null);
					InputStream ims2 = mActivity.getAssets().open("other leagues/" + mMatch.away_team_shortname + "@2x.png");
					Drawable d = Drawable.createFromStream(ims2, null);
					holderHeader.ivTwoImagesHeaderSecondImage.setImageDrawable(d);
					ims2.close();
				}
				catch(Exception exc)
				{

				}
			}
		}
		else if (headerName.equalsIgnoreCase("Top Player")) 
		{
			// The two-crest block is hidden and only the third text column shows, as a column
			// label over the values in the player rows.
			holderHeader.llTwoImagesHeaderLayout.setVisibility(View.GONE);
			holderHeader.llThreeTextHeaderLayout.setVisibility(View.VISIBLE);

			holderHeader.tvThreeTextHeaderFirstText.setVisibility(View.GONE);
			holderHeader.tvThreeTextHeaderSecondText.setVisibility(View.GONE);

			// Both words are translated separately and joined with "/", giving a label such as
			// "Successful/Total".
			holderHeader.tvThreeTextHeaderThirdText.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "Successful")+"/"+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "Total"));
			holderHeader.tvThreeTextHeaderThirdText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			// This 10-pixel end padding sits a little inside the 12 used by the row values below
			// it.
			holderHeader.tvThreeTextHeaderThirdText.setPadding(0, 0, 10, 0);

			holderHeader.tvThreeTextHeaderFirstText.setTypeface(tfTitilliumWebSemiBold);
			holderHeader.tvThreeTextHeaderSecondText.setTypeface(tfTitilliumWebSemiBold);
			holderHeader.tvThreeTextHeaderThirdText.setTypeface(tfTitilliumWebSemiBold);
		}
		else if(headerName.equalsIgnoreCase("Pass Combination"))
		{
			holderHeader.llTwoImagesHeaderLayout.setVisibility(View.GONE);
			holderHeader.llThreeTextHeaderLayout.setVisibility(View.VISIBLE);

			holderHeader.tvThreeTextHeaderFirstText.setVisibility(View.GONE);
			holderHeader.tvThreeTextHeaderSecondText.setVisibility(View.GONE);

			// The label matches the getTotal() value shown in Pass Combination rows.
			holderHeader.tvThreeTextHeaderThirdText.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "Total"));
			holderHeader.tvThreeTextHeaderThirdText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			holderHeader.tvThreeTextHeaderThirdText.setPadding(0, 0, 10, 0);

			holderHeader.tvThreeTextHeaderFirstText.setTypeface(tfTitilliumWebSemiBold);
			holderHeader.tvThreeTextHeaderSecondText.setTypeface(tfTitilliumWebSemiBold);
			holderHeader.tvThreeTextHeaderThirdText.setTypeface(tfTitilliumWebSemiBold);
		}

		return convertView;
	}

	/**
	 * One holder type serves both view kinds: header views fill the two-image and header text
	 * fields, and row views fill the thumbnail, arrow and show-all fields. The unused fields stay
	 * null.
	 */
	private class SectionViewHolder
	{
		public TextView tvTitle;
		public ImageView ivChildThumb;
		public ImageView ivImageNext;

		public LinearLayout llShowAllLayout;
		
		public LinearLayout llTwoImagesHeaderLayout;

		public LinearLayout llThreeTextHeaderLayout;
		public TextView tvThreeTextHeaderFirstText;
		public TextView tvThreeTextHeaderSecondText;
		public TextView tvThreeTextHeaderThirdText;
		
		public TextView tvShowAllText;

		public ImageView ivTwoImagesHeaderFirstImage;
		public ImageView ivTwoImagesHeaderSecondImage;
	}
}
