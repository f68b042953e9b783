/*
 * Dialog button handler that restarts from the splash screen: it starts that screen, then finishes
 * this activity so it leaves the back stack.
 */
package com.galbevel.saksitps;

import android.content.DialogInterface;
import android.content.Intent;

class RestartClickListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  RestartClickListener(MainActivity mainActivity) {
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
