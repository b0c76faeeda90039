/*
 * Draws a football match timeline on a SurfaceView and lets the user pick a minute range on it
 * with two draggable bars. The first draw calls initialStickyBarSetup, which sizes the layout from
 * the view's width and height and turns the header/event map into pixel coordinates for period
 * markers and event icons. Touches move through onTouchEvent: a down picks the nearer bar, a move
 * drags it and rebuilds the range text, and an up either ends a drag or waits 750 ms to count taps
 * before setScrubberPosition snaps the bars. Results go to the ScrubberListener, and the label is
 * copied into ChalkboardState.scrubberTimeText. Each on-screen redraw locks the holder's canvas,
 * calls drawSurfaceView and posts it.
 */
package com.privibex.statszone.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.privibex.model.KeyEventHeaderModel;
import com.privibex.model.KeyEventModel;
import com.privibex.model.MatchModel;
import com.privibex.statszone.R;
import com.privibex.statszone.interfaces.ScrubberListener;
import com.privibex.statszone.utils.AppUtil;
import com.privibex.statszone.utils.ChalkboardState;
import com.privibex.statszone.utils.GoogleAnalyticUtil;
import com.privibex.statszone.utils.LanguageUtility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The rects and layout fields are only created on the first draw, so reset, setScrubberState and
 * onTouchEvent need that draw to have happened first.
 */
public class CustomStickyBarr extends SurfaceView implements
		SurfaceHolder.Callback {
	private Context mContext;
	/**
	 * Decoded once in the constructor; drawSurfaceView and getBitmap only read them.
	 */
	private Bitmap backgroundImg, barImg, subOnImg, subOffImg, yellowCardImg,
			redCardImg, ballImg, ballMissedImg, SecondYellowCardImg;
	private SurfaceHolder mHolder;
	private Paint mPaint, textPaint, mtimePaint, periodPaint;

	/**
	 * leftBarRect and rightBarRect are the two handles. The two color rects are the dark shades
	 * outside the selection. periodRect is the yellow outline between the handles, and it stays
	 * null until a touch or setScrubberState creates it.
	 */
	private RectF rightBarRect, leftBarRect, tempBarRect, leftBarColorRect,
			rightBarColorRect, periodRect;
	/**
	 * During a drag these refer to the same objects as the real rects, so changing them moves the
	 * real bar or shade. They are null when no drag is active.
	 */
	private RectF tempLeftBarColorRect, tempRightBarColorRect;
	private float downX;
	/**
	 * LEFT_MARGIN is the x of minute 0. RIGHT_MARGIN times two is the top and bottom inset of the
	 * bars and marker lines. Both stay 0 until the first draw.
	 */
	public int LEFT_MARGIN;
	public int RIGHT_MARGIN;
	private int halfHeight, homeTextX, homeTextY;
	private ScrubberListener listener;
	private int awayTextX, awayTextY;
	/**
	 * The x of the current match minute, which is the right end of the white line and the drag
	 * limit.
	 */
	private float rightLine;
	/**
	 * Whole minutes under the bar centres, set by updateTime and reset and passed to
	 * scrubberDisable.
	 */
	public int rightBarTime, leftBarTime;
	private boolean isTouch;
	private boolean isMove;
	/**
	 * The range label built by updateTime, copied into srcubberTimer when a gesture ends.
	 */
	public String time = "";
	private boolean isMovable, isMoveLeftBar;
	/**
	 * Counts downs since the last move or the last snap, so the delayed up handler can tell
	 * single, double and triple taps apart.
	 */
	private int clickCounter;
	/**
	 * EventCoordinates does not override equals or hashCode, so each entry is a separate key even
	 * when two events share a position. Insertion order is drawing order.
	 */
	private LinkedHashMap<EventCoordinates, String> events;
	private String mHomeTeamName, mAwayTeamName, srcubberTimer = "";
	/**
	 * The number of pixels per match minute. It is 0 until the first draw.
	 */
	private float eventTime;
	private MatchModel mMatch;
	private LinkedHashMap<KeyEventHeaderModel, ArrayList<KeyEventModel>> matchEvent;
	private int mHomeID;
	/**
	 * Set before setup runs, so setup happens once even though drawSurfaceView is called on every
	 * redraw.
	 */
	private boolean isDisplaySet;
	private float upX;
	/**
	 * Maps each period label to its x. A repeated label overwrites the x but keeps its first place
	 * in the iteration order.
	 */
	private LinkedHashMap<String, Float> eventHeader;

	/**
	 * View sizes aren't known yet here, so the constructor only stores the match data, decodes
	 * bitmaps and builds paints, and leaves the layout to the first draw.
	 */
	public CustomStickyBarr(Context context, ScrubberListener gameActivity,
			MatchModel match,
			LinkedHashMap<KeyEventHeaderModel, ArrayList<KeyEventModel>> event,
			boolean Movable) {
		super(context);
		mContext = context;
		mHolder = getHolder();
		listener = gameActivity;
		// The label starts as the localised "Whole Match" text until a range is chosen.
		srcubberTimer = LanguageUtility.getLanguageSettings()
				.getStringResourceByName(mContext, "Whole Match");
		mMatch = match;
		mHomeTeamName = match.home_team_shortname;
		mAwayTeamName = match.away_team_shortname;
		isMovable = Movable;
		mHomeID = match.home_team_id;
		this.matchEvent = event;
		initiliseImage(context);
		mPaint = getPaint(Color.WHITE);
		// Translucent black, used to dim the timeline outside the selected range.
		mtimePaint = getPaint(Color.parseColor("#CC000000"));
		mtimePaint.setStyle(Paint.Style.FILL);
		periodPaint = getPaint(Color.YELLOW);
		events = new LinkedHashMap<CustomStickyBarr.EventCoordinates, String>();
		eventHeader = new LinkedHashMap<String, Float>();
		mHolder.addCallback(this);

	}

	/**
	 * When false, onTouchEvent returns false and the scrubber ignores touches.
	 */
	public void setMoveableState(boolean state) {
		isMovable = state;
	}

	/**
	 * Returns 0 before the first draw has run setup.
	 */
	public float getEventTime() {
		return eventTime;
	}

	private void initiliseImage(Context context) {
		System.gc();
		backgroundImg = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.background);
		barImg = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.bar);
		subOffImg = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.sub_off);
		subOnImg = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.sub_on);
		yellowCardImg = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.yellow_card);
		redCardImg = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.red_card);
		SecondYellowCardImg = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.red_card);
		ballImg = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.dummy);
		ballMissedImg = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.missed_p);
	}

	/**
	 * Needs a non-zero width and height, which is why drawSurfaceView calls it rather than the
	 * constructor. Margins and text size scale with the width through AppUtil.getRatioX.
	 */
	private void initialStickyBarSetup() {
		textPaint = getTextPaint();
		LEFT_MARGIN = Math.round(getWidth() * AppUtil.getRatioX(30));
		RIGHT_MARGIN = Math.round(getWidth() * AppUtil.getRatioX(9));
		halfHeight = getHeight() / 2;
		// Each team name is centred in the left margin and then shifted further left by a
		// width-scaled amount.
		homeTextX = LEFT_MARGIN / 2 * 1 - getTextWidth(mHomeTeamName, textPaint)
				/ 2
				- Math.round(getWidth() * AppUtil.getRatioX(3));
		// Example: with a height of 200, halfHeight is 100, so the home name sits at y 70 and the
		// away name at y 130.
		homeTextY = halfHeight / 2 + halfHeight / 5;
		awayTextX = LEFT_MARGIN / 2 * 1 - getTextWidth(mAwayTeamName, textPaint)
				/ 2
				- Math.round(getWidth() * AppUtil.getRatioX(3));
		awayTextY = halfHeight + halfHeight / 2 - halfHeight / 5;
		int matchEndTime = mMatch.current_min;
		// Pixels per minute is computed as a float. Width 1080 and LEFT_MARGIN 100 over 45
		// minutes gives 980 / 45 = 21.78. A current_min of 0 divides by 1 instead.
		eventTime = (getWidth() - LEFT_MARGIN) / (float) Math.max(matchEndTime, 1);
		// The timeline ends where the current minute falls.
		rightLine = LEFT_MARGIN + matchEndTime * eventTime;
		// The handle spans from one bar width left of LEFT_MARGIN to half a bar width right of it,
		// and runs between the vertical insets.
		leftBarRect = new RectF(LEFT_MARGIN - barImg.getWidth(),
				this.RIGHT_MARGIN * 2, LEFT_MARGIN + barImg.getWidth() / 2,
				getHeight() - this.RIGHT_MARGIN * 2);
		rightBarRect = new RectF(LEFT_MARGIN + matchEndTime * eventTime
				- barImg.getWidth(), this.RIGHT_MARGIN * 2, LEFT_MARGIN
				+ matchEndTime * eventTime + barImg.getWidth() / 2,
				getHeight() - this.RIGHT_MARGIN * 2);
		leftBarColorRect = new RectF(LEFT_MARGIN, this.RIGHT_MARGIN * 2,
				LEFT_MARGIN - barImg.getWidth(), getHeight() - RIGHT_MARGIN * 2);
		// The right shade starts with zero width, so nothing is dimmed until a bar moves inward.
		rightBarColorRect = new RectF(LEFT_MARGIN + matchEndTime * eventTime,
				this.RIGHT_MARGIN * 2,
				LEFT_MARGIN + matchEndTime * eventTime, getHeight()
						- RIGHT_MARGIN * 2);
		@SuppressWarnings("rawtypes")
		Iterator iter = matchEvent.entrySet().iterator();
		while (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			Map.Entry<KeyEventHeaderModel, ArrayList<KeyEventModel>> entry = (Map.Entry<KeyEventHeaderModel, ArrayList<KeyEventModel>>) iter
					.next();
			KeyEventHeaderModel keyEventHeaderModel = entry.getKey();
			ArrayList<KeyEventModel> eventModels = entry.getValue();
			// The status is renamed in the model object itself, so the drawing code and the
			// interval lookups only ever see "KO".
			if(keyEventHeaderModel.getStatus().equalsIgnoreCase("KICKOFF"))
			{
				keyEventHeaderModel.setStatus("KO");	
			}
			EventCoordinates headerCoordinates = new EventCoordinates();
			
			// Header labels go near the top. Their x is the header minute converted to pixels.
			headerCoordinates.SetY(RIGHT_MARGIN + getTextWidth("KO", textPaint)
					/ 3);
			headerCoordinates.setX(LEFT_MARGIN + keyEventHeaderModel.getTime()
					* eventTime);
			eventHeader.put(keyEventHeaderModel.getStatus(), LEFT_MARGIN
					+ keyEventHeaderModel.getTime() * eventTime);
			events.put(headerCoordinates, keyEventHeaderModel.getStatus());
			// The FTET header is still added above, but its events and all later headers are
			// skipped.
			if (keyEventHeaderModel.getStatus().equalsIgnoreCase("FTET")) {
				break;
			}

			Iterator<KeyEventModel> iter1 = eventModels.iterator();
			while (iter1.hasNext()) {
				KeyEventModel eventModel = (KeyEventModel) iter1.next();
				EventCoordinates eventCoordinates = new EventCoordinates();
				eventCoordinates
						.setX(LEFT_MARGIN + eventModel.getMin() * eventTime);

				// Home events sit around halfHeight/2 and away events around 1.25 × halfHeight.
				// For example, halfHeight 100 gives base y values of 50 and 125, adjusted per icon
				// type.
				if (eventModel.getTeamID() == mHomeID) {

					// sub_off is placed below the row's baseline and sub_on above it, so a
					// substitution pair at the same minute does not overlap.
					if (eventModel.getType().equalsIgnoreCase("sub_off")) {
						eventCoordinates.SetY(halfHeight / 2 + subOnImg.getHeight()
								/ 3.5f);
					} else if (eventModel.getType().equalsIgnoreCase("sub_on")) {
						eventCoordinates.SetY(halfHeight / 2 - subOffImg.getHeight()
								/ 3.5f);
					} else if (eventModel.getType().equalsIgnoreCase("goal")
							|| eventModel.getType().equalsIgnoreCase("penalty")) {
						eventCoordinates.SetY(halfHeight / 2 - ballImg.getHeight()
								/ 5);
					} else {
						eventCoordinates.SetY(halfHeight / 2);
					}
				} else {

					if (eventModel.getType().equalsIgnoreCase("sub_off")) {
						eventCoordinates.SetY(halfHeight + ((halfHeight / 4))
								+ subOffImg.getHeight() / 3.5f);
					} else if (eventModel.getType().equalsIgnoreCase("sub_on")) {
						eventCoordinates.SetY(halfHeight + ((halfHeight / 4))
								- subOffImg.getHeight() / 3.5f);
					} else if (eventModel.getType().equalsIgnoreCase("goal")
							|| eventModel.getType().equalsIgnoreCase("penalty")) {
						eventCoordinates.SetY(halfHeight + ((halfHeight / 2) / 2)
								- ballImg.getHeight() / 5);
					} else if (eventModel.getType().equalsIgnoreCase(
							"yellow_card")
							|| eventModel.getType().equalsIgnoreCase(
									"second_yellow_card")
							|| eventModel.getType().equalsIgnoreCase("red_card")) {
						eventCoordinates.SetY(halfHeight + ((halfHeight / 2) / 2)
								- ballImg.getHeight() / 2);
					} else {

						eventCoordinates.SetY(halfHeight + ((halfHeight / 2) / 2));
					}
				}

				// Only the type string is stored. getBitmap picks the icon at draw time, and types
				// it does not know are not drawn.
				events.put(eventCoordinates, eventModel.getType());

			}
		}

	}

	/**
	 * Renders the current state into an offscreen bitmap, which also runs setup if nothing has
	 * been drawn yet. Bitmap.createBitmap throws if the view still has zero width or height.
	 */
	public Bitmap getCanvasBitmap() {
		Bitmap myCanvasBitmap = Bitmap.createBitmap(getWidth(),
				getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(myCanvasBitmap);
		drawSurfaceView(canvas);
		return myCanvasBitmap;

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		synchronized (holder) {
			// This first surface draw is normally where initialStickyBarSetup runs.
			Canvas canvas = mHolder.lockCanvas();
			drawSurfaceView(canvas);
			mHolder.unlockCanvasAndPost(canvas);
		}

	}

	/**
	 * The text size is a share of the view width, so this paint can only be built once the view
	 * has been measured. The font is loaded from assets on each call.
	 */
	private Paint getTextPaint() {
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(getWidth() * AppUtil.getRatioX(10));
		textPaint.setStrokeWidth(2);
		Typeface type = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/TitilliumWeb-SemiBold.ttf");
		textPaint.setTypeface(type);
		return textPaint;
	}

	/**
	 * The draw order sets the layers: black fill, centre line, team names, markers and icons, then
	 * the shades, the period outline, the two handles and finally the label, so the handles always
	 * cover the icons.
	 */
	private void drawSurfaceView(Canvas canvas) {
		if (canvas != null) {
			if (!isDisplaySet) {
				isDisplaySet = true;
				initialStickyBarSetup();
			}

			// The surface keeps its old pixels, so it is cleared to black before each frame.
			canvas.drawRGB(0, 0, 0);

			canvas.drawLine(LEFT_MARGIN, halfHeight, rightLine, halfHeight,
					mPaint);

			canvas.drawText(mHomeTeamName, homeTextX, homeTextY, textPaint);
			canvas.drawText(mAwayTeamName, awayTextX, awayTextY, textPaint);
			@SuppressWarnings("rawtypes")
			Iterator eventIterator = events.entrySet().iterator();
			while (eventIterator.hasNext()) {
				Map.Entry<EventCoordinates, String> eventData = (Map.Entry<EventCoordinates, String>) eventIterator
						.next();
				String eventType = eventData.getValue();
				// Period markers draw their label centred on x and a vertical line between the bar
				// insets.
				if (eventType.equalsIgnoreCase("KO")
						|| eventType.equalsIgnoreCase("HT")
						|| eventType.equalsIgnoreCase("FT")
						|| eventType.equalsIgnoreCase("HTET")
						|| eventType.equalsIgnoreCase("FTET")) {

					canvas.drawText(
							eventType,
							eventData.getKey().getX()
									- getTextWidth(eventType, textPaint) / 2,
							eventData.getKey().getY(), textPaint);
					canvas.drawLine(eventData.getKey().getX(), this.RIGHT_MARGIN * 2, eventData.getKey().getX(), getHeight() - this.RIGHT_MARGIN*2, mPaint);
					// Matches the break in setup: nothing inserted after the FTET marker is drawn.
					if (eventType.equalsIgnoreCase("FTET")) {
						break;
					}
				} else {
					Bitmap bitmap = getBitmap(eventType);
					if (bitmap != null) {
						// Substitution icons are scaled into a box two thirds of their width and
						// half their height, with the top at the stored y.
						if (eventType.equalsIgnoreCase("sub_off")
								|| eventType.equalsIgnoreCase("sub_on")) {
							float l = eventData.getKey().getX()
									- getBitmap(eventType).getWidth() / 3;
							float t = eventData.getKey().getY();
							float r = eventData.getKey().getX()
									+ getBitmap(eventType).getWidth() / 3;
							float b = eventData.getKey().getY()
									+ getBitmap(eventType).getHeight() / 2;
							RectF subRectF = new RectF(l, t, r, b);
							canvas.drawBitmap(getBitmap(eventType), null,
									subRectF, mPaint);
						} else {
							// Other icons are drawn at their natural size, centred on x, with the
							// top edge at the stored y.
							canvas.drawBitmap(
									getBitmap(eventType),
									eventData.getKey().getX()
											- getBitmap(eventType).getWidth()
											/ 2, eventData.getKey().getY(),
									mPaint);
						}
					}
				}
			}
			// Drawn after the icons so that events outside the chosen range are dimmed.
			canvas.drawRect(leftBarColorRect, mtimePaint);
			canvas.drawRect(rightBarColorRect, mtimePaint);
			if(periodRect != null){
				
			canvas.drawRect(periodRect, periodPaint);
			}
			canvas.drawBitmap(barImg, null, leftBarRect, mPaint);
			canvas.drawBitmap(barImg, null, rightBarRect, mPaint);
			// The label is centred horizontally near the bottom edge.
			canvas.drawText(srcubberTimer, getWidth() / 2
					- getTextWidth(srcubberTimer, textPaint) / 2, getHeight()
					- getTextHeight(srcubberTimer, textPaint) / 2, textPaint);

		}

	}

	/**
	 * Matching ignores case. A null result means the event gets no icon. own_goal and penalty
	 * share the goal ball.
	 */
	private Bitmap getBitmap(String eventType) {
		
		if(eventType.equalsIgnoreCase("missed_penalty"))
		{
			return ballMissedImg ;
		}else
			if (eventType.equalsIgnoreCase("sub_off")) {
			return subOffImg;
		} else if (eventType.equalsIgnoreCase("sub_on")) {
			return subOnImg;
		} else if (eventType.equalsIgnoreCase("yellow_card")) {
			return yellowCardImg;
		} else if (eventType.equalsIgnoreCase("red_card")) {
			return redCardImg;
		} else if (eventType.equalsIgnoreCase("second_yellow_card")) {
			return SecondYellowCardImg;
		} else if (eventType.equalsIgnoreCase("goal")
				|| eventType.equalsIgnoreCase("penalty")
				|| eventType.equalsIgnoreCase("own_goal")) {
			return ballImg;
		} else {
			return null;
		}
	}

	/**
	 * bounds.left plus width gives the right edge measured from the drawing origin, not just the
	 * glyph width.
	 */
	public int getTextWidth(String text, Paint paint) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		int width = bounds.left + bounds.width();
		return width;
	}

	/**
	 * Adds the part below the baseline to the full height.
	 */
	public int getTextHeight(String text, Paint paint) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		int height = bounds.bottom + bounds.height();
		return height;
	}

	/**
	 * The stroke style makes periodPaint draw only an outline. The constructor switches mtimePaint
	 * to FILL so the shades are solid.
	 */
	private Paint getPaint(int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextSize(502.0f);
		paint.setStrokeWidth(2);
		return paint;
	}

	/**
	 * The layout is not recomputed here, because isDisplaySet is already true after the first
	 * draw.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		synchronized (holder) {
			Canvas canvas = mHolder.lockCanvas();
			drawSurfaceView(canvas);
			mHolder.unlockCanvasAndPost(canvas);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * Call only when the view will not draw again. Drawing a recycled bitmap throws at the next
	 * redraw.
	 */
	public void recycleImage() {
		backgroundImg.recycle();
		barImg.recycle();
		subOffImg.recycle();
		subOnImg.recycle();
		yellowCardImg.recycle();
		redCardImg.recycle();
		SecondYellowCardImg.recycle();
		ballImg.recycle();
		ballMissedImg.recycle();
		backgroundImg = null;
		backgroundImg = null;
		barImg = null;
		subOffImg = null;
		subOnImg = null;
		yellowCardImg = null;
		redCardImg = null;
		SecondYellowCardImg = null;
	}

	/**
	 * Holds the pixel position of one marker or icon. It uses identity equality, as noted for the
	 * events map.
	 */
	private class EventCoordinates {
		public float x;
		public float y;

		public void setX(float x) {
			this.x = x;
		}

		public void SetY(float y) {
			this.y = y;
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}
	}

	// *****************************************
	//
	// Function to reset the scrubber position
	//
	// //**********************************************
	public void reset(Boolean touch) {
		// Moves the bars back to the full range from minute 0 to current_min, removes the period
		// outline and restores the "Whole Match" label. A null touch argument throws when it is
		// unboxed into isMovable.
		leftBarRect.set(LEFT_MARGIN - barImg.getWidth(), this.RIGHT_MARGIN * 2,
				LEFT_MARGIN + barImg.getWidth() / 2, getHeight()
						- this.RIGHT_MARGIN * 2);
		rightBarRect.set(mMatch.current_min * eventTime - barImg.getWidth()
				+ LEFT_MARGIN, this.RIGHT_MARGIN * 2, mMatch.current_min
				* eventTime + barImg.getWidth() / 2 + LEFT_MARGIN,
				getHeight() - this.RIGHT_MARGIN * 2);
		leftBarTime = 0;
		// The right handle's centre is a quarter bar width left of the current minute's x. For
		// example, a bar width of 40 and eventTime 20 give current_min − 0.5, which Math.round
		// turns back into current_min.
		rightBarTime = Math.round((rightBarRect.centerX() - LEFT_MARGIN)
				/ eventTime);
		leftBarColorRect.set(LEFT_MARGIN, this.RIGHT_MARGIN * 2, LEFT_MARGIN
				- barImg.getWidth(), getHeight() - RIGHT_MARGIN * 2);
		rightBarColorRect.set(mMatch.current_min * eventTime + LEFT_MARGIN,
				this.RIGHT_MARGIN * 2, mMatch.current_min * eventTime
						+ LEFT_MARGIN, getHeight() - RIGHT_MARGIN * 2);
		isMovable = touch;
		srcubberTimer = LanguageUtility.getLanguageSettings()
				.getStringResourceByName(mContext, "Whole Match");
		time = srcubberTimer;
		periodRect = null;
		// Drawing failures are caught and ignored, so the field updates above still stand when the
		// surface cannot be drawn.
		try {
			synchronized (mHolder) {
				Canvas canvas = mHolder.lockCanvas();
				drawSurfaceView(canvas);
				mHolder.unlockCanvasAndPost(canvas);
			}

		} catch (Exception e) {
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false for ACTION_DOWN means Android sends no further events for that gesture
		// to this view.
		if (!isMovable) {
			return false;
		}
		
		
		
		// The first accepted touch creates the outline between the current handles.
		if(periodRect == null)
		 {
			 
		
		periodRect = new RectF(leftBarRect.right+2, this.RIGHT_MARGIN * 2,
				rightBarRect.left, getHeight() - this.RIGHT_MARGIN * 2);
			
		 }
		
		
		String inteval1 = null, inteval2 = null;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Downs are counted here. Only a move or a finished snap sets the count back to 0.
			clickCounter++;

			isMove = false;
			GoogleAnalyticUtil
					.getGoogleAnalytics(mContext)
					.setEvent(
							mContext.getResources().getString(R.string.ga_match_c),
							mContext.getResources().getString(R.string.ga_timelineselected),
							mContext.getResources().getString(R.string.ga_tap));
			
			// The bar whose centre is nearer the finger is chosen, using absolute distance. A tie
			// picks the right bar.
			float leftDifference =event.getX()
					- leftBarRect.centerX();
			float rightDifference = event.getX()
					- rightBarRect.centerX();
			if(leftDifference < 0f)
			{
				leftDifference = leftDifference * -1;
			}
			if(rightDifference < 0f)
			{
				rightDifference = rightDifference * -1;
			}
			if (leftDifference < rightDifference) {
				
					isMoveLeftBar = true;
					// These point to the same objects as the real rects, so the drag below moves
					// the real bar and shade.
					tempBarRect = leftBarRect;
					tempLeftBarColorRect = leftBarColorRect;
				
				}  else  {

				isMoveLeftBar = true;
				tempBarRect = rightBarRect;
				tempRightBarColorRect = rightBarColorRect;
			}
			downX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			clickCounter = 0;

			isMove = true;
			// If the dragged left bar passes the right one, or the reverse, the drag switches to
			// the other bar so the shades keep following the outer edges.
			if (leftBarRect.right > rightBarRect.right
					&& tempLeftBarColorRect != null) {
				tempBarRect = rightBarRect;
				tempRightBarColorRect = rightBarColorRect;
				tempLeftBarColorRect = null;

			} else if (rightBarRect.left < leftBarRect.left
					&& tempRightBarColorRect != null) {
				tempBarRect = leftBarRect;
				tempLeftBarColorRect = leftBarColorRect;
				tempRightBarColorRect = null;
			}

			// Dragging only moves a bar while the finger is between one bar width left of minute 0
			// and the current minute. Outside that span, the else branch reports the last range
			// instead.
			if (isMoveLeftBar && event.getX() >= LEFT_MARGIN - barImg.getWidth()
					&& event.getX() < rightLine) {

				// The bar's left edge is placed at the finger's x.
				tempBarRect.offsetTo(event.getX(), tempBarRect.top);
				Iterator eventHeaderInterval = eventHeader.entrySet()
						.iterator();
				// The headers are in timeline order, so each interval ends up as the last header
				// whose x lies left of that bar's centre. It stays null when no header qualifies.
				while (eventHeaderInterval.hasNext()) {
					Map.Entry<String, Float> eventHeader = (Map.Entry<String, Float>) eventHeaderInterval
							.next();
					if (leftBarRect.centerX() > eventHeader.getValue()) {
						inteval1 = eventHeader.getKey();

					}
					if (rightBarRect.centerX() > eventHeader.getValue()) {
						inteval2 = eventHeader.getKey();
					}

				}

				updateTime(inteval1, inteval2);
				listener.scrubberEnable(time);
				if (tempLeftBarColorRect != null) {
					tempLeftBarColorRect.right = tempBarRect.left;
				}
				if (tempRightBarColorRect != null) {
					tempRightBarColorRect.left = tempBarRect.right;
				}

				// RectF.intersect also shrinks tempLeftBarColorRect to the overlap when it returns
				// true, so both shade edges are reset from the bars.
				if (tempLeftBarColorRect != null
						&& tempRightBarColorRect != null
						&& tempLeftBarColorRect
								.intersect(tempRightBarColorRect)) {
					tempLeftBarColorRect.right = leftBarRect.left;
					tempRightBarColorRect.left = rightBarRect.right;
				}
				 // The outline fills the space between the handles, with a 2-pixel gap on each
				 // side.
				 periodRect.left = leftBarRect.right+2;
				 periodRect.right = rightBarRect.left-2;

			}
			else{
				
				GoogleAnalyticUtil
				.getGoogleAnalytics(mContext)
				.setEvent(
						mContext.getResources().getString(R.string.ga_match_c),
						mContext.getResources().getString(R.string.ga_timelineselected),
						mContext.getResources().getString(R.string.ga_pinch));
				// Outside the drag span, the listener gets the range from the last update.
				listener.scrubberDisable(leftBarTime, rightBarTime);
			}
			try {
				synchronized (mHolder) {
					Canvas canvas = mHolder.lockCanvas();
					drawSurfaceView(canvas);
					mHolder.unlockCanvasAndPost(canvas);
				}

			} catch (Exception e) {
			}

			break;
		case MotionEvent.ACTION_UP:
			upX = event.getX();

			// isTouch blocks a second up from scheduling another handler while a delayed one is
			// still pending.
			if (!isTouch) {
				isTouch = true;
				// A drag is finished at once. The move already set clickCounter to 0, so
				// setScrubberPosition leaves the bars where the drag put them.
				if (isMove) {
					setScrubberPosition(upX, clickCounter);
					isTouch = false;
					clickCounter = 0;
					listener.scrubberEnable(time);
					listener.scrubberDisable(leftBarTime, rightBarTime);
					listener.viewPagerEnable();
					
					
					periodRect.left = leftBarRect.right+2;
					periodRect.right = rightBarRect.left-2;
					srcubberTimer = time;
					try {
						synchronized (mHolder) {
							Canvas canvas = mHolder.lockCanvas();
							drawSurfaceView(canvas);
							mHolder.unlockCanvasAndPost(canvas);
						}

					} catch (Exception e) {
					}

				} else {
					// wait so that further taps can be counted before the bars are placed
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							// After the 750 ms wait, clickCounter holds every down in that window,
							// and its value (1, 2 or 3 taps) decides how setScrubberPosition snaps
							// the bars.
							setScrubberPosition(upX, clickCounter);
							isTouch = false;
							clickCounter = 0;
							listener.scrubberEnable(time);
							listener.scrubberDisable(leftBarTime,
									rightBarTime);
							listener.viewPagerEnable();
							
							// periodRect can be null here if reset ran during the wait.
							if(periodRect != null)
							{
								
							periodRect.left = leftBarRect.right+2;
							periodRect.right = rightBarRect.left-2;
							}
							srcubberTimer = time;
							try {
								synchronized (mHolder) {
									Canvas canvas = mHolder
											.lockCanvas();
									drawSurfaceView(canvas);
									mHolder.unlockCanvasAndPost(canvas);
								}

							} catch (Exception e) {
							}
						}
					}, 750L);

				}

			}
			// Drops the drag references, so the next down chooses a bar afresh.
			if (tempBarRect != null) {
				isMoveLeftBar = false;
				tempBarRect = null;
				tempLeftBarColorRect = null;
				tempRightBarColorRect = null;
			}
			// While a tap is still waiting for its handler, this is the previous range label.
			srcubberTimer = time;
			break;
		}
		// Stored globally so that setScrubberState can show the same label again later.
		ChalkboardState.scrubberTimeText = srcubberTimer;

		return true;
	}

	/**
	 * Acts only on a tap that did not move (upX exactly equal to downX) and lies right of minute
	 * 0. It finds the period interval around the tap: from the previous header's x, or
	 * LEFT_MARGIN, to the first header x past the tap. A tap beyond the last header changes
	 * nothing.
	 */
	protected void setScrubberPosition(float upX, int clickCounter) {
		if (clickCounter >= 1 && upX > LEFT_MARGIN && upX == downX) {
			float left = LEFT_MARGIN, right;
			String text1 = null ,text2;

			Iterator interval = eventHeader.entrySet().iterator();
			while (interval.hasNext()) {
				Map.Entry<String, Float> eventHead = (Map.Entry<String, Float>) interval
						.next();

				if (upX < (right = eventHead.getValue())) {
					text2 = eventHead.getKey();
					// ditance is a quarter of the interval width. For example, headers at x 100
					// and 580 give 120, so a double tap selects about 120 pixels on each side of
					// the tap and a triple tap about 60.
					float ditance = (right - left) / 4;
					// Any count other than 2 or 3, including 1 and counts above 3, falls to the
					// single-tap branch.
					if (clickCounter == 3) {
						GoogleAnalyticUtil
								.getGoogleAnalytics(mContext)
								.setEvent(
										mContext.getResources().getString(
												R.string.ga_match_c),
										mContext.getResources().getString(
												R.string.ga_timelineselected),
										mContext.getResources().getString(
												R.string.ga_tripletap));
						// Windows that reach past minute 0 or the interval end are clamped to the
						// interval edges.
						if ((downX - ditance / 2) < LEFT_MARGIN) {
							leftBarRect.offsetTo(left - barImg.getWidth() / 2,
									leftBarRect.top);
						} else {
							leftBarRect.offsetTo(downX - ditance / 2
									- barImg.getWidth() / 2, leftBarRect.top);
						}
						if ((downX + ditance / 2) > rightLine) {
							rightBarRect.offsetTo(right - ballImg.getWidth()
									/ 2, rightBarRect.top);
						} else {
							rightBarRect.offsetTo(downX + ditance / 2
									- ballImg.getWidth() / 2, rightBarRect.top);
						}
						leftBarColorRect.right = leftBarRect.left;
						rightBarColorRect.left = rightBarRect.right;

					} else if (clickCounter == 2) {
						GoogleAnalyticUtil
								.getGoogleAnalytics(mContext)
								.setEvent(
										mContext.getResources().getString(
												R.string.ga_match_c),
										mContext.getResources().getString(
												R.string.ga_timelineselected),
										mContext.getResources().getString(
												R.string.ga_doubletap));
						if ((downX - ditance) < LEFT_MARGIN) {
							leftBarRect.offsetTo(left - barImg.getWidth() / 2,
									leftBarRect.top);
						} else {
							leftBarRect.offsetTo(downX - ditance
									- barImg.getWidth() / 2, leftBarRect.top);
						}
						if ((downX + ditance) > rightLine) {
							rightBarRect.offsetTo(rightLine
									- ballImg.getWidth() / 2, rightBarRect.top);
						} else {
							rightBarRect.offsetTo(downX + ditance
									- ballImg.getWidth() / 2, rightBarRect.top);
						}
						leftBarColorRect.right = leftBarRect.left;
						rightBarColorRect.left = rightBarRect.right;
					} else {
						GoogleAnalyticUtil
								.getGoogleAnalytics(mContext)
								.setEvent(
										mContext.getResources().getString(
												R.string.ga_match_c),
										mContext.getResources().getString(
												R.string.ga_timelineselected),
										mContext.getResources().getString(
												R.string.ga_tap));
						// A single tap selects the whole period interval around the tap.
						leftBarRect.offsetTo(left - barImg.getWidth(),
								leftBarRect.top);
						rightBarRect.offsetTo(
								right - ballImg.getWidth() / 2, rightBarRect.top);
						leftBarColorRect.right = leftBarRect.left;
						rightBarColorRect.left = rightBarRect.right;
					}
					// text1 is the header before the tap and text2 the header after it. Both then
					// become the period names in the label.
					updateTime(text1, text2);
					break;
				} else {
					left = eventHead.getValue();
					text1 = eventHead.getKey();
				}
			}

		}

	}

	/**
	 * Converts the bar centres back to minutes and clamps only the left value at 0. For example,
	 * with the left bar at 10, the right bar at 30 and both in the first half, the label becomes
	 * "10 - 30 <minutes> (<First half>)". When the halves differ it becomes "(<half1> <to>
	 * <half2>)".
	 */
	private void updateTime(String text1, String text2) {
		leftBarTime = Math.round((leftBarRect.centerX() - LEFT_MARGIN)
				/ eventTime);
		if (leftBarTime < 0)
			leftBarTime = 0;
		rightBarTime = Math.round((rightBarRect.centerX() - LEFT_MARGIN)
				/ eventTime);
		String halfText1 = getIntervalTextOfMatch(text1), halfText2 = getIntervalTextOfMatch(text2);
		if (halfText1.equalsIgnoreCase(halfText2)) {
			time = leftBarTime
					+ " - "
					+ rightBarTime
					+ " "
					+ LanguageUtility.getLanguageSettings()
							.getStringResourceByName(mContext, "minutes_s")
					+ " (" + halfText1 + ")";
		} else {
			time = leftBarTime
					+ " - "
					+ rightBarTime
					+ " "
					+ LanguageUtility.getLanguageSettings()
							.getStringResourceByName(mContext, "minutes_s")
					+ " ("
					+ halfText1
					+ " "
					+ LanguageUtility.getLanguageSettings()
							.getStringResourceByName(mContext, "to") + " "
					+ halfText2 + ")";
		}
	}

	/**
	 * Maps the header that comes before a bar to the period it starts: KO gives the first half, HT
	 * the second half, and so on. A null input counts as the first half. Any other label gives
	 * null.
	 */
	private String getIntervalTextOfMatch(String halfPeriod) {
		String text = null;
		if (halfPeriod == null || halfPeriod.equalsIgnoreCase("KO")) {
			text = LanguageUtility.getLanguageSettings()
					.getStringResourceByName(mContext, "First half s");
		} else if (halfPeriod.equalsIgnoreCase("HT")) {
			text = LanguageUtility.getLanguageSettings()
					.getStringResourceByName(mContext, "Second half s");
		} else if (halfPeriod.equalsIgnoreCase("FT")) {
			text = LanguageUtility.getLanguageSettings()
					.getStringResourceByName(mContext, "Full time s");
		} else if (halfPeriod.equalsIgnoreCase("HTET")) {
			text = LanguageUtility.getLanguageSettings()
					.getStringResourceByName(mContext, "Half time-extra time s");
		} else if (halfPeriod.equalsIgnoreCase("FTET")) {
			text = LanguageUtility.getLanguageSettings()
					.getStringResourceByName(mContext, "Full time-extra time s");
		}
		return text;
	}

	/**
	 * Restores a saved range given in minutes. A range of 0 to 0 leaves everything unchanged. The
	 * left bar is centred on startTime, and the right bar's left edge sits one bar width before
	 * endTime.
	 */
	public void setScrubberState(int startTime, int endTime) {
		if (startTime != 0 || endTime != 0) {
			leftBarRect.offsetTo( LEFT_MARGIN + eventTime * startTime
					- barImg.getWidth() / 2, leftBarRect.top);
			rightBarRect.offsetTo( LEFT_MARGIN + eventTime * endTime
					- barImg.getWidth(), rightBarRect.top);
			
			leftBarColorRect.right = leftBarRect.left;
			rightBarColorRect.left = rightBarRect.right;
			
			 periodRect = new RectF(leftBarRect.right+2, this.RIGHT_MARGIN * 2,
					rightBarRect.left, getHeight() - this.RIGHT_MARGIN * 2);
			periodRect.left = leftBarRect.right+2;
			periodRect.right = rightBarRect.left-2;
			// Concatenating with "" turns a null ChalkboardState text into the string "null".
			srcubberTimer = ChalkboardState.scrubberTimeText+"";
			synchronized (mHolder) {
				Canvas canvas = mHolder.lockCanvas();
				drawSurfaceView(canvas);
				mHolder.unlockCanvasAndPost(canvas);
			}

		}

	}

	/**
	 * After setup this is the same x as rightLine.
	 */
	public float getLastEventX() {
		return LEFT_MARGIN + mMatch.current_min * eventTime;
	}

	/**
	 * Replaces the label with a single minute mark, for example 67 becomes "67'", and leaves the
	 * bars and the range unchanged.
	 */
	public void upateTime(int min) {
		srcubberTimer = min+"'";
		synchronized (mHolder) {
			Canvas canvas = mHolder.lockCanvas();
			drawSurfaceView(canvas);
			mHolder.unlockCanvasAndPost(canvas);
		}

	}

}
