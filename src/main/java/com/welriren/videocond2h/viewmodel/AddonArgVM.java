/*
 * Add-on argument model on BaseArgVM: model category id and name, STB commercial id, config id, HD
 * hardware flag, package id, pincode, PIN, customer type and request id, all strings, printed as
 * Gson JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class AddonArgVM extends BaseArgVM {

    public String modelCategoryId;
    public String modelCategoryName;
    public String STBCommercialId;
    public String configID;
    public String IsHdHardware;
    public String PackageID;
    public String Pincode;
    public String PIN;
    public String CustomerTypeId;
    public String RequestId;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, AddonArgVM.class);
    }

}
