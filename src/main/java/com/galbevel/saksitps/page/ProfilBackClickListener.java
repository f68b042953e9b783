/*
 * Closes the profile page when the bound back control is clicked.
 */
package com.galbevel.saksitps.page;

import android.view.View;
import android.view.View.OnClickListener;

class ProfilBackClickListener implements OnClickListener {

	final ProfilPage profilPage;

	ProfilBackClickListener(ProfilPage profilPage) {
		this.profilPage = profilPage;
	}

	@Override
	public void onClick(View v) {
		profilPage.finish();
	}

}
