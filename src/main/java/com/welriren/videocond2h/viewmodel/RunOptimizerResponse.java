/*
 * Holds an optimizer reply whose OptimizedList is a typed object, unlike the NI classes where it
 * is a string. The other eleven fields are strings, including the collection fields and the
 * request and response ids.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class RunOptimizerResponse implements Serializable {
    public OptimizedList OptimizedList;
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
        // Serializes with the declared class through a Gson instance built fresh for each call.
        return new GsonBuilder().create().toJson(this, RunOptimizerResponse.class);
    }
}
