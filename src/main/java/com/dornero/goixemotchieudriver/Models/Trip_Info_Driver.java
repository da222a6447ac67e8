/*
 * A getter-only holder that Gson fills. Unlike Trip_Info, endProvince is one string here, and dId
 * names the trip's driver. Every value, price and seat count included, is kept as a string.
 */
package com.dornero.goixemotchieudriver.Models;

/**
 * A trip as listed for everyone, or as a passenger asked for it.
 */
public class Trip_Info_Driver {
    String id;
    String dId;
    String dateGo;
    String numberUser;
    String timeStart;
    String price;
    String startProvince;
    String endProvince;

    public String getId() {
        return id;
    }

    public String getdId() {
        return dId;
    }

    public String getDateGo() {
        return dateGo;
    }

    public String getNumberUser() {
        return numberUser;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getPrice() {
        return price;
    }

    public String getStartProvince() {
        return startProvince;
    }

    public String getEndProvince() {
        return endProvince;
    }
}
