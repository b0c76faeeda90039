package com.privibex.statszone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.privibex.model.AppDataBase;
import com.privibex.model.Competition;
import com.privibex.model.CompetitionsList;
import com.privibex.model.MatchModel;
import com.privibex.model.TableRowModel;
import com.privibex.statszone.R;
import com.privibex.statszone.interfaces.DataBaseTableConstants;
import com.privibex.statszone.interfaces.ShapeConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Utility class containing all the reusable common functions of the application
 * 
 */
public class AppUtil implements ShapeConstant, DataBaseTableConstants {

	/**
	 * Converts the time from London time to the local time zone in the required format.
	 * 
	 * @param time
	 * @param inputFormate
	 * @param DesiredFormate
	 * @return
	 */
	public static String setTimeFormate(String time, String inputFormate, String DesiredFormate) {
		Calendar calendar = Calendar.getInstance();
		TimeZone toTimeZone = TimeZone.getDefault();
		TimeZone fromTimeZone = TimeZone.getTimeZone("Europe/London");
		calendar.setTimeZone(fromTimeZone);
		SimpleDateFormat inputDateFormate = new SimpleDateFormat(inputFormate);
		try {
			Date date = inputDateFormate.parse(time);
			calendar.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Undoes London's offset and then applies the device's offset. For example, with London in
		// summer time (raw 0, DST one hour) and a device at UTC+2 without DST, "15:00" becomes
		// "16:00". If parsing fails, the calendar keeps the current time, and that time is shifted
		// and formatted instead.
		calendar.add(Calendar.MILLISECOND, fromTimeZone.getRawOffset() * -1);
		if (fromTimeZone.inDaylightTime(calendar.getTime())) {
			calendar.add(Calendar.MILLISECOND, calendar.getTimeZone().getDSTSavings() * -1);
		}
		calendar.add(Calendar.MILLISECOND, toTimeZone.getRawOffset());
		if (toTimeZone.inDaylightTime(calendar.getTime())) {
			calendar.add(Calendar.MILLISECOND, toTimeZone.getDSTSavings());
		}
		SimpleDateFormat outPutDateFormate = new SimpleDateFormat(DesiredFormate, Locale.getDefault());
		return outPutDateFormate.format(calendar.getTimeInMillis()).toString();
	}
	/**
	 * Function to calculate the local date from a London time
	 * @param time
	 * @return
	 */
	public static String getLocalTime(String time) {
		Calendar calendar = Calendar.getInstance();
		TimeZone toTimeZone = TimeZone.getDefault();
		TimeZone fromTimeZone = TimeZone.getTimeZone("Europe/London");
		calendar.setTimeZone(fromTimeZone);
		SimpleDateFormat inputDateFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = inputDateFormate.parse(time);
			calendar.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar.add(Calendar.MILLISECOND, fromTimeZone.getRawOffset() * -1);
		if (fromTimeZone.inDaylightTime(calendar.getTime())) {
			calendar.add(Calendar.MILLISECOND, calendar.getTimeZone().getDSTSavings() * -1);
		}
		calendar.add(Calendar.MILLISECOND, toTimeZone.getRawOffset());
		if (toTimeZone.inDaylightTime(calendar.getTime())) {
			calendar.add(Calendar.MILLISECOND, toTimeZone.getDSTSavings());
		}
		SimpleDateFormat outPutDateFormate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return outPutDateFormate.format(calendar.getTimeInMillis()).toString();
	}
	/**
	 * Returns the array of floats containing the coordinates for the chalkboard shapes to be drawn.
	 * @param totalOfXY Float arraylist containing the x and y coordinates
	 * @return Float[] containing the same x and y coordinates in the same order
	 */
	public static Float[] getPrimativeValue(ArrayList<Float> totalOfXY) {
		Float[] XYCoordinates = new Float[totalOfXY.size()];
		int index = 0;
		for (Float value : totalOfXY) {
			XYCoordinates[index++] = value;
		}
		return XYCoordinates;
	}
	/**
	 * Returns the cursor array containing the Database cursors of the given event ids
	 */
	public static ArrayList<Cursor> getEventCursorId(String[] eventId, AppDataBase mDbHelper) {
		ArrayList<Cursor> cursorArray = new ArrayList<Cursor>();
		for (int index = 0; index < eventId.length; index++) {
			cursorArray.add(mDbHelper.getMatchEventCursor(eventId[index]));
		}
		return cursorArray;
	}
	/**
	 * Returns the ratio by which the X coordinates are to be multiplied to calculate there mapped values on the actual pitch image for the shapes to be drawn 
	 * @param f
	 * @return
	 */
	public static float getRatioX(float f) {
		// Equals f / 320. For example, 640 gives 2.0.
		return ((f * 100) / 320.0F) / 100;
	}
	/**
	 * Returns the ratio by which the Y coordinates are to be multiplied to calculate there mapped values on the actual pitch image for the shapes to be drawn 
	 * @param f
	 * @return
	 */
	public static float getRatioY(float f) {
		// Equals f / 220. For example, 440 gives 2.0.
		return ((f * 100) / 220.0F) / 100;
	}

	/**
	 * Returns the Shape ID to identify the correct type of shape to be drawn
	 * 
	 * @param shapeType
	 * @return
	 */
	public static int getShapeType(String shapeType) {
		// Matching ignores case. An unmatched name returns -1. These ids must match the
		// TableRowModel overload.
		if (shapeType.equalsIgnoreCase("errors leading to goal")
				|| shapeType.equalsIgnoreCase("errors leading to shot")) {
			return 11;
		} else if (shapeType.equalsIgnoreCase("passes") || shapeType.equalsIgnoreCase("crosses")
				|| shapeType.equalsIgnoreCase("corners") || shapeType.equalsIgnoreCase("offside passes")
				|| shapeType.equalsIgnoreCase("assists") || shapeType.equalsIgnoreCase("attacking third")
				|| shapeType.equalsIgnoreCase("all") || shapeType.equalsIgnoreCase("Recieved")) {
			return 0;
		} else if (shapeType.equalsIgnoreCase("take-ons")) {
			return 1;
		} else if (shapeType.equalsIgnoreCase("tackles")) {
			return 9;
		} else if (shapeType.equalsIgnoreCase("foul")) {
			return 6;
		} else if (shapeType.equalsIgnoreCase("aerial duels")) {
			return 5;
		} else if (shapeType.equalsIgnoreCase("shot")) {
			return 7;
		} else if (shapeType.equalsIgnoreCase("ball recovery")) {
			return 8;
		} else if (shapeType.equalsIgnoreCase("interception")) {
			return 4;
		} else if (shapeType.equalsIgnoreCase("block")) {
			return 2;
		} else if (shapeType.equalsIgnoreCase("clearance")
				|| shapeType.equalsIgnoreCase("headed clearances")) {
			return 3;
		}
		return -1;
	}

	/**
	 * Shape ids must stay in step with the String overload so that both inputs draw the same
	 * shape. Unknown types give -1, and a null shape type throws.
	 */
	public static int getShapeType(TableRowModel eventRow) {
		if (eventRow.getShapeType().equalsIgnoreCase("error")) {
			return 11;
		}else if (eventRow.getShapeType().equalsIgnoreCase("pass")) {
			return 0;
		} else if (eventRow.getShapeType().equalsIgnoreCase("tackle")) {
			return 9;
		} else if (eventRow.getShapeType().equalsIgnoreCase("take_on")) {
			return 1;
		} else if (eventRow.getShapeType().equalsIgnoreCase("foul")) {
			return 6;
		} else if (eventRow.getShapeType().equalsIgnoreCase("aerial")) {
			return 5;
		} else if (eventRow.getShapeType().equalsIgnoreCase("shot")) {
			return 7;
		} else if (eventRow.getShapeType().equalsIgnoreCase("ball_recovery")) {
			return 8;
		} else if (eventRow.getShapeType().equalsIgnoreCase("interception")) {
			return 4;
		} else if (eventRow.getShapeType().equalsIgnoreCase("block")) {
			return 2;
		} else if (eventRow.getShapeType().equalsIgnoreCase("clearance") && eventRow.getBlockedCross() ==1) {
			return 10;
		} else if (eventRow.getShapeType().equalsIgnoreCase("clearance")) {
			return 3;
		} 
		return -1;
	}
	/**
	 * Returns the type of pitch that is to be displayed in the scrubber screen
	 * 
	 * @param rowArray
	 * @return 1 if every event is a shot, otherwise 0
	 */
	public static int getPitch(ArrayList<TableRowModel> rowArray) {
		// An empty list returns 1, because the flag starts true. The loop stops at the first
		// non-shot event.
		boolean isShot = true;
		for (TableRowModel eventRow : rowArray) {
			if (eventRow.getShapeType().equalsIgnoreCase("shot")) {
				isShot = true;
			} else {
				isShot = false;
				break;
			}
		}
		if (isShot)
			return 1;
		else
			return 0;
	}
	
	/**
	 * Functionality to share the image on various social media channels. The image bitmap is passed to this function in order to be shared on social media.
	 * The footer of the shared image is chosen according to the locale stored in the app preferences. Besides, it also tracks the information in the google analytics
	 * and dismisses the given progress dialog two seconds after the share is started
	 * @param mergeBitmap The bitmap image that is to be shared
	 * @param mActivity The activity from which this function is called
	 * @param progress The dialog that is displayed during the processing of the request for sharing the image
	 * @param isFromMatchSummary The boolean that identifies from where this function is called. To identify which analytics tracking information is to be sent.
	 * @param isDoubleImage The boolean that identifies if the shared image is dual or single image
	 */
	public static void shareBitmap(Bitmap mergeBitmap, Activity mActivity, final CustomProgressDialog progress, boolean isFromMatchSummary, boolean isDoubleImage) {
		// Creating Header and footer watermarks to the shared bitmap

		Bitmap headerFooter = getHeaderFooter(mActivity, mergeBitmap, isDoubleImage);

		try {
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			File sdcard = Environment.getExternalStorageDirectory();
			// A single fixed file in external storage is overwritten by every share.
			File filePath = new File(sdcard, "Statszone.png");
			FileOutputStream out = new FileOutputStream(filePath);
			// PNG is lossless, so the quality value 40 has no effect.
			headerFooter.compress(Bitmap.CompressFormat.PNG, 40, out);
			out.close();
			sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filePath));
			sharingIntent.setType("image/png");

			sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(filePath));

			mActivity.startActivity(Intent.createChooser(sharingIntent, "Share Image"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
			// The Handler binds to the calling thread's looper. The dismissal is scheduled even
			// when the share above threw.
			new Handler().postDelayed(new Runnable() {
	
				@Override
				public void run() {
					progress.dismiss();
				}
			}, 2000);
		}catch(Exception e){
			
		}
		if (isFromMatchSummary) {
			GoogleAnalyticUtil
					.getGoogleAnalytics(mActivity)
					.setEvent(
							mActivity.getResources().getString(R.string.ga_match_c),
							mActivity.getResources().getString(R.string.ga_share),
							mActivity.getResources().getString(R.string.ga_summary_c));
			OplyticsUtil.getOplytics()
			.sendEvents(
					mActivity,
					mActivity.getResources().getString(R.string.ga_match_c),
					mActivity.getResources().getString(R.string.ga_share),
					mActivity.getResources().getString(R.string.ga_summary_c));

		} else {
			GoogleAnalyticUtil
					.getGoogleAnalytics(mActivity)
					.setEvent(
							mActivity.getResources().getString(R.string.ga_match_c),
							mActivity.getResources().getString(R.string.ga_share),
							mActivity.getResources().getString(R.string.ga_image));
			OplyticsUtil.getOplytics()
			.sendEvents(
					mActivity,
					mActivity.getResources().getString(R.string.ga_match_c),
					mActivity.getResources().getString(R.string.ga_share),
					mActivity.getResources().getString(R.string.ga_image));

		}

	}
	/**
	 * Function to identify the correct width of the given text, given a specified paint style 
	 * @param text The String whose text bound dimensions are to be calculated
	 * @param paint The Paint object describing the style in which the text needs to be rendered
	 * @return The width of the given String
	 */
	public static int getTextWidth(String text, Paint paint) {
		Rect bounds = new Rect();

		// A null paint falls back to a white, 20px anti-aliased paint.
		if (paint == null) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
			paint.setColor(Color.WHITE);
			paint.setTextSize(20);
		}
		// Appending "" turns a null text into the literal "null", so measuring never fails on null
		// text.
		paint.getTextBounds(text + "", 0, (text + "").length(), bounds);
		// left plus width is the right edge, so any left bearing is included.
		int width = bounds.left + bounds.width();
		return width;
	}
	/**
	 * Function to identify the correct height of the given text, given a specified paint style 
	 * @param text The String whose text bound dimensions are to be calculated
	 * @param paint The Paint object describing the style in which the text needs to be rendered
	 * @return The height of the given String
	 */
	public static int getTextHeight(String text, Paint paint) {
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		// bottom plus height adds any descent below the baseline to the box height. This overload
		// requires a non-null paint.
		int height = bounds.bottom + bounds.height();
		return height;
	}
	/**
	 * Funtion to customize the Paint style to render the given text
	 * @param mContext The context to load the required asset, fonts here
	 * @param textSize The size of text to be rendered
	 * @param col The color of the text to be rendered
	 * @return The Paint object describing the style for the given text
	 */
	public static Paint getTextPaint(Context mContext, int textSize, int col) {
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(col);
		// The typeface is loaded from assets again on every call.
		Typeface type = Typeface.createFromAsset(mContext.getAssets(), "fonts/TitilliumWeb-SemiBold.ttf");
		textPaint.setTypeface(type);
		return textPaint;
	}
	/**
	 * Function to obtain the bitmap of a view passed
	 * @param view The view whose bitmap is to be obtained
	 * @return The bitmap of the view
	 */
	public static Bitmap getBitmap(View view) {
		System.out.println("yoy yoy yo "+view);
		if (view == null)
			return null;
		view.setDrawingCacheEnabled(true);
		// The copy must be taken before the cache is disabled, because disabling it releases the
		// cached bitmap.
		Bitmap bitmap = view.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, false);

		view.setDrawingCacheEnabled(false); // clear drawing cache
		return bitmap;
	}
	
	/**
	 * Creates the final bitmap of the image to be shared.
	 * 
	 * @param bitmaps The bitmap images which when drawn together form the resultant final image to be shared
	 * @param mActivity Activity from which the function is called.
	 * @param ORIENTATION_HORIZONTAL 1 to place the bitmaps side by side, any other value to stack them vertically
	 * @param addBackground The flag which identifies if background images is to be added to the image or not
	 * @return The final resultant bitmap that is to be shared as image
	 */
	public static Bitmap ceateBitmap(Bitmap[] bitmaps, Activity mActivity, int ORIENTATION_HORIZONTAL,
			boolean addBackground) {
		int totalHeight = 0;
		int heightPv = 0;
		int widthPv = 0;

		int totalWidth = 0;
		// Horizontal layout sums widths and takes the tallest height. Vertical layout does the
		// reverse. Null entries are skipped in both passes.
		for (Bitmap bitmap : bitmaps) {
			if (bitmap != null) {
				if (ORIENTATION_HORIZONTAL == 1) {
					if (bitmap.getHeight() > totalHeight) {
						totalHeight = bitmap.getHeight();
					}
					totalWidth += bitmap.getWidth();
				} else {
					if (bitmap.getWidth() > totalWidth) {
						totalWidth = bitmap.getWidth();
					}
					totalHeight += bitmap.getHeight();
				}
			}
		}

		// If every entry is null or the array is empty, both sizes stay 0 and Bitmap.createBitmap
		// rejects them.
		Bitmap mergeBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
		Canvas sketchBook = new Canvas(mergeBitmap);
		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		if (addBackground) {
			Bitmap backgroundBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.background);
			RectF backRect = new RectF(0, 0, totalWidth, totalHeight);
			// A null source rect stretches the whole background over the full merged size.
			sketchBook.drawBitmap(backgroundBitmap, null, backRect, mPaint);
		}
		for (Bitmap bitmap : bitmaps) {
			if (bitmap != null) {
				if (ORIENTATION_HORIZONTAL == 1) {
					// Each bitmap is inset 5px left and right and trimmed 5px at the bottom, so it
					// is scaled into a smaller box. For example, 300x200 at offset 0 draws into
					// (5, 0, 295, 195).
					RectF destRect = new RectF(widthPv+5, 0, bitmap.getWidth() + widthPv-5, bitmap.getHeight()-5);
					sketchBook.drawBitmap(bitmap, null, destRect, mPaint);
					widthPv += bitmap.getWidth();
				} else {
					// Vertical stacking centres each bitmap on the widest one, using integer
					// halves.
					sketchBook.drawBitmap(bitmap, mergeBitmap.getWidth() / 2 - bitmap.getWidth() / 2, heightPv, mPaint);
					heightPv += bitmap.getHeight();
				}
			}
		}

		return mergeBitmap;
	}
	/**
	 * Adds the headers and footers to already merged bitmap image and returns the image that is to be shared 
	 * @param mActivity The activity from which this function has been called
	 * @param mergeBitmap The bitmap image to which the header footers are to be added
	 * @param isDoubleImage The flag identifies if the image is dual or single image
	 * @return the resultant image with headers and footers to be shared
	 */
	private static Bitmap getHeaderFooter(Activity mActivity, Bitmap mergeBitmap,boolean isDoubleImage) {
		// Requests a collection before several full-size bitmaps are allocated.
		System.gc();
		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		mPaint.setColor(Color.BLACK);

		Bitmap headerBitmap, footerBitmap;
		headerBitmap = BitmapFactory.decodeResource(mActivity.getResources(),R.drawable.sharing_single_chalkboard_header);

		// KEY_LOCALE 1 selects the sponsored footer. Any other value selects the non-sponsor
		// footer, including a missing key, which defaults to 0.
		int locale = mActivity.getSharedPreferences("APP_DATA", Context.MODE_PRIVATE).getInt(
				"KEY_LOCALE",
				0);
		if (locale == 1) {
			footerBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.sharing_dual_chalkboard_footer_betvictor);

		} else {
			footerBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.sharing_dual_chalkboard_footer_non_sponsor);
		}

		// The footer is scaled to the merged width, keeping its aspect ratio, in integer math. For
		// example, a 500x100 footer over a 1000-wide image takes 200 rows.
		Bitmap topBottomMergeBitmap = Bitmap.createBitmap(mergeBitmap.getWidth(), mergeBitmap.getHeight() + footerBitmap.getHeight()*mergeBitmap.getWidth()/footerBitmap.getWidth(), Bitmap.Config.ARGB_8888);
		Canvas topSketchBook = new Canvas(topBottomMergeBitmap);
		RectF rect = new RectF(0, 0, mergeBitmap.getWidth(), mergeBitmap.getHeight());
		topSketchBook.drawBitmap(mergeBitmap, null, rect, mPaint);

		RectF footerRect = new RectF(0, mergeBitmap.getHeight(), mergeBitmap.getWidth(), mergeBitmap.getHeight()
				+ footerBitmap.getHeight()*mergeBitmap.getWidth()/footerBitmap.getWidth());
		topSketchBook.drawBitmap(footerBitmap, null,footerRect, mPaint);

		// The canvas height adds the width-scaled header height to the merged height. The
		// header below is drawn at its width-scaled height.
		Bitmap headerMerge = Bitmap.createBitmap(topBottomMergeBitmap.getWidth(), topBottomMergeBitmap.getHeight()+headerBitmap.getHeight()*topBottomMergeBitmap.getWidth()/headerBitmap.getWidth(), Bitmap.Config.ARGB_8888);
		Canvas finalSketchBook = new Canvas(headerMerge);
		RectF headerRect = new RectF(0, 0, topBottomMergeBitmap.getWidth(), headerBitmap.getHeight()*topBottomMergeBitmap.getWidth()/headerBitmap.getWidth());
		finalSketchBook.drawBitmap(headerBitmap, null, headerRect, mPaint);
		// The merged image starts just under the scaled header and keeps its own height.
		RectF headerBitmapRect = new RectF(0, headerBitmap.getHeight()*topBottomMergeBitmap.getWidth()/headerBitmap.getWidth(), topBottomMergeBitmap.getWidth(), topBottomMergeBitmap.getHeight()+headerBitmap.getHeight()*topBottomMergeBitmap.getWidth()/headerBitmap.getWidth());
		finalSketchBook.drawBitmap(topBottomMergeBitmap, null, headerBitmapRect, mPaint);
		
		return headerMerge;
	}

	public static String getCompitionName(MatchModel compareMatch) {
		for (Competition comp : CompetitionsList.getCompetitionsList().competitionsList) {
			// Ids are compared ignoring case, and the first match wins. No match returns an empty
			// string.
			if (comp.competition_id.equalsIgnoreCase(compareMatch.competition_id)) {
				return comp.name;
			}
		}
		return "";

	}
	
	public static void removePaddingFromAdWebViwe(ViewGroup layout) {
		
		// Recurses through every descendant. Each WebView gets script that zeroes body margin and
		// padding.
		if (layout.getChildCount() > 0) {
			for (int index = 0; index < layout.getChildCount(); index++) {
				if (layout.getChildAt(index) instanceof WebView) {
					((WebView) layout.getChildAt(index)).loadUrl("javascript:document.body.style.margin='0';");
					((WebView) layout.getChildAt(index)).loadUrl("javascript:document.body.style.padding='0';");
				}
				// Children that are not view groups fail the cast and are skipped
				try{
				removePaddingFromAdWebViwe((ViewGroup) layout.getChildAt(index));
				}catch(Exception e){}
			}
		}
	
		
	}
}
