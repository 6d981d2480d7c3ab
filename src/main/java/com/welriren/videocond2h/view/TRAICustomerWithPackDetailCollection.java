/*
 * Carries one customer's id, name, pincode, language fields, message and exception flag with one
 * RoomWiseDetailCollection per room, all public fields, three of them with accessors, plus a Gson
 * JSON rendering.
 */
package com.welriren.videocond2h.view;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class TRAICustomerWithPackDetailCollection implements Serializable {

    public String CustomrId;
    public String Pincode;
    public String CustomerName;
    public String Message;
    public String IsException;
    public String Language;
    /**
     * Stays null if nothing was set or parsed into it, so check it before iterating.
     */
    public RoomWiseDetailCollection[] RoomWiseDetailCollection;
    public String Languagekey;

    public String getCustomrId() {
        return CustomrId;
    }

    public void setCustomrId(String customrId) {
        CustomrId = customrId;
    }

    /**
     * Returns the array itself, so changes to its elements show up in this object.
     */
    public RoomWiseDetailCollection[] getRoomWiseDetailCollection() {
        return RoomWiseDetailCollection;
    }

    public void setRoomWiseDetailCollection(RoomWiseDetailCollection[] roomWiseDetailCollection) {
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
        return new GsonBuilder().create().toJson(this, TRAICustomerWithPackDetailCollection.class);
    }

}
