/*
 * Keeps a driver's account and passes it between Android components as a Parcelable. Setters exist
 * only for the name and email, while avatar_driver is a public field.
 */
package com.dornero.goixemotchieudriver.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A driver's account. u_email carries the phone number at sign-up.
 */
public class User implements Parcelable {
    String u_id;
    String u_name;
    String u_email;
    String u_phone;
    String imei;
    /**
     * The only int field: it is parceled with writeInt and readInt, and Gson leaves it at 0 when
     * the answer lacks it.
     */
    int active;
    String star;
    public String avatar_driver;

    public User() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: five strings, active as an int, then star
     * and avatar_driver. A new field must be added at the same place in both methods, or every
     * value after it shifts.
     */
    protected User(Parcel in) {
        u_id = in.readString();
        u_name = in.readString();
        u_email = in.readString();
        u_phone = in.readString();
        imei = in.readString();
        active = in.readInt();
        star = in.readString();
        avatar_driver = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(u_id);
        dest.writeString(u_name);
        dest.writeString(u_email);
        dest.writeString(u_phone);
        dest.writeString(imei);
        dest.writeInt(active);
        dest.writeString(star);
        dest.writeString(avatar_driver);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public String getU_id() {
        return u_id;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getU_email() {
        return u_email;
    }

    public void setU_email(String u_email) {
        this.u_email = u_email;
    }

    public String getU_phone() {
        return u_phone;
    }

    public String getImei() {
        return imei;
    }

    public int getActive() {
        return active;
    }

    public String getStar() {
        return star;
    }

    public String getAvatar_driver() {
        return avatar_driver;
    }
}
