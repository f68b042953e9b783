package com.galbevel.saksitps.page;

import android.content.DialogInterface;

/**
 * "Ya" opens the dialog with one vote field per candidate pair.
 */
class ShowCalonDialogListener implements android.content.DialogInterface.OnClickListener {
    final UploadTPSPage page;

    ShowCalonDialogListener(UploadTPSPage aPage) {
        page = aPage;
    }

    public void onClick(DialogInterface dialog, int which) {
        page.showDialogInputCalon();
    }
}
