package com.dornero.goixemotchieudriver.Socket;

/**
 * The socket's "profile" ({id, imei}) and "user" ({idTripUser}) payloads.
 */
public class SocketResponse {
    String id;
    String imei;
    String idTripUser;

    public String getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getIdTripUser() {
        return idTripUser;
    }
}
