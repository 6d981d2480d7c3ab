/*
 * Holds four public string fields. toString serialises them to a JSON object with a default Gson,
 * which leaves out any field that is null.
 */
package com.welriren.videocond2h.adapter;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class GetAddonRqVm implements Serializable  {
    public  String SchemeId;
    public  String CustomerId;
    public  String ZoneId;
    public String IsHD;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, GetAddonRqVm.class);
    }
}
