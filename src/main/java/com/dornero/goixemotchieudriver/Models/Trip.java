package com.dornero.goixemotchieudriver.Models;

import java.util.List;

/**
 * The answer to a booking: the driver's new trip and the matched passengers with their trips.
 */
public class Trip {
    String id;
    List<String> user;
    List<String> idTripUser;

    public String getId() {
        return id;
    }

    public List<String> getUser() {
        return user;
    }

    public List<String> getIdTripUser() {
        return idTripUser;
    }
}
