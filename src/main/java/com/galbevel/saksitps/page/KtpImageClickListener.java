/*
 * Opens the ZoomInZoomOut screen with the page's KTP image passed as a bitmap extra, shrinking
 * large images first.
 */
package com.galbevel.saksitps.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;

import com.galbevel.saksitps.util.AppUtils;

class KtpImageClickListener implements OnClickListener {

	final ProfilPage profilPage;

	KtpImageClickListener(ProfilPage profilPage) {
		this.profilPage = profilPage;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(profilPage, ZoomInZoomOut.class);
		Drawable drawable = profilPage.imageKTP.getDrawable();
		// If either side is above 450 pixels, both sides are cut to a quarter: 1200x800 becomes
		// 300x200, and 450x450 passes unchanged.
		if (drawable.getIntrinsicWidth() > 450
				|| drawable.getIntrinsicHeight() > 450) {
			drawable = AppUtils.scaleDrawable(drawable, profilPage,
					drawable.getIntrinsicWidth() / 4,
					drawable.getIntrinsicHeight() / 4);
		}
		// The drawable, scaled or not, must be a BitmapDrawable; any other type throws a
		// ClassCastException here.
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		i.putExtra("BitmapImage", bitmap);
		profilPage.startActivity(i);
	}

}
