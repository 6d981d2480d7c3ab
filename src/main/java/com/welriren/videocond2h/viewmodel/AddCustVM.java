/*
 * Argument model built on BaseArgVM that wraps an AddCustomer record with sale, voucher, dealer,
 * request and pincode details; toString gives its Gson JSON with the field names as keys.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class AddCustVM extends BaseArgVM {

    public String saleType;
    public String voucherPin;
    public AddCustomer addCustomer;
    public String glkNoSbNO;
    public String RequestId;
    public String Pincode;
    public String dealerId;
    public String dealerName;
    public String dealerNumber;
    public String NonODUOpted;
    public String aadharCardNo;
    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, AddCustVM.class);
    }

}
