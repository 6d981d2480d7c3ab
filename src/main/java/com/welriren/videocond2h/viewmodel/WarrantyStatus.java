/*
 * Response wrapping a response code, a message and one WarrantyDetail. toString serializes the
 * nested detail too, because Gson walks into object fields.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class WarrantyStatus implements Serializable {

    public String responseCode;
    public String responseMessage;
    public WarrantyDetail DeviceWarrantyDetail;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, WarrantyStatus.class);
    }
}
