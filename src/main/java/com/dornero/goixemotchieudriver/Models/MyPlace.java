/*
 * Holds a place as a description with coordinates, and passes it between Android components as a
 * Parcelable. Gson also fills it from autocomplete rows, mapping structured_formatting onto
 * formatting.
 */
package com.dornero.goixemotchieudriver.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A picked place, and a row of Google's autocomplete predictions.
 */
public class MyPlace implements Parcelable {
    String description;
    double lat;
    double lng;
    /**
     * formatting is not written to the parcel, so a MyPlace rebuilt from a parcel has null
     * formatting.
     */
    @SerializedName("structured_formatting")
    Formatting formatting;

    public MyPlace() {
    }

    /**
     * Reads in the same order writeToParcel writes: description, lat, then lng. Changing one order
     * without the other shifts every value.
     */
    protected MyPlace(Parcel in) {
        description = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<MyPlace> CREATOR = new Creator<MyPlace>() {
        @Override
        public MyPlace createFromParcel(Parcel in) {
            return new MyPlace(in);
        }

        @Override
        public MyPlace[] newArray(int size) {
            return new MyPlace[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public Formatting getFormatting() {
        return formatting;
    }

    public static class Formatting {
        String main_text;

        public String getMain_text() {
            return main_text;
        }
    }
}
