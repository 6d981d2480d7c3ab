/*
 * Request body for an agreement call that adds customer, package, hardware, voucher and selected
 * add-on and offer ids to BaseArgVM's common request fields.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class AgreementArgVM extends BaseArgVM {

    /**
     * CustomerId and customerId differ only in case, so Gson writes them as two separate JSON
     * keys, one int and one string.
     */
    public int CustomerId;
    public String customerId;
    public String ModelCategoryName;
    public String SCNumber;
    public int ModelCategoryId;
    public String PackageName;
    public int PackageId;
    public String VoucherNumber;
    public String Pincode;
    public String HardwareId;
    public String STBNumber;
    public String AddRemoveNCF;
    public int configId;
    public int[] addonIds;
    public int[] offers;
    public int[] offerIds;


    @Override
    public String toString() {
        // Passing this class to Gson includes both the fields here and the inherited BaseArgVM
        // ones.
        return new GsonBuilder().create().toJson(this,AgreementArgVM.class);
    }
}
