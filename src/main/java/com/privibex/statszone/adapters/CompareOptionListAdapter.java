/*
 * Builds a sectioned option list for one match, where the mode in mList (2, 3 or 4) and the
 * section index decide how many rows exist, what each row shows and where a tap leads. The
 * constructor stores the match, header titles, mode and key-event map, loads two fonts and decodes
 * both team logos from assets once. getCountForSection supplies row counts; in mode 4 it also
 * rebuilds goalLists from the key events, and getItemView reads that list by position, so the
 * count call for that section must come first. Taps go through the activity's navigator, and many
 * of them also finish the activity. Two helpers find the match's competition in the shared
 * CompetitionsList before navigating.
 */
package com.privibex.statszone.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privibex.model.Competition;
import com.privibex.model.CompetitionsList;
import com.privibex.model.KeyEventHeaderModel;
import com.privibex.model.KeyEventModel;
import com.privibex.model.MatchModel;
import com.privibex.model.TeamModelWithPoints;
import com.privibex.statszone.R;
import com.privibex.statszone.activity.CompareOptionActivity;
import com.privibex.statszone.interfaces.CompareConstant;
import com.privibex.statszone.interfaces.DataBaseTableConstants;
import com.privibex.statszone.utils.ChalkboardState;
import com.privibex.statszone.utils.FontSetter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each row is an option rather than a data item, so the item accessors return placeholders and all
 * meaning sits in the (mList, section, position) triple.
 */
public class CompareOptionListAdapter extends SectionedBaseAdapter implements CompareConstant,DataBaseTableConstants {
	private List<String> mMainHeaders;
	private CompareOptionActivity mActivity;
	private MatchModel mMatch;
	/**
	 * Stays null when neither asset path can be decoded, so the logo ImageView then receives a
	 * null bitmap.
	 */
	private Bitmap homeLogoBitmap;
	private Bitmap awayBitmap;
	private LayoutInflater mInflater;
	private Typeface tfTitilliumWebBoldItalic, tfTitilliumWebSemiBold;
	/**
	 * Only the values 2, 3 and 4 are handled; any other value gives every section zero rows.
	 */
	private int mList;
	private LinkedHashMap<KeyEventHeaderModel, ArrayList<KeyEventModel>> mMatchKeyEvent;
	/**
	 * Null until getCountForSection runs for section 2 in mode 4, and replaced with a fresh list
	 * on each such call.
	 */
	private ArrayList<KeyEventModel> goalLists;
	
	public CompareOptionListAdapter(Activity activity,List<String> mMainHeaders,MatchModel mMatch,int mList,LinkedHashMap<KeyEventHeaderModel, ArrayList<KeyEventModel>> mMatchKeyEvent) {
		// The cast requires the caller to pass a CompareOptionActivity; any other Activity throws
		// ClassCastException here.
		mActivity=(CompareOptionActivity)activity;
		mInflater=mActivity.getLayoutInflater();
		this.mMatch=mMatch;
		this.mMainHeaders=mMainHeaders;
		this.mList=mList;
		this.mMatchKeyEvent=mMatchKeyEvent;
		tfTitilliumWebBoldItalic = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-BoldItalic.ttf");
		tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf");
		// Runs last because the asset paths are built from mMatch, which must already be assigned.
		getTeamsImages();
	}

	@Override
	public Object getItem(int section, int position) {
		
		// Rows carry no backing object; their behaviour is fixed in getItemView.
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		// One section per header string, but only the sections listed in getCountForSection get
		// rows; the rest report zero.
		return mMainHeaders.size();
	}

	@Override
	public int getCountForSection( int section)
	{
		// Stays 0 for any section or mode not matched below.
		int result = 0;
		if(mList==2)
		{
			if(section==0)
				result= 3;
			else if(section==1)
				result= 4;
		}
		else if(mList==3)
		{
			// Section 0 has 2 rows only when ChalkboardState.resourceType equals "Player
			// Influence" ignoring case, which hides the position 2 "Choose player" row; a null
			// resourceType gives 3 rows.
			if(section==0)
				result=((ChalkboardState.resourceType!=null)&&(ChalkboardState.resourceType.equalsIgnoreCase("Player Influence")))?2:3;
			else if(section==1)
				result= 3;
			else if(section==2)
				result= 4;
		}
		else if(mList==4)
		{
			if(section==0)
				result= 3;
			else if(section==1)
				result= 2;
			else if(section==2)
			{
				// collect goal and penalty events shown in this section
				goalLists=new ArrayList<KeyEventModel>();
				// The LinkedHashMap is walked in insertion order, so event order follows the
				// headers. Example: header A holds [Goal, yellow_card] and header B holds
				// [own_goal, missed_penalty]; the result is 3 and goalLists becomes Goal,
				// own_goal, missed_penalty.
				for (Map.Entry<KeyEventHeaderModel, ArrayList<KeyEventModel>> entry : mMatchKeyEvent.entrySet()) 
				{
					ArrayList<KeyEventModel> arrayList=entry.getValue();
					for(KeyEventModel model:arrayList)
						if(model.getType().equalsIgnoreCase("Goal")||
						   model.getType().equalsIgnoreCase("penalty")||
						   model.getType().equalsIgnoreCase("own_goal")||
						   model.getType().equalsIgnoreCase("penalties_goal")||
						   model.getType().equalsIgnoreCase("missed_penalty")||
						   model.getType().equalsIgnoreCase("penalties_miss"))
							{
							 result++;
							 goalLists.add(model);
							}
				}
			}
		}
			
		return result;
	}

	@Override
	public View getItemView(int section, final int position, View convertView, ViewGroup parent) {
		SectionViewHolder holder;
		// Recycled rows keep their holder in the view tag, so the lookups below run only once per
		// inflated view.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.individual_player_listing_child, null);
			holder = new SectionViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_player_list_player_name);
			holder.tvSubTitle=(TextView) convertView.findViewById(R.id.tv_player_list_jursey_number);
			holder.ivLogo=(ImageView) convertView.findViewById(R.id.iv_individual_player_listing_child_team_logo);
			convertView.setTag(holder);
		} else {
			holder = (SectionViewHolder) convertView.getTag();
		}
		// Reset to 80x80 on every bind because mode 4 section 2 shrinks the icon to 30x30, and a
		// recycled view would otherwise keep the small size.
		holder.ivLogo.setLayoutParams(new LinearLayout.LayoutParams(80, 80));
		// Mode 2 has section 0 for team stats and player choice, and any later section for match
		// lists.
		if(mList==2)
		{
			if(section==0)
			{
				if(position==0)
				{
					holder.tvTitle.setText(mMatch.home_team_name);
					holder.ivLogo.setVisibility(View.VISIBLE);
					holder.ivLogo.setImageBitmap(homeLogoBitmap);
					// Finishes this screen, then opens the stats screen with the "Home" side, flag
					// true and value 4; the away row below differs only in passing "Away".
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							mActivity.finish();
							mActivity.navigate().navigateToAllHomeStatsActivity(mMatch,"Home",true,4);
						}
					});
				}
				else if(position==1)
				{
					holder.tvTitle.setText(mMatch.away_team_name);
					holder.ivLogo.setVisibility(View.VISIBLE);
					holder.ivLogo.setImageBitmap(awayBitmap);
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							mActivity.finish();
							mActivity.navigate().navigateToAllHomeStatsActivity(mMatch,"Away",true,4);
						}
					});
				}
				else if(position==2)
				{
					holder.tvTitle.setText("Choose player");
					holder.ivLogo.setImageResource(R.drawable.player);
					holder.ivLogo.setVisibility(View.VISIBLE);
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						public void onClick(View v) 
						{
							mActivity.finish();
							mActivity.navigate().navigateToIndividualPlayerStatsActivity(mMatch,true, 4);
						}
					});
				}
			}
			else
			{
				
				// The else branch handles every section except 0; with the counts above that means
				// section 1 and its 4 rows.
				if(position==0)
				{
					holder.tvTitle.setText(mMatch.home_team_name);
					holder.ivLogo.setImageBitmap(homeLogoBitmap);
					holder.ivLogo.setVisibility(View.VISIBLE);
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							 navigateToAllFTMatchList(mMatch.home_team_id);
						}
					});
				}
				else if(position==1)
				{
					holder.tvTitle.setText(mMatch.away_team_name);
					holder.ivLogo.setImageBitmap(awayBitmap);
					holder.ivLogo.setVisibility(View.VISIBLE);
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							navigateToAllFTMatchList(mMatch.away_team_id);
						}
					});
				}
				else if(position==2)
				{
					holder.tvTitle.setText("Other match in same competition");
					// The drawable is found by name, e.g. competition id "8" looks for comp_8;
					// getIdentifier returns 0 when no drawable with that name exists.
					int resID = mActivity.getResources().getIdentifier("comp_"+mMatch.competition_id,"drawable",mActivity.getPackageName());
					holder.ivLogo.setImageResource(resID);
					holder.ivLogo.setVisibility(View.VISIBLE);
					convertView.setOnClickListener(new View.OnClickListener() 
					{	
						@Override
						public void onClick(View arg0) 
						{
							navigateToAllMatchesOfCompetitionHTH(mMatch.competition_id);
						}
					});
				}
				else if(position==3)
				{
					holder.tvTitle.setText("Other match in other competition");
					// The bitmap is cleared and the view hidden, so a recycled row does not show
					// an earlier team's logo.
					holder.ivLogo.setImageBitmap(null);
					holder.ivLogo.setVisibility(View.GONE);
					convertView.setOnClickListener(new View.OnClickListener() 
					{	
						@Override
						public void onClick(View arg0) 
						{
							// This row navigates before finishing, the reverse of the other rows
							// in this mode.
							mActivity.navigate().navigateToCompetitionListHTH();
							mActivity.finish();
						}
					});
				}
			}
		}
		else if(mList==3)
		{
			// Mode 3 adds a head-to-head section in front of the stats and match-list sections
			// used in mode 2.
			if(section==0)
			{
				if(position==0)
				{
					holder.tvTitle.setText(mMatch.home_team_name);
					holder.ivLogo.setImageBitmap(homeLogoBitmap);
					holder.ivLogo.setVisibility(View.VISIBLE);
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							mActivity.finish();
							// The home row passes 1 and true, and the away row below passes 2 and
							// false; the other arguments are the same.
							mActivity.navigate().navigateToHeadToHeadActivityActivity(1,null,true,null,null,null,mMatch);
						}
					});
				}
				else if(position==1)
				{
					holder.tvTitle.setText(mMatch.away_team_name);
					holder.ivLogo.setImageBitmap(awayBitmap);
					holder.ivLogo.setVisibility(View.VISIBLE);
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							mActivity.finish();
							mActivity.navigate().navigateToHeadToHeadActivityActivity(2,null,false,null,null,null,mMatch);
						}
					});
				}
				
				else if(position==2)
				{
					holder.tvTitle.setText("Choose player");
					holder.ivLogo.setImageResource(R.drawable.player);
					holder.ivLogo.setVisibility(View.VISIBLE);
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							mActivity.finish();
							mActivity.navigate().navigateToIndividualPlayerStatsActivity(mMatch, true, 3);
						}
					});
				}
			}
			else if(section==1)
			{
				if(position==0)
				{
					holder.tvTitle.setText(mMatch.home_team_name);
					holder.ivLogo.setImageBitmap(homeLogoBitmap);
					holder.ivLogo.setVisibility(View.VISIBLE);
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							// Same targets and arguments as the mode 2 section 0 rows.
							mActivity.finish();
							mActivity.navigate().navigateToAllHomeStatsActivity(mMatch,"Home",true,4);
						}
					});
				}
				else if(position==1)
				{
					holder.tvTitle.setText(mMatch.away_team_name);
					holder.ivLogo.setImageBitmap(awayBitmap);
					holder.ivLogo.setVisibility(View.VISIBLE);
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							mActivity.finish();
							mActivity.navigate().navigateToAllHomeStatsActivity(mMatch,"Away",true,4);
						}
					});
				}
				else if(position==2)
				{
					holder.tvTitle.setText("Choose player");
					holder.ivLogo.setImageResource(R.drawable.player);
					holder.ivLogo.setVisibility(View.VISIBLE);
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							mActivity.finish();
							mActivity.navigate().navigateToIndividualPlayerStatsActivity(mMatch,true, 4);
						}
					});
					
				}
			}
			else
			{
				// Covers every section above 1, which has 4 rows here.
				if(position==0)
				{
					holder.tvTitle.setText(mMatch.home_team_name);
					holder.ivLogo.setImageBitmap(homeLogoBitmap);
					holder.ivLogo.setVisibility(View.VISIBLE);
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							 navigateToAllFTMatchList(mMatch.home_team_id);
						}
					});
				}
				else if(position==1)
				{
					holder.tvTitle.setText(mMatch.away_team_name);
					holder.ivLogo.setImageBitmap(awayBitmap);
					holder.ivLogo.setVisibility(View.VISIBLE);
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							navigateToAllFTMatchList(mMatch.away_team_id);
						}
					});
				}
				else if(position==2)
				{
					holder.tvTitle.setText("Other match in same competition");
					int resID = mActivity.getResources().getIdentifier("comp_"+mMatch.competition_id, "drawable",mActivity.getPackageName());
					holder.ivLogo.setImageResource(resID);
					holder.ivLogo.setVisibility(View.VISIBLE);
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							navigateToAllMatchesOfCompetitionHTH(mMatch.competition_id);
						}
					});
				}
				else if(position==3)
				{
					holder.tvTitle.setText("Other match in other competition");
					holder.ivLogo.setImageBitmap(null);
					holder.ivLogo.setVisibility(View.GONE);
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							// Unlike the mode 2 row, this one opens the competition list without
							// finishing the activity.
							mActivity.navigate().navigateToCompetitionListHTH();
						}
					});
				}
			}
		}
		else if(mList==4)
		{
			// No row in mode 4 calls finish, so this screen stays under whatever it opens.
			if(section==0)
			{
				if(position==0)
				{
					holder.tvTitle.setText(mMatch.home_team_name+" stats");
					holder.ivLogo.setImageBitmap(homeLogoBitmap);
					holder.ivLogo.setVisibility(View.VISIBLE);
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							mActivity.navigate().navigateToAllHomeStatsActivity(mMatch,"Home",true,4);
						}
					});
				}
				else if(position==1)
				{	
					holder.tvTitle.setText(mMatch.away_team_name+" stats");
					holder.ivLogo.setImageBitmap(awayBitmap);
					holder.ivLogo.setVisibility(View.VISIBLE);
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							mActivity.navigate().navigateToAllHomeStatsActivity(mMatch,"Away",true,4);
						}
					});
				}
				else if(position==2)
				{
					holder.tvTitle.setText("Individual Player Stats");
					holder.ivLogo.setImageBitmap(null);
					holder.ivLogo.setVisibility(View.GONE);
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							mActivity.navigate().navigateToIndividualPlayerStatsActivity(mMatch, true, 4);
						}
					});
				}
			}
			else if(section==1)
			{
				if(position==0)
				{
					holder.tvTitle.setText(mMatch.home_team_name+" lineup");
					holder.ivLogo.setImageBitmap(homeLogoBitmap);
					holder.ivLogo.setVisibility(View.VISIBLE);
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							// The value 6 selects the screen, and true or false tells it which
							// side of the match to use.
							mActivity.navigate().navigateToHeadToHeadActivityActivity(6,null,true,null,null,null,mMatch);
						}
					});
				}
				else if(position==1)
				{
					holder.tvTitle.setText(mMatch.away_team_name+" lineup");
					holder.ivLogo.setImageBitmap(awayBitmap);
					holder.ivLogo.setVisibility(View.VISIBLE);
					convertView.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View arg0) 
						{
							mActivity.navigate().navigateToHeadToHeadActivityActivity(6,null, false,null,null,null,mMatch);
						}
					});
				}
			}
			else if(section==2)
			{
				// Event rows use a 30x30 icon; the reset near the top of this method restores
				// 80x80 when the view is reused elsewhere.
				holder.ivLogo.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
				// Missed types are checked first, then scored penalties; everything else the
				// filter kept (Goal, own_goal) falls through to the goal-buildup label.
				if(goalLists.get(position).getType().equalsIgnoreCase("missed_penalty")||
				   goalLists.get(position).getType().equalsIgnoreCase("penalties_miss"))
				{
					
					holder.ivLogo.setImageResource(R.drawable.missed_p);
					try{
						// Uses the last name when it is non-empty, otherwise the first name.
						// Example: empty last name, first name "X", scores 1 and 0 give " Panelty
						// Missed - X - 1-0".
						holder.tvTitle.setText(new StringBuilder()
						.append(" Panelty Missed - ")
						.append(goalLists.get(position).mLastName.length()>0?goalLists.get(position).mLastName:goalLists.get(position).mFirstName)
						.append(" - ")
						.append(goalLists.get(position).mHomeScore)
						.append("-")
						.append(goalLists.get(position).mAwayScore).toString());
					}catch(Exception ex)
					{
						// Reached when building the named label throws, for example when mLastName
						// is null; the label then shows only the score.
						holder.tvTitle.setText(" Panelty Missed - "+goalLists.get(position).mHomeScore+"-"+goalLists.get(position).mAwayScore);
					}
				}
				else if(goalLists.get(position).getType().equalsIgnoreCase("penalty")||goalLists.get(position).getType().equalsIgnoreCase("penalties_goal"))
				{
					holder.ivLogo.setImageResource(R.drawable.dummy);
					try {
						holder.tvTitle.setText(new StringBuilder()
						.append(" Panelty Scored - ")
						.append(goalLists.get(position).mLastName.length()>0?goalLists.get(position).mLastName:goalLists.get(position).mFirstName)
						.append(" - ")
						.append(goalLists.get(position).mHomeScore)
						.append("-")
						.append(goalLists.get(position).mAwayScore).toString());
					} catch (Exception e) {
						holder.tvTitle.setText(" Panelty Scored - "+goalLists.get(position).mHomeScore+"-"+goalLists.get(position).mAwayScore);
					}
				}
				else
				{
					holder.ivLogo.setImageResource(R.drawable.dummy);
					try {
						// Minute comes first here. Example: mMin 23, scores 2 and 1, last name "B"
						// give " Goal Buildup - 23' 2-1 B".
						holder.tvTitle.setText(new StringBuilder()
						.append(" Goal Buildup - ")
						.append(goalLists.get(position).mMin)
						.append("' ")
						.append(goalLists.get(position).mHomeScore)
						.append("-")
						.append(goalLists.get(position).mAwayScore)
						.append(" ")
						.append(goalLists.get(position).mLastName.length()>0?goalLists.get(position).mLastName:goalLists.get(position).mFirstName).toString());
					} catch (Exception e) {
						holder.tvTitle.setText(" Goal Buildup - "+goalLists.get(position).mMin+"' "+goalLists.get(position).mHomeScore+"-"+goalLists.get(position).mAwayScore);
					}
				}
				holder.ivLogo.setVisibility(View.VISIBLE);
				convertView.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View arg0) 
					{
						// The tapped event goes into the shared ChalkboardState before navigating,
						// so the next screen can read it from there.
						ChalkboardState.eventModel = goalLists.get(position);
						// An event whose team id equals the home team id opens the home side with
						// true; any other id opens the away side with false.
						if(goalLists.get(position).mTeamID==mMatch.home_team_id)
						{
							mActivity.navigate().navigateToHeadToHeadActivityActivity(7,null,true,null,null,null,mMatch);
						}
						else
						{
							mActivity.navigate().navigateToHeadToHeadActivityActivity(7,null,false,null,null,null,mMatch);
						}
						// Copies the label this row shows into the shared state, using the tapped
						// view so the recycled holder is not needed.
						ChalkboardState.pageSecondHeader = ((TextView)arg0.findViewById(R.id.tv_player_list_player_name)).getText().toString();
					}
				});
			}
		}
		// Every row hides the subtitle and uses the semi-bold font, whatever branch ran above.
		holder.tvSubTitle.setVisibility(View.GONE);
		holder.tvTitle.setTypeface(tfTitilliumWebSemiBold);
		return convertView; 
		
	}
	
	/**
	 * Searches the shared competition list for the first entry whose id matches the match's id,
	 * ignoring case. If none matches, nothing happens and the activity stays open.
	 */
	private void navigateToAllFTMatchList(int team_id) 
	{
		Competition mComp=null;
		TeamModelWithPoints tm=new TeamModelWithPoints();
		for(Competition comp:CompetitionsList.getCompetitionsList().competitionsList)
		{
			if(mMatch.competition_id.equalsIgnoreCase(comp.competition_id))
			{
				mComp=comp;
				break;
			}
		}
		
		// Any team_id other than the home id is treated as the away team.
		if(mMatch.home_team_id==team_id)
		{
			tm.team_id=mMatch.home_team_id;
			tm.teamName=mMatch.home_team_name;
			tm.teamShortName=mMatch.home_team_shortname;
		}
		else
		{
			tm.team_id=mMatch.away_team_id;
			tm.teamName=mMatch.away_team_name;
			tm.teamShortName=mMatch.away_team_shortname;
		}
		
		
		
		if(mComp!=null)
		{
			mActivity.navigate().navigateToTeamMatchListing(mComp,tm,true,mMatch);
			// Finishes only after navigation has been requested, and only when a competition was
			// found.
			mActivity.finish();
		
        }
	}
	
	/**
	 * Uses the same case-insensitive first-match lookup as navigateToAllFTMatchList, but keyed on
	 * the given id instead of the match's.
	 */
	protected void navigateToAllMatchesOfCompetitionHTH(String competitionId) {
		
		Competition mComp=null;
		for(Competition comp:CompetitionsList.getCompetitionsList().competitionsList)
		{
			if(competitionId.equalsIgnoreCase(comp.competition_id))
			{
				mComp=comp;
				break;
			}
		}
		
		if(mComp!=null)
		{
			mActivity.navigate().navigateToAllMatchesOfCompetitionHTH(mComp);
			mActivity.finish();
		}
		
	}

	@Override
	public View getSectionHeaderView(final int section, View convertView, ViewGroup parent) 
	{
		// Header views reuse the row holder type but only fill tvTitle; the other fields stay null
		// for headers.
		SectionViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_section_header, null);
			holder = new SectionViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_option_list_section_header_text);
			convertView.setTag(holder);
		} else {
			holder = (SectionViewHolder) convertView.getTag();
		}
		// The section index is valid because getSectionCount returns the size of this same list.
		holder.tvTitle.setText(mMainHeaders.get(section));
		holder.tvTitle.setTypeface(tfTitilliumWebBoldItalic);
		return convertView;
		
	}
	
	/**
	 * Caches the child views of one inflated row so rebinding skips findViewById.
	 */
	private class SectionViewHolder {
		public TextView tvTitle,tvSubTitle;
		public ImageView ivLogo;
	}
	
	
	private void getTeamsImages()
	{
		InputStream ims1 = null;
		String homeImageName=mMatch.home_team_shortname+"-"+mMatch.competition_id+"-"+mMatch.season+"@2x.png";
		String awayImageName=mMatch.away_team_shortname+"-"+mMatch.competition_id+"-"+mMatch.season+"@2x.png";
		
		String folderPath=mMatch.competition_id+"-"+mMatch.season;
	      // load image, falling back to the "other leagues" folder
	      try 
	      {
	    	 ims1 = mActivity.getAssets().open(folderPath+"/"+homeImageName);
	         // decodeStream returns null instead of throwing when the bytes cannot be decoded, so
	         // the fallback path runs only when opening the asset fails.
	         homeLogoBitmap= BitmapFactory.decodeStream(ims1);
	         ims1.close();
	      }catch(Exception ex){
	    	  // Failures in the fallback are ignored, which leaves homeLogoBitmap null.
	    	  try {
					ims1 = mActivity.getAssets().open("other leagues/"+mMatch.home_team_shortname+"@2x.png");
					homeLogoBitmap= BitmapFactory.decodeStream(ims1);
					ims1.close();
	    	  	} catch (Exception e) 
	    	  	{
	    	  	}         
	      }
	      
	      // The away logo follows the same two-step lookup and reuses the same stream variable.
	      try {
	    	  ims1 = mActivity.getAssets().open(folderPath+"/"+awayImageName);
	    	  awayBitmap= BitmapFactory.decodeStream(ims1);
	    	 ims1.close();
	         } catch(Exception exy)
	         {
	        	 // If both away paths fail, awayBitmap stays null.
	        	 try {
						ims1 = mActivity.getAssets().open("other leagues/"+mMatch.away_team_shortname+"@2x.png");
						awayBitmap= BitmapFactory.decodeStream(ims1);
						ims1.close();
		    	  	} catch (Exception e) 
		    	  	{
		    	  	} 
	         }
	}
}
