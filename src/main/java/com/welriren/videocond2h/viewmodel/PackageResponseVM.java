/*
 * Package-listing response that adds two package lists plus offer and location fields to the
 * inherited response fields.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

public class PackageResponseVM extends BaseResponseVM implements Serializable  {

    public ArrayList<PackageVM> Packages;
    public ArrayList<PackageVM> packageList;
    public int OfferTypeId;
    /**
     * This is a boxed Boolean, so it stays null when the JSON omits the key, whereas the int
     * OfferTypeId falls back to 0.
     */
    public Boolean isCompleted;
    public String offerType;
    public String pincode;
    public String stateId;
    public String HardwareId;
    public String glkValue;


    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, PackageResponseVM.class);
    }
}
