/*
 * Request carrying USSD client credentials, a method name and customer identifiers. toString
 * writes all of them into its JSON, the credentials included.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GetPackageforLTRArgVM {
    public String USSDClientUsername;
    public String USSDClientPassword;
    public String MethodName ;
    public String CustomerID;
    public String CustomerRTN ;

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, GetPackageforLTRArgVM.class);
    }
}
