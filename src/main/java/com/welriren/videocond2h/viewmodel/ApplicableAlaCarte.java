/*
 * Wraps the list of à la carte items found inside AvailableAlaCarteResponseVM; the field name
 * alaCarteList is also the JSON key Gson reads and writes.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class ApplicableAlaCarte implements Serializable {

    public ArrayList<AlaCarteList> alaCarteList;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,ApplicableAlaCarte.class);
    }
}
