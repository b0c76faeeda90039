package com.privibex.statszone.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.privibex.statszone.adapters.SectionedBaseAdapter;

/**
 * ListView of a SectionedBaseAdapter. Its OnItemClickListener reports a click as a section header
 * click or as an item click with section and position.
 */
public class SectionListView extends ListView {

	public SectionListView(Context context) {
		super(context);
	}

	public SectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(SectionListView.OnItemClickListener listener) {
		super.setOnItemClickListener(listener);
	}

	/**
	 * Translates the clicked list row through the SectionedBaseAdapter. Clicks on views added with
	 * addHeaderView or addFooterView are not reported.
	 */
	public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
			ListAdapter adapter = ((ListView) adapterView).getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			SectionedBaseAdapter sectionedAdapter = (SectionedBaseAdapter) adapter;
			int position = rawPosition - ((ListView) adapterView).getHeaderViewsCount();
			if (position < 0 || position >= sectionedAdapter.getCount()) {
				return;
			}
			int section = sectionedAdapter.getSectionForPosition(position);
			if (sectionedAdapter.isSectionHeader(position)) {
				onSectionClick(adapterView, view, section, id);
			} else {
				onItemClick(adapterView, view, section, sectionedAdapter.getPositionInSectionForPosition(position), id);
			}
		}

		public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

		public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
	}
}
