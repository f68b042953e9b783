// Stand-in for the Google Maps API (com.google.android.gms.maps) used by this app; not Google's code.
// A plain fragment with an empty FrameLayout; it holds the in-memory GoogleMap.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
  private GoogleMap map;

  public SupportMapFragment() {}

  public GoogleMap getMap() {
    if (map == null) map = new GoogleMap(getActivity());
    return map;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (map == null) map = new GoogleMap(context);
    else if (map.context == null) map.context = context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return new FrameLayout(inflater.getContext());
  }

  /** Once the view is up, the map counts as drawn: its OnMapLoadedCallback runs (once). */
  @Override
  public void onResume() {
    super.onResume();
    View view = getView();
    if (view != null) view.post(() -> getMap().mapLoaded());
  }
}
