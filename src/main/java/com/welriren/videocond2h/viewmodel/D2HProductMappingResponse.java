/*
 * Reply to a product-mapping request in which only D2HProductMapping is parsed into an object; the
 * other list collections, optimized lists and TRAI entries stay as raw strings beside the message,
 * request id, response code and response id.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class D2HProductMappingResponse implements Serializable {
    public String TRAICustomerWithPackDetailCollection;
    public D2HProductMapping D2HProductMapping;
    public String DPOListCollection;
    public String BouquestListCollection;
    public String TRAIComparedChannelDetials;
    public String FTOListCollection;
    public String MWPListCollection;
    public String OptimzedPackListForNI;
    public String OptimizedList;
    public String TRAIChannelList;
    public String Message;
    public String RequestID;
    public String ResponseCode;
    public String ResponseID;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                D2HProductMappingResponse.class);
    }
}
