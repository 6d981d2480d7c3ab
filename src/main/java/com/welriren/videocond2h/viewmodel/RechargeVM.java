/*
 * One recharge type: its name and int ID, which is 0 when the JSON omits it.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class RechargeVM {

    public String rechargeTypeName;
    public int rechargeTypeID;
    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, RechargeVM.class);
    }
}
