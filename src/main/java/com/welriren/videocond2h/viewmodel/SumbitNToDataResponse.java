/*
 * Holds the reply to submitting NTO data, with twelve string fields. OptimizedList and the
 * collection fields are kept as raw strings, as are the request and response ids and the message.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class SumbitNToDataResponse implements Serializable {
    public String TRAICustomerWithPackDetailCollection;
    public String OptimizedList;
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
        // Builds Gson fresh on every call; null fields are left out of the resulting JSON.
        return new GsonBuilder().create().toJson(this, SumbitNToDataResponse.class);
    }

}
