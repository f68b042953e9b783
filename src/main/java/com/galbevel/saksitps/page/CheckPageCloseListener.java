/*
 * Keeps the check page it is given and calls its finish() on each click, whichever view fired it.
 */
package com.galbevel.saksitps.page;

import android.view.View;

/**
 * A click closes the check page.
 */
class CheckPageCloseListener implements android.view.View.OnClickListener {
    final CheckPage page;

    CheckPageCloseListener(CheckPage aPage) {
        page = aPage;
    }

    public void onClick(View v) {
        page.finish();
    }
}
