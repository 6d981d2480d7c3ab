/*
 * Request for a customer, a zone, an HD flag and a scheme, plus EXCLUSEPACKAGEID1 and
 * EXCLUSEPACKAGEID2 sent as two separate keys rather than a list. toString prints the JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class GetMWPListAfterRqVM implements Serializable {

    public String CustomerId;
    public String ZoneId;
    public String EXCLUSEPACKAGEID1;
    public String EXCLUSEPACKAGEID2;
    public String IsHD;
    public String SchemeId;

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, GetMWPListAfterRqVM.class);
    }
}
