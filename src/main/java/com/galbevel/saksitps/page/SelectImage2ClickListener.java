package com.galbevel.saksitps.page;

import android.view.View;

/**
 * A click picks the second photo from the gallery.
 */
class SelectImage2ClickListener implements android.view.View.OnClickListener {
    final UploadTPSPage page;

    SelectImage2ClickListener(UploadTPSPage aPage) {
        page = aPage;
    }

    public void onClick(View v) {
        page.selectImage2();
    }
}
