/*
 * Dialog button handler that opens the splash screen, then finishes this activity so back
 * navigation cannot return to it.
 */
package com.galbevel.saksitps;

import android.content.DialogInterface;
import android.content.Intent;

class ExitClickListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  ExitClickListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    try {
      activity.startActivity(new Intent(activity, Splashscreen.class));
      activity.finish();
    }catch (Exception e){}
  }
}
