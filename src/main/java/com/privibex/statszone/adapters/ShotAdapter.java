/*
 * Feeds a sectioned list of shot statistics for one match, taking each section from a key of an
 * insertion-ordered map and each row from that key's list of player models. getSectionCount,
 * getCountForSection, getItemView and getSectionHeaderView all turn a section index into a key
 * with keySet().toArray()[section], so section order is the map's insertion order. The header name
 * ("Team Stats" or "Top Player") picks the layout of both the section header and its rows, and a
 * row whose listEnd is -1 becomes a "show all" footer instead of a data row. Team crests are read
 * from the app's assets, first from a competition-season folder and then from "other leagues/".
 * Row taps reach the ItemClickListener only once the match's current_min is non-zero.
 */
package com.privibex.statszone.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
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

public class ShotAdapter extends SectionedBaseAdapter {
    private LayoutInflater inflater;
    private Activity mActivity;
    /**
     * Section order and row content both come from this map; a LinkedHashMap keeps the order
     * stable, so the same index always resolves to the same header across calls.
     */
    private LinkedHashMap<ListHeaderModel, List<TopPlayerModel>> mHashmap;
    /**
     * Provides the home team id, both team short names, competition_id and season used to build
     * crest asset paths, plus current_min, which gates row clicks.
     */
    private MatchModel mMatch;

    /**
     * Receives row taps from onItemClick; assigned by whichever constructor built the adapter, so
     * both sources must implement ItemClickListener.
     */
    private ItemClickListener listener;

    /**
     * Both typefaces are loaded once per adapter and reused on every bind rather than looked up
     * per row.
     */
    private Typeface tfTitilliumWebBoldItalic;
    private Typeface tfTitilliumWebSemiBold;

    /**
     * Used from the match details pager, which becomes the click listener while the activity
     * supplies the inflater, assets and localized strings.
     */
    public ShotAdapter(MatchDetailsViewPagerAdapter matchPagerAdapter,
                       Activity activity, LinkedHashMap<ListHeaderModel, List<TopPlayerModel>> shotTopPlayer, MatchModel match) {
        mActivity = activity;
        listener = matchPagerAdapter;
        mHashmap = shotTopPlayer;
        mMatch = match;
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tfTitilliumWebBoldItalic = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-BoldItalic.ttf");
        tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf");
    }

    /**
     * Used from ShowAllActivity, which serves as both the context and the click listener.
     */
    public ShotAdapter(ShowAllActivity activity, LinkedHashMap<ListHeaderModel, List<TopPlayerModel>> passesTabData, MatchModel match) {
        mActivity = activity;
        listener = activity;
        mHashmap = passesTabData;
        mMatch = match;
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tfTitilliumWebBoldItalic = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-BoldItalic.ttf");
        tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf");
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
        // One section per map key; an empty map gives zero sections.
        return mHashmap.keySet().size();
    }

    @Override
    public int getCountForSection(int section) {
        // Resolves the section to its key by position, then counts that key's list. With keys
        // [Team Stats, Top Player], section 1 returns the size of the Top Player list. Each value
        // in the map must be a non-null list for this to return.
        return mHashmap.get(mHashmap.keySet().toArray()[section]).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView,
                            ViewGroup parent) {
        // The header name chosen here decides below which of the two row layouts is filled.
        ListHeaderModel listHeader = (ListHeaderModel) mHashmap.keySet().toArray()[section];
        String header = listHeader.getHeaderName();
        SectionViewHolder holder;
        // A new row view gets a holder holding its child views and stores it as the tag; a
        // recycled view reuses that holder, so findViewById runs once per view.
        if (convertView == null) {
            convertView = inflater
                    .inflate(
                            R.layout.match_details_shots_tab_listing_child,
                            null);

            holder = new SectionViewHolder();
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_match_details_shots_tab_listing_child_text);

            holder.llShowAllLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_match_details_shots_listing_child_with_show_all);

            holder.llThreeTextHeaderLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_match_details_shots_listing_child_with_three_text);

            holder.tvThreeTextHeaderFirstText = (TextView) convertView
                    .findViewById(R.id.iv_match_details_shots_listing_child_first_text);

            holder.tvThreeTextHeaderSecondText = (TextView) convertView
                    .findViewById(R.id.iv_match_details_shots_listing_child_second_text);

            holder.tvThreeTextHeaderThirdText = (TextView) convertView
                    .findViewById(R.id.iv_match_details_shots_listing_child_third_text);

            holder.tvShowAllText = (TextView) convertView
                    .findViewById(R.id.iv_match_details_shots_listing_child_Show_all_text);

            holder.ivChildThumb = (ImageView) convertView
                    .findViewById(R.id.iv_match_details_shots_tab_listing_child_thumb);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }

        // position indexes into the list of the same section key, so it must be below
        // getCountForSection(section).
        final TopPlayerModel shotModel = mHashmap.get(mHashmap.keySet()
                .toArray()[section]).get(position);

        // The full name is used as a resource name to look up a localized string. A null name
        // leaves the title blank, which also clears text left over from a recycled row.
        if(shotModel.getFullName()!=null){
            holder.tvTitle.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, shotModel.getFullName()));
        }
        else
        {
            holder.tvTitle.setText("");
        }
        holder.tvTitle.setTypeface(tfTitilliumWebSemiBold);

        if (header.equals("Team Stats")) {
            // A listEnd of -1 marks the sentinel row that shows the "show all" layout and hides
            // the title, thumbnail and value columns.
            if (shotModel.getListEnd() == -1) {
                holder.llShowAllLayout.setVisibility(View.VISIBLE);
                holder.llThreeTextHeaderLayout.setVisibility(View.GONE);
                holder.tvShowAllText.setTypeface(tfTitilliumWebSemiBold);
                holder.tvTitle.setVisibility(View.GONE);
                holder.ivChildThumb.setVisibility(View.GONE);
            } else {
                // Every visibility is set again here because a recycled view may last have been a
                // footer or a Top Player row with its thumbnail and third column showing.
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.ivChildThumb.setVisibility(View.GONE);
                holder.llShowAllLayout.setVisibility(View.GONE);
                holder.llThreeTextHeaderLayout.setVisibility(View.VISIBLE);
                holder.tvThreeTextHeaderThirdText.setVisibility(View.GONE);
                // The (int) cast keeps the shown count integral; a fractional value such as 7.9
                // would display as 7.
                holder.tvThreeTextHeaderFirstText.setText(""+(int)shotModel.getHomeAllAttempts());
                holder.tvThreeTextHeaderSecondText.setText(""+(int)shotModel.getAwayAllAttempts());
                holder.tvThreeTextHeaderFirstText.setTypeface(tfTitilliumWebSemiBold);
                holder.tvThreeTextHeaderSecondText.setTypeface(tfTitilliumWebSemiBold);
            }

        } else if (header.equals("Top Player")) {

            // The same sentinel rule as Team Stats: listEnd -1 turns this row into the "show all"
            // footer.
            if (shotModel.getListEnd() == -1) {
                holder.llShowAllLayout.setVisibility(View.VISIBLE);
                holder.llThreeTextHeaderLayout.setVisibility(View.GONE);
                holder.tvShowAllText.setTypeface(tfTitilliumWebSemiBold);
                holder.tvTitle.setVisibility(View.GONE);
                holder.ivChildThumb.setVisibility(View.GONE);
            } else {
                holder.tvTitle.setVisibility(View.VISIBLE);
                // Top Player rows show a crest and all three columns (goals, on target, total),
                // matching the three labels set in getSectionHeaderView.
                holder.ivChildThumb.setVisibility(View.VISIBLE);
                holder.llShowAllLayout.setVisibility(View.GONE);
                holder.llThreeTextHeaderLayout.setVisibility(View.VISIBLE);
                holder.tvThreeTextHeaderThirdText.setVisibility(View.VISIBLE);
                holder.tvThreeTextHeaderFirstText.setText(""+shotModel.getGoals());
                holder.tvThreeTextHeaderSecondText.setText(""+shotModel.getHomeOnTarget());
                holder.tvThreeTextHeaderThirdText.setText(""+shotModel.getTotal());
                holder.tvThreeTextHeaderFirstText.setTypeface(tfTitilliumWebSemiBold);
                holder.tvThreeTextHeaderSecondText.setTypeface(tfTitilliumWebSemiBold);
                holder.tvThreeTextHeaderThirdText.setTypeface(tfTitilliumWebSemiBold);

                // The crest follows the row's team: a team id equal to the home id gets the home
                // crest, and any other id gets the away crest.
                if (shotModel.getTeamId() == mMatch.home_team_id) {
                    try {
                        String homeImageName = mMatch.home_team_shortname + "-"+mMatch.competition_id+"-"+mMatch.season+"@2x.png";
                        String folderPath= mMatch.competition_id+"-"+mMatch.season;
                        try {
                            // Clearing first means a recycled row shows no image, not the previous
                            // player's crest, if both lookups fail.
                            holder.ivChildThumb.setImageDrawable(null);
                            InputStream ims1 = mActivity.getAssets().open(
                                    folderPath+"/"+homeImageName);
                            Drawable d = Drawable.createFromStream(ims1, null);
                            holder.ivChildThumb.setImageDrawable(d);
                            ims1.close();
                        } catch (IOException ex) {
                            try {
                                holder.ivChildThumb.setImageDrawable(null);
                                InputStream ims1 = mActivity.getAssets().open(
                                        "other leagues/" + mMatch.home_team_shortname + "@2x.png");
                                Drawable d = Drawable.createFromStream(ims1, null);
                                holder.ivChildThumb.setImageDrawable(d);
                                ims1.close();
                            } catch (Exception exc) {
                                // If the fallback fails too, the thumbnail stays empty and only a
                                // stack trace is printed.
                                exc.printStackTrace();
                            }
                        }
                    }
                    catch(Exception ex){
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        // Same two-step lookup as the home branch, built from the away team's
                        // short name.
                        String homeImageName = mMatch.away_team_shortname + "-"+mMatch.competition_id+"-"+mMatch.season+"@2x.png";
                        String folderPath= mMatch.competition_id+"-"+mMatch.season;
                        try {
                            // Cleared before loading for the same recycled-row reason as the home
                            // crest.
                            holder.ivChildThumb.setImageDrawable(null);
                            InputStream ims1 = mActivity.getAssets().open(
                                    folderPath+"/"+homeImageName);
                            Drawable d = Drawable.createFromStream(ims1, null);
                            holder.ivChildThumb.setImageDrawable(d);
                            ims1.close();
                        } catch (IOException ex) {
                            try {
                                holder.ivChildThumb.setImageDrawable(null);
                                InputStream ims1 = mActivity.getAssets().open(
                                        "other leagues/" + mMatch.away_team_shortname + "@2x.png");
                                Drawable d = Drawable.createFromStream(ims1, null);
                                holder.ivChildThumb.setImageDrawable(d);
                                ims1.close();
                            } catch (Exception exc) {
                                exc.printStackTrace();
                            }
                        }
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        }
        // The click listener is attached again on every bind so it captures this row's section,
        // position and model rather than those of the row the view last showed.
        onItemClick(convertView, section, position, shotModel, header);

        return convertView;
    }

    /*Item clicks*/
    private void onItemClick(View convertView, final int section,
                             final int position, final TopPlayerModel shotModel, final String header) {

        // Each bound view holds one listener; setting a new one replaces the one from its earlier
        // use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while current_min is 0; otherwise the listener gets the
                // section, position, model and header of the tapped row.
                if (mMatch.current_min != 0) {
                    listener.OnItemClick(section, position, shotModel, header);
                }
            }
        });
    }

    /**
     * One holder type serves both the row and header layouts; each layout fills only the fields it
     * has and leaves the rest null, so a holder must only be used with the layout that created it.
     */
    private class SectionViewHolder {
        public TextView tvTitle, tvThreeTextHeaderFirstText,
                tvThreeTextHeaderSecondText, tvThreeTextHeaderThirdText, tvShowAllText;
        public LinearLayout llTwoImagesHeaderLayout, llThreeTextHeaderLayout, llShowAllLayout;
        public ImageView ivTwoImagesHeaderFirstImage, ivTwoImagesHeaderSecondImage, ivChildThumb;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView,
                                     ViewGroup parent) {
        SectionViewHolder holder;

        // Uses the same index-to-key lookup as the row views, so a header and its rows share one
        // section.
        ListHeaderModel listHeader = (ListHeaderModel) mHashmap.keySet().toArray()[section];
        String header = listHeader.getHeaderName();
        // Header views are recycled the same way as rows, with the holder stored in the view's
        // tag.
        if (convertView == null) {
            convertView = inflater
                    .inflate(
                            R.layout.match_details_shots_tab_listing_header,
                            null);

            holder = new SectionViewHolder();
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_match_details_shots_tab_listing_header_text);

            holder.llTwoImagesHeaderLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_match_details_shots_listing_header_with_images);

            holder.llThreeTextHeaderLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_match_details_shots_listing_header_with_three_text);

            holder.tvThreeTextHeaderFirstText = (TextView) convertView
                    .findViewById(R.id.iv_match_details_shots_listing_header_first_text);

            holder.tvThreeTextHeaderSecondText = (TextView) convertView
                    .findViewById(R.id.iv_match_details_shots_listing_header_second_text);

            holder.tvThreeTextHeaderThirdText = (TextView) convertView
                    .findViewById(R.id.iv_match_details_shots_listing_header_third_text);

            holder.ivTwoImagesHeaderFirstImage = (ImageView) convertView
                    .findViewById(R.id.iv_match_details_shots_listing_header_first_image);
            holder.ivTwoImagesHeaderSecondImage = (ImageView) convertView
                    .findViewById(R.id.iv_match_details_shots_listing_header_second_image);

            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }

        // The header name doubles as a resource name; the localized text is upper-cased for
        // display.
        holder.tvTitle.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, header).toUpperCase());
        holder.tvTitle.setTypeface(tfTitilliumWebBoldItalic);

        // A Team Stats header shows the two team crests side by side in place of column labels.
        if (header.equalsIgnoreCase("Team Stats")) {
            holder.llTwoImagesHeaderLayout.setVisibility(View.VISIBLE);
            holder.llThreeTextHeaderLayout.setVisibility(View.GONE);

            String homeImageName = mMatch.home_team_shortname + "-"+mMatch.competition_id+"-"+mMatch.season+"@2x.png";
            String awayImageName = mMatch.away_team_shortname + "-"+mMatch.competition_id+"-"+mMatch.season+"@2x.png";
            String folderPath= mMatch.competition_id+"-"+mMatch.season;
            // Home crest: the competition-season folder first, then "other leagues"; if both fail,
            // the failure is ignored and the image stays empty.
            try {
                holder.ivTwoImagesHeaderFirstImage.setImageDrawable(null);
                InputStream ims = mActivity.getAssets().open(
                        folderPath+"/"+homeImageName);
                Drawable d = Drawable.createFromStream(ims, null);
                holder.ivTwoImagesHeaderFirstImage.setImageDrawable(d);
                ims.close();
            } catch (Exception e) {
                try {
                    holder.ivTwoImagesHeaderFirstImage.setImageDrawable(null);
                    InputStream ims = mActivity.getAssets().open(
                            "other leagues/" + mMatch.home_team_shortname + "@2x.png");
                    Drawable d = Drawable.createFromStream(ims, null);
                    holder.ivTwoImagesHeaderFirstImage.setImageDrawable(d);
                    ims.close();
                } catch (Exception e1) {
                }
            }
            // The away crest is loaded in its own try block, so a missing home crest does not stop
            // it from loading.
            try {
                holder.ivTwoImagesHeaderSecondImage.setImageDrawable(null);
                InputStream ims = mActivity.getAssets().open(
                        folderPath+"/"+awayImageName);
                Drawable d = Drawable.createFromStream(ims, null);
                holder.ivTwoImagesHeaderSecondImage.setImageDrawable(d);
                ims.close();
            } catch (Exception e) {
                try {
                    holder.ivTwoImagesHeaderSecondImage.setImageDrawable(null);
                    InputStream ims = mActivity.getAssets().open(
                            "other leagues/"+mMatch.away_team_shortname + "@2x.png");
                    Drawable d = Drawable.createFromStream(ims, null);
                    holder.ivTwoImagesHeaderSecondImage.setImageDrawable(d);
                    ims.close();
                } catch (Exception e1) {
                }
            }

        } else if (header.equalsIgnoreCase("Top Player")) {
            // A Top Player header shows three localized column labels that line up with the goals,
            // on-target and total values in each row below.
            holder.llThreeTextHeaderLayout.setVisibility(View.VISIBLE);
            holder.llTwoImagesHeaderLayout.setVisibility(View.GONE);

            holder.tvThreeTextHeaderFirstText.setTypeface(tfTitilliumWebSemiBold);
            holder.tvThreeTextHeaderSecondText.setTypeface(tfTitilliumWebSemiBold);
            holder.tvThreeTextHeaderThirdText.setTypeface(tfTitilliumWebSemiBold);

            holder.tvThreeTextHeaderFirstText.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "Goal"));
            holder.tvThreeTextHeaderSecondText.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "On target"));
            holder.tvThreeTextHeaderThirdText.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "Total"));
        }

        // Headers with any other name keep whatever layout visibility the recycled view last had,
        // with only the title updated.
        return convertView;
    }


}
