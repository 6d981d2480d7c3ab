/*
 * Response model that pairs request and response IDs, a code and a message with one nested
 * TRAICustomerWithPackDetailCollection, while the other TRAI fields stay plain strings. Each field
 * is public and also has a getter and setter pair that reads or writes it directly, with no checks
 * or conversion. Gson builds and reads the JSON from the fields themselves, not from the
 * accessors, so each key is the field name exactly as spelled. toString returns that JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class EquivalentPackResVM implements Serializable {
    /**
     * Declared as String, so when Gson parses a response this key must hold a JSON string or null;
     * a nested object here would make parsing fail.
     */
    public String TRAIComparedChannelDetials;
    public String RequestID;
    public String Message;
    /**
     * The only nested object in this response. Gson builds it from the matching key and leaves it
     * null when the key is absent.
     */
    public TRAICustomerWithPackDetailCollection TRAICustomerWithPackDetailCollection;
    public String ResponseID;
    public String TRAIChannelList;
    /**
     * A JSON number in this key is still read as its text form, so 0 becomes "0".
     */
    public String ResponseCode;

    public String getTRAIComparedChannelDetials ()
    {
        return TRAIComparedChannelDetials;
    }

    public void setTRAIComparedChannelDetials (String TRAIComparedChannelDetials)
    {
        this.TRAIComparedChannelDetials = TRAIComparedChannelDetials;
    }

    public String getRequestID ()
    {
        return RequestID;
    }

    public void setRequestID (String RequestID)
    {
        this.RequestID = RequestID;
    }

    public String getMessage ()
    {
        return Message;
    }

    public void setMessage (String Message)
    {
        this.Message = Message;
    }

    public TRAICustomerWithPackDetailCollection getTRAICustomerWithPackDetailCollection ()
    {
        return TRAICustomerWithPackDetailCollection;
    }

    public void setTRAICustomerWithPackDetailCollection (TRAICustomerWithPackDetailCollection TRAICustomerWithPackDetailCollection)
    {
        this.TRAICustomerWithPackDetailCollection = TRAICustomerWithPackDetailCollection;
    }

    public String getResponseID ()
    {
        return ResponseID;
    }

    public void setResponseID (String ResponseID)
    {
        this.ResponseID = ResponseID;
    }

    public String getTRAIChannelList ()
    {
        return TRAIChannelList;
    }

    public void setTRAIChannelList (String TRAIChannelList)
    {
        this.TRAIChannelList = TRAIChannelList;
    }

    public String getResponseCode ()
    {
        return ResponseCode;
    }

    public void setResponseCode (String ResponseCode)
    {
        this.ResponseCode = ResponseCode;
    }

    /**
     * Creates a fresh Gson on each call and serializes against this exact class. Gson's default
     * settings skip null fields, so only the fields that were set appear.
     */
    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, EquivalentPackResVM.class);
    }
}
