/*
 * Receives the synchronize service's result broadcast and, on success, checks the saved user's
 * account. A missing or empty id, or status 0, raises a confirmation dialog about an inactive
 * account; an id with status 1 raises an information dialog asking for email verification. Failed
 * results are only logged, and broadcasts without extras are ignored.
 */
package com.galbevel.saksitps;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galbevel.saksitps.model.Saksi;
import com.galbevel.saksitps.service.SynchronizeService;
import com.galbevel.saksitps.util.AppUtils;

class ServiceResponseReceiver extends BroadcastReceiver {
  final MainActivity activity;

  ServiceResponseReceiver(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Saksi saksi;
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      String string = bundle.getString(SynchronizeService.RESPONSE);
      int resultCode = bundle
          .getInt(SynchronizeService.RESULT);

      if (resultCode == Activity.RESULT_OK) {
        AppUtils.log("[BroadcastReceiver] success reponse " + string);
        saksi = AppUtils.loadSavedUser(activity);
        try {
          // Example: id "" or status 0 takes this branch; id "7" with status 1 takes the
          // verification branch; id "7" with status 2 shows nothing.
          if (saksi.getIdSaksi() == null || (saksi.getIdSaksi() != null && saksi.getIdSaksi().length() < 1) ||  (saksi.getStatus() == 0)){
            activity.showConfirmationService("Akun keanggotaan anda di aplikasi sudah tidak aktif...");
          }else{
            if ((saksi.getIdSaksi() != null && saksi.getIdSaksi().length() > 0) && (saksi.getStatus() == 1)){
              activity.showConfirmationOnly("Akun keanggotaan anda belum diverifikasi...\nCek email verifikasi di INBOX/JUNK/SPAM FOLDER.\nAtau Hubungi kontak kami http://voteapp.example/\nEmail: info@voteapp.example.");
            }
          }
        }catch (Exception e){
          e.printStackTrace();
        }


      } else {
        AppUtils.log("[BroadcastReceiver] reponse failed...");
      }
    }
  }
}
