/*
 * One subscribed pack with ids, box and model data, a recharge amount, and add-on and a-la-carte
 * lists; it is Serializable and printed as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

public class PackVM implements Serializable {
    public String packID;
    public String packName;
    /**
     * status, ModelCategory, STBNumber, SCNumber and modelName have no accessors, so code reads
     * them only as public fields or through JSON.
     */
    public String status;
    public String boxModel;
    public String monthlyRecharge;
    public String ModelCategory;
    public List<AddonVM> addOn;
    public List<AlacarteVM> alaCarte;
    public String STBNumber;
    public String SCNumber;
    public String modelName;

    public String getPackID() {
        return packID;
    }



    public void setPackID(String packID) {
        this.packID = packID;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getMonthlyRecharge() {
        return monthlyRecharge;
    }

    public void setMonthlyRecharge(String monthlyRecharge) {
        this.monthlyRecharge = monthlyRecharge;
    }

    public String getBoxModel() {
        return boxModel;
    }

    public void setBoxModel(String boxModel) {
        this.boxModel = boxModel;
    }

    /**
     * The accessor is named AddOnLst but returns the field addOn; Gson uses the field name addOn
     * as the JSON key, while bean-based tools would see a property named addOnLst.
     */
    public List<AddonVM> getAddOnLst() {
        return addOn;
    }

    public void setAddOnLst(List<AddonVM> addOn) {
        this.addOn = addOn;
    }

    /**
     * Same mismatch as the add-on accessor: the JSON key is alaCarte, not alaCarteLst.
     */
    public List<AlacarteVM> getAlaCarteLst() {
        return alaCarte;
    }

    public void setAlaCarteLst(List<AlacarteVM> alaCarte) {
        this.alaCarte = alaCarte;
    }
    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, PackVM.class);
    }
}
