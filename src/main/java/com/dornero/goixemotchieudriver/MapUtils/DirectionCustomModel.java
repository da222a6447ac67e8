package com.dornero.goixemotchieudriver.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A parsed directions answer: one list of points per route, each point a map with the keys "lat"
 * and "lng" holding numeric strings.
 */
public class DirectionCustomModel {
    private List<List<HashMap<String, String>>> mapPolyline = new ArrayList<>();

    public List<List<HashMap<String, String>>> getMapPolyline() {
        return mapPolyline;
    }

    public void setMapPolyline(List<List<HashMap<String, String>>> mapPolyline) {
        this.mapPolyline = mapPolyline;
    }
}
