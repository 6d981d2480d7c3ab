/*
 * Holds the code, message and add-on list that Gson reads from the reply; a key the server leaves
 * out stays null, and toString renders it back as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getAvailableAddOnDetails.
 */
public class AvailableAddonResponseVM implements Serializable {

    public String responseCode;
    public String responseMessage;
    public List<AddonForUpgrade> availableAddonList;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, AvailableAddonResponseVM.class);
    }
}
