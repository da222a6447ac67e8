package com.dornero.goixemotchieudriver.Apis;

import com.dornero.goixemotchieudriver.Models.MyPlace;
import com.dornero.goixemotchieudriver.Models.PlaceNearby;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The backend's answer (int status, message, data) and, for Google's web place APIs, their
 * results and predictions. Google's "status" is a word such as "OK", so it is kept as text.
 */
public class ApiResponse<T> {
    private String status;
    @SerializedName(value = "message", alternate = {"error_message"})
    private String message;
    private T data;
    @SerializedName("results")
    private List<PlaceNearby> placeNearBy;
    @SerializedName("predictions")
    private List<MyPlace> place;

    public int getStatus() {
        try {
            return Integer.parseInt(status);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public List<PlaceNearby> getPlaceNearBy() {
        return placeNearBy;
    }

    public List<MyPlace> getPlace() {
        return place;
    }
}
