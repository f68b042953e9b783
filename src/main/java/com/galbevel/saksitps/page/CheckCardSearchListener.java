/*
 * Starts a member lookup on click. A trimmed card number shorter than three characters, such as
 * "12", only shows a toast. Otherwise the keyboard is hidden, any running lookup is cancelled, and
 * a new CheckAnggotaTask replaces it in the page's shared field.
 */
package com.galbevel.saksitps.page;

import android.view.View;

import com.galbevel.saksitps.util.AppUtils;

class CheckCardSearchListener implements android.view.View.OnClickListener {
    final CheckPage page;

    CheckCardSearchListener(CheckPage aPage) {
        page = aPage;
    }

    public void onClick(View v) {
        String cardId = page.noKartu.getText().toString().trim();
        if (cardId.length() < 3) {
            AppUtils.showToast(page, "No Kartu tidak valid...");
        } else {
            AppUtils.hideKeyboard(page);
            if (page.checkAnggotaAsync != null) {
                page.checkAnggotaAsync.cancel(true);
            }
            page.checkAnggotaAsync = new CheckAnggotaTask(page);
            page.checkAnggotaAsync.execute();
        }
    }
}
