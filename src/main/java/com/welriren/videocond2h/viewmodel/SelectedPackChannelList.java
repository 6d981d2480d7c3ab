/*
 * Holds one channel of a selected pack, with its id, service name, genre, LCN number and name, all
 * as strings. The capitalized field names are the JSON keys Gson uses. For example, with only
 * ChannelId set to "12", toString prints {"ChannelId":"12"}, because null fields are omitted.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class SelectedPackChannelList implements Serializable {
    public String ChannelId;
    public String ChannelServiceName;
    public String Genre;
    public String LCNNumber;
    public String ChannelName;

    /**
     * Accessors read and write the public fields directly, with no check or conversion, so callers
     * may also use the fields themselves.
     */
    public String getChannelId() {
        return ChannelId;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment still targets the
     * field.
     */
    public void setChannelId(String channelId) {
        ChannelId = channelId;
    }

    public String getChannelServiceName() {
        return ChannelServiceName;
    }

    public void setChannelServiceName(String channelServiceName) {
        ChannelServiceName = channelServiceName;
    }

    public String getGenre() {
        return Genre;
    }

    public void setGenre(String genre) {
        Genre = genre;
    }

    public String getLCNNumber() {
        return LCNNumber;
    }

    /**
     * Here the parameter has the same name as the field, so this. is required; without it the
     * parameter would just be assigned to itself.
     */
    public void setLCNNumber(String LCNNumber) {
        this.LCNNumber = LCNNumber;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }



    @Override
    public String toString() {
        // Uses a new Gson each call and serializes only the fields declared in this class.
        return new GsonBuilder().create().toJson(this, SelectedPackChannelList.class);
    }
}
