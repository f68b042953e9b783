package com.galbevel.saksitps.page;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Sits on the history button, which the page hides: clicks do nothing.
 */
class ProfilIdleClickListener implements OnClickListener {

	final ProfilPage profilPage;

	ProfilIdleClickListener(ProfilPage profilPage) {
		this.profilPage = profilPage;
	}

	@Override
	public void onClick(View v) {
	}

}
