/*
 * Fetches three lists from the server in a fixed order on a background thread and caches each one
 * in PrefsStore for later reads. Each step posts with HttpHelper.postWithCredentials, parses the
 * reply as JSON, and stores the "result" array only when "code" is "200" and the array is
 * non-empty. An error reply or an empty reply therefore leaves the value cached earlier in place.
 * Each step has its own try/catch, so a failure in one step does not stop the steps after it. The
 * first request reads activity.acc and activity.defIdPemilu, so both must be set before execute.
 */
package com.galbevel.saksitps;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.galbevel.saksitps.util.AppUtils;
import com.galbevel.saksitps.util.HttpHelper;
import com.galbevel.saksitps.util.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadAreaDataTask extends AsyncTask<Void, Void, Void> {

    /**
     * Owning activity: it supplies the account and defIdPemilu for the first request and is the
     * Context handed to PrefsStore.
     */
    final MainActivity activity;

    public LoadAreaDataTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The pauses before the three requests (200, 300 and 800 ms) add about 1.3 s to every run,
        // even when all calls fail at once.
        SystemClock.sleep(200);
        // load pemilu detail
        try {
            String url = "https://votes.example/api/pemilu_api.php?action=get_detail_groupby";

            JSONObject jsonStr = new JSONObject();
            // The request body is a fresh JSON object holding the account's getNoHp value under
            // "hp" and defIdPemilu under "ip"; accumulate on a new object just sets each key once.
            jsonStr.accumulate("hp", activity.acc.getNoHp());
            jsonStr.accumulate("ip", activity.defIdPemilu);

            String data = jsonStr.toString();
            AppUtils.log("uri: " + url);
            AppUtils.log("data: " + data);
            
            String httpResp;
            httpResp = HttpHelper.postWithCredentials(url, data);
            JSONObject response = new JSONObject(httpResp);
            // getString throws when "code" is missing or the reply is not JSON; the catch below
            // swallows it, so such a reply caches nothing.
            AppUtils.log("response.... " + response.getString("code"));
            if ("200".equals(response.getString("code"))) {
                
                JSONArray jArr = response.getJSONArray("result");
                if (jArr.length() > 0) {
                    PrefsStore.setPemiluDetail(activity, jArr.toString());
                }
            }
        } catch (Exception ex) {
            // ignored
        }

        SystemClock.sleep(300);
        try {
            // load kota
            String url = "https://votes.example/api/kota_api.php?action=get_kota";

            // This step posts an empty body, so it does not depend on any account data.
            String queryString = "";
            AppUtils.log("uri: " + url);
            AppUtils.log("data: " + queryString);
            
            String httpResp;
            httpResp = HttpHelper.postWithCredentials(url, queryString);
            JSONObject response = new JSONObject(httpResp);
            AppUtils.log("response.... " + response.getString("code"));
            if ("200".equals(response.getString("code"))) {
                
                JSONArray jArr = response.getJSONArray("result");
                if (jArr.length() > 0) {
                    PrefsStore.setResponseCity(activity, jArr.toString());
                }
            }
        } catch (Exception ex) {
            // ignored
        }

        SystemClock.sleep(800);
        try {
            // load provinsi
            String url = "https://votes.example/api/kota_api.php?action=get_provinsi";

            String queryString = "";
            AppUtils.log("uri: " + url);
            AppUtils.log("data: " + queryString);
            
            String httpResp;
            httpResp = HttpHelper.postWithCredentials(url, queryString);
            JSONObject response = new JSONObject(httpResp);
            // The handling matches the two earlier steps, except that the reply code is not logged
            // here.
            if ("200".equals(response.getString("code"))) {
                
                JSONArray jArr = response.getJSONArray("result");
                if (jArr.length() > 0) {
                    PrefsStore.setResponseProp(activity, jArr.toString());
                }
            }
        } catch (Exception ex) {
            // ignored
        }
        // Nothing reports success or failure to the caller; results can only be seen by reading
        // PrefsStore.
        return null;
    }

    @Override
    protected void onPostExecute(Void param) {
        super.onPostExecute(param);
    }

}
