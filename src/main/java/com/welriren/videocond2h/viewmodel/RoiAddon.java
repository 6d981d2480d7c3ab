/*
 * Add-on choice set with mandatory and maximum counts as strings and the add-on list, printed as
 * JSON by toString.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

public class RoiAddon implements Serializable {

    public String manditoryAddOnCount;
    public String maxAddOnCount;
    public List<AddonList> roiAddonList;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, RoiAddon.class);
    }
}
