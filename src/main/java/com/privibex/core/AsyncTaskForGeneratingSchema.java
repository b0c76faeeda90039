/*
 * Splits the SQL text given to the constructor into statements at each semicolon and runs them as
 * one batch against the named database on a worker thread. A centered progress dialog is shown
 * meanwhile when enabled. The values passed to execute are ignored. Errors are not thrown; they
 * leave a fixed message in mException, and the original text is returned unchanged either way.
 */
package com.privibex.core;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;

import com.privibex.model.AppDataBase;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Asynchronous task for generating a database schema from the given SQL string
 */
public class AsyncTaskForGeneratingSchema extends AsyncTask<String, Void , String>{


    private String response = "";
    public String mException = "";
    private String mDbName = "";
    protected Context context;
    public CustomProgressDialog customProgressDialog;
    public boolean progressbarEnable;

    public AsyncTaskForGeneratingSchema(Context context){
        this.context = context;
        this.progressbarEnable = true;
    }

    public AsyncTaskForGeneratingSchema(Context context, String response, boolean progressbarEnable, String dbName){
        this.context = context;
        this.progressbarEnable = progressbarEnable;
        this.response = response;
        this.mDbName = dbName;
    }

    @Override
    protected void onPreExecute() {
        // A dialog is created even when the indicator is off, so the dismiss in onPostExecute
        // never acts on null; show() replaces it with a visible one.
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


            List<String> data = new ArrayList<String>();
            // Blank pieces are dropped and the semicolons vanish, so "CREATE TABLE a(x); ;INSERT
            // INTO a VALUES(1);" yields "CREATE TABLE a(x)" and "INSERT INTO a VALUES(1)".
            for (String str : response.split(";")){
                if(str.trim().length() != 0){
                    data.add(str);
                }
            }
            // The database is opened for writing before the batch; false is the flag that
            // AsyncTaskForGettingSql uses to request local dates.
            mDbHelper.getWritableDatabase();
            mDbHelper.executeSqlBatch(data , mDbName, false);
            mDbHelper.close();
        }catch (Exception e) {
            this.mException = "Oops Something went wrong.";
            mDbHelper.close();
        }



        return response;
    }

}
