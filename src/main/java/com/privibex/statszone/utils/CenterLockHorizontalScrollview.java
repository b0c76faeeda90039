package com.privibex.statszone.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal strip of tab views that scrolls the current tab to its middle. The tabs live in one
 * horizontal LinearLayout, the only child of this view.
 */
public class CenterLockHorizontalScrollview extends HorizontalScrollView {

	public CenterLockHorizontalScrollview(Context context) {
		super(context);
	}

	public CenterLockHorizontalScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// puts one view of the adapter per tab in the row, in order.
	public void setAdapter(Context context, BaseAdapter adapter) {
		if (getChildCount() == 0) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			addView(row);
		}
		LinearLayout layout = (LinearLayout) getChildAt(0);
		layout.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			layout.addView(adapter.getView(i, null, layout));
		}
	}

	// marks tab index as selected and scrolls it to the middle once the tabs are laid out.
	public void setCenter(final int index) {
		final LinearLayout layout = (LinearLayout) getChildAt(0);
		for (int i = 0; i < layout.getChildCount(); i++) {
			layout.getChildAt(i).setSelected(i == index);
		}
		post(new Runnable() {
			@Override
			public void run() {
				View tab = layout.getChildAt(index);
				smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
			}
		});
	}
}
