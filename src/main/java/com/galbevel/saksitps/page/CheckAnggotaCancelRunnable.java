/*
 * Cancels the page's running member lookup, if there is one, asking AsyncTask to interrupt its
 * background thread.
 */
package com.galbevel.saksitps.page;

class CheckAnggotaCancelRunnable implements Runnable {
    final CheckPage page;

    CheckAnggotaCancelRunnable(CheckPage aPage) {
        page = aPage;
    }

    public void run() {
        if (page.checkAnggotaAsync != null) {
            page.checkAnggotaAsync.cancel(true);
        }
    }
}
