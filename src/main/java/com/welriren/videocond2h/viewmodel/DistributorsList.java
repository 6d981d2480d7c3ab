/*
 * One distributor's name and id, printed as Gson JSON by toString with null fields left out.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class DistributorsList implements Serializable {
    public String distributorName;
    public String distributorID;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                DistributorsList.class);
    }
}
