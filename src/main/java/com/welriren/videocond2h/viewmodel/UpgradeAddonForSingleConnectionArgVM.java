/*
 * Request arguments for upgrading addons on one connection, extending BaseArgVM with package,
 * customer, location and connection details.
 */
package com.welriren.videocond2h.viewmodel;

public class UpgradeAddonForSingleConnectionArgVM extends BaseArgVM {
    public String selectedPackageId;
    public String CustomerTypeId;
    public String OfferTypeId;
    public String PinCode;
    public String HardwareId;
    public String ProvienceNumber;
    /**
     * The field is named after its type, and Gson uses the name SingleConnectionDetails as the
     * JSON key.
     */
    public SingleConnectionDetails SingleConnectionDetails;
}
