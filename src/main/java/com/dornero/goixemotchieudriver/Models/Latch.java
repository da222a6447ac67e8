/*
 * Mutable holder of driver, user and trip identifiers plus status and route fields, built through
 * four constructors that each fill a different subset. Any string field a constructor does not set
 * stays null, while the two lists start empty. Every field has a getter and setter except uName,
 * which has neither.
 */
package com.dornero.goixemotchieudriver.Models;

import java.util.ArrayList;
import java.util.List;

public class Latch {
    String id;
    String dId;
    String uId;
    String idTripUser;
    String idTripDriver;
    String success;
    String ok;
    String dName;
    String uName;
    String type;
    String start;
    String end;
    /**
     * Both lists start empty, so their getters return a list even after the first three
     * constructors. The four-argument constructor replaces both lists with its arguments, even if
     * those are null.
     */
    List<Finish.uId> listUser = new ArrayList<>();
    List<String> listTripUser = new ArrayList<>();
    /**
     * Sets only the user trip id and id. Every other string field stays null.
     */
    public Latch(String TripUser,String id) {
        this.idTripUser = TripUser;
        this.id =id;
    }

    /**
     * Watch the parameter order: dId comes before dName here, but after it in the eight-argument
     * constructor. Here type, start, end and id stay null.
     */
    public Latch(String uId, String dId, String dName, String TripUser, String TripDriver, String success, String ok) {
        this.uId = uId;
        this.dId = dId;
        this.idTripUser = TripUser;
        this.idTripDriver = TripDriver;
        this.success = success;
        this.ok = ok;
        this.dName =dName;

    }

    /**
     * Fills the route fields type, start and end, but leaves success, ok and id null.
     */
    public Latch(String uId, String dName, String dId, String type, String start, String end, String TripUser, String TripDriver) {

        this.uId = uId;
        this.dName =dName;
        this.dId=dId;
        this.type =type;
        this.start =start;
        this.end =end;
        this.idTripUser = TripUser;
        this.idTripDriver = TripDriver;
    }

    /**
     * Stores the given lists as references, so later changes the caller makes show through
     * getListUser and getListTripUser.
     */
    public Latch(String idTripUser, String idTripDriver, List<Finish.uId> listUser, List<String> listTripUser) {
        this.idTripUser = idTripUser;
        this.idTripDriver = idTripDriver;
        this.listTripUser =listTripUser;
        this.listUser =listUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Finish.uId> getListUser() {
        return listUser;
    }

    public void setListUser(List<Finish.uId> listUser) {
        this.listUser = listUser;
    }

    public String getSuccess() {
        return success;

    }

    public void setSuccess(String success) {
        this.success = success;
    }


    public String getIdTripUser() {
        return idTripUser;
    }

    public void setIdTripUser(String idTripUser) {
        this.idTripUser = idTripUser;
    }

    public String getIdTripDriver() {
        return idTripDriver;
    }

    public void setIdTripDriver(String idTripDriver) {
        this.idTripDriver = idTripDriver;
    }

    public List<String> getListTripUser() {
        return listTripUser;
    }

    public void setListTripUser(List<String> listTripUser) {
        this.listTripUser = listTripUser;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getOk() {
        return ok;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }
}
