/*
 * Builds a sectioned list of football matches from a map of match lists: each map key becomes one
 * section header showing a date parsed from the key, and each match becomes a row. A row shows the
 * team names, badges loaded from the app's assets, the scores and a status line. The section
 * count, row count, header and row all find a section's key by its index in the map's key-set
 * array, so the map must not change while the list is on screen. A PREMATCH row opens the database
 * to check whether match facts exist. Row clicks pass their section and position to one of two
 * screens, chosen by the constructor's int.
 */
package com.privibex.statszone.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privibex.model.AppDataBase;
import com.privibex.model.MatchModel;
import com.privibex.statszone.R;
import com.privibex.statszone.activity.TeamMatchesListActivityForAllCompetitions;
import com.privibex.statszone.fragment.InitialTabsTeamsListing;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.AppUtil;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.LanguageUtility;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class TeamMatchListAdapter extends SectionedBaseAdapter {

	private Activity mActivity;
	/**
	 * Each key must be a date string such as "2015-03-01", because the header parses it with
	 * java.sql.Date.valueOf. Sections follow the HashMap's iteration order, which is not date
	 * order.
	 */
	private HashMap<String, List<MatchModel>> mMatchListWithComp;
	private LayoutInflater mInflater;
	/**
	 * Compared in onClick with two AppConstants click codes; any other value makes a row click do
	 * nothing.
	 */
	private int mClickTypeType;
	/**
	 * One holder shared by all header calls and replaced on each getSectionHeaderView call, so it
	 * is only valid during that call.
	 */
	private SectionViewHolder sectionViewHolder;
	private Typeface tfTitilliumWebBoldItalic, tfTitilliumWebRegular,
			tfTitilliumWebSemiBold, tfSourceSansProBold;

	public TeamMatchListAdapter(Activity mActivity,
			HashMap<String, List<MatchModel>> matchListWithComp,
			int calledFromWhere) {
		this.mActivity = mActivity;
		this.mClickTypeType = calledFromWhere;
		this.mMatchListWithComp = matchListWithComp;
		this.mInflater = this.mActivity.getLayoutInflater();
		// The four typefaces are loaded once here, so binding rows and headers does not reload
		// font files.
		tfTitilliumWebBoldItalic = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-BoldItalic.ttf");
		tfTitilliumWebRegular = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-Regular.ttf");
		tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf");
		tfSourceSansProBold = FontSetter.getFontSetter(mActivity).setfont("SourceSansPro-Bold.otf");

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
		// One section per map key; an empty map gives no sections and no rows.
		return mMatchListWithComp.size();
	}

	@Override
	public int getCountForSection(int section) {
		// The key set is copied to an array on every call and indexed by section. With keys
		// "2015-03-01" and "2015-03-02", section 1 is whichever key the map iterates second. A key
		// mapped to a null list would throw here.
		return mMatchListWithComp
				.get(mMatchListWithComp.keySet().toArray()[section]).size();
	}

	/**
	 * Here we are displaying three kinds of match status(PREMATCH, LINEUPS and
	 * other)
	 */
	@Override
	public View getItemView(final int section, final int position,
			View convertView, ViewGroup parent) {
		ChildViewHolder holder;

		// Only a new row inflates the layout and looks up its views; the holder is stored in the
		// tag so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.initial_tabs_match_list_section_child_view, null);
			holder = new ChildViewHolder();

			holder.tvHomeTeamName = (TextView) convertView
					.findViewById(R.id.tv_initial_tabs_match_listing_home_team_name);
			holder.tvAwayTeamName = (TextView) convertView
					.findViewById(R.id.tv_initial_tabs_match_listing_away_team_name);
			holder.ivHomeTeamImage = (ImageView) convertView
					.findViewById(R.id.iv_initial_tabs_match_listing_home_team_image);
			holder.ivAwayTeamImage = (ImageView) convertView
					.findViewById(R.id.iv_initial_tabs_match_listing_away_team_image);

			holder.tvHomeScore = (TextView) convertView
					.findViewById(R.id.tv_initial_tabs_match_listing_home_score);
			holder.tvAwayScore = (TextView) convertView
					.findViewById(R.id.tv_initial_tabs_match_listing_away_score);

			holder.ivRightArrow = (ImageView) convertView
					.findViewById(R.id.iv_initial_tabs_match_listing_white_arrow);

			holder.tvMatchStatus = (TextView) convertView
					.findViewById(R.id.tv_initial_tabs_match_listing_match_status);

			convertView.setTag(holder);
		}

		else {
			// A recycled row still shows the previous match, so every view below is reset on each
			// bind, including images and arrow visibility.
			holder = (ChildViewHolder) convertView.getTag();
		}

		/* Setting up home and away team names */
		holder.tvHomeTeamName
				.setText(mMatchListWithComp
						.get(mMatchListWithComp.keySet().toArray()[section])
						.get(position).home_team_name);
		holder.tvAwayTeamName
				.setText(mMatchListWithComp
						.get(mMatchListWithComp.keySet().toArray()[section])
						.get(position).away_team_name);

		holder.tvHomeTeamName.setTypeface(tfTitilliumWebSemiBold);
		holder.tvAwayTeamName.setTypeface(tfTitilliumWebSemiBold);

		holder.tvHomeScore.setTypeface(tfSourceSansProBold);
		holder.tvAwayScore.setTypeface(tfSourceSansProBold);

		holder.tvMatchStatus.setTypeface(tfTitilliumWebRegular);

		/* Setting up home and away team images */
		String homeImageName = mMatchListWithComp
				.get(mMatchListWithComp.keySet().toArray()[section])
				.get(position).home_team_shortname + "-"
				+ mMatchListWithComp
						.get(mMatchListWithComp.keySet().toArray()[section])
						.get(position).competition_id
				+ "-"
				+ mMatchListWithComp
						.get(mMatchListWithComp.keySet().toArray()[section])
						.get(position).season + "@2x.png";

		String awayImageName = mMatchListWithComp
				.get(mMatchListWithComp.keySet().toArray()[section])
				.get(position).away_team_shortname + "-"
				+ mMatchListWithComp
						.get(mMatchListWithComp.keySet().toArray()[section])
						.get(position).competition_id
				+ "-"
				+ mMatchListWithComp
						.get(mMatchListWithComp.keySet().toArray()[section])
						.get(position).season + "@2x.png";
		/* Getting Folder Path(I.e. competition_id and season) */
		String folderPath = mMatchListWithComp
				.get(mMatchListWithComp.keySet().toArray()[section])
				.get(position).competition_id
				+ "-"
				+ mMatchListWithComp
						.get(mMatchListWithComp.keySet().toArray()[section])
						.get(position).season;

		// The competition folder is tried first. If opening or decoding fails, the badge falls
		// back to "other leagues/<shortname>@2x.png". If that also fails, the image stays empty.
		try {
			// Clearing first keeps a recycled row from showing the previous team's badge when both
			// lookups fail.
			holder.ivHomeTeamImage.setImageDrawable(null);
			InputStream ims1 = null;
			ims1 = this.mActivity.getAssets().open(folderPath + "/"
					+ homeImageName);
			Drawable d = Drawable.createFromStream(ims1, null);
			holder.ivHomeTeamImage.setImageDrawable(d);
			ims1.close();
		} catch (Exception e) {
			try {
				holder.ivHomeTeamImage.setImageDrawable(null);
				InputStream ims1 = null;
				String temp = mMatchListWithComp
						.get(mMatchListWithComp.keySet().toArray()[section])
						.get(position).home_team_shortname;
				ims1 = this.mActivity.getAssets().open(
						"other leagues/" + temp + "@2x.png");
				Drawable d = Drawable.createFromStream(ims1, null);
				holder.ivHomeTeamImage.setImageDrawable(d);
				ims1.close();
			} catch (Exception e1) {

			}
		}

		// The away badge uses the same two-step lookup as the home badge.
		try {
			holder.ivAwayTeamImage.setImageDrawable(null);
			InputStream ims = null;
			ims = this.mActivity.getAssets().open(folderPath + "/"
					+ awayImageName);
			Drawable d = Drawable.createFromStream(ims, null);
			holder.ivAwayTeamImage.setImageDrawable(d);
			ims.close();
		} catch (Exception e) {
			try {
				holder.ivAwayTeamImage.setImageDrawable(null);
				InputStream ims = null;
				String temp = mMatchListWithComp
						.get(mMatchListWithComp.keySet().toArray()[section])
						.get(position).away_team_shortname;
				ims = this.mActivity.getAssets().open(
						"other leagues/" + temp + "@2x.png");
				Drawable d = Drawable.createFromStream(ims, null);
				holder.ivAwayTeamImage.setImageDrawable(d);
				ims.close();
			} catch (Exception e1) {

			}
		}

		/* Setting up match status and arrow visibility */
		if (mMatchListWithComp
				.get(mMatchListWithComp.keySet().toArray()[section])
				.get(position).status != null) {

			// PREMATCH is matched ignoring case. The FT checks below use exact equals, so a
			// lowercase "ft" skips the AET/PSO labels there but still gets scores in the score
			// block.
			if (mMatchListWithComp
					.get(mMatchListWithComp.keySet().toArray()[section])
					.get(position).status.equalsIgnoreCase("PREMATCH")) {
				// A database helper is opened and closed on every PREMATCH bind. The facts are
				// looked up by match id, season and the app's locale.
				AppDataBase dbHelper = new AppDataBase(this.mActivity,
						AppConstants.ALL_COMP_DB, null,
						AppConstants.DATABASE_VERSION);
				dbHelper.getWritableDatabase();

				List<String> matchFactsList = dbHelper.getMatchFacts(
						mMatchListWithComp
								.get(mMatchListWithComp.keySet().toArray()[section])
								.get(position).id,
						mMatchListWithComp
								.get(mMatchListWithComp.keySet().toArray()[section])
								.get(position).season,
						LanguageUtility.getLocale(mActivity));
				dbHelper.close();

				// With no facts, the row shows only the kick-off time with no arrow. For example,
				// match_date "2015-03-01 19:45:00" becomes "19:45".
				if (matchFactsList.size() == 0) {
					holder.ivRightArrow.setVisibility(View.GONE);
					holder.tvHomeScore.setText("");
					holder.tvAwayScore.setText("");
					holder.tvMatchStatus.setText(AppUtil.setTimeFormate(
							mMatchListWithComp
									.get(mMatchListWithComp.keySet()
											.toArray()[section]).get(position).match_date,
							"yyyy-MM-dd HH:mm:ss", "HH:mm"));
				} else {
					// With facts, the status and kick-off time sit on two lines, such as
					// "PREMATCH\n19:45", and the arrow lets the user open the match.
					holder.tvMatchStatus.setText(mMatchListWithComp
							.get(mMatchListWithComp.keySet().toArray()[section])
							.get(position).status
							+ "\n"
							+ AppUtil.setTimeFormate(
									mMatchListWithComp
											.get(mMatchListWithComp.keySet()
													.toArray()[section]).get(position).match_date,
									"yyyy-MM-dd HH:mm:ss",
									"HH:mm"));
					holder.ivRightArrow.setVisibility(View.VISIBLE);
				}
			} else if (mMatchListWithComp
					.get(mMatchListWithComp.keySet().toArray()[section])
					.get(position).status.equalsIgnoreCase("LINEUPS")) {

				// LINEUPS rows always show status plus kick-off time and the arrow; no database
				// check is made.
				holder.tvMatchStatus.setText(mMatchListWithComp
						.get(mMatchListWithComp.keySet().toArray()[section])
						.get(position).status
						+ "\n"
						+ AppUtil.setTimeFormate(
								mMatchListWithComp
										.get(mMatchListWithComp.keySet()
												.toArray()[section]).get(position).match_date,
								"yyyy-MM-dd HH:mm:ss",
								"HH:mm"));
				holder.ivRightArrow.setVisibility(View.VISIBLE);

			} else if (mMatchListWithComp
					.get(mMatchListWithComp.keySet().toArray()[section])
					.get(position).current_period == 4
					&& mMatchListWithComp
							.get(mMatchListWithComp.keySet().toArray()[section])
							.get(position).status
							.equals("FT")) {
				// A finished match with current_period 4 is labelled "AET", and with period 5
				// "PSO". FT with any other period falls to the else branch and shows "FT".
				holder.ivRightArrow.setVisibility(View.VISIBLE);
				holder.tvMatchStatus.setText("AET");
			} else if (mMatchListWithComp
					.get(mMatchListWithComp.keySet().toArray()[section])
					.get(position).current_period == 5
					&& mMatchListWithComp
							.get(mMatchListWithComp.keySet().toArray()[section])
							.get(position).status
							.equals("FT")) {
				holder.ivRightArrow.setVisibility(View.VISIBLE);
				holder.tvMatchStatus.setText("PSO");
			} else {
				// During play (H1, H2, E1, E2) the running minute is shown instead of the code;
				// current_min 67 gives "67'". Any other status is shown as it is.
				holder.ivRightArrow.setVisibility(View.VISIBLE);

				if (!mMatchListWithComp
						.get(mMatchListWithComp.keySet().toArray()[section])
						.get(position).status.equals("H1")
						&& !mMatchListWithComp
								.get(mMatchListWithComp.keySet().toArray()[section])
								.get(position).status
								.equals("H2")
						&& !mMatchListWithComp
								.get(mMatchListWithComp.keySet().toArray()[section])
								.get(position).status
								.equals("E1")
						&& !mMatchListWithComp
								.get(mMatchListWithComp.keySet().toArray()[section])
								.get(position).status
								.equals("E2"))

				{
					holder.tvMatchStatus
							.setText(mMatchListWithComp
									.get(mMatchListWithComp.keySet().toArray()[section])
									.get(position).status);
				} else {
					holder.tvMatchStatus
							.setText(mMatchListWithComp
									.get(mMatchListWithComp.keySet().toArray()[section])
									.get(position).current_min + "'");
				}
			}

			/* Setting up home and away score */
			if (mMatchListWithComp
					.get(mMatchListWithComp.keySet().toArray()[section])
					.get(position).status.equalsIgnoreCase("ft")) {

				// For finished matches decided with period 5, the penalty score follows in
				// brackets. Home 1 with 4 penalties shows "1(4)".
				if (mMatchListWithComp
						.get(mMatchListWithComp.keySet().toArray()[section])
						.get(position).current_period == 5) {
					holder.tvHomeScore
							.setText(mMatchListWithComp
									.get(mMatchListWithComp.keySet().toArray()[section])
									.get(position).home_score
									+ "("
									+ mMatchListWithComp
											.get(mMatchListWithComp
													.keySet().toArray()[section]).get(position).home_score_panelties
									+ ")");
					holder.tvAwayScore
							.setText(mMatchListWithComp
									.get(mMatchListWithComp.keySet().toArray()[section])
									.get(position).away_score
									+ "("
									+ mMatchListWithComp
											.get(mMatchListWithComp
													.keySet().toArray()[section]).get(position).away_score_panelties
									+ ")");
				}

				else {
					// Appending "" makes a String, so the CharSequence overload of setText is used
					// rather than one taking a resource id.
					holder.tvHomeScore
							.setText(mMatchListWithComp
									.get(mMatchListWithComp.keySet().toArray()[section])
									.get(position).home_score
									+ "");
					holder.tvAwayScore
							.setText(mMatchListWithComp
									.get(mMatchListWithComp.keySet().toArray()[section])
									.get(position).away_score
									+ "");
				}

			} else if (mMatchListWithComp
					.get(mMatchListWithComp.keySet().toArray()[section])
					.get(position).current_period != 0
					&& !mMatchListWithComp
							.get(mMatchListWithComp.keySet().toArray()[section])
							.get(position).status
							.equalsIgnoreCase("LINEUPS")) {

				// A match that has started (current_period not 0) shows its current score, unless
				// it is in LINEUPS.
				holder.tvHomeScore
						.setText(mMatchListWithComp
								.get(mMatchListWithComp.keySet().toArray()[section])
								.get(position).home_score
								+ "");
				holder.tvAwayScore
						.setText(mMatchListWithComp
								.get(mMatchListWithComp.keySet().toArray()[section])
								.get(position).away_score
								+ "");

			}
			else
			{
				// Blank scores here clear values a recycled row may still hold.
				holder.tvHomeScore.setText("");
				holder.tvAwayScore.setText("");
			}
		} else {
			// A match with no status is treated as not started: no arrow, no scores, kick-off time
			// only.
			holder.ivRightArrow.setVisibility(View.GONE);
			holder.tvHomeScore.setText("");
			holder.tvAwayScore.setText("");

			holder.tvMatchStatus.setText(AppUtil.setTimeFormate(
					mMatchListWithComp
							.get(mMatchListWithComp.keySet().toArray()[section])
							.get(position).match_date, "yyyy-MM-dd HH:mm:ss",
					"HH:mm"));

		}

		// A new listener is attached on each bind so it captures this row's section and position.
		// It reaches the target screen through that screen's static getter.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mClickTypeType == AppConstants.TeamMatchesListActivityForAllCompetitionsClick) {
					TeamMatchesListActivityForAllCompetitions
							.getTeamMatchesListActivity().matchListItemClicked(
									section, position);
				} else if (mClickTypeType == AppConstants.InitialTabsTeamsListingClick) {
					InitialTabsTeamsListing.getTeamListing()
							.matchListItemClicked(section, position);
				}
			}
		});

		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		// The header is inflated against its parent without attaching it, and its two text views
		// are cached in the tag.
		if (convertView == null) {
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

		sectionViewHolder.tvCompetitionName.setTypeface(tfTitilliumWebBoldItalic);
		sectionViewHolder.tvCompetitionTable.setTypeface(tfTitilliumWebRegular);

		// The table label is always hidden in this adapter.
		sectionViewHolder.tvCompetitionTable.setVisibility(View.GONE);

		// The section key is parsed as a yyyy-mm-dd date and shown as a long date. "2015-03-01"
		// becomes "Sunday 01 March 2015" in the device language. A key in another format makes
		// valueOf throw IllegalArgumentException.
		sectionViewHolder.tvCompetitionName.setText(android.text.format.DateFormat.format("EEEE dd MMMM yyyy",
				java.sql.Date.valueOf(mMatchListWithComp.keySet().toArray()[section].toString())));

		return convertView;
	}

	/**
	 * Caches the eight views of a match row so a recycled row can be rebound without new lookups.
	 */
	private class ChildViewHolder {

		TextView tvHomeTeamName;
		TextView tvAwayTeamName;
		TextView tvHomeScore;
		TextView tvAwayScore;
		TextView tvMatchStatus;

		ImageView ivHomeTeamImage;
		ImageView ivAwayTeamImage;
		ImageView ivRightArrow;

	}

	/**
	 * Caches the header's date text and its table label.
	 */
	private class SectionViewHolder {

		TextView tvCompetitionName;
		TextView tvCompetitionTable;

	}

}
