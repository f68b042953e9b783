/*
 * Submits one TPS report and then its per-candidate vote counts. onPreExecute shows a progress
 * dialog and clears message. uploadTps posts the form, the PIN and up to two encoded photos. On a
 * 200 response with an id_tps, it posts one detail per cached election entry and then a count
 * request for that id. showUploadResult closes both dialogs and then either shows message as an
 * error or finishes the page.
 */
package com.galbevel.saksitps.page;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.EditText;

import com.galbevel.saksitps.R;
import com.galbevel.saksitps.model.ElectionCandidate;
import com.galbevel.saksitps.util.AppUtils;
import com.galbevel.saksitps.util.HttpHelper;
import com.galbevel.saksitps.util.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadTpsTask extends AsyncTask<String, Void, Void> {
    final UploadTPSPage page;
    /**
     * Read by showUploadResult: a value over five characters is shown as an error, and anything
     * shorter counts as success.
     */
    String message = "";
    ProgressDialog progressDialog;

    public UploadTpsTask(UploadTPSPage aPage) {
        super();
        page = aPage;
    }

    /**
     * Runs on the background thread and reads its input from the page's views. An exception, such
     * as a failed request, leaves the generic error message.
     */
    protected Void uploadTps(String... params) {
        SystemClock.sleep(300);
        try {
            // Every value is sent as trimmed text and none is checked here, so an empty field goes
            // out as an empty string.
            String pin = page.pinDialog.getText().toString().trim();
            String rtrw = page.inpRTRW.getText().toString().trim();
            String noTps = page.inpNoTPS.getText().toString().trim();
            String kodeTps = page.inpIdTPS.getText().toString().trim();
            String suaraSah = page.inpSuaraSah.getText().toString().trim();
            String suaraTidakSah = page.inpSuaraTidakSah.getText().toString().trim();
            String suaraTidakTerdaftar = page.inpSuaraTidakTerdaftar.getText().toString().trim();
            String total = page.inpTotal.getText().toString().trim();
            String ket = page.inpKeterangan.getText().toString().trim();

            JSONObject jso = new JSONObject();
            jso.accumulate("is", page.acc.getIdSaksi());
            // The "" + concatenations turn a null value into the text "null" instead of leaving
            // the key out.
            jso.accumulate("hp", page.acc.getNoHp() + "");
            jso.accumulate("pin", "" + pin);
            jso.accumulate("ip", page.defIdPemilu + "");
            jso.accumulate("no", "" + noTps);
            jso.accumulate("kd", "" + kodeTps);
            jso.accumulate("rt_rw", "" + rtrw);
            jso.accumulate("lt", "" + PrefsStore.getLatitude(page));
            jso.accumulate("kl", "" + page.defIdKelurahan);
            jso.accumulate("ss", "" + suaraSah);
            jso.accumulate("sts", "" + suaraTidakSah);
            jso.accumulate("sb", "" + suaraTidakTerdaftar);
            jso.accumulate("to", "" + total);
            jso.accumulate("ket", "" + ket);
            // Each image sends a generated file name and a JPEG encoded at quality 98. When its
            // bitmap is null it sends two empty strings instead. The two images are handled
            // independently.
            jso.accumulate("filename", (page.bitmapImage!=null)? AppUtils.generateImageName():"");
            jso.accumulate("image", (page.bitmapImage!=null)? AppUtils.encodeBitmap(page.bitmapImage, Bitmap.CompressFormat.JPEG, 98):"");
            jso.accumulate("filename2", (page.bitmapImage2!=null)? AppUtils.generateImageName():"");
            jso.accumulate("image2", (page.bitmapImage2!=null)? AppUtils.encodeBitmap(page.bitmapImage2, Bitmap.CompressFormat.JPEG, 98):"");

            String jsonData = jso.toString();
            String uri = "https://vote-api.example/api/tps_api.php?action=insert_tps";
            AppUtils.log("uri: " + uri);
            // the PIN is masked so it never reaches the log
            JSONObject logData = new JSONObject(jsonData);
            // Only this copy is masked; jsonData still carries the real PIN to the server.
            logData.put("pin", "****");
            AppUtils.log("data: " + logData.toString());

            String results = HttpHelper.postJson(uri, jsonData);
            JSONObject jo = new JSONObject(results);
            AppUtils.log("response.... " + jo.getString("code"));
            // A 200 response clears message, but an exception in the later steps still replaces it
            // with the generic error. Any other code takes the server's message.
            if("200".equals(jo.getString("code"))) {
                message = "";
                SystemClock.sleep(200);
                JSONArray jsonArray = jo.getJSONArray("result");
                // Only the first result's id_tps is used. An empty result array throws and ends as
                // the generic error.
                JSONObject jso2 = jsonArray.getJSONObject(0);
                String idTps = jso2.getString("id_tps");
                if (idTps != null && idTps.length() > 0) {
                    // The election details come from PrefsStore. Each array entry produces one
                    // detail post, in array order.
                    String aDetailPemilu = PrefsStore.getPemiluDetail(page);
                    JSONArray ary = new JSONArray(aDetailPemilu);

                    for (int i = 0; i < ary.length(); i++) {
                        JSONObject aJsonObj = ary.getJSONObject(i);
                        ElectionCandidate aCand = ElectionCandidate.fromJson(aJsonObj.toString());
                        // vote inputs are created with ids starting at 510
                        EditText editSpIp = (EditText) page.dialogInput.findViewById(i + 510);
                        // Entry i reads the input with id 510 + i, so the third entry reads view
                        // 512. If no view has that id, getText throws and the remaining posts are
                        // skipped.
                        String voteValue = editSpIp.getText().toString();

                        JSONObject tpsSp = new JSONObject();
                        tpsSp.accumulate("it", idTps);
                        tpsSp.accumulate("ps", "" + aCand.getPairName().trim());
                        tpsSp.accumulate("sp", "" + voteValue);
                        tpsSp.accumulate("ket", "");

                        String dataDetail = tpsSp.toString();
                        String uriDetail = "https://vote-api.example/api/tps_api.php?action=insert_tps_detail";
                        AppUtils.log("uri push detail: " + uriDetail);
                        AppUtils.log("data push detail: " + dataDetail);

                        // Each detail response overwrites results and is not inspected, so a
                        // rejected detail leaves message empty.
                        results = HttpHelper.postJson(uriDetail, dataDetail);
                        SystemClock.sleep(200);
                    }

                    SystemClock.sleep(200);
                    JSONObject tpsSp = new JSONObject();
                    tpsSp.accumulate("id", idTps);

                    String dataDetail = tpsSp.toString();
                    String uriDetail = "https://vote-api.example/api/tps_api.php?action=count_tps";
                    AppUtils.log("uri count tps: " + uriDetail);
                    AppUtils.log("data count tps: " + dataDetail);

                    results = HttpHelper.postJson(uriDetail, dataDetail);
                    // Returning here skips the incomplete-data message below, so message stays
                    // empty and the upload reports success.
                    return null;
                }
                // Reached only when the server returned an empty id_tps.
                message = "Data TPS masih belum lengkap!!!";
            } else {
                message = jo.getString("message");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            message = "Terjadi kesalahan, ulangi beberapa saat kembali...";
        }
        return null;
    }

    /**
     * Runs on the UI thread. It relies on the dialog created in onPreExecute, and it closes both
     * the progress dialog and the page's input dialog before choosing what to show.
     */
    protected void showUploadResult(Void result) {
        super.onPostExecute(result);
        progressDialog.cancel();
        page.dialogInput.cancel();
        // For example, the generic error text takes the snackbar branch. An empty message shows
        // the success toast and closes the page.
        if(message.length()>5){
            AppUtils.showSnackbar(page.getCurrentFocus(), "Terjadi kesalahan!!!\n" + message);
        }else{
            AppUtils.showToast(page, "Proses berhasil...\nMohon menunggu persetujuan ADMIN. Terima kasih...");
            page.finish();
        }
    }

    @Override
    protected Void doInBackground(String... params) {
        return uploadTps(params);
    }

    protected void onPostExecute(Void result) {
        showUploadResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(page, R.style.AppTheme_Light_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Mohon menunggu...");
        progressDialog.show();
        // Reset on the UI thread before the background step starts, so an earlier value never
        // reaches showUploadResult.
        message = "";
    }
}
