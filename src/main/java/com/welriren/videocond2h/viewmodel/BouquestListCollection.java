/*
 * Response holding a message, an exception flag kept as a string, and an array of
 * CommercialListCollection entries, printable as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class BouquestListCollection implements Serializable {


    public String Message;

    public CommercialListCollection[] CommercialListCollection;

    public String IsException;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,BouquestListCollection.class);
    }
}
