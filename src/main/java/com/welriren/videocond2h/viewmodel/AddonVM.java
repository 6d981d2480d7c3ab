/*
 * An add-on's id and name that can move through Java serialization or as an Android Parcel, and
 * print as Gson JSON.
 */
package com.welriren.videocond2h.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AddonVM implements Serializable,Parcelable {

    public String addOnId;
    public String addOnName;

    public AddonVM(Parcel in) {
        // Reads in the same order writeToParcel writes, id then name; changing one order without
        // the other swaps the two fields.
        addOnId = in.readString();
        addOnName = in.readString();
    }

    public static final Creator<AddonVM> CREATOR = new Creator<AddonVM>() {
        @Override
        public AddonVM createFromParcel(Parcel in) {
            return new AddonVM(in);
        }

        @Override
        public AddonVM[] newArray(int size) {
            return new AddonVM[size];
        }
    };



    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, AddonVM.class);
    }

    @Override
    public int describeContents() {
        // Zero, since the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(addOnId);
        dest.writeString(addOnName);
    }
}
