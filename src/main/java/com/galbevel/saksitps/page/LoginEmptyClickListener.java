/*
 * Click listener for the login page whose onClick does nothing, so its clicks have no effect.
 */
package com.galbevel.saksitps.page;

import android.view.View;

class LoginEmptyClickListener implements android.view.View.OnClickListener {
    final LoginActivity page;

    LoginEmptyClickListener(LoginActivity aPage) {
        page = aPage;
    }

    public void onClick(View v) {
    }
}
