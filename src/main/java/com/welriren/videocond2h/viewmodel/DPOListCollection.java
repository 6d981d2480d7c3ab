/*
 * Same shape as D2HProductMapping, an array of commercial list entries with an exception flag and
 * a message, plus a Gson-based toString.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class DPOListCollection  implements Serializable {
    public CommercialListCollection[] CommercialListCollection;
    public String IsException;
    public String Message;


    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                DPOListCollection.class);
    }
}
