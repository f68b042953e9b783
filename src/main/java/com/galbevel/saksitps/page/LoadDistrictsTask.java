/*
 * Posts a one-key JSON body to a location endpoint in the background, turns each row of a code-200
 * answer into a model, and on the UI thread hands the list to the page and a spinner.
 * LoadVillagesTask reuses this flow by overriding addItem and show and passing another endpoint
 * and key.
 */
package com.galbevel.saksitps.page;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.galbevel.saksitps.R;
import com.galbevel.saksitps.model.District;
import com.galbevel.saksitps.util.AppUtils;
import com.galbevel.saksitps.util.HttpHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the districts of the page's chosen city and shows them in spinKecamatan. kecs keeps them
 * in spinner order.
 */
public class LoadDistrictsTask extends AsyncTask<Void, Void, Void> {
    final UploadTPSPage page;
    final String uri, key, id;
    ArrayList items = new ArrayList();
    ArrayList<String> names = new ArrayList<String>();

    public LoadDistrictsTask(UploadTPSPage aPage) {
        // The city id is read once here, so defIdKota must already hold the chosen city when the
        // task is built.
        this(aPage, "https://votes.example/api/kota_api.php?action=get_kecamatan_bykota", "kt", aPage.defIdKota);
    }

    LoadDistrictsTask(UploadTPSPage aPage, String anUri, String aKey, String anId) {
        super();
        page = aPage;
        uri = anUri;
        key = aKey;
        id = anId;
    }

    /**
     * Adds one row of the answer to items, and its name to names.
     */
    void addItem(String json) {
        District district = District.fromJson(json);
        items.add(district);
        names.add(district.getName());
    }

    void show() {
        // page.kecs is replaced, not appended to, so entry i of kecs matches row i of the spinner.
        page.kecs = items;
        page.spinKecamatan.setAdapter(new ArrayAdapter<String>(page, R.layout.product_item, names));
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            JSONObject json = new JSONObject();
            json.accumulate(key, id);
            AppUtils.log("uri: " + uri);
            AppUtils.log("data: " + json.toString());

            JSONObject jObject = new JSONObject(HttpHelper.postJson(uri, json.toString()));
            // A code other than "200" or any failure leaves both lists empty; onPostExecute still
            // runs show(), which sets an empty spinner.
            if ("200".equals(jObject.getString("code"))) {
                JSONArray jsonArray = jObject.getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    addItem(jsonArray.getJSONObject(i).toString());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        show();
    }
}
