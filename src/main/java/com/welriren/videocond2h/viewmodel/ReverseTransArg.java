/*
 * Arguments for reversing a transaction, carried between Android components as a Parcelable.
 * writeToParcel and createFromParcel move the five own fields in one fixed order. Inherited
 * BaseArgVM fields are not written to the parcel, so they arrive unset on the receiving side.
 */
package com.welriren.videocond2h.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ReverseTransArg extends BaseArgVM implements Serializable, Parcelable {

    public String CustomerID;
    public String Amount;
    public String ICCTransactionID;
    public String TerminalNumber;
    public String TerminalPassword;

    public static final Parcelable.Creator<ReverseTransArg> CREATOR = new Parcelable.Creator<ReverseTransArg>() {
        @Override
        public ReverseTransArg createFromParcel(Parcel in) {
            // Reads must follow writeToParcel's order exactly: customer ID, amount, transaction
            // ID, terminal number, terminal password. Swapping any two would put each value into
            // the wrong field.
            ReverseTransArg arg = new ReverseTransArg();
            arg.CustomerID = in.readString();
            arg.Amount = in.readString();
            arg.ICCTransactionID = in.readString();
            arg.TerminalNumber = in.readString();
            arg.TerminalPassword = in.readString();
            return arg;
        }

        @Override
        public ReverseTransArg[] newArray(int size) {
            return new ReverseTransArg[size];
        }
    };


    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CustomerID);
        dest.writeString(Amount);
        dest.writeString(ICCTransactionID);
        dest.writeString(TerminalNumber);
        dest.writeString(TerminalPassword);

    }
}
