// Stand-in for the Google Maps API (com.google.android.gms.maps) used by this app; not Google's code.
// A marker kept in memory; its info window is the View the map's InfoWindowAdapter returns.
package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
  private final GoogleMap map;
  private final LatLng position;
  private final String title;
  private final String snippet;
  private final BitmapDescriptor icon;
  private View infoWindowView;
  private boolean infoWindowShown;

  /** Made by GoogleMap.addMarker. */
  public Marker(MarkerOptions options, GoogleMap map) {
    this.map = map;
    position = options.getPosition();
    title = options.getTitle();
    snippet = options.getSnippet();
    icon = options.getIcon();
  }

  public LatLng getPosition() { return position; }
  public String getTitle() { return title; }
  public String getSnippet() { return snippet; }
  public BitmapDescriptor getIcon() { return icon; }

  /**
   * Asks the map's InfoWindowAdapter for getInfoWindow, else getInfoContents, keeps that View
   * (null without an adapter) and marks the window shown; other markers' windows are hidden.
   */
  public void showInfoWindow() {
    for (Marker m : map.getMarkers()) if (m != this) m.hideInfoWindow();
    GoogleMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
    View view = null;
    if (adapter != null) {
      view = adapter.getInfoWindow(this);
      if (view == null) view = adapter.getInfoContents(this);
    }
    infoWindowView = view;
    infoWindowShown = true;
  }

  public void hideInfoWindow() { infoWindowShown = false; }
  public boolean isInfoWindowShown() { return infoWindowShown; }
  public View getInfoWindowView() { return infoWindowView; }
}
