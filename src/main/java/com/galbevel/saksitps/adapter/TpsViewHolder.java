/*
 * Holds the child views of one TPS row so TPSAdapter.getView can rebind a recycled row without new
 * lookups.
 */
package com.galbevel.saksitps.adapter;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

class TpsViewHolder {
    final TPSAdapter adapter;

    TextView dateView;
    TextView titleView;
    TextView detailView;
    ImageView imageView;
    WebView webView;

    TpsViewHolder(TPSAdapter adapter) {
        this.adapter = adapter;
    }
}
