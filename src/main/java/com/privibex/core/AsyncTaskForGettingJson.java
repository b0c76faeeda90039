/*
 * Fetches the constructor's URL with an HTTP GET on a worker thread, gunzips the body and returns
 * it as one string, showing a centered progress dialog meanwhile when enabled. doInBackground runs
 * the request and hands the decompressed stream to getStringFromInputStream, which joins its
 * lines. Errors never reach the caller; each becomes the fixed message in mException, and the
 * result is whatever response held, the empty string if nothing was read.
 */
package com.privibex.core;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;

import com.privibex.statszone.utils.CustomProgressDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Asynchronous task for downloading the gzipped JSON from the given url
 */
public class AsyncTaskForGettingJson extends AsyncTask<String, Void, String> {

    private String url;
    private String response = "";
    private HttpResponse httpResponse;
    public String mException = "";
    protected Context context;
    public CustomProgressDialog customProgressDialog;
    public boolean progressbarEnable;

    public AsyncTaskForGettingJson(Context context){
        this.context = context;
        this.progressbarEnable = true;
    }

    public AsyncTaskForGettingJson(Context context, String url, boolean progressbarEnable){
        this.context = context;
        this.progressbarEnable = progressbarEnable;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        // Built even when the indicator is off, so the dismiss in onPostExecute never acts on
        // null.
        customProgressDialog = new CustomProgressDialog(context);
        if(progressbarEnable ){
            customProgressDialog = CustomProgressDialog.show(context, null,null, true, false);
            customProgressDialog.getWindow().setGravity(Gravity.CENTER);

        }
    }

    @Override
    protected void onPostExecute(String result) {
        customProgressDialog.dismiss();
    }


    @Override
    protected String doInBackground(String... params) {
        try{
            HttpClient client = new DefaultHttpClient();
            HttpGet httpget = new HttpGet(url);
            this.httpResponse = client.execute(httpget);
            if(response != null){
                // The body must be gzip-compressed: otherwise the GZIPInputStream constructor
                // throws an IOException, which is caught just below, and the result stays empty.
                InputStream inputStream = this.httpResponse.getEntity().getContent();
                try {
                    GZIPInputStream gStream = new GZIPInputStream(inputStream);
                    response = getStringFromInputStream(gStream);
                }catch (IOException e) {
                    e.printStackTrace();
                    this.mException = "Oops Something went wrong.";
                }

            }
        }catch (ClientProtocolException e){
            this.mException = "Oops Something went wrong.";
        }catch (UnknownHostException e){
            this.mException = "Oops Something went wrong.";
        }catch (IOException e) {
            this.mException = "Oops Something went wrong.";
        }catch (Exception e) {
            this.mException = "Oops Something went wrong.";
        }

        return response;
    }

    /**
     * Reads with the platform default charset and joins lines with no separator, because readLine
     * strips line terminators: "{\n \"a\": 1\n}" comes back as "{ \"a\": 1}". A read error is
     * rethrown unchecked, and doInBackground's generic catch turns it into mException. The reader,
     * and with it the stream, is closed in every case.
     */
    private static String getStringFromInputStream(InputStream is) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }

}
