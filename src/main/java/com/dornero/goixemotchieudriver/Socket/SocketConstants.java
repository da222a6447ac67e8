/*
 * Holds fixed string names as public static constants; EVENT_CONNECTION and KEY_STATUS_CONNECTION
 * carry the same value, so comparing against either gives the same result.
 */
package com.dornero.goixemotchieudriver.Socket;

public class SocketConstants {
    public static final String SOCKET_RECIEVER_DRIVER = "receiver_driver";
    public static final String SOCKET_MESSAGE = "message_driver";
    public static final String EVENT_CONNECTION = "connection";
    public static final String KEY_STATUS_CONNECTION = "connection";
    public static final String SOCKET_BOOKING = "finish_booking_driver";
}
