package com.galbevel.saksitps.page;

import android.view.View;

/**
 * A click picks the first photo from the gallery.
 */
class SelectImageClickListener implements android.view.View.OnClickListener {
    final UploadTPSPage page;

    SelectImageClickListener(UploadTPSPage aPage) {
        page = aPage;
    }

    public void onClick(View v) {
        page.selectImage();
    }
}
