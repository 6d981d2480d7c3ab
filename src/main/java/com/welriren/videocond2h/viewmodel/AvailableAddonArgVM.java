/*
 * Request body asking for the add-ons available to one customer and smart card, adding those two
 * strings to BaseArgVM's fields.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class AvailableAddonArgVM extends BaseArgVM{

    public String CustomerId;
    public String SCNumber;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,AvailableAddonArgVM.class);
    }
}
