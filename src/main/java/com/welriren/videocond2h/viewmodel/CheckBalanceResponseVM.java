package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of toCheckBalance. The response fields are declared here rather than inherited from
 * BaseResponseVM, which is not Serializable, so they survive the trip through an Intent.
 */
public class CheckBalanceResponseVM implements Serializable {

    public String responseCode;
    public String responseMessage;
    /**
     * Null when the key is missing.
     */
    public List<BalanceInfo> balanceInfo;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, CheckBalanceResponseVM.class);
    }
}
