/*
 * When run, hides the upload page's soft keyboard, doing nothing if no view there has focus.
 */
package com.galbevel.saksitps.page;

import com.galbevel.saksitps.util.AppUtils;

class UploadLogRunnable implements Runnable {
    final UploadTPSPage page;

    UploadLogRunnable(UploadTPSPage aPage) {
        page = aPage;
    }

    public void run() {
        AppUtils.hideKeyboard(page);
    }
}
