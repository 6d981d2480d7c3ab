/*
 * Request arguments naming a box, a card and a customer; toString renders the object as JSON
 * through Gson.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class UpgradePackArg extends BaseArgVM {

    public String boxNo;
    public String cardNo;
    public String custID;
    public String custRTN;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, UpgradePackArg.class);
    }
}
