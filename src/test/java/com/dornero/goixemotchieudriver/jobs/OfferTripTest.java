/*
 * Covers offering a trip from the map: the panel's date, time, seat and price dialogs are filled
 * and the request is sent. The outcome depends on whether the server finds matching passengers. A
 * match stores the trip with its passenger trips, emits a "booking" socket event, posts a
 * notification and opens UserActivity. No match shows a dialog that leads to the created-trips
 * tab. UserActivity's waiting list is checked for calling, chatting and a passenger joining over
 * the socket, and AdapterUser is bound directly to check that a reused row is cleared.
 */
package com.dornero.goixemotchieudriver.jobs;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dornero.goixemotchieudriver.Activity.ChatActivity;
import com.dornero.goixemotchieudriver.Activity.MapsActivity;
import com.dornero.goixemotchieudriver.Activity.TripsActivity;
import com.dornero.goixemotchieudriver.Activity.UserActivity;
import com.dornero.goixemotchieudriver.Adapter.AdapterUser;
import com.dornero.goixemotchieudriver.Models.Driver;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.ServerTest;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import server.ReplacementServer;
import server.Store;

import static com.dornero.goixemotchieudriver.jobs.PlacesAndRouteTest.GA;
import static com.dornero.goixemotchieudriver.jobs.PlacesAndRouteTest.NOI_BAI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offering a trip from the map, and its waiting passengers. */
@Config(shadows = PlacesAndRouteTest.Geo.class)
public class OfferTripTest extends ServerTest {

    @Test
    public void matchedTripNotifiesTellsThePassengersAndOpensTheWaitingList() {
        // routeShown leaves the map with the route from GA to NOI_BAI confirmed, so the trip panel
        // is ready to fill.
        MapsActivity maps = routeShown();
        fillRequest(maps, 1, "200000");
        click(maps, R.id.request_txt);
        Intent next = nextStarted(UserActivity.class);
        // After a match the server stores passenger trips 201 and 202, and their passengers 101
        // and 102 are the ones named in the booking event.
        Store.DriverTrip trip = newest();
        assertEquals(trip.id, next.getStringExtra("idTrip"));
        assertEquals(Arrays.asList("201", "202"), trip.idTripUser);
        // In order: driver id, date one day ahead, start "7:0" (minutes unpadded), end "9:30",
        // seats "2", price, start province, and the first end province from Geo.
        assertEquals(Arrays.asList("1", ReplacementServer.date(1), "7:0", "9:30", "2", "200000", GA, NOI_BAI),
                Arrays.asList(trip.dId, trip.dateGo, trip.timeStart, trip.timeEnd, trip.numberUser, trip.price, trip.startProvince, trip.endProvince.get(0)));
        // Coordinates are compared within 1e-5; latFrom comes from the start point and lngTo from
        // the end point.
        assertEquals(21.0245, trip.latFrom, 1e-5);
        assertEquals(105.8042, trip.lngTo, 1e-5);
        waitFor(() -> server.received("booking").size() == 1);
        JsonObject booking = new JsonParser().parse(server.received("booking").get(0)).getAsJsonObject();
        // uId is compared as raw JSON text, so it must be an array of strings in exactly this
        // order.
        assertEquals("[\"101\",\"102\"]", booking.get("uId").toString());
        assertEquals(trip.id, booking.get("idTripDriver").getAsString());
        // The notification is looked up in the shadow NotificationManager under id 2.
        Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertEquals("Chúc mừng đã tìm thấy khách hàng!!!", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(maps.isFinishing());
    }

    @Test
    public void unmatchedTripShowsTheDialogThenTheCreatedTrips() {
        MapsActivity maps = routeShown();
        // Five days ahead with a null price picks the negotiable option; the server finds no
        // match, and the stored trip gets price "0" and no passenger trips.
        fillRequest(maps, 5, null);
        assertEquals("Thỏa thuận", text(maps, R.id.cost_txt));
        click(maps, R.id.request_txt);
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        // Only the start of the dialog's message is checked.
        assertTrue(shadowOf((AlertDialog) latestDialog()).getMessage().toString().startsWith("Hiện tại chưa có chuyến tương đồng dành cho bạn."));
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(0, nextStarted(TripsActivity.class).getIntExtra("menu", -1));
        Store.DriverTrip trip = newest();
        assertEquals("0", trip.price);
        assertTrue(trip.idTripUser.isEmpty());
    }

    @Test
    public void waitingPassengersCanBeCalledAndChattedAndNewOnesAppear() throws Exception {
        login();
        bindSocket();
        // The "date" setting is put one day ahead before UserActivity starts, and the row's date
        // text must show it.
        setting().put("date", ReplacementServer.date(1));
        UserActivity users = start(UserActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserActivity.class)
                .putExtra("idTrip", "401").putExtra("id_tripuser", "[\"201\"]"));
        waitFor(() -> names(users).equals(Collections.singletonList("Trần Thị Bình")));
        View row = PlacesAndRouteTest.rows(users, R.id.user_rcv).get(0);
        assertEquals("Ngày đi: " + ReplacementServer.date(1) + "|Đi: 2 người|Giờ xuất phát: 7:30", ((TextView) row.findViewById(R.id.date_txt)).getText()
                + "|" + ((TextView) row.findViewById(R.id.seat_txt)).getText() + "|" + ((TextView) row.findViewById(R.id.time_txt)).getText());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.call_btn).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Action and data are joined into one string so a single assert reports both.
        assertEquals(Intent.ACTION_CALL + " tel:0911000001", call.getAction() + " " + call.getData());
        row.findViewById(R.id.nt_btn).performClick();
        Intent chat = nextStarted(ChatActivity.class);
        // The chat must get passenger user 101, passenger trip 201 and driver trip 401.
        assertEquals("101 201 401", chat.getStringExtra("id_user") + " " + chat.getStringExtra("id_tripuser") + " " + chat.getStringExtra("idTrip"));

        Socket passenger = passenger("103").connect();
        try {
            // The join is emitted only after the server sees both passenger 103 and driver 1
            // connected.
            waitFor(() -> server.connected("103") && server.connected("1"));
            passenger.emit("join", "{\"idTripUser\":\"203\",\"idTripDriver\":\"401\"}");
            // The new row arrives asynchronously; names are then sorted so the check does not
            // depend on row order.
            waitFor(() -> names(users).size() >= 2);
            idle();
            List<String> names = names(users);
            Collections.sort(names);
            assertEquals(Arrays.asList("Hoàng Thị Dung", "Trần Thị Bình"), names);
        } finally {
            // The passenger socket is closed in finally, so a failed assert does not leave it
            // connected.
            passenger.disconnect();
        }
    }

    @Test
    public void aWaitingRowReusedForAPassengerWithoutAMatchingTripKeepsNothingOfTheLast() {
        Gson gson = new Gson();
        // The first passenger has a trip whose id matches its info id 201; the second has only
        // trip 209, which does not match its info id 205.
        List<Driver> passengers = gson.fromJson("[{\"info\":{\"id\":\"201\",\"dId\":\"101\",\"dName\":\"Trần Thị Bình\"},"
                + "\"trip\":[{\"id\":\"201\",\"dateGo\":\"2024-5-21\",\"numberUser\":\"2\",\"timeStart\":\"7:30\"}]},"
                + "{\"info\":{\"id\":\"205\",\"dId\":\"105\",\"dName\":\"Phạm Văn Em\"},\"trip\":[{\"id\":\"209\"}]}]",
                new TypeToken<List<Driver>>() { }.getType());
        List<Driver.info> waiting = Arrays.asList(passengers.get(0).getInfo(), passengers.get(1).getInfo());
        AdapterUser adapter = new AdapterUser(passengers, RuntimeEnvironment.getApplication(), null, "401", waiting);
        // One holder is created and bound to position 0 and then to 1; the second bind must clear
        // both name and date to "", and tapping chat must start nothing.
        AdapterUser.ViewHolderPlace row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Trần Thị Bình", TripsTabsTest.text(row.itemView, R.id.name_txt));
        adapter.onBindViewHolder(row, 1);
        assertEquals("", TripsTabsTest.text(row.itemView, R.id.name_txt) + TripsTabsTest.text(row.itemView, R.id.date_txt));
        row.itemView.findViewById(R.id.nt_btn).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Collects the name_txt text of each laid-out row in UserActivity's list, in child order.
     */
    private static List<String> names(UserActivity users) {
        List<String> names = new ArrayList<>();
        for (View row : PlacesAndRouteTest.rows(users, R.id.user_rcv)) {
            names.add(((TextView) row.findViewById(R.id.name_txt)).getText().toString());
        }
        return names;
    }

    /**
     * Logs in, binds the socket, opens the map with location permission, chooses both places and
     * confirms the route.
     */
    private MapsActivity routeShown() {
        login();
        bindSocket();
        MapsActivity maps = PlacesAndRouteTest.openMap();
        PlacesAndRouteTest.chooseBoth(maps);
        click(maps, R.id.confirm_txt);
        return maps;
    }

    /**
     * Takes the last trip in the server's list as the one just created; this throws if the list is
     * empty.
     */
    private Store.DriverTrip newest() {
        return server.store().trips.get(server.store().trips.size() - 1);
    }

    /** The trip panel's dialogs: date (today + days), 7:00 to 9:30, 2 seats, the price or (null) negotiable. */
    public static void fillRequest(MapsActivity maps, int days, String price) {
        // Opens the date picker and sets it to today plus days, so the label must equal
        // ReplacementServer.date(days); for example, days = 1 gives tomorrow.
        click(maps, R.id.date_time);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog date = (DatePickerDialog) latestDialog();
        // Calendar.MONTH is 0-based, the same as DatePickerDialog.updateDate expects, so it is
        // passed unchanged.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ReplacementServer.date(days), text(maps, R.id.date_time));
        setTime(maps, R.id.start_time, 7, 0);
        setTime(maps, R.id.end_time, 9, 30);
        // arrow_imv opens the seat dialog; "2" is typed into seats_tt and seat_btn confirms it.
        click(maps, R.id.arrow_imv);
        ((TextView) latestDialog().findViewById(R.id.seats_tt)).setText("2");
        latestDialog().findViewById(R.id.seat_btn).performClick();
        click(maps, R.id.cost_txt);
        // A null price checks thuongluong_rb; any other value is typed into the cost field.
        if (price == null) {
            ((RadioButton) latestDialog().findViewById(R.id.thuongluong_rb)).setChecked(true);
        } else {
            ((TextView) latestDialog().findViewById(R.id.cost)).setText(price);
        }
        // idle() after ok_btn lets the panel apply the price before the caller reads it.
        latestDialog().findViewById(R.id.ok_btn).performClick();
        idle();
    }

    /**
     * Opens the time picker behind field, sets hour and minute, confirms, then idles so the label
     * updates; for example, (7, 0) is stored later as "7:0".
     */
    public static void setTime(MapsActivity maps, int field, int hour, int minute) {
        click(maps, field);
        TimePickerDialog time = (TimePickerDialog) latestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
