/*
 * Bundles the mandatory language add-on, the configured add-on, the default AddonList entries and
 * the add-on groups; it is Java-serializable and prints as JSON through Gson.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

public class AddDetailsVMNew implements Serializable {

    public LanguageAddon manditoryLanguageAddon;
    public ConfigAddon ConfiguredAddOn;

    public List<AddonList> defaultAddOnList;
    public List<AddOnGroup> addOnGroups;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, AddDetailsVMNew.class);
    }

}
