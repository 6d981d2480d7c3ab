/*
 * Request body for available à la carte items, like AvailableAlaCarteArgVM but with extra dealer
 * id and terminal fields.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class AvailableAlaCarteArgForVASVM extends BaseArgVM {

    public ArrayList<String> CommercialProductIds;
    public String CustomerId;
    public String SCNumber;
    /**
     * The empty-string defaults make Gson send these keys as "" when unset, whereas null fields
     * such as DealerId are left out.
     */
    public String date = "";
    public String dealerId = "";
    public String dealerName = "";
    public String dealerState= "";
    public String dealerCity = "";
    public String dealerPinCode = "";
    /**
     * Differs from dealerId only in case, so Gson writes both as separate keys.
     */
    public String DealerId;
    public String DealerTerminalId;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,AvailableAlaCarteArgForVASVM.class);
    }
}
