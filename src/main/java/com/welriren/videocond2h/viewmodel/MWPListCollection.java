/*
 * A response wrapper holding an array of CommercialListCollection plus IsException and Message
 * strings; it is Serializable and printable as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class MWPListCollection implements Serializable {
    public CommercialListCollection[] CommercialListCollection;
    public String IsException;
    public String Message;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, MWPListCollection.class);
    }

}
