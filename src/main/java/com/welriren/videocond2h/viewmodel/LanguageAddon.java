/*
 * Pairs a maximum and a mandatory add-on count, both kept as strings, with a message and a list of
 * AddonList entries. Gson's toString renders the nested list element by element.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

public class LanguageAddon implements Serializable {

    public String maxLanguageAddOnCount;
    public String mandatoryLanguageAddonCount;
    public String addOnmessage;
    public List<AddonList> languageAddonList;

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, LanguageAddon.class);
    }
}
