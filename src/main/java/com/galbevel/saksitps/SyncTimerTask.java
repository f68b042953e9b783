/*
 * Timer task that passes each tick to the UI thread, where StartupRunnable restarts location
 * loading and the sync service.
 */
package com.galbevel.saksitps;

import java.util.TimerTask;

class SyncTimerTask extends TimerTask {
  final MainActivity activity;

  SyncTimerTask(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void run() {
    activity.runOnUiThread(new StartupRunnable(this));
  }
}
