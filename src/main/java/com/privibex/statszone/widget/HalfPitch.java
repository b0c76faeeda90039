/*
 * Lays out and draws the goal end of a pitch. The constructor computes the penalty area, six-yard
 * box, net position and optional logo box once, and render draws them onto a Canvas. The goal line
 * sits at one third of the height (mHeight / 3), with the net image above it and both boxes
 * hanging below it. All sizes come from Pitch's width and height helpers applied to AppUtil
 * ratios.
 */
package com.privibex.statszone.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.privibex.statszone.R;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.AppUtil;

/**
 * Draws one half of the pitch with the goal net above it.
 */
public class HalfPitch extends Pitch {

	public static final int HALF_PITCH = 1;

	// Rectangle for draw Graphics
	private Rect mPitchRectRect;
	private Rect mPitchRectSmall;
	private RectF mNetRect;
	private Bitmap netImg;
	// RectF to define size of the T shirt logo.
	private RectF rectTeamLogo;

	// Constructors
	public HalfPitch(Context context, int mWidth, int mHeight, String teamName,
			int pitchColor, Bitmap optaLogo, Bitmap tShirtLogo) {
		super();
		this.mTeamName = teamName;
		this.mWidth = mWidth;
		this.mHeight = mHeight;
		this.mPaint = getPaint(pitchColor, 2.5f);
		this.netImg = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.pimgpsh_full);
		this.optaLogo = optaLogo;
		this.mTeamLogo = tShirtLogo;
		// getActualDimensionsX/Y multiply by mWidth and mHeight, so the margins must be computed
		// after those fields are assigned.
		this.xm = getActualDimensionsX(AppUtil
				.getRatioX(AppConstants.LEFT_M));
		this.ym = getActualDimensionsY(AppUtil
				.getRatioY(AppConstants.TOP_M));

		// creates all shapes of pitch
		mPitchRectRect = new Rect(Math
				.round(getActualDimensionsX(AppUtil.getRatioX(17.72f))), mHeight/3, Math
				.round(mWidth - getActualDimensionsX(AppUtil.getRatioX(17.72f))), (mHeight/3)+Math
				.round(getActualDimensionsY(AppUtil.getRatioY(95.89f))));
	
		mPitchRectSmall = new Rect(Math
				.round(getActualDimensionsX(AppUtil.getRatioX(95.01f))), mHeight/3, Math
				.round(mWidth - getActualDimensionsX(AppUtil.getRatioX(95.01f))), (mHeight/3)+Math
				.round(getActualDimensionsY(AppUtil.getRatioY(32.71f))));
		// Centres the net horizontally with its bottom edge on the goal line; a 600-wide view and
		// a 200-wide net give left 200 and right 400.
		mNetRect = new RectF(mWidth / 2.0f - (netImg.getWidth() / 2.0f),
				(mHeight / 3.0f) - netImg.getHeight(), mWidth / 2
						+ (netImg.getWidth() / 2.0f), (mHeight / 3));
		// Inits the team logo
		if (mTeamLogo != null) {
			float listHeight = 500.0f;
			float riceHeight = 2.0f;
			// The divisor grows by 0.4 until the scaled logo height is no more than ym. For a
			// 300-high logo and ym 60, the loop stops at 300 / 5.2 ≈ 57.7, with the divisor
			// already at 5.6.
			while (listHeight > ym) {
				listHeight = mTeamLogo.getHeight() / riceHeight;
				riceHeight = (float) (riceHeight + 0.4);
			}
			// Steps back to the divisor that produced listHeight, so the width is scaled by the
			// same factor and the aspect ratio is kept.
			riceHeight = (float) (riceHeight - 0.4);
			float listWidth = mTeamLogo.getWidth() / riceHeight;		
			// Right-aligns the logo against the xm margin, with its top at 1.9 × ym.
			rectTeamLogo = new RectF((int) (mWidth - xm - listWidth), (int) ym * 1.9f, (int) (mWidth - xm), (int) (ym * 1.9f) + listHeight);
		}

	}

	/**
	 * Reads the array as alternating x, y values; the extra i++ makes each pass consume one pair,
	 * scaling x by width and y by height.
	 */
	public float[] resetPixelForHalfPitch(Float[] lines) {
		float[] XYlines = new float[lines.length];
		for (int i = 0; i < lines.length; i++) {
			XYlines[i] = Math.round(getActualDimensionsX(AppUtil.getRatioX(lines[i])));
			i++;
			XYlines[i] = Math.round(getActualDimensionsY(AppUtil.getRatioY(lines[i])));
		}

		return XYlines;
	}

	public void render(Canvas canvas) {
		// Draws the goal net
		canvas.drawBitmap(netImg, null, mNetRect, mPaint);
		// Draws goal line and penalty area rectangle
		canvas.drawLine(0, mHeight/3, mWidth, mHeight/3, mPaint);
		canvas.drawRect(mPitchRectRect, mPaint);

		// Draws small box rectangle
		canvas.drawRect(mPitchRectSmall, mPaint);

		// Draws penalty spot and penalty shape
		canvas.drawCircle(mWidth / 2,
				Math.round(getActualDimensionsY(AppUtil.getRatioY(138.208f))),
				4, mPaint);
		// Pitch.arc rotates the canvas by 45°, so a start of -4 with a sweep of 98 covers 41° to
		// 139°. That arc is centred on straight down from the penalty spot.
		arc(canvas, mPaint, mWidth / 2,
				Math.round(getActualDimensionsY(AppUtil.getRatioY(138.208f))), -4,
				98, Math.round(getActualDimensionsX(AppUtil.getRatioX(53f))));

		// Draws the opta logo
		canvas.drawBitmap(optaLogo, xm, (mHeight / 3)	- ym, mPaint);

		// Draws the T shirt logo
		if (mTeamLogo != null) {
			canvas.drawBitmap(mTeamLogo, null, rectTeamLogo, mPaint);
		}
	}

	/**
	 * Returns the y of the goal line, where the boxes start.
	 */
	public float getTopMargin() {
		return (mHeight / 3);
	}

}
