package com.galbevel.saksitps.page;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galbevel.saksitps.R;
import com.galbevel.saksitps.util.TouchImageView;

/**
 * Shows the Bitmap passed under the extra "BitmapImage", to be zoomed with a pinch and moved by
 * dragging.
 */
public class ZoomInZoomOut extends AppCompatActivity {
    TouchImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoom_image);
        imageView = (TouchImageView) findViewById(R.id.image);
        Bitmap bitmap = getIntent().getParcelableExtra("BitmapImage");
        imageView.setImageBitmap(bitmap);
    }
}
