/*
 * One device's package state within a package change: smart card, status, current and new package
 * details, current add-ons, and new add-ons as plain strings.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class RoomDetailCollection implements Serializable {

    public String DevicePerAgreementDetailId;
    public String SmartCardNo;
    public String Message;
    public String DeviceStatus;
    public String IsException;
    public com.welriren.videocond2h.viewmodel.NewPackageDetail NewPackageDetail;
    public CurrentPackageDetail CurrentPackageDetail;
    /**
     * These flags are strings, not booleans, so callers must compare them as text.
     */
    public String IsPrimayProduct;
    public String IsHdHardware;
    public CurrentAddonList[] CurrentAddonList;
    public String[] NewAddonList;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, RoomDetailCollection.class);
    }
}
