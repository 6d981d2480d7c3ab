/*
 * Wraps a single GetAddOnsByConfigIdByPinV2Result_new result.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AddonResponsePin implements Serializable {

    /**
     * Gson uses this field name as the JSON key, so it has to match the payload; the accessor
     * names differ from it.
     */
    public GetAddOnsByConfigIdByPinV2Result_new GetAddOnsByConfigIdByPin_V2Result;

    public GetAddOnsByConfigIdByPinV2Result_new getGetAddOnsByConfigIdByPin_V2Result() {
        return GetAddOnsByConfigIdByPin_V2Result;
    }

    public void setGetAddOnsByConfigIdByPinV2Result_new(GetAddOnsByConfigIdByPinV2Result_new getAddOnsByConfigIdByPinV2Result) {
        GetAddOnsByConfigIdByPin_V2Result = getAddOnsByConfigIdByPinV2Result;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, AddonResponsePin.class);
    }

}
