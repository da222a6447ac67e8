// Stand-in for the Google Maps Android SDK (com.google.android.gms.maps), the map renderer, which is
// not available here: nothing is drawn, the state is kept. Told when the map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
