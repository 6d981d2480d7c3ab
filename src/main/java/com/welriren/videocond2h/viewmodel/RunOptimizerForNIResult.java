/*
 * Carries the same thirteen fields as RunOptimizerForNIResponse: the typed OptimzedPackListForNI
 * plus twelve strings. Collection data such as BouquestListCollection stays in string form, and
 * toString prints the object as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class RunOptimizerForNIResult implements Serializable {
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
        // Gson omits null fields by default, so an empty result prints as {} rather than listing
        // every key.
        return new GsonBuilder().create().toJson(this, RunOptimizerForNIResult.class);
    }
}
