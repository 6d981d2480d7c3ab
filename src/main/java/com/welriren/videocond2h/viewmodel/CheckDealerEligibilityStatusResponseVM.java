/*
 * Response with a code, a message and a status string; it repeats BaseResponseVM's two fields
 * instead of extending it.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class CheckDealerEligibilityStatusResponseVM {

    public String responseCode;
    public String responseMessage;
    public String status;


    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,CheckDealerEligibilityStatusResponseVM.class);
    }

}
