/*
 * Request carrying only a customer ID and a zone ID as strings. toString renders them as JSON and
 * drops whichever one is null.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class GetFTADefalutOptizedListRqVM implements Serializable {

    public String CustomerId ;
    public String ZoneId ;

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, GetFTADefalutOptizedListRqVM.class);
    }
}
