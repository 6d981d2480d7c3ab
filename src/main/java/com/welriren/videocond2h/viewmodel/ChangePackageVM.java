/*
 * Response for a pack change, holding request and response ids, a code, a message, a
 * compared-channel detail string and a TRAICustomerWithPackDetailCollection. The fields are public
 * and are also wrapped by bean getters and setters that read and write them directly. The field
 * names are capitalized to match the JSON keys Gson maps, e.g. a ResponseCode key in the JSON
 * fills the ResponseCode field.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class ChangePackageVM implements Serializable {


    /**
     * This exact spelling is also the JSON key, so renaming the field changes which key Gson reads
     * and writes.
     */
    public String TRAIComparedChannelDetials;

    public String RequestID;

    public String Message;

    /**
     * The field shares its type's name, and the name is also the JSON key for the nested
     * collection object.
     */
    public TRAICustomerWithPackDetailCollection TRAICustomerWithPackDetailCollection;

    public String ResponseID;

    public String ResponseCode;

    public String getTRAIComparedChannelDetials() {
        return TRAIComparedChannelDetials;
    }

    public void setTRAIComparedChannelDetials(String TRAIComparedChannelDetials) {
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

    public TRAICustomerWithPackDetailCollection getTRAICustomerWithPackDetailCollection() {
        return TRAICustomerWithPackDetailCollection;
    }

    public void setTRAICustomerWithPackDetailCollection(TRAICustomerWithPackDetailCollection TRAICustomerWithPackDetailCollection) {
        this.TRAICustomerWithPackDetailCollection = TRAICustomerWithPackDetailCollection;
    }

    public String getResponseID() {
        return ResponseID;
    }

    public void setResponseID(String ResponseID) {
        this.ResponseID = ResponseID;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String ResponseCode) {
        this.ResponseCode = ResponseCode;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,ChangePackageVM.class);
    }
}
