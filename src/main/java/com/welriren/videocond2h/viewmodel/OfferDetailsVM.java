/*
 * One offer with an id, a name and a minimum recharge, the last kept as a string, printable as
 * JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class OfferDetailsVM {
    public String offerId;
    public String offerName;
    public String minimumRecharge;


    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, OfferDetailsVM.class);
    }
}
