/*
 * Holds a customer's name, id and per-room details along with language, pincode, message and
 * exception values.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class TRAICustomerWithPackDetailCollection implements Serializable {

    public String CustomerName;
    public RoomWiseDetailCollection[] RoomWiseDetailCollection;
    /**
     * Spelled CustomrId, which is also the JSON key Gson uses, so it matches only a key with that
     * exact spelling.
     */
    public String CustomrId;

    public String Language;
    public String Message;
    public String Pincode;
    public String Languagekey;
    /**
     * Kept as a String, not a boolean, so its value is whatever text the producer sent.
     */
    public String IsException;

    /**
     * Accessors exist only for CustomrId, RoomWiseDetailCollection and CustomerName; the other
     * fields are used directly.
     */
    public String getCustomrId() {
        return CustomrId;
    }

    public void setCustomrId(String customrId) {
        CustomrId = customrId;
    }

    /**
     * Returns the room array itself, not a copy, so element edits are shared with this object.
     */
    public com.welriren.videocond2h.viewmodel.RoomWiseDetailCollection[] getRoomWiseDetailCollection() {
        return RoomWiseDetailCollection;
    }

    /**
     * Stores the array reference as passed, with no copy or null check.
     */
    public void setRoomWiseDetailCollection(com.welriren.videocond2h.viewmodel.RoomWiseDetailCollection[] roomWiseDetailCollection) {
        RoomWiseDetailCollection = roomWiseDetailCollection;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }
    @Override
    public String toString() {
        // Builds a fresh Gson per call; null fields, including an unset room array, are omitted.
        return new GsonBuilder().create().toJson(this, TRAICustomerWithPackDetailCollection.class);
    }

}
