package com.privibex.statszone.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.AppUtil;

/**
 * Class for Pitch bases on away team Event(Lineups)
 */
public class LineUPAwayPitch extends Pitch {

	public static final int AWAY_PITCH = 3;

	// Rectangle for draw Graphics
	private Rect mLeftBigRectRect;
	private Rect mPitchRectSmall;
	// RectF to define size of the T shirt logo.
	private RectF rectTeamLogo;

	// Constructors

	public LineUPAwayPitch(int mWidth, int mHeight, String teamName,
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
	 * The goal is at the bottom, and both boxes rise from y = mHeight - xm, with xm as the bottom
	 * margin. The big box spans mWidth/4 + xm to 3*mWidth/4 - xm; width 400 and xm 10 give 110 to
	 * 290, centred on 200. The small box reaches ym either side of the centre.
	 */
	private void createPitch() {

		// creates all shapes of pitch

		mLeftBigRectRect = new Rect(Math.round((mWidth / 2) / 2 + xm),  mHeight - (Math.round(xm) + Math.round(getActualDimensionsY(AppUtil.getRatioY(68.89f)))),  Math.round((mWidth / 2) / 2 - xm) + Math.round(mWidth / 2), Math.round(mHeight - (xm)));
		// left small rectangle coordinates
		mPitchRectSmall = new Rect(Math.round(mWidth / 2 - ym), mHeight - Math
		 .round((xm) + Math.round(getActualDimensionsY(AppUtil
		 		.getRatioY(20.71f)))), Math.round(mWidth / 2 + ym),  Math.round((mHeight - xm)));
		 // Inits the team logo
		if (mTeamLogo != null) {
			float listHeight = 500.0f;
			float riceHeight = 2.0f;
			// Keeps the logo at most ym tall; this ends only if ym > 0.
			while (listHeight > ym) {
				listHeight = mTeamLogo.getHeight() / riceHeight;
				riceHeight = (float) (riceHeight + 0.4);
			}
			riceHeight = (float) (riceHeight - 0.4);
			float listWidth = mTeamLogo.getWidth() / riceHeight;
			// Bottom-left, 2 * xm in from the left and bottom edges.
			rectTeamLogo = new RectF((int) (xm*2), mHeight - (xm * 2) - listHeight, (int) (xm*2)
					+ listWidth, mHeight - (xm * 2));
		}

	}

	/**
	 * The centre circle is centred on y = 0, so only its lower half shows. With arc()'s 45-degree
	 * turn, start -87 and sweep -98 run from -42 to -140, so the arc faces up, away from the
	 * bottom goal.
	 */
	@Override
	public void render(Canvas canvas) {
		// Draws left big margin rectangle
		canvas.drawRect(mLeftBigRectRect, mPaint);

		// Draws left small margin rectangle
		canvas.drawRect(mPitchRectSmall, mPaint);

		// Draw border of rectangle
		canvas.drawLine(xm, 1, mWidth - xm, 1, mPaint);
		// Goal line. The top border above is at y = 1, so more of the 2.5 px stroke, which is
		// centred on the line, stays on the canvas.
		canvas.drawLine(xm, mHeight - xm, mWidth - xm, mHeight - xm, mPaint);
		// Sidelines run from the top edge, where the halfway line is, down to the goal line.
		canvas.drawLine(xm, 0, xm, mHeight - xm, mPaint);
		canvas.drawLine(mWidth - xm, 0, mWidth - xm, mHeight - xm, mPaint);
		// Draws center circle

		canvas.drawCircle(mWidth / 2, 0,
				Math.round(getActualDimensionsX(AppUtil.getRatioX(
						AppConstants.TOP_M * 3))), mPaint);

		// Draws left penalty shape
		 arc(canvas, mPaint, mWidth / 2,
		 mHeight
		 - Math.round(ym
		 + getActualDimensionsY(AppUtil.getRatioY(32f))), -87, -98,
		 Math.round(getActualDimensionsX(AppUtil.getRatioX(28f))));

		// Draws the opta logo
		canvas.drawBitmap(optaLogo, mWidth - optaLogo.getWidth() - (xm*2 ),
				mHeight  - (xm*2)
						- optaLogo.getHeight(), mPaint);

		// Draws the T shirt logo
		 if (mTeamLogo != null) {
		 canvas.drawBitmap(mTeamLogo, null, rectTeamLogo, mPaint);
		 }
	}
}
