// Stand-in for the Google Maps API (com.google.android.gms.maps) used by this app; not Google's code.
package com.google.android.gms.maps.model;

/** Holds the drawable resource id of a marker icon. */
public final class BitmapDescriptor {
  private final int resourceId;

  BitmapDescriptor(int resourceId) { this.resourceId = resourceId; }

  public int getResourceId() { return resourceId; }
}
