/*
 * Response carrying SCNumber and customerId along with the complaint and work order ids; toString
 * renders it as JSON through Gson.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class WorkOrderResonseVM extends BaseResponseVM {

    public String SCNumber;

    public String ComplaintId;

    public String WorkOrderId;

    public String customerId;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, WorkOrderResonseVM.class);
    }
}
