/*
 * Feeds the horizontal tab strip on the match details screen. Each entry in the list is a string
 * resource name; it is resolved through LanguageUtility, upper-cased, and drawn in the semi-bold
 * font. A tap passes the tab's position to setSelectedTab on the hosting activity, so the activity
 * passed in must be a MatchDetailsActivity, otherwise the cast fails when a tab is tapped.
 */
package com.privibex.statszone.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privibex.statszone.R;
import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.LanguageUtility;

import java.util.List;

public class MatchDetailsTabsHorizontalScrollAdapter extends BaseAdapter
{

    private Activity mActivity;
    private List<String> mTabs;
    private LayoutInflater mInflater;
    /**
     * Holds the holder of whichever view was bound last; it is used only within a single getView
     * call.
     */
    private ViewHolder holder;
    private Typeface tfTitilliumWebSemiBold;

    public MatchDetailsTabsHorizontalScrollAdapter (Activity activity, List<String> tabs)
    {
        this.mActivity = activity;
        this.mTabs = tabs;
        mInflater = mActivity.getLayoutInflater();
        tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf");
    }

    @Override
    public int getCount ()
    {
        return mTabs.size();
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
            convertView = mInflater.inflate(R.layout.match_details_horizontal_scroll_tabs_child, null);

            holder = new ViewHolder();
            holder.tvTabText = (TextView) convertView.findViewById(R.id.tv_match_details_horizontal_tabs_text);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The list holds resource names rather than display text, so a name with no matching
        // resource depends entirely on how LanguageUtility resolves it.
        holder.tvTabText.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, mTabs.get(position)).toUpperCase());
        holder.tvTabText.setTypeface(tfTitilliumWebSemiBold);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v)
            {
                ((MatchDetailsActivity) mActivity).setSelectedTab(position);
            }
        });

        return convertView;
    }

    private static class ViewHolder
    {
        private TextView tvTabText;
    }
}
