/*
 * Request made of a customer ID plus HD-box, mirror and language values, all strings. Gson copies
 * the mixed key casing unchanged, so customerId stays lower-case next to IsHdBox.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class GetDPOListRqVM implements Serializable {

    public String customerId;
    public String IsHdBox ;
    public String IsMirror ;
    public String LanguageId ;

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, GetDPOListRqVM.class);
    }
}
