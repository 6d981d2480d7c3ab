/*
 * Response envelope with request and response ids, message and code, plus a nested TRAIChannelList
 * object, while the two other TRAI entries are held as raw strings rather than parsed objects.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class CombinedChannelListResponse implements Serializable {
    public String RequestID;
    public String ResponseID;
    public String Message;
    public String ResponseCode;
    public TRAIChannelList TRAIChannelList;
    public String TRAIComparedChannelDetials;
    public String TRAICustomerWithPackDetailCollection;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                CombinedChannelListResponse.class);
    }
}
