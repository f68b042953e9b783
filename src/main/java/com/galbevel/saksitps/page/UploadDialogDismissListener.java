/*
 * Dismisses whatever dialog page.dialogInput holds at click time, so that field must be set before
 * a click.
 */
package com.galbevel.saksitps.page;

import android.view.View;

/**
 * Closes the vote dialog.
 */
class UploadDialogDismissListener implements android.view.View.OnClickListener {
    final UploadTPSPage page;

    UploadDialogDismissListener(UploadTPSPage aPage) {
        page = aPage;
    }

    public void onClick(View v) {
        page.dialogInput.dismiss();
    }
}
