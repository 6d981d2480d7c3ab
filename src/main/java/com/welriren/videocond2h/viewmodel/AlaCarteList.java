/*
 * Describes one à la carte item (id, name, price) as strings that can be parcelled between Android
 * components, Java-serialized, or printed as JSON. ApplicableAlaCarte holds a list of these, which
 * is how they arrive inside AvailableAlaCarteResponseVM. The Parcel constructor and writeToParcel
 * share a fixed three-field order that both must keep.
 */
package com.welriren.videocond2h.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AlaCarteList   implements Serializable,Parcelable {

    public String alaCarteId;

    public String alaCarteName;

    public String price;


    public String getAlaCarteId() {
        return alaCarteId;
    }

    public void setAlaCarteId(String alaCarteId) {
        this.alaCarteId = alaCarteId;
    }

    public String getAlaCarteName() {
        return alaCarteName;
    }

    public void setAlaCarteName(String alaCarteName) {
        this.alaCarteName = alaCarteName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns the same static CREATOR object that Android uses when unparcelling.
     */
    public static Creator<AlaCarteList> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<AlaCarteList> CREATOR = new Creator<AlaCarteList>() {
        @Override
        public AlaCarteList createFromParcel(Parcel in) {
            return new AlaCarteList(in);
        }

        @Override
        public AlaCarteList[] newArray(int size) {
            return new AlaCarteList[size];
        }
    };

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alaCarteId);
        dest.writeString(alaCarteName);
        dest.writeString(price);
    }

    /**
     * Reads id, name and price in the order writeToParcel wrote them.
     */
    public AlaCarteList(Parcel in) {
        alaCarteId = in.readString();
        alaCarteName = in.readString();
        price = in.readString();
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,AlaCarteList.class);
    }
}
