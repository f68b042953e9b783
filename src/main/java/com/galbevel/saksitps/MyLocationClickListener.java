/*
 * Handles the map's my-location button: it copies the map's current location into the activity's
 * myLocation field and logs it as "lat,lng".
 */
package com.galbevel.saksitps;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.galbevel.saksitps.util.AppUtils;

class MyLocationClickListener implements GoogleMap.OnMyLocationButtonClickListener {
  final MainActivity activity;

  MyLocationClickListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public boolean onMyLocationButtonClick() {
    AppUtils.log("onMyLocationButtonClick: ");
    try {
      Location location = activity.mMap.getMyLocation();
      String strLatLng = "" + location.getLatitude();
      strLatLng += "," + location.getLongitude();
      activity.myLocation = new LatLng(location.getLatitude(), location.getLongitude());
      AppUtils.log("[onMyLocationButtonClick] get mylocation: " + strLatLng);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Returning false lets the map still carry out its default move to the user's location.
    return false;
  }
}
