package com.dornero.goixemotchieudriver.Models;

import java.util.List;

/**
 * A passenger's profile with the trips they asked for.
 */
public class Driver {
    info info;
    List<Trip_Info_Driver> trip;

    public info getInfo() {
        return info;
    }

    public List<Trip_Info_Driver> getTrip() {
        return trip;
    }

    /**
     * A passenger on a driver's trip; id is the passenger's trip id.
     */
    public static class info {
        String id;
        String dId;
        String dName;
        String dPhone;
        String avatar_user;

        public String getId() {
            return id;
        }

        public String getdId() {
            return dId;
        }

        public String getdName() {
            return dName;
        }

        public String getdPhone() {
            return dPhone;
        }

        public String getAvatar_user() {
            return avatar_user;
        }
    }
}
