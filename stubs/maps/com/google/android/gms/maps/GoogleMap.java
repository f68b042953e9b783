// Stand-in for the Google Maps API (com.google.android.gms.maps) used by this app; not Google's code.
// Keeps markers, camera and listeners in memory; draws nothing.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
  public static final int MAP_TYPE_NORMAL = 1;

  public interface OnMapLoadedCallback { void onMapLoaded(); }
  public interface OnMyLocationButtonClickListener { boolean onMyLocationButtonClick(); }
  public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
  public interface InfoWindowAdapter {
    View getInfoWindow(Marker marker);
    View getInfoContents(Marker marker);
  }

  Context context;
  private final UiSettings uiSettings = new UiSettings();
  private final List<Marker> markers = new ArrayList<>();
  private OnMapLoadedCallback loadedCallback;
  private boolean loadedCallbackRun;
  private OnMyLocationButtonClickListener myLocationButtonListener;
  private OnInfoWindowClickListener infoWindowClickListener;
  private InfoWindowAdapter infoWindowAdapter;
  // Starting camera (arbitrary): 0,0 at zoom 2.
  private LatLng cameraTarget = new LatLng(0, 0);
  private float cameraZoom = 2f;

  GoogleMap(Context context) { this.context = context; }

  public void setOnMapLoadedCallback(OnMapLoadedCallback callback) { loadedCallback = callback; }
  public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener l) { myLocationButtonListener = l; }
  public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { infoWindowClickListener = l; }
  public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
  public InfoWindowAdapter getInfoWindowAdapter() { return infoWindowAdapter; }

  // Display settings: nothing is drawn, so they change nothing.
  public void setMapType(int type) {}
  public void setMyLocationEnabled(boolean enabled) {}
  public void setTrafficEnabled(boolean enabled) {}
  public void setIndoorEnabled(boolean enabled) {}
  public void setBuildingsEnabled(boolean enabled) {}
  public UiSettings getUiSettings() { return uiSettings; }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options, this);
    markers.add(marker);
    return marker;
  }

  /** Removes all markers (their info windows are hidden). */
  public void clear() {
    for (Marker m : markers) m.hideInfoWindow();
    markers.clear();
  }

  public void animateCamera(CameraUpdate update) { moveCamera(update); }

  public void moveCamera(CameraUpdate update) {
    cameraTarget = update.target;
    if (!Float.isNaN(update.zoom)) cameraZoom = update.zoom;
  }

  /** Last known location from the LocationManager (network, else gps); null when none or not permitted. */
  public Location getMyLocation() {
    if (context == null) return null;
    try {
      LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      if (lm == null) return null;
      Location l = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
      return l != null ? l : lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    } catch (SecurityException | IllegalArgumentException e) {
      return null;
    }
  }

  // What the screen shows, and a user's taps:
  public List<Marker> getMarkers() { return new ArrayList<>(markers); }
  public LatLng getCameraTarget() { return cameraTarget; }
  public float getCameraZoom() { return cameraZoom; }

  /**
   * A tap on the my-location button: calls the listener; unless it returns true, moves the camera
   * to getMyLocation() when there is one. Returns the listener's result (false when none is set).
   */
  public boolean clickMyLocationButton() {
    boolean consumed = myLocationButtonListener != null && myLocationButtonListener.onMyLocationButtonClick();
    if (!consumed) {
      Location l = getMyLocation();
      if (l != null) cameraTarget = new LatLng(l.getLatitude(), l.getLongitude());
    }
    return consumed;
  }

  /** A tap on the marker's info window: calls the OnInfoWindowClickListener, if set. */
  public void clickInfoWindow(Marker marker) {
    if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
  }

  /** Runs the OnMapLoadedCallback once, if set; called by SupportMapFragment after its view is up. */
  void mapLoaded() {
    if (loadedCallback != null && !loadedCallbackRun) {
      loadedCallbackRun = true;
      loadedCallback.onMapLoaded();
    }
  }
}
