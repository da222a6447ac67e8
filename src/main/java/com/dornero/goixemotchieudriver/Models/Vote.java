/*
 * Pairs an id with the id of the trip being voted on. Setters can change both fields after
 * construction.
 */
package com.dornero.goixemotchieudriver.Models;

public class Vote {
    private String id;
    private String idTripVote;

    public Vote(String id, String idTripVote) {
        this.id = id;
        this.idTripVote = idTripVote;

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdTripVote() {
        return idTripVote;
    }

    public void setIdTripVote(String idTripVote) {
        this.idTripVote = idTripVote;
    }
}
