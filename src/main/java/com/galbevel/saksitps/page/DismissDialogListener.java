/*
 * Closes the dialog given at construction whenever the bound view is clicked.
 */
package com.galbevel.saksitps.page;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DismissDialogListener implements OnClickListener {
	private final Dialog dialog;
	final ProfilPage profilPage;

	DismissDialogListener(ProfilPage profilPage, Dialog dialog) {
		this.profilPage = profilPage;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
