/*
 * Dialog button handler for logout: it resets the stored login flags and clears the stored user,
 * member, contact, credential and API-response data, then returns to the splash screen and
 * finishes the activity.
 */
package com.galbevel.saksitps;

import android.content.DialogInterface;
import android.content.Intent;

import com.galbevel.saksitps.util.PrefsStore;

class LogoutClickListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  LogoutClickListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    try {
      // Flags are reset to the string "0" and data fields to the empty string; every write runs
      // before the splash screen starts.
      PrefsStore.setStatus(activity, "0");
      PrefsStore.setLock(activity, "0");
      PrefsStore.setStatusLogin(activity, "0");
      PrefsStore.setResponseUserlogin(activity, "");
      PrefsStore.setResponseMember(activity, "");
      PrefsStore.setTipeadmin(activity, "");
      PrefsStore.setHp(activity, "");
      PrefsStore.setName(activity, "");
      PrefsStore.setPassword(activity, "");
      PrefsStore.setPin(activity, "");
      PrefsStore.setMultidataApi(activity, "");
      PrefsStore.setResponseMemberMulti(activity, "");

      activity.startActivity(new Intent(activity, Splashscreen.class));
      activity.finish();
    } catch (Exception e) {}
  }
}
