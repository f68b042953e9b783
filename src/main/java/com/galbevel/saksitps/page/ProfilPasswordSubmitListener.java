/*
 * Handles the password dialog's submit: once the page accepts the input, closes the dialog and
 * starts a fresh ChangePasswordTask.
 */
package com.galbevel.saksitps.page;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class ProfilPasswordSubmitListener implements OnClickListener {

	final ProfilPage profilPage;
	private final Dialog dialog;

	ProfilPasswordSubmitListener(ProfilPage profilPage, Dialog dialog) {
		this.profilPage = profilPage;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		boolean validPassword = profilPage.checkInput();
		if (validPassword) {
			dialog.dismiss();
			// Cancelling first keeps a single password change running, and the page holds the
			// newest task.
			if (profilPage.changePasswordAsync != null)
				profilPage.changePasswordAsync.cancel(true);
			profilPage.changePasswordAsync = new ChangePasswordTask(profilPage);
			profilPage.changePasswordAsync.execute();
		}
	}

}
