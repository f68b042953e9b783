package com.galbevel.saksitps.page;

import android.view.View;

/**
 * A click checks the form and asks whether to go on.
 */
class ShowConfirmationClickListener implements android.view.View.OnClickListener {
    final UploadTPSPage page;

    ShowConfirmationClickListener(UploadTPSPage aPage) {
        page = aPage;
    }

    public void onClick(View v) {
        page.showConfirmation();
    }
}
