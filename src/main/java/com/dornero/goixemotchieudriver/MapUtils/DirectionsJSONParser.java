package com.dornero.goixemotchieudriver.MapUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a Google Directions JSON answer: for each route, the points of every leg's steps, decoded
 * from their encoded polylines. Missing parts are skipped, so an error answer gives no routes.
 */
public class DirectionsJSONParser {

    public DirectionCustomModel parse(JSONObject jObject) {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jRoutes = jObject.optJSONArray("routes");
        for (int i = 0; jRoutes != null && i < jRoutes.length(); i++) {
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray jLegs = jRoutes.optJSONObject(i).optJSONArray("legs");
            for (int j = 0; jLegs != null && j < jLegs.length(); j++) {
                JSONArray jSteps = jLegs.optJSONObject(j).optJSONArray("steps");
                for (int k = 0; jSteps != null && k < jSteps.length(); k++) {
                    JSONObject polyline = jSteps.optJSONObject(k).optJSONObject("polyline");
                    if (polyline != null) {
                        decodePoly(polyline.optString("points"), path);
                    }
                }
            }
            routes.add(path);
        }
        DirectionCustomModel model = new DirectionCustomModel();
        model.setMapPolyline(routes);
        return model;
    }

    /**
     * Google's encoded polyline algorithm: each value is a zig-zag, 5-bit-chunked delta from the
     * previous point, in 1e-5 degrees.
     */
    private void decodePoly(String encoded, List<HashMap<String, String>> path) {
        int index = 0, lat = 0, lng = 0;
        int len = encoded.length();
        while (index < len) {
            int[] delta = new int[2];
            for (int n = 0; n < 2; n++) {
                int b, shift = 0, result = 0;
                do {
                    if (index >= len) {
                        return;
                    }
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                delta[n] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            HashMap<String, String> point = new HashMap<>();
            point.put("lat", Double.toString(lat / 1E5));
            point.put("lng", Double.toString(lng / 1E5));
            path.add(point);
        }
    }
}
