/*
 * Robolectric tests of trip screens reached from lists: the map view of a done trip, the map view
 * of a created trip with extra stops, one passenger's trips for a day, and the list of all open
 * trips with its search box. They reuse TripsTabsTest's address constants and its rows and tab
 * helpers. rows waits for a RecyclerView to hold a given count and lays it out, so its row views
 * can be read and clicked. Map checks read the markers from the Google map in the map_trip
 * fragment. The created-trip test also checks that a stop the geocoder cannot place gets no
 * marker.
 */
package com.dornero.goixemotchieudriver.jobs;

import android.content.Intent;
import android.view.View;

import com.dornero.goixemotchieudriver.Activity.ActivityList;
import com.dornero.goixemotchieudriver.Activity.ChatActivity;
import com.dornero.goixemotchieudriver.Activity.ListTripDriverActivity;
import com.dornero.goixemotchieudriver.Activity.MapTripActivity;
import com.dornero.goixemotchieudriver.Activity.MapsActivity;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.ServerTest;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.ReplacementServer;

import static com.dornero.goixemotchieudriver.jobs.TripsTabsTest.GA;
import static com.dornero.goixemotchieudriver.jobs.TripsTabsTest.NOI_BAI;
import static com.dornero.goixemotchieudriver.jobs.TripsTabsTest.rows;
import static com.dornero.goixemotchieudriver.jobs.TripsTabsTest.tab;
import static org.junit.Assert.assertEquals;

/** A trip on the map, a passenger's trips, all trips with a filter. */
public class TripListsTest extends ServerTest {
    /**
     * Start and end of the seeded done trip; the marker loop uses the start address to tell the
     * two markers apart.
     */
    static final String HOAN_KIEM = "Hồ Hoàn Kiếm, Đinh Tiên Hoàng, Hoàn Kiếm, Hà Nội", TIMES = "Times City, 458 Minh Khai, Hai Bà Trưng, Hà Nội";

    @Test
    public void aDoneTripOpensOnTheMapWithItsTextsAndAMarkerPerStop() {
        login();
        bindSocket();
        // The single row on the history tab opens the done trip.
        rows(tab(1), R.id.history_rcv, 1).get(0).performClick();
        MapTripActivity activity = start(MapTripActivity.class, nextStarted(MapTripActivity.class));
        assertEquals(HOAN_KIEM, text(activity, R.id.start_txt));
        assertEquals(TIMES, text(activity, R.id.end_txt));
        assertEquals(ReplacementServer.date(-3), text(activity, R.id.date_txt));
        assertEquals("Chuyến đã đi", text(activity, R.id.status_txt));
        List<Marker> markers = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map_trip)).getGoogleMap().getMarkers();
        // Markers appear asynchronously, so the test waits for both before reading them.
        waitFor(() -> markers.size() == 2);
        for (Marker m : markers) {
            boolean start = m.getTitle().equals(HOAN_KIEM);
            // Each marker must lie within 1e-6 degrees of the coordinates that belong to its
            // title.
            assertEquals(start ? 21.0287 : 20.9953, m.getPosition().latitude, 1e-6);
            assertEquals(start ? 105.8524 : 105.8680, m.getPosition().longitude, 1e-6);
        }
    }

    @Test
    public void aCreatedTripsStopsAreJoinedAndOnlyThoseTheGeocoderFindsAreMarked() {
        login();
        bindSocket();
        String hoTay = "Hồ Tây, Quảng An, Tây Hồ, Hà Nội", nowhere = "Làng Nủ, Lào Cai";
        synchronized (server.store()) {
            // Adds two end stops to trip 401 under the store's lock; the test name says the second
            // is one the geocoder cannot place.
            server.store().trip("401").endProvince.addAll(Arrays.asList(hoTay, nowhere));
        }
        rows(tab(0), R.id.created_rcv, 1).get(0).findViewById(R.id.detail_btn).performClick();
        Intent detail = nextStarted(MapTripActivity.class);
        // The intent joins all end stops with ';', while the screen shows them joined with ", ".
        assertEquals(NOI_BAI + ";" + hoTay + ";" + nowhere, detail.getStringExtra("end"));
        MapTripActivity activity = start(MapTripActivity.class, detail);
        assertEquals(NOI_BAI + ", " + hoTay + ", " + nowhere, text(activity, R.id.end_txt));
        assertEquals("Chuyến đã tạo", text(activity, R.id.status_txt));
        List<Marker> markers = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map_trip)).getGoogleMap().getMarkers();
        // Three markers are expected: the start plus the two stops that can be placed. The idle
        // after the count lets any late marker arrive, so the set of titles shows that the
        // unplaceable stop got none.
        waitFor(() -> markers.size() == 3);
        idle();
        Set<String> titles = new HashSet<>();
        for (Marker m : markers) titles.add(m.getTitle());
        assertEquals(new HashSet<>(Arrays.asList(GA, NOI_BAI, hoTay)), titles);
    }

    @Test
    public void aPassengerWithNoTripThatDayIsReportedAndTheListCloses() {
        login();
        bindSocket();
        // Passenger 102 has no trip on trip 401 two days ahead, so the screen shows a toast and
        // finishes itself.
        ListTripDriverActivity activity = start(ListTripDriverActivity.class, new Intent(RuntimeEnvironment.getApplication(), ListTripDriverActivity.class)
                .putExtra("start", GA).putExtra("end", NOI_BAI).putExtra("date", ReplacementServer.date(2))
                .putExtra(Constants.ID, "102").putExtra("idTrip", "401"));
        waitFor(activity::isFinishing);
        assertEquals("Chuyến đi này đã bị khách hàng xóa", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPassengersTripsListTheirTripThatDayAndContactOpensTheChat() {
        login();
        bindSocket();
        ListTripDriverActivity activity = start(ListTripDriverActivity.class, new Intent(RuntimeEnvironment.getApplication(), ListTripDriverActivity.class)
                .putExtra("start", GA).putExtra("end", NOI_BAI).putExtra("date", ReplacementServer.date(1))
                .putExtra(Constants.ID, "101").putExtra("idTrip", "401"));
        // Waits until the first row shows the passenger's name, so the later field checks read
        // bound data.
        waitFor(() -> TripsTabsTest.text(rows(activity, R.id.trip_rcv, 1).get(0), R.id.name_fragment).equals("Trần Thị Bình"));
        View row = rows(activity, R.id.trip_rcv, 1).get(0);
        assertEquals(GA, TripsTabsTest.text(row, R.id.go_fragment));
        assertEquals(NOI_BAI, TripsTabsTest.text(row, R.id.to_fragment));
        assertEquals("Đi 2 người", TripsTabsTest.text(row, R.id.seat_fragment));
        assertEquals("Lúc 7:30", TripsTabsTest.text(row, R.id.time_fragment));
        assertEquals("Giá: 250000", TripsTabsTest.text(row, R.id.price_fragment));
        row.findViewById(R.id.contact_btn).performClick();
        Intent chat = nextStarted(ChatActivity.class);
        // The contact button passes the passenger trip id, the passenger id and the driver trip id
        // to the chat.
        assertEquals("201", chat.getStringExtra("id_tripuser"));
        assertEquals("101", chat.getStringExtra("id_user"));
        assertEquals("401", chat.getStringExtra("idTrip"));
    }

    @Test
    public void theMapsInfoButtonListsAllOpenTripsAndTheSearchFiltersThem() {
        login();
        bindSocket();
        click(start(MapsActivity.class), R.id.info);
        ActivityList activity = start(ActivityList.class, nextStarted(ActivityList.class));
        // Without a filter, four open trips are listed. Typing "noi bai" without diacritics leaves
        // two, and each of them goes to NOI_BAI.
        assertEquals(4, rows(activity, R.id.rcv, 4).size());
        type(activity, R.id.edt, "noi bai");
        for (View row : rows(activity, R.id.rcv, 2)) assertEquals(NOI_BAI, TripsTabsTest.text(row, R.id.to_fragment));
    }
}
