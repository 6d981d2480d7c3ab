/*
 * Common response code and message that response classes such as BalanceResponseVM extend;
 * toString prints both as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class BaseResponseVM {
    public String responseCode;
    public String responseMessage;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,BaseResponseVM.class);
    }
}
