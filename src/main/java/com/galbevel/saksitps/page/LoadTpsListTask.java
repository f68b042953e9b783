/*
 * Fetches the TPS list for the id from page.acc and the type in page.tipe, and caches the raw
 * result array in PrefsStore. onPreExecute builds a progress dialog and shows it only when the
 * page has no rows yet. loadTipeData posts the request and writes the cache. onLoadComplete closes
 * the dialog and asks the page to reload from that cache through loadDataSharedAsyn.
 */
package com.galbevel.saksitps.page;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.galbevel.saksitps.R;
import com.galbevel.saksitps.util.AppUtils;
import com.galbevel.saksitps.util.HttpHelper;
import com.galbevel.saksitps.util.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadTpsListTask extends AsyncTask<Void, Void, Void> {
    ProgressDialog progressDialog;
    final ListTPSSaksiPage page;
    String message = "";

    public LoadTpsListTask(ListTPSSaksiPage aPage) {
        super();
        page = aPage;
    }

    protected Void loadTipeData(Void... params) {
        SystemClock.sleep(200);
        try {
            String uri = "https://vote-api.example/api/tps_api.php?action=get_pilkada";
            // tipe "1" and "2" select two other actions, and any other value keeps the default
            // one. A null tipe throws into the catch before the cache is touched, so the earlier
            // cached value stays.
            if(page.tipe.equals("1")){
                uri = "https://vote-api.example/api/tps_api.php?action=get_pileg";
            }else if(page.tipe.equals("2")){
                uri = "https://vote-api.example/api/tps_api.php?action=get_pilpres";
            }
            JSONObject json = new JSONObject();
            json.accumulate("ia", page.acc.getIdSaksi());

            String jsonData = json.toString();
            AppUtils.log("uri: " + uri);
            AppUtils.log("data: " + jsonData);

            String responseString = HttpHelper.postJson(uri, jsonData);
            JSONObject jObject = new JSONObject(responseString);
            AppUtils.log("response list news.... " + jObject.getString("code"));
            // The cache is emptied before the code check, so a non-200 response or an empty result
            // array leaves an empty cached response for the page to load.
            PrefsStore.setResponseTps(page, "");

            if("200".equals(jObject.getString("code"))){
                JSONArray jsonArray=jObject.getJSONArray("result");
                if(jsonArray.length()>0){
                    PrefsStore.setResponseTps(page, jsonArray.toString());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Runs on the UI thread. Any exception here is caught with no further handling, so a failure
     * around the dialog also skips the page reload.
     */
    protected void onLoadComplete(Void result) {
        super.onPostExecute(result);
        try {
            // The dialog is only showing when onPreExecute found the list empty.
            if(progressDialog.isShowing()){
                progressDialog.cancel();
            }
            page.loadDataSharedAsyn();
        }catch (Exception ex){
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadTipeData(params);
    }

    protected void onPostExecute(Void result) {
        onLoadComplete(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        AppUtils.log("[GetPaketAsync] push get GetPaketAsync ....");
        progressDialog = new ProgressDialog(page, R.style.AppTheme_Light_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        try {
            // With rows already present, the load runs without a dialog. An exception from datas,
            // such as a null list, is caught and no dialog is shown.
            if(page.datas.size() < 1) {
                progressDialog.show();
            }
        }catch (Exception ex){
        }
    }
}
