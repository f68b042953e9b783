// Stand-in for the Google Maps API (com.google.android.gms.maps) used by this app; not Google's code.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
  private CameraUpdateFactory() {}

  public static CameraUpdate newLatLngZoom(LatLng target, float zoom) { return new CameraUpdate(target, zoom); }
  public static CameraUpdate newLatLng(LatLng target) { return new CameraUpdate(target, Float.NaN); }
}
