/*
 * Holds add-on and alacarte entries as an array beside a single PackageDetail; the getters and
 * setters hand out and store the same references the public fields hold, so changing a returned
 * array changes this object.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class ContentFit implements Serializable {
    public com.welriren.videocond2h.viewmodel.AddonAlacarteList[] AddonAlacarteList;
    public com.welriren.videocond2h.viewmodel.PackageDetail PackageDetail;

    public com.welriren.videocond2h.viewmodel.AddonAlacarteList[] getAddonAlacarteList() {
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

    /**
     * The array is written as a JSON array, and a null array or detail is left out.
     */
    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                ContentFit.class);
    }
}
