/*
 * Forwards each click to the login page's showConfirmation.
 */
package com.galbevel.saksitps.page;

import android.view.View;

class LoginConfirmListener implements android.view.View.OnClickListener {
    final LoginActivity page;

    LoginConfirmListener(LoginActivity aPage) {
        page = aPage;
    }

    public void onClick(View v) {
        page.showConfirmation();
    }
}
