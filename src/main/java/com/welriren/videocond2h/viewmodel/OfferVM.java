/*
 * One offer configuration id and name, also carrying the fields of BaseResponseVM in its JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class OfferVM extends BaseResponseVM {
    public String offerConfigId;
    public String offerConfigName;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, OfferVM.class);
    }
}
