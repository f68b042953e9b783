package com.galbevel.saksitps.page;

import android.view.View;
import android.widget.AdapterView;

import com.galbevel.saksitps.model.City;

/**
 * Choosing a city loads its districts.
 */
class CityItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final UploadTPSPage page;

    CityItemSelectedListener(UploadTPSPage aPage) {
        page = aPage;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The bundled city names carry no ids: only a city of the stored list has districts to
        // load.
        if (position < page.arrCities.size()) {
            page.defIdKota = ((City) page.arrCities.get(position)).getCityId();
            if (page.getKecamatanByKotaAsync != null) {
                page.getKecamatanByKotaAsync.cancel(true);
            }
            page.getKecamatanByKotaAsync = new LoadDistrictsTask(page);
            page.getKecamatanByKotaAsync.execute();
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
