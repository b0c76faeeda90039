/*
 * Supplies the individual player stats screen with a sectioned list of players grouped by
 * category. The constructor copies the map's keys, in the map's iteration order, into a list so
 * that a section index maps to a category key. Section sizes and rows are then looked up through
 * that key. Item rows show a player's name and jersey number and pass taps to the activity's
 * onItemClick with the section and position. Header rows show the category key resolved through
 * LanguageUtility, and both row types reuse recycled views through a holder kept in the view's
 * tag.
 */
package com.privibex.statszone.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privibex.model.IndividualPlayerModel;
import com.privibex.model.MatchModel;
import com.privibex.statszone.R;
import com.privibex.statszone.activity.MoreTabIndividualPlayerStatsActivity;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.LanguageUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class MoreTabIndividualPlayerStatsListAdapter extends SectionedBaseAdapter

{
    private MoreTabIndividualPlayerStatsActivity mActivity;
    /**
     * Holds the map passed in as a LinkedHashMap, so section order follows the order in which its
     * keys were inserted.
     */
    private HashMap<String, List<IndividualPlayerModel>> mPlayerHash;
    private LayoutInflater mInflater;
    private Typeface tfTitilliumWebBoldItalic, tfTitilliumWebSemiBold;
    /**
     * Maps a section index to its category key. It is filled once in the constructor, so keys
     * added to the map later never become sections.
     */
    private List<String> playerCategory;

    /**
     * Shared by item and header rows, with each row type filling only its own fields; item rows
     * leave both layouts null.
     */
    private class SectionViewHolder {

        public TextView tvTitle, tvThreeTextHeaderFirstText;
        public LinearLayout llTwoImagesHeaderLayout;
        public LinearLayout llThreeTextHeaderLayout;
        public ImageView ivImageNext;

    }

    public MoreTabIndividualPlayerStatsListAdapter(
            MoreTabIndividualPlayerStatsActivity activity,
            LinkedHashMap<String, List<IndividualPlayerModel>> playerHash,
            MatchModel match) {
        super();
        this.mActivity = activity;
        this.mPlayerHash = playerHash;
        this.mInflater = mActivity.getLayoutInflater();
        this.tfTitilliumWebBoldItalic = FontSetter.getFontSetter(mActivity)
                .setfont("TitilliumWeb-BoldItalic.ttf");
        FontSetter.getFontSetter(mActivity)
                .setfont("TitilliumWeb-Regular.ttf");
        this.tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity)
                .setfont("TitilliumWeb-SemiBold.ttf");
        FontSetter.getFontSetter(mActivity)
                .setfont("SourceSansPro-Bold.otf");
        this.playerCategory = new ArrayList<String>();

        // Keys are copied in iteration order, so keys "a" and "b" give section 0 "a" and section 1
        // "b".
        for (String key : mPlayerHash.keySet()) {
            playerCategory.add(key);
        }
    }

    /**
     * Row data is read straight from the map in getItemView, so this and getItemId return
     * placeholders.
     */
    public Object getItem(int section, int position) {
        return null;
    }

    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return playerCategory.size();
    }

    @Override
    public int getCountForSection(int section) {
        String header = playerCategory.get(section);
        // Throws a NullPointerException if the key's list is null.
        return mPlayerHash.get(header).size();
    }

    @Override
    public View getItemView(final int section, final int position,
                            View convertView, ViewGroup parent) {
        String header = playerCategory.get(section);
        SectionViewHolder holder;
        // A new view gets its own holder, while a recycled view reuses the holder stored in its
        // tag, so the findViewById lookups run only once per view.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.individual_player_listing_child, null);

            holder = new SectionViewHolder();
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_player_list_player_name);
            holder.tvThreeTextHeaderFirstText = (TextView) convertView
                    .findViewById(R.id.tv_player_list_jursey_number);
            holder.ivImageNext = (ImageView) convertView
                    .findViewById(R.id.iv_match_details_shots_tab_listing_child_right_arrow);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }
        IndividualPlayerModel playerModel = mPlayerHash.get(header).get(
                position);

        // Name fallback order: known_name; then first and last name when both are set; then last
        // name alone; otherwise empty. A first name with no last name gives "", not the first
        // name.
        if (playerModel.known_name != null) {
            holder.tvTitle.setText(playerModel.known_name);
        } else if ((playerModel.first_name != null)
                && (playerModel.last_name != null)) {
            holder.tvTitle.setText(playerModel.first_name + " " + playerModel.last_name);
        } else if (playerModel.last_name != null) {
            holder.tvTitle.setText(playerModel.last_name);
        } else {
            holder.tvTitle.setText("");
        }

        holder.tvTitle.setTypeface(tfTitilliumWebSemiBold);

        // Concatenating with an empty string turns the jersey number into text, whatever its type.
        holder.tvThreeTextHeaderFirstText.setText(playerModel.jersey_number + "");
        holder.tvThreeTextHeaderFirstText.setTypeface(tfTitilliumWebSemiBold);

        // Rows in section 5 are not clickable and show no arrow
        if (section == 5) {
            holder.ivImageNext.setVisibility(View.INVISIBLE);
            // The listener is cleared because a recycled view may still carry a click handler from
            // a row in another section.
            convertView.setOnClickListener(null);
        } else {
            holder.ivImageNext.setVisibility(View.VISIBLE);
            // Section and position are captured as finals, so each tap reports the row this view
            // was bound to on its latest call.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mActivity.onItemClick(section, position);
                }
            });
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView,
                                     ViewGroup parent) {
        SectionViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.match_details_shots_tab_listing_header, null);
            holder = new SectionViewHolder();
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_match_details_shots_tab_listing_header_text);
            holder.llTwoImagesHeaderLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_match_details_shots_listing_header_with_images);
            holder.llThreeTextHeaderLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_match_details_shots_listing_header_with_three_text);
            holder.tvThreeTextHeaderFirstText = (TextView) convertView
                    .findViewById(R.id.iv_match_details_shots_listing_header_first_text);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }
        // The category key is passed as a resource name, so the header shows the localized text
        // for that key.
        holder.tvTitle.setText(LanguageUtility.getLanguageSettings()
                .getStringResourceByName(mActivity,
                        playerCategory.get(section)));
        holder.tvTitle.setTypeface(tfTitilliumWebBoldItalic);

        // Both alternative header layouts are hidden, so only the title remains visible.
        holder.llTwoImagesHeaderLayout.setVisibility(View.GONE);
        holder.llThreeTextHeaderLayout.setVisibility(View.GONE);

        return (convertView);
    }
}
