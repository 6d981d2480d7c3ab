/*
 * Standalone request with a method name, a customer id and a login id, which toString prints as
 * JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class CheckFinalEligibilityVM {
    public String MethodName;
    public String CustomerID;
    public String LogInId;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,CheckFinalEligibilityVM.class);
    }
}
