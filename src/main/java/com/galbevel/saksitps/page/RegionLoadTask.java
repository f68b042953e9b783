/*
 * Fetches the city list and then the province list on a background thread, caching each non-empty
 * result array in preferences. Each request has its own try block, so a failed city request still
 * lets the province request run. Nothing is passed back to the caller.
 */
package com.galbevel.saksitps.page;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.galbevel.saksitps.util.AppUtils;
import com.galbevel.saksitps.util.HttpHelper;
import com.galbevel.saksitps.util.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegionLoadTask extends AsyncTask<Void, Void, Void> {
	final Context activity;
	public RegionLoadTask(final Context activity) {
		this.activity = activity;
	}
	@Override
	protected Void doInBackground(Void... params) {
		final String urlCity = "https://backend.example/api/kota_api.php?action=get_kota";
		// Pauses 300 ms before the city request.
		SystemClock.sleep(300);
		try {
			String data = "";
			AppUtils.log("uri: "+urlCity);
			AppUtils.log("data: "+data);
			final String resp = HttpHelper.postWithCredentials(urlCity, data);
			JSONObject rj = new JSONObject(resp);
			AppUtils.log("response.... "+rj.getString("code"));
			if ("200".equals(rj.getString("code"))) {
				JSONArray jsArray = rj.getJSONArray("result");
				// A "200" code with an empty array leaves the previously cached list in place.
				if (jsArray.length() > 0) {
					PrefsStore.setResponseCity(activity, jsArray.toString());
				}
			}
		} catch (Exception e) {

		}
		// Pauses a further 800 ms before the province request; this runs even when the city
		// request failed.
		SystemClock.sleep(800);
		try {
			final String url = "https://backend.example/api/kota_api.php?action=get_provinsi";
			AppUtils.log("uri: "+url);
			String data = "";
			AppUtils.log("data: "+data);
			String resp = HttpHelper.postWithCredentials(url, data);
			JSONObject rj = new JSONObject(resp);
			
			if ("200".equals(rj.getString("code"))) {
				JSONArray jsArray = rj.getJSONArray("result");
				if (jsArray.length() > 0) {
					PrefsStore.setResponseProp(activity, jsArray.toString());
				}
			}
		} catch (Exception e) {
		}

		return null;
	}

	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

}
