/*
 * Carries the request for an optimizer run as six string fields, serialized to JSON by toString.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class RunOptimizerRqVM implements Serializable {

    public String CustomerId;
    public String SCNumber;
    public String FlowType;
    public String FTAList;
    public String PackageIds;
    /**
     * Kept as a String, so the mirror flag travels as text such as "true", not as a JSON boolean.
     */
    public String isMirror;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, RunOptimizerRqVM.class);
    }

}
