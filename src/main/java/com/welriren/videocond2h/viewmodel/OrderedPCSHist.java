/*
 * One order history row that can travel both by Java serialization and as an Android Parcelable.
 * writeToParcel writes seven strings, and the Parcel constructor reads them back; CREATOR calls
 * that constructor when Android rebuilds the object.
 */
package com.welriren.videocond2h.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Declaring only the Parcel constructor removes the default one, so new OrderedPCSHist() does not
 * compile; Gson can still build instances without calling a constructor.
 */
public class OrderedPCSHist implements Serializable,Parcelable {
    public String orderNo;
    public String orderedAmount;
    public String orderedBy;
    public String approvedBy;
    public String status;
    public String OrderDate;
    public String pendingWith;

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderedAmount() {
        return orderedAmount;
    }

    public void setOrderedAmount(String orderedAmount) {
        this.orderedAmount = orderedAmount;
    }

    public String getOrderedBy() {
        return orderedBy;
    }

    public void setOrderedBy(String orderedBy) {
        this.orderedBy = orderedBy;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPendingWith() {
        return pendingWith;
    }

    public void setPendingWith(String pendingWith) {
        this.pendingWith = pendingWith;
    }



    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order differs from the field declaration order, and the constructor must read
        // in exactly this sequence; a new field must be added at the same position in both, or
        // every later string lands in the wrong field. The flags argument i is not used.
        parcel.writeString(OrderDate);
        parcel.writeString(orderNo);
        parcel.writeString(orderedAmount);
        parcel.writeString(orderedBy);
        parcel.writeString(approvedBy);
        parcel.writeString(pendingWith);
        parcel.writeString(status);
    }
    /**
     * Android looks for a public static field named exactly CREATOR to rebuild Parcelable objects;
     * newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<OrderedPCSHist> CREATOR = new Creator<OrderedPCSHist>() {
        @Override
        public OrderedPCSHist createFromParcel(Parcel in) {
            return new OrderedPCSHist(in);
        }

        @Override
        public OrderedPCSHist[] newArray(int size) {
            return new OrderedPCSHist[size];
        }
    };

    // Reads fields in the same order writeToParcel writes them
    public OrderedPCSHist(Parcel in){
        OrderDate = in.readString();
        orderNo = in.readString();
        orderedAmount = in.readString();
        orderedBy = in.readString();
        approvedBy = in.readString();
        pendingWith = in.readString();
        status = in.readString();
    }
}
