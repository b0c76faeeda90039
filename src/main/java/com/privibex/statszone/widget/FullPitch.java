package com.privibex.statszone.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.AppUtil;

/**
 * Draws a full-size pitch with both penalty areas and goals.
 */
public class FullPitch extends Pitch {

	public static final int FULL_PITCH = 0;

	// Rectangle for draw Graphics
	private Rect mPitchRectRect;
	private Rect mLeftBigRectRect;
	private Rect mLeftSmallRectRect;
	private Rect mRightBigRectRect;
	private Rect mRightSmallRectRect;
	private Rect mLeftGoalRectRect, mRightGoalRectRect;

	// To set reference width for creating pitch.
	private float refrenceWidth;
	// To set reference height for creating pitch.
	private float referenceHeight;
	// Center point of small circle.
	private float leftSmallCircleCenterX;
	private float leftSmallCircleCenterY;
	private float rightSmallCircleCenterX;
	private float rightSmallCircleCenterY;
	// RectF to define size of the T shirt logo.
	private RectF rectTeamLogo;

	// Constructors
	public FullPitch(int mWidth, int mHeight, String teamName, int pitchColor,
			Bitmap optaLogo, Bitmap tShirtLogo) {
		super();
		this.mTeamName = teamName;
		this.mWidth = mWidth;
		this.mHeight = mHeight;
		this.mPaint = getPaint(pitchColor, 2.5f);
		this.optaLogo = optaLogo;
		this.mTeamLogo = tShirtLogo;
		// xm and ym must be set first: pitchWidth and pitchHeight use them, and every
		// getActualPitchDimensions call below returns 0 until those two are set.
		this.xm = getActualDimensionsX(AppUtil
				.getRatioX(AppConstants.LEFT_M));
		this.ym = getActualDimensionsY(AppUtil
				.getRatioY(AppConstants.TOP_M));

		// Add margin to real pitch
		this.pitchWidth = mWidth - (2 * xm);
		this.pitchHeight = mHeight - (2 * ym);

		// Right and bottom edges of the playing area, which spans xm to mWidth - xm and ym to
		// mHeight - ym.
		refrenceWidth = mWidth - xm;
		referenceHeight = mHeight - ym;

		// Center point of small circle.
		leftSmallCircleCenterX = getActualPitchDimensionsX(0.115f) + xm;
		leftSmallCircleCenterY = getActualPitchDimensionsY(0.5f) + ym;
		rightSmallCircleCenterX = getActualPitchDimensionsX(0.885f) + xm;
		rightSmallCircleCenterY = getActualPitchDimensionsY(0.5f) + ym;

		// Init the T shirt Logo
		if (mTeamLogo != null) {
			float listHeight = 500.0f;
			float riceHeight = 2.0f;
			// Raise the divisor in steps of 0.4 from 2.0 until the logo height over it is at most
			// ym. E.g. height 100, ym 30 gives 50, 41.7, 35.7, 31.25, then 27.8. This ends only if
			// ym > 0 for a logo of non-zero height.
			while (listHeight > ym) {
				listHeight = mTeamLogo.getHeight() / riceHeight;
				riceHeight = (float) (riceHeight + 0.4);
			}
			// Undo the last step so riceHeight is the divisor that gave listHeight. Dividing the
			// width by it keeps the aspect ratio when the loop ran: 100x80 becomes about 27.8x22.2
			// with divisor 3.6.
			riceHeight = (float) (riceHeight - 0.4);
			float listWidth = mTeamLogo.getWidth() / riceHeight;
			rectTeamLogo = new RectF((int) xm, (int) xm / 3, (int) xm
					+ listWidth, (int) (xm / 3) + listHeight);
		}
		createPitch();
	}

	/**
	 * lines holds x, y ratios of the playing area in turn, 0 to 1, mapped to canvas pixels with
	 * the margin added. The length must be even and no element null, or the loop throws.
	 */
	public float[] resetPixelForFullPitch(Float[] lines) {
		float[] XYlines = new float[lines.length];
		for (int i = 0; i < lines.length; i++) {
			XYlines[i] = getFromPitchX(lines[i]);
			// Move to the y of the pair, so i advances by 2 on each pass.
			i++;
			XYlines[i] = getFromPitchY(lines[i]);
		}
		return XYlines;
	}

	private void createPitch() {
		// calculates all shapes of pitch
		mPitchRectRect = new Rect(Math.round(xm), Math.round(ym),
				Math.round(refrenceWidth), Math.round(referenceHeight));
		mLeftBigRectRect = new Rect(Math.round(xm), Math.round(ym
				+ getActualPitchDimensionsY(0.211f)),
				Math.round(getActualPitchDimensionsX(0.17f) + xm),
				Math.round(getActualPitchDimensionsY(0.789f) + ym));

		mLeftSmallRectRect = new Rect(Math.round(xm), Math.round(ym
				+ getActualPitchDimensionsY(0.368f)),
				Math.round(getActualPitchDimensionsX(0.058f) + xm),
				Math.round(getActualPitchDimensionsY(0.638f) + ym));

		mRightBigRectRect = new Rect(
				Math.round(getActualPitchDimensionsX(0.830f) + xm),
				Math.round(ym + getActualPitchDimensionsY(0.211f)),
				Math.round(refrenceWidth),
				Math.round(getActualPitchDimensionsY(0.789f) + ym));

		mRightSmallRectRect = new Rect(
				Math.round(getActualPitchDimensionsX(0.942f) + xm),
				Math.round(getActualPitchDimensionsY(0.368f) + ym),
				Math.round(refrenceWidth),
				Math.round(getActualPitchDimensionsY(0.638f) + ym));

		// Goals stand in the margin between the canvas edge and the pitch. They are 4 * xm tall
		// and centred on mHeight / 2 (integer division). E.g. mHeight 600, xm 20 gives 260 to 340.
		mLeftGoalRectRect = new Rect(0, Math.round(mHeight / 2 - (2 * xm)),
				Math.round(xm), Math.round(mHeight / 2 + (2 * xm)));

		// Right goal rect
		mRightGoalRectRect = new Rect(Math.round(refrenceWidth),
				Math.round(mHeight / 2 - (2 * xm)), mWidth, Math.round(mHeight
						/ 2 + (2 * xm)));

		// Calculates the Title position
		teamTextNameX = Math.round(xm * 2);
		// Y is the text baseline, 2 * xm below the top line.
		teamTextNameY = Math.round(ym + (xm * 2));
	}

	public void render(Canvas canvas) {
		// Draws pitch rectangle
		canvas.drawRect(mPitchRectRect, mPaint);
		// Draws left big margin rectangle
		canvas.drawRect(mLeftBigRectRect, mPaint);
		// Draws left small margin rectangle
		canvas.drawRect(mLeftSmallRectRect, mPaint);
		// Draws left penalty shape
		arc(canvas, mPaint, leftSmallCircleCenterX, leftSmallCircleCenterY,
				-102, 114, getActualPitchDimensionsX(0.1f));	
		canvas.drawCircle(leftSmallCircleCenterX, leftSmallCircleCenterY,
				getActualPitchDimensionsX(0.005f), mPaint);
		// Draws left goal rectangle
		canvas.drawRect(mLeftGoalRectRect, mPaint);
		// Draws right big margin rectangle
		canvas.drawRect(mRightBigRectRect, mPaint);
		// Draws right small margin rectangle
		canvas.drawRect(mRightSmallRectRect, mPaint);
		// Draws right goal rectangle
		canvas.drawRect(mRightGoalRectRect, mPaint);
		// Draw right centered area
	
		canvas.drawCircle(rightSmallCircleCenterX, rightSmallCircleCenterY,
				getActualPitchDimensionsX(0.005f), mPaint);
				// arc() adds 45 degrees, so start 78 with sweep 114 spans 123 to 237, centred on
				// 180 and facing the halfway line. The left arc's -102 spans -57 to 57, centred on
				// 0.
				arc(canvas, mPaint, rightSmallCircleCenterX,
						rightSmallCircleCenterY, 78, 114,
						getActualPitchDimensionsX(0.1f));		

		// Draws center point
		canvas.drawCircle(mWidth / 2, mHeight / 2,
				getActualPitchDimensionsX(0.005f), mPaint);
		// Draws center line
		canvas.drawLine(mWidth / 2, ym, mWidth / 2, mHeight - ym, mPaint);
		// Draws center circle
		canvas.drawCircle(mWidth / 2, mHeight / 2,
				getActualPitchDimensionsX(0.1f), mPaint);
		// Draws the team name
		Paint title = getTextPaint();
		// getTextPaint() is white by default; the name takes the line colour instead.
		title.setColor(mPaint.getColor());
		canvas.drawText(mTeamName + " >", teamTextNameX, teamTextNameY, title);

		// Draws the opta logo
		canvas.drawBitmap(optaLogo, xm, mHeight - optaLogo.getHeight() - (xm / 2), mPaint);
	
		// Draws the T shirt logo
		if (mTeamLogo != null) {
			// Only the team logo may be null; optaLogo is drawn above with no check. A null source
			// rect scales the whole bitmap into rectTeamLogo.
			canvas.drawBitmap(mTeamLogo, null, rectTeamLogo, mPaint);
		}
	}	

	/**
	 * The y where the playing area starts.
	 */
	public float getTopMargin() {
		return ym;
	}

}
