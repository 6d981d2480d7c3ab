/*
 * Response model extending BaseResponseVM with the status of an a-la-carte add request,
 * Java-serializable and rendered as JSON by Gson.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AddAlaCarteResponseVM extends BaseResponseVM implements Serializable {

    public AlaCarteProcessStatus alaCarteProcessStatus;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, AddAlaCarteResponseVM.class);
    }

}
