/*
 * The current product set, an array of AddonAlacarteList and one PackageDetail, with accessors; it
 * is Serializable and printed as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class OldProductDetails implements Serializable {
    public AddonAlacarteList[] AddonAlacarteList;
    public PackageDetail PackageDetail;

    public AddonAlacarteList[] getAddonAlacarteList() {
        return AddonAlacarteList;
    }

    /**
     * Stores the given array itself rather than a copy, so later changes the caller makes to it
     * show up here, and the getter hands out the same array.
     */
    public void setAddonAlacarteList(AddonAlacarteList[] addonAlacarteList) {
        AddonAlacarteList = addonAlacarteList;
    }

    public PackageDetail getPackageDetail() {
        return PackageDetail;
    }

    public void setPackageDetail(PackageDetail packageDetail) {
        PackageDetail = packageDetail;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, OldProductDetails.class);
    }
}
