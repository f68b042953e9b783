/*
 * Map info-window adapter that keeps the default window frame and fills only its contents with a
 * view the activity builds for the marker.
 */
package com.galbevel.saksitps;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.galbevel.saksitps.util.AppUtils;

class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
  final MainActivity activity;

  CustomInfoWindowAdapter(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public View getInfoWindow(Marker marker) {
    // Returning null makes the map fall back to getInfoContents inside its default frame.
    return null;
  }

  @Override
  public View getInfoContents(Marker marker) {
    AppUtils.log("[setInfoWindowAdapter] getInfoContents: ");

    return activity.customInfoView(marker);
  }
}
