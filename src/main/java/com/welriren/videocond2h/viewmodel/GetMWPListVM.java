/*
 * Request holding a single DPOPackageId. toString yields {} when it is null, since Gson skips null
 * fields.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GetMWPListVM {


    public String DPOPackageId;

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, GetMWPListVM.class);
    }
}
