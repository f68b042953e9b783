/*
 * Sends a login request and turns the server's answer into stored session preferences, then calls
 * the login activity's success or failure callback.
 */
package com.galbevel.saksitps.page;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.galbevel.saksitps.util.AppUtils;
import com.galbevel.saksitps.util.HttpHelper;
import com.galbevel.saksitps.util.InputValidator;
import com.galbevel.saksitps.util.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posted on the UI thread; the login request itself runs on the task's background thread, and its
 * answer is handled back on the UI thread.
 */
class LoginRunnable extends AsyncTask<Void, Void, String> implements Runnable {
	final LoginActivity activity;
	private final String loginId;
	private final String password;
	private final ProgressDialog progressDialog;

	LoginRunnable(LoginActivity activity, String loginId, String password,
			ProgressDialog progressDialog) {
		this.activity = activity;
		this.loginId = loginId;
		this.password = password;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		// An AsyncTask instance can be executed only once, so every posting needs a fresh
		// LoginRunnable.
		execute();
	}

	@Override
	protected String doInBackground(Void... params) {
		String uri = "";
		try {
			JSONObject ro = new JSONObject();
			ro.accumulate("hp", this.loginId);
			JSONObject jo = new JSONObject();
			jo.accumulate("em", this.loginId);
			jo.accumulate("pass", this.password);
			// A login id shaped like an email adds "no":"1"; any other id, such as a phone number,
			// sends only em and pass.
			if (InputValidator.isEmail(this.loginId))
				jo.accumulate("no", "1");
			String data = jo.toString();
			uri = "https://backend.example/api/saksi_api.php?action=login";
			AppUtils.log("uri: " + uri);
			return HttpHelper.postJson(uri, data);
		} catch (Exception e) {
			e.printStackTrace();
			// Returning null hands the failure on to onPostExecute, where parsing null throws and
			// the user sees "Server offline".
			return null;
		}
	}

	@Override
	protected void onPostExecute(String resp) {
		try {
			JSONObject rj = new JSONObject(resp);
			AppUtils.log("response.... " + rj.getString("code"));
			if ("200".equals(rj.getString("code"))) {
				JSONArray jsArray = rj.getJSONArray("result");
				// Only the first element of result is used; an empty array throws and is reported
				// as "Server offline".
				JSONObject jobj = jsArray.getJSONObject(0);
				final String response = jobj.toString();
				AppUtils.showToast(this.activity, "Proses berhasil...");
				// The same user object is saved as both the login and the member response, along
				// with status "1" and lock "0". All of this is stored before onLoginSuccess runs.
				PrefsStore.setResponseUserlogin(this.activity, response);
				PrefsStore.setResponseMember(this.activity, response);
				PrefsStore.setStatus(this.activity, "1");
				PrefsStore.setLock(this.activity, "0");
				PrefsStore.setHp(this.activity, jobj.getString("no_hp"));
				PrefsStore.setName(this.activity, this.loginId);
				PrefsStore.setPassword(this.activity, this.password);
				this.activity.onLoginSuccess(jobj.getInt("status"));
			} else {
				this.activity.onLoginFailed(rj.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.onLoginFailed("Server offline");
		}
		// Sits after the try/catch, so the progress dialog closes on success, on server rejection
		// and on parse failure alike.
		this.progressDialog.dismiss();
	}
}
