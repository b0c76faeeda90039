/*
 * Renders a league table with one row per TeamModelWithPoints: position, played, goal difference,
 * points, won, drawn and lost, plus a team logo read from the app's assets. The logo is looked up
 * in a competition-and-season folder first, then in a shared "other leagues" folder by short name,
 * and is cleared if both fail. mShowColores chooses the row style. When true, rows get alternating
 * background colours and the default text colours. When false, rows are transparent with white
 * text, and a tap opens that team's match listing.
 */
package com.privibex.statszone.adapters;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privibex.model.Competition;
import com.privibex.model.TeamModelWithPoints;
import com.privibex.statszone.R;
import com.privibex.statszone.fragment.SecondaryTabsTablesFragment;
import com.privibex.statszone.utils.FontSetter;

import java.io.InputStream;
import java.util.List;

public class MatchListingTableActivityListAdapter extends BaseAdapter
{

    private Activity mActivity;
    private LayoutInflater mInflater;
    private List<TeamModelWithPoints> mTeamList;
    private ViewHolder holder;
    private Typeface tfTitilliumWebSemiBold;
    private Competition mComp;
    /**
     * Chooses between alternating-colour rows with no click handling and transparent rows with
     * white text that respond to taps.
     */
    private boolean mShowColores;

    public MatchListingTableActivityListAdapter (Activity activity, List<TeamModelWithPoints> groupTeamList,
            Competition comp, boolean showColores)
    {
        this.mActivity = activity;
        this.mInflater = mActivity.getLayoutInflater();
        this.mTeamList = groupTeamList;
        tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf");
        this.mComp = comp;
        this.mShowColores = showColores;
    }

    @Override
    public int getCount ()
    {
        return mTeamList.size();
    }

    @Override
    public Object getItem (int position)
    {
        return null;
    }

    @Override
    public long getItemId (int position)
    {
        return 0;
    }

    @Override
    public View getView (final int position, View convertView, ViewGroup parent)
    {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.match_listing_tables_list_child, parent, false);

            holder.ivTeamLogo = (ImageView) convertView.findViewById(R.id.iv_match_listing_groutable_list_team_logo);
            holder.tvTeamName = (TextView) convertView.findViewById(R.id.tv_match_listing_table_list_team_name);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_match_listing_table_list_count);
            holder.tvPlayed = (TextView) convertView.findViewById(R.id.tv_match_listing_table_list_child_played);
            holder.tvGoalDiff = (TextView) convertView.findViewById(R.id.tv_match_listing_table_list_child_goal_diff);
            holder.tvPoints = (TextView) convertView.findViewById(R.id.tv_match_listing_table_list_child_points);
            holder.tvWon = (TextView) convertView.findViewById(R.id.tv_match_listing_table_list_child_won);
            holder.tvDrawn = (TextView) convertView.findViewById(R.id.tv_match_listing_table_list_child_drawn);
            holder.tvLost = (TextView) convertView.findViewById(R.id.tv_match_listing_table_list_child_lost);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTeamName.setText(mTeamList.get(position).teamName);
        // Each numeric field is turned into text by string concatenation before it is passed to
        // setText.
        holder.tvCount.setText(mTeamList.get(position).position + "");
        holder.tvPlayed.setText(mTeamList.get(position).played + "");
        holder.tvGoalDiff.setText(mTeamList.get(position).goalDifference + "");
        holder.tvPoints.setText(mTeamList.get(position).points + "");
        holder.tvWon.setText(mTeamList.get(position).won + "");
        holder.tvDrawn.setText(mTeamList.get(position).drawn + "");
        holder.tvLost.setText(mTeamList.get(position).lost + "");

        holder.tvTeamName.setTypeface(tfTitilliumWebSemiBold);
        holder.tvCount.setTypeface(tfTitilliumWebSemiBold);
        holder.tvPlayed.setTypeface(tfTitilliumWebSemiBold);
        holder.tvGoalDiff.setTypeface(tfTitilliumWebSemiBold);
        holder.tvPoints.setTypeface(tfTitilliumWebSemiBold);
        holder.tvWon.setTypeface(tfTitilliumWebSemiBold);
        holder.tvDrawn.setTypeface(tfTitilliumWebSemiBold);
        holder.tvLost.setTypeface(tfTitilliumWebSemiBold);

        try {
            // Clears the previous logo first, so that a recycled row never keeps another team's
            // image while the lookup runs or after it fails.
            holder.ivTeamLogo.setImageBitmap(null);

            InputStream ims1 =
                    mActivity.getAssets().open(
                            mComp.competition_id + "-" + mComp.season_id + "/"
                                    + mTeamList.get(position).teamShortName + "-" + mComp.competition_id + "-"
                                    + mComp.season_id + "@2x.png");

            holder.ivTeamLogo.setImageBitmap(BitmapFactory.decodeStream(ims1));

            // The stream is closed only after a successful open and decode; any exception thrown
            // before that point moves to the fallback lookup.
            ims1.close();
        }
        catch (Exception e) {

            // Any failure of the competition-specific lookup, including a missing file, falls
            // through to the shared folder, which is keyed only by the short name.
            try {
                holder.ivTeamLogo.setImageBitmap(null);

                InputStream ims1 =
                        mActivity.getAssets().open("other leagues/" + mTeamList.get(position).teamShortName
                                + "@2x.png");

                holder.ivTeamLogo.setImageBitmap(BitmapFactory.decodeStream(ims1));

                ims1.close();
            }
            catch (Exception e1) {
                // When both lookups fail, the row is left with no logo at all.
                holder.ivTeamLogo.setImageResource(0);
            }
        }

        if (mShowColores) {

            // Even positions get the first colour and odd positions the second, so rows 0 and 2
            // match and rows 1 and 3 match.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor("#E2E2E2"));
            }
            else {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

        }
        else {
            // Only this mode sets white text and a click listener. The colour mode sets neither.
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
                public void onClick (View v)
                {
                    // The team is read from mTeamList at click time using the position captured at
                    // bind. The target activity comes from the fragment's static accessor, not
                    // from mActivity.
                    SecondaryTabsTablesFragment.getSecondaryTabsTablesFragment().mActivity.navigate()
                            .navigateToTeamMatchListing(mComp, mTeamList.get(position), false, null);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the row's view lookups; it is attached to each inflated row with setTag and read back
     * when the row is recycled.
     */
    private static class ViewHolder
    {
        public ImageView ivTeamLogo;
        public TextView tvTeamName;
        public TextView tvCount;
        public TextView tvPlayed;
        public TextView tvGoalDiff;
        public TextView tvPoints;
        public TextView tvWon;
        public TextView tvDrawn;
        public TextView tvLost;
    }
}
