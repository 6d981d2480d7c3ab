/*
 * OTP request arguments: method name, login id, password, user type, device id and request id;
 * unlike most requests here, it does not extend BaseArgVM.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class OTPArgVM {

    public String MethodName;
    public String LogInId;
    public String Password;
    public String UserType;
    public String DeviceId;
    public String RequestId;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, OTPArgVM.class);
    }
}
