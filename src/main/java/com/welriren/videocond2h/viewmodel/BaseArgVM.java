/*
 * Common request fields (request id, user type, device and login identity, password, pincode,
 * state) that many request classes in this package extend.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class BaseArgVM {

    public String requestId;
    public String userType;

    public String deviceId;
    public String loginId;
    public String password;
    public String pincode;
    public String stateId;
    public String customeridentification;

    @Override
    public String toString() {
        // Because the type passed to Gson is BaseArgVM, a subclass that does not override toString
        // prints only these fields.
        return new GsonBuilder().create().toJson(this,BaseArgVM.class);
    }
}
