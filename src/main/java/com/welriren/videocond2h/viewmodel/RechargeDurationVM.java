/*
 * Response listing the available recharge durations with a status code and message, serialized as
 * JSON by toString.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.util.List;

public class RechargeDurationVM  {

    public String responseMessage;
    public String responseCode;
    public List<DurationVM> rechargeDuration;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, RechargeDurationVM.class);
    }
}
