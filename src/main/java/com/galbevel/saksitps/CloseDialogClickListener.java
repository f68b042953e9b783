/*
 * View click handler that cancels whatever dialog the activity's dialogForm field holds at click
 * time.
 */
package com.galbevel.saksitps;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
  final MainActivity activity;

  CloseDialogClickListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onClick(View view) {
    activity.dialogForm.cancel();
  }
}
