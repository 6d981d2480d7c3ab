/*
 * Response with scheme, connection and dealer eligibility details, plus a status, a code and a
 * message, all held as strings. Callers must parse values such as CustomerDisconnectedDay and
 * CustomerCashbackCount themselves before treating them as numbers.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class CheckFinalElegibilityStatusResponseVM {

    public String SchemeStatus;
    public String CustomerDisconnectedDay;
    public String IsDealerEligible;
    public String IsDealerRegistered;
    public String CustomerConnectionStatus;
    public String EligibilityMessage;
    public String CustomerCashbackCount;
    public String status;
    public String responseMessage;
    public String responseCode;


    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,CheckFinalElegibilityStatusResponseVM.class);
    }
}
