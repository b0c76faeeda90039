/*
 * Feeds a sectioned list of competitions grouped under header strings, taken from an ordered map
 * of section title to competitions. Section indexes map to titles through a key list copied from
 * the map, and a row's competition is found as map.get(keys.get(section)).get(position). Each row
 * shows the competition's name and a logo drawable resolved by name. Tapping a row navigates
 * through the fragment's host activity when a fragment was supplied, otherwise through a
 * HeadToHeadCompListing activity, and does nothing in any other case.
 */
package com.privibex.statszone.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privibex.model.Competition;
import com.privibex.statszone.R;
import com.privibex.statszone.activity.HeadToHeadCompListing;
import com.privibex.statszone.fragment.InitialTabsCompetitionListing;
import com.privibex.statszone.utils.FontSetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CompetitionListSectionedAdapter extends SectionedBaseAdapter {

    private LayoutInflater inflater;
    private HashMap<String, List<Competition>> mHashmap;
    /**
     * A map has no positional access, so its keys are copied into this list once in the
     * constructor; keys added to the map later are not seen here.
     */
    private List<String> keySet;
    private Activity mActivity;
    private Typeface tfTitilliumWebBoldItalic, tfTitilliumWebSemiBold;

    private InitialTabsCompetitionListing mFragment;

    /**
     * The LinkedHashMap parameter makes the section order follow insertion order. fragment may be
     * null, and that choice decides the click target in getItemView.
     */
    public CompetitionListSectionedAdapter(Activity activity, InitialTabsCompetitionListing fragment, LinkedHashMap<String, List<Competition>> competitionModelWithsections) {
        mActivity = activity;
        mFragment = fragment;
        inflater = (LayoutInflater) mActivity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        mHashmap = competitionModelWithsections;
        keySet = new ArrayList<String>();
        // Sections are indexed by this list's order, which is the map's iteration order at this
        // moment.
        keySet.addAll(mHashmap.keySet());

        tfTitilliumWebBoldItalic = FontSetter.getFontSetter(mActivity)
                .setfont("TitilliumWeb-BoldItalic.ttf");
        tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity)
                .setfont("TitilliumWeb-SemiBold.ttf");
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
        return keySet.size();
    }

    @Override
    public int getCountForSection(int section) {
        // Looks up the section's title, then the size of its competition list; an index past
        // keySet's size throws.
        return mHashmap.get(keySet.get(section)).size();
    }

    @Override
    public View getItemView(final int section, final int position, View convertView,
                            ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            // Inflated with no parent; the cast relies on the layout's root being a
            // RelativeLayout.
            convertView = (RelativeLayout) inflater.inflate(
                    R.layout.competition_list_section_child_layout, null);
            holder = new ViewHolder();
            holder.tvCompName = (TextView) convertView
                    .findViewById(R.id.tv_competition_list_section_child_comp_name);
            holder.ivCompLogo = (ImageView) convertView
                    .findViewById(R.id.iv_competition_list_section_child_comp_logo);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvCompName.setText(mHashmap.get(keySet.get(section)).get(position).name);

        // Logo drawable is looked up by name from the competition id
        int resID = mActivity.getResources().getIdentifier(
                "comp_" + mHashmap.get(keySet.get(section)).get(position).competition_id, "drawable", mActivity.getPackageName());
        holder.ivCompLogo.setImageResource(resID);

        holder.tvCompName.setTypeface(tfTitilliumWebSemiBold);

        // A new listener is set on every bind, replacing the old one on a recycled row, so the
        // captured section and position always match the row's current content.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A non-null fragment takes priority even when the activity is also a
                // HeadToHeadCompListing.
                if (mFragment != null){
                    mFragment.mActivity.navigate().navigateToSecondaryTabsActivity(mHashmap.get(keySet.get(section)).get(position));
                } else if (mActivity instanceof HeadToHeadCompListing)
                    ((HeadToHeadCompListing)mActivity).navigate().navigateToAllMatchesOfCompetitionHTH(mHashmap.get(keySet.get(section)).get(position));
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView tvCompName;
        ImageView ivCompLogo;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        RelativeLayout layout = null;
        // A recycled header is reused as is; only its text and typeface are reset below.
        if (convertView == null) {
            layout = (RelativeLayout) inflater.inflate(R.layout.competition_list_section_header,
                    null);
        } else {
            layout = (RelativeLayout) convertView;
        }

        ((TextView) layout.findViewById(R.id.tv_competion_list_section_header_text))
                .setText(keySet.get(section));
        ((TextView) layout.findViewById(R.id.tv_competion_list_section_header_text))
                .setTypeface(tfTitilliumWebBoldItalic);

        return layout;
    }

}
