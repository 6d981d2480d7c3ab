/*
 * Request carrying a dealer ID and a distributor ID on top of BaseArgVM. toString renders it as
 * JSON via Gson, inherited fields included.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class FOSReqVM extends BaseArgVM implements Serializable {

    public String dealerId ;
    public String distributorID ;

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, FOSReqVM.class);
    }
}
