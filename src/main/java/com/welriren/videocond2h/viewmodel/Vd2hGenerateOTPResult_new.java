/*
 * Result of an OTP generation call: a response code, a message and the OTP string. Gson writes
 * each field under its exact Java name, so the key is OTP.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class Vd2hGenerateOTPResult_new {
    public String responseCode;
    public String responseMessage;
    public String OTP;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, Vd2hGenerateOTPResult_new.class);
    }

}
