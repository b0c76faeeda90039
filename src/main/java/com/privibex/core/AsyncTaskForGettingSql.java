/*
 * Downloads a gzip-compressed SQL script from the constructor's URL, splits it into statements and
 * runs them as one batch against the named database on a worker thread, with a centered progress
 * dialog meanwhile when enabled. getStringFromInputStream strips "--" comments and empty lines and
 * marks each statement end with "<<LINE_BREAKER>>". doInBackground then splits on that marker and
 * passes the pieces and the local-dates flag to executeSqlBatch. Errors are not thrown but leave
 * the fixed message in mException, and the database helper is closed whether the run succeeds or
 * fails.
 */
package com.privibex.core;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;

import com.privibex.model.AppDataBase;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.CustomProgressDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Asynchronous task for downloading the given gzipped SQL file and executing its statements in the given database.
 * Local dates are created when requested.
 */
public class AsyncTaskForGettingSql extends AsyncTask<String, Void , String>{


    private String url;
    private String response = "";
    private HttpResponse httpResponse;
    public String mException = "";
    private String mDbName = "";
    protected Context context;
    public CustomProgressDialog customProgressDialog;
    public boolean progressbarEnable;
    /**
     * Passed unchanged to executeSqlBatch as its third argument.
     */
    private boolean mCreateLocalDates;

    public AsyncTaskForGettingSql(Context context){
        this.context = context;
        this.progressbarEnable = true;
    }

    public AsyncTaskForGettingSql(Context context, String url, boolean progressbarEnable, String dbName , boolean createLocalDate){
        this.context = context;
        this.progressbarEnable = progressbarEnable;
        this.url = url;
        this.mDbName = dbName;
        this.mCreateLocalDates = createLocalDate;
    }

    @Override
    protected void onPreExecute() {
        // Always created so that onPostExecute can dismiss it even when no dialog is shown.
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

        AppDataBase mDbHelper = new AppDataBase(context, mDbName, null , AppConstants.DATABASE_VERSION);
        try{
            HttpClient client = new DefaultHttpClient();
            HttpGet httpget = new HttpGet(url);
            this.httpResponse = client.execute(httpget);
            if(response != null){
                InputStream inputStream = this.httpResponse.getEntity().getContent();
                try {
                    GZIPInputStream gStream = new GZIPInputStream(inputStream);
                    response = getStringFromInputStream(gStream);
                    inputStream.close();
                }catch (IOException e) {
                    Log.d(">>>>>" , e.toString());
                    // Rethrown after logging so the outer IOException handler records the message
                    // and the batch is skipped.
                    throw e;
                }
                List<String> data = new ArrayList<String>();
                // Every piece is added, blank or not, and only non-blank ones are logged. The
                // empty piece after a final marker never appears, since split removes trailing
                // empty strings.
                for (String str : response.split("<<LINE_BREAKER>>")){

                    if(str.trim().length() != 0){
                        Log.d(">>>>>" , str);
                    }
                    data.add(str);
                }
                mDbHelper.getWritableDatabase();
                mDbHelper.executeSqlBatch(data , mDbName , mCreateLocalDates);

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
        finally {
            // Runs on success and on failure, so the helper created above is always closed.
            mDbHelper.close();
        }
        return response;
    }

    /**
     * Rebuilds the script line by line. Empty lines are skipped, and text from the first "--"
     * onward is cut unless "<!" directly precedes it. A line whose trimmed end is ";" gets the
     * marker, while any other line gets "\n" so multi-line statements stay together. For example,
     * "CREATE TABLE t (" followed by "id INTEGER); -- key" becomes "CREATE TABLE t (\nid INTEGER);
     * <<LINE_BREAKER>>".
     */
    private static String getStringFromInputStream(InputStream is) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                if(line.length() != 0){
                    // Only the first "--" is checked, so "<!-- a -- b" stays whole because "<!"
                    // precedes that first occurrence.
                    if(line.contains("--") && !line.substring(0 , line.indexOf("--")).endsWith("<!")){
                        line = line.substring(0 , line.indexOf("--"));
                    }
                    if(line.trim().endsWith(";")){
                        line = line + "<<LINE_BREAKER>>";
                    }else{
                        line = line + "\n";
                    }
                    sb.append(line);
                }


            }

        } catch (IOException e) {
            e.printStackTrace();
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
