/*
 * Pairs one PackageDetail with an array of AddonAlacarteList entries, exposed both as public
 * fields and through getters and setters that return and store the same references without
 * copying. Each field shares its type's name, which is also the JSON key Gson uses.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class BestFit implements Serializable {

    public PackageDetail PackageDetail;

    public AddonAlacarteList[] AddonAlacarteList;

    public AddonAlacarteList[] getAddonAlacarteList ()
    {
        return AddonAlacarteList;
    }

    public void setAddonAlacarteList (AddonAlacarteList[] AddonAlacarteList)
    {
        this.AddonAlacarteList = AddonAlacarteList;
    }

    public PackageDetail getPackageDetail ()
    {
        return PackageDetail;
    }

    public void setPackageDetail (PackageDetail PackageDetail)
    {
        this.PackageDetail = PackageDetail;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,BestFit.class);
    }
}
