/*
 * Gson fills it from one result row. Coordinates sit under geometry.location and are read as
 * getGeometry().getLocation().getLat(); each step is null if the row lacks it.
 */
package com.dornero.goixemotchieudriver.Models;

/**
 * A row of Google's nearby search or geocoding results.
 */
public class PlaceNearby {
    Geometry geometry;
    String vicinity;
    String name;

    public Geometry getGeometry() {
        return geometry;
    }

    public String getVicinity() {
        return vicinity;
    }

    public String getName() {
        return name;
    }

    public static class Geometry {
        Location location;

        public Location getLocation() {
            return location;
        }
    }

    public static class Location {
        double lat;
        double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
