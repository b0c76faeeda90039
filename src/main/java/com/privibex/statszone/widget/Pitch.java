/*
 * Holds the state and conversions shared by the pitch drawings: view size, margins, stroke paint,
 * logos and title position. Subclasses assign mWidth and mHeight, then the margins, then
 * pitchWidth and pitchHeight, because each helper reads the fields set before it. render draws
 * nothing here and is overridden by each subclass.
 */
package com.privibex.statszone.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.privibex.statszone.interfaces.PitchConstants;
import com.privibex.statszone.interfaces.Render;
import com.privibex.statszone.utils.AppUtil;

/**
 * Class having base operation on Pitch.
 */
public class Pitch implements Render, PitchConstants {

	// Variables declared
	protected String mTeamName;
	protected Paint mPaint;
	protected Bitmap optaLogo;
	protected Bitmap mTeamLogo;
	public int mWidth;
	public int mHeight;
	// X margin is needed to avoid superimposition.
	protected float xm;
	// Y margin is needed to avoid superimposition.
	protected float ym;
	// Variable to keep track of x position of title text.
	protected int teamTextNameX;
	// Variable to keep track of y position of title text.
	protected int teamTextNameY;
	// Holds width(excluding margin).
	protected float pitchWidth;

	// Holds height(excluding margin).
	protected float pitchHeight;

	/**
	 * The STROKE style makes drawRect and drawCircle produce outlines, not filled shapes.
	 */
	protected Paint getPaint(int paintColor, float strokeWidth) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		p.setColor(paintColor);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(strokeWidth);
		return p;
	}

	public void render(Canvas canvas) {
	}

	/**
	 * Measures from the far edge; a ratio of 0.25 on an 800 width gives 600.
	 */
	protected float getActualDimensionsSymmetricX(float ratio) {
		return mWidth - (mWidth * ratio);
	}

	protected float getActualDimensionsSymmetricY(float ratio) {
		return mHeight - (mHeight * ratio);
	}

	public float getActualDimensionsX(float ratio) {
		return mWidth * ratio;
	}

	public float getActualDimensionsY(float ratio) {
		return mHeight * ratio;
	}

	/**
	 * Depends on pitchWidth, which stays 0 unless a subclass sets it.
	 */
	protected float getActualPitchDimensionsX(float ratio) {
		return pitchWidth * ratio;
	}

	protected float getActualPitchDimensionsY(float ratio) {
		return pitchHeight * ratio;
	}

	/**
	 * Maps a ratio into the margined area; ratio 0.5, pitchWidth 700 and xm 50 give 400.
	 */
	public float getFromPitchX(float ratio) {
		return (pitchWidth * ratio) + xm;
	}

	public float getFromPitchY(float ratio) {
		return (pitchHeight * ratio) + ym;
	}

	protected Paint getTextPaint() {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		p.setColor(Color.WHITE);

		// Text size scales with the pitch width.
		p.setTextSize(getActualPitchDimensionsX(AppUtil.getRatioX(10f)));
		p.setStrokeWidth(2f);
		return p;
	}

	/**
	 * end_angle is passed to addArc as the sweep. The canvas is rotated back after drawing so that
	 * later drawing is not tilted.
	 */
	protected void arc(Canvas canvas, Paint mPaint, float center_x,
			float center_y, int start_angle, int end_angle, float radius) {
		final Path path = new Path();
		final RectF oval = new RectF();
		oval.set(center_x - radius, center_y - radius, center_x + radius,
				center_y + radius);
		path.addArc(oval, start_angle, end_angle); // Build Path
		canvas.rotate(45.0f, center_x, center_y);
		canvas.drawPath(path, mPaint); // Draw arc
		canvas.rotate(-45.0f, center_x, center_y);
	}

	/**
	 * Treats the ratio as a percentage, so 25 gives a quarter of the width.
	 */
	public float getLinupX(float ratio) {
		return getActualDimensionsX(ratio) / 100;
	}

	public float getLinupY(float ratio) {
		return getActualDimensionsY(ratio) / 100;
	}

}
