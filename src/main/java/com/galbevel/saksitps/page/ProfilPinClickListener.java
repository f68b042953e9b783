/*
 * Opens the page's PIN change dialog on each click and keeps no state besides the page.
 */
package com.galbevel.saksitps.page;

import android.view.View;
import android.view.View.OnClickListener;

class ProfilPinClickListener implements OnClickListener {

	final ProfilPage profilPage;

	ProfilPinClickListener(ProfilPage profilPage) {
		this.profilPage = profilPage;
	}

	@Override
	public void onClick(View v) {
		profilPage.showDialogChangePIN();
	}

}
