package com.dornero.goixemotchieudriver.Models;

/**
 * A notification for the driver; seen is "0" until it is opened.
 */
public class Noti {
    String id;
    String title;
    String content;
    String seen;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSeen() {
        return seen;
    }
}
