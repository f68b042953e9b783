package com.galbevel.saksitps.page;

import android.widget.ArrayAdapter;

import com.galbevel.saksitps.R;
import com.galbevel.saksitps.model.Village;

/**
 * Fetches the villages of the page's chosen district and shows them in spinKelurahan. kels keeps
 * them in spinner order, which showConfirmation relies on.
 */
public class LoadVillagesTask extends LoadDistrictsTask {

    public LoadVillagesTask(UploadTPSPage aPage) {
        super(aPage, "https://votes.example/api/kota_api.php?action=get_kelurahan_bykecamatan", "kc", aPage.defIdKec);
    }

    @Override
    void addItem(String json) {
        Village village = Village.fromJson(json);
        items.add(village);
        names.add(village.getName());
    }

    @Override
    void show() {
        page.kels = items;
        page.spinKelurahan.setAdapter(new ArrayAdapter<String>(page, R.layout.product_item, names));
    }
}
