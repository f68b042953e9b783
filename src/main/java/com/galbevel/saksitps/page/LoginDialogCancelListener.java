/*
 * Cancels whichever dialog delivered the button click. The login page is stored, but the dialog
 * comes from the callback.
 */
package com.galbevel.saksitps.page;

import android.content.DialogInterface;

class LoginDialogCancelListener implements android.content.DialogInterface.OnClickListener {
    final LoginActivity page;

    LoginDialogCancelListener(LoginActivity aPage) {
        page = aPage;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
