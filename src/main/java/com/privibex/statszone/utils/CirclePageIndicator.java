/*
 * Draws one circle per page of a ViewPager, in a centred row. The current page's circle is filled;
 * the others are outlines. setViewPager records the current page and adds a listener that updates
 * it and redraws on each selection. The measured size and the drawing both follow the adapter's
 * page count.
 */
package com.privibex.statszone.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle per page of a ViewPager, in a centred row; the current page's circle is filled, the
 * others are outlines.
 */
public class CirclePageIndicator extends View {

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private int currentPage;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 4 dp; at density 2 it is 8 px, and the outline stroke is a quarter of
		// that, 2 px.
		radius = 4 * context.getResources().getDisplayMetrics().density;
		fillPaint.setColor(0xFFFFFFFF);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setColor(0xFFFFFFFF);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(radius / 4);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		currentPage = pager.getCurrentItem();
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPage = position;
				invalidate();
			}
		});
		// A new layout pass is needed because the measured width depends on the page count.
		requestLayout();
		invalidate();
	}

	private int getPageCount() {
		// With no pager or no adapter the count is 0, so nothing is drawn.
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For 3 pages at radius 8: 3 × 3 × 8 + 1 = 73 px plus padding, which resolveSize then fits
		// to the spec.
		int width = (int) (getPaddingLeft() + getPaddingRight() + getPageCount() * 3 * radius + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 3 * radius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		// circles are 3 radii apart, centre to centre.
		float step = 3 * radius;
		// This centres the row. With width 73, 3 pages and step 24: x = (73 − 48) / 2 = 12.5,
		// giving centres at 12.5, 36.5 and 60.5.
		float x = (getWidth() - (count - 1) * step) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(x + i * step, y, radius, i == currentPage ? fillPaint : strokePaint);
		}
	}
}
