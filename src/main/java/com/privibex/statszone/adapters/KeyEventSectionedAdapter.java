/*
 * Shows a match's key events as a sectioned list. Each key of the LinkedHashMap becomes a status
 * header, and its event list becomes the rows under it, so the map's insertion order sets the
 * section order. Each row is put on the home or the away side by comparing the event's team ID
 * with mHomeTeamID. setImage then uses the event's type string to pick the icon and the secondary
 * text. Tapping a row passes the match and the event to the activity's navigator to open the key
 * event analysis screen.
 */
package com.privibex.statszone.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privibex.model.KeyEventHeaderModel;
import com.privibex.model.KeyEventModel;
import com.privibex.model.MatchModel;
import com.privibex.statszone.R;
import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.statszone.interfaces.DataBaseTableConstants;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.LanguageUtility;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class KeyEventSectionedAdapter extends SectionedBaseAdapter implements DataBaseTableConstants
{
    /**
     * Sections are found by position through keySet().toArray(), so the map must not change while
     * the list is showing it, or the section indices will point at different keys.
     */
    private LinkedHashMap<KeyEventHeaderModel, ArrayList<KeyEventModel>> mHashmap;
    private MatchDetailsActivity mActivity;
    private MatchModel mMatch;
    private LayoutInflater inflater;
    private Typeface tfTitilliumWebBoldItalic, tfTitilliumWebSemiBold;
    /**
     * Only the home ID is kept; any event whose team ID differs from it is drawn on the away side.
     */
    private int mHomeTeamID;

    public KeyEventSectionedAdapter (MatchDetailsActivity activity,
                                     LinkedHashMap<KeyEventHeaderModel, ArrayList<KeyEventModel>> keyEevts,
                                     int homeTeamID,
                                     int AwayTeamID, MatchModel matchListItem)
    {
        mActivity = activity;
        mHashmap = keyEevts;
        mHomeTeamID = homeTeamID;
        mMatch = matchListItem;
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tfTitilliumWebBoldItalic = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-BoldItalic.ttf");
        tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf");
    }

    @Override
    public Object getItem (int section, int position)
    {
        return null;
    }

    @Override
    public long getItemId (int section, int position)
    {
        return 0;
    }

    @Override
    public int getSectionCount ()
    {
        // One section per header key, so an empty map gives an empty list.
        return mHashmap.keySet().size();
    }

    @Override
    public int getCountForSection (int section)
    {
        // Resolves the section index to a header key by its place in the map's insertion order and
        // counts that key's events; an index past the last key throws
        // ArrayIndexOutOfBoundsException.
        return mHashmap.get(mHashmap.keySet().toArray()[section]).size();
    }

    @Override
    public View getItemView (int section, int position, View convertView, ViewGroup parent)
    {

        // Looked up again on every bind, using the same key-order lookup as getCountForSection.
        final KeyEventModel event = mHashmap.get(mHashmap.keySet().toArray()[section]).get(position);

        ViewHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.match_details_key_event_tab_listing_child, null);
            holder = new ViewHolder();
            holder.tvEventTime = (TextView) convertView.findViewById(R.id.tv_match_details_key_event_list_child_time);
            holder.tvGoals = (TextView) convertView.findViewById(R.id.tv_match_details_key_event_list_child_goal);
            holder.ivHomeEventImage = (ImageView) convertView.findViewById(R.id.iv_match_details_key_event_list_home_event_image);
            holder.ivAwayEventImage = (ImageView) convertView.findViewById(R.id.iv_match_details_key_event_list_away_event_image);
            holder.tvHomePlayerName = (TextView) convertView.findViewById(R.id.tv_key_event_list_home_event_player_name);
            holder.tvAwayPlayerName = (TextView) convertView.findViewById(R.id.tv_key_event_list_away_event_player_name);
            holder.tvHomeReason = (TextView) convertView.findViewById(R.id.tv_key_event_list_home_event_reason);
            holder.tvAwayReason = (TextView) convertView.findViewById(R.id.tv_key_event_list_away_event_reason);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The shown minute is one more than the stored value, so a stored 44 appears as "45 '".
        holder.tvEventTime.setText((event.getMin() + 1) + " '");

        // The running score shows only for goal-like types, matched without regard to case; a null
        // type would throw NullPointerException here.
        if (event.getType().equalsIgnoreCase("Goal") ||
                event.getType().equalsIgnoreCase("penalty") ||
                event.getType().equalsIgnoreCase("own_goal")
                || event.getType().equalsIgnoreCase("penalties_goal")) {

            holder.tvGoals.setText(String.valueOf(event.getHomeScore()) + "-" + String.valueOf(event.getAwayScore()));
        }
        else {
            // Cleared explicitly because a recycled row may still hold a score from an earlier
            // goal.
            holder.tvGoals.setText("");
        }

        // The branches mirror each other. Each one shows one side's widgets, hides the other
        // side's, and resets both sides before filling in the visible one.
        if (event.getTeamID() == mHomeTeamID) {

            holder.ivHomeEventImage.setVisibility(View.VISIBLE);
            holder.ivAwayEventImage.setVisibility(View.GONE);
            holder.tvHomeReason.setVisibility(View.VISIBLE);
            holder.tvAwayReason.setVisibility(View.GONE);
            // setImage has no fallback branch, so an unknown event type leaves the image and the
            // reason as they are reset here. Without this reset, a recycled row would keep a stale
            // icon.
            holder.ivHomeEventImage.setImageResource(0);
            holder.ivAwayEventImage.setImageResource(0);
            holder.tvHomeReason.setText("");
            holder.tvAwayReason.setText("");

            setImage(event.getType(), holder.ivHomeEventImage, holder.tvHomeReason, event);

            holder.tvHomePlayerName.setVisibility(View.VISIBLE);
            holder.tvAwayPlayerName.setVisibility(View.GONE);

            holder.tvHomePlayerName.setText(String.valueOf(event.getFirstName()) + " " + event.getLastName());
            holder.tvAwayPlayerName.setText("");

            // missed_penalty gets the same suffix as penalty, but unlike penalty it shows no
            // score.
            if (event.getType().equalsIgnoreCase("penalty") || event.getType().equalsIgnoreCase("missed_penalty")) {
                holder.tvHomePlayerName.append(AppConstants.P);
            }
            else if (event.getType().equalsIgnoreCase("own_goal")) {
                holder.tvHomePlayerName.append(AppConstants.OG);
            }

        }
        else {

            holder.ivHomeEventImage.setVisibility(View.GONE);
            holder.ivAwayEventImage.setVisibility(View.VISIBLE);
            holder.tvHomeReason.setVisibility(View.GONE);
            holder.tvAwayReason.setVisibility(View.VISIBLE);
            holder.ivHomeEventImage.setImageResource(0);
            holder.ivAwayEventImage.setImageResource(0);
            holder.tvHomeReason.setText("");
            holder.tvAwayReason.setText("");

            setImage(event.getType(), holder.ivAwayEventImage, holder.tvAwayReason, event);

            holder.tvHomePlayerName.setVisibility(View.GONE);
            holder.tvAwayPlayerName.setVisibility(View.VISIBLE);

            holder.tvHomePlayerName.setText("");
            holder.tvAwayPlayerName.setText(String.valueOf(event.getFirstName()) + " " + event.getLastName());

            if (event.getType().equalsIgnoreCase("penalty") || event.getType().equalsIgnoreCase("missed_penalty")) {
                holder.tvAwayPlayerName.append(AppConstants.P);
            }
            else if (event.getType().equalsIgnoreCase("own_goal")) {
                holder.tvAwayPlayerName.append(AppConstants.OG);
            }
        }

        holder.tvEventTime.setTypeface(tfTitilliumWebSemiBold);
        holder.tvGoals.setTypeface(tfTitilliumWebSemiBold);
        holder.tvHomePlayerName.setTypeface(tfTitilliumWebSemiBold);
        holder.tvAwayPlayerName.setTypeface(tfTitilliumWebSemiBold);
        holder.tvHomeReason.setTypeface(tfTitilliumWebSemiBold);
        holder.tvAwayReason.setTypeface(tfTitilliumWebSemiBold);

        // The listener is replaced on every bind so that a recycled view opens the event it now
        // shows, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v)
            {
                mActivity.navigate().navigateToKeyEventAnalysisActivity(mMatch, event);
            }
        });

        return convertView;
    }

    /**
     * Maps the event type, ignoring case, to an icon and a reason line. Cards show getEventReason,
     * Goal and penalties_goal show the assist player's first name, and the other known types leave
     * the reason blank. Types outside this list change nothing.
     */
    private void setImage (String event, ImageView eventImage, TextView tvReason, KeyEventModel eventModel)
    {
        if (event.equalsIgnoreCase("sub_off")) {
            eventImage.setImageResource(R.drawable.sub_off);
            tvReason.setText("");

        }
        else if (event.equalsIgnoreCase("sub_on")) {
            eventImage.setImageResource(R.drawable.sub_on);
            tvReason.setText("");
        }
        else if (event.equalsIgnoreCase("yellow_card")) {
            eventImage.setImageResource(R.drawable.yellow_card);
            tvReason.setText(eventModel.getEventReason());
        }
        else if (event.equalsIgnoreCase("red_card")) {
            eventImage.setImageResource(R.drawable.red_card);
            tvReason.setText(eventModel.getEventReason());
        }
        else if (event.equalsIgnoreCase("second_yellow_card")) {
            eventImage.setImageResource(R.drawable.second_yellow);
            tvReason.setText(eventModel.getEventReason());
        }
        else if (event.equalsIgnoreCase("Goal") || event.equalsIgnoreCase("penalties_goal")) {
            eventImage.setImageResource(R.drawable.dummy);
            tvReason.setText(eventModel.getAssistPlayerFirstName());
        }
        else if (event.equalsIgnoreCase("penalty") || event.equalsIgnoreCase("own_goal")) {
            eventImage.setImageResource(R.drawable.dummy);
            tvReason.setText("");
        }
        else if (event.equalsIgnoreCase("missed_penalty") || event.equalsIgnoreCase("penalties_miss")) {
            eventImage.setImageResource(R.drawable.missed_p);
            tvReason.setText("");
        }
    }

    @Override
    public View getSectionHeaderView (int section, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // The same insertion-order lookup as for the rows, so header N and rows of section N share
        // one key.
        KeyEventHeaderModel eventHeaderModel = (KeyEventHeaderModel) mHashmap.keySet().toArray()[section];

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.match_info_list_section_header, null);
            holder = new ViewHolder();
            holder.tvMatchStatusHeaderTitle = (TextView) convertView.findViewById(R.id.tv_match_info_list_section_header_text);
            holder.tvMatchStatusHeaderTime = (TextView) convertView.findViewById(R.id.tv_match_info_list_section_header_time);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These status comparisons are case-sensitive, unlike the event type checks. Four codes
        // map to fixed resource names, and any other status is used directly as the resource name.
        if (eventHeaderModel.getStatus().equals("HT")) {
            holder.tvMatchStatusHeaderTitle.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "HALF TIME"));
        }
        else if (eventHeaderModel.getStatus().equals("FT")) {
            holder.tvMatchStatusHeaderTitle.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "FULL TIME"));
        }
        else if (eventHeaderModel.getStatus().equals("HTET")) {
            holder.tvMatchStatusHeaderTitle.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "HALF TIME-EXTRA TIME"));
        }
        else if (eventHeaderModel.getStatus().equals("FTET")) {
            holder.tvMatchStatusHeaderTitle.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "FULL TIME-EXTRA TIME"));
        }
        else {

            holder.tvMatchStatusHeaderTitle.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, eventHeaderModel.getStatus()));
        }
        holder.tvMatchStatusHeaderTitle.setTypeface(tfTitilliumWebBoldItalic);

        // The header time shows only when it is greater than zero, with one added, so 90 becomes
        // "91'". A zero or negative time hides the view.
        if (eventHeaderModel.getTime() > 0) {

            holder.tvMatchStatusHeaderTime.setVisibility(View.VISIBLE);
            holder.tvMatchStatusHeaderTime.setText(String.valueOf((eventHeaderModel.getTime() + 1)) + "'");
            holder.tvMatchStatusHeaderTime.setTypeface(tfTitilliumWebSemiBold);
        }
        else {

            holder.tvMatchStatusHeaderTime.setVisibility(View.GONE);
            holder.tvMatchStatusHeaderTime.setText("");
            holder.tvMatchStatusHeaderTime.setTypeface(tfTitilliumWebSemiBold);
        }

        return convertView;
    }

    /**
     * One holder type serves both the row layout and the header layout; each fills only the fields
     * that belong to its own layout.
     */
    private class ViewHolder
    {
        private TextView tvEventTime, tvGoals, tvHomePlayerName, tvAwayPlayerName,
                tvHomeReason, tvAwayReason, tvMatchStatusHeaderTitle, tvMatchStatusHeaderTime;
        private ImageView ivHomeEventImage, ivAwayEventImage;
    }
}
