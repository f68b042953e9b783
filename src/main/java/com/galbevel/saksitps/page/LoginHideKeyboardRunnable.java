/*
 * Runs AppUtils.hideKeyboard on the login page whenever this Runnable is executed.
 */
package com.galbevel.saksitps.page;

import com.galbevel.saksitps.util.AppUtils;

class LoginHideKeyboardRunnable implements Runnable {
    final LoginActivity page;

    LoginHideKeyboardRunnable(LoginActivity aPage) {
        page = aPage;
    }

    public void run() {
        AppUtils.hideKeyboard(page);
    }
}
