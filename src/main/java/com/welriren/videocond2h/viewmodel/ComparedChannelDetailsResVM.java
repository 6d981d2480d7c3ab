/*
 * Response for a channel comparison in which only TRAIComparedChannelDetials is parsed into an
 * object, while the channel list and customer-with-pack collection stay as strings. The fields are
 * public and also exposed by plain getters and setters, so both paths read and write the same
 * values; Gson serializes the fields directly and does not use the accessors.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class ComparedChannelDetailsResVM implements Serializable {

    /**
     * Gson uses the field name unchanged as the JSON key by default, so if this object is filled
     * by Gson, renaming the field would leave it null.
     */
    public TRAIComparedChannelDetials TRAIComparedChannelDetials;
    public String RequestID;
    public String Message;
    public String TRAICustomerWithPackDetailCollection;
    public String ResponseID;
    /**
     * Typed as String here, unlike the object of the same name held by
     * CombinedChannelListResponse.
     */
    public String TRAIChannelList;
    public String ResponseCode;

    public TRAIComparedChannelDetials getTRAIComparedChannelDetials() {
        return TRAIComparedChannelDetials;
    }

    public void setTRAIComparedChannelDetials(TRAIComparedChannelDetials TRAIComparedChannelDetials) {
        this.TRAIComparedChannelDetials = TRAIComparedChannelDetials;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String RequestID) {
        this.RequestID = RequestID;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getTRAICustomerWithPackDetailCollection() {
        return TRAICustomerWithPackDetailCollection;
    }

    public void setTRAICustomerWithPackDetailCollection(String TRAICustomerWithPackDetailCollection) {
        this.TRAICustomerWithPackDetailCollection = TRAICustomerWithPackDetailCollection;
    }

    public String getResponseID() {
        return ResponseID;
    }

    public void setResponseID(String ResponseID) {
        this.ResponseID = ResponseID;
    }

    public String getTRAIChannelList() {
        return TRAIChannelList;
    }

    public void setTRAIChannelList(String TRAIChannelList) {
        this.TRAIChannelList = TRAIChannelList;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String ResponseCode) {
        this.ResponseCode = ResponseCode;
    }
    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                ComparedChannelDetailsResVM.class);
    }

}
