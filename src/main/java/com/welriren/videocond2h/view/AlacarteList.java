/*
 * Holds one a-la-carte item's name, id, price and GST price as strings, with getters and setters
 * over the public fields, and renders itself as JSON through Gson.
 */
package com.welriren.videocond2h.view;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AlacarteList implements Serializable {

    public String Price;
    public String AlacarteName;

    public String getAlacarteName() {
        return AlacarteName;
    }

    public void setAlacarteName(String alacarteName) {
        AlacarteName = alacarteName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getAlacarteId() {
        return AlacarteId;
    }

    public void setAlacarteId(String alacarteId) {
        AlacarteId = alacarteId;
    }

    public String getGSTPrice() {
        return GSTPrice;
    }

    public void setGSTPrice(String GSTPrice) {
        this.GSTPrice = GSTPrice;
    }

    public String AlacarteId;
    public String GSTPrice;

    @Override
    public String toString() {
        // Gson uses the field names as JSON keys, so renaming a field changes the output, and
        // fields that are null are left out by default.
        return new GsonBuilder().create().toJson(this, AlacarteList.class);
    }

}
