/*
 * Holds one optimizer reply for the NI flow. It has a typed OptimzedPackListForNI object and
 * twelve string fields, and the collection fields such as DPOListCollection and TRAIChannelList
 * arrive as raw strings, not parsed objects.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class RunOptimizerForNIResponse implements Serializable {
    public OptimzedPackListForNI OptimzedPackListForNI;
    public String OptimizedList;
    public String TRAICustomerWithPackDetailCollection;
    public String DPOListCollection;
    public String MWPListCollection;
    public String FTOListCollection;
    public String BouquestListCollection;
    public String TRAIChannelList;
    public String TRAIComparedChannelDetials;
    public String RequestID;
    public String ResponseID;
    public String Message;
    public String ResponseCode;

    @Override
    public String toString() {
        // Builds a new Gson on each call and serializes against this declared class, so only these
        // fields appear, and null fields are left out of the JSON.
        return new GsonBuilder().create().toJson(this, RunOptimizerForNIResponse.class);
    }
}
