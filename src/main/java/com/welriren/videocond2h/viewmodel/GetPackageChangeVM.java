/*
 * Request naming a customer and a new package, with the new add-on and a-la-carte selections each
 * passed as one String rather than a list.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class GetPackageChangeVM implements Serializable {


    public String CustomerId;
    public String NewPackageId;
    public String NewAddOnList;
    public String NewAlacarteList;


    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, GetPackageChangeVM.class);
    }
}
