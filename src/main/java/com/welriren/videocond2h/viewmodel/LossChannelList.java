/*
 * One channel entry with ten string fields, Serializable for Java serialization and printable as
 * JSON. Gson reads and writes the public fields directly, so the JSON keys are the capitalised
 * field names, such as ChannelId, and the getters and setters are never involved.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class LossChannelList implements Serializable {
    public String ChannelId;
    /**
     * IsRemovable and IsHD are strings, not booleans, so any check on them compares text.
     */
    public String IsRemovable;
    public String ChannelServiceName;
    public String Broadcaster;
    public String Genre;
    public String LCNNumber;
    public String AlacarteId;
    public String ChannelName;
    public String Zoner;
    public String IsHD;

    public String getChannelId() {
        return ChannelId;
    }

    public void setChannelId(String channelId) {
        ChannelId = channelId;
    }

    public String getIsRemovable() {
        return IsRemovable;
    }

    public void setIsRemovable(String isRemovable) {
        IsRemovable = isRemovable;
    }

    public String getChannelServiceName() {
        return ChannelServiceName;
    }

    public void setChannelServiceName(String channelServiceName) {
        ChannelServiceName = channelServiceName;
    }

    public String getBroadcaster() {
        return Broadcaster;
    }

    public void setBroadcaster(String broadcaster) {
        Broadcaster = broadcaster;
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
     * The parameter has the same name as the field, so this. is required; without it the
     * assignment would only overwrite the parameter and the field would stay null.
     */
    public void setLCNNumber(String LCNNumber) {
        this.LCNNumber = LCNNumber;
    }

    public String getAlacarteId() {
        return AlacarteId;
    }

    public void setAlacarteId(String alacarteId) {
        AlacarteId = alacarteId;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getZoner() {
        return Zoner;
    }

    public void setZoner(String zoner) {
        Zoner = zoner;
    }

    public String getIsHD() {
        return IsHD;
    }

    /**
     * This has the same shadowing as setLCNNumber, because the parameter IsHD hides the field.
     */
    public void setIsHD(String IsHD) {
        this.IsHD = IsHD;
    }

    @Override
    public String toString() {
        // A new Gson is built on every call, and fields that are null are left out of the output.
        return new GsonBuilder().create().toJson(this, LossChannelList.class);
    }
}
