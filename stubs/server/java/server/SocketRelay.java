// Stand-in for the backend's socket.io chat server (GUIDE.md "The socket contract"): drivers and
// passengers connect with the query u_id=<id>; every event carries one argument, a JSON string,
// which is relayed to the other side of the trip named in it.
package server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a socket.io server over long polling, where each client joins a room named by its u_id
 * query value, so push reaches every socket of one account. Each of the six events is recorded by
 * name for received and parsed as a JSON object. Then, under the store lock, it is relayed to the
 * other party found from the trip ids it carries. Passenger messages are also stored, join adds
 * the request to the driver trip, and finish with ok "1" calls close, which notifies the driver.
 */
class SocketRelay {
    private final Store store;
    private final Gson gson = new Gson();
    private final SocketIOServer io;
    private final Map<String, List<String>> received = new LinkedHashMap<>();

    SocketRelay(Store store, int port) {
        this.store = store;
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(port);
        c.getSocketConfig().setReuseAddress(true);
        // Long polling only. This server answers the upgrade probe with a single NOOP on the poll;
        // when the client has already polled again, its upgrade waits on that poll and the emits
        // it buffers meanwhile stay unsent.
        c.setTransports(Transport.POLLING);
        io = new SocketIOServer(c);
        io.addConnectListener(client -> {
            String id = id(client);
            if (id != null) client.joinRoom(id);
            log("connect u_id=" + id + (store.driver(String.valueOf(id)) != null ? " (driver)" : " (passenger)"));
        });
        io.addDisconnectListener(client -> log("disconnect u_id=" + id(client)));
        for (String e : new String[]{"booking", "message", "latch", "confirm", "join", "finish"})
            io.addEventListener(e, Object.class, (client, data, ack) -> on(e, client, data));
    }

    void start() {
        io.start();
    }

    void stop() {
        io.stop();
    }

    boolean connected(String uId) {
        return !io.getRoomOperations(uId).getClients().isEmpty();
    }

    /** Sends one event with its JSON text to every socket of that account. */
    void push(String uId, String event, String json) {
        if (uId == null || uId.isEmpty()) {
            log("drop " + event + " (no receiver): " + json);
            return;
        }
        log(event + " -> u_id=" + uId + (connected(uId) ? "" : " (not connected)") + ": " + json);
        io.getRoomOperations(uId).sendEvent(event, json);
    }

    synchronized List<String> received(String event) {
        List<String> l = received.get(event);
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }

    private void on(String event, SocketIOClient client, Object data) {
        String from = id(client);
        String json = data == null ? "{}" : data instanceof String ? (String) data : gson.toJson(data);
        synchronized (this) {
            received.computeIfAbsent(event, k -> new ArrayList<>()).add(json);
        }
        log("received " + event + " from u_id=" + from + ": " + json);
        JsonObject o;
        try {
            o = new JsonParser().parse(json).getAsJsonObject();
        } catch (Exception e) {
            log("not a JSON object, dropped");
            return;
        }
        synchronized (store) {
            boolean driver = store.driver(String.valueOf(from)) != null;
            switch (event) {
                case "booking":
                    JsonElement ids = o.get("uId");
                    if (ids != null && ids.isJsonArray())
                        for (JsonElement u : ids.getAsJsonArray()) push(u.getAsString(), "booking", json);
                    break;
                case "message":
                    if (driver) {
                        String to = str(o, "uId");
                        push(to != null ? to : passengerOf(str(o, "idTripUser")), "message", json);
                    } else {
                        Store.Msg m = gson.fromJson(json, Store.Msg.class);
                        if (m.uId == null) m.uId = from;
                        if (m.idTripDriver != null) store.addMessage(m);
                        String to = str(o, "dId");
                        push(to != null ? to : driverOf(m.idTripDriver), "message_driver", json);
                    }
                    break;
                case "latch":
                case "confirm":
                    push(passengerOf(str(o, "idTripUser")), event, json);
                    break;
                case "join":
                    String tu = str(o, "idTripUser"), td = str(o, "idTripDriver");
                    Store.DriverTrip t = store.trip(String.valueOf(td));
                    if (t != null && tu != null && !t.idTripUser.contains(tu)) t.idTripUser.add(tu);
                    push(driverOf(td), "receiver_driver", gson.toJson(Places.map("idTripUser", tu, "idTripDriver", td, "uId", from)));
                    break;
                case "finish":
                    String d = driverOf(str(o, "idTripDriver"));
                    push(d != null ? d : str(o, "dId"), "finish_booking_driver", json);
                    if ("1".equals(str(o, "ok"))) close(str(o, "idTripUser"), str(o, "idTripDriver"));
                    break;
                default:
            }
        }
    }

    /** Adds a notification for that account and pushes it as "notification" ({id,title,content,seen}). */
    void notify(String uId, String title, String content) {
        Store.Noti n = store.addNoti(uId, title, content);
        push(uId, "notification", gson.toJson(ReplacementServer.noti(n)));
    }

    /** Closes the deal: the driver trip (and the passenger's) become done, active "2"; notifies the driver. */
    boolean close(String idTripUser, String idTripDriver) {
        Store.DriverTrip t = idTripDriver == null ? null : store.trip(idTripDriver);
        if (t == null) return false;
        t.active = "2";
        Store.UserTrip r = idTripUser == null ? null : store.request(idTripUser);
        if (r != null) r.active = "2";
        Store.Passenger u = r == null ? null : store.passenger(r.uId);
        notify(t.dId, "Chốt chuyến thành công", "Chuyến đi ngày " + t.dateGo + " từ " + t.startProvince
                + (u == null ? "" : " với khách hàng " + u.name) + " đã được chốt");
        return true;
    }

    private String passengerOf(String idTripUser) {
        Store.UserTrip t = idTripUser == null ? null : store.request(idTripUser);
        return t == null ? null : t.uId;
    }

    private String driverOf(String idTripDriver) {
        Store.DriverTrip t = idTripDriver == null ? null : store.trip(idTripDriver);
        return t == null ? null : t.dId;
    }

    private static String id(SocketIOClient c) {
        return c.getHandshakeData().getSingleUrlParam("u_id");
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static void log(String s) {
        System.out.println("[server] " + s);
    }
}
