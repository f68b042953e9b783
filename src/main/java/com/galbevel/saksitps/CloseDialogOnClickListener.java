/*
 * View click handler that dismisses the one dialog fixed at construction, rather than a dialog
 * looked up on the activity.
 */
package com.galbevel.saksitps;

import android.app.Dialog;
import android.view.View;

class CloseDialogOnClickListener implements View.OnClickListener {
  final MainActivity activity;
  private final Dialog dialog;

  CloseDialogOnClickListener(MainActivity mainActivity, Dialog targetDialog) {
    activity = mainActivity;
    dialog = targetDialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
