/*
 * Looks up one member by the card number on the check page and shows the result. onPreExecute runs
 * on the UI thread: it puts an empty Member in page.cariAnggota, shows the progress bar and hides
 * the info layout. loadAnggota then posts the card number as JSON and fills cariAnggota and
 * errorMessage. showAnggotaInfo reads those two fields and either shows an error snackbar or
 * renders the member's details and both photos.
 */
package com.galbevel.saksitps.page;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import com.galbevel.saksitps.R;
import com.galbevel.saksitps.model.Member;
import com.galbevel.saksitps.util.AppUtils;
import com.galbevel.saksitps.util.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckAnggotaTask extends AsyncTask<Void, Void, Void> {
    final CheckPage page;
    /**
     * Outcome text for showAnggotaInfo: a value longer than five characters is shown as an error,
     * and an empty one means success.
     */
    String errorMessage = "";

    public CheckAnggotaTask(CheckPage aPage) {
        super();
        page = aPage;
    }

    /**
     * Runs on the background thread. Any exception, from the request or from JSON parsing, lands
     * in the catch and leaves the generic error, so the display step treats it as a failure.
     */
    protected Void loadAnggota(Void... params) {
        SystemClock.sleep(200);
        try {
            // Reads the trimmed card number straight from the page's field. When started from
            // CheckCardSearchListener, it has at least three characters.
            String cardId = page.noKartu.getText().toString().trim();

            JSONObject json = new JSONObject();
            json.accumulate("no", cardId);

            String jsonData = json.toString();
            String uri = "https://vote-api.example/api/anggota_api.php?action=get_bynokartu";
            AppUtils.log("uri: " + uri);
            AppUtils.log("data: " + jsonData);

            String responseString = HttpHelper.postJson(uri, jsonData);
            JSONObject jObject = new JSONObject(responseString);
            AppUtils.log("response list news.... " + jObject.getString("code"));
            // The generic error is set before the code check, so a 200 response with an empty
            // result array still ends as an error. Only a non-empty result clears it.
            errorMessage = "Terjadi kesalahan, ulangi beberapa saat kembali...";

            if ("200".equals(jObject.getString("code"))) {
                JSONArray jsonArray = jObject.getJSONArray("result");
                if (jsonArray.length() > 0) {
                    // Only the first match is used.
                    JSONObject jsonChildNode = jsonArray.getJSONObject(0);
                    // a cancelled lookup leaves the member to the one that replaced it
                    if (!isCancelled())
                        page.cariAnggota = Member.fromJson(jsonChildNode.toString());
                    // This is cleared even for a cancelled task, but a cancelled AsyncTask calls
                    // onCancelled instead of onPostExecute, so the value is never displayed.
                    errorMessage = "";
                }
            } else {
                errorMessage = jObject.getString("message");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            errorMessage = "Terjadi kesalahan, ulangi beberapa saat kembali...";
        }
        return null;
    }

    /**
     * Runs on the UI thread after loadAnggota. The progress bar is hidden first, so it goes away
     * on both outcomes. An exception while filling the views is caught with no further handling,
     * leaving any views already updated.
     */
    protected void showAnggotaInfo(Void result) {
        super.onPostExecute(result);
        page.progressBar.setVisibility(View.GONE);
        try {
            // For example, the generic error text is long enough to take the snackbar branch,
            // while an empty errorMessage takes the success branch.
            if (errorMessage != null && errorMessage.length() > 5) {
                page.layInformasi.setVisibility(View.GONE);
                // Clearing focus changes which view getCurrentFocus() returns as the snackbar
                // anchor.
                page.noKartu.clearFocus();
                AppUtils.showSnackbar(page.getCurrentFocus(), "Terjadi kesalahan!!!\n" + errorMessage);
            } else {
                page.layInformasi.setVisibility(View.VISIBLE);
                // This is the Member set by loadAnggota, or the empty one from onPreExecute if no
                // result replaced it.
                Member acc = page.cariAnggota;

                String cardNo = acc.getCardNumber();
                // Numbers of 16 or more characters are grouped in fours from the first 16, and
                // anything past the 16th is dropped. For example, 1234567812345678 becomes 1234
                // 5678 1234 5678. Shorter numbers are shown unchanged.
                if (cardNo.length() > 15)
                    cardNo = cardNo.substring(0, 4) + " " + cardNo.substring(4, 8) + " " + cardNo.substring(8, 12) + " " + cardNo.substring(12, 16);

                // With a null member id, the info text and both images are left as they were.
                if (page.cariAnggota.getMemberId() != null) {
                    String accInfo = "ID: " + acc.getMemberId() + "\n" + "No Kartu: " + cardNo + "\n" + "No KTP: " + acc.getIdCardNumber() + "\n" +
                            "No KK: " + acc.getFamilyCardNumber() + "\n" +
                            "Nama: " + acc.getMemberName() + "\n" +
                            "Terdaftar sejak " + acc.getCreatedDate() + "\n\n" +
                            "Email: " + acc.getEmail() + "\n" +
                            "No. HP: " + acc.getPhone() + "\n\n" +
                            "Tempat Lahir: " + acc.getBirthPlace() + "\n" +
                            "Tanggal Lahir: " + acc.getBirthDate() + "\n" +
                            "Jenis Kelamin: " + (acc.getGender().equals("L") ? "LAKI-LAKI" : "PEREMPUAN") + "\n" +
                            "Kewarganegaraan: " + acc.getCitizenship();
                    AppUtils.log("acc.getTipe(): " + acc.getType());
                    accInfo += "\n" + "Alamat: " + acc.getAddress() + "\n" +
                            "Kel: " + acc.getVillage() + " Kec: " + acc.getDistrict() + " " + acc.getCity() + " " + acc.getProvince() + "\n";
                    page.txtInfo.setText(accInfo + "");

                    // The profile image height becomes one third of the first value from
                    // AppUtils.getScreenSize, e.g. 1080 gives 360.
                    int wh = AppUtils.getScreenSize(page)[0];
                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) page.imgProfile.getLayoutParams();
                    params1.height = wh / 3;
                    page.imgProfile.setLayoutParams(params1);

                    // Used for both images. Empty or failed loads show the launcher icon. The view
                    // is reset before loading, the result is cached on disc, scaled exactly,
                    // decoded as RGB_565 and faded in over 300 ms.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.ic_launcher)
                            .showImageOnFail(R.drawable.ic_launcher)
                            .resetViewBeforeLoading()
                            .cacheOnDisc()
                            .imageScaleType(ImageScaleType.EXACTLY)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .displayer(new FadeInBitmapDisplayer(300)).build();

                    String photoFile = page.cariAnggota.getPhoto();
                    // Paths of 5 characters or fewer are treated as absent and show the launcher
                    // icon. Longer ones are relative to the server base.
                    if (photoFile.length() > 5) {
                        photoFile = "https://vote-api.example/" + photoFile;
                        page.imgLoader.displayImage(photoFile, page.imgProfile, options);
                    } else {
                        page.imgLoader.displayImage(null, page.imgProfile, options);
                    }
                    photoFile = page.cariAnggota.getIdCardPhoto();
                    if (photoFile.length() > 5) {
                        photoFile = "https://vote-api.example/" + photoFile;
                        page.imageLoader2.displayImage(photoFile, page.imgKTP, options);
                    } else {
                        page.imageLoader2.displayImage(null, page.imgKTP, options);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadAnggota(params);
    }

    protected void onPostExecute(Void result) {
        showAnggotaInfo(result);
    }

    /**
     * Runs on the UI thread before the background step. The fresh Member replaces any earlier
     * result, so a failed lookup cannot leave the previous member on screen.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        errorMessage = "";
        page.cariAnggota = new Member();
        page.progressBar.setVisibility(View.VISIBLE);
        page.layInformasi.setVisibility(View.GONE);
        AppUtils.showToast(page, "Mohon menunggu...");
    }
}
