/*
 * Feeds a sectioned list from a map of header models to player rows, with one section per map key
 * and one row per list entry. Row and header layouts are chosen by the tab name passed in
 * ("Shots", "Passes" or "Top players", matched ignoring case). Section indexes are positions in
 * the map's key-set array, so getSectionCount, getCountForSection, getItemView and
 * getSectionHeaderView must all see the same map contents for an index to mean the same header.
 * Each row gets a team badge, loaded from app assets by setImage, and a click handler that passes
 * the section, position, player and header name to the listener. Both row and header views keep
 * their child views in a SectionViewHolder stored as the view tag, so recycled views skip the
 * lookups.
 */
package com.privibex.statszone.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.privibex.model.ListHeaderModel;
import com.privibex.model.MatchModel;
import com.privibex.model.TopPlayerModel;
import com.privibex.statszone.R;
import com.privibex.statszone.interfaces.ItemClickListener;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.LanguageUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class TopPlayerSectionedAdapter extends SectionedBaseAdapter {

    private Activity mActivity;
    /**
     * Keyed by section header. The iteration order of this map's key set decides the order of
     * sections on screen and which list each section index reads.
     */
    private HashMap<ListHeaderModel, List<TopPlayerModel>> mHashmap;
    private LayoutInflater inflater;
    /**
     * Name of a string resource that is looked up through LanguageUtility for every header title;
     * the Top players tab then replaces that title for each section.
     */
    private String mListHeader;
    private ItemClickListener mListener;
    private Typeface tfTitilliumWebBoldItalic;
    private Typeface tfTitilliumWebSemiBold;
    /**
     * Compared ignoring case with "Shots", "Passes" and "Top players". Any other value leaves rows
     * and headers with only their title text filled in.
     */
    private String mCurrentTab = "";
    /**
     * Supplies the home team id, both short names, the competition id and the season that setImage
     * uses to build badge asset paths.
     */
    private MatchModel mMatch;

    public TopPlayerSectionedAdapter (ItemClickListener listener, Activity activity,
            HashMap<ListHeaderModel, List<TopPlayerModel>> topPlayers, String listHeaderName, String currentTab,
            MatchModel match)
    {
        mActivity = activity;
        mHashmap = topPlayers;
        mListHeader = listHeaderName;
        mCurrentTab = currentTab;
        mListener = listener;
        mMatch = match;
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both typefaces are loaded once here and reused on every bind rather than fetched for
        // each row.
        tfTitilliumWebBoldItalic = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-BoldItalic.ttf");
        tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf");
    }

    @Override
    public Object getItem(int section, int position) {
        // Rows are built straight from mHashmap in getItemView, so no item object or id is exposed
        // here.
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        // One section per header key; an empty map gives zero sections.
        return mHashmap.keySet().size();
    }

    @Override
    public int getCountForSection(int section) {
        // Looks up the list by the key at index section of a new key-set array. A section at or
        // past the key count throws ArrayIndexOutOfBoundsException, and a key mapped to null
        // throws on size().
        return mHashmap.get((mHashmap.keySet().toArray())[section]).size();
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {

        // The header name is read before binding so the click handler can report which section the
        // row belongs to.
        final String header = ((ListHeaderModel) mHashmap.keySet().toArray()[section]).getHeaderName();
        SectionViewHolder viewHolder;

        // A row is inflated only when no recycled view is given; otherwise the holder saved in the
        // tag is reused. A reused row arrives with the visibility, weight, gravity and padding
        // left by its previous bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.match_details_shots_tab_listing_child, null);

            viewHolder = new SectionViewHolder();
            viewHolder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_match_details_shots_tab_listing_child_text);
            viewHolder.llShowAllLayout = (LinearLayout) convertView.
                    findViewById(R.id.ll_match_details_shots_listing_child_with_show_all);
            viewHolder.llThreeTextHeaderLayout = (LinearLayout) convertView.
                    findViewById(R.id.ll_match_details_shots_listing_child_with_three_text);
            viewHolder.tvThreeTextHeaderFirstText = (TextView) convertView
                    .findViewById(R.id.iv_match_details_shots_listing_child_first_text);
            viewHolder.tvThreeTextHeaderSecondText = (TextView) convertView
                    .findViewById(R.id.iv_match_details_shots_listing_child_second_text);
            viewHolder.tvThreeTextHeaderThirdText = (TextView) convertView
                    .findViewById(R.id.iv_match_details_shots_listing_child_third_text);
            viewHolder.tvShowAllText = (TextView) convertView
                    .findViewById(R.id.iv_match_details_shots_listing_child_Show_all_text);

            viewHolder.ivChildThumb = (ImageView) convertView.
                    findViewById(R.id.iv_match_details_shots_tab_listing_child_thumb);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (SectionViewHolder) convertView.getTag();
        }

        // Fetches the player by its position within the section's list, so position must be below
        // getCountForSection(section).
        TopPlayerModel topPlayer = mHashmap.get(mHashmap.keySet().toArray()[section]).get(position);

        viewHolder.tvTitle.setText(topPlayer.getFullName());
        viewHolder.tvTitle.setTypeface(tfTitilliumWebSemiBold);

        // For setting shot list details
        if (mCurrentTab.equalsIgnoreCase("Shots")) {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.ivChildThumb.setVisibility(View.VISIBLE);
            viewHolder.llShowAllLayout.setVisibility(View.GONE);
            viewHolder.llThreeTextHeaderLayout.setVisibility(View.VISIBLE);
            LayoutParams params = (LayoutParams) viewHolder.llThreeTextHeaderLayout.getLayoutParams();
            // Weight 5 gives the three-column block more room for three numbers; the single-value
            // tabs use weight 2.
            params.weight = 5;
            viewHolder.tvThreeTextHeaderThirdText.setVisibility(View.VISIBLE);
            viewHolder.tvThreeTextHeaderFirstText.setText(topPlayer.getGoals() + "");
            viewHolder.tvThreeTextHeaderSecondText.setText((topPlayer.getHomeOnTarget() + ""));
            viewHolder.tvThreeTextHeaderThirdText.setText(topPlayer.getTotal() + "");
            viewHolder.tvThreeTextHeaderFirstText.setTypeface(tfTitilliumWebSemiBold);
            viewHolder.tvThreeTextHeaderSecondText.setTypeface(tfTitilliumWebSemiBold);
            viewHolder.tvThreeTextHeaderThirdText.setTypeface(tfTitilliumWebSemiBold);

            setImage(viewHolder.ivChildThumb, topPlayer);
        }

        // For setting passes list details
        else if (mCurrentTab.equalsIgnoreCase("Passes")) {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.ivChildThumb.setVisibility(View.VISIBLE);
            viewHolder.llShowAllLayout.setVisibility(View.GONE);
            viewHolder.llThreeTextHeaderLayout.setVisibility(View.VISIBLE);
            LayoutParams params = (LayoutParams) viewHolder.llThreeTextHeaderLayout.getLayoutParams();
            params.weight = 2;
            viewHolder.tvThreeTextHeaderThirdText.setVisibility(View.VISIBLE);
            viewHolder.tvThreeTextHeaderFirstText.setVisibility(View.GONE);
            viewHolder.tvThreeTextHeaderSecondText.setVisibility(View.GONE);
            viewHolder.tvThreeTextHeaderFirstText.setTypeface(tfTitilliumWebSemiBold);
            viewHolder.tvThreeTextHeaderSecondText.setTypeface(tfTitilliumWebSemiBold);
            viewHolder.tvThreeTextHeaderThirdText.setTypeface(tfTitilliumWebSemiBold);
            viewHolder.tvThreeTextHeaderThirdText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL);
            viewHolder.tvThreeTextHeaderThirdText.setPadding(0, 0, 12, 0);
            viewHolder.tvThreeTextHeaderThirdText.setText(topPlayer.getTitle() + "");

            setImage(viewHolder.ivChildThumb, topPlayer);
        }

        // For setting top player list details
        else if (mCurrentTab.equalsIgnoreCase("Top players")) {
            // A list end of -1 marks a placeholder row. It shows only the show-all layout and
            // hides the name, badge and stat columns.
            if (topPlayer.getListEnd() == -1) {
                viewHolder.llShowAllLayout.setVisibility(View.VISIBLE);

                viewHolder.llThreeTextHeaderLayout.setVisibility(View.GONE);
                viewHolder.tvShowAllText.setTypeface(tfTitilliumWebSemiBold);

                viewHolder.tvTitle.setVisibility(View.GONE);
                viewHolder.ivChildThumb.setVisibility(View.GONE);

            } else {
                viewHolder.tvTitle.setVisibility(View.VISIBLE);
                viewHolder.ivChildThumb.setVisibility(View.VISIBLE);
                viewHolder.llShowAllLayout.setVisibility(View.GONE);
                viewHolder.llThreeTextHeaderLayout.setVisibility(View.VISIBLE);
                LayoutParams params = (LayoutParams) viewHolder.llThreeTextHeaderLayout.getLayoutParams();
                params.weight = 2;

                viewHolder.tvThreeTextHeaderThirdText.setVisibility(View.VISIBLE);
                viewHolder.tvThreeTextHeaderFirstText.setVisibility(View.GONE);
                viewHolder.tvThreeTextHeaderSecondText.setVisibility(View.GONE);
                viewHolder.tvThreeTextHeaderFirstText.setTypeface(tfTitilliumWebSemiBold);
                viewHolder.tvThreeTextHeaderSecondText.setTypeface(tfTitilliumWebSemiBold);
                viewHolder.tvThreeTextHeaderThirdText.setTypeface(tfTitilliumWebSemiBold);
                viewHolder.tvThreeTextHeaderThirdText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL);
                viewHolder.tvThreeTextHeaderThirdText.setPadding(0, 0, 12, 0);
                viewHolder.tvThreeTextHeaderThirdText.setText(topPlayer.getTitle() + "");
                setImage(viewHolder.ivChildThumb, topPlayer);
            }
        }

        // The listener is attached again on every bind, so a recycled view reports the section,
        // position and player it shows now, not those of the row it held before.
        onItemClick(convertView, section, position, topPlayer.getListEnd(), topPlayer.getEventId(), topPlayer, header);
        return convertView;
    }

    private void setImage(ImageView ivChildThumb, TopPlayerModel shotModel) {
        if (shotModel.getTeamId() == mMatch.home_team_id) {
            try {
                String homeImageName = new StringBuilder(String.valueOf(mMatch.home_team_shortname)).append("-").append(mMatch
                        .competition_id).
                        append("-").append(mMatch.season).append("@2x.png").toString();
                String folderPath = new StringBuilder(String.valueOf(mMatch.competition_id)).append("-").append(mMatch.season)
                        .toString();
                try {
                    // The image is cleared before opening, so a recycled row does not keep the
                    // previous team's badge when both lookups fail.
                    ivChildThumb.setImageDrawable(null);
                    InputStream ims1 = mActivity.getAssets().open(new StringBuilder(folderPath).append("/")
                            .append(homeImageName).toString());
                    Drawable d = Drawable.createFromStream(ims1, null);
                    ivChildThumb.setImageDrawable(d);
                    ims1.close();
                } catch (IOException e) {
                    try {
                        ivChildThumb.setImageDrawable(null);
                        InputStream ims1 = mActivity.getAssets().open("other leagues/"+ mMatch
                                .home_team_shortname + "@2x.png");
                        Drawable d = Drawable.createFromStream(ims1, null);
                        ivChildThumb.setImageDrawable(d);
                        ims1.close();
                    } catch (Exception ex) {ex.printStackTrace();}
                }
            } catch(Exception e) { e.printStackTrace();}
        } else {
            // Every team id other than the home team id takes this branch and gets the away team's
            // badge, by the same two-step asset lookup.
            try {
                String homeImageName = new StringBuilder(String.valueOf(mMatch.away_team_shortname)).append("-").append(mMatch
                        .competition_id).append("-").append(mMatch.season).append("@2x.png").toString();
                String folderPath = new StringBuilder(String.valueOf(mMatch.competition_id)).append("-").append(mMatch.season)
                        .toString();
                try {
                    ivChildThumb.setImageDrawable(null);
                    InputStream ims1 = mActivity.getAssets().open(new StringBuilder(folderPath).append("/")
                            .append(homeImageName).toString());
                    Drawable d = Drawable.createFromStream(ims1, null);
                    ivChildThumb.setImageDrawable(d);
                    ims1.close();
                } catch (IOException e) {
                    try {
                        ivChildThumb.setImageDrawable(null);
                        InputStream ims1 = mActivity.getAssets().open("other leagues/"+ mMatch
                                .away_team_shortname + "@2x.png");
                        Drawable d = Drawable.createFromStream(ims1, null);
                        ivChildThumb.setImageDrawable(d);
                        ims1.close();
                    } catch (Exception ex) {ex.printStackTrace();}
                }
            } catch(Exception e) { e.printStackTrace();}
        }
    }

    /**
     * Installs a click listener that captures the row's section, position, player and header name.
     * The call through mListener is wrapped in a catch-all, so a null listener also ends in a
     * printed stack trace instead of a crash.
     */
    private void onItemClick(View convertView, final int section, final int position, final int id, String event,
            final TopPlayerModel topPlayerModel, final String header) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from the listener is caught and its stack trace printed.
                    mListener.OnItemClick(section, position, topPlayerModel, header);
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionViewHolder viewHolder;

        // Headers are recycled the same way as rows, through a SectionViewHolder kept in the view
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.match_details_shots_tab_listing_header, null);

            viewHolder = new SectionViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_match_details_shots_tab_listing_header_text);
            viewHolder.llTwoImagesHeaderLayout = (LinearLayout) convertView.
                    findViewById(R.id.ll_match_details_shots_listing_header_with_images);
            viewHolder.llThreeTextHeaderLayout = (LinearLayout) convertView.
                    findViewById(R.id.ll_match_details_shots_listing_header_with_three_text);
            viewHolder.tvThreeTextHeaderFirstText = (TextView) convertView
                    .findViewById(R.id.iv_match_details_shots_listing_header_first_text);
            viewHolder.tvThreeTextHeaderSecondText = (TextView) convertView
                    .findViewById(R.id.iv_match_details_shots_listing_header_second_text);
            viewHolder.tvThreeTextHeaderThirdText = (TextView) convertView
                    .findViewById(R.id.iv_match_details_shots_listing_header_third_text);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (SectionViewHolder) convertView.getTag();
        }

        // Every section starts with the mListHeader string resource in upper case as its title;
        // the Top players branch replaces it.
        viewHolder.tvTitle.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(
                mActivity, mListHeader).toUpperCase());
        viewHolder.tvTitle.setTypeface(tfTitilliumWebBoldItalic);

        LayoutParams params = (LayoutParams) viewHolder.llThreeTextHeaderLayout.getLayoutParams();
        // Weight 4 is set for every tab before the branches, so headers get the same column width
        // even when the tab matches no branch.
        params.weight = 4;

        // For setting shot list details
        if (mCurrentTab.equalsIgnoreCase("Shots")) {
            viewHolder.llThreeTextHeaderLayout.setVisibility(View.VISIBLE);
            viewHolder.llTwoImagesHeaderLayout.setVisibility(View.GONE);
            viewHolder.tvThreeTextHeaderFirstText.setTypeface(tfTitilliumWebSemiBold);
            viewHolder.tvThreeTextHeaderSecondText.setTypeface(tfTitilliumWebSemiBold);
            viewHolder.tvThreeTextHeaderThirdText.setTypeface(tfTitilliumWebSemiBold);
            viewHolder.tvThreeTextHeaderFirstText.setText(LanguageUtility.getLanguageSettings()
                    .getStringResourceByName(mActivity, "Goal"));
            viewHolder.tvThreeTextHeaderSecondText.setText(LanguageUtility.getLanguageSettings()
                    .getStringResourceByName(mActivity, "On target"));
            viewHolder.tvThreeTextHeaderThirdText.setText(LanguageUtility.getLanguageSettings()
                    .getStringResourceByName(mActivity, "Total"));
        }

        // For setting passes list details
        else if (mCurrentTab.equalsIgnoreCase("Passes")) {
            viewHolder.llTwoImagesHeaderLayout.setVisibility(View.GONE);
            viewHolder.llThreeTextHeaderLayout.setVisibility(View.VISIBLE);
            viewHolder.tvThreeTextHeaderFirstText.setVisibility(View.GONE);
            viewHolder.tvThreeTextHeaderSecondText.setVisibility(View.GONE);
            // The Passes header shows one combined label, Successful/Total, with 10 pixels of
            // right padding; row values use 12.
            viewHolder.tvThreeTextHeaderThirdText.setText(LanguageUtility.getLanguageSettings()
                    .getStringResourceByName(mActivity, "Successful") + "/"
                    + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "Total"));
            viewHolder.tvThreeTextHeaderThirdText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL);
            viewHolder.tvThreeTextHeaderThirdText.setPadding(0, 0, 10, 0);
            viewHolder.tvThreeTextHeaderFirstText.setTypeface(tfTitilliumWebSemiBold);
            viewHolder.tvThreeTextHeaderSecondText.setTypeface(tfTitilliumWebSemiBold);
            viewHolder.tvThreeTextHeaderThirdText.setTypeface(tfTitilliumWebSemiBold);
        }

        // For setting top player list details
        else if (mCurrentTab.equalsIgnoreCase("Top players")) {
            viewHolder.llTwoImagesHeaderLayout.setVisibility(View.GONE);
            viewHolder.llThreeTextHeaderLayout.setVisibility(View.VISIBLE);
            viewHolder.tvThreeTextHeaderFirstText.setVisibility(View.GONE);
            viewHolder.tvThreeTextHeaderSecondText.setVisibility(View.GONE);
            viewHolder.tvThreeTextHeaderThirdText.setText(
                    LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "Successful") +
                            "/" + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "Total"));
            viewHolder.tvThreeTextHeaderThirdText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL);
            viewHolder.tvThreeTextHeaderThirdText.setPadding(0, 0, 10, 0);
            viewHolder.tvThreeTextHeaderFirstText.setTypeface(tfTitilliumWebSemiBold);
            viewHolder.tvThreeTextHeaderSecondText.setTypeface(tfTitilliumWebSemiBold);
            viewHolder.tvThreeTextHeaderThirdText.setTypeface(tfTitilliumWebSemiBold);
            try {
                // The header name is used as a resource name for this section's title. If that
                // lookup or the upper-casing throws, the raw header name is shown instead.
                viewHolder.tvTitle.setText(LanguageUtility.getLanguageSettings()
                        .getStringResourceByName(mActivity,
                        ((ListHeaderModel) mHashmap.keySet().toArray()[section]).getHeaderName()).toUpperCase());
            } catch(Exception e) {
                viewHolder.tvTitle.setText (
                        ((ListHeaderModel) mHashmap.keySet().toArray()[section]).getHeaderName());
            }
            // This replaces the Successful/Total label set above, so in this tab the third column
            // shows the section's own header fields.
            viewHolder.tvThreeTextHeaderThirdText.setText(
                    ((ListHeaderModel) mHashmap.keySet().toArray()[section]).getHeaderFields());
        }
        return convertView;
    }

    /**
     * Holds child views for both row and header layouts. Fields that a layout does not fill stay
     * null: llShowAllLayout, tvShowAllText and ivChildThumb in headers, and
     * llTwoImagesHeaderLayout in rows.
     */
    private class SectionViewHolder {
        public TextView tvTitle;
        public LinearLayout llShowAllLayout;
        public LinearLayout llTwoImagesHeaderLayout;
        public LinearLayout llThreeTextHeaderLayout;
        public TextView tvThreeTextHeaderFirstText;
        public TextView tvThreeTextHeaderSecondText;
        public TextView tvThreeTextHeaderThirdText;
        public TextView tvShowAllText;
        public ImageView ivChildThumb;
    }
}
