/*
 * Backs a sectioned match list where each key of a map of match lists is one section and each list
 * entry is one row. When an initial-tabs host is given, keys are competition ids: headers show the
 * competition name and a link to its table. Otherwise keys are date strings and headers show the
 * formatted day. Rows show team names, badges from app assets, and a status and score chosen from
 * the match's status and period. Section indexes map to keys by position in the map's key-set
 * array, and row clicks go to whichever host screen matches.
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
import com.privibex.model.Competition;
import com.privibex.model.CompetitionsList;
import com.privibex.model.MatchModel;
import com.privibex.statszone.R;
import com.privibex.statszone.activity.HeadToHeadCompSpecificMatchListing;
import com.privibex.statszone.activity.InitialTabsActivity;
import com.privibex.statszone.activity.SecondaryTabsActivity;
import com.privibex.statszone.activity.TeamMatchesListActivity;
import com.privibex.statszone.fragment.InitialTabsMatchesTabListing;
import com.privibex.statszone.fragment.SecondaryTabsMatchListingFragment;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.AppUtil;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.LanguageUtility;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class MatchTabMatchListAdapter extends SectionedBaseAdapter {
	private Activity mActivity;
	/**
	 * May be null; when non-null it switches headers to competition mode and is the first choice
	 * for row clicks.
	 */
	private InitialTabsActivity mInitialActivity;
	/**
	 * May be null; when non-null, row clicks go to the secondary tabs fragment unless the
	 * initial-tabs host is also set.
	 */
	private SecondaryTabsActivity mSecondaryActivity;
	private LayoutInflater mInflater;
	/**
	 * Read-only source for both counts and binding; every lookup indexes its key set by section,
	 * so headers and rows follow the key set's iteration order.
	 */
	private HashMap<String, List<MatchModel>> mMatchListWithComp;
	private SectionViewHolder sectionViewHolder;//for match list section in initial tab/secondary tabs
	/**
	 * Typefaces are loaded once here and reapplied on every bind, so recycled views never keep
	 * another font.
	 */
	private Typeface tfTitilliumWebBoldItalic;
	private Typeface tfTitilliumWebRegular;
	private Typeface tfTitilliumWebSemiBold;
	private Typeface tfSourceSansProBold;

	public MatchTabMatchListAdapter(Activity activity,
			InitialTabsActivity iActivity, SecondaryTabsActivity sActivity,
			HashMap<String, List<MatchModel>> matchListWithComp) {
		mActivity = activity;
		mInitialActivity = iActivity;
		mSecondaryActivity = sActivity;
		mMatchListWithComp = matchListWithComp;
		mInflater = this.mActivity.getLayoutInflater();

		tfTitilliumWebBoldItalic = FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-BoldItalic.ttf");
		tfTitilliumWebRegular = FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-Regular.ttf");
		tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-SemiBold.ttf");
		tfSourceSansProBold = FontSetter.getFontSetter(mActivity).setfont(
				"SourceSansPro-Bold.otf");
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
		// One section per map key; an empty map yields an empty list.
		return mMatchListWithComp.size();
	}

	@Override
	public View getSectionHeaderView(final int section, View convertView, ViewGroup parent) {

		// The holder is stored in the view's tag so the lookups for views run only when a header
		// view is first inflated.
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
		
		// The host argument decides the key meaning: a non-null initial-tabs host means keys are
		// competition ids; otherwise they must parse as dates.
		if (mInitialActivity!=null) {
			sectionViewHolder.tvCompetitionTable.setVisibility(View.VISIBLE);
			// Linear scan of the global competitions list, comparing ids without regard to case
			// and stopping at the first match.
			for (final Competition comp : CompetitionsList
					.getCompetitionsList().competitionsList) {
				if (comp.competition_id.equalsIgnoreCase(mMatchListWithComp
						.keySet().toArray()[section].toString())) {
					try {
						// If uppercasing throws, the name is shown as stored.
						sectionViewHolder.tvCompetitionName.setText(comp.name.toUpperCase());
					} catch (Exception e) {
						sectionViewHolder.tvCompetitionName.setText(comp.name);
					}
					
					// The listener captures the matched competition, so tapping the table link
					// opens that competition's table through the host's navigator with an empty
					// second argument.
					sectionViewHolder.tvCompetitionTable
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								mInitialActivity.navigate()
										.navigateToMatchListingTableActivity(comp,"");
							} catch (Exception e) {

							}
						}
					});
					break;
				}
				

			}
			
		} else {
			// Date mode has no table, so the link is removed from the layout rather than just
			// hidden.
			sectionViewHolder.tvCompetitionTable.setVisibility(View.GONE);
			// java.sql.Date.valueOf needs a key in yyyy-mm-dd form and throws
			// IllegalArgumentException otherwise; the pattern renders full weekday, two-digit day,
			// full month name and four-digit year.
			sectionViewHolder.tvCompetitionName
			.setText(android.text.format.DateFormat.format("EEEE dd MMMM yyyy",
				java.sql.Date.valueOf(mMatchListWithComp
					.keySet().toArray()[section].toString())));
		}
		
		
		
		return convertView;
	}

	@Override
	public int getCountForSection(int section) {
		// Row count is the size of the list stored under the key at this section index.
		return mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).size();
	}

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {

        ChildViewHolder holder;
        // Row views cache all eight child views in a holder, as headers do, so recycling skips the
        // lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.initial_tabs_match_list_section_child_view, null);
            holder = new ChildViewHolder();
            holder.tvHomeTeamName= (TextView) convertView.findViewById(R.id.tv_initial_tabs_match_listing_home_team_name);
            holder.tvAwayTeamName= (TextView) convertView.findViewById(R.id.tv_initial_tabs_match_listing_away_team_name);
            holder.ivHomeTeamImage= (ImageView) convertView.findViewById(R.id.iv_initial_tabs_match_listing_home_team_image);
            holder.ivAwayTeamImage= (ImageView) convertView.findViewById(R.id.iv_initial_tabs_match_listing_away_team_image);
            holder.tvHomeScore= (TextView) convertView.findViewById(R.id.tv_initial_tabs_match_listing_home_score);
            holder.tvAwayScore= (TextView) convertView.findViewById(R.id.tv_initial_tabs_match_listing_away_score);
            holder.ivRightArrow = (ImageView) convertView.findViewById(R.id.iv_initial_tabs_match_listing_white_arrow);
            holder.tvMatchStatus = (TextView) convertView.findViewById(R.id.tv_initial_tabs_match_listing_match_status);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.tvHomeTeamName.setText(mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).home_team_name);
        holder.tvAwayTeamName.setText(mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).away_team_name);
        holder.tvHomeTeamName.setTypeface(tfTitilliumWebSemiBold);
        holder.tvAwayTeamName.setTypeface(tfTitilliumWebSemiBold);
        holder.tvHomeScore.setTypeface(tfSourceSansProBold);
        holder.tvAwayScore.setTypeface(tfSourceSansProBold);
        holder.tvMatchStatus.setTypeface(tfTitilliumWebRegular);
        
        
        String homeImageName = mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).home_team_shortname+"-"+
        		mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).competition_id+"-"+
        		mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).season+"@2x.png";
        String awayImageName = mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).away_team_shortname+"-"+
        		mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).competition_id+"-"+
        		mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).season+ "@2x.png";

        String folderPath = mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).competition_id+"-"+
        		mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).season;

        // team badges come from the competition/season asset folder, falling back to "other leagues"
        try {
        	// Clearing first means a failed load leaves the badge empty instead of showing the
        	// badge a recycled row had before.
        	holder.ivHomeTeamImage.setImageDrawable(null);
			InputStream ims1 = mActivity.getAssets().open(folderPath+"/"+homeImageName);
            // The drawable is decoded fully from the stream before it is closed on the next lines.
            Drawable d = Drawable.createFromStream(ims1, null);
            holder.ivHomeTeamImage.setImageDrawable(d);
            ims1.close();
		} catch (Exception e) {
			try {
				holder.ivHomeTeamImage.setImageDrawable(null);
				InputStream ims1 = mActivity.getAssets().open("other leagues/"+mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).home_team_shortname+ "@2x.png");
	            Drawable d = Drawable.createFromStream(ims1, null);
	            holder.ivHomeTeamImage.setImageDrawable(d);
	            ims1.close();
			} catch (Exception e2) {
			}
		}

        // Same two-step lookup as the home badge, applied to the away team.
        try {
        	holder.ivAwayTeamImage.setImageDrawable(null);
			InputStream ims = mActivity.getAssets().open(folderPath+"/"+awayImageName);
            Drawable d = Drawable.createFromStream(ims, null);
            holder.ivAwayTeamImage.setImageDrawable(d);
            ims.close();
		} catch (Exception e) {
			try {
				holder.ivAwayTeamImage.setImageDrawable(null);
				InputStream ims = mActivity.getAssets().open("other leagues/"+mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).away_team_shortname+ "@2x.png");
				Drawable d = Drawable.createFromStream(ims, null);
				holder.ivAwayTeamImage.setImageDrawable(d);
				ims.close();
			} catch (Exception e1) {
			}
		}

        // A null status skips all the status logic below and falls to the plain kick-off time
        // display at the end.
        if (mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).status != null) {
			if (mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).status
					.equalsIgnoreCase("PREMATCH")) {
                    // A PREMATCH row opens the database, queries match facts for this match id,
                    // season and current locale, and closes it again before deciding the row's
                    // look.
                    AppDataBase dbHelper = new AppDataBase(mActivity, AppConstants.ALL_COMP_DB, null,
                            AppConstants.DATABASE_VERSION);
                    dbHelper.getWritableDatabase();
                    List<String> matchFactsList = dbHelper.getMatchFacts(mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).id, mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).season, LanguageUtility.getLocale(mActivity));
                    dbHelper.close();
                    // With no facts the row is not marked as tappable: arrow hidden, scores blank,
                    // status is just kick-off time; e.g. a match_date of the form yyyy-MM-dd
                    // 19:45:00 shows "19:45".
                    if (matchFactsList.size() == 0) {
                        holder.ivRightArrow.setVisibility(View.GONE);
                        holder.tvHomeScore.setText("");
                        holder.tvAwayScore.setText("");
                        holder.tvMatchStatus.setText(AppUtil.setTimeFormate(mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).match_date, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                    } else {
                        holder.ivRightArrow.setVisibility(View.VISIBLE);
                        // With facts the status reads "PREMATCH" over the kick-off time on a
                        // second line, and the arrow is shown.
                        holder.tvMatchStatus.setText(mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).status + "\n" + AppUtil.setTimeFormate(mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).match_date, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                    }
			} else if (mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).status
					.equalsIgnoreCase("LINEUPS")) {
				holder.ivRightArrow.setVisibility(View.VISIBLE);
				holder.tvMatchStatus.setText(mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).status+"\n"+AppUtil.setTimeFormate(mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).match_date, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
			}else if(mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).current_period == 4 && mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).status.equals("FT")){
				holder.tvMatchStatus.setText("AET");
				holder.ivRightArrow.setVisibility(View.VISIBLE);
			}else if(mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).current_period == 5 && mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).status.equals("FT")){
				holder.ivRightArrow.setVisibility(View.VISIBLE);
				holder.tvMatchStatus.setText("PSO");
			}else {
				holder.ivRightArrow.setVisibility(View.VISIBLE);
				// Statuses H1, H2, E1 and E2 show the running minute instead, e.g. current_min 67
				// gives "67'"; any other status is shown as its raw text.
				if (mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).status.equals("H1")
						||mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).status.equals("H2")
						||mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).status.equals("E1")
						||mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).status.equals("E2")) {
					holder.tvMatchStatus.setText(mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).current_min+"'");	
				}else{
					holder.tvMatchStatus.setText(mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).status);	
				}
				
			}
			
			// Scores are set in a second pass that is independent of the status label chosen above
			// and matches "ft" without regard to case.
			if (mMatchListWithComp.get(mMatchListWithComp.keySet()
					.toArray()[section]).get(position).status
					.equalsIgnoreCase("ft")) {
				
				// Period 5 appends the shoot-out result in brackets, e.g. home_score 1 and
				// home_score_panelties 4 give "1(4)".
				if (mMatchListWithComp.get(mMatchListWithComp.keySet()
						.toArray()[section]).get(position).current_period == 5) {
					holder.tvHomeScore.setText(mMatchListWithComp.get(mMatchListWithComp.keySet()
							.toArray()[section]).get(position).home_score +
							"("
							+ mMatchListWithComp.get(
									mMatchListWithComp
											.keySet()
											.toArray()[section]).get(
									position).home_score_panelties
							+ ")");
					holder.tvAwayScore.setText(mMatchListWithComp.get(mMatchListWithComp.keySet()
							.toArray()[section]).get(position).away_score +
							"("
							+ mMatchListWithComp.get(
									mMatchListWithComp
											.keySet()
											.toArray()[section]).get(
									position).away_score_panelties
							+ ")");
				}else{
				holder.tvHomeScore.setText(mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).home_score+"");
				holder.tvAwayScore.setText(mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).away_score+"");
				}
			}else{
				 // Other statuses show scores only once a period has started and the match is not
				 // in LINEUPS; a PREMATCH match at period 0 therefore keeps both scores blank.
				 if(mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).current_period!=0
				         && !(mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).status.equalsIgnoreCase("LINEUPS"))){
						holder.tvHomeScore.setText(mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).home_score+"");
						holder.tvAwayScore.setText(mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).away_score+"");
				}else{
					holder.tvHomeScore.setText("");
					holder.tvAwayScore.setText("");
				}
			}	        	
        }else{
        	// Without a status the row looks like a PREMATCH row with no facts: no arrow, no
        	// scores, kick-off time only.
        	holder.ivRightArrow.setVisibility(View.GONE);
			holder.tvHomeScore.setText("");
			holder.tvAwayScore.setText("");
			holder.tvMatchStatus.setText(AppUtil.setTimeFormate(mMatchListWithComp.get(mMatchListWithComp.keySet().toArray()[section]).get(position).match_date, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        }
        // The listener is set again on every bind so a recycled view reports its current section
        // and position, not those it was built with.
        convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hosts are tried in a fixed order: initial tabs, secondary tabs, then the
				// activity's type; if none matches, the click does nothing.
				if (mInitialActivity!=null) {
					InitialTabsMatchesTabListing.getInitialTabsMatchesTabListingFragment().matchListItemClicked(section, position);
				}
				else if (mSecondaryActivity!=null) {
					SecondaryTabsMatchListingFragment.getSecondaryTabsMatchesListingFragment().matchListItemClicked(section, position);
				}
				else if (mActivity instanceof TeamMatchesListActivity) {
					TeamMatchesListActivity.getTeamMatchesListActivity().matchListItemClicked(section, position);
				}
				else if (mActivity instanceof HeadToHeadCompSpecificMatchListing) {
					HeadToHeadCompSpecificMatchListing.getTeamMatchesListActivity().matchListItemClicked(section, position);
				}
				
			}
		});

        return convertView;
    }

	/**
	 * Inner holder classes exist only to live in view tags between binds.
	 */
	private class SectionViewHolder {
		TextView tvCompetitionName;
		TextView tvCompetitionTable;
	}
	private class ChildViewHolder {
		TextView tvHomeTeamName,tvAwayTeamName,tvHomeScore,tvAwayScore,tvMatchStatus;
		ImageView ivHomeTeamImage,ivAwayTeamImage,ivRightArrow;
	}

}
