/*
 * Map info-window click handler that logs each click and closes the marker's info window if it is
 * still shown.
 */
package com.galbevel.saksitps;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.galbevel.saksitps.util.AppUtils;

class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
  final MainActivity activity;

  InfoWindowClickListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onInfoWindowClick(Marker marker) {
    AppUtils.log("setOnInfoWindowClickListener...");
    // The shown check makes a click on an already hidden window a no-op.
    if (marker.isInfoWindowShown()) marker.hideInfoWindow();
    if (marker.getTitle().equalsIgnoreCase("voteapp.example")) {
    }
  }
}
