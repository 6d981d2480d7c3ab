/*
 * Request arguments keyed on package, hardware and state, extending BaseArgVM.
 */
package com.welriren.videocond2h.viewmodel;

public class StateRequestVM extends BaseArgVM {
    public String PackageId;
    public String HardwareId;
    public String StateID;
    public String RequestId;
    public String CustomerTypeId;
    public String OfferTypeId;
    public String ModelCategoryId;
    public String GLKValue;
    public String OfferConfigurationId;
    public String ModelCaterotyID;
    /**
     * Gson matches names exactly, so Pincode and PinCode, OfferTypeId and offerTypeId, and
     * ModelCategoryId and ModelCaterotyID are each separate JSON keys.
     */
    public String offerTypeId;
    public String Pincode;
    public String PinCode;
}
