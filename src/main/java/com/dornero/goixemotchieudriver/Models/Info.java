package com.dornero.goixemotchieudriver.Models;

/**
 * The driver's record as the backend answers it.
 */
public class Info {
    User user;

    public User getUser() {
        return user;
    }
}
