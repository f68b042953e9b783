package com.galbevel.saksitps.page;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Sits on the cancel button, which the page hides: clicks do nothing.
 */
class ProfilEmptyClickListener implements OnClickListener {

	final ProfilPage profilPage;

	ProfilEmptyClickListener(ProfilPage profilPage) {
		this.profilPage = profilPage;
	}

	@Override
	public void onClick(View v) {
	}

}
