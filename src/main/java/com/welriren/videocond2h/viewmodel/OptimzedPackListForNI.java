/*
 * Same shape as MWPListCollection, an array of CommercialListCollection with IsException and
 * Message, under its own type for Gson and Java serialization.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class OptimzedPackListForNI implements Serializable {
    public  CommercialListCollection[] CommercialListCollection;
    public String IsException;
    public String Message;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, OptimzedPackListForNI.class);
    }
}
