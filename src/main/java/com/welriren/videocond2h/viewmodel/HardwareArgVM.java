/*
 * Request that adds a request GUID and a hardware type to BaseArgVM. toString serializes the
 * inherited fields and its own fields together via Gson.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class HardwareArgVM extends BaseArgVM {

    public String RequestGuid;
    public String HardwareType;

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, HardwareArgVM.class);
    }
}
