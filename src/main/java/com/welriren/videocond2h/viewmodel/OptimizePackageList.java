/*
 * One package candidate with price, GST price, lock-in, channel count, opt-in and HD flags, all as
 * strings; it is Serializable and printed as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class OptimizePackageList implements Serializable{
    /**
     * Price and GSTPrice are text, so any total needs them parsed first.
     */
    public String Price;
    public String Genre;
    public String LockInPeriod;
    public String Id;
    public String CategoryId;
    public String Name;
    public String BroadCasterName;
    public String ChannelCount;
    public String IsOpted;
    public String CategoryName;
    public String IsHD;
    public String IBSID;
    public String LCNNumber;
    public String GSTPrice;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, OptimizePackageList.class);
    }
}
