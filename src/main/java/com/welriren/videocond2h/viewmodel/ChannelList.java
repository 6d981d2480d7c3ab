/*
 * One channel's details (LCN number, broadcaster, genre, ids, names, zone, and HD and removability
 * flags), Java-serializable and printable as JSON. IsHD and IsRemovable are strings, so callers
 * compare them as text.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class ChannelList  implements Serializable {

    public String LCNNumber;

    public String IsRemovable;

    public String Broadcaster;

    public String IsHD;

    public String Genre;

    public String ChannelId;

    public String ChannelName;

    public String Zoner;

    public String AlacarteId;

    public String ChannelServiceName;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,ChannelList.class);
    }
}
