// Stand-in for the app's backend (the REST API of GoiXeMotChieuDriverAPI, answering
// {"status":200,"message":...,"data":...}), for Google's web place/geocode/directions APIs and
// for the socket.io chat server. One in-memory store, seeded from /seed.json. Tests start it
// in-process with start(httpPort, socketPort); main() runs it on 8080 and 4001.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReplacementServer {
    static final String BLOCKED = "Tài khoản của bạn đã bị chặn. Liên hệ 0900000000 để được hỗ trợ";
    private static final List<String> ACCOUNT_PATHS = Arrays.asList("api/driver/info", "api/imei", "api/info/update",
            "api/pass/update", "api/upload", "api/noti", "api/noti/seen", "api/created", "api/history", "api/booking");
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mNwa9qCFTEMLQkAA3NfAXI24n8AAAAASUVORK5CYII=");

    private final Store store = Store.seed();
    private final Places places = new Places(store);
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, String> sms = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private SocketRelay relay;
    private int httpPort, socketPort;

    /** Starts the HTTP server (API, Google stand-ins, avatars) and the socket.io server on 127.0.0.1. */
    public static ReplacementServer start(int httpPort, int socketPort) throws IOException {
        ReplacementServer s = new ReplacementServer();
        s.relay = new SocketRelay(s.store, socketPort);
        s.relay.start();
        s.socketPort = socketPort;
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        s.httpPort = s.http.getAddress().getPort();
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server-http");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        SocketRelay.log("HTTP on " + s.httpUrl() + ", socket.io on " + s.socketUrl());
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        relay.stop();
        SocketRelay.log("stopped");
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 4001);
        while (true) Thread.sleep(60_000);
    }

    /** What the server holds now; lock it (synchronized (store())) when changing it from a test. */
    public Store store() {
        return store;
    }

    /** The last code or password "sent" by SMS to that phone, or null. */
    public String lastSms(String phone) {
        return sms.get(phone);
    }

    public String httpUrl() {
        return "http://127.0.0.1:" + httpPort + "/";
    }

    public String socketUrl() {
        return "http://127.0.0.1:" + socketPort + "/";
    }

    /** Whether a socket with that u_id is connected. */
    public boolean connected(String uId) {
        return relay.connected(uId);
    }

    /** Sends an event (one JSON string) to every socket of that account, as the server would. */
    public void push(String uId, String event, String json) {
        relay.push(uId, event, json);
    }

    /** The JSON texts the server received over the socket for that event, in order. */
    public List<String> received(String event) {
        return relay.received(event);
    }

    /** Today plus days as the app writes dates: dd/MM/yyyy. */
    public static String date(int days) {
        return Store.date(days);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (path.startsWith("avatars/")) {
                byte[] img = images.get(path.substring(8));
                if (img == null && path.matches("avatars/[\\w.-]+\\.png")) img = PNG;
                send(ex, img == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg", img == null ? new byte[0] : img);
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            query(ex.getRequestURI().getRawQuery(), p);
            byte[] body = read(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), p, files);
            else query(new String(body, StandardCharsets.UTF_8), p);
            SocketRelay.log(ex.getRequestMethod() + " /" + path + " " + p.keySet() + (files.isEmpty() ? "" : " files " + files.keySet()));
            Object answer;
            synchronized (store) {
                answer = route(path, p, files);
            }
            if (answer == null) answer = no(404, "Không tìm thấy đường dẫn /" + path);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace(System.out);
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(no(500, "Lỗi máy chủ")).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object route(String path, Map<String, String> p, Map<String, byte[]> files) {
        switch (path) {
            // Google's web services refuse requests without a valid key. These four paths ignore
            // any key and answer only from the local store.
            case "maps/api/place/nearbysearch/json": return places.nearby(p);
            case "maps/api/place/autocomplete/json": return places.autocomplete(p);
            case "maps/api/geocode/json": return places.geocode(p);
            case "maps/api/directions/json": return places.directions(p);
            case "api/code": return sendCode(p.get("phone"));
            case "api/signup": return signUp(p);
            case "api/login": return login(p.get("account"), p.get("pass"));
            case "api/login/facebook": return facebook(p);
            case "api/password/forget": return forget(p.get("account"));
            case "api/trips": {
                List<Object> rows = new ArrayList<>();
                for (Store.UserTrip r : store.requests) if ("1".equals(r.active)) rows.add(row(r));
                return ok("OK", rows);
            }
            case "api/user/trips": return ok("OK", passengerTrips(p.get("uId"), p.get("date")));
            case "api/user": {
                Store.Passenger u = store.passenger(String.valueOf(p.get("uId")));
                if (u == null) return no(404, "Không tìm thấy khách hàng");
                return ok("OK", Places.map("info", info(u, u.id), "trip", passengerTrips(u.id, p.get("date"))));
            }
            case "api/trip/users": {
                Store.DriverTrip t = store.trip(String.valueOf(p.get("idTripDriver")));
                if (t == null) return no(404, "Không tìm thấy chuyến đi");
                List<Object> rows = new ArrayList<>();
                for (String id : t.idTripUser) {
                    Store.UserTrip r = store.request(id);
                    Store.Passenger u = r == null ? null : store.passenger(r.uId);
                    if (u != null) rows.add(info(u, r.id));
                }
                return ok("OK", rows);
            }
            case "api/latch":
                return relay.close(p.get("idTripUser"), p.get("idTripDriver")) ? ok("Chốt chuyến thành công", null)
                        : no(404, "Không tìm thấy chuyến đi");
            case "api/message":
            case "api/message/user": return message(p);
            case "api/trip/remove": {
                Store.DriverTrip t = store.trip(String.valueOf(p.get("id")));
                if (t == null) return no(404, "Không tìm thấy chuyến đi");
                store.trips.remove(t);
                return ok("Xóa chuyến thành công", null);
            }
            default:
        }
        // Everything below is about one driver account.
        if (!ACCOUNT_PATHS.contains(path)) return null;
        Store.Account a = store.driver(String.valueOf(p.containsKey("dId") ? p.get("dId") : p.containsKey("u_id") ? p.get("u_id") : p.get("id")));
        if (a == null) return no(404, "Không tìm thấy tài khoản");
        switch (path) {
            case "api/driver/info": return ok("OK", Places.map("user", user(a)));
            case "api/imei": {
                String imei = p.get("imei") == null ? "" : p.get("imei");
                boolean other = !imei.isEmpty() && !imei.equals(a.imei);
                a.imei = imei;
                if (other) relay.push(a.u_id, "profile", gson.toJson(Places.map("id", a.u_id, "imei", imei)));
                return ok("Cập nhật IMEI thành công", null);
            }
            case "api/info/update": {
                if (!empty(p.get("u_name"))) a.u_name = p.get("u_name").trim();
                if (!empty(p.get("u_phone"))) a.u_phone = p.get("u_phone").trim();
                return ok("OK", user(a));
            }
            case "api/pass/update": {
                // A refused change is answered with status 200 and its message, as the app expects.
                if (!String.valueOf(p.get("old_pass")).equals(a.pass)) return ok("Mật khẩu cũ không đúng", null);
                if (empty(p.get("new_pass"))) return ok("Bạn phải nhập mật khẩu mới", null);
                a.pass = p.get("new_pass");
                return ok("Đổi mật khẩu thành công", null);
            }
            case "api/upload": {
                byte[] img = files.get("img");
                if (img == null || img.length == 0) return no(400, "Không có ảnh");
                String name = "driver" + a.u_id + "-" + store.newId() + (img.length > 3 && img[1] == 'P' ? ".png" : ".jpg");
                images.put(name, img);
                a.avatar_driver = "127.0.0.1:" + httpPort + "/avatars/" + name;
                return ok("Cập nhật ảnh đại diện thành công", a.avatar_driver);
            }
            case "api/noti": {
                List<Object> rows = new ArrayList<>();
                for (Store.Noti n : store.notis) if (a.u_id.equals(n.uId)) rows.add(noti(n));
                Collections.reverse(rows);
                return ok("OK", rows);
            }
            case "api/noti/seen":
                for (Store.Noti n : store.notis)
                    if (a.u_id.equals(n.uId) && n.id.equals(p.get("id"))) {
                        n.seen = "1";
                        return ok("OK", null);
                    }
                return no(404, "Không tìm thấy thông báo");
            case "api/created":
            case "api/history": {
                List<Object> rows = new ArrayList<>();
                String active = path.equals("api/created") ? "1" : "2";
                for (Store.DriverTrip t : store.trips) if (a.u_id.equals(t.dId) && active.equals(t.active)) rows.add(tripInfo(t));
                return ok("OK", rows);
            }
            case "api/booking": return booking(a, p);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- accounts

    private Object sendCode(String phone) {
        if (empty(phone)) return no(400, "Bạn phải nhập số điện thoại");
        String code = digits(6);
        sms(phone.trim(), "Mã xác nhận GoiXeMotChieu của bạn là " + code, code);
        return ok("Mã xác nhận đã được gửi", code);
    }

    private Object signUp(Map<String, String> p) {
        String login = p.get("u_email"), pass = p.get("pass");
        if (empty(login) || empty(pass) || empty(p.get("u_name"))) return no(400, "Bạn phải nhập đầy đủ thông tin");
        if (store.account(login) != null) return no(400, "Số điện thoại đã được đăng ký");
        Store.Account a = new Store.Account();
        a.u_id = store.newId();
        a.u_name = p.get("u_name").trim();
        if (login.contains("@")) a.u_email = login.trim();
        else a.u_phone = login.trim();
        a.pass = pass;
        store.drivers.add(a);
        return ok("Đăng ký thành công", user(a));
    }

    private Object login(String account, String pass) {
        Store.Account a = store.account(account);
        if (a == null) return no(404, "Tài khoản không tồn tại");
        if (!String.valueOf(pass).equals(a.pass)) return no(400, "Mật khẩu không đúng");
        if (a.active == 2) return no(403, BLOCKED);
        return ok("Đăng nhập thành công", user(a));
    }

    private Object facebook(Map<String, String> p) {
        Store.Account a = null;
        for (Store.Account x : store.drivers) if (x.facebook_id != null && x.facebook_id.equals(p.get("facebook_id"))) a = x;
        if (a == null) a = store.account(p.get("u_email"));
        if (a == null) {
            a = new Store.Account();
            a.u_id = store.newId();
            a.u_name = String.valueOf(p.get("u_name"));
            a.u_email = empty(p.get("u_email")) ? "" : p.get("u_email");
            a.facebook_id = p.get("facebook_id");
            store.drivers.add(a);
        }
        return a.active == 2 ? no(403, BLOCKED) : ok("Đăng nhập thành công", user(a));
    }

    private Object forget(String account) {
        Store.Account a = store.account(account);
        if (a == null) return no(404, "Số điện thoại chưa được đăng ký");
        a.pass = digits(6);
        sms(empty(a.u_phone) ? account.trim() : a.u_phone, "Mật khẩu mới GoiXeMotChieu của bạn là " + a.pass, a.pass);
        return ok("Mật khẩu mới đã được gửi về số điện thoại đăng ký", null);
    }

    private void sms(String phone, String text, String code) {
        sms.put(phone, code);
        SocketRelay.log("SMS to " + phone + ": " + text);
    }

    // ---------------------------------------------------------------- trips and messages

    private Object booking(Store.Account a, Map<String, String> p) {
        if (a.active == 2) return no(403, BLOCKED);
        Store.DriverTrip t = new Store.DriverTrip();
        t.id = store.newId();
        t.dId = a.u_id;
        t.startProvince = p.get("start");
        t.endProvince.add(p.get("end"));
        t.dateGo = p.get("date");
        t.timeStart = p.get("timeStart");
        t.timeEnd = p.get("timeEnd");
        t.price = p.get("price");
        t.numberUser = p.get("numberUser");
        t.latFrom = dbl(p.get("latFrom"));
        t.lngFrom = dbl(p.get("lngFrom"));
        t.latTo = dbl(p.get("latTo"));
        t.lngTo = dbl(p.get("lngTo"));
        List<String> users = new ArrayList<>();
        for (Store.UserTrip r : store.requests)
            if ("1".equals(r.active) && Store.sameDate(r.dateGo, t.dateGo)
                    && Places.km(r.latFrom, r.lngFrom, t.latFrom, t.lngFrom) <= 10 && Places.km(r.latTo, r.lngTo, t.latTo, t.lngTo) <= 10) {
                t.idTripUser.add(r.id);
                if (!users.contains(r.uId)) users.add(r.uId);
            }
        store.trips.add(t);
        SocketRelay.log("booking " + t.id + " of driver " + a.u_id + " on " + t.dateGo + " matched " + t.idTripUser);
        if (!users.isEmpty())
            relay.notify(a.u_id, "Tìm thấy khách hàng", "Chuyến đi ngày " + t.dateGo + " từ " + t.startProvince
                    + " có " + t.idTripUser.size() + " khách hàng phù hợp");
        return ok("Tạo chuyến đi thành công", Places.map("id", t.id, "user", users, "idTripUser", new ArrayList<>(t.idTripUser)));
    }

    private Object message(Map<String, String> p) {
        if (store.trip(String.valueOf(p.get("idTripDriver"))) == null) return no(404, "Không tìm thấy chuyến đi");
        Store.Msg m = new Store.Msg();
        m.time = p.get("time");
        m.content = p.get("content");
        m.name = p.get("name");
        m.dId = p.get("dId");
        m.uId = p.get("uId");
        m.idTripDriver = p.get("idTripDriver");
        m.idTripUser = p.get("idTripUser");
        store.addMessage(m);
        return ok("Gửi tin nhắn thành công", store.conversation(m.idTripDriver, m.idTripUser));
    }

    private List<Object> passengerTrips(String uId, String date) {
        List<Object> rows = new ArrayList<>();
        for (Store.UserTrip r : store.requests)
            if (r.uId.equals(uId) && (empty(date) || Store.sameDate(date, r.dateGo))) rows.add(row(r));
        return rows;
    }

    // ---------------------------------------------------------------- JSON shapes

    private static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> m = Places.map("status", 200, "message", message);
        if (data != null) m.put("data", data);
        return m;
    }

    private static Map<String, Object> no(int status, String message) {
        return Places.map("status", status, "message", message);
    }

    /** The app's User. */
    private JsonObject user(Store.Account a) {
        JsonObject o = gson.toJsonTree(a).getAsJsonObject();
        o.remove("pass");
        o.remove("facebook_id");
        return o;
    }

    /** The app's Driver.info for a passenger (id: the passenger's trip id, or their own id). */
    private Map<String, Object> info(Store.Passenger u, String id) {
        return Places.map("id", id, "dId", u.id, "dName", u.name, "dPhone", u.phone, "avatar_user", host(u.avatar));
    }

    /** The app's Trip_Info_Driver for a passenger's request (dId: the passenger). */
    private JsonObject row(Store.UserTrip r) {
        JsonObject o = gson.toJsonTree(r).getAsJsonObject();
        o.remove("day");
        o.addProperty("dId", r.uId);
        return o;
    }

    /** The app's Trip_Info, with the trip's messages. */
    private JsonObject tripInfo(Store.DriverTrip t) {
        JsonObject o = gson.toJsonTree(t).getAsJsonObject();
        o.remove("day");
        JsonElement msgs = gson.toJsonTree(store.conversation(t.id, null));
        o.add("message", msgs);
        return o;
    }

    static Map<String, Object> noti(Store.Noti n) {
        return Places.map("id", n.id, "title", n.title, "content", n.content, "seen", n.seen);
    }

    /** Seeded avatars are paths on this server; the app puts "http://" in front. */
    private String host(String avatar) {
        return empty(avatar) || avatar.contains(":") ? (avatar == null ? "" : avatar) : "127.0.0.1:" + httpPort + "/" + avatar;
    }

    // ---------------------------------------------------------------- plumbing

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    private static void query(String q, Map<String, String> out) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) out.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text parts into p, file parts (with a filename) into files. */
    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String name = headers.replaceAll("(?s).*?;\\s*name=\"([^\"]*)\".*", "$1");
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) files.put(name, bytes);
            else p.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}
