/*
 * One disconnected-customer row that can be passed between Android components either as
 * Serializable or as Parcelable, and printed as Gson JSON.
 */
package com.welriren.videocond2h.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class CustomerList implements Serializable,Parcelable {
    public String CustomerID;
    public String RTN;
    public String Pincode;
    public String Name;
    public String DisconnectedDays;
    public String FinancialAccountStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, because the six
        // strings are read back by position; reordering one side shifts values into the wrong
        // fields.
        dest.writeString(this.CustomerID);
        dest.writeString(this.RTN);
        dest.writeString(this.Pincode);
        dest.writeString(this.Name);
        dest.writeString(this.DisconnectedDays);
        dest.writeString(this.FinancialAccountStatus);

    }

    /**
     * Android uses this creator to rebuild single instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<CustomerList> CREATOR = new Parcelable.Creator<CustomerList>() {
        @Override
        public CustomerList createFromParcel(Parcel source) {
            return new CustomerList(source);
        }

        @Override
        public CustomerList[] newArray(int size) {
            return new CustomerList[size];
        }
    };
    /**
     * As the only declared constructor, this is the only way Java code can call new on this class.
     */
    public CustomerList(Parcel in) {
        this.CustomerID = in.readString();
        this.RTN = in.readString();
        this.Pincode = in.readString();
        this.Name=in.readString();
        this.DisconnectedDays=in.readString();
        this.FinancialAccountStatus=in.readString();

    }
    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                CustomerList.class);
    }

}
