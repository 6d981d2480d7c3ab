/*
 * Response with NewLTR, PastLTR, a dealer benefit, a customer ID, a code and a message, all as
 * strings, so any arithmetic needs parsing first.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GetPackageforLTRResponseVM {
    public String NewLTR;
    public String PastLTR;
    public String responseCode;
    public String DealerBenefit;
    public String CustomerID;
    public String responseMessage;

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, GetPackageforLTRResponseVM.class);
    }
}
