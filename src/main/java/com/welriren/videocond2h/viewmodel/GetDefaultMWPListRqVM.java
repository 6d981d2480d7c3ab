/*
 * Request with language, customer, zone, HD and scheme values. Gson keeps each key as spelled, so
 * languageId starts lower-case while the others start upper-case.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GetDefaultMWPListRqVM {

    public String languageId;
    public String CustomerId;
    public String ZoneId;
    public String IsHD;
    public String SchemeId;


    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, GetDefaultMWPListRqVM.class);
    }
}
