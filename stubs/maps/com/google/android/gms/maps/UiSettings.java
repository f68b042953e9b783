// Stand-in for the Google Maps API (com.google.android.gms.maps) used by this app; not Google's code.
// Nothing is drawn, so the settings change nothing.
package com.google.android.gms.maps;

public final class UiSettings {

  UiSettings() {}

  public void setRotateGesturesEnabled(boolean enabled) {}
  public void setMyLocationButtonEnabled(boolean enabled) {}
  public void setZoomGesturesEnabled(boolean enabled) {}
  public void setZoomControlsEnabled(boolean enabled) {}
  public void setCompassEnabled(boolean enabled) {}
}
