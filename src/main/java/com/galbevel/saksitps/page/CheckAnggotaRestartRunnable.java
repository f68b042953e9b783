/*
 * Cancels any running member lookup on the page, then starts a fresh CheckAnggotaTask. It stores
 * the new task in the shared checkAnggotaAsync field, so a later cancel or restart reaches it.
 */
package com.galbevel.saksitps.page;

class CheckAnggotaRestartRunnable implements Runnable {
    final CheckPage page;

    CheckAnggotaRestartRunnable(CheckPage aPage) {
        page = aPage;
    }

    public void run() {
        if (page.checkAnggotaAsync != null) {
            page.checkAnggotaAsync.cancel(true);
        }
        page.checkAnggotaAsync = new CheckAnggotaTask(page);
        page.checkAnggotaAsync.execute();
    }
}
