/*
 * Closes the dialog passed in at construction by dismissing it on each click. The list page
 * reference is also held.
 */
package com.galbevel.saksitps.page;

import android.app.Dialog;
import android.view.View;

class ListTpsDialogDismissListener implements android.view.View.OnClickListener {
    private final Dialog dialog;
    final ListTPSSaksiPage page;

    ListTpsDialogDismissListener(ListTPSSaksiPage aPage, Dialog aDialog) {
        page = aPage;
        dialog = aDialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
