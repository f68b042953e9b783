package com.galbevel.saksitps.page;

import android.view.View;

import com.google.zxing.integration.android.IntentIntegrator;

/**
 * Each click opens the barcode scanner for the check page.
 */
class CheckPageActionListener implements android.view.View.OnClickListener {
    final CheckPage page;

    CheckPageActionListener(CheckPage aPage) {
        page = aPage;
    }

    public void onClick(View v) {
        new IntentIntegrator(page).initiateScan();
    }
}
