/*
 * Request body that adds a mobile number, a customer RTN, an email, a user type and a pin code to
 * BaseArgVM's fields.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class CheckArgVM extends BaseArgVM {

    public String mobileNumber;
    public String custRtn;
    public String emailID;
    public String TypeOfUser;
    /**
     * Differs from the inherited pincode only in case, so Gson writes both keys.
     */
    public String pinCode;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,CheckArgVM.class);
    }
}
