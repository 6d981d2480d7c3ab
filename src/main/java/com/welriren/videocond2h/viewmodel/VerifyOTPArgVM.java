/*
 * Standalone request for OTP verification whose capitalized field names Gson uses unchanged as
 * JSON keys, for example RequestId and OTPNumber; toString returns that JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class VerifyOTPArgVM{

    public String RequestId;

    public String DeviceId;

    public String LogInId;

    public String Password;

    public String MethodName;

    public String UserType;

    public String OTPNumber;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, VerifyOTPArgVM.class);
    }

}
