/*
 * Lists teams grouped into named sections, taking the sections from an ordered map whose keys are
 * section names and whose values are the teams in each. Every section index is turned back into a
 * key by converting the key set to an array, so section order follows the map's insertion order.
 * Headers show the key localized through a string resource of the same name, in upper case. Rows
 * show the team name and a logo read from the app's assets. Rows under "All Other Teams" open a
 * screen to add the team, while rows in other sections open the team's detail page or remove the
 * team through the team-listing fragment.
 */
package com.privibex.statszone.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privibex.model.CompetitionsList;
import com.privibex.model.FavoriteTeamModel;
import com.privibex.statszone.R;
import com.privibex.statszone.activity.AddFavTeamsActivity;
import com.privibex.statszone.activity.InitialTabsActivity;
import com.privibex.statszone.fragment.InitialTabsTeamsListing;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.GoogleAnalyticUtil;
import com.privibex.statszone.utils.LanguageUtility;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TeamTabTeamListAdapter extends SectionedBaseAdapter {

	private Activity mActivity;
	/**
	 * Section name to teams; the position of a key in insertion order is its section index, so
	 * reordering the map reorders the list.
	 */
	private LinkedHashMap<String, ArrayList<FavoriteTeamModel>> mTeamListHash;
	private LayoutInflater mInflater;
	private Typeface tfTitilliumWebBoldItalic, tfTitilliumWebSemiBold;
	private SectionViewHolder sectionViewHolder;

	public TeamTabTeamListAdapter(InitialTabsActivity InitialTabsActivity,
			LinkedHashMap<String, ArrayList<FavoriteTeamModel>> mTeamsHash) {

		mActivity = InitialTabsActivity;
		mTeamListHash = mTeamsHash;
		mInflater = mActivity.getLayoutInflater();
		tfTitilliumWebBoldItalic = FontSetter.getFontSetter(mActivity)
				.setfont("TitilliumWeb-BoldItalic.ttf");
		FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-Regular.ttf");
		tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-SemiBold.ttf");
		FontSetter.getFontSetter(mActivity).setfont("SourceSansPro-Bold.otf");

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
		// One section per key, including keys whose team list is empty; those sections report zero
		// rows.
		return mTeamListHash.keySet().size();
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		if (convertView == null) {

			// A new header caches its two text views in a holder stored as the view tag, so
			// recycled headers skip the findViewById lookups.
			sectionViewHolder = new SectionViewHolder();
			convertView = mInflater.inflate(
					R.layout.initial_tabs_match_list_section_header_with_table,
					parent, false);

			sectionViewHolder.tvCompetitionName = (TextView) convertView
					.findViewById(R.id.tv_initial_tabs_match_list_section_header_text);
			sectionViewHolder.tvCompetitionTable = (TextView) convertView
					.findViewById(R.id.tv_initial_tabs_match_list_section_header_table);
			convertView.setTag(sectionViewHolder);
		} else {
			sectionViewHolder = (SectionViewHolder) convertView.getTag();
		}

		sectionViewHolder.tvCompetitionName
				.setTypeface(tfTitilliumWebBoldItalic);
		// The table label in this header layout is hidden; team sections show only the name.
		sectionViewHolder.tvCompetitionTable.setVisibility(View.GONE);
		// The raw key is looked up as a string resource name and the result is upper-cased, so the
		// header shows the translated text rather than the key itself.
		sectionViewHolder.tvCompetitionName.setText(LanguageUtility
				.getLanguageSettings()
				.getStringResourceByName(
						mActivity,
						mTeamListHash.keySet().toArray()[section].toString())
				.toUpperCase());
		return convertView;

	}

	@Override
	public int getCountForSection(int section) {

		// Same key-by-index lookup as the header; a section index at or beyond the key count
		// throws ArrayIndexOutOfBoundsException.
		return mTeamListHash.get(mTeamListHash.keySet().toArray()[section])
				.size();

	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {

		// The team is resolved before the view is bound so the click listeners below capture this
		// row's team.
		final FavoriteTeamModel mTeam = mTeamListHash.get(
				mTeamListHash.keySet().toArray()[section]).get(position);
		ChildViewHolder holder;

		if (convertView == null) {

			convertView = mInflater.inflate(
					R.layout.individual_player_listing_child, null);

			holder = new ChildViewHolder();
			holder.tvHomeTeamName = (TextView) convertView
					.findViewById(R.id.tv_player_list_player_name);
			holder.tvAwayTeamName = (TextView) convertView
					.findViewById(R.id.tv_player_list_jursey_number);
			holder.ivHomeTeamImage = (ImageView) convertView
					.findViewById(R.id.iv_individual_player_listing_child_team_logo);
			holder.ivRightArrow = (ImageView) convertView
					.findViewById(R.id.iv_match_details_shots_tab_listing_child_right_arrow);
			convertView.setTag(holder);

		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		holder.tvHomeTeamName.setTypeface(tfTitilliumWebSemiBold);
		// The second text field of this layout is hidden; only the team name is shown.
		holder.tvAwayTeamName.setVisibility(View.GONE);

		holder.tvHomeTeamName.setText(mTeam.teamName);
		holder.ivHomeTeamImage.setVisibility(View.VISIBLE);

		// Logo size is chosen from divideBy: below 3 gives 90 by 90, otherwise 50 by 50. The
		// values are pixels written straight into the layout params and take effect on the next
		// layout pass.
		if (CompetitionsList.getCompetitionsList().divideBy < 3) {
			holder.ivHomeTeamImage.getLayoutParams().width = 90;
			holder.ivHomeTeamImage.getLayoutParams().height = 90;
		} else {
			holder.ivHomeTeamImage.getLayoutParams().width = 50;
			holder.ivHomeTeamImage.getLayoutParams().height = 50;
		}
		InputStream ims1;
		String homeImageName = mTeam.teamShortName + "-" + mTeam.competition_id
				+ "-" + mTeam.season + "@2x.png";
		String folderPath = mTeam.competition_id + "-" + mTeam.season;

		// Try the competition-specific logo first, then the generic one
		try {
			// Clearing first stops a recycled row from keeping the previous team's logo if this
			// load fails.
			holder.ivHomeTeamImage.setImageDrawable(null);
			ims1 = mActivity.getAssets().open(
					folderPath + "/" + homeImageName);
			Drawable d = Drawable.createFromStream(ims1, null);
			holder.ivHomeTeamImage.setImageDrawable(d);
			ims1.close();
		} catch (Exception e) {
			// Any failure on the first path, such as a missing asset, falls back to "other
			// leagues/<short name>@2x.png".
			try {
				holder.ivHomeTeamImage.setImageDrawable(null);
				ims1 = mActivity.getAssets().open(
						"other leagues/" + mTeam.teamShortName + "@2x.png");
				Drawable d = Drawable.createFromStream(ims1, null);
				holder.ivHomeTeamImage.setImageDrawable(d);
				ims1.close();
			} catch (Exception e1) {
				// If neither asset opens, the row shows no logo.
				holder.ivHomeTeamImage.setImageDrawable(null);
			}
		}

		// Both branches set the row and arrow listeners on every bind, so a recycled row never
		// keeps actions from another section. The key is compared case-insensitively.
		if (mTeamListHash.keySet().toArray()[section].toString()
				.equalsIgnoreCase("All Other Teams")) {

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// The team travels as a Serializable extra under "Team", and request code 100
					// sends the result back to the hosting activity.
					Intent in = new Intent(mActivity, AddFavTeamsActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("Team", mTeam);
					in.putExtras(b);
					mActivity.startActivityForResult(in, 100);
					mActivity.overridePendingTransition(R.anim.slide_up_slow, 0);

				}
			});

			// The plus icon triggers the same add action as tapping the row.
			holder.ivRightArrow.setImageResource(R.drawable.plus_icon);
			holder.ivRightArrow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent in = new Intent(mActivity, AddFavTeamsActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("Team", mTeam);
					in.putExtras(b);
					mActivity.startActivityForResult(in, 100);
					mActivity.overridePendingTransition(R.anim.slide_up_slow, 0);

				}
			});

		} else {
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					InitialTabsTeamsListing.getTeamListing()
							.moveToFavItemDetailPage(mTeam);
				}
			});

			// The minus icon removes the team, while tapping the row opens its details.
			holder.ivRightArrow.setImageResource(R.drawable.minus_icon);
			holder.ivRightArrow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The team is deleted first, then an analytics event keyed by section name is
					// sent with the team id as its label; sections other than the two named ones
					// send no event.
					InitialTabsTeamsListing.getTeamListing().deleteTeam(mTeam);

					if (mTeamListHash.keySet().toArray()[section].toString()
							.equalsIgnoreCase("Supported Teams")) {
						GoogleAnalyticUtil
								.getGoogleAnalytics(mActivity)
								.setEvent(
										mActivity
												.getString(R.string.ga_myteams),
										mActivity
												.getString(R.string.ga_unsupportedteam),
										mTeam.TeamId + "");

					} else if (mTeamListHash.keySet().toArray()[section]
							.toString().equalsIgnoreCase("Followed Teams")) {
						GoogleAnalyticUtil
								.getGoogleAnalytics(mActivity)
								.setEvent(
										mActivity
												.getString(R.string.ga_myteams),
										mActivity
												.getString(R.string.ga_unfollowedteam),
										mTeam.TeamId + "");
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Caches the header's text views so they are looked up only when the view is inflated.
	 */
	private class SectionViewHolder {

		TextView tvCompetitionName;
		TextView tvCompetitionTable;

	}

	/**
	 * Caches the row's views; the fields are named for home and away, but here they hold the team
	 * name, a hidden text and the logo.
	 */
	private class ChildViewHolder {

		TextView tvHomeTeamName, tvAwayTeamName;
		ImageView ivHomeTeamImage, ivRightArrow;

	}

}
