/*
 * Runs a video-encoding command through the ffmpeg4android native loader on a background thread
 * and reports completion to a listener on the UI thread. The constructor deletes the previous
 * output file and prepares the work folder and license, doInBackground runs the command under a
 * partial wake lock, and onPostExecute calls videoCreated. Exceptions from the command are caught
 * inside doInBackground, so the listener is called whether or not encoding succeeded.
 */
package com.privibex.statszone.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;

import com.privibex.statszone.interfaces.VideoCreationSuccessListener;
import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.ffmpeg4android.GeneralUtils;
import com.netcompss.loader.LoadJNI;

import java.io.File;

public class TranscodingBackground  extends AsyncTask<String, Integer, Integer> {
	
	private String workFolder = null;
	private String vkLogPath = null;
    private Activity _act = null;
    private String demoVideoFolder = null;
    private VideoCreationSuccessListener mVideoCreationSuccessListener;
	private String commandStr;

    public TranscodingBackground(Activity act,VideoCreationSuccessListener videoCreationSuccessListener,String commandStr) {
        this._act = act;
        deleteExistingFile();
        mVideoCreationSuccessListener=videoCreationSuccessListener;
        this.commandStr=commandStr;
        // The external storage root is where the command runs and where its log and license copy
        // live.
        workFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        vkLogPath = workFolder + "vk.log";
        GeneralUtils.copyLicenseFromAssetsToSDIfNeeded(_act, workFolder);
    }

    /**
     * Removes the previous output video before a new encode; any failure here is ignored.
     */
    private void deleteExistingFile() {
    	try
    	{
    	File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/StatsZoneVideo.mp4");
    	file.delete();
    	}
    	catch (Exception e) {
    		
    	}
	}
	@Override
    protected void onPreExecute() {

    }

    @Override
    protected Integer doInBackground(String... paths) {
 
        GeneralUtils.deleteFileUtil(workFolder + "vk.log");
        PowerManager pm = (PowerManager) _act.getSystemService(Context.POWER_SERVICE);
        // Keeps the CPU running for the length of the encode; the finally block releases it
        // whether the command returns or throws.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VK_LOCK");
        Log.d("ffmpeg4android", "Acquire wake lock");
        wl.acquire();
        LoadJNI vk = new LoadJNI();

        try {
            // The command text comes from the caller, here a string resource, and is converted to
            // the form the native loader runs.
            String commandStr = GeneralUtils.utilConvertToComplex(this.commandStr);
            vk.run(commandStr, workFolder, _act);
            GeneralUtils.copyFileToFolder(vkLogPath,demoVideoFolder);
            
            
        } catch (CommandValidationException e) {
        } catch (Throwable e) {

        } finally {
            if (wl.isHeld())
                wl.release();
        }
        
        return 0;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {

    }
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
	@Override
	protected void onPostExecute(Integer result) {
		mVideoCreationSuccessListener.videoCreated();
	}
	
}
