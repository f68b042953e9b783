/*
 * View click handler that asks the activity to show its choose dialog, passing on no view details.
 */
package com.galbevel.saksitps;

import android.view.View;

class ShowChooseDialogClickListener implements View.OnClickListener {
  final MainActivity activity;

  ShowChooseDialogClickListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onClick(View view) {
    activity.showDialogChoose();
  }
}
