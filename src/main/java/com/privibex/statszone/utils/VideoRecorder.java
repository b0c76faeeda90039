/*
 * Renders video frames as numbered JPEG images in a folder on external storage, so that another
 * part of the program can join them into a video. The constructor empties and recreates that
 * folder and, when given a nonzero rate, writes a title card held for that many frames and then
 * five darker copies as a fade-out. Captured bitmaps arrive through Getframes or createFrame, are
 * stacked under the header bitmap, optionally over a bottom bitmap, and saveFrame writes each one.
 * createExtraFolder sends later frames to one of two page subfolders, which mergeCompareFrames
 * then pairs frame by frame into the main folder before adding an end card. The counter and
 * mFolderID are shared by every write, so file names and destinations depend on call order, and
 * resetFrameCounter restores both.
 */
package com.privibex.statszone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;

import com.privibex.model.MatchModel;
import com.privibex.statszone.R;
import com.privibex.statszone.interfaces.CaptureFrameSuccessListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Comparator;

public class VideoRecorder {

	public Getframes					getFramesClass;

	private Activity					mContext;

	/**
	 * Drawn above every captured frame in saveHeaaderFrame; resetResource swaps it along with the
	 * bottom bitmap.
	 */
	private Bitmap						frameHeader;

	private Paint						mPaint;

	/**
	 * When non-null, it is drawn along the bottom edge under the stacked header and frame; null
	 * makes saveHeaaderFrame stack only.
	 */
	private Bitmap						mBottomBitmap;

	/**
	 * Background for both kinds of title card; its pixel size sets the size of those cards.
	 */
	private Bitmap						initialFrameBG;

	private boolean						mIsHome;

	private MatchModel					match;

	/**
	 * Number of the next frame file. It rises by one per file written, in any folder, and only
	 * resetFrameCounter lowers it.
	 */
	private int							counter		= 0;

	/**
	 * Set by getTask or createFrame and called from the tasks' onPostExecute, so the latest
	 * caller's listener gets every later callback.
	 */
	private CaptureFrameSuccessListener	msuccessListener;

	private String						frameFolder	= "/StatszoneVideoFrames";

	private String						videoFolder	= "/StatszoneVideo";

	/**
	 * Chooses, in SaveCompareframes, whether frames go through saveHeaaderFrame and which listener
	 * callback fires.
	 */
	private boolean						mIsInfluence;

	/**
	 * -1 writes frames to the frame folder itself at 1280x720, JPEG quality 70; 0 and 1 write to
	 * the Page One and Page Second subfolders at 320x480, quality 100.
	 */
	private int							mFolderID	= -1;

	/**
	 * Below constructor we getting static header bitmap.
	 * 
	 */
	public VideoRecorder(Activity context, Bitmap frameHead, Bitmap bottomBitmap, MatchModel mMatch, boolean isHome, String extraHeader, Bitmap videoLogo, int rate,
			String videoTitleName) {
		mContext = context;
		frameHeader = frameHead;
		match = mMatch;

		// To get Screen width and height
		Display display = mContext.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		// Clearing first removes frames left by an earlier recording, since this instance numbers
		// its files from zero again.
		deleteFrameFolder(frameFolder);

		File exst = Environment.getExternalStorageDirectory();
		createFolder(frameFolder, exst);

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		mBottomBitmap = bottomBitmap;

		mIsHome = isHome;

		// Decoded before createInitialFrame runs, because getStaticFrame sizes its canvas from
		// this bitmap.
		initialFrameBG = BitmapFactory.decodeResource(context.getResources(), R.drawable.video_start_bg);

		// A rate of 0 skips the opening card and its fade entirely.
		if (rate != 0)
			createInitialFrame(mMatch, isHome, extraHeader, videoLogo, rate, videoTitleName);
	}

	public void resetResource(Bitmap headerBitmap, Bitmap bottomBmp) {
		frameHeader = headerBitmap;
		mBottomBitmap = bottomBmp;
	}

	public Bitmap getFrameHeader() {
		return frameHeader;
	}

	/**
	 * Below method creating the opening frame repeated frameRate times, followed by five fading frames. Inside frame we putting dashboard name and score team .
	 * 
	 * @param frameRate
	 */
	private void createInitialFrame(MatchModel mMatch, boolean isHomeTeam, String teamName, Bitmap logo, int frameRate, String videoTitleName) {

		Bitmap temp = null;

		String competeName = AppUtil.getCompitionName(mMatch);

		String statuString = "" + mMatch.venue + ", " + AppUtil.setTimeFormate(mMatch.match_date, "yyyy-MM-dd HH:mm:ss", "EE dd MMM yyyy");

		// The branch reads mIsHome, set just before by the constructor. Home puts the home score
		// first, names the away side and adds "(h)"; away swaps scores and adds "(a)".
		if (mIsHome) {
			temp = getStaticFrame(mContext, logo, videoTitleName + " - " + teamName, mMatch.home_score + "-" + mMatch.away_score + " v " + mMatch.away_team_name + " (h)",
					statuString, competeName, 0);

		} else {
			temp = getStaticFrame(mContext, logo, videoTitleName + " - " + teamName, mMatch.away_score + "-" + mMatch.home_score + " v " + mMatch.home_team_name + " (a)",
					statuString, competeName, 0);

		}
		// The plain card is written frameRate times, so a rate of 25 with the counter at 0 gives
		// files 000 to 024.
		saveFrame(temp, frameRate);

		// Five more cards with a black overlay of alpha 30, 60, 90, 120 and 150, one file each, so
		// the card ends about 150/255 dark and the total is frameRate + 5 files.
		int apha = 30;
		for (int i = 0; i < 5; i++) {

			if (mIsHome) {
				temp = getStaticFrame(mContext, logo, videoTitleName + " - " + teamName, mMatch.home_score + "-" + mMatch.away_score + " v " + mMatch.away_team_name + " (h)",
						statuString, competeName, apha);

			} else {
				temp = getStaticFrame(mContext, logo, videoTitleName + " - " + teamName, mMatch.away_score + "-" + mMatch.home_score + " v " + mMatch.home_team_name + " (a)",
						statuString, competeName, apha);

			}
			saveFrame(temp, 1);
			apha += 30;
		}
	}

	/**
	 * This Method creating static each frame . Inside frame we putting dashboard name and score team . It return bitmap which we passing it creating frame.
	 */
	private Bitmap getStaticFrame(Context context, Bitmap teamLogo, String header, String headerTeam, String playingStr, String compition, int apha) {

		// The card has the background's own pixel size, whatever the screen size.
		Bitmap temp = Bitmap.createBitmap(initialFrameBG.getWidth(), initialFrameBG.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(temp);

		RectF dst = new RectF(0, 0, initialFrameBG.getWidth(), initialFrameBG.getHeight());
		Paint mValuePaint = null, mHeaderPaint;

		int divider = 4;

		int textFont = 100;

		// Density bucket picks header and body text sizes: high 50/30, xhigh 85/55, xxhigh 120/90,
		// any other 100/70; body text is semi-transparent white.
		if (mContext.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_HIGH) {

			textFont = 50;
			mValuePaint = AppUtil.getTextPaint(mContext, 30, Color.parseColor("#88ffffff"));

		} else if (mContext.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XHIGH) {

			textFont = 85;
			mValuePaint = AppUtil.getTextPaint(mContext, 55, Color.parseColor("#88ffffff"));
		} else if (mContext.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXHIGH) {

			textFont = 120;
			mValuePaint = AppUtil.getTextPaint(mContext, 90, Color.parseColor("#88ffffff"));
		} else {
			mValuePaint = AppUtil.getTextPaint(mContext, 70, Color.parseColor("#88ffffff"));
		}
		mHeaderPaint = AppUtil.getTextPaint(context, textFont, Color.WHITE);

		// Logo is drawn at three times its size, left edge at one eighth of the width (integer
		// division). For a 1280x720 background and a 40x40 logo: left 160, top 720/2.2 + 10 ≈
		// 337.3, right 280, bottom ≈ 457.3.
		RectF dst1 = new RectF(((initialFrameBG.getWidth() / 2) / 4), (initialFrameBG.getHeight() / (2.2f) + (teamLogo.getHeight() / 4)),
				((initialFrameBG.getWidth() / 2) / 4 + teamLogo.getWidth() * 3),
				(initialFrameBG.getHeight() / (2.2f) + (teamLogo.getHeight() / 4) + teamLogo.getHeight() * 3));

		mCanvas.drawBitmap(initialFrameBG, null, dst, mPaint);

		mCanvas.drawBitmap(teamLogo, null, dst1, mPaint);

		// Text starts 20 px right of the scaled logo (300 in the example). The lines below are
		// spaced by multiples 1, 2.1 and 3.2 of the header string's height measured with the body
		// paint.
		mCanvas.drawText(header, (((initialFrameBG.getWidth() / 2) / divider) + teamLogo.getWidth() * 3 + 20), (initialFrameBG.getHeight() / 2 + teamLogo.getHeight() / 2) - 10,
				mHeaderPaint);

		mCanvas.drawText(headerTeam, (((initialFrameBG.getWidth() / 2) / divider) + teamLogo.getWidth() * 3 + 20), initialFrameBG.getHeight() / 2 + teamLogo.getHeight() / 2
				+ AppUtil.getTextHeight(header, mValuePaint) + 10, mValuePaint);

		mCanvas.drawText(playingStr, (((initialFrameBG.getWidth() / 2) / divider) + teamLogo.getWidth() * 3 + 20), initialFrameBG.getHeight() / 2 + teamLogo.getHeight() / 2
				+ AppUtil.getTextHeight(header, mValuePaint) * 2.1f, mValuePaint);

		mCanvas.drawText(compition, (((initialFrameBG.getWidth() / 2) / divider) + teamLogo.getWidth() * 3 + 20), initialFrameBG.getHeight() / 2 + teamLogo.getHeight() / 2
				+ AppUtil.getTextHeight(header, mValuePaint) * 3.2f, mValuePaint);

		// to get fade out animation
		mCanvas.drawARGB(apha, 0, 0, 0);

		return temp;
	}

	/**
	 * This Method creating frames . Inside frame we putting compare dashboard name and score team . Static value passing in parameter .
	 */
	public void createInitialCompareFrame(String ProfileHeader1, String ProfileHeader2, String StateHeader1, String StatsValue1, Bitmap ProfileHeader3, MatchModel mMatch,
			String ProfileHeader4, Bitmap ProfileHeader5, String ProfileHeader6, int frameRate, String videoTitleName) {

		Bitmap temp = null;

		// The first four strings and ProfileHeader3 form the upper block. The title joined with
		// ProfileHeader4, then ProfileHeader6, venue/date and competition, with ProfileHeader5,
		// form the lower block.
		String competeName = AppUtil.getCompitionName(mMatch);

		String statuString = "" + mMatch.venue + ", " + AppUtil.setTimeFormate(mMatch.match_date, "yyyy-MM-dd HH:mm:ss", "EE dd MMM yyyy");

		temp = getStaticCompareFrame(ProfileHeader1, ProfileHeader2, StateHeader1, StatsValue1, ProfileHeader3, videoTitleName + " - " + ProfileHeader4, ProfileHeader6,
				statuString, competeName, ProfileHeader5);

		// Like every write, this goes to the folder mFolderID selects at the time.
		saveFrame(temp, frameRate);

		// Unlike createInitialFrame, the card is rendered once and only the dark overlay is
		// redrawn for each of the five fade frames.
		int apha = 30;
		for (int i = 0; i < 5; i++) {

			drawAphaOnBitmap(temp, apha);

			apha += 30;
		}
	}

	/**
	 * This Method creating frames with different transparent level for fade out animation . Inside frame we putting compare dashboard name and score team . Static value passing in parameter .
	 * 
	 * @param bitmap
	 */

	private void drawAphaOnBitmap(Bitmap bitmap, int alpha) {

		// Drawing onto a new bitmap keeps the source unchanged, so each alpha is absolute (30 to
		// 150), not added to the last one.
		Bitmap temp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(temp);

		RectF dst = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		mCanvas.drawBitmap(bitmap, null, dst, mPaint);

		// to get fade out animation
		mCanvas.drawARGB(alpha, 0, 0, 0);

		saveFrame(temp, 1);
	}

	/**
	 * This Method creating static each frame . Inside frame we putting dashboard name and score team . It return bitmap which we passing it creating frame.
	 */
	private Bitmap getStaticCompareFrame(String MyHeader, String MyName, String MyRegion, String MyValue, Bitmap MyValue2, String MyName2, String MyHeader2, String MyRegion2,
			String MyValue3, Bitmap MyHeader3) {

		Bitmap temp = Bitmap.createBitmap(initialFrameBG.getWidth(), initialFrameBG.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(temp);

		RectF dst = new RectF(0, 0, initialFrameBG.getWidth(), initialFrameBG.getHeight());
		Paint mValuePaint = null, mHeaderPaint;

		float dividerX;

		int divider = 4;

		int textFont = 100;

		// Besides text sizes, the density bucket sets dividerX, the scale for both images: 1.2
		// high, 2 xhigh, 3 xxhigh, 2 otherwise.
		if (mContext.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_HIGH) {

			textFont = 50;
			dividerX = 1.2f;
			mValuePaint = AppUtil.getTextPaint(mContext, 30, Color.parseColor("#88ffffff"));

		} else if (mContext.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XHIGH) {

			textFont = 85;
			dividerX = 2f;
			mValuePaint = AppUtil.getTextPaint(mContext, 55, Color.parseColor("#88ffffff"));
		} else if (mContext.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXHIGH) {

			textFont = 120;
			dividerX = 3f;
			mValuePaint = AppUtil.getTextPaint(mContext, 90, Color.parseColor("#88ffffff"));
		} else {

			dividerX = 2f;

			mValuePaint = AppUtil.getTextPaint(mContext, 70, Color.parseColor("#88ffffff"));
		}
		mHeaderPaint = AppUtil.getTextPaint(mContext, textFont, Color.WHITE);

		// Right edges of the two scaled images; both start at one eighth of the width.
		float widthHomeImage = (initialFrameBG.getWidth() / 2) / divider + MyValue2.getWidth() * dividerX;
		float widthAwayImage = (initialFrameBG.getWidth() / 2) / divider + MyHeader3.getWidth() * dividerX;

		// First image top is height/6*2 plus a quarter of its height, second is height/3.2*2 plus
		// half of its. With a height of 720 these are 240 and 450, before the image offsets.
		RectF dst1 = new RectF((initialFrameBG.getWidth() / 2) / divider, ((initialFrameBG.getHeight() / 6 * 2) + MyValue2.getHeight() / 4),
				(widthHomeImage), ((initialFrameBG.getHeight() / 6 * 2) + MyValue2.getHeight() / 4 + MyValue2.getHeight() * dividerX));

		RectF dst2 = new RectF((initialFrameBG.getWidth() / 2) / divider, (initialFrameBG.getHeight() / 3.2f) * 2f + MyHeader3.getHeight() / 2, widthAwayImage,
				(initialFrameBG.getHeight() / 3.2f) * 2f + MyHeader3.getHeight() / 2 + MyHeader3.getHeight() * dividerX);

		mCanvas.drawBitmap(initialFrameBG, null, dst, mPaint);

		mCanvas.drawBitmap(MyValue2, null, dst1, mPaint);

		mCanvas.drawBitmap(MyHeader3, null, dst2, mPaint);

		// One text column 50 px right of the first image serves both blocks, so the second block
		// lines up with the first image's width.
		float topText = (widthHomeImage + 50);

		// Each block's first baseline sits half a header-line height plus 5 px below the top of
		// its image.
		float verticalY1 = dst1.top + (AppUtil.getTextHeight(MyHeader, mHeaderPaint) / 2) + 5;

		float verticalY2 = dst2.top + (AppUtil.getTextHeight(MyHeader, mHeaderPaint) / 2) + 5;

		mCanvas.drawText(MyHeader, (topText), verticalY1 + 10, mHeaderPaint);

		mCanvas.drawText(MyName, (topText), verticalY1 + AppUtil.getTextHeight(MyHeader, mHeaderPaint) - 5, mValuePaint);

		mCanvas.drawText(MyRegion, topText, verticalY1 + AppUtil.getTextHeight(MyHeader, mHeaderPaint) + AppUtil.getTextHeight(MyName, mValuePaint) - 5, mValuePaint);

		// Baseline of the fourth line of the upper block, using two body-line heights below the
		// header line.
		float verticalVS = verticalY1 + AppUtil.getTextHeight(MyHeader, mHeaderPaint) + AppUtil.getTextHeight(MyRegion, mValuePaint) + AppUtil.getTextHeight(MyRegion, mValuePaint) - 5;

		mCanvas.drawText(MyValue, topText, verticalVS, mValuePaint);

		// "V" is centred between the two blocks at two thirds of the header size by integer math,
		// e.g. 120 - 40 = 80.
		mCanvas.drawText("V", topText, (verticalVS + verticalY2) / 2, AppUtil.getTextPaint(mContext, textFont - textFont / 3, Color.WHITE));

		mCanvas.drawText(MyName2, topText, (verticalY2), mHeaderPaint);

		mCanvas.drawText(MyHeader2, topText, verticalY2 + (AppUtil.getTextHeight(MyHeader, mHeaderPaint)) - 5, mValuePaint);

		mCanvas.drawText(MyRegion2, topText, verticalY2 + (AppUtil.getTextHeight(MyHeader, mHeaderPaint)) + AppUtil.getTextHeight(MyName, mValuePaint) - 5, mValuePaint);

		mCanvas.drawText(MyValue3, topText, verticalY2 + (AppUtil.getTextHeight(MyHeader, mHeaderPaint)) + (AppUtil.getTextHeight(MyName, mValuePaint)) + AppUtil.getTextHeight(MyRegion, mValuePaint)
				- 5, mValuePaint);

		return temp;
	}

	/**
	 * This Method Create directory in sdCard memory .
	 * 
	 * @param folderName
	 * @param exst
	 */
	private void createFolder(String folderName, File exst) {
		// mkdir makes only the last level, so the page subfolders rely on the constructor having
		// made the frame folder first.
		File newFile = new File(exst.getAbsolutePath() + folderName);
		if (!newFile.exists())
			newFile.mkdir();
	}

	/**
	 * This Method Delete image folder available in sdCard memory .
	 * 
	 * @param basePath
	 */

	public void deleteFrameFolder(String basePath) {

		File exst = Environment.getExternalStorageDirectory();
		String strPath = exst.getPath();

		File newFile = new File(strPath + basePath);

		deleteFolder(newFile);
	}

	public void deleteVideoFolder() {

		File exst = Environment.getExternalStorageDirectory();
		String strPath = exst.getPath();

		File newFile = new File(strPath + videoFolder);

		deleteFolder(newFile);
	}

	private void deleteFolder(File basePath) {

		// Depth first: children are removed before their parent, as File.delete removes only empty
		// directories. A plain file is deleted directly.
		if (basePath.isDirectory()) {
			for (File child : basePath.listFiles()) {
				deleteFolder(child);
			}
		}

		basePath.delete();
	}

	/**
	 * This Method used to create frame. First it create bitmap for banner. after that we passing banner bitmap in combine banner method it merge bitmap with bottom bitmap.
	 * 
	 * @param bitmap
	 * @param frameRate
	 */
	public void saveHeaaderFrame(Bitmap bitmap, int frameRate) {

		// With a bottom bitmap, the header and frame are stacked, laid over the bottom image and
		// saved; without one, the stack is saved as is.
		if (mBottomBitmap != null) {

			Bitmap[] bitmats = { frameHeader, bitmap };

			Bitmap temp = AppUtil.ceateBitmap(bitmats, mContext, 0, false);

			// The bottom image is drawn first and the stack over the whole canvas after it, so the
			// bottom image shows only where the stack is transparent.
			Bitmap temp1 = Bitmap.createBitmap(temp.getWidth(), temp.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(temp1);

			RectF dst1 = new RectF(0, temp.getHeight() - mBottomBitmap.getHeight(), temp.getWidth(), temp.getHeight());

			mCanvas.drawBitmap(mBottomBitmap, null, dst1, mPaint);

			RectF dst = new RectF(0, 0, temp.getWidth(), temp.getHeight());

			mCanvas.drawBitmap(temp, null, dst, mPaint);

			Bitmap[] bitma = { temp1 };

			saveFrame(AppUtil.ceateBitmap(bitma, mContext, 0, true), frameRate);

		} else {
			Bitmap[] bitmats = { frameHeader, bitmap };
			saveFrame(AppUtil.ceateBitmap(bitmats, mContext, 0, true), frameRate);
		}
	}

	/** This method save images in sdCard memory . */
	public void saveFrame(Bitmap resized, int frameRate) {

		File file;

		File Root = Environment.getExternalStorageDirectory();

		// The name is taken before the loop and renewed after each increment. With frameRate 3 and
		// the counter at 7, files 007, 008 and 009 are written and the counter ends at 10.
		String countStr = getCounter();

		// writing the same frame frameRate times
		for (int i = 0; i < frameRate; i++) {

			// The destination follows mFolderID at the time of each write.
			if (mFolderID == 0) {
				file = new File(Root + frameFolder + "/Page One", "statszone" + countStr + ".jpeg");
			} else if (mFolderID == 1) {
				file = new File(Root + frameFolder + "/Page Second", "statszone" + countStr + ".jpeg");
			} else {

				file = new File(Root + frameFolder, "statszone" + countStr + ".jpeg");
			}

			// Incremented before the write, so a file that cannot be opened still uses up its
			// number.
			counter++;

			countStr = getCounter();

			FileOutputStream fOut = null;
			BufferedOutputStream bos = null;

			try {

				fOut = new FileOutputStream(file);
				bos = new BufferedOutputStream(fOut, 512);

				// Page frames are kept small at full quality because the merge later decodes and
				// combines them into full-size frames.
				if (mFolderID == 0 || mFolderID == 1) {
					Bitmap temp = ScalingUtilities.createScaledBitmapSecond(resized, 320, 480, ScalingUtilities.ScalingLogic.FIT, mPaint);
					temp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				} else {
					Bitmap temp = ScalingUtilities.createScaledBitmap(resized, 1280, 720, ScalingUtilities.ScalingLogic.FIT, mPaint);
					temp.compress(Bitmap.CompressFormat.JPEG, 70, bos);
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {

				// Closing happens in finally so the streams are released whether or not
				// compressing succeeds.
				try {
					bos.flush();
					bos.close();
					fOut.flush();
					fOut.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * This Method make name for each frame. we passing these name to create a video. we passing increment counter.
	 * 
	 * @return
	 */

	private String getCounter() {
		// Pads to three digits: 7 gives "007" and 42 gives "042". From 100 on there is no padding,
		// so 1000 gives "1000" with four digits.
		String countStr = counter + "";

		if (counter <= 9) {
			countStr = "00" + counter;
		} else if (counter > 9 && counter <= 99) {
			countStr = "0" + counter;
		} else if (counter > 99) {
			countStr = "" + counter;
		}
		return countStr;
	}

	/**
	 * This Method used to get current image and creating image with bottom bitmap.
	 * 
	 * @param msuccessListener
	 * 
	 */
	public Getframes getTask(CaptureFrameSuccessListener msuccessListener) {

		// Replaces any listener set earlier; the returned task uses whichever listener is current
		// when it finishes.
		this.msuccessListener = msuccessListener;

		return new Getframes();
	}

	public class Getframes extends AsyncTask<Bitmap, Void, Void> {

		@Override
		protected Void doInBackground(Bitmap... params) {

			// Expects one bitmap in params; each capture is written as two identical frames.
			Bitmap bitmap = params[0];

			saveHeaaderFrame(bitmap, 2);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after both frames are written.
			msuccessListener.frameCaptureSuccess(true);
		}

	}

	/**
	 * This Method used to combine two frames. For each frame. we getting frame from two end list of frame available in sdCard folder.
	 */
	public class SaveCompareframes extends AsyncTask<Bitmap[], Void, Void> {

		@Override
		protected Void doInBackground(Bitmap[]... params) {

			// No arguments means merge the two page folders; with arguments, only the first bitmap
			// array is used, as one new frame.
			if (params.length == 0) {

				String exstPath = Environment.getExternalStorageDirectory().getPath();

				File[] PageOneFrames = getFile(exstPath + frameFolder + "/Page One");
				File[] PageTwoFrames = getFile(exstPath + frameFolder + "/Page Second");

				// The longer page drives the loop and the shorter one repeats its last frame. With
				// 10 frames in Page One and 6 in Page Second, indexes 6 to 9 pair with Page
				// Second's index 5. Equal counts take this first branch.
				if (PageOneFrames.length >= PageTwoFrames.length) {

					for (int i = 0; i < PageOneFrames.length; i++) {

						File file1 = PageOneFrames[i];
						File file2 = null;

						if (i < PageTwoFrames.length)
							file2 = PageTwoFrames[i];
						else
							file2 = PageTwoFrames[PageTwoFrames.length - 1];

						Bitmap smallBpmap1 = null;
						smallBpmap1 = BitmapFactory.decodeFile(file1.getAbsolutePath(), null);
						Bitmap smallBpmap2 = null;
						smallBpmap2 = BitmapFactory.decodeFile(file2.getAbsolutePath(), null);

						Bitmap[] bitmats = { smallBpmap1, smallBpmap2 };
						// In influence mode only the Page One frame is used, through
						// saveHeaaderFrame; otherwise the pair is combined by ceateBitmap with
						// mode 1.
						if (mIsInfluence) {
							saveHeaaderFrame(bitmats[0], 1);
						} else {
							// Merged frames go wherever mFolderID points, so it must be back at -1
							// (resetFrameCounter) for them to reach the main folder.
							saveFrame(AppUtil.ceateBitmap(bitmats, mContext, 1, true), 1);

						}
					}

					return null;
				}

				else if (PageOneFrames.length < PageTwoFrames.length) {

					for (int i = 0; i < PageTwoFrames.length; i++) {

						File file2 = PageTwoFrames[i];
						File file1 = null;

						if (i < PageOneFrames.length)
							file1 = PageOneFrames[i];
						else
							file1 = PageOneFrames[PageOneFrames.length - 1];
						Bitmap smallBpmap1 = null;
						smallBpmap1 = BitmapFactory.decodeFile(file1.getAbsolutePath(), null);
						Bitmap smallBpmap2 = null;
						smallBpmap2 = BitmapFactory.decodeFile(file2.getAbsolutePath(), null);

						Bitmap[] bitmats = { smallBpmap1, smallBpmap2 };
						if (mIsInfluence) {
							saveHeaaderFrame(bitmats[0], 1);
						} else {
							saveFrame(AppUtil.ceateBitmap(bitmats, mContext, 1, true), 1);
						}
					}
				}

			} else {

				Bitmap[] bmp = params[0];

				if (mIsInfluence) {
					saveHeaaderFrame(bmp[0], 1);
				} else
					saveFrame(AppUtil.ceateBitmap(bmp, mContext, 1, true), 1);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Influence mode only notifies. Otherwise an end card is added as 10 frames, picked
			// from two drawables by the stored KEY_LOCALE value (1 or other), before the compare
			// callback.
			if (mIsInfluence) {
				msuccessListener.PlayerInfluenceFrameCaptureSuccess(true);
			} else {

				if (mContext.getSharedPreferences("APP_DATA", Context.MODE_PRIVATE).getInt("KEY_LOCALE", 0) == 1) {
					Bitmap temp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.video_end_bg_betvictor);
					saveFrame(temp, 10);
				} else {
					Bitmap temp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.video_end_bg);
					saveFrame(temp, 10);
				}

				msuccessListener.CompareFrameCaptureSuccess();
			}
		}

	}

	public void mergeCompareFrames() {
		// Clears influence mode, then runs the task with no arguments so it takes the merge path.
		mIsInfluence = false;
		new SaveCompareframes().execute();

	}

	/**
	 * This Method used to get All available file from SdCard. It will return File array.
	 * 
	 * @param dirPath
	 * 
	 * @return
	 */

	private File[] getFile(String dirPath) {
		// listFiles gives null when the folder is missing, and that null is returned unsorted.
		File f = new File(dirPath + "/");
		File[] files = f.listFiles();
		if (files != null) {
			// Frames are sorted by counter order: shorter names first, then by name.
			Arrays.sort(files, new Comparator<File>() {

				// Plain name order would put "statszone1000" before "statszone999"; comparing
				// lengths first keeps the counter's order.
				@Override
				public int compare(File a, File b) {
					int diff = a.getName().length() - b.getName().length();
					return diff != 0 ? diff : a.getName().compareTo(b.getName());
				}
			});
		}
		return files;
	}

	public synchronized void createFrame(CaptureFrameSuccessListener msuccessListener, Bitmap bitmap, boolean isInfluencePlayingcards) {

		// synchronized covers only setting the listener and mode and starting the task; the frame
		// is written later on the background thread.
		this.msuccessListener = msuccessListener;

		mIsInfluence = isInfluencePlayingcards;

		Bitmap[] bmp = { bitmap };

		new SaveCompareframes().execute(bmp);
	}

	/**
	 * Creates the sub folder for the given page inside the frame folder and routes following frames into it.
	 * 
	 * @param folderID
	 */
	public void createExtraFolder(int folderID) {

		// Any id other than 0 makes the Page Second folder, but saveFrame sends only id 1 there;
		// any other value writes to the main folder.
		mFolderID = folderID;

		File exst = Environment.getExternalStorageDirectory();

		if (folderID == 0) {
			createFolder(frameFolder + "/Page One", exst);
		} else {
			createFolder(frameFolder + "/Page Second", exst);
		}
	}

	/**
	 * This Method Delete image folder available in sdCard memory . And get path where video file available. Path passing in intent. So User will redirect on next application to share their
	 * newly created video.
	 * 
	 * @param mActivity
	 * 
	 * @param videoProgress
	 *            for delete folder and copying file
	 * 
	 */
	public void shareVideo(final CustomProgressDialog videoProgress, final Context mActivity) {

		// Delay is the dialog's remaining progress times 100 ms. If setMaxProgerss(100) returns
		// 70, the delay is 30 * 100 = 3000 ms; with no dialog it is 0.
		int maxTime = 0;
		if (videoProgress != null) {
			int remainTime = 100 - CustomProgressDialog.setMaxProgerss(100);
			maxTime = remainTime;
		}

		// new Handler() binds to the calling thread's looper, so this must be called on a thread
		// that has one, such as the UI thread.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (videoProgress != null) {
					videoProgress.dismiss();
				}

				// Frames are removed once the video exists; the video file at the storage root is
				// kept and scanned.
				deleteFrameFolder(frameFolder);

				File exst = Environment.getExternalStorageDirectory();
				String StrMediaPath = exst.getAbsolutePath();

				// Scanning registers the file with the media store, and the content Uri it returns
				// is the stream attached to the share intent.
				MediaScannerConnection.scanFile(mActivity, new String[] { StrMediaPath + "/StatsZoneVideo.mp4" }, null, new MediaScannerConnection.OnScanCompletedListener() {

					@Override
					public void onScanCompleted(String path, Uri uri) {
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("video/*");
						share.putExtra(Intent.EXTRA_SUBJECT, "");

						share.putExtra(
								Intent.EXTRA_TEXT,
								"#" + match.home_team_shortname + " " + match.home_score + "-" + match.away_score + " #" + match.away_team_shortname + " (via @StatsApp http://www.matchstats.example/stats/"+match.competition_id+"-"+match.season+"/matches/"
										+ match.id+"?appShare=1):");
						share.putExtra(Intent.EXTRA_TITLE, "Statszone");
						share.putExtra(Intent.EXTRA_STREAM, uri);
						share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
						mActivity.startActivity(Intent.createChooser(share, mActivity.getString(R.string.app_name)));
					}
				});

			}
		}, maxTime * 100);

	}

	/**
	 * This method only can resent frame count to zero.
	 */
	public void resetFrameCounter() {
		// Restores numbering from 000 and routes later frames back to the main frame folder.
		counter = 0;
		mFolderID = -1;
	}

}
