/*
 * Opens ZoomInZoomOut with the bitmap shown in imgProfile, passed under the key BitmapImage. It
 * does so only once cariAnggota has a member id and a photo path. It uses startActivity, so unlike
 * the ID-card listener no result comes back.
 */
package com.galbevel.saksitps.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.galbevel.saksitps.util.AppUtils;

class ProfilePhotoZoomListener implements android.view.View.OnClickListener {
    final CheckPage page;

    ProfilePhotoZoomListener(CheckPage aPage) {
        page = aPage;
    }

    public void onClick(View v) {
        if(page.cariAnggota.getMemberId() != null && page.cariAnggota.getPhoto() != null) {
            Intent intent = new Intent(page, ZoomInZoomOut.class);
            Drawable profileImage = page.imgProfile.getDrawable();
            Bitmap mBitmap;

            // Images over 450 on either side go through AppUtils.scaleDrawable at a quarter size,
            // e.g. 2000x1500 becomes 500x375. Smaller ones must be BitmapDrawables for the cast to
            // succeed.
            if (profileImage.getIntrinsicWidth() > 450 || profileImage.getIntrinsicHeight() > 450) {
                mBitmap = AppUtils.scaleDrawable(profileImage, page, profileImage.getIntrinsicWidth() / 4, profileImage.getIntrinsicHeight() / 4).getBitmap();
            } else {
                mBitmap = ((BitmapDrawable) profileImage).getBitmap();
            }
            intent.putExtra("BitmapImage", mBitmap);
            page.startActivity(intent);
        }
    }
}
