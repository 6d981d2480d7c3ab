/*
 * Wraps an array of RegionResult entries under the lower-case key regionResult. toString prints
 * the array as a JSON list, or {} when it is null.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class GetRegionResponse implements Serializable {

    public RegionResult[] regionResult;


    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, GetRegionResponse.class);
    }
}
