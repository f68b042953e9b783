package com.galbevel.saksitps.page;

import com.galbevel.saksitps.util.AppUtils;

/**
 * Only hides the soft keyboard. Nothing is reloaded.
 */
class LoginRefreshRunnable implements Runnable {
    final LoginActivity page;

    LoginRefreshRunnable(LoginActivity aPage) {
        page = aPage;
    }

    public void run() {
        AppUtils.hideKeyboard(page);
    }
}
