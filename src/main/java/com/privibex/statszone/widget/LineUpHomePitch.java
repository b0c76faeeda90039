package com.privibex.statszone.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.AppUtil;

/**
 * Class for Pitch bases on home team Event(Lineups)
 */
public class LineUpHomePitch extends Pitch {

	public static final int HOME_PITCH = 2;

	// Rectangle for draw Graphics
	private Rect mLeftBigRectRect;
	private Rect mPitchRectSmall;
	// RectF to define size of the T shirt logo.
	private RectF rectTeamLogo;

	// Constructors

	public LineUpHomePitch(int mWidth, int mHeight, String teamName,
			int pitchColor, Bitmap optaLogo, Bitmap tShirtLogo) {
		super();
		this.mTeamName = teamName;
		this.mWidth = mWidth;
		this.mHeight = mHeight;
		this.mPaint = getPaint(pitchColor, 2.5f);
		this.optaLogo = optaLogo;
		this.mTeamLogo = tShirtLogo;
		this.xm = getActualDimensionsX(AppUtil
				.getRatioX(AppConstants.LEFT_M));
		this.ym = getActualDimensionsY(AppUtil
				.getRatioY(AppConstants.TOP_M));

		// Calculate all shapes of pitch
		createPitch();

	}

	/**
	 * Mirror of the away layout: the goal is at the top, and both boxes hang from y = xm. The big
	 * box spans mWidth/4 + xm to 3*mWidth/4 - xm, and the small box ym either side of the centre.
	 * The logo loop ends only if ym > 0; the logo sits top-left, 2 * xm in.
	 */
	private void createPitch() {

		
		  //creates all shapes of pitch
		  mLeftBigRectRect = new Rect(Math.round((mWidth / 2) / 2 + xm),  Math.round(xm), Math.round((mWidth / 2) / 2 - xm) + Math.round(mWidth / 2), Math.round(xm) + Math.round(getActualDimensionsY(AppUtil.getRatioY(68.89f))));		  
		  mPitchRectSmall = new Rect(Math.round(mWidth / 2 - ym), Math.round(xm), Math.round(mWidth / 2 + ym), Math.round(xm) + Math.round(getActualDimensionsY(AppUtil.getRatioY(20.71f))));
		 // Inits the team logo
		 
		 if (mTeamLogo != null) { float listHeight = 500.0f; float riceHeight =
				  2.0f; while (listHeight > ym) { listHeight = mTeamLogo.getHeight() /
				  riceHeight; riceHeight = (float) (riceHeight + 0.4); } riceHeight =
				  (float) (riceHeight - 0.4); float listWidth = mTeamLogo.getWidth() /
				  riceHeight; rectTeamLogo = new RectF((int) (xm*2), (int) xm*2, (int)
				  (xm*2) + listWidth, (int) (xm*2) + listHeight);
		 
		 }

	}

	/**
	 * The centre circle is centred on the bottom edge, so only its upper half shows. The arc's
	 * start -4 and sweep 98, turned 45 degrees, span 41 to 139 and face down, away from the top
	 * goal.
	 */
	@Override
	public void render(Canvas canvas) {
		// Draws pitch rectangle
		canvas.drawLine(xm, xm, mWidth - xm, xm, mPaint);
		 // The halfway line is drawn one pixel above the bottom edge rather than on it, keeping
		 // more of the centred stroke visible.
		 canvas.drawLine(xm, mHeight - 1, mWidth - xm, mHeight - 1, mPaint);
		// Draws left big margin rectangle
		canvas.drawRect(mLeftBigRectRect, mPaint);

		// Draws left small margin rectangle
		canvas.drawRect(mPitchRectSmall, mPaint);

		// Draw border of rectangle
		canvas.drawLine(xm, xm, xm, mHeight, mPaint);
		// Sidelines reach the bottom edge to meet the halfway line.
		canvas.drawLine(mWidth - xm, xm, mWidth - xm, mHeight, mPaint);

		// Draws center circle
		canvas.drawCircle(mWidth / 2, mHeight,
				Math.round(getActualDimensionsX(AppUtil.getRatioX(
						AppConstants.TOP_M * 3))), mPaint);

		// Draws left penalty shape
		arc(canvas, mPaint, mWidth / 2,
				Math.round(ym)
						+ Math.round(getActualDimensionsY(AppUtil.getRatioY(32f))), -4,
				98, Math.round(getActualDimensionsX(AppUtil.getRatioX(28f))));

		// Draws the opta logo
		canvas.drawBitmap(optaLogo, mWidth - optaLogo.getWidth() - (xm*2), (xm*2), mPaint);

		// Draws the T shirt logo
		if (mTeamLogo != null) {
			canvas.drawBitmap(mTeamLogo, null, rectTeamLogo, mPaint);
		}
	}
	
}
