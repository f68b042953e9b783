/*
 * Stores the chosen district's id on the page, then replaces any running village load with a new
 * LoadVillagesTask.
 */
package com.galbevel.saksitps.page;

import android.view.View;
import android.widget.AdapterView;

import com.galbevel.saksitps.model.District;

/**
 * Choosing a district loads its villages.
 */
class DistrictItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final UploadTPSPage page;

    DistrictItemSelectedListener(UploadTPSPage aPage) {
        page = aPage;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes page.kecs, which LoadDistrictsTask fills in spinner order, so the two
        // stay aligned.
        page.defIdKec = ((District) page.kecs.get(position)).getDistrictId();
        if (page.getKelurahanByKecamatanAsync != null) {
            page.getKelurahanByKecamatanAsync.cancel(true);
        }
        // The task's constructor reads defIdKec, so the id must be set before this line.
        page.getKelurahanByKecamatanAsync = new LoadVillagesTask(page);
        page.getKelurahanByKecamatanAsync.execute();
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
