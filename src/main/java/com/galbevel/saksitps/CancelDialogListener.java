/*
 * Dialog button handler that cancels the dialog reporting the click, whichever button index it
 * passes.
 */
package com.galbevel.saksitps;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  CancelDialogListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.cancel();
  }
}
