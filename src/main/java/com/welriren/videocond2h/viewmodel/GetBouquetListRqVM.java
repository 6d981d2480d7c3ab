/*
 * Request arguments for a customer, a zone, an HD flag and a scheme, all as strings. toString
 * gives the JSON Gson builds from these four fields.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class GetBouquetListRqVM implements Serializable {

    public String CustomerId;
    public String ZoneId;
    public String IsHD;
    public String SchemeId;

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, GetBouquetListRqVM.class);
    }
}
