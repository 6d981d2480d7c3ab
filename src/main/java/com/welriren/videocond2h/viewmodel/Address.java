/*
 * Plain state, city, district and pincode holder whose toString gives Gson JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class Address {

    public String state;
    public String city;
    public String district;
    public String pincode;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, Address.class);
    }
}
