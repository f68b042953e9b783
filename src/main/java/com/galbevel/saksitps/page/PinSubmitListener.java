package com.galbevel.saksitps.page;

import android.view.View;

/**
 * A click sends the TPS report with the votes and PIN of the dialog.
 */
class PinSubmitListener implements android.view.View.OnClickListener {
    final UploadTPSPage page;

    PinSubmitListener(UploadTPSPage aPage) {
        page = aPage;
    }

    public void onClick(View v) {
        page.stopAsyncTask();
        page.submitProcessAsync = new UploadTpsTask(page);
        page.submitProcessAsync.execute();
    }
}
