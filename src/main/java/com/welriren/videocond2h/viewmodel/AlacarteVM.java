/*
 * Minimal à la carte item with just an id and a name, parcelable between Android components and
 * printable as JSON. Its only declared constructor takes a Parcel, so code that uses new must
 * supply one; CREATOR builds instances the same way.
 */
package com.welriren.videocond2h.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AlacarteVM implements Serializable, Parcelable {

    public String alaCarteId;
    public String alaCarteName;

    /**
     * The read order here must match writeToParcel: id first, then name.
     */
    public AlacarteVM(Parcel in) {
        alaCarteId = in.readString();
        alaCarteName = in.readString();
    }

    public static final Creator<AlacarteVM> CREATOR = new Creator<AlacarteVM>() {
        @Override
        public AlacarteVM createFromParcel(Parcel in) {
            return new AlacarteVM(in);
        }

        @Override
        public AlacarteVM[] newArray(int size) {
            return new AlacarteVM[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alaCarteId);
        dest.writeString(alaCarteName);
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,AlacarteVM.class);
    }
}
