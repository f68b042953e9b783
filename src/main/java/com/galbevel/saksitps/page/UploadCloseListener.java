/*
 * Keeps the upload page it is given and calls finish() on each click, whatever view fired it.
 */
package com.galbevel.saksitps.page;

import android.view.View;

/**
 * A click closes the upload page.
 */
class UploadCloseListener implements android.view.View.OnClickListener {
    final UploadTPSPage page;

    UploadCloseListener(UploadTPSPage aPage) {
        page = aPage;
    }

    public void onClick(View v) {
        page.finish();
    }
}
