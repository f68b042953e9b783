/*
 * Runs once the map has finished loading: it sets up map variables and location on the activity,
 * loads shared data, then restarts the location-loading task.
 */
package com.galbevel.saksitps;

import android.util.Log;

import com.google.android.gms.maps.GoogleMap;

class MapLoadedCallback implements GoogleMap.OnMapLoadedCallback {
  final MainActivity activity;

  MapLoadedCallback(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onMapLoaded() {
    Log.e("MAINACTIVITY", "OnMapLoadedCallback()");
    activity.setMapVariables();
    activity.initializationLocation();
    activity.loadDataSharedAsyn();
    // Any earlier task is cancelled before the field is overwritten, so the old one is not left
    // running alongside the new one.
    if (activity.loadLocationTask != null) {
      activity.loadLocationTask.cancel(true);
    }
    activity.loadLocationTask = new LoadLocationTask(activity);
    activity.loadLocationTask.execute();
  }
}
