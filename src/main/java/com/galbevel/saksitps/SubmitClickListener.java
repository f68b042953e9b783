/*
 * Handles the form submit: it closes the form dialog, rejects an empty PIN with a toast, and
 * otherwise works out the new status code and description and logs them.
 */
package com.galbevel.saksitps;

import android.view.View;

import com.galbevel.saksitps.util.AppUtils;

class SubmitClickListener implements View.OnClickListener {
  final MainActivity activity;

  SubmitClickListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onClick(View view) {
    activity.dialogForm.cancel();
    // Trimming first makes a PIN of only spaces count as empty.
    if (activity.pinBayar.getText().toString().trim().length() < 1) {
      AppUtils.showToast(activity, "PIN invalid...");
    } else {
      // next stage by default; the checked radio button overrides it
      String tp = activity.defTPSModel.getStatus() + 1 + "";
      // Later checks win, so if more than one radio is checked, spam "4" overrides cancel "8" and
      // done "5"; with none checked, status 2 gives "3".
      if (activity.radDone.isChecked()) tp = "5";
      if (activity.radCancel.isChecked()) tp = "8";
      if (activity.radSpam.isChecked()) tp = "4";
      String d = "" + activity.descDialog.getText().toString().trim();
      AppUtils.log("tp " + tp + " d " + d);
    }
  }
}
