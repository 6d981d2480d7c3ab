/*
 * Carries one add-on entry (id, name, price and GST price) as strings, with bean getters and
 * setters over public fields, and can be written by Java serialization.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;

public class AdonList implements Serializable {
    public String AddonId;

    public String Price;

    public String AddonName;

    public String GSTPrice;

    public String getAddonId() {
        return AddonId;
    }

    public void setAddonId(String AddonId) {
        this.AddonId = AddonId;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getAddonName() {
        return AddonName;
    }

    public void setAddonName(String AddonName) {
        this.AddonName = AddonName;
    }

    public String getGSTPrice() {
        return GSTPrice;
    }

    public void setGSTPrice(String GSTPrice) {
        this.GSTPrice = GSTPrice;
    }

    /**
     * Builds plain text rather than JSON, and a null field prints as the word null, e.g.
     * "ClassPojo [AddonId = 7, Price = null, ...]".
     */
    @Override
    public String toString() {
        return "ClassPojo [AddonId = " + AddonId + ", Price = " + Price + ", AddonName = " + AddonName + ", GSTPrice = " + GSTPrice + "]";
    }
}
