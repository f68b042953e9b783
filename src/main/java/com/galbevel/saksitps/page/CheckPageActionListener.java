package com.galbevel.saksitps.page;

import android.view.View;

import com.galbevel.saksitps.extend.PageHelper;

/**
 * Each click creates and starts a new PageHelper for the check page.
 */
class CheckPageActionListener implements android.view.View.OnClickListener {
    final CheckPage page;

    CheckPageActionListener(CheckPage aPage) {
        page = aPage;
    }

    public void onClick(View v) {
        new PageHelper(page).start();
    }
}
