/*
 * The same fields as OfferRequestVM plus NonODUOpted; it is a separate class, not a subclass, so
 * neither type can stand in for the other.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class OfferRequestVMNew extends BaseArgVM {
    public String RequestId;
    public String StateID;
    public String ModelCategoryId;
    public String OfferTypeId;
    public String CustomerTypeId;
    public String ModelCaterotyID;
    public String PackageId;
    public String HardwareId;
    public String OfferConfigurationId;
    public String GLKValue;
    /**
     * Case-variant pairs such as Pincode and PinCode are distinct keys, and only the ones that are
     * set get printed.
     */
    public String Pincode;
    public String PinCode;
    public String offerTypeId;
    public String NonODUOpted;


    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, OfferRequestVMNew.class);
    }
}
