/*
 * Shows a match's pre-match facts as a single-section list under a fixed header, one row per fact
 * string. Each row's share button builds a plain-text send intent. Its text is a web link built
 * from the match's competition id, season and match id, and its subject prefixes the fact. The
 * handler then opens a chooser and logs the same three-string share event to two analytics
 * helpers.
 */
package com.privibex.statszone.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privibex.model.MatchModel;
import com.privibex.statszone.R;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.GoogleAnalyticUtil;
import com.privibex.statszone.utils.OplyticsUtil;

import java.util.List;

public class FactsListAdapter extends SectionedBaseAdapter {
	
	/**
	 * Used to inflate rows, load fonts, read resources and start the share chooser; the second
	 * analytics call casts it to Activity.
	 */
	private Context context;
	private List<String> mMatchFacts;
	private LayoutInflater inflater;
	
	private Typeface tfTitilliumWebBoldItalic,tfTitilliumWebRegular;
	private MatchModel mMatch;
	
	public FactsListAdapter(Context applicationContext, List<String> facts, MatchModel match) {
		this.context = applicationContext;
		this.mMatchFacts = facts;
		this.mMatch = match;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tfTitilliumWebBoldItalic = FontSetter.getFontSetter(context)
				.setfont("TitilliumWeb-BoldItalic.ttf");
		tfTitilliumWebRegular = FontSetter.getFontSetter(context)
				.setfont("TitilliumWeb-Regular.ttf");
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
		// There is always exactly one section, so the header always carries the same pre-match
		// facts title.
		return 1;
	}

	@Override
	public int getCountForSection(int section) {
		return mMatchFacts.size();
	}

	@Override
	public View getItemView(int section, final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.match_info_facts_list_child_item, null);
			holder = new ViewHolder();
			holder.tvFact = (TextView) convertView.findViewById(R.id.tv_match_info_tab_fact_text);
			holder.tvShare = (Button) convertView.findViewById(R.id.btn_match_info_tab_fact_text_share);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvFact.setText(mMatchFacts.get(position));
		holder.tvFact.setTypeface(tfTitilliumWebRegular);
		
		// Replaced on every bind so the captured position matches the fact currently shown by a
		// recycled row.
		holder.tvShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any exception is printed and the remaining steps are skipped. If context is not
				// an Activity, the cast below fails after the chooser has opened and the first
				// event has been sent.
				try {
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					// The competition id and season are joined with a hyphen as one path segment,
					// followed by the match id and a query flag.
					sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://www.publisher.example/stats/" 
					+ mMatch.competition_id + "-"  + mMatch.season + "/matches/" +   mMatch.id + "/pre-match?from_app=yes");
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "via @MatchAppHandle app: " + mMatchFacts.get(position));
					sharingIntent.setType("text/plain");
					context.startActivity(Intent.createChooser(sharingIntent, "Share..."));
					
					// The same three string resources go to both analytics helpers, so the two
					// record matching events for this share.
					GoogleAnalyticUtil
					.getGoogleAnalytics(
							context)
					.setEvent(
							context.getResources()
									.getString(
											R.string.ga_match_c),
							context.getResources()
									.getString(
											R.string.ga_share),
							context.getResources()
									.getString(
											R.string.ga_prematchfacts));
					
					// This helper needs an Activity, hence the cast of the stored context.
					OplyticsUtil
							.getOplytics()
							.sendEvents(
									(Activity) context,
									context.getResources()
											.getString(
													R.string.ga_match_c),
									context.getResources()
											.getString(
													R.string.ga_share),
									context.getResources()
											.getString(
													R.string.ga_prematchfacts));
				
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});

		return convertView;
	}

	private class ViewHolder {
		TextView tvFact;
		Button tvShare;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		RelativeLayout layout = null;
		// A recycled header is reused; its text and typeface are reset on every call.
		if (convertView == null) {
			layout = (RelativeLayout) inflater.inflate(R.layout.match_info_list_section_header,
					null);
		} else {
			layout = (RelativeLayout) convertView;
		}

		((TextView) layout.findViewById(R.id.tv_match_info_list_section_header_text))
				.setText(context.getResources().getString(R.string.pre_match_facts_c));
		((TextView) layout.findViewById(R.id.tv_match_info_list_section_header_text))
				.setTypeface(tfTitilliumWebBoldItalic);

		return layout;
	}

}
