/*
 * Downloads two location lists for the account's city and election, caches them in PrefsStore,
 * then has the activity reload from that cache. onPreExecute runs on the UI thread: it clears both
 * cached responses and shows a progress dialog only when activity.saksis is empty. doInBackground
 * then posts two JSON requests in order. onPostExecute closes the dialog and calls
 * activity.loadDataSharedAsyn. Because the cache is cleared first, a failed request leaves an
 * empty string behind instead of stale data.
 */
package com.galbevel.saksitps;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.galbevel.saksitps.util.AppUtils;
import com.galbevel.saksitps.util.HttpHelper;
import com.galbevel.saksitps.util.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadLocationTask extends AsyncTask<Void, Void, Void> {

    final MainActivity activity;
    /**
     * Created in onPreExecute and closed in onPostExecute, though it may never be shown.
     */
    ProgressDialog progressDialog;
    String defaultText="";
    public LoadLocationTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        AppUtils.log("[GetPaketAsync] push get GetPaketAsync ....");
        progressDialog = new ProgressDialog(activity, R.style.AppTheme_Light_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");

        // The check is wrapped, so a null saksis list or a failed show leaves the dialog hidden
        // instead of stopping the task.
        try {
            if(activity.saksis.size()<1){
                progressDialog.show();
            }
        }catch(Exception ex ){

        }
        // Clearing both caches before any request means the activity never reads results from an
        // earlier run after this task has started.
        PrefsStore.setResponseSaksi(activity,"");
        PrefsStore.setResponseTps(activity,"");
    }

    @Override
    protected Void doInBackground(Void... voids) {

        SystemClock.sleep(200);
        try {
            // A null or blank defIdPemilu falls back to "1", and the fallback is written back to
            // the activity so later code sees it too; for example "  " trims to length 0 and
            // becomes "1". The null check must come first, since trim would throw on null.
            if(activity.defIdPemilu ==null){
                activity.defIdPemilu ="1";
            }

            if(activity.defIdPemilu .trim().length()<1){
                activity.defIdPemilu ="1";
            }

            // ===============================================SAKSI
            String uri = "https://votes.example/api/saksi_api.php?action=get_latitude_bykota";

            String hp = activity.acc.getNoHp();
            String kota = activity.acc.getIdKota();
            // Both requests send the same three keys: "hp" for getNoHp, "idp" for defIdPemilu and
            // "kt" for getIdKota.
            JSONObject jsonStr = new JSONObject();
            jsonStr.accumulate("hp",   hp);
            jsonStr.accumulate("idp",  activity.defIdPemilu);
            jsonStr.accumulate("kt",  kota);
            String data = jsonStr.toString();
            AppUtils.log("uri: "+uri);
            AppUtils.log("data: "+data);

            String httpResp= HttpHelper.postJson(uri,data);
            JSONObject response = new JSONObject(httpResp);
            AppUtils.log("response list emergency.... " + response.getString("code"));
            // The cache is cleared again right before the check, so a non-200 reply or an empty
            // array stores an empty string.
            PrefsStore.setResponseSaksi(activity,"");
            if("200".equals(response.getString("code"))) {
                JSONArray jArr = response.getJSONArray("result");
                AppUtils.log("response jArr length.... " + jArr.length());
                if(jArr.length()>0){
                    PrefsStore.setResponseSaksi(activity,jArr.toString());
                }
            }
            SystemClock.sleep(200);

            // ===============================================TPS
            uri = "https://votes.example/api/tps_api.php?action=get_latitude_bykota";

            // kota is read again here, so the second request uses the same hp value but the
            // current getIdKota.
            kota = activity.acc.getIdKota();
            jsonStr = new JSONObject();
            jsonStr.accumulate("hp",   hp);
            jsonStr.accumulate("idp",  activity.defIdPemilu);
            jsonStr.accumulate("kt",  kota);
            data = jsonStr.toString();
            AppUtils.log("uri: "+uri);
            AppUtils.log("data: "+data);

            httpResp= HttpHelper.postJson(uri,data);
            response = new JSONObject(httpResp);
            AppUtils.log("response list emergency.... " + response.getString("code"));
            PrefsStore.setResponseTps(activity,"");
            if("200".equals(response.getString("code"))) {
                JSONArray jArr = response.getJSONArray("result");
                AppUtils.log("response jArr length.... " + jArr.length());
                if(jArr.length()>0){
                    PrefsStore.setResponseTps(activity,jArr.toString());
                }
            }

        } catch (Exception ex) {
            // One try covers both requests: an exception in the first one skips the second, and
            // both cached values stay empty from onPreExecute.
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void param) {
        super.onPostExecute(param);
        // isShowing is false when the dialog was never shown; any exception here, including one
        // from loadDataSharedAsyn, is swallowed.
        try {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }

            // This runs on the UI thread after both caches are written, so the activity reads the
            // fresh values.
            activity.loadDataSharedAsyn();

        }catch (Exception ex){

        }
    }

}
