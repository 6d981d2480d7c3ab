/*
 * One room's NCF change: old and new NCF IDs, names and prices, the smart card number, a change
 * flag and a new category ID. Each private field is bound to its capitalized JSON key by
 * SerializedName, and getters and setters expose it. toString uses a plain GsonBuilder, which
 * ignores Expose, so every non-null field is written under its SerializedName key.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoomsNCFCollectionDetail_ {

    @SerializedName("Ischange")
    @Expose
    private Boolean ischange;
    @SerializedName("NewCategoryId")
    @Expose
    private Integer newCategoryId;
    @SerializedName("NewNCFName")
    @Expose
    private String newNCFName;
    /**
     * The new price is an Integer while oldNCFPrice is a String, so comparing old and new prices
     * needs a conversion first.
     */
    @SerializedName("NewNCFPrice")
    @Expose
    private Integer newNCFPrice;
    @SerializedName("SmartCardNo")
    @Expose
    private String smartCardNo;
    /**
     * The field name's case has no effect on the JSON, because SerializedName fixes the key as
     * OldNCFId.
     */
    @SerializedName("OldNCFId")
    @Expose
    private Integer OldNCFId;
    @SerializedName("NewNCFId")
    @Expose
    private Integer NewNCFId;
    @SerializedName("OldNCFName")
    @Expose
    private String oldNCFName;
    @SerializedName("OldNCFPrice")
    @Expose
    private String oldNCFPrice;

    public Boolean getIschange() {
        return ischange;
    }

    public void setIschange(Boolean ischange) {
        this.ischange = ischange;
    }

    public Integer getNewCategoryId() {
        return newCategoryId;
    }

    public void setNewCategoryId(Integer newCategoryId) {
        this.newCategoryId = newCategoryId;
    }

    public String getNewNCFName() {
        return newNCFName;
    }

    public void setNewNCFName(String newNCFName) {
        this.newNCFName = newNCFName;
    }

    public Integer getNewNCFPrice() {
        return newNCFPrice;
    }

    public void setNewNCFPrice(Integer newNCFPrice) {
        this.newNCFPrice = newNCFPrice;
    }

    public String getSmartCardNo() {
        return smartCardNo;
    }

    public void setSmartCardNo(String smartCardNo) {
        this.smartCardNo = smartCardNo;
    }

    public Integer getOldNCFId() {
        return OldNCFId;
    }

    public void setOldNCFId(Integer oldNCFId) {
        OldNCFId = oldNCFId;
    }

    public Integer getNewNCFId() {
        return NewNCFId;
    }

    public void setNewNCFId(Integer newNCFId) {
        NewNCFId = newNCFId;
    }

    public String getOldNCFName() {
        return oldNCFName;
    }

    public void setOldNCFName(String oldNCFName) {
        this.oldNCFName = oldNCFName;
    }

    public String getOldNCFPrice() {
        return oldNCFPrice;
    }

    public void setOldNCFPrice(String oldNCFPrice) {
        this.oldNCFPrice = oldNCFPrice;
    }

    @Override
    public String toString() {
        // For example, with only smartCardNo and NewNCFId set, the output holds just the
        // SmartCardNo and NewNCFId keys.
        return new GsonBuilder().create().toJson(this, RoomsNCFCollectionDetail_.class);
    }

}
