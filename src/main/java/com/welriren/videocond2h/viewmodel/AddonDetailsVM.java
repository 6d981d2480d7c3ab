/*
 * Holds the mandatory language add-on, the configured add-on and the default Addon list; it is
 * Java-serializable and prints as Gson JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

public class AddonDetailsVM implements Serializable {

    public LanguageAddon manditoryLanguageAddon;
    public ConfigAddon ConfiguredAddOn;

    public List<Addon> defaultAddOnList;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, AddonDetailsVM.class);
    }

}
