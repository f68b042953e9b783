/*
 * Click handler for a TPS row's image: it opens ZoomInZoomOut with the displayed picture passed as
 * a Bitmap extra named "BitmapImage". The adapter supplies the Activity, which is used both as the
 * Context and to start the new screen.
 */
package com.galbevel.saksitps.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.galbevel.saksitps.page.ZoomInZoomOut;
import com.galbevel.saksitps.util.AppUtils;

    class ZoomClickListener implements View.OnClickListener {
        final TPSAdapter adapter;

        ZoomClickListener(TPSAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            Intent i = new Intent(adapter.act, ZoomInZoomOut.class);

            ImageView imageView = (ImageView) v;

            Drawable drawable = imageView.getDrawable();

            // large images are scaled down to a quarter before being passed on
            if (drawable.getIntrinsicWidth() > 450 || drawable.getIntrinsicHeight() > 450) {
                drawable = AppUtils.scaleDrawable(drawable, adapter.act, drawable.getIntrinsicWidth() / 4, drawable.getIntrinsicHeight()/4);
            }

            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            i.putExtra("BitmapImage", bitmap);
            adapter.act.startActivity(i);
        }
    }
