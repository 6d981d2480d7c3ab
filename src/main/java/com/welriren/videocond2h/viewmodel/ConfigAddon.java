/*
 * Configured add-on list together with mandatory and maximum add-on counts, the counts kept as
 * strings, so comparing them numerically needs parsing first.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

public class ConfigAddon implements Serializable {

    public List<AddonList> configuredAddonList;
    public String manditoryAddOnCount;
    public String maxAddOnCount;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                ConfigAddon.class);
    }
}
