/*
 * Holds the child views of one emergency row so EmergencyAdapter.getView can rebind a recycled row
 * without looking them up again; the adapter stores it as the row's tag.
 */
package com.galbevel.saksitps.adapter;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class EmergencyViewHolder {
    final EmergencyAdapter adapter;

    TextView dateView;
    TextView titleView;
    TextView detailView;
    ImageView imageView;
    ImageView iconView;
    LinearLayout  videoLayout;
    WebView webView;

    EmergencyViewHolder(EmergencyAdapter adapter) {
        this.adapter = adapter;
    }
}
