/*
 * Response carrying a code, a message and the ApplicableAlaCarte wrapper of items; it repeats
 * BaseResponseVM's two fields instead of extending it, and the wrapper field shares its type's
 * name.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AvailableAlaCarteResponseVM implements Serializable {

    public String responseCode;
    public String responseMessage;
    public ApplicableAlaCarte ApplicableAlaCarte;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,AvailableAlaCarteResponseVM.class);
    }
}
