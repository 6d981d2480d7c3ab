/*
 * Request body naming a customer, their RTN, card number and box number, added to BaseArgVM's
 * fields.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class AlacarteArg extends BaseArgVM {
    public String custID;
    public String custRTN;
    public String cardNo;
    public String boxNo;


    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,AlacarteArg.class);
    }
}
