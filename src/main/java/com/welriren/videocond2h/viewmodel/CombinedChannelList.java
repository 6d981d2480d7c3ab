/*
 * Serializable record of one channel, with its id, names, broadcaster, LCN number, HD flag, genre
 * and Zoner value all kept as strings; toString writes it as Gson JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class CombinedChannelList implements Serializable {
    public String ChannelId;
    public String ChannelName;
    public String ChannelServiceName;
    public String Broadcaster;
    public String LCNNumber;
    public String IsHD;
    public String Genre;
    public String Zoner;


    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                CombinedChannelList.class);
    }
}
