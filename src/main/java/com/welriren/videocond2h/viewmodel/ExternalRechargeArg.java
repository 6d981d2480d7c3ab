/*
 * Request arguments built on BaseArgVM, with every value, the minimum amount included, held as a
 * String. toString serializes through Gson, which also writes any fields inherited from BaseArgVM.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ExternalRechargeArg extends BaseArgVM {
    public String GLKVoucherNumber;
    public String CustomerId ;
    public String RequestId ;
    public String Pincode ;
    public String MinimumRechargeAmt ;
    public String SCNumber;

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, ExternalRechargeArg.class);
    }
}
