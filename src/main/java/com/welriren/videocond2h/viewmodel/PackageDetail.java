/*
 * One package's attributes, all held as strings, with plain getters and setters and a JSON
 * toString.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class PackageDetail implements Serializable {
    public String Name;
    public String CategoryId;
    public String LockInPeriod;
    /**
     * Held as text, so any total computed from Price or GSTPrice needs parsing first; it is null
     * when the JSON lacks the key.
     */
    public String Price;
    public String Id;
    public String GSTPrice;
    public String ChannelCount;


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

    /**
     * The parameter shadows the field here, so this. is required; the other setters assign
     * directly because their parameter names differ in case.
     */
    public void setGSTPrice(String GSTPrice) {
        this.GSTPrice = GSTPrice;
    }

    public String getChannelCount() {
        return ChannelCount;
    }

    public void setChannelCount(String channelCount) {
        ChannelCount = channelCount;
    }

    @Override
    public String toString() {
        // Keys are the capitalized field names and nulls are skipped; for example, a detail with
        // only Name and Price set prints just those two keys.
        return new GsonBuilder().create().toJson(this, PackageDetail.class);
    }
}
