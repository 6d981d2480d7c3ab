/*
 * Response wrapper adding one nested add-on result object to the inherited response fields,
 * printed as JSON by toString.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class Response_new extends BaseResponseVM implements Serializable {

    public GetAddOnsByConfigIdByPinV2Result_new getAddOnsByConfigIdByPinV2Result;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, Response_new.class);
    }
}
