/*
 * Customer-info request arguments: card number, pincode, box number, customer id, RTN and request
 * id; toString includes the inherited BaseArgVM fields.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class CustInfoArgVM extends BaseArgVM{
    public String cardNo;
    public String Pincode;
    public String boxNo;
    public String custID;
    public String custRTN ;
    public String RequestId;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                CustInfoArgVM.class);
    }
}
