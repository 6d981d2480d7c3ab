/*
 * Offer configuration reply; offerConfigList and OfferConfigList are separate keys, and a reply
 * fills only the field whose name matches exactly.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.util.List;

public class OfferResponseVM extends BaseResponseVM {
    public List<OfferVM> offerConfigList;
    public List<OfferVM> OfferConfigList;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, OfferResponseVM.class);
    }
}
