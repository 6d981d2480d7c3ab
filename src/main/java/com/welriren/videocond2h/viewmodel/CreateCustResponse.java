/*
 * Reply to customer creation extending BaseResponseVM with the new customer's id, state, name,
 * type, postal code and GlkPinNo; toString also emits the inherited fields.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class CreateCustResponse extends BaseResponseVM{
    public String customerId;
    public String stateId;
    public String customerName;
    public String CustomerTypeId;
    public String postalCode;
    public String GlkPinNo;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                CreateCustResponse.class);
    }
}
