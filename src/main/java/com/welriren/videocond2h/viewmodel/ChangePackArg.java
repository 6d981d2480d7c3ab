/*
 * Standalone request holding a customer's RTN, customer id and smart card number; it does not
 * extend BaseArgVM, so none of the common request fields are sent.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class ChangePackArg {
    public String custRTN;
    public String CustomerId;
    public String SmartCardNumber;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,ChangePackArg.class);
    }
}
