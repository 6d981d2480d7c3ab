/*
 * Holds the code, message and OTP of the generateOTP reply. Gson fills the public fields by name,
 * the two setters let callers replace the message or OTP, and toString prints the object as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * The "Vd2hGenerateOTPResult" object of the generateOTP reply.
 */
public class Vd2hGenerateOTPResult implements Serializable {
    public String responseCode;
    public String responseMessage;
    public String OTP;

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, Vd2hGenerateOTPResult.class);
    }
}
