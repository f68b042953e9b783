package com.galbevel.saksitps;

import android.content.Intent;

import com.galbevel.saksitps.service.SynchronizeService;
import com.galbevel.saksitps.util.AppUtils;

class StartupRunnable implements Runnable {
  final SyncTimerTask task;

  StartupRunnable(SyncTimerTask timerTask) {
    task = timerTask;
  }

  @Override
  public void run() {
    // Cancelling the previous task keeps at most one LoadLocationTask running.
    if (task.activity.loadLocationTask != null) {
      task.activity.loadLocationTask.cancel(true);
    }
    // An AsyncTask can execute only once, so each tick needs a new instance.
    task.activity.loadLocationTask = new LoadLocationTask(task.activity);
    task.activity.loadLocationTask.execute();

    // URL and DATA name an address and a task; the service fetches its own fixed addresses and
    // does not read them.
    Intent intent = new Intent(task.activity, SynchronizeService.class);
    intent.putExtra(SynchronizeService.URL, "http://ip-api.com/json");
    intent.putExtra(SynchronizeService.DATA, "getiplocation");
    task.activity.startService(intent);

    AppUtils.log("Service started.............");
    AppUtils.log("Datetime log: " + AppUtils.getCurrentDateTime());
    AppUtils.log("Check SSO account... ");

    task.activity.setRunningText();
  }
}
