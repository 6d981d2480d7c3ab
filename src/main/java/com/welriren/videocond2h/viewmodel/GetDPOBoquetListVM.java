/*
 * Request holding just a Zone string. toString returns {"Zone":"x"} when Zone is x, and {} when
 * Zone is null.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GetDPOBoquetListVM {

    public String Zone;

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, GetDPOBoquetListVM.class);
    }
}
