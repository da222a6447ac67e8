package com.dornero.goixemotchieudriver.Models;

import java.util.List;

/**
 * A row of the chat tab: the driver's trip that a passenger wrote about.
 */
public class FragmentChat {
    String id;
    String start;
    List<String> end;
    String date;

    public FragmentChat(String id, String start, List<String> end, String date) {
        this.id = id;
        this.start = start;
        this.end = end;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public String getStart() {
        return start;
    }

    public List<String> getEnd() {
        return end;
    }

    public String getDate() {
        return date;
    }
}
