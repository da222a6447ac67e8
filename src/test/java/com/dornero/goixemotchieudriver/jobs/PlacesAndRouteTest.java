/*
 * Tests how the driver picks a start and an end on the map and previews the route. Geo shadows
 * Geocoder so any point is named "Điểm lat,lng" with four decimals, which makes GA and NOI_BAI
 * follow from their coordinates. Places come through SearchLocationActivity, either typed or from
 * its first list, or through SelectAddressActivity by moving the map camera. Results between
 * activities are passed back by hand with receiveResult. The package-visible helpers are reused by
 * OfferTripTest.
 */
package com.dornero.goixemotchieudriver.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dornero.goixemotchieudriver.Activity.MapsActivity;
import com.dornero.goixemotchieudriver.Activity.SearchLocationActivity;
import com.dornero.goixemotchieudriver.Activity.SelectAddressActivity;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.ServerTest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the start and the end, and the route preview. */
@Config(shadows = PlacesAndRouteTest.Geo.class)
public class PlacesAndRouteTest extends ServerTest {
    /**
     * Each is what Geo produces for its point; for example, (21.2187, 105.8042) formats as "Điểm
     * 21.2187,105.8042".
     */
    static final String GA = "Điểm 21.0245,105.8412", NOI_BAI = "Điểm 21.2187,105.8042";

    /** The device's geocoder: names a point by its coordinates. */
    @Implements(Geocoder.class)
    public static class Geo {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.ROOT);
            a.setAddressLine(0, String.format(Locale.ROOT, "Điểm %.4f,%.4f", lat, lng));
            return Collections.singletonList(a);
        }
    }

    @Test
    public void startFromTheNearbyListAndEndFromATypedSearch() {
        login();
        bindSocket();
        MapsActivity maps = openMap();
        choose(maps, R.id.from_txt, null, "120 Lê Duẩn, Hoàn Kiếm, Hà Nội");
        // The field ends up with Geo's name for the point rather than the tapped row's text, so
        // the wait checks GA.
        waitFor(() -> GA.equals(text(maps, R.id.from_txt)));
        choose(maps, R.id.to_txt, "noi bai", "Sân bay Nội Bài, Phú Minh, Sóc Sơn, Hà Nội");
        waitFor(() -> NOI_BAI.equals(text(maps, R.id.to_txt)));
        // choosing the end again starts the search from the end chosen
        click(maps, R.id.to_txt);
        // Tapping the end again must prefill the new search screen's input with the end already
        // chosen.
        assertEquals(NOI_BAI, text(start(SearchLocationActivity.class, nextStarted(SearchLocationActivity.class)), R.id.edt_add_from));
    }

    @Test
    public void endPickedOnTheMapIsReverseGeocoded() {
        login();
        bindSocket();
        MapsActivity maps = openMap();
        click(maps, R.id.to_txt);
        Intent request = nextStarted(SearchLocationActivity.class);
        SearchLocationActivity search = start(SearchLocationActivity.class, request);
        click(search, R.id.btn_add);
        Intent pick = nextStarted(SelectAddressActivity.class);
        SelectAddressActivity picker = start(SelectAddressActivity.class, pick);
        // Moving the camera to Nội Bài's coordinates makes the picker name the new point, and the
        // test waits for that label.
        map(picker, R.id.map1).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(21.2187, 105.8042), 13f));
        waitFor(() -> NOI_BAI.equals(text(picker, R.id.tv_add_marker_select)));
        click(picker, R.id.ll_chose);
        // Results go back by hand in order: from the picker to the search screen, which then
        // finishes, and from the search screen to the map.
        shadowOf(search).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(search.isFinishing());
        shadowOf(maps).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitFor(() -> NOI_BAI.equals(text(maps, R.id.to_txt)));
    }

    @Test
    public void confirmDrawsTheRouteAndBothMarkers() {
        login();
        bindSocket();
        MapsActivity maps = openMap();
        chooseBoth(maps);
        click(maps, R.id.confirm_txt);
        GoogleMap map = map(maps, R.id.map);
        // The route is drawn asynchronously, so the test waits for the first polyline.
        waitFor(() -> !map.getPolylines().isEmpty());
        assertEquals(View.VISIBLE, maps.findViewById(R.id.find_trip_ll).getVisibility());
        assertEquals(GA, text(maps, R.id.from_tt));
        assertEquals(NOI_BAI, text(maps, R.id.to_txt_1));
        List<Marker> markers = map.getMarkers();
        // Exactly two markers: the start first and the end second, each checked within 1e-5 and
        // titled with Geo's name.
        assertEquals(2, markers.size());
        assertAt(21.0245, 105.8412, markers.get(0).getPosition());
        assertEquals(GA, markers.get(0).getTitle());
        assertAt(21.2187, 105.8042, markers.get(1).getPosition());
        assertEquals(NOI_BAI, markers.get(1).getTitle());
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        // More than two points means the route is a path, not a bare segment; it must start and
        // end at the chosen points.
        assertTrue(route.size() > 2);
        assertAt(21.0245, 105.8412, route.get(0));
        assertAt(21.2187, 105.8042, route.get(route.size() - 1));
    }

    /**
     * Checks latitude and longitude each within 1e-5 degrees.
     */
    static void assertAt(double lat, double lng, LatLng at) {
        assertEquals(lat, at.latitude, 1e-5);
        assertEquals(lng, at.longitude, 1e-5);
    }

    static MapsActivity openMap() {
        // Fine location is granted before the map starts, so MapsActivity has it from its first
        // creation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return start(MapsActivity.class);
    }

    static GoogleMap map(Activity activity, int id) {
        // Throws if id does not name a SupportMapFragment in the activity's support fragment
        // manager.
        return ((SupportMapFragment) ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(id)).getGoogleMap();
    }

    /** Ga Hà Nội from the nearby list, Nội Bài from a typed search. */
    static void chooseBoth(MapsActivity maps) {
        choose(maps, R.id.from_txt, null, "120 Lê Duẩn, Hoàn Kiếm, Hà Nội");
        waitFor(() -> GA.equals(text(maps, R.id.from_txt)));
        choose(maps, R.id.to_txt, "noi bai", "Sân bay Nội Bài, Phú Minh, Sóc Sơn, Hà Nội");
        waitFor(() -> NOI_BAI.equals(text(maps, R.id.to_txt)));
    }

    /** Taps a place field, optionally types in the search screen, taps the row and hands the result back. */
    static void choose(MapsActivity maps, int field, String typed, String row) {
        click(maps, field);
        Intent request = nextStarted(SearchLocationActivity.class);
        SearchLocationActivity search = start(SearchLocationActivity.class, request);
        if (typed != null) {
            // For a typed search, waits until the search screen shows its first list, recognised
            // by that entry, before typing.
            waitFor(() -> row(search, "58 Quốc Tử Giám, Đống Đa, Hà Nội") != null);
            type(search, R.id.edt_add_from, typed);
        }
        // A one-element array lets the lambda keep the row it found, since a lambda can only
        // capture effectively final locals.
        View[] found = new View[1];
        waitFor(() -> (found[0] = row(search, row)) != null);
        found[0].findViewById(R.id.row_place_ll).performClick();
        // Waiting for the search screen to finish ensures its result code and intent are set
        // before they are handed to the map.
        waitFor(search::isFinishing);
        shadowOf(maps).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
    }

    /** The search screen's list row showing that text, or null. */
    static View row(Activity activity, String text) {
        for (View row : rows(activity, R.id.list_item)) {
            if (text.equals(((TextView) row.findViewById(R.id.place_txt)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** The rows a list shows, once laid out. */
    static List<View> rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Measuring and laying out at 1080x1920 makes the RecyclerView create its children, so
        // only rows that fit in that size are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }
}
