/*
 * Holds a time string, content text, driver and user ids and trip ids. The two constructors differ
 * only in whether idTripUser is set.
 */
package com.dornero.goixemotchieudriver.Models;

public class Message {
    String time;
    String content;
    /**
     * No constructor sets idTrip. Only setIdTrip fills it.
     */
    String dName, idTrip;
    String dId, uId;
    String idTripDriver;
    String idTripUser;
    /**
     * Receives the dName constructor argument and is read and written through getuName and
     * setuName, not through getdName.
     */
    String name;

    /**
     * The dName argument goes into name, so the dName field stays null and getdName returns null
     * until setdName is called. idTripUser also stays null here.
     */
    public Message(String time, String content, String dName, String dId, String uId, String idTripDriver) {
        this.time = time;
        this.content = content;
        this.name = dName;
        this.dId = dId;
        this.uId = uId;
        this.idTripDriver = idTripDriver;
    }

    public Message(String time, String content, String dName, String dId, String uId, String idTripDriver, String idTripUser) {
        this.time = time;
        this.content = content;
        this.name = dName;
        this.dId = dId;
        this.uId = uId;
        this.idTripDriver = idTripDriver;
        this.idTripUser = idTripUser;
    }

    public String getIdTripUser() {
        return idTripUser;
    }

    public void setIdTripUser(String idTripUser) {
        this.idTripUser = idTripUser;
    }


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getdName() {
        return dName;
    }

    public void setdName(String dName) {
        this.dName = dName;
    }

    public String getdId() {
        return dId;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getIdTripDriver() {
        return idTripDriver;
    }

    public void setIdTripDriver(String idTripDriver) {
        this.idTripDriver = idTripDriver;
    }

    /**
     * Returns name, which both constructors fill from their dName argument.
     */
    public String getuName() {
        return name;
    }

    public void setuName(String uName) {
        this.name = uName;
    }

    public String getIdTrip() {
        return idTrip;
    }

    public void setIdTrip(String idTrip) {
        this.idTrip = idTrip;
    }
}
