/*
 * Keeps link navigation inside the row's WebView: each requested URL is loaded into the same view,
 * and returning true stops the system from handling it.
 */
package com.galbevel.saksitps.adapter;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class EmergencyWebViewClient extends WebViewClient {
    final EmergencyAdapter adapter;

    EmergencyWebViewClient(EmergencyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override

    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {

        view.loadUrl(url);

        return true;

    }
}
