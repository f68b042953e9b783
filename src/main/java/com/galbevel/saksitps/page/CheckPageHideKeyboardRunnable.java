/*
 * Runs AppUtils.hideKeyboard on the check page whenever this Runnable is executed.
 */
package com.galbevel.saksitps.page;

import com.galbevel.saksitps.util.AppUtils;

class CheckPageHideKeyboardRunnable implements Runnable {
    final CheckPage page;

    CheckPageHideKeyboardRunnable(CheckPage aPage) {
        page = aPage;
    }

    public void run() {
        AppUtils.hideKeyboard(page);
    }
}
