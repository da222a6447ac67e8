/*
 * Gson-mapped payload that pairs a list of user trip ids with a list of user id wrappers. Latch
 * reuses the nested wrapper type for its listUser.
 */
package com.dornero.goixemotchieudriver.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Finish {
    @SerializedName("idTripUser")
    List<String> idTripUser;

    @SerializedName("idUser")
    List<uId> idUser;
    public Finish(List<String> idTripUser, List<uId> idUser) {
        this.idTripUser = idTripUser;
        this.idUser = idUser;
    }

    public List<String> getIdTripUser() {
        return idTripUser;
    }

    public void setIdTripUser(List<String> idTripUser) {
        this.idTripUser = idTripUser;
    }

    public List<uId> getIdUser() {
        return idUser;
    }

    public void setIdUser(List<uId> idUser) {
        this.idUser = idUser;
    }

    public static class uId{
        /**
         * Gson reads and writes this field under the JSON key uId, so getdId returns the payload's
         * uId value.
         */
        @SerializedName("uId")
        private String dId;

        public String getdId() {
            return dId;
        }

        public void setdId(String dId) {
            this.dId = dId;
        }
    }
}
