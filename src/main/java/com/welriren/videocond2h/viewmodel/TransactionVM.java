/*
 * Holds one transaction record, so it can be passed between Android components as a Parcel or
 * printed as JSON. writeToParcel writes ten fields in a fixed order and with fixed types, and the
 * Parcel constructor reads them back the same way. CREATOR links the two for the framework.
 * CustomerID is the only boxed number, so it alone can be null.
 */
package com.welriren.videocond2h.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class TransactionVM  implements Serializable, Parcelable {

    /**
     * Primitives default to 0 when unset, so a zero Amount cannot be told apart from a missing
     * one.
     */
    public double Amount;
    public Integer CustomerID;
    public double TerminalBalance;
    public long TransactionID;
    public int TransactionType;
    public String TransTypeDesc;
    public String TransactionDate;
    public String RecipientUserType;
    public String RecipientId;
    public String MobileNumber;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order: double, boxed value, double, long, int, then five strings. A new field must go at
        // the same position in both methods, or every later read takes the wrong value.
        parcel.writeDouble(Amount);
        // writeValue keeps the Integer boxed, so a null CustomerID is carried as null.
        parcel.writeValue(CustomerID);
        parcel.writeDouble(TerminalBalance);
        parcel.writeLong(TransactionID);
        parcel.writeInt(TransactionType);
        parcel.writeString(TransTypeDesc);
        parcel.writeString(TransactionDate);
        parcel.writeString(RecipientUserType);
        parcel.writeString(RecipientId);
        parcel.writeString(MobileNumber);

    }
    /**
     * Android reads this public static field to rebuild TransactionVM objects and to allocate
     * arrays of them.
     */
    public static final Creator<TransactionVM> CREATOR = new Creator<TransactionVM>() {
        @Override
        public TransactionVM createFromParcel(Parcel parcel) {
            return new TransactionVM(parcel);
        }

        @Override
        public TransactionVM[] newArray(int i) {
            // Returns an array of i null slots for the framework to fill.
            return new TransactionVM[i];
        }
    };
    /**
     * This is the only constructor, so any code that builds an instance must supply a Parcel.
     */
    public TransactionVM(Parcel parcel) {
        // read in the same order and with the same types as writeToParcel
        Amount = parcel.readDouble();
        // readValue returns Object, so the cast restores the Integer; a null written by writeValue
        // comes back as null.
        CustomerID = (Integer) parcel.readValue(Integer.class.getClassLoader());
        TerminalBalance = parcel.readDouble();
        TransactionID = parcel.readLong();
        TransactionType = parcel.readInt();
        TransTypeDesc = parcel.readString();
        TransactionDate = parcel.readString();
        RecipientUserType = parcel.readString();
        RecipientId = parcel.readString();
        MobileNumber = parcel.readString();
    }

    @Override
    public String toString() {
        // Writes the Java fields as JSON; the numbers appear as JSON numbers, and a null
        // CustomerID is omitted.
        return new GsonBuilder().create().toJson(this, TransactionVM.class);
    }
}
