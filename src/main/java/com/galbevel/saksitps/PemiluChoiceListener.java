/*
 * Applies an election picked from a choice dialog: it copies the picked id, name and period into
 * the activity, stores them as one "#"-joined preference, then calls setChoosePemilu and
 * loadAreaData.
 */
package com.galbevel.saksitps;

import android.content.DialogInterface;

import com.galbevel.saksitps.util.AppUtils;
import com.galbevel.saksitps.util.PrefsStore;

class PemiluChoiceListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  PemiluChoiceListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // A negative which means a button rather than a list item was pressed, so the dialog is only
    // cancelled; picking item 2 stores "id#name#period" from index 2 of the arrays.
    if (which > -1) {
      AppUtils.log("get id " + activity.id_pemilus[which]);
      activity.defIdPemilu = activity.id_pemilus[which].toString();
      activity.defNmPemilu = activity.pemilus[which].toString();
      activity.defPeriode = activity.priod_pemilus[which].toString();
      String data = activity.defIdPemilu + "#" + activity.defNmPemilu + "#" + activity.defPeriode;
      PrefsStore.setChoosePemilu(activity, data);
      activity.setChoosePemilu();
      activity.loadAreaData();
    }
    dialog.cancel();
  }
}
