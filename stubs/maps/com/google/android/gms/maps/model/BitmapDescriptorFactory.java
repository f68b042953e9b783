// Stand-in for the Google Maps API (com.google.android.gms.maps) used by this app; not Google's code.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
  private BitmapDescriptorFactory() {}

  public static BitmapDescriptor fromResource(int resourceId) { return new BitmapDescriptor(resourceId); }
}
