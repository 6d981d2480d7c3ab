/*
 * Pairs one PackageDetail with an AddonAlacarteList array, exposed through getters and setters and
 * printed as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class PriceFit implements Serializable {

    public AddonAlacarteList[] AddonAlacarteList;
    public PackageDetail PackageDetail;

    public com.welriren.videocond2h.viewmodel.AddonAlacarteList[] getAddonAlacarteList() {
        // Returns the stored array itself, not a copy, so a caller writing into it changes this
        // object.
        return AddonAlacarteList;
    }

    public void setAddonAlacarteList(com.welriren.videocond2h.viewmodel.AddonAlacarteList[] addonAlacarteList) {
        AddonAlacarteList = addonAlacarteList;
    }

    public com.welriren.videocond2h.viewmodel.PackageDetail getPackageDetail() {
        return PackageDetail;
    }

    public void setPackageDetail(com.welriren.videocond2h.viewmodel.PackageDetail packageDetail) {
        PackageDetail = packageDetail;
    }

    @Override
    public String toString() {
        // Gson serializes the nested array and PackageDetail recursively and omits null values.
        return new GsonBuilder().create().toJson(this, PriceFit.class);
    }
}
