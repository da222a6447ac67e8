/*
 * Groups a driver id and driver trip id with lists of user ids and user trip ids. The no-argument
 * constructor leaves every field null, so the getters return null until setters fill them.
 */
package com.dornero.goixemotchieudriver.Models;

import java.util.List;

public class User_Socket {
    List<String> uId;
    String dId;
    List<String> idTripUser;
    String idTripDriver;

    public User_Socket() {
    }

    /**
     * The argument order differs from the field order: both lists come first, then the driver id
     * and driver trip id.
     */
    public User_Socket(List<String> uId, List<String> idTripUser, String dId, String idTripDriver) {
        this.uId = uId;
        this.dId = dId;
        this.idTripDriver = idTripDriver;
        this.idTripUser = idTripUser;
    }

    public List<String> getuId() {
        return uId;
    }

    public void setuId(List<String> uId) {
        this.uId = uId;
    }

    public String getdId() {
        return dId;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    public List<String> getIdTripUser() {
        return idTripUser;
    }

    public void setIdTripUser(List<String> idTripUser) {
        this.idTripUser = idTripUser;
    }

    public String getIdTripDriver() {
        return idTripDriver;
    }

    public void setIdTripDriver(String idTripDriver) {
        this.idTripDriver = idTripDriver;
    }
}
