/*
 * Response model extending BaseResponseVM that carries the add-on details in two forms,
 * AddDetailsVMNew and AddonDetailsVM, plus response, request, code, message and availability
 * strings.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AddonResponseVM extends BaseResponseVM implements Serializable {

    public AddDetailsVMNew addDetailsVMNew;
    public AddonDetailsVM addOnDetails;
    public String ResponseID;
    public String ResponseCode;
    public String Message;
    public String IsAvailable;
    public String RequestID;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, AddonResponseVM.class);
    }

}
