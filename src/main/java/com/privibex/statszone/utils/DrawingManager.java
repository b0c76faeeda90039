/*
 * Renders an Android View that shows either a football pitch with overlays or a legend of event
 * symbols. On the pitch it draws coloured markers, header text, a footer key and player lineups.
 * The constructor builds the pitch object for the pitch code. Callers then pass data in through
 * setData, drawAllView, setHeader, setFooters and drawLinup, and onDraw paints the layers in a
 * fixed order on each frame. Most markers go through drawView, which picks a shape from the
 * mViewID field. That field and mStrockWidth are shared state that is rewritten while drawing. All
 * sizes come from scaling the view width or height by AppUtil ratios.
 */
package com.privibex.statszone.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import com.privibex.model.LineupsPlayerModel;
import com.privibex.statszone.R;
import com.privibex.statszone.interfaces.ShapeConstant;
import com.privibex.statszone.widget.FullPitch;
import com.privibex.statszone.widget.HalfPitch;
import com.privibex.statszone.widget.LineUPAwayPitch;
import com.privibex.statszone.widget.LineUpHomePitch;
import com.privibex.statszone.widget.Shape;
import com.privibex.statszone.widget.Star;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Extends View so that Android calls onDraw. All the drawing helpers are private and paint
 * straight onto the Canvas passed to onDraw.
 */
public class DrawingManager extends View implements ShapeConstant
{
	/**
	 * Pitch code from the constructor: 0 full, 1 half, 2 home lineup, 3 away lineup. When it
	 * equals AppConstants.KEY, onDraw draws the legend instead.
	 */
	private int										mPitch;
	/**
	 * Shape code read by drawView and drawPitchFooter. setData, setHeadArrow, setDoubleHeadArrow,
	 * drawAllItem, drawfooter and drawKeys all overwrite it, so after a frame it holds whatever
	 * the last writer set.
	 */
	private int										mViewID;
	private Context									mContext;
	private float									mWidth, mHeight;
	/**
	 * Stroke width that getPaint gives to every stroked Paint. drawView reassigns it, so paints
	 * built later in the same frame take the width of the last shape drawn.
	 */
	private float									mStrockWidth;

	//Full Pitch
	private FullPitch								fullPitch;

	//Half Pitch
	private HalfPitch								halfPitch;

	//HomePitch
	private LineUpHomePitch							homePitch;

	//Away Pitch

	private LineUPAwayPitch							awayPitch;

	//for Team
	private HashMap<Integer, Float[]>	mHashMap;
	/**
	 * Shapes from drawAllView; each carries its own type, colour, alpha and coordinates.
	 */
	private ArrayList<Shape>			mItemArray;
	/**
	 * isFooter turns the footer on and mFooter picks its legend; setFooters is the only place that
	 * sets them.
	 */
	private boolean			isFooter;
	private int				mFooter;
	private String 			mPitchHeaderText;
	/**
	 * The first non-null header passed to setHeader, kept so getHeader can still return it after
	 * the header text changes.
	 */
	private String			mOrigionalHeder;
	/**
	 * Badge bitmap decoded in drawLinup; drawLineup draws it behind each jersey number.
	 */
	private Bitmap circleNumber;
	/**
	 * Players to draw; null means there is no lineup layer.
	 */
	private ArrayList<LineupsPlayerModel> lineupArray;
	private AppColors colors;

	/**
	 * Builds only the pitch object named by pitch. Each one gets the pitch colour from resources,
	 * the decoded statzone drawable and the caller's bitmap. w and h are the view size in pixels
	 * and feed every size calculation.
	 */
	public	DrawingManager(Context context, int w, int h, int pitch, String title, Bitmap bitmap)
	{
		super(context);
		
		this.colors = AppColors.getInstance(context);

		mPitch = pitch;
		mWidth = w;
		mHeight = h;
		mContext = context;
		// Must come after mWidth is assigned, because getActualDimensionsX multiplies by mWidth
		// and would return 0 before it.
		mStrockWidth = getActualDimensionsX(AppUtil.getRatioX(1.5f));

		// A pitch code outside 0 to 3 creates no pitch object, and drawPitch then draws no pitch.
		switch (mPitch)
		{
			case 0://Full
				fullPitch = new FullPitch(w, h, title, context.getResources().getColor(R.color.pitch_color), BitmapFactory.decodeResource(getResources(), R.drawable.statzone), bitmap);
				break;
			case 1://Half
				halfPitch = new HalfPitch(context, w, h, title, context.getResources().getColor(R.color.pitch_color), BitmapFactory.decodeResource(getResources(), R.drawable.statzone), bitmap);
				break;
			case 2://Home
				homePitch = new LineUpHomePitch(w, h, title, context.getResources().getColor(R.color.pitch_color), BitmapFactory.decodeResource(getResources(), R.drawable.statzone), bitmap);
			case 3://Away
				awayPitch = new LineUPAwayPitch(w, h, title, context.getResources().getColor(R.color.pitch_color), BitmapFactory.decodeResource(getResources(), R.drawable.statzone), bitmap);
				break;
		}
	}

	/**
	 * Turns a ratio into pixels by multiplying it by the view width; getActualDimensionsY does the
	 * same with the height. For example, a width of 1000 and a ratio of 0.002 give 2 pixels.
	 */
	private float	getActualDimensionsX(float dimension)
	{
		return mWidth * dimension;
	}

	private float	getActualDimensionsY(float dimension)
	{
		return mHeight * dimension;
	}

	/**
	 * Returns an antialiased, bitmap-filtering Paint. For any colour except -1 it is a stroke
	 * paint in that colour with the current mStrockWidth. For -1, which is also the int value of
	 * opaque white, it keeps Paint's defaults, including fill style. Callers that need fill set
	 * the style afterwards.
	 */
	private Paint getPaint(int color)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		if(color != -1){
			paint.setColor(color);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(mStrockWidth);
	}
		return paint;
	}

	/**
	 * Hands off to the pitch object the constructor chose; pitch codes outside 0 to 3 draw nothing
	 * here.
	 */
	private void drawPitch(Canvas canvas)
	{
		switch (mPitch)
		{
		case 0:
			fullPitch.render(canvas);
			break;
		case 1:
			halfPitch.render(canvas);
			break;
		case 2:
			homePitch.render(canvas);
			break;
		case 3:
			awayPitch.render(canvas);
			break;
		}
	}

	/**
	 * Lays out the footer key from the right edge leftwards. Each entry moves the cursor t left by
	 * its text width plus the margin x and draws the text there, so index 0 is the rightmost entry
	 * and the lists hold the reverse of the on-screen order. Arrow types draw a sample line near
	 * each label; the other types draw a symbol to the label's left. footerColorArray needs at
	 * least as many entries as footerTextArray, and the text list must not be empty because entry
	 * 0 is measured first.
	 */
	private void drawPitchFooter(Canvas canvas, ArrayList<String> footerTextArray, ArrayList<Integer> footerColorArray){
		Paint textPaint = getTextPaint();
		float x = getActualDimensionsX(AppUtil.getRatioX(10f));
		float y = getActualDimensionsX(AppUtil.getRatioX(5f));
		// Height of the sample arrows: one text height plus x above the bottom edge, which puts
		// them above the labels whose baseline sits near the bottom.
		float p = mHeight - (AppUtil.getTextHeight(footerTextArray.get(0), textPaint)+x);
		Paint paint = getPaint(Color.TRANSPARENT);
		paint.setStrokeWidth(mStrockWidth);
		float t = mWidth;
		// Worked example for the arrow types, with a view 1000 wide, x of 20 and texts 60 then 40
		// wide: entry 0 is drawn at 1000 - 80 = 920 and entry 1 at 920 - 60 = 860.
		for (int i = 0; i < footerTextArray.size(); i++) {
			t -=  AppUtil.getTextWidth(footerTextArray.get(i), textPaint)+x;
			canvas.drawText(footerTextArray.get(i),t, mHeight - getActualDimensionsY(AppUtil.getRatioY(5f)),textPaint);
			paint.setColor(footerColorArray.get(i));
			// Types 7 and 0 draw a horizontal line centred on the label, from its centre minus x+y
			// to its centre plus x+y. fillArrow then caps it with a double or a single head.
			if (mViewID == 7) {
				canvas.drawLine(t+(AppUtil.getTextWidth(footerTextArray.get(i), textPaint))/2-x-y, p,t+(AppUtil.getTextWidth(footerTextArray.get(i), textPaint))/2+x+y, p, paint);
				fillArrow(canvas,t+(AppUtil.getTextWidth(footerTextArray.get(i), textPaint))/2-x-y, p,t+(AppUtil.getTextWidth(footerTextArray.get(i), textPaint))/2+x+y, p, paint,true);
			}
			else if (mViewID == 0) {
				canvas.drawLine(t+(AppUtil.getTextWidth(footerTextArray.get(i), textPaint))/2-x-y, p,t+(AppUtil.getTextWidth(footerTextArray.get(i), textPaint))/2+x+y, p, paint);
				fillArrow(canvas,t+(AppUtil.getTextWidth(footerTextArray.get(i), textPaint))/2-x-y, p,t+(AppUtil.getTextWidth(footerTextArray.get(i), textPaint))/2+x+y, p, paint,false);
			}
			else {
				// Other types move the cursor a further x and draw the symbol there. Star, cross
				// and circle then step a further y before the next label; types 5 and 11 do not.
				// Types with no branch here draw only text.
				t -= x;
				if (mViewID == 1) {
					drawStar(canvas, t, mHeight - x, paint);
					t -= y;
				} else if (mViewID == 9) {
					drawCross(canvas, t, mHeight - x, paint,false);
					t -= y;
				} else if (mViewID == 3) {
					drawCircle(canvas, t, mHeight - x, paint,false);
					t -= y;
				} else if (mViewID == 5) {
					drawArrowPoints(canvas, t, mHeight - x, paint,false);
				} else if (mViewID == 11) {
					drawPentagon(canvas, t, mHeight - x, paint);
				}
			}

		}
	}

	/**
	 * Builds a fresh white text paint, sized from the width ratio, with the TitilliumWeb SemiBold
	 * font loaded from assets. Every call creates a new Paint and loads the Typeface again.
	 */
	private Paint getTextPaint() {
		Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextSize(getActualDimensionsX(AppUtil.getRatioX(12f)));
		mTextPaint.setStrokeWidth(2);
		Typeface type = Typeface.createFromAsset(mContext.getAssets(), "fonts/TitilliumWeb-SemiBold.ttf");
		mTextPaint.setTypeface(type);
		return mTextPaint;
	}

	//DrawArrowHead
	public void setDoubleHeadArrow(){
		// Selects the double-headed arrow in drawView. Any later run of setData, drawAllItem,
		// drawfooter or drawKeys replaces it.
		mViewID =7;
	}
	public void setHeadArrow(){
		// Selects the single-headed arrow; it lasts the same way as the double-headed setting
		// above.
		mViewID =0;
	}

	/**
	 * Draws one symbol for each group of coordinates in XYlines, according to mViewID. Arrow types
	 * 0 and 7 read four floats per segment (x0, y0, x1, y1) and draw the line plus a head at (x1,
	 * y1). Every other type reads two floats per point. The array length must be a multiple of
	 * four or two respectively, or the loop reads past the end. Unknown types draw nothing.
	 */
	private void drawView(float[] XYlines, Canvas canvas, Paint itemPaint) {
		// Resets the shared width to the 2.0 ratio on every call, so widths chosen by an earlier
		// type do not carry over. The field keeps this value for later getPaint calls.
		mStrockWidth = getActualDimensionsX(AppUtil.getRatioX(2f));
		itemPaint.setStrokeWidth(mStrockWidth);
		switch (mViewID) {
			case 0://ArrowHead
				mStrockWidth = getActualDimensionsX(AppUtil.getRatioX(1.5f));
				itemPaint.setStrokeWidth(mStrockWidth);
				canvas.drawLines(XYlines, itemPaint);
				// The index advances inside the body, four steps per pass. fillArrow is called
				// after drawLines, so the heads sit on top of the lines.
				for (int t = 0; t < XYlines.length; ) {
					float x0 = XYlines[t++];
					float y0 = XYlines[t++];
					float x1 = XYlines[t++];
					float y1 = XYlines[t++];

					fillArrow(canvas, x0, y0, x1, y1, itemPaint,false);
				}
				break;
			case 1://Star
				// Each pass consumes one (x, y) pair; every point-based case below steps the same
				// way.
				for (int t = 0; t < XYlines.length; ) {
					float x0 = XYlines[t++];
					float y0 = XYlines[t++];

					drawStar(canvas, x0, y0, itemPaint);
				}
				break;
			case 4://Diamond
				for (int t = 0; t < XYlines.length; ) {
					float x0 = XYlines[t++];
					float y0 = XYlines[t++];

					drawDiamond(canvas, x0, y0, itemPaint, false);
				}
				break;
			case 2://Rectangle
				for (int t = 0; t < XYlines.length; ) {
					float x0 = XYlines[t++];
					float y0 = XYlines[t++];

					drawBlockRect(canvas, x0, y0, itemPaint, false);
				}
				break;
			case 3://Circle
				for (int t = 0; t < XYlines.length; ) {
					float x0 = XYlines[t++];
					float y0 = XYlines[t++];

					drawCircle(canvas, x0, y0, itemPaint,false);
				}
				break;
			case 5://ArrowPoints
				for (int t = 0; t < XYlines.length; ) {
					float x0 = XYlines[t++];
					float y0 = XYlines[t++];

					drawArrowPoints(canvas, x0, y0, itemPaint,false);
				}
				break;
			case 6://ArrowEndPoint
				for (int t = 0; t < XYlines.length; ) {
					float x0 = XYlines[t++];
					float y0 = XYlines[t++];

					drawArrowEndPoint(canvas, x0, y0, itemPaint,false);
				}
				break;
			case 7://ArrowDouble
				mStrockWidth = getActualDimensionsX(AppUtil.getRatioX(1.5f));
				itemPaint.setStrokeWidth(mStrockWidth);
				canvas.drawLines(XYlines, itemPaint);
				for (int t = 0; t < XYlines.length; ) {
					float x0 = XYlines[t++];
					float y0 = XYlines[t++];
					float x1 = XYlines[t++];
					float y1 = XYlines[t++];

					fillArrow(canvas, x0, y0, x1, y1, itemPaint,true);
				}
				break;
			case 8://Plus
				for (int t = 0; t < XYlines.length; ) {
					float x0 = XYlines[t++];
					float y0 = XYlines[t++];

					drawPlus(canvas, x0, y0, itemPaint,false);
				}
				break;
			case 9://Cross
				// The 1.7 ratio width is set only on the paint; mStrockWidth keeps its 2.0 value.
				itemPaint.setStrokeWidth(getActualDimensionsX(AppUtil.getRatioX(1.7f)));
				for (int t = 0; t < XYlines.length; ) {
					float x0 = XYlines[t++];
					float y0 = XYlines[t++];

					drawCross(canvas, x0, y0, itemPaint,false);
				}
				break;
			case 10://BlockCross
				for (int t = 0; t < XYlines.length; ) {
					float x0 = XYlines[t++];
					float y0 = XYlines[t++];

					drawBlockCrossRect(canvas, x0, y0, itemPaint,false);

				}
				break;
			case 11://Pentagon
				for (int t = 0; t < XYlines.length; ) {
					float x0 = XYlines[t++];
					float y0 = XYlines[t++];

					drawPentagon(canvas, x0, y0, itemPaint);

				}
				break;
			default:
				break;
		}
	}

	/**
	 * Draws a pentagon with a point on the left and flat top, right and bottom edges, filled with
	 * the paint's colour. It then traces a slightly larger copy around it in white with a 1.0
	 * ratio stroke. The passed paint is switched to fill style and stays that way afterwards.
	 */
	private void drawPentagon(Canvas canvas, float x0, float y0, Paint paint) {

		float w = getActualDimensionsX(AppUtil.getRatioX(3f));
		float h = getActualDimensionsY(AppUtil.getRatioY(3f));
		float lw = getActualDimensionsX(AppUtil.getRatioX(2.8f));
		float lh = getActualDimensionsY(AppUtil.getRatioY(2.8f));

		Path path = new Path();
		path.reset();

		//Create Pentagon Shape
		path.moveTo(x0-lw, y0);
		path.lineTo(x0, y0-lh);
		path.lineTo(x0+lw, y0-lh);
		path.lineTo(x0+lw, y0+lh);
		path.lineTo(x0, y0+lh);
		path.lineTo(x0-lw, y0);
		path.close();

		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, paint);

		path.reset();

		//Border
		path.moveTo(x0-w, y0);
		path.lineTo(x0, y0-h);
		path.lineTo(x0+w, y0-h);
		path.lineTo(x0+w, y0+h);
		path.lineTo(x0, y0+h);
		path.lineTo(x0-w, y0);
		path.close();

		//Paint for Border
		Paint paintBorder = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		paintBorder.setStyle(Paint.Style.STROKE);
		paintBorder.setColor(Color.WHITE);
		paintBorder.setStrokeWidth(getActualDimensionsX(AppUtil.getRatioX(1f)));
		canvas.drawPath(path, paintBorder);

	}

	/**
	 * Filled rectangle centred on the point. The legend size is a wide flat bar with half-extents
	 * of 10 by 1.5 ratios; the pitch size is 5.5 by 2. The paint is left in fill style.
	 */
	private void drawBlockCrossRect(Canvas canvas, float x0, float y0, Paint itemPaint,boolean isHalfPitch) {
		itemPaint.setStyle(Paint.Style.FILL);

		float x;
		float y;
		if (isHalfPitch) {
			x = getActualDimensionsX(AppUtil.getRatioX(10f));
			y = getActualDimensionsY(AppUtil.getRatioY(1.5f));
		} else {
			x = getActualDimensionsX(AppUtil.getRatioX(5.5f));
			y = getActualDimensionsY(AppUtil.getRatioY(2f));
		}
		canvas.drawRect(x0 - x, y0 - y, x0 + x, y0 + y, itemPaint);


	}

	/**
	 * Plus sign made of two strokes through the point; only the vertical arm differs between the
	 * two sizes (a height ratio of 2.7 against 3.5).
	 */
	private void drawPlus(Canvas canvas, float x0, float y0, Paint itemPaint,boolean isHalfPitch) {
		float x;
		float y;
		if (isHalfPitch) {
			x = getActualDimensionsX(AppUtil.getRatioX(3.5f));
			y = getActualDimensionsY(AppUtil.getRatioY(2.7f));
		} else {
			x = getActualDimensionsX(AppUtil.getRatioX(3.5f));
			y = getActualDimensionsY(AppUtil.getRatioY(3.5f));
		}
		canvas.drawLine(x0, y0 - y, x0, y0 + y, itemPaint);
		canvas.drawLine(x0 - x, y0, x0 + x, y0, itemPaint);

	}

	/**
	 * An X through the point. isBigScreen true gives the smaller 2.0 ratio arms; false gives the
	 * 3.0 arms.
	 */
	private void drawCross(Canvas canvas, float x0, float y0, Paint itemPaint,boolean isBigScreen) {
		float w;
		float h;
		if (isBigScreen) {
			w = getActualDimensionsX(AppUtil.getRatioX(2f));
			h	= getActualDimensionsY(AppUtil.getRatioY(2f));
		} else {
			w	= getActualDimensionsX(AppUtil.getRatioX(3f));
			h	= getActualDimensionsY(AppUtil.getRatioY(3f));
		}
		canvas.drawLine(x0 - w, y0 - h, x0 + w, y0 + h, itemPaint);
		canvas.drawLine(x0 - w, y0 + h, x0 + w, y0 - h, itemPaint);

	}

	/**
	 * Filled triangle with its apex at y0 - h above the point and its base at y0 + h below. The
	 * legend size halves the height ratio. The paint is left in fill style.
	 */
	private void	drawArrowEndPoint(Canvas canvas, float x0, float y0, Paint paint,boolean isHalfPitch)
	{
		float w,h;
		if(isHalfPitch){
			w = getActualDimensionsX(AppUtil.getRatioX(4f));
			h = getActualDimensionsY(AppUtil.getRatioY(2f));
		}else{
			w = getActualDimensionsX(AppUtil.getRatioX(4f));
			h = getActualDimensionsY(AppUtil.getRatioY(4f));
		}

		paint.setStyle(Paint.Style.FILL);

		Path path = new Path();
		path.reset();

		//Create Triangle
		path.moveTo(x0-w, y0+h);
		path.lineTo(x0, y0-h);
		path.lineTo(x0+w, y0+h);
		path.close();

		//Draw Path.
		canvas.drawPath(path, paint);
	}

	/**
	 * The path traces bottom-left, apex, bottom-right and back to the apex, so the base edge is
	 * never drawn. With a stroke paint it shows as a caret with no base.
	 */
	private void	drawArrowPoints(Canvas canvas, float x0, float y0, Paint paint,boolean isHalfPitch)
	{
		float w,h;
		if(isHalfPitch){
			w = getActualDimensionsX(AppUtil.getRatioX(2.8f));
			h = getActualDimensionsY(AppUtil.getRatioY(2f));
		}else{
			w = getActualDimensionsX(AppUtil.getRatioX(2.8f));
			h = getActualDimensionsY(AppUtil.getRatioY(2.8f));
		}

		Path path = new Path();
		path.reset();

		path.setFillType(Path.FillType.EVEN_ODD);
		path.moveTo(x0-w, y0+h);
		path.lineTo(x0, y0-h);
		path.lineTo(x0+w, y0+h);
		path.lineTo(x0, y0-h);

		path.close();

		//Draw Path.
		canvas.drawPath(path, paint);
	}

	/**
	 * The radius comes from the view height (a 1.8 or 2.5 ratio). The paint's current style
	 * decides whether this is a ring or a disc.
	 */
	private void	drawCircle(Canvas canvas, float x0, float y0, Paint paint,boolean isHalfPitch)
	{
		float r;
		if(isHalfPitch){
			r = getActualDimensionsY(AppUtil.getRatioY(1.8f));
		}else{
			r = getActualDimensionsY(AppUtil.getRatioY(2.5f));
		}
		canvas.drawCircle(x0, y0, r, paint);
	}

	/**
	 * Filled rectangle centred on the point, with half-extents of 2.8 by 4 ratios for the legend
	 * and 2 by 5.5 on the pitch. The paint is left in fill style.
	 */
	private void drawBlockRect(Canvas canvas, float x0, float y0, Paint itemPaint,boolean isHalfPitch) {
		itemPaint.setStyle(Paint.Style.FILL);
		float x;
		float y;

		if (isHalfPitch) {
			x = getActualDimensionsX(AppUtil.getRatioX(2.8f));
			y = getActualDimensionsY(AppUtil.getRatioY(4f));
		} else {
			x = getActualDimensionsX(AppUtil.getRatioX(2f));
			y = getActualDimensionsY(AppUtil.getRatioY(5.5f));
		}
		canvas.drawRect(x0 - x, y0 - y, x0 + x, y0 + y, itemPaint);
	}

	/**
	 * The vertical half-extent w is scaled from the height and the horizontal half-extent h from
	 * the width, so the diamond spans y0 ± w and x0 ± h.
	 */
	private void	drawDiamond(Canvas canvas, float x0, float y0, Paint paint,boolean isHalfPitch)
	{
		float w,h;
		paint.setStyle(Paint.Style.FILL);

		if(isHalfPitch){
			w = getActualDimensionsY(AppUtil.getRatioY(3f));
			h = getActualDimensionsX(AppUtil.getRatioX(3.2f));
		}else{
			w = getActualDimensionsY(AppUtil.getRatioY(5f));
			h = getActualDimensionsX(AppUtil.getRatioX(3.5f));
		}

		Path path = new Path();
		path.reset();

		//Create Diamond
		path.moveTo(x0, y0-w);
		path.lineTo(x0+h, y0);
		path.lineTo(x0, y0+w);
		path.lineTo(x0-h, y0);
		path.lineTo(x0, y0-w);
		path.close();

		canvas.drawPath(path, paint);
	}

	/**
	 * Builds the star path from Star with two radii and five points around the centre. The canvas
	 * is rotated 90 degrees about the centre for the draw, then by -90 back, so later drawing is
	 * not turned.
	 */
	private void	drawStar(Canvas canvas, float x0, float y0, Paint itemPaint)
	{
		Star myShape = new Star();
		float r2 = getActualDimensionsX(AppUtil.getRatioX(2.59999f));
		float r1 = getActualDimensionsX(AppUtil.getRatioX(6.119999f));
		myShape.setStar(x0, y0, r2, r1, 5);
		itemPaint.setStyle(Paint.Style.FILL);
		canvas.rotate(90, x0, y0);
		canvas.drawPath(myShape.getPath(), itemPaint);
		canvas.rotate(-90, x0, y0);
	}


	/**
	 * Draws an arrowhead at (stopX, stopY) in line with the segment from the start point. The head
	 * is built pointing along +x, then shifted so its tip lands at stopX plus a small whickness
	 * nudge. The canvas is rotated by the segment angle about the stop point before drawing and
	 * rotated back after. With isDouble, a second head sits p further back and a stroked ring of
	 * radius p is drawn just behind the start point. The paint is left in fill style.
	 */
	private void	fillArrow(Canvas canvas, float startX, float startY, float stopX, float stopY, Paint paint,boolean isDouble)
	{
		// Angle in degrees, clockwise on screen, which is the direction Canvas.rotate uses.
		float w = (float) getAngle(startX, startY, stopX, stopY);
		float whickness = getActualDimensionsX(AppUtil.getRatioX(1f));

		// arrow head is built along the x axis and rotated onto the line afterwards
		float x0 = 0;
		float y0 = 0;
		// Head length along x. dx equals this length and dy is 0, because the head is built
		// horizontally.
		float x1 = getActualDimensionsX(AppUtil.getRatioX(20f));
		float y1 = 0;

		float newStartX = stopX - x1;
		float dx = x1 - x0;
		float dy = y1 - y0;

		// Spread of the barbs. With a length of 20, the barbs land at (16.6, -3.4) and (16.6, 3.4)
		// and the tip at (20, 0).
		float r = .17f;
		float x2 = x0 + ((1 - r) * dx + r * dy);
		float y2 = y0 + ((1 - r) * dy - r * dx);
		float x3 = x1;
		float y3 = y1;
		float x4 = x0 + ((1 - r) * dx - r * dy);
		float y4 = y0 + ((1 - r) * dy + r * dx);

		// notch point between the barbs and the tip
		float x5 = (x2 + x4) / 2;
		float y5 = (y2 + y4) / 2;
		// Moves the notch halfway from the midpoint of the barbs to the tip. With a length of 20
		// it goes from (16.6, 0) to (18.3, 0), which gives the head a swept-back base.
		x5 = (x5 + x3) / 2;
		y5 = (y5 + y3) / 2;

		//Create Path and draw
		Path path = new Path();
		path.setFillType(Path.FillType.EVEN_ODD);
		// Adding newStartX moves the built tip from x1 to stopX, and adding stopY puts it on the
		// end of the line. The path is drawn in the rotated frame.
		path.moveTo(x2+newStartX+whickness, y2+stopY);
		path.lineTo(x3+newStartX+whickness, y3+stopY);
		path.lineTo(x4+newStartX+whickness, y4+stopY);
		path.lineTo(x5+newStartX+whickness, y5+stopY);
		path.lineTo(x2+newStartX+whickness, y2+stopY);
		path.close();

		Path pathBull = null;
		// The second head's tip sits exactly at stopX, while the first sits whickness beyond it.
		// Its barbs are pulled back by p, so the two heads overlap.
		if(isDouble){
			float p = getActualDimensionsX(AppUtil.getRatioX(2f));

			pathBull = new Path();
			pathBull.setFillType(Path.FillType.EVEN_ODD);
			pathBull.moveTo(x2+newStartX-p, y2+stopY-whickness);
			pathBull.lineTo(x3+newStartX, y3+stopY);
			pathBull.lineTo(x4+newStartX-p-whickness, y4+stopY+whickness);
			pathBull.lineTo(x5+newStartX-p+whickness, y5+stopY);
			pathBull.lineTo(x2+newStartX-p, y2+stopY-whickness);
			pathBull.close();

			paint.setStyle(Paint.Style.STROKE);
			// The ring is rotated about the start point so that it sits behind the start along the
			// segment's direction. Rotating back before drawing the heads keeps the two rotations
			// separate.
			canvas.rotate(w, startX, startY);
			canvas.drawCircle(startX - p, startY, p, paint);
			canvas.rotate(-w, startX, startY);
		}

		// Set back to fill, because the double branch switched the paint to stroke for the ring.
		paint.setStyle(Paint.Style.FILL);
		//Rotate and Draw
		canvas.rotate(w, stopX, stopY);
		canvas.drawPath(path, paint);
		if(pathBull != null){
			canvas.drawPath(pathBull, paint);
		}
		canvas.rotate(-w, stopX, stopY);
	}

	/**
	 * Returns the clockwise screen angle from +x to the segment, in degrees, within (0, 360]. Y is
	 * negated for atan2 because screen y grows downwards, and the sign handling turns the result
	 * back to clockwise. Examples: (0,0)→(10,10) gives atan2(-10,10) = -45°, returned as 45. A
	 * segment pointing right gives 0, returned as 360. (0,0)→(0,-10) gives 90°, returned as 270.
	 */
	public double getAngle(float x1, float y1, float x2, float y2) {

		double rad = Math.atan2(0-(y2 -  y1), x2 - x1);
		if(rad < 0){
			rad = Math.abs(rad);
		}else{
			rad = (Math.PI * 2) - rad;
		}
		return Math.toDegrees(rad);
	}
	
	/**
	 * Paints the layers back to front: pitch, colour-keyed items, shape list, header, footer,
	 * lineup. Later layers cover earlier ones. In legend mode only the key chart is drawn.
	 */
	@Override
	protected void	onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (mPitch == AppConstants.KEY)
		{
			drawKeys(canvas);
		}
		else
		{
			drawPitch(canvas);
			
			//for Team
			drawItem(canvas);
			
			drawAllItem(canvas);
			
			drawPitchHeader(canvas);
			
			drawfooter(canvas);
			
			drawLineup(canvas);
		}
	}

	/**
	 * Draws the legend: ten black title boxes in two columns, the left one from x to 3x and the
	 * right one from 4.4x to 6.7x, with sample symbols and captions under the boxes. Every caption
	 * is looked up through LanguageUtility and falls back to the English key on any exception. On
	 * return, mViewID is left at 7 and mStrockWidth at the arrow width.
	 */
	private void drawKeys(Canvas canvas) {
		Paint itemPaint = getPaint(Color.BLACK);
		itemPaint.setStyle(Paint.Style.FILL);
		Paint textPaint = getTextPaint();

		// Layout units: x is a 40 ratio of the width, y a 12 ratio of the height and p a 2 ratio
		// of the height. Rows are multiples of y; for example, the second row of boxes spans 5y to
		// 6y.
		float x = getActualDimensionsX(AppUtil.getRatioX(40f));
		float y = getActualDimensionsY(AppUtil.getRatioY(12f));
		float p = getActualDimensionsY(AppUtil.getRatioY(2f));

		//DRAW Text IN OBJECT
		//used to get translation string.
		canvas.drawRect( x, p*2,x*3, y+p*2 ,itemPaint );
		// The title's baseline is its text height plus 3.5p from the top, which places it inside
		// the first box, which starts at 2p.
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"PASSES").toUpperCase(),x+p, AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"PASSES").toUpperCase(), textPaint )+p*3.5f,textPaint);
		}catch (Exception e){
			canvas.drawText("PASSES",x+p, AppUtil.getTextHeight("PASSES", textPaint )+p*3.5f,textPaint);
		}
		canvas.drawRect( x*4.4f, p*2,x*6.7f, y+p*2 ,itemPaint );
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"SHOTS").toUpperCase(),x*4.4f+p, AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"SHOTS").toUpperCase(), textPaint )+p*3.5f,textPaint);
		}catch (Exception e){
			canvas.drawText("SHOTS",x*4.4f+p, AppUtil.getTextHeight("SHOTS", textPaint )+p*3.5f,textPaint);
		}


		canvas.drawRect( x, y*5,x*3, y*6 ,itemPaint );
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"TAKE-ONS").toUpperCase(),x+p, y*5+ AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"TAKE-ONS").toUpperCase(), textPaint )+p*1.8f,textPaint);
		}catch (Exception e){
			canvas.drawText("TAKE-ONS",x+p, y*5+ AppUtil.getTextHeight("TAKE-ONS", textPaint )+p*1.8f,textPaint);
		}
		canvas.drawRect( x*4.4f, y*5,x*6.7f, y*6 ,itemPaint );
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"TACKLES").toUpperCase(),x*4.4f+p, y*5+ AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"TACKLES").toUpperCase(), textPaint )+p*1.8f,textPaint);
		}catch (Exception e){
			canvas.drawText("TACKLES",x*4.4f+p, y*5+ AppUtil.getTextHeight("TACKLES", textPaint )+p*1.8f,textPaint);
		}

		canvas.drawRect( x, y*7.3f,x*3, y*8.3f ,itemPaint );
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"AERIAL DUAL").toUpperCase(),x+p, y*7.3f+ AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"AERIAL DUAL").toUpperCase(), textPaint )+p*1.8f,textPaint);
		}catch (Exception e){
			canvas.drawText("AERIAL DUAL",x+p, y*7.3f+ AppUtil.getTextHeight("AERIAL DUAL", textPaint )+p*1.8f,textPaint);
		}
		canvas.drawRect( x*4.4f, y*7.3f,x*6.7f, y*8.3f ,itemPaint );
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"BLOCKS").toUpperCase(),x*4.4f+p, y*7.3f+ AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"BLOCKS").toUpperCase(), textPaint )+p*1.8f,textPaint);
		}catch (Exception e){
			canvas.drawText("BLOCKS",x*4.4f+p, y*7.3f+ AppUtil.getTextHeight("BLOCKS", textPaint )+p*1.8f,textPaint);
		}


		canvas.drawRect( x, y*9.5f,x*3, y*10.5f ,itemPaint );
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"FOULS").toUpperCase(),x+p, y*9.5f+ AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"FOULS").toUpperCase(), textPaint )+p*1.8f,textPaint);
		}catch (Exception e){
			canvas.drawText("FOULS",x+p, y*9.5f+ AppUtil.getTextHeight("FOULS", textPaint )+p*1.8f,textPaint);
		}
		canvas.drawRect( x*4.4f, y*9.5f,x*6.7f, y*10.5f ,itemPaint );
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"CLEARANCES").toUpperCase(),x*4.4f+p, y*9.5f+ AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"CLEARANCES").toUpperCase(), textPaint )+p*1.8f,textPaint);
		}catch (Exception e){
			canvas.drawText("CLEARANCES",x*4.4f+p, y*9.5f+ AppUtil.getTextHeight("CLEARANCES", textPaint )+p*1.8f,textPaint);
		}

		canvas.drawRect( x, y*12.5f,x*3, y*13.5f ,itemPaint );
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"ERRORS").toUpperCase(),x+p, y*12.5f+ AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"ERRORS").toUpperCase(), textPaint )+p*1.8f,textPaint);
		}catch (Exception e){
			canvas.drawText("ERRORS",x+p, y*12.5f+ AppUtil.getTextHeight("ERRORS", textPaint )+p*1.8f,textPaint);
		}
		canvas.drawRect( x*4.4f, y*12.5f,x*6.7f, y*13.5f ,itemPaint );
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"OTHER").toUpperCase(),x*4.4f+p, y*12.5f+ AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"OTHER").toUpperCase(), textPaint )+p*1.8f,textPaint);
		}catch (Exception e){
			canvas.drawText("OTHER",x*4.4f+p, y*12.5f+ AppUtil.getTextHeight("OTHER", textPaint )+p*1.8f,textPaint);
		}


		//Passes
		mViewID = 0;
		// Each sample segment runs from x to 2x on a fixed row and goes through drawView with type
		// 0, so it gets a single head.
		float[] linePoints = new float[4];
		linePoints[0] = x;
		linePoints[1] = y * 2;
		linePoints[2] = x * 2;
		linePoints[3] = y * 2;
		itemPaint.setColor(colors.BLUE);
		drawView(linePoints, canvas, itemPaint);
		
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Success"),x *2+p*2, (y * 2)+ AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Success"), textPaint )/3,textPaint);	
		}catch (Exception e){
			canvas.drawText("Success",x *2+p*2, (y * 2)+ AppUtil.getTextHeight("Success", textPaint )/3,textPaint);
		}

		float[] linePoints2 = new float[4];
		linePoints2[0] = x;
		linePoints2[1] = y * 2.8f;
		linePoints2[2] = x * 2;
		linePoints2[3] = y * 2.8f;
		itemPaint.setColor(colors.RED);
		drawView(linePoints2, canvas, itemPaint);
		
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Failed"),x *2+p*2, (y * 2.8f)+ AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Failed"), textPaint )/3,textPaint);	
		}catch (Exception e){
			canvas.drawText("Failed",x *2+p*2, (y * 2.8f)+ AppUtil.getTextHeight("Failed", textPaint )/3,textPaint);
		}


		float[] linePoints3 = new float[4];
		linePoints3[0] = x;
		linePoints3[1] = y * 3.5f;
		linePoints3[2] = x * 2;
		linePoints3[3] = y * 3.5f;
		itemPaint.setColor(colors.YELLOW);
		drawView(linePoints3, canvas, itemPaint);
		
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Assist"),x *2+p*2, (y * 3.5f)+ AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Assist"), textPaint )/3,textPaint);	
		}catch (Exception e){
			canvas.drawText("Assist",x *2+p*2, (y * 3.5f)+ AppUtil.getTextHeight("Assist", textPaint )/3,textPaint);
		}

		float[] linePoints4 = new float[4];
		linePoints4[0] = x;
		linePoints4[1] = y * 4.2f;
		linePoints4[2] = x * 2;
		linePoints4[3] = y * 4.2f;
		itemPaint.setColor(colors.SKY_BLUE);
		drawView(linePoints4, canvas, itemPaint);
		
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Shot Assist"),x *2+p*2, (y * 4.2f)+ AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Shot Assist"), textPaint )/3,textPaint);
		}catch (Exception e){
			canvas.drawText("Shot Assist",x *2+p*2, (y * 4.2f)+ AppUtil.getTextHeight("Shot Assist", textPaint )/3,textPaint);
		}

		//Take-ons
		itemPaint.setColor(colors.GREEN);
		// The star samples call drawStar directly, which switches itemPaint to fill.
		drawStar(canvas, x+p*2, y * 6.7f, itemPaint);
		
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Success"),x+p*5, (y * 6.7f) +  AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Success"), textPaint )/3,textPaint);	
		}catch (Exception e){
			canvas.drawText("Success",x+p*5, (y * 6.7f) +  AppUtil.getTextHeight("Success", textPaint )/3,textPaint);
		}

		itemPaint.setColor(colors.ORANGE);
		drawStar(canvas, x*3-p*3, y * 6.7f, itemPaint);

		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Failed"),x*3, (y * 6.7f)+  AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Failed"), textPaint )/3,textPaint);
		}catch (Exception e){
			canvas.drawText("Failed",x*3, (y * 6.7f)+  AppUtil.getTextHeight("Failed", textPaint )/3,textPaint);
		}


		//Aerial duels
		Paint paints = getPaint(colors.GREEN);
		// A separate paint from getPaint is used, so these carets are stroked with the current
		// mStrockWidth while itemPaint stays in fill style.
		drawArrowPoints(canvas, x+p*2, y * 9, paints,true);

		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Won"),x+p*5, (y * 9)+  AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Won"), textPaint )/3,textPaint);
		}catch (Exception e){
			canvas.drawText("Won",x+p*5, (y * 9)+  AppUtil.getTextHeight("Won", textPaint )/3,textPaint);
		}

		paints.setColor(colors.ORANGE);
		drawArrowPoints(canvas, x*3-p*2, y * 9, paints,true);

		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Lost"),x*3, (y * 9)+  AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Lost"), textPaint )/3,textPaint);
		}catch (Exception e){
			canvas.drawText("Lost",x*3, (y * 9)+  AppUtil.getTextHeight("Lost", textPaint )/3,textPaint);
		}

		//Fouls
		itemPaint.setColor(Color.BLACK);
		// Both triangles, black then white, share itemPaint; drawArrowEndPoint sets fill itself.
		drawArrowEndPoint(canvas,x+p,y*11.12f,itemPaint,true);
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Committed"),x+p*3,(y*11.1582f)+  AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Committed"), textPaint )/3,textPaint);
		}catch (Exception e){
			canvas.drawText("Committed",x+p*3,(y*11.1582f)+  AppUtil.getTextHeight("Committed", textPaint )/3,textPaint);
		}
		itemPaint.setColor(Color.WHITE);
		drawArrowEndPoint(canvas,x+p,y*11.9f,itemPaint,true);
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Suffered"),x+p*3,(y*11.9582f)+  AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Suffered"), textPaint )/3,textPaint);
		}catch (Exception e){
			canvas.drawText("Suffered",x+p*3,(y*11.9582f)+  AppUtil.getTextHeight("Suffered", textPaint )/3,textPaint);
		}
		//Errors
		itemPaint.setColor(Color.BLUE);
		drawPentagon(canvas,x+p,y*13.9999f,itemPaint);
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Led to shot")
					,x+p*3,(y*13.9999f)+  AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Led to shot")
							, textPaint )/3,textPaint);
		}catch (Exception e){
			canvas.drawText("Led to shot"
					,x+p*3,(y*13.9999f)+  AppUtil.getTextHeight("Led to shot"
							, textPaint )/3,textPaint);
		}
		itemPaint.setColor(Color.YELLOW);
		drawPentagon(canvas,x+p,y*14.9f,itemPaint);
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Led to goal")
					,x+p*3,(y*14.86f)+  AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Led to goal")
							, textPaint )/3,textPaint);
		}catch (Exception e){
			canvas.drawText("Led to goal"
					,x+p*3,(y*14.86f)+  AppUtil.getTextHeight("Led to goal"
							, textPaint )/3,textPaint);
		}

		//Shots
		mViewID = 7;
		// Switching mViewID to 7 makes the following drawView calls draw double heads. This value
		// is still set when drawKeys returns.
		float[]linePointss = new float[4];
		linePointss[0] = x*4.5f;
		linePointss[1] = y * 2;
		linePointss[2] = (x*4.5f)+x;
		linePointss[3] = y * 2;
		itemPaint.setColor(colors.BLUE);
		drawView(linePointss, canvas, itemPaint);
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"On target")
					,(x*4.5f)+x+p*2,(y * 2)+  AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"On target")
							, textPaint )/3,textPaint);
		}catch (Exception e){
			canvas.drawText("On target"
					,(x*4.5f)+x+p*2,(y * 2)+  AppUtil.getTextHeight("On target"
							, textPaint )/3,textPaint);
		}

		float[]linePoints22 = new float[4];
		linePoints22[0] = x*4.5f;
		linePoints22[1] = y * 2.8f;
		linePoints22[2] = (x*4.5f)+x;
		linePoints22[3] = y * 2.8f;
		itemPaint.setColor(colors.RED);
		drawView(linePoints22, canvas, itemPaint);
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Off target")
					,(x*4.5f)+x+p*2,(y * 2.8f)+  AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Off target")
							, textPaint )/3,textPaint);
		}catch (Exception e){
			canvas.drawText("Off target"
					,(x*4.5f)+x+p*2,(y * 2.8f)+  AppUtil.getTextHeight("Off target"
							, textPaint )/3,textPaint);
		}

		float[]linePoints23 = new float[4];
		linePoints23[0] = x*4.5f;
		linePoints23[1] = y * 3.5f;
		linePoints23[2] = (x*4.5f)+x;
		linePoints23[3] = y * 3.5f;
		itemPaint.setColor(colors.YELLOW);
		drawView(linePoints23, canvas, itemPaint);
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Goal")
					,(x*4.5f)+x+p*2,(y * 3.5f)+  AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Goal")
							, textPaint )/3,textPaint);
		}catch (Exception e){
			canvas.drawText("Goal"
					,(x*4.5f)+x+p*2,(y * 3.5f)+  AppUtil.getTextHeight("Goal"
							, textPaint )/3,textPaint);
		}


		float[]linePoints24= new float[4];
		linePoints24[0] = x*4.5f;
		linePoints24[1] = y * 4.2f;
		linePoints24[2] = (x*4.5f)+x;
		linePoints24[3] = y * 4.2f;
		itemPaint.setColor(colors.GREY);
		drawView(linePoints24, canvas, itemPaint);
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Blocked")
					,(x*4.5f)+x+p*2,(y * 4.2f)+  AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Blocked")
							, textPaint )/3,textPaint);
		}catch (Exception e){
			canvas.drawText("Blocked"
					,(x*4.5f)+x+p*2,(y * 4.2f)+  AppUtil.getTextHeight("Blocked"
							, textPaint )/3,textPaint);
		}

		//Tackles
		itemPaint.setStrokeWidth(getActualDimensionsX(AppUtil.getRatioX(1.7f)));
		// The 1.7 ratio width is set on itemPaint before the crosses, because drawCross does not
		// set a width.
		itemPaint.setColor(colors.GREEN);
		drawCross(canvas,x*4.5f,y* 6.7f, itemPaint,true);
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Success")
					,(x*4.7f),(y* 6.7f)+  AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Success")
							, textPaint )/3,textPaint);
		}catch (Exception e){
			canvas.drawText("Success"
					,(x*4.7f),(y* 6.7f)+  AppUtil.getTextHeight("Success"
							, textPaint )/3,textPaint);
		}

		itemPaint.setColor(colors.ORANGE);
		drawCross(canvas,x*6.4f-p,y*6.7f,itemPaint,true);
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Failed")
					,(x*6.5f),(y* 6.7f)+  AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Failed")
							, textPaint )/3,textPaint);
		}catch (Exception e){
			canvas.drawText("Failed"
					,(x*6.5f),(y* 6.7f)+  AppUtil.getTextHeight("Failed"
							, textPaint )/3,textPaint);
		}

		// Stroke style makes the possession circles into rings; drawBlockRect below switches the
		// paint back to fill.
		itemPaint.setStyle(Paint.Style.STROKE);
		itemPaint.setColor(colors.GREEN);
		drawCircle(canvas,x*4.5f,y*11.1f,itemPaint,true);
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Possession won")
					,(x*4.7f),(y*11.15f) +  AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Possession won")
							, textPaint )/3,textPaint);
		}catch (Exception e){
			canvas.drawText("Possession won"
					,(x*4.7f),(y*11.15f) +  AppUtil.getTextHeight("Possession won"
							, textPaint )/3,textPaint);
		}

		itemPaint.setColor(colors.ORANGE);
		drawCircle(canvas,x*4.5f,y*11.8f,itemPaint,true);
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Possession lost")
					,(x*4.7f),(y*11.7999f)+  AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Possession lost")
							, textPaint )/3,textPaint);
		}catch (Exception e){
			canvas.drawText("Possession lost"
					,(x*4.7f),(y*11.7999f)+  AppUtil.getTextHeight("Possession lost"
							, textPaint )/3,textPaint);
		}

		itemPaint.setColor(colors.GREY);
		drawBlockRect(canvas,x*4.5f,y*9, itemPaint,true);
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Shot")
					,(x*4.7f),(y*9)+  AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Shot")
							, textPaint )/3,textPaint);
		}catch (Exception e){
			canvas.drawText("Shot"
					,(x*4.7f),(y*9)+  AppUtil.getTextHeight("Shot"
							, textPaint )/3,textPaint);
		}

		itemPaint.setColor(colors.GREY);
		drawBlockCrossRect(canvas,x*6f,y*9, itemPaint,true);
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Cross")
					,(x*6.5f),(y*9)+  AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Cross")
							, textPaint )/3,textPaint);
		}catch (Exception e){
			canvas.drawText("Cross"
					,(x*6.5f),(y*9)+  AppUtil.getTextHeight("Cross"
							, textPaint )/3,textPaint);
		}
		itemPaint.setColor(colors.GREEN);
		drawDiamond(canvas,x*4.5f,y*13.9999f, itemPaint,true);
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Interception")
					,(x*4.7f),(y*13.9999f)+  AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Interception")
							, textPaint )/3,textPaint);
		}catch (Exception e){
			canvas.drawText("Interception"
					,(x*4.7f),(y*13.9999f)+  AppUtil.getTextHeight("Interception"
							, textPaint )/3,textPaint);
		}

		// The plus sample draws with the green that the diamond left on itemPaint.
		drawPlus(canvas,x*4.5f,y*14.9f, itemPaint,true);
		try{
			canvas.drawText(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Ball recovery")
					,(x*4.7f),(y*14.9f)+  AppUtil.getTextHeight(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Ball recovery").toUpperCase()
							, textPaint )/3,textPaint);
		}catch (Exception e){
			canvas.drawText("Ball recovery"
					,(x*4.7f),(y*14.9f)+  AppUtil.getTextHeight("Ball recovery"
							, textPaint )/3,textPaint);
		}

	}
	
	/**
	 * For each player, gets a pixel position from the home pitch, or from the away pitch mirrored
	 * across both axes. It draws the badge bitmap centred on x with its bottom at y, the jersey
	 * number in dark green centred in the badge, and the name below the point. drawLinup must have
	 * run first so that circleNumber is set. If neither lineup pitch exists, x and y keep their
	 * previous values, starting at 0.
	 */
	private void drawLineup(Canvas canvas) {
		if(lineupArray!=null){
			float x = 0;
			float y = 0;
			Paint paint = getPaint(Color.WHITE);
			Paint t = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
			t.setColor(mContext.getResources().getColor(R.color.dark_green));
			t.setTextSize(getActualDimensionsX(AppUtil.getRatioX(7f)));
			Paint nameTextPaint = getTextPaint();
			for (LineupsPlayerModel models : lineupArray) {
				// homePitch is checked first, so it is used whenever it exists.
				if(homePitch!=null){
					x = homePitch.getLinupX(models.x);
					y = homePitch.getLinupY(models.y);
				}else if(awayPitch!=null){
					// Away positions are subtracted from the pitch size, which turns the layout
					// 180 degrees.
					x = awayPitch.mWidth - awayPitch.getLinupX(models.x);
					y = awayPitch.mHeight - awayPitch.getLinupY(models.y);
				}
				canvas.drawBitmap(circleNumber, x-circleNumber.getWidth()/2, y-circleNumber.getHeight(), paint);
				// known_name is used when it is non-empty; otherwise last_name is shown. Either
				// text is centred on x, with its baseline one text height below the point.
				if(models.known_name!=null && models.known_name.length()>0)
				canvas.drawText(models.known_name, x - AppUtil.getTextWidth(models.known_name,nameTextPaint)/2, AppUtil.getTextHeight(models.known_name,nameTextPaint) + y, nameTextPaint);
				else
				canvas.drawText(models.last_name+"", x - AppUtil.getTextWidth(models.last_name+"",nameTextPaint)/2, AppUtil.getTextHeight(models.last_name+"",nameTextPaint) + y, nameTextPaint);
				// Setting the baseline at the badge centre plus half the text height centres the
				// number vertically in the badge.
				canvas.drawText(models.jersey_number+"", x - AppUtil.getTextWidth(models.jersey_number+"", t) / 2, y - (circleNumber.getHeight() / 2) + AppUtil.getTextHeight(models.jersey_number+"", t) / 2, t);
			}
		}
	}
	
	/**
	 * When the footer is on, makes mFooter the active shape type and builds the label and colour
	 * lists for it, ordered right-to-left as drawPitchFooter lays them out. Footer codes with no
	 * case give empty lists and no footer. mViewID keeps the footer type after the frame ends.
	 */
	private void drawfooter(Canvas canvas) {
	if(isFooter){
		mViewID = mFooter;
		ArrayList<String> footerTextArray = new ArrayList<>();
		ArrayList<Integer> footerColorArray = new ArrayList<>();
		switch (mFooter){
			case 5://Arrow
				footerTextArray.add(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Lost").toLowerCase());
				footerTextArray.add(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Won").toLowerCase());
				footerColorArray.add(colors.ORANGE);
				footerColorArray.add(colors.GREEN);
				break;
			case 3://Circle
				footerTextArray.add(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Possession lost").toLowerCase());
				footerTextArray.add(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Possession won").toLowerCase());
				footerColorArray.add(colors.ORANGE);
				footerColorArray.add(colors.GREEN);

				break;
			case 11://PentagonShape
				footerTextArray.add(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Lead to Goal").toLowerCase());
				footerTextArray.add(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Lead to Shot").toLowerCase());
				footerColorArray.add(colors.YELLOW);
				footerColorArray.add(colors.BLUE);
				break;
			case 9://Cross
				footerTextArray.add(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Failed").toLowerCase());
				footerTextArray.add(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Success").toLowerCase());
				footerColorArray.add(colors.ORANGE);
				footerColorArray.add(colors.GREEN);
				break;
			case 1://Star
				footerTextArray.add(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Failed").toLowerCase());
				footerTextArray.add(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Success").toLowerCase());
				footerColorArray.add(colors.ORANGE);
				footerColorArray.add(colors.GREEN);
				break;
			case 0://ArrowHeads
				footerTextArray.add(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Shot Assist").toLowerCase());
				footerTextArray.add(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Assist").toLowerCase());
				footerTextArray.add(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Failed").toLowerCase());
				footerTextArray.add(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"Success").toLowerCase());
				footerColorArray.add(colors.SKY_BLUE);
				footerColorArray.add(colors.YELLOW);
				footerColorArray.add(colors.RED);
				footerColorArray.add(colors.BLUE);
				break;

			case 7://Doubleheads
				footerTextArray.add(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"blocked").toLowerCase());
				footerTextArray.add(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"off target").toLowerCase());
				footerTextArray.add(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"on target(saved)").toLowerCase());
				footerTextArray.add(LanguageUtility.getLanguageSettings().getStringResourceByName(mContext ,"goal").toLowerCase());
				footerColorArray.add(colors.GREY);
				footerColorArray.add(colors.RED);
				footerColorArray.add(colors.BLUE);
				footerColorArray.add(colors.YELLOW);
				break;
		}
		// This guard matters because drawPitchFooter reads entry 0 without checking.
		if (footerTextArray.size() > 0) {
			drawPitchFooter(canvas, footerTextArray, footerColorArray);
		}
	}

	}

	/**
	 * Centres the header horizontally and puts its baseline above the pitch's top margin, offset
	 * by an AppConstants-based amount. On lineup pitches neither branch runs, and the baseline
	 * stays at 0.
	 */
	private void drawPitchHeader(Canvas canvas) {
		Paint textPaint = getTextPaint();
		if(mPitchHeaderText!=null){
			float actualY = 0;
			 if (fullPitch != null) {
				actualY = fullPitch.getTopMargin() - fullPitch.getActualDimensionsX(AppUtil.getRatioX(AppConstants.LEFT_M*2));
			}else if (halfPitch != null) {
				actualY = halfPitch.getTopMargin() - halfPitch.getActualDimensionsX(AppUtil.getRatioX(AppConstants.TOP_M*2.5f));
			}
			canvas.drawText(mPitchHeaderText, (mWidth/2) - AppUtil.getTextWidth(mPitchHeaderText, textPaint)/2, actualY, textPaint);
		}
		
	}

	/**
	 * Draws every map entry with the shape type currently in mViewID. Each key is the colour. Each
	 * value is a coordinate array, converted by resetPixelForFullPitch when a full pitch exists
	 * and by resetPixelForHalfPitch otherwise.
	 */
	private void		drawItem(Canvas canvas)
	{
		if (mHashMap != null)
		{
			for (Iterator<Map.Entry<Integer, Float[]>> i = mHashMap.entrySet().iterator(); i.hasNext();) {
				Map.Entry<Integer, Float[]> s = i.next();

				float[] XYlines = null;
				if (fullPitch != null) {
					XYlines = fullPitch.resetPixelForFullPitch(s.getValue());
				} else {
					XYlines = halfPitch.resetPixelForHalfPitch(s.getValue());
				}

				// The colour key goes straight into getPaint, so it becomes a stroke paint unless
				// the key is -1.
				Paint itemPaint = getPaint(s.getKey());
				drawView(XYlines, canvas, itemPaint);
			}
		}
	}

	/**
	 * Stores the map reference and the shape type, then calls invalidate so Android redraws. The
	 * map is read during onDraw, not here.
	 */
	public	void		setData(HashMap<Integer, Float[]> hashMap, int view)
	{
		mHashMap = hashMap;
		mViewID = view;
		invalidate();
	}
	
	/**
	 * Draws each Shape with its own type, colour and alpha; entries whose converted coordinates
	 * are null are skipped.
	 */
	private void		drawAllItem(Canvas canvas) {
		if(mItemArray!=null){
			for (Shape s : mItemArray) {

				float[] XYlines = null;
				// Each shape sets mViewID before drawView, so one list can mix shapes of different
				// types.
				mViewID= s.getType();
				if (fullPitch != null) {
					if (s.getXyPoints() != null) {
						XYlines = fullPitch.resetPixelForFullPitch(s.getXyPoints());
					}
				} else {
					XYlines = halfPitch.resetPixelForHalfPitch(s.getXyPoints());
				}

				Paint itemPaint = getPaint(s.getColor());
				// Alpha is applied after getPaint, because setColor inside getPaint replaces the
				// alpha with the colour's own.
				itemPaint.setAlpha(s.getAlpha());
				if (XYlines != null) {
					drawView(XYlines, canvas, itemPaint);
				}
			}
		}
		
	}
	
	/**
	 * Stores the list reference and asks for a redraw.
	 */
	public void drawAllView(ArrayList<Shape> homeTeam) {
		mItemArray = homeTeam;
		invalidate();
	}

	/**
	 * Changes the header shown without requesting a redraw, so it appears on the next draw. Only
	 * the first non-null value is kept as the original.
	 */
	public void setHeader(String pitchHeader) {
		mPitchHeaderText = pitchHeader;
		if(mOrigionalHeder ==null){
			mOrigionalHeder = pitchHeader;
		}
		
	}
	public String getHeader() {
		return mOrigionalHeder;
	}
	
	public String getPitchHeader() {
		return mPitchHeaderText;
	}

	/**
	 * Takes effect on the next draw; no redraw is requested here.
	 */
	public void setFooters(int footerID, boolean footer) {
		isFooter = footer;
		mFooter = footerID;
	}

	/**
	 * Decodes the badge bitmap and stores the list. No redraw is requested, so the lineup appears
	 * on the next draw.
	 */
	public void drawLinup(ArrayList<LineupsPlayerModel> lineupList) {
		circleNumber = BitmapFactory.decodeResource(getResources(), R.drawable.circle_number);
		this.lineupArray = lineupList;
	}
  
	/**
	 * Converts through the full pitch and rounds to the nearest int. Only a view built with pitch
	 * code 0 has a full pitch.
	 */
	public int getXFromPitch(float x) {
		return Math.round(fullPitch.getFromPitchX(x));
	}
	
 	public int getYFromPitch(float y) {
		return Math.round(fullPitch.getFromPitchY(y));
	}
}
