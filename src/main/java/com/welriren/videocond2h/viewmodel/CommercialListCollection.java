/*
 * One commercial product entry in list responses: ids, name, price and GST price, genre, channel
 * count, LCN number, broadcaster, category, lock-in period and flags such as IsHD, IsNFC and
 * IsOpted, every value held as a string.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class CommercialListCollection  implements Serializable  {

    public String Id;
    public String Name;
    public String IBSID;
    public String Price;
    public String GSTPrice;
    public String Genre;
    public String ChannelCount;
    public String LCNNumber;
    public String IsHD;
    public String IsNFC;
    public String IsOpted;
    public String BroadCasterName;
    public String CategoryName;
    public String CategoryId;
    public String LockInPeriod;


    /**
     * Gson leaves null fields out, so unset flags do not appear in the output.
     */
    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                CommercialListCollection.class);
    }

}
