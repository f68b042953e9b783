/*
 * Dismisses the dialog given at construction when its view is clicked. The page reference is kept
 * alongside the dialog.
 */
package com.galbevel.saksitps.page;

import android.app.Dialog;
import android.view.View;

class ListTpsDialogCancelListener implements android.view.View.OnClickListener {
    private final Dialog dialog;
    final ListTPSSaksiPage page;

    ListTpsDialogCancelListener(ListTPSSaksiPage aPage, Dialog aDialog) {
        page = aPage;
        dialog = aDialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
