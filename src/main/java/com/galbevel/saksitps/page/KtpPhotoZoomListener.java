/*
 * Opens ZoomInZoomOut with the bitmap currently shown in imgKTP, passed under the key BitmapImage
 * and started for a result with request code 100. Nothing happens until cariAnggota has a member
 * id and an ID-card photo path.
 */
package com.galbevel.saksitps.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.galbevel.saksitps.util.AppUtils;

class KtpPhotoZoomListener implements android.view.View.OnClickListener {
    final CheckPage page;

    KtpPhotoZoomListener(CheckPage aPage) {
        page = aPage;
    }

    public void onClick(View v) {
        if(page.cariAnggota.getMemberId() != null && page.cariAnggota.getIdCardPhoto() != null) {
            Intent intent = new Intent(page, ZoomInZoomOut.class);
            Drawable ktpImage = page.imgKTP.getDrawable();
            Bitmap mBitmap;

            // Images wider or taller than 450 are scaled to a quarter of each side, e.g. 1200x800
            // becomes 300x200. Smaller ones must be BitmapDrawables for the cast to succeed.
            if (ktpImage.getIntrinsicWidth() > 450 || ktpImage.getIntrinsicHeight() > 450) {
                mBitmap = AppUtils.scaleDrawable(ktpImage, page, ktpImage.getIntrinsicWidth() / 4, ktpImage.getIntrinsicHeight() / 4).getBitmap();
            } else {
                mBitmap = ((BitmapDrawable) ktpImage).getBitmap();
            }
            intent.putExtra("BitmapImage", mBitmap);
            page.startActivityForResult(intent, 100);
        }
    }
}
