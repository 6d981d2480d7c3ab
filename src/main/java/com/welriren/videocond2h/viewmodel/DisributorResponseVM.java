package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getDistributorsList (the class name keeps its original spelling).
 */
public class DisributorResponseVM implements Serializable {

    public String responseCode;
    public String responseMessage;
    public List<DistributorsList> distributorsList;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, DisributorResponseVM.class);
    }
}
