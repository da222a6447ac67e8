// Stand-in for Google's web APIs (Places nearby search and autocomplete, Geocoding, Directions):
// answers in their JSON shapes from the store's places around Hà Nội.
package server;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers Google Places nearby and autocomplete, Geocoding and Directions queries from the store's
 * place list. Results carry only name, vicinity, address and coordinates, without Google's
 * place_id, and any API key is ignored.
 */
class Places {
    private final Store store;

    Places(Store store) {
        this.store = store;
    }

    /** maps/api/place/nearbysearch/json?location=lat,lng&radius=m: places within radius, nearest first. */
    Map<String, Object> nearby(Map<String, String> q) {
        double[] at = latLng(q.get("location"));
        double radius = num(q.get("radius"), 3000);
        int limit = (int) num(q.get("limit"), 20);
        List<Object> out = new ArrayList<>();
        // Google ranks nearby results by prominence unless rankby=distance is given, and requires
        // a radius. Here results always come nearest first, the radius defaults to 3000 m, and a
        // limit parameter Google does not have (default 20) caps the count.
        if (at != null) for (Store.Place p : byDistance(at))
            if (out.size() < limit && km(at[0], at[1], p.lat, p.lng) * 1000 <= radius) out.add(result(p));
        return google("results", out);
    }

    /** maps/api/place/autocomplete/json?input=...: places whose text holds the input (no case, no diacritics). */
    Map<String, Object> autocomplete(Map<String, String> q) {
        String in = fold(q.get("input"));
        List<Object> out = new ArrayList<>();
        if (!in.isEmpty()) for (Store.Place p : store.places) {
            if (!fold(description(p)).contains(in)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("description", description(p));
            row.put("structured_formatting", map("main_text", p.name, "secondary_text", p.vicinity));
            out.add(row);
        }
        return google("predictions", out);
    }

    /** maps/api/geocode/json?address=... (or latlng=lat,lng for the nearest place). */
    Map<String, Object> geocode(Map<String, String> q) {
        List<Object> out = new ArrayList<>();
        double[] at = latLng(q.get("latlng"));
        // Reverse geocoding yields only the nearest place. A request with neither latlng nor
        // address gives ZERO_RESULTS, where Google answers INVALID_REQUEST.
        if (at != null) {
            List<Store.Place> near = byDistance(at);
            if (!near.isEmpty()) out.add(result(near.get(0)));
        } else {
            String a = fold(q.get("address"));
            if (!a.isEmpty()) for (Store.Place p : store.places) {
                String d = fold(description(p));
                if (a.contains(fold(p.name)) || d.contains(a)) out.add(result(p));
            }
        }
        return google("results", out);
    }

    /** maps/api/directions/json?origin=lat,lng&destination=lat,lng: a straight route in a few points. */
    Map<String, Object> directions(Map<String, String> q) {
        double[] o = latLng(q.get("origin")), d = latLng(q.get("destination"));
        Map<String, Object> res = new LinkedHashMap<>();
        if (o == null || d == null) {
            res.put("status", "INVALID_REQUEST");
            res.put("routes", new ArrayList<>());
            return res;
        }
        // Google routes along roads and also takes addresses. This route is the straight line
        // between two lat,lng pairs, cut into 4 equal steps and timed at 30 km/h.
        int n = 4;
        List<Object> steps = new ArrayList<>();
        List<double[]> all = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            double[] a = lerp(o, d, (double) i / n), b = lerp(o, d, (double) (i + 1) / n);
            List<double[]> pts = new ArrayList<>();
            pts.add(a);
            pts.add(lerp(o, d, (i + 0.5) / n));
            pts.add(b);
            all.add(a);
            all.add(pts.get(1));
            Map<String, Object> step = legInfo(a, b);
            step.put("polyline", map("points", encode(pts)));
            step.put("html_instructions", "Đi thẳng");
            step.put("travel_mode", "DRIVING");
            steps.add(step);
        }
        all.add(d);
        Map<String, Object> leg = legInfo(o, d);
        leg.put("start_address", q.get("origin"));
        leg.put("end_address", q.get("destination"));
        leg.put("steps", steps);
        Map<String, Object> route = new LinkedHashMap<>();
        route.put("summary", "Đường thẳng");
        route.put("legs", Collections.singletonList(leg));
        route.put("overview_polyline", map("points", encode(all)));
        res.put("geocoded_waypoints", new ArrayList<>());
        res.put("routes", Collections.singletonList(route));
        res.put("status", "OK");
        return res;
    }

    private Map<String, Object> legInfo(double[] a, double[] b) {
        double km = km(a[0], a[1], b[0], b[1]);
        int sec = (int) Math.round(km / 30 * 3600);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("distance", map("text", String.format(java.util.Locale.ROOT, "%.1f km", km), "value", (int) Math.round(km * 1000)));
        m.put("duration", map("text", Math.max(1, sec / 60) + " phút", "value", sec));
        m.put("start_location", map("lat", a[0], "lng", a[1]));
        m.put("end_location", map("lat", b[0], "lng", b[1]));
        return m;
    }

    private List<Store.Place> byDistance(double[] at) {
        List<Store.Place> l = new ArrayList<>(store.places);
        l.sort((x, y) -> Double.compare(km(at[0], at[1], x.lat, x.lng), km(at[0], at[1], y.lat, y.lng)));
        return l;
    }

    static String description(Store.Place p) {
        return p.name + ", " + p.vicinity;
    }

    private static Map<String, Object> result(Store.Place p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", p.name);
        m.put("vicinity", p.vicinity);
        m.put("formatted_address", description(p));
        m.put("geometry", map("location", map("lat", p.lat, "lng", p.lng)));
        return m;
    }

    private static Map<String, Object> google(String key, List<Object> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", list.isEmpty() ? "ZERO_RESULTS" : "OK");
        m.put(key, list);
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Lower case, no diacritics (đ becomes d). */
    static String fold(String s) {
        if (s == null) return "";
        String n = Normalizer.normalize(s.toLowerCase().replace('đ', 'd'), Normalizer.Form.NFD);
        return n.replaceAll("\\p{M}+", "").replaceAll("\\s+", " ").trim();
    }

    static double[] latLng(String s) {
        if (s == null) return null;
        String[] p = s.split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double num(String s, double dflt) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return dflt;
        }
    }

    private static double[] lerp(double[] a, double[] b, double t) {
        return new double[]{a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t};
    }

    /** Haversine distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Google's encoded polyline algorithm. */
    static String encode(List<double[]> pts) {
        StringBuilder sb = new StringBuilder();
        long pLat = 0, pLng = 0;
        for (double[] p : pts) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            put(sb, lat - pLat);
            put(sb, lng - pLng);
            pLat = lat;
            pLng = lng;
        }
        return sb.toString();
    }

    private static void put(StringBuilder sb, long v) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }
}
