/*
 * Robolectric tests of the app's socket service, with a second socket.io client acting as
 * passenger 101. Before each test, a receiver for the "connection" and "message_driver" actions
 * records every broadcast into a list. The driver then logs in, binds the service and waits until
 * the server sees driver 1 connected; after each test the passenger socket is disconnected. Tests
 * emit events from the passenger or push them from the server, then look up the recorded
 * broadcasts by action and extra, and the posted notifications by the type carried in their tap
 * intent. Events on one socket arrive in order, so a later server push shows that an earlier event
 * was handled before a test checks that something did not happen.
 */
package com.dornero.goixemotchieudriver.jobs;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;

import com.dornero.goixemotchieudriver.Activity.MapsActivity;
import com.dornero.goixemotchieudriver.Activity.UserActivity;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.ServerTest;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.database.LatchDB;
import com.github.nkzawa.socketio.client.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The socket service and its broadcasts; passenger 101 (trip 201 on driver trip 401) is a socket client. */
public class SocketServiceTest extends ServerTest {
    /**
     * Template of a passenger chat message, where %s takes the content.
     */
    private static final String MESSAGE = "{\"dId\":\"1\",\"uId\":\"101\",\"idTripDriver\":\"401\",\"idTripUser\":\"201\",\"name\":\"Trần Thị Bình\",\"content\":\"%s\",\"time\":\"2024-5-20 9:0:0\"}";
    /**
     * %s follows uName inside the object, so it takes either nothing or a field that begins with a
     * comma, such as success.
     */
    private static final String FINISH = "{\"uId\":\"101\",\"dId\":\"1\",\"idTripDriver\":\"401\",\"idTripUser\":\"201\",\"uName\":\"Trần Thị Bình\"%s}";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every broadcast received since connect(), in order of arrival. A test clears it by hand when
     * it needs to see only later ones.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    private Socket passenger;

    @Before
    public void connect() {
        IntentFilter filter = new IntentFilter("connection");
        filter.addAction("message_driver");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
        login();
        bindSocket();
        // Events from the passenger can reach the driver only once the driver's socket is
        // connected.
        waitFor(() -> server.connected("1"));
    }

    @After
    public void closePassenger() {
        if (passenger != null) {
            passenger.disconnect();
        }
    }

    @Test
    public void joiningPassengerIsBroadcastAndItsNotificationOpensTheWaitingList() throws Exception {
        // The first "connection" broadcast carries the app's connected string.
        assertEquals(app.getString(R.string.connected), broadcast("connection", "connection"));
        connectPassenger().emit("join", "{\"idTripUser\":\"204\",\"idTripDriver\":\"401\"}");
        assertTrue(broadcast("connection", "user").contains("\"idTripUser\":\"204\""));
        // The join's notification is found by the DRIVER_TYPE value stored in its tap intent.
        waitFor(() -> notification(Constants.DRIVER_TYPE) != null);

        // Sending the content intent queues the map. Location permission is granted before the map
        // starts, so its permission request does not block it.
        notification(Constants.DRIVER_TYPE).contentIntent.send();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start(MapsActivity.class, nextStarted(MapsActivity.class));
        // The map in turn forwards to the waiting list.
        UserActivity users = start(UserActivity.class, nextStarted(UserActivity.class));
        RecyclerView list = users.findViewById(R.id.user_rcv);
        // trip 401's passenger trips: 201 from the seed and the one that just joined
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void passengerMessageIsBroadcastAndNotifiedUnlessThatChatIsOpen() throws Exception {
        connectPassenger().emit("message", String.format(MESSAGE, "Anh đến chưa?"));
        assertTrue(broadcast("message_driver", Constants.MESSAGER).contains("Anh đến chưa?"));
        waitFor(() -> notification(Constants.MESSAGER_TYPE) != null);
        assertEquals("Anh đến chưa?", notification(Constants.MESSAGER_TYPE).extras.getString(Notification.EXTRA_TEXT));

        // Clears notifications and recorded broadcasts, so the second message is judged on its
        // own.
        manager().cancelAll();
        broadcasts.clear();
        // Setting Chat to this passenger's trip id stands for that chat being open.
        Constants.Chat = "201";
        passenger.emit("message", String.format(MESSAGE, "Em đứng ở cổng"));
        assertTrue(broadcast("message_driver", Constants.MESSAGER).contains("Em đứng ở cổng"));
        // the server's "profile" comes after the message on the same socket, so the message was handled
        server.push("1", "profile", "{\"id\":\"1\",\"imei\":\"356938035643809\"}");
        assertTrue(broadcast("connection", Constants.PROFILE).contains("356938035643809"));
        // This is checked only after the profile broadcast, which the same socket delivered after
        // the message.
        assertNull(notification(Constants.MESSAGER_TYPE));
    }

    @Test
    public void passengerFinishIsBroadcastAndAnOpenRequestKeptForItsChat() throws Exception {
        // Opens the app's latch database, so the test reads what the service stored there.
        LatchDB latches = new LatchDB(app, "dbLatch", null, 1);
        // While trip 201's chat is open, both finish events are only broadcast and nothing is
        // kept.
        Constants.Chat = "201";
        connectPassenger().emit("finish", String.format(FINISH, ""));
        assertTrue(broadcast("message_driver", Constants.FINISH).contains("\"idTripDriver\":\"401\""));
        // The first finish, without success, comes back as a FINISH broadcast; this second one,
        // carrying success, comes back as a BOOKING broadcast with that text.
        passenger.emit("finish", String.format(FINISH, ",\"success\":\"Chốt chuyến thành công\""));
        assertTrue(broadcast("message_driver", Constants.BOOKING).contains("Chốt chuyến thành công"));
        // a server notification after both: type 3, and by then both answers were handled
        server.push("1", "notification", "{\"id\":\"303\",\"title\":\"Tin mới\",\"content\":\"Nội dung\",\"seen\":\"0\"}");
        waitFor(() -> notification(Constants.NOTIFICATION_TYPE) != null);
        // The pushed notification's id is also kept in Constants.ID_NOTIFI.
        assertEquals("303", Constants.ID_NOTIFI);
        assertTrue(latches.getAllLatch().isEmpty());
        assertNull(notification(Constants.MESSAGER_TYPE));

        // With no chat open, a plain finish posts a message notification and stores one latch
        // under the passenger trip id.
        Constants.Chat = null;
        passenger.emit("finish", String.format(FINISH, ""));
        waitFor(() -> notification(Constants.MESSAGER_TYPE) != null);
        assertEquals(1, latches.getAllLatch().size());
        assertEquals("201", latches.getAllLatch().get(0).getId());
    }

    private Socket connectPassenger() throws Exception {
        // Waits until the server counts passenger 101 as connected, so the emits go out only after
        // the server sees the socket.
        passenger = passenger("101");
        passenger.connect();
        waitFor(() -> server.connected("101"));
        return passenger;
    }

    /** The extra of the first broadcast with that action that carries it. */
    private String broadcast(String action, String extra) {
        // The one-slot array lets the lambda hand back the extra it found. A broadcast with the
        // right action but without the extra is skipped.
        String[] value = new String[1];
        waitFor(() -> {
            for (Intent i : broadcasts)
                if (i.getAction().equals(action) && (value[0] = i.getStringExtra(extra)) != null) return true;
            return false;
        });
        return value[0];
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The posted notification whose tap opens the map with that "notification_socket" type. */
    private Notification notification(int type) {
        for (Notification n : shadowOf(manager()).getAllNotifications())
            if (shadowOf(n.contentIntent).getSavedIntent().getIntExtra(Constants.NOTIFICATION_SOCKET, -1) == type) return n;
        return null;
    }
}
