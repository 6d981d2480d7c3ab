/*
 * Reply with two lists of OfferDetailsVM under the keys offerDetails and ZenOfferDetail; whichever
 * key is absent leaves its list null.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.util.List;

public class OfferDetailsResponse extends BaseResponseVM {

    public List<OfferDetailsVM> offerDetails;
    public List<OfferDetailsVM> ZenOfferDetail;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, OfferDetailsResponse.class);
    }
}
