/*
 * Shows league standings grouped by section, one row per team with position, played, won, drawn,
 * lost, goal difference and points, under a header that names the section. Sections come from an
 * ordered map of section name to team list, resolved by index through the key set, so order
 * follows insertion order. Logos are read from the app's assets using the competition and season
 * of the Competition passed in. Tapping a row asks the activity held by the tables fragment to
 * open that team's match listing.
 */
package com.privibex.statszone.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privibex.model.Competition;
import com.privibex.model.TeamModelWithPoints;
import com.privibex.statszone.R;
import com.privibex.statszone.activity.SecondaryTabsActivity;
import com.privibex.statszone.fragment.SecondaryTabsTablesFragment;
import com.privibex.statszone.utils.FontSetter;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;

public class TeamsTableSectionedAdapter extends SectionedBaseAdapter {
	private Activity mActivity;
	private LinkedHashMap<String, List<TeamModelWithPoints>> mTeamsOfGroups;
	private LayoutInflater inflater;
	/**
	 * Supplies the competition and season ids for logo paths and is passed on when navigating.
	 */
	private Competition mComp;
	/**
	 * The first field holds the bold-italic face used for the header title; the second holds the
	 * semi-bold face used for every other text.
	 */
	private Typeface tfTitilliumWebSemiBoldItalic, tfTitilliumWebSemiBold;

	public TeamsTableSectionedAdapter(Activity activity,
			LinkedHashMap<String, List<TeamModelWithPoints>> teamsOfGroups,
			Competition comp) {

		mActivity = activity;
		// Gets the inflater from the activity's system services; rows and headers are inflated
		// with it.
		inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tfTitilliumWebSemiBoldItalic = FontSetter.getFontSetter(mActivity)
				.setfont("TitilliumWeb-BoldItalic.ttf");
		tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-SemiBold.ttf");

		mTeamsOfGroups = teamsOfGroups;
		mComp = comp;

	}

	public TeamsTableSectionedAdapter(SecondaryTabsActivity mActivity2,
			LinkedHashMap<String, List<TeamModelWithPoints>> teamsOfGroups) {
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

		return mTeamsOfGroups.keySet().size();

	}

	@Override
	public int getCountForSection(int section) {

		// Maps the section index to its key in insertion order; an index past the last key throws
		// ArrayIndexOutOfBoundsException.
		return mTeamsOfGroups.get(mTeamsOfGroups.keySet().toArray()[section])
				.size();

	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		// Resolved before binding so the click listener captures this row's team.
		final TeamModelWithPoints team = mTeamsOfGroups.get(
				mTeamsOfGroups.keySet().toArray()[section]).get(position);

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.match_listing_tables_list_child, parent, false);
			holder.ivTeamLogo = (ImageView) convertView
					.findViewById(R.id.iv_match_listing_groutable_list_team_logo);
			holder.tvTeamName = (TextView) convertView
					.findViewById(R.id.tv_match_listing_table_list_team_name);
			holder.tvCount = (TextView) convertView
					.findViewById(R.id.tv_match_listing_table_list_count);
			holder.tvPlayed = (TextView) convertView
					.findViewById(R.id.tv_match_listing_table_list_child_played);
			holder.tvGoalDiff = (TextView) convertView
					.findViewById(R.id.tv_match_listing_table_list_child_goal_diff);
			holder.tvPoints = (TextView) convertView
					.findViewById(R.id.tv_match_listing_table_list_child_points);
			holder.tvWon = (TextView) convertView
					.findViewById(R.id.tv_match_listing_table_list_child_won);
			holder.tvDrawn = (TextView) convertView
					.findViewById(R.id.tv_match_listing_table_list_child_drawn);
			holder.tvLost = (TextView) convertView
					.findViewById(R.id.tv_match_listing_table_list_child_lost);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvTeamName.setText(team.teamName);
		// The numeric fields become text through string concatenation, so a value of 3 shows as
		// "3".
		holder.tvCount.setText(team.position + "");

		holder.tvPlayed.setText(team.played + "");
		holder.tvGoalDiff.setText(team.goalDifference + "");
		holder.tvPoints.setText(team.points + "");

		holder.tvWon.setText(team.won + "");
		holder.tvDrawn.setText(team.drawn + "");
		holder.tvLost.setText(team.lost + "");

		// Fonts, colors and the background are reapplied on every bind, so recycled rows always
		// look the same whatever view they came from.
		holder.tvTeamName.setTypeface(tfTitilliumWebSemiBold);
		holder.tvCount.setTypeface(tfTitilliumWebSemiBold);
		holder.tvPlayed.setTypeface(tfTitilliumWebSemiBold);
		holder.tvGoalDiff.setTypeface(tfTitilliumWebSemiBold);
		holder.tvPoints.setTypeface(tfTitilliumWebSemiBold);
		holder.tvWon.setTypeface(tfTitilliumWebSemiBold);
		holder.tvDrawn.setTypeface(tfTitilliumWebSemiBold);
		holder.tvLost.setTypeface(tfTitilliumWebSemiBold);

		InputStream ims1 = null;
		// Try the competition-specific logo first, then the generic one
		try {
			// Clearing first stops a recycled row from showing the previous team's logo while this
			// one loads or if both loads fail.
			holder.ivTeamLogo.setImageBitmap(null);
			ims1 = mActivity.getAssets().open(
					mComp.competition_id + "-"+mComp.season_id+"/"+
							team.teamShortName + "-"
							+ mComp.competition_id + "-"
							+ mComp.season_id + "@2x.png");
			holder.ivTeamLogo
			.setImageBitmap(BitmapFactory.decodeStream(ims1));
			ims1.close();

		} catch (Exception e) {
			try {
				holder.ivTeamLogo.setImageBitmap(null);
				// Any failure on the competition path falls back to the generic "other
				// leagues/<short name>@2x.png" asset.
				ims1 = mActivity.getAssets().open(
						"other leagues/" + team.teamShortName + "@2x.png");
				holder.ivTeamLogo
				.setImageBitmap(BitmapFactory.decodeStream(ims1));
				ims1.close();
			} catch (Exception e1) {

				// Resource id 0 clears the image, so a team with neither asset shows no logo.
				holder.ivTeamLogo.setImageResource(0);
			}
		}

		convertView.setBackgroundColor(Color.TRANSPARENT);

		holder.tvTeamName.setTextColor(Color.WHITE);
		holder.tvCount.setTextColor(Color.WHITE);
		holder.tvPlayed.setTextColor(Color.WHITE);
		holder.tvGoalDiff.setTextColor(Color.WHITE);
		holder.tvPoints.setTextColor(Color.WHITE);
		holder.tvWon.setTextColor(Color.WHITE);
		holder.tvDrawn.setTextColor(Color.WHITE);
		holder.tvLost.setTextColor(Color.WHITE);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Navigation goes through the activity held by the fragment's static accessor,
				// passing this adapter's competition with the tapped team.
				SecondaryTabsTablesFragment
						.getSecondaryTabsTablesFragment().mActivity
						.navigate().navigateToTeamMatchListing(mComp, team, false, null);

			}
		});

		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {

		// Headers reuse the row holder class but fill only the title and column-label fields.
		ViewHolder holder;

		if (convertView == null) {
			// Inflated without a parent, so the root layout params of the header layout are not
			// applied.
			convertView = inflater.inflate(R.layout.comp_listing_tables_header,
					null);
			holder = new ViewHolder();

			holder.tvCompNameTitle = (TextView) convertView
					.findViewById(R.id.tv_match_listing_table_activity_comp_name);
			holder.tvP = (TextView) convertView
					.findViewById(R.id.tv_match_listing_table_activity_p);
			holder.tvPlusMinus = (TextView) convertView
					.findViewById(R.id.tv_match_listing_table_activity_plus_minus);
			holder.tvPts = (TextView) convertView
					.findViewById(R.id.tv_match_listing_table_activity_pts);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		convertView.setBackgroundResource(R.drawable.section_header_gradient);
		// The section key is shown as-is, without localization.
		holder.tvCompNameTitle.setText(mTeamsOfGroups.keySet().toArray()[section]
				+ "");
		holder.tvCompNameTitle.setTypeface(tfTitilliumWebSemiBoldItalic);
		holder.tvP.setTypeface(tfTitilliumWebSemiBold);
		holder.tvPlusMinus.setTypeface(tfTitilliumWebSemiBold);
		holder.tvPts.setTypeface(tfTitilliumWebSemiBold);

		return convertView;
	}

	/**
	 * Shared by headers and rows; each view fills only its own subset of fields and leaves the
	 * rest null.
	 */
	private class ViewHolder {

		public TextView tvCompNameTitle, tvP, tvPlusMinus, tvPts, tvCount,
				tvTeamName, tvPlayed, tvGoalDiff, tvPoints, tvWon, tvDrawn,
				tvLost;
		public ImageView ivTeamLogo;

	}

}
