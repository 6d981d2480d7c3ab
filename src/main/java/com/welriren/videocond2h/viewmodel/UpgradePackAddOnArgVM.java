/*
 * Request arguments for upgrading a pack's addons, extending BaseArgVM with the selected package,
 * customer, location and existing connection details.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class UpgradePackAddOnArgVM extends BaseArgVM {
    public String selectedPackageId;
    public String selectedPackageName;
    public String CustomerTypeId;
    public String OfferTypeId;
    public String PinCode;
    public String HardwareId;
    public String ProvienceNumber;
    public ExistingConnectionDetails existingConnectionDetails;

    @Override
    public String toString() {
        // Gson includes the inherited BaseArgVM fields and writes existingConnectionDetails as a
        // nested object.
        return new GsonBuilder().create().toJson(this, UpgradePackAddOnArgVM.class);
    }
}
