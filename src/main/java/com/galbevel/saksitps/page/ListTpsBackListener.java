/*
 * Handles the back action on the TPS list. When tipe is "broadcast" it opens Splashscreen before
 * finishing; otherwise it only finishes the page. The null check sends a missing tipe down the
 * plain finish path.
 */
package com.galbevel.saksitps.page;

import android.content.Intent;
import android.view.View;

import com.galbevel.saksitps.Splashscreen;

class ListTpsBackListener implements android.view.View.OnClickListener {
    final ListTPSSaksiPage page;

    ListTpsBackListener(ListTPSSaksiPage aPage) {
        page = aPage;
    }

    public void onClick(View v) {
        if(page.tipe != null && page.tipe.equals("broadcast")){
            Intent intent = new Intent(page, Splashscreen.class);
            page.startActivity(intent);
            page.finish();
        }else{
            page.finish();
        }
    }
}
