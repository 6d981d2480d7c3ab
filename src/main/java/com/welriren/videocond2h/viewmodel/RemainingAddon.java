/*
 * Remaining add-on choices with mandatory and maximum counts kept as strings, so any count
 * comparison must parse them first.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

public class RemainingAddon implements Serializable {

    public String manditoryAddOnCount;
    public String maxAddOnCount;
    public List<AddonList> remainingAddonList;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, RemainingAddon.class);
    }
}
