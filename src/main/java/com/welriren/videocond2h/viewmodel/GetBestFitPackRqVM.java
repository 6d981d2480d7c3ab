/*
 * Request with a single customerId, which Gson writes under that lower-case key in toString.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class GetBestFitPackRqVM implements Serializable {
    public String customerId;

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, GetBestFitPackRqVM.class);
    }
}
