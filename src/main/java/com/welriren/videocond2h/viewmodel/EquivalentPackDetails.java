/*
 * Carries a group pack name, one PackageDetail and an AddonAlacarteList array. toString turns the
 * whole object into JSON with Gson, nested values included, and leaves out null fields.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class EquivalentPackDetails implements Serializable {

    public String GroupPackName;
    public PackageDetail PackageDetail;
    public AddonAlacarteList[] AddonAlacarteList;

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, EquivalentPackDetails.class);
    }
}
