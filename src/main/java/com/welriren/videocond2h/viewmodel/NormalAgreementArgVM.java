/*
 * Arguments for an agreement: customer, hardware, box and card ids, a package id, and arrays of
 * add-on and offer ids.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class NormalAgreementArgVM extends BaseArgVM {
    public String customerId;
    public String HardwareId;
    public String STBNumber;
    public String SCNumber;
    /**
     * As an int this is always printed, as 0 when unset, while null arrays are left out of the
     * JSON.
     */
    public int PackageId;
    public int[] addonIds;
    public int[] offerIds ;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, NormalAgreementArgVM.class);
    }
}
