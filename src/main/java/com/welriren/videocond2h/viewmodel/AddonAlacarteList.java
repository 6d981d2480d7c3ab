/*
 * Describes one add-on or a-la-carte item: name, category, lock-in period, price, GST price,
 * channel count and ids, all strings with getters and setters, Java-serializable and rendered as
 * Gson JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AddonAlacarteList implements Serializable {

    public String Name;

    public String CategoryId;

    public String LockInPeriod;

    /**
     * Prices are text, so any arithmetic has to parse them and handle null or malformed values.
     */
    public String Price;

    public String Id;
    
    public String GSTPrice;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getLockInPeriod() {
        return LockInPeriod;
    }

    public void setLockInPeriod(String lockInPeriod) {
        LockInPeriod = lockInPeriod;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getGSTPrice() {
        return GSTPrice;
    }

    public void setGSTPrice(String GSTPrice) {
        this.GSTPrice = GSTPrice;
    }

    public String getChannelCount() {
        return ChannelCount;
    }

    public void setChannelCount(String channelCount) {
        ChannelCount = channelCount;
    }

    public String ChannelCount;
    /**
     * IBSID has no accessor here; it is read and written only as the public field, and Gson still
     * includes it.
     */
    public String IBSID;


    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, AddonAlacarteList.class);
    }

}
