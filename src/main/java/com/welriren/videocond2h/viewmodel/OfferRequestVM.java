/*
 * Offer lookup arguments, all strings, sent on top of the fields of BaseArgVM.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class OfferRequestVM extends BaseArgVM {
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
     * Pincode and PinCode, like OfferTypeId and offerTypeId, are separate fields with separate
     * JSON keys, since Gson matches names by exact case; setting one does not fill the other.
     */
    public String Pincode;
    public String PinCode;
    public String offerTypeId;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, OfferRequestVM.class);
    }
}
