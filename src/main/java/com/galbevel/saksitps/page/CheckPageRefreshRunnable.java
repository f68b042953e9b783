package com.galbevel.saksitps.page;

import com.galbevel.saksitps.util.AppUtils;

class CheckPageRefreshRunnable implements Runnable {
    final CheckPage page;

    CheckPageRefreshRunnable(CheckPage aPage) {
        page = aPage;
    }

    /**
     * Only hides the soft keyboard. No data is reloaded.
     */
    public void run() {
        AppUtils.hideKeyboard(page);
    }
}
