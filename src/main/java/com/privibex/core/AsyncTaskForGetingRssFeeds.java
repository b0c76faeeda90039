/*
 * Downloads the RSS document at the constructor's URL on a worker thread and parses it into a list
 * of RssItem with RssParser, showing a centered progress dialog meanwhile when enabled.
 * getInputStream opens the connection, and doInBackground hands its stream to the parser and
 * returns the list. Failures in either step are not thrown but recorded as the same fixed message
 * in mException.
 */
package com.privibex.core;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;

import com.privibex.model.RssItem;
import com.privibex.statszone.utils.CustomProgressDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Asynchronous task for parsing the given RSS link
 */
public class AsyncTaskForGetingRssFeeds extends AsyncTask<String, Void, List<RssItem>> {
    private String url;
    public String mException = "";
    protected Context context;
    public CustomProgressDialog customProgressDialog;
    public boolean progressbarEnable;

    public AsyncTaskForGetingRssFeeds(Context context){
        this.context = context;
        this.progressbarEnable = true;
    }

    public AsyncTaskForGetingRssFeeds(Context context, String url, boolean progressbarEnable){
        this.context = context;
        this.progressbarEnable = progressbarEnable;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        // Created regardless of progressbarEnable so onPostExecute always has a dialog to dismiss.
        customProgressDialog = new CustomProgressDialog(context);
        if(progressbarEnable ){
            customProgressDialog = CustomProgressDialog.show(context, null,null, true, false);
            customProgressDialog.getWindow().setGravity(Gravity.CENTER);

        }
    }

    @Override
    protected void onPostExecute(List<RssItem> feeds) {

        customProgressDialog.dismiss();
    }


    @Override
    protected List<RssItem> doInBackground(String... params) {
        // Stays null when parsing throws; the values passed to execute are not read, only the url
        // field.
        List<RssItem> items = null;
        try {
            RssParser parser = new RssParser();
            items = parser.parse(getInputStream(url));
        }catch (XmlPullParserException e){
            this.mException = "Oops Something went wrong.";
        }catch (IOException e) {
            this.mException = "Oops Something went wrong.";
        }catch (Exception e) {
            this.mException = "Oops Something went wrong.";
        }
        return items;

    }

    /**
     * Opens a plain URLConnection to link and returns its stream, or returns null after recording
     * the message when the URL is malformed or the connection fails.
     */
    public InputStream getInputStream(String link){
        InputStream stream = null;
        try{
            URL url = new URL(link);
            URLConnection connection = url.openConnection ();
            stream = connection.getInputStream();
        }catch (IOException e){
            this.mException = "Oops Something went wrong.";
        }

        return stream;
    }
}
