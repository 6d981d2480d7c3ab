/*
 * Describes one smart card's migration and HD hardware flags with its old, current and equivalent
 * pack details, printable as Gson JSON.
 */
package com.welriren.videocond2h.view;

import com.google.gson.GsonBuilder;
import com.welriren.videocond2h.viewmodel.EquivalentPackDetails;
import com.welriren.videocond2h.viewmodel.OldProductDetails;

import java.io.Serializable;

public class RoomWiseDetailCollection implements Serializable {

    /**
     * Primitive flag: it defaults to false and Gson writes it even when the string and object
     * fields are null and left out.
     */
    public boolean IsMigrated;
    public String IsHDHardware;
    public String SmartCardNumber;
    public OldProductDetails OldProductDetails;
    public CurrentProductDetails CurrentProductDetails;
    public EquivalentPackDetails[] EquivalentPackDetails;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, RoomWiseDetailCollection.class);
    }

}
