/*
 * Standalone request with a method name, a login id and a user type; it does not extend BaseArgVM,
 * so only these three keys are sent.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class CheckDealerEligibilityStatusArgVM {
    public String MethodName;
    public String LogInId;
    public String UserType;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,CheckDealerEligibilityStatusArgVM.class);
    }

}
