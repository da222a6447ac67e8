// Stand-in for the Google Maps Android SDK (com.google.android.gms.maps), the map renderer, which is
// not available here: nothing is drawn, the state is kept. A camera move: a new target and/or zoom, or bounds to fit.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    // the stand-in's assumed map view: 1080 x 1920 px, 256 dp tiles at density 2.625
    private static final double VIEW_W = 1080, VIEW_H = 1920, TILE = 672;

    private final LatLng target;      // null: keep
    private final float zoom;         // NaN: keep
    private final LatLngBounds bounds; // non-null: fit these
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition current) {
        if (bounds != null) {
            return new CameraPosition(bounds.getCenter(), fitZoom(), 0f, 0f);
        }
        return new CameraPosition(target != null ? target : current.target,
                Float.isNaN(zoom) ? current.zoom : zoom, current.tilt, current.bearing);
    }

    private float fitZoom() {
        double w = Math.max(1, VIEW_W - 2 * padding);
        double h = Math.max(1, VIEW_H - 2 * padding);
        double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
        double latFraction = (mercator(bounds.northeast.latitude) - mercator(bounds.southwest.latitude)) / (2 * Math.PI);
        double z = 21;
        if (lngFraction > 0) {
            z = Math.min(z, log2(w / TILE / lngFraction));
        }
        if (latFraction > 0) {
            z = Math.min(z, log2(h / TILE / latFraction));
        }
        return (float) Math.max(2, Math.min(21, z));
    }

    private static double mercator(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 * Math.log((1 + s) / (1 - s));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
