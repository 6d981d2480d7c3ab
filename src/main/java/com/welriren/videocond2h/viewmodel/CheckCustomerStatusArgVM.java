/*
 * Standalone request naming a method, a customer id and a recharge amount, all strings, which
 * toString prints as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class CheckCustomerStatusArgVM {

    public String MethodName;
    public String CustomerID;
    public String RechargeAmount;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,CheckCustomerStatusArgVM.class);
    }
}
