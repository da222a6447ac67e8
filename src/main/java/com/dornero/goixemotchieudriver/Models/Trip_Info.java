/*
 * A getter-only holder that Gson fills. The trip has a single start province but a list of end
 * provinces.
 */
package com.dornero.goixemotchieudriver.Models;

import java.util.List;

/**
 * A driver's trip; active is "1" while open and "2" once done.
 */
public class Trip_Info {
    String id;
    String active;
    String startProvince;
    List<String> endProvince;
    /**
     * Null when the answer has no messages, and FragmentChat then skips the trip. Each Message's
     * uId tells FragmentChat who wrote.
     */
    List<Message> message;
    String dateGo;
    String numberUser;
    String timeStart;
    String price;

    public String getId() {
        return id;
    }

    public String getActive() {
        return active;
    }

    public String getStartProvince() {
        return startProvince;
    }

    public List<String> getEndProvince() {
        return endProvince;
    }

    public List<Message> getMessage() {
        return message;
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
}
