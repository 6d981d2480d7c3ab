/*
 * Request naming a customer, a zone and a DPOPackageID. In toString, Gson uses these field names
 * verbatim as keys, including the upper-case ID suffix.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class GetDPODefalutOptizedListRqVM implements Serializable {

    public String CustomerId;
    public String ZoneId;
    public String DPOPackageID;

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, GetDPODefalutOptizedListRqVM.class);
    }
}
