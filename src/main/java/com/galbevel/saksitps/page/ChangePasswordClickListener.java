/*
 * Opens the owning profile page's password-change dialog each time the bound view is clicked.
 */
package com.galbevel.saksitps.page;

import android.view.View;
import android.view.View.OnClickListener;

class ChangePasswordClickListener implements OnClickListener {

	final ProfilPage profilPage;

	ChangePasswordClickListener(ProfilPage profilPage) {
		this.profilPage = profilPage;
	}

	@Override
	public void onClick(View v) {
		profilPage.showDialogChangePassword();
	}

}
