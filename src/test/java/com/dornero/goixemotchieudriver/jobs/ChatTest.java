/*
 * Tests ChatActivity against the replacement server, with a real socket client acting as passenger
 * 101. That client records each "message", "latch" and "confirm" event it receives and emits
 * messages and "finish" events for trip pair 201/401. connect() logs driver 1 in, binds the socket
 * service and waits until both sides are connected. open() then builds the chat with the trip ids
 * both in Constants and in the intent extras. The tests cover the history, sending and receiving,
 * the call button, closing the trip from either side, and a close request that arrives while the
 * chat is closed.
 */
package com.dornero.goixemotchieudriver.jobs;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dornero.goixemotchieudriver.Activity.ChatActivity;
import com.dornero.goixemotchieudriver.Activity.TripsActivity;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.ServerTest;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.dornero.goixemotchieudriver.jobs.TripsTabsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ChatActivity for driver trip 401 and passenger 101's trip 201, the passenger played by a socket. */
public class ChatTest extends ServerTest {
    /**
     * Lists per event name, in arrival order. Concurrent collections are used because socket
     * callbacks run on the client's threads while the test thread reads.
     */
    private final Map<String, List<JsonObject>> got = new ConcurrentHashMap<>();
    private Socket passenger;
    private ActivityController<ChatActivity> chat;

    @After
    public void closePassenger() {
        // The passenger exists only in tests that called connect().
        if (passenger != null) passenger.disconnect();
    }

    private ChatActivity openChat() throws Exception {
        connect();
        return open();
    }

    /** Driver 1 logged in with the socket bound, passenger 101 connected. */
    private void connect() throws Exception {
        login();
        bindSocket();
        passenger = passenger("101");
        for (String e : new String[]{"message", "latch", "confirm"})
            passenger.on(e, a -> got.computeIfAbsent(e, k -> new CopyOnWriteArrayList<>()).add(new JsonParser().parse(String.valueOf(a[0])).getAsJsonObject()));
        passenger.connect();
        // Driver "1" connects through the bound service, so both ids must be registered before
        // anything is sent.
        waitFor(() -> server.connected("101") && server.connected("1"));
    }

    /** The chat opened as a trip row's contact opens it. */
    private ChatActivity open() {
        // The statics mirror the extras below, so both carry the same trip, passenger and driver
        // trip ids.
        Constants.IdTripDriver = "401";
        Constants.IdTripuser = "201";
        Constants.uId = "101";
        chat = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("id_tripuser", "201").putExtra("id_user", "101").putExtra("idTrip", "401")).setup();
        idle();
        return chat.get();
    }

    private void passengerSends(String event, String fields) {
        // fields must be JSON members without braces. They are appended after the fixed ids of
        // this trip pair.
        passenger.emit(event, "{\"idTripUser\":\"201\",\"idTripDriver\":\"401\",\"uId\":\"101\",\"dId\":\"1\"," + fields + "}");
    }

    private JsonObject received(String event, int n) {
        // n is 1-based: it waits until at least n events of that name have arrived, then returns
        // the nth.
        waitFor(() -> got.containsKey(event) && got.get(event).size() >= n);
        return got.get(event).get(n - 1);
    }

    private static List<String> contents(ChatActivity chat, int count) {
        List<String> out = new ArrayList<>();
        for (View row : rows(chat, R.id.chat_list_rcv, count)) out.add(TripsTabsTest.text(row, R.id.content_txt));
        return out;
    }

    private void answerCloseRequest(int button) {
        // Waits until an AlertDialog is showing with the requested button already inflated, then
        // clicks it.
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing() && latestDialog().findViewById(button) != null);
        latestDialog().findViewById(button).performClick();
        idle();
    }

    @Test
    public void chatShowsTheHistorySendsReceivesAndCalls() throws Exception {
        ChatActivity chat = openChat();
        // The stored history holds two messages, so the second row shows the second one.
        assertEquals("Chào chị, 7 giờ em đón ở Ga Hà Nội nhé", contents(chat, 2).get(1));

        // An empty send shows a MaterialDialog and emits nothing.
        click(chat, R.id.send_imv);
        assertEquals("Bạn phải nhập tin nhắn", dialogContent());
        type(chat, R.id.message_txt, "Em đến rồi");
        click(chat, R.id.send_imv);
        assertEquals("Em đến rồi", received("message", 1).get("content").getAsString());
        assertEquals("Em đến rồi", server.store().conversation("401", "201").get(2).content);
        assertEquals("Em đến rồi", contents(chat, 3).get(2));

        // A message for trip 204 still reaches the store, bringing it to 4: two history messages,
        // one sent, and this one. The next message for 201 must become the fourth row, which shows
        // that the 204 message never joined this chat.
        passenger.emit("message", "{\"idTripUser\":\"204\",\"idTripDriver\":\"401\",\"uId\":\"101\",\"dId\":\"1\",\"name\":\"Trần Thị Bình\",\"content\":\"Chuyến khác\",\"time\":\"2024-5-20 8:2:59\"}");
        waitFor(() -> server.store().messages.size() == 4);
        passengerSends("message", "\"name\":\"Trần Thị Bình\",\"content\":\"Anh đợi em 5 phút\",\"time\":\"2024-5-20 8:3:0\"");
        assertEquals("Anh đợi em 5 phút", contents(chat, 4).get(3));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent[] call = new Intent[1];
        // The click is repeated inside the wait because the passenger's phone number loads
        // asynchronously. The loop stops at the first started intent that dials it.
        waitFor(() -> {
            click(chat, R.id.phone_tt);
            call[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return call[0] != null && "tel:0911000001".equals(call[0].getDataString());
        });
        assertEquals(Intent.ACTION_CALL, call[0].getAction());
    }

    @Test
    public void withNoHistoryAndNoPassengerProfileASentAndAReceivedMessageAreShown() throws Exception {
        login();
        bindSocket();
        // Locked because the server's threads read the store. The trip gets the active value that
        // a successful close leaves behind.
        synchronized (server.store()) {
            server.store().trip("401").active = "2";
        }
        // passenger 999 is unknown to the server
        chat = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("id_tripuser", "201").putExtra("id_user", "999").putExtra("idTrip", "401")).setup();
        // A fixed 1.5s of real time with the looper running. The unknown passenger and empty
        // history give no visible sign that loading has finished.
        long loaded = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > loaded);
        type(chat.get(), R.id.message_txt, "Em đến rồi");
        click(chat.get(), R.id.send_imv);
        assertEquals("Em đến rồi", contents(chat.get(), 1).get(0));
        // A "message_driver" broadcast delivers an incoming message straight to the screen,
        // without going through the socket.
        chat.get().sendBroadcast(new Intent("message_driver").putExtra("messager_driver",
                "{\"idTripUser\":\"201\",\"name\":\"Trần Thị Bình\",\"content\":\"Em ra ngay\",\"time\":\"2024-5-20 8:3:0\"}"));
        idle();
        assertEquals("Em ra ngay", contents(chat.get(), 2).get(1));
    }

    @Test
    public void theDriversCloseRequestReachesThePassengerAndTheAnswerIsShown() throws Exception {
        ChatActivity chat = openChat();
        // Waits for the two history rows before using the close button.
        contents(chat, 2);
        // The close button starts disabled and is enabled once loading finishes.
        waitFor(() -> chat.findViewById(R.id.latch_txt).isEnabled());
        click(chat, R.id.latch_txt);
        assertFalse(chat.findViewById(R.id.latch_txt).isEnabled());
        JsonObject latch = received("latch", 1);
        assertEquals("201", latch.get("idTripUser").getAsString());
        assertEquals("401", latch.get("idTripDriver").getAsString());
        assertEquals("1", latch.get("dId").getAsString());
        assertEquals("101", latch.get("uId").getAsString());

        // An answer with ok "0" re-enables the button and shows a toast that combines the name
        // with the result text.
        passengerSends("finish", "\"dName\":\"Trần Thị Bình\",\"success\":\"Chốt chuyến thất bại\",\"ok\":\"0\"");
        waitFor(() -> chat.findViewById(R.id.latch_txt).isEnabled());
        assertEquals("Trần Thị Bình chốt chuyến thất bại", ShadowToast.getTextOfLatestToast());

        click(chat, R.id.latch_txt);
        received("latch", 2);
        passengerSends("finish", "\"dName\":\"Trần Thị Bình\",\"success\":\"Chốt chuyến thành công\",\"ok\":\"1\"");
        // A successful close opens TripsActivity with menu 1, finishes the chat, and sets the
        // stored trip's active value to "2".
        assertEquals(1, nextStarted(TripsActivity.class).getIntExtra("menu", 0));
        assertTrue(chat.isFinishing());
        assertEquals("2", server.store().trip("401").active);
    }

    @Test
    public void thePassengersCloseRequestAsksTheDriverAndTheAnswerGoesBack() throws Exception {
        ChatActivity chat = openChat();
        contents(chat, 2);
        passengerSends("finish", "\"dName\":\"Trần Thị Bình\"");
        // Declining sends confirm with ok "0", and the trip stays active "1".
        answerCloseRequest(R.id.no_agree_tt);
        JsonObject no = received("confirm", 1);
        assertEquals("0", no.get("ok").getAsString());
        assertEquals("201", no.get("idTripUser").getAsString());
        assertEquals("1", server.store().trip("401").active);

        passengerSends("finish", "\"dName\":\"Trần Thị Bình\"");
        answerCloseRequest(R.id.agree_tt);
        JsonObject yes = received("confirm", 2);
        assertEquals("Chốt chuyến thành công", yes.get("success").getAsString());
        assertEquals("101", yes.get("uId").getAsString());
        assertEquals("1", yes.get("dId").getAsString());
        assertEquals("2", server.store().trip("401").active);
        assertEquals(1, nextStarted(TripsActivity.class).getIntExtra("menu", 0));
    }

    @Test
    public void aCloseRequestSentWhileTheChatWasClosedIsAskedOnceWhenItOpens() throws Exception {
        connect();
        passengerSends("finish", "\"dName\":\"Trần Thị Bình\"");
        NotificationManager phone = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // While the chat is closed, the request shows up as exactly one notification.
        waitFor(() -> shadowOf(phone).getAllNotifications().size() == 1);
        open();
        answerCloseRequest(R.id.no_agree_tt);
        assertEquals("0", received("confirm", 1).get("ok").getAsString());
        // Pausing and resuming must not ask again once the request has been answered.
        chat.pause().resume();
        idle();
        assertFalse(latestDialog().isShowing());
    }
}
