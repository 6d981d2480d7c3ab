/*
 * Same shape as ContentFit: an array of add-on and alacarte entries beside one PackageDetail. The
 * getters and setters hand out and store the same references the public fields hold, so editing a
 * returned array edits this object.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class CurrentProductDetails implements Serializable {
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
     * Gson writes the array as a JSON array and leaves out a null array or detail.
     */
    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                CurrentProductDetails.class);
    }
}
