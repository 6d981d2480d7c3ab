/*
 * Request body listing commercial product ids plus customer, card and dealer details, on top of
 * BaseArgVM's fields, for fetching available à la carte items.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class AvailableAlaCarteArgVM extends BaseArgVM {


    public ArrayList<String> CommercialProductIds;
    public String SCNumber;
    public String CustomerId;
    /**
     * Starting at "" rather than null makes Gson include these keys in the JSON even when callers
     * never set them.
     */
    public String date = "";
    public String dealerId = "";
    public String dealerName = "";
    public String dealerState= "";
    public String dealerCity = "";
    public String dealerPinCode = "";

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,AvailableAlaCarteArgVM.class);
    }
}
