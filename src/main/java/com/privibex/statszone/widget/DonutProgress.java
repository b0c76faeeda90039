/*
 * Draws a circular progress indicator sized from density-independent defaults. Its stroke widths
 * and progress are set through setters that each call invalidate. onMeasure falls back to a 100dp
 * square, and onDraw fits the ring to the smaller side of the view so it stays centred.
 */
package com.privibex.statszone.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Progress ring of 0..100: the finished part is an arc drawn over the unfinished ring, with the
 * percentage in the middle.
 */
public class DonutProgress extends View {

	private static final int MAX = 100;

	private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF ring = new RectF();
	private final int defaultSize;
	private int progress;

	public DonutProgress(Context context) {
		super(context);
		// At a display density of 2, the 100dp default becomes a 200px side; onMeasure uses it
		// when the parent leaves the size open.
		defaultSize = (int) dp2px(getResources(), 100);
		finishedPaint.setColor(0xFFFFFFFF);
		finishedPaint.setStyle(Paint.Style.STROKE);
		unfinishedPaint.setColor(0x66FFFFFF);
		unfinishedPaint.setStyle(Paint.Style.STROKE);
		textPaint.setColor(0xFFFFFFFF);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(dp2px(getResources(), 18));
	}

	/**
	 * Converts dp to pixels by the display density, so 18dp at density 3 gives 54px.
	 */
	public static float dp2px(Resources resources, float dp) {
		return dp * resources.getDisplayMetrics().density;
	}

	public void setFinishedStrokeWidth(float width) {
		finishedPaint.setStrokeWidth(width);
		invalidate();
	}

	public void setUnfinishedStrokeWidth(float width) {
		unfinishedPaint.setStrokeWidth(width);
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		// Only the upper bound is applied, so 150 is stored as 100 while smaller values are kept
		// as given.
		this.progress = Math.min(progress, MAX);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize keeps the default unless the spec is EXACTLY, or AT_MOST with a smaller
		// limit.
		setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Half of the wider stroke is inset so the stroke, which straddles the path, stays inside
		// the bounds. For example, a 200x100 view with strokes 10 and 4 gives inset 5, size 100
		// and ring 55,5 to 145,95.
		float inset = Math.max(finishedPaint.getStrokeWidth(), unfinishedPaint.getStrokeWidth()) / 2;
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2 + inset;
		float top = (getHeight() - size) / 2 + inset;
		ring.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
		canvas.drawArc(ring, 0, 360, false, unfinishedPaint);
		// the arc starts at the top and runs clockwise.
		canvas.drawArc(ring, -90, progress * 360f / MAX, false, finishedPaint);
		// Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
		// until the glyphs sit centred on the middle.
		float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(progress + "%", getWidth() / 2f, textY, textPaint);
	}
}
