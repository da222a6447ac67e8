/*
 * Gathers app-wide keys, codes and regular expressions as static fields; most are final, but a few
 * are plain mutable statics that any class can read and overwrite, so they act as process-wide
 * shared state.
 */
package com.dornero.goixemotchieudriver.Utils;

public class Constants {
    /**
     * These two match the HTTP status codes for success and not found.
     */
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_ERROR = 404;
    /**
     * The three type codes 1, 2 and 3 are distinct, so one int can tell the kinds apart.
     */
    public static final int DRIVER_TYPE = 1;
    public static final int MESSAGER_TYPE = 2;
    public static final int NOTIFICATION_TYPE = 3;

    public static final int CODE_REQ_ADDRESS = 1000;

    /**
     * The star allows zero digits, so an empty string matches as well as "0427", while "12a"
     * fails.
     */
    public static final String NUMBER = "^[0-9]*$";

    public static final float ZOOM = 10.0f;

    public static final String NOTIFICATION_SOCKET = "notification_socket";
    public static final String MESSAGER = "messager_driver";
    public static final String BUNDLE = "bundle";
    public static final String POSITION = "position";
    public static final String DATE = "date";
    public static final String USER = "user";
    public static final String FINISH = "finish";
    public static final String DES = "des";
    public static final String BOOKING = "booking";
    public static final String START = "start";
    public static final String END = "end";
    public static final String CODE = "code";
    public static final String MSG = "msg";
    public static final String ID_TRIP = "id_trip";
    public static final String ID_USER = "id_user";
    public static final String EMAIL = "email";
    public static final String PHONE_1 = "phone_1";
    public static final String FROM = "from";
    public static final String BRAND = "brand";
    public static final String ID_NOTI = "id_noti";
    public static final String ISFROMSOCIAL = "is_from_social";
    /**
     * The whole string matches only when every character lies outside the bracketed set.
     */
    public static final String NAME_PARTEN = "([^0-9!@#$%^&*()-+_={}\\[\\]\"':;/\\\\\\|,.~`]+)";        //khong dc nhap so va ki tu dac biet
    public static final String EMAIL_STRING = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    public static final String PROFILE = "profile";
    /**
     * Not final and never assigned here, so these start as null until some caller sets them; every
     * reader shares the one value.
     */
    public static String IdTripuser;
    public static String IdTripDriver;
    public static final String TRUE_FALSE = "true_false";
    public static final String IDTRIP = "idTrip";
    public static final String ID_TRIPUSER = "id_tripuser";
    public static final String ANGLE_TO = "angleto";
    public static final String VOTE = "vote";
    public static final String LOCATION = "location";
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    /**
     * CHAT, CHOT, LOGOUT and CHAN are non-final ints starting at 1, so their value at any time
     * depends on which code last wrote them.
     */
    public static int CHAT = 1;
    public static final String NOTI = "noti";
    public static String IDTRIPDRIVER;
    public static int CHOT = 1;
    public static int LOGOUT = 1;
    public static String Chat;
    public static int CHAN = 1;
    public static String ID_NOTIFI;
    public static final String NOTI_CHOT = "chot_show";
    public static String uId;
    /**
     * SETTING, PHONE and ID lack final, so unlike the keys above they can be reassigned at run
     * time.
     */
    public static String SETTING = "setting";
    public static String PHONE = "phone";
    public static String ID = "id";
}
