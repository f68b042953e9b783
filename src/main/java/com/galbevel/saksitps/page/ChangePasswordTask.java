/*
 * Changes a password on the server off the main thread and reports the outcome on the profile
 * page. onPreExecute shows a progress dialog, doInBackground posts the phone number with the old
 * and new field values under the chosen action, and onPostExecute closes the dialog, then shows
 * the error or stores the new value. AsyncTask runs these steps in that order, so the dialog
 * exists before it is cancelled.
 */
package com.galbevel.saksitps.page;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.galbevel.saksitps.R;
import com.galbevel.saksitps.util.AppUtils;
import com.galbevel.saksitps.util.HttpHelper;
import com.galbevel.saksitps.util.PrefsStore;

import org.json.JSONObject;

/**
 * Sends the saved saksi's phone with the old and the new password of the dialog. The server
 * refuses a wrong old password; an empty message when finished means success.
 */
public class ChangePasswordTask extends AsyncTask<Void, Void, Void> {
    final ProfilPage page;
    final String action;
    String message = "";
    String newValue = "";
    ProgressDialog progressDialog;

    public ChangePasswordTask(ProfilPage aPage) {
        this(aPage, "update_password");
    }

    ChangePasswordTask(ProfilPage aPage, String anAction) {
        super();
        page = aPage;
        action = anAction;
    }

    /**
     * Keeps the stored password in step with the server's.
     */
    void store(String value) {
        PrefsStore.setPassword(page, value);
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Kept in a field so that onPostExecute stores exactly the trimmed value that was
            // sent.
            newValue = page.pBaruDialog.getText().toString().trim();
            JSONObject jso = new JSONObject();
            jso.accumulate("hp", page.acc.getNoHp() + "");
            jso.accumulate("pl", page.pLamaDialog.getText().toString().trim());
            jso.accumulate("pb", newValue);

            String uri = "https://backend.example/api/saksi_api.php?action=" + action;
            AppUtils.log("uri: " + uri);
            JSONObject jo = new JSONObject(HttpHelper.postJson(uri, jso.toString()));
            AppUtils.log("response.... " + jo.getString("code"));
            // Code "200" leaves the message empty; any other code takes the server's message, and
            // a missing message key throws into the catch below.
            message = "200".equals(jo.getString("code")) ? "" : jo.getString("message");
        } catch (Exception ex) {
            ex.printStackTrace();
            message = "Server offline";
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        progressDialog.cancel();
        // Messages of five characters or fewer count as success, among them the empty one from
        // code 200; "Server offline" is longer, so a failed request stores nothing.
        if (message.length() > 5) {
            AppUtils.showSnackbar(page.getCurrentFocus(), "Terjadi kesalahan!!!\n" + message);
        } else {
            store(newValue);
            AppUtils.showToast(page, "Proses berhasil...");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(page, R.style.AppTheme_Light_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Mohon menunggu...");
        progressDialog.show();
        message = "";
    }
}
