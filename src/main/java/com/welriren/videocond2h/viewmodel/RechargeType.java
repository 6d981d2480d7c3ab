/*
 * Response listing recharge types as RechargeVM entries, with a status code and message.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.util.List;

public class RechargeType {

    public String responseMessage;
    public String responseCode;
    public List<RechargeVM> rechargeType;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, RechargeType.class);
    }
}
