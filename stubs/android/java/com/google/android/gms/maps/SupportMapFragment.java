// Stand-in for the Google Maps Android SDK (com.google.android.gms.maps), the map renderer, which is
// not available here: nothing is drawn, the state is kept. The map fragment (usable from a <fragment> tag): its view is an empty FrameLayout; getMapAsync
// hands over the fragment's one GoogleMap from the main looper, after the caller's current work (as
// the SDK does), so an onCreate that calls it finishes first.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (map != null) {
            map.setContext(context.getApplicationContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        final GoogleMap m = getGoogleMap();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(m);
            }
        });
    }

    /** The fragment's map (not in the real SDK: for tests). */
    public GoogleMap getGoogleMap() {
        if (map == null) {
            Context c = getContext();
            map = new GoogleMap(c == null ? null : c.getApplicationContext());
        }
        return map;
    }
}
