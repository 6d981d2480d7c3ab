/*
 * A channel entry like LossChannelList but without IsRemovable and AlacarteId; it is Serializable
 * and toString prints it as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class LostChannelList implements Serializable {
    public String ChannelId;
    public String ChannelServiceName;
    /**
     * Broadcaster, Zoner and IsHD have no accessors, so code reaches them only as public fields or
     * through the JSON that Gson reads and writes.
     */
    public String Broadcaster;
    public String Genre;
    public String LCNNumber;
    public String ChannelName;
    public String Zoner;
    public String IsHD;

    public String getChannelId() {
        return ChannelId;
    }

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
     * The this. is needed because the parameter shadows the field.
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
        return new GsonBuilder().create().toJson(this, LostChannelList.class);
    }
}
