/*
 * Confirms a PIN change. The dialog closes and a new ChangePinTask starts only when the profile
 * page accepts the entered PIN.
 */
package com.galbevel.saksitps.page;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class ChangePinConfirmListener implements OnClickListener {

	final ProfilPage profilPage;
	private final Dialog dialog;

	ChangePinConfirmListener(ProfilPage profilPage, Dialog dialog) {
		this.profilPage = profilPage;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		boolean validPIN = profilPage.checkInputPIN();
		if (validPIN) {
			dialog.dismiss();
			// An AsyncTask instance runs only once, so any earlier task in the page's shared field
			// is cancelled and replaced.
			if (profilPage.changePINAsync != null)
				profilPage.changePINAsync.cancel(true);
			profilPage.changePINAsync = new ChangePinTask(profilPage);
			profilPage.changePINAsync.execute();
		}
	}

}
