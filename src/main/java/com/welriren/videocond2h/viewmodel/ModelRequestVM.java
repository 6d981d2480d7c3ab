/*
 * Request arguments for a model lookup, all strings: request id, customer id, pincode, and voucher
 * pin and serial numbers, printable as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class ModelRequestVM extends BaseArgVM {
    public String RequestId;
    public String custID;
    public String Pincode;
    public String glkVoucherPinNo;
    public String glkVoucherSerialNo;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, ModelRequestVM.class);
    }
}
