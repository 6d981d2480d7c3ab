/*
 * The nested pack collection uses the TRAICustomerWithPackDetailCollection type from the view
 * package, not the one in this package. The other list fields remain strings.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class GetCustomerPackDetailsWithCustomerIdResponseVM implements Serializable {

    public String DPOListCollection;
    public String MWPListCollection;
    public String RequestID;
    public String TRAIComparedChannelDetials;
    public String TRAIChannelList;
    public String Message;
    public String ResponseID;
    public com.welriren.videocond2h.view.TRAICustomerWithPackDetailCollection TRAICustomerWithPackDetailCollection;
    public String ResponseCode;
    /**
     * A primitive double, so it is 0.0 when the JSON lacks the key. toString always writes it,
     * unlike null String fields.
     */
    public double amt;

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, GetCustomerPackDetailsWithCustomerIdResponseVM.class);
    }
}
