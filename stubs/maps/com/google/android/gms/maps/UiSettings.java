// Stand-in for the Google Maps API (com.google.android.gms.maps) used by this app; not Google's code.
// Stores the flags only.
package com.google.android.gms.maps;

public final class UiSettings {
  boolean rotateGestures = true, myLocationButton = true, zoomGestures = true, zoomControls, compass = true;

  UiSettings() {}

  public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }
  public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
  public void setZoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; }
  public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
  public void setCompassEnabled(boolean enabled) { compass = enabled; }
}
