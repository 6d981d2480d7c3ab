/*
 * Holds a postal address (area, city, district, state, pin) as plain strings that can move between
 * Android components as a Parcel, be Java-serialized, or be printed as JSON. The Parcel
 * constructor and writeToParcel must keep the same five-field order, or values land in the wrong
 * fields.
 */
package com.welriren.videocond2h.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AddressVM implements Serializable, Parcelable {

    public String area;
    public String city;
    public String district;
    public String state;
    public String pin;

    public AddressVM() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: area, city, district,
     * state, pin.
     */
    protected AddressVM(Parcel in) {
        area = in.readString();
        city = in.readString();
        district = in.readString();
        state = in.readString();
        pin = in.readString();
    }

    public static final Creator<AddressVM> CREATOR = new Creator<AddressVM>() {
        @Override
        public AddressVM createFromParcel(Parcel in) {
            return new AddressVM(in);
        }

        @Override
        public AddressVM[] newArray(int size) {
            return new AddressVM[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(state);
        dest.writeString(pin);
    }

    @Override
    public String toString() {
        // Gson leaves out null fields by default, so an address with only city set prints as
        // {"city":"..."}.
        return new GsonBuilder().create().toJson(this,AddressVM.class);
    }
}
