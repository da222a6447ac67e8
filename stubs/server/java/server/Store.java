// Stand-in for the backend's database: what the replacement server holds in memory
// (driver accounts, passengers, driver trips, passenger trip requests, messages, notifications,
// places for the Google stand-ins), seeded from /seed.json.
package server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {
    /** A driver account; the JSON of the app's User (pass is never sent). */
    public static class Account {
        public String u_id, u_name, u_email = "", u_phone = "", pass, imei = "", star = "0", avatar_driver = "", facebook_id;
        public int active = 1;
    }

    /** A passenger (played by socket clients). */
    public static class Passenger {
        public String id, name, phone, avatar = "";
    }

    /** A driver's trip; the JSON of the app's Trip_Info (active "1" open, "2" done). */
    public static class DriverTrip {
        public String id, dId, active = "1", startProvince, dateGo, timeStart, timeEnd, price, numberUser;
        public List<String> endProvince = new ArrayList<>();
        public double latFrom, lngFrom, latTo, lngTo;
        /** The passengers' trip ids on this trip (matched at booking or joined). */
        public List<String> idTripUser = new ArrayList<>();
        /** Seed only: days from today for dateGo. */
        public Integer day;
    }

    /** A passenger's trip request (the app's Trip_Info_Driver, where dId is the passenger id). */
    public static class UserTrip {
        public String id, uId, active = "1", startProvince, endProvince, dateGo, timeStart, price, numberUser;
        public double latFrom, lngFrom, latTo, lngTo;
        public Integer day;
    }

    /** A chat message: the app's Message (idTrip is the driver trip id). */
    public static class Msg {
        public String time, content, name, dName, idTrip, dId, uId, idTripDriver, idTripUser;
    }

    /** A notification: the app's Noti, plus its owner uId. */
    public static class Noti {
        public String id, uId, title, content, seen = "0";
    }

    /** A place for nearby search, autocomplete and geocode. */
    public static class Place {
        public String name, vicinity;
        public double lat, lng;
    }

    public final List<Account> drivers = new ArrayList<>();
    public final List<Passenger> passengers = new ArrayList<>();
    public final List<DriverTrip> trips = new ArrayList<>();
    public final List<UserTrip> requests = new ArrayList<>();
    public final List<Msg> messages = new ArrayList<>();
    public final List<Noti> notis = new ArrayList<>();
    public final List<Place> places = new ArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);

    /** Loads /seed.json from the classpath; dates given as "day" become today + day as dd/MM/yyyy. */
    public static Store seed() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            Store s = new Gson().fromJson(r, Store.class);
            for (DriverTrip t : s.trips) if (t.day != null) t.dateGo = date(t.day);
            for (UserTrip t : s.requests) if (t.day != null) t.dateGo = date(t.day);
            s.nextId.set(1000);
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /seed.json", e);
        }
    }

    /** Today plus days, in the app's date format (MapsActivity's date dialog): dd/MM/yyyy. */
    public static String date(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
    }

    /** Same day, whether or not day and month are zero-padded. */
    public static boolean sameDate(String a, String b) {
        if (a == null || b == null) return false;
        String[] x = a.trim().split("/"), y = b.trim().split("/");
        if (x.length != 3 || y.length != 3) return a.trim().equals(b.trim());
        try {
            for (int i = 0; i < 3; i++) if (Integer.parseInt(x[i]) != Integer.parseInt(y[i])) return false;
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public String newId() {
        return String.valueOf(nextId.incrementAndGet());
    }

    public Account driver(String id) {
        for (Account a : drivers) if (a.u_id.equals(id)) return a;
        return null;
    }

    /** By phone or email. */
    public Account account(String login) {
        if (login == null || login.trim().isEmpty()) return null;
        for (Account a : drivers) if (login.trim().equals(a.u_phone) || login.trim().equalsIgnoreCase(a.u_email)) return a;
        return null;
    }

    public Passenger passenger(String id) {
        for (Passenger p : passengers) if (p.id.equals(id)) return p;
        return null;
    }

    public DriverTrip trip(String id) {
        for (DriverTrip t : trips) if (t.id.equals(id)) return t;
        return null;
    }

    public UserTrip request(String id) {
        for (UserTrip t : requests) if (t.id.equals(id)) return t;
        return null;
    }

    /** The messages between one driver trip and one passenger trip (idTripUser null: all of the trip). */
    public List<Msg> conversation(String idTripDriver, String idTripUser) {
        List<Msg> out = new ArrayList<>();
        for (Msg m : messages)
            if (eq(m.idTripDriver, idTripDriver) && (idTripUser == null || eq(m.idTripUser, idTripUser))) out.add(m);
        return out;
    }

    /** Adds a message once (the app sends it twice: to its trip and to the passenger's). */
    public Msg addMessage(Msg m) {
        m.idTrip = m.idTripDriver;
        for (Msg o : messages)
            if (eq(o.time, m.time) && eq(o.content, m.content) && eq(o.dId, m.dId) && eq(o.uId, m.uId)
                    && eq(o.idTripDriver, m.idTripDriver) && eq(o.idTripUser, m.idTripUser)) return o;
        messages.add(m);
        return m;
    }

    public Noti addNoti(String uId, String title, String content) {
        Noti n = new Noti();
        n.id = newId();
        n.uId = uId;
        n.title = title;
        n.content = content;
        notis.add(n);
        return n;
    }

    static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
