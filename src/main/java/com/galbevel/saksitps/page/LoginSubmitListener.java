/*
 * Forwards each click to the login page's doLogin method.
 */
package com.galbevel.saksitps.page;

import android.view.View;

class LoginSubmitListener implements android.view.View.OnClickListener {
    final LoginActivity page;

    LoginSubmitListener(LoginActivity aPage) {
        page = aPage;
    }

    public void onClick(View v) {
        page.doLogin();
    }
}
