/*
 * Runnable that leaves the splash screen. It picks MainActivity when the stored status is "1" or
 * "2" and LoginActivity otherwise, starts it with the back stack cleared in a new task, then
 * finishes the splash screen.
 */
package com.galbevel.saksitps;

import android.content.Intent;

import com.galbevel.saksitps.page.LoginActivity;
import com.galbevel.saksitps.util.AppUtils;
import com.galbevel.saksitps.util.PrefsStore;

class SplashRedirect implements Runnable {
    final Splashscreen splashscreen;

    SplashRedirect(Splashscreen splashscreen) {
        this.splashscreen = splashscreen;
    }

    public void run() {
        Intent welcomeIntent = new Intent(splashscreen, LoginActivity.class);
        AppUtils.log("get status: " + PrefsStore.getStatus(splashscreen));
        // Any other status, including an empty one, keeps the login screen.
        if (PrefsStore.getStatus(splashscreen).equals("1") || PrefsStore.getStatus(splashscreen).equals("2")) {
            welcomeIntent = new Intent(splashscreen, MainActivity.class);
        }
        welcomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        splashscreen.startActivity(welcomeIntent);
        splashscreen.finish();
    }
}
