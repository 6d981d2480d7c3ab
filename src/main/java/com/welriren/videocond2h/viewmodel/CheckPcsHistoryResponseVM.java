/*
 * Response holding a list of OrderedPCSHist entries that can be parcelled between Android
 * components. Only the list goes into the parcel: writeToParcel writes it with writeList, and the
 * Parcel constructor reads it back with readArrayList.
 */
package com.welriren.videocond2h.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckPcsHistoryResponseVM extends BaseResponseVM implements Serializable, Parcelable {

    /**
     * The Parcel constructor replaces this initial empty list with the list it reads.
     */
    public List<OrderedPCSHist> OrderedPCShistory = new ArrayList<>();

    public CheckPcsHistoryResponseVM(Parcel in) {
        // The class loader lets readArrayList rebuild the OrderedPCSHist elements; it returns null
        // if null was written.
        OrderedPCShistory = in.readArrayList(OrderedPCSHist.class.getClassLoader());
    }

    public static final Creator<CheckPcsHistoryResponseVM> CREATOR = new Creator<CheckPcsHistoryResponseVM>() {
        @Override
        public CheckPcsHistoryResponseVM createFromParcel(Parcel in) {
            return new CheckPcsHistoryResponseVM(in);
        }

        @Override
        public CheckPcsHistoryResponseVM[] newArray(int size) {
            return new CheckPcsHistoryResponseVM[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element must be a type that Parcel.writeValue supports, or writeList throws a
        // RuntimeException.
        dest.writeList(OrderedPCShistory);
    }
}
