/*
 * Request to change a smart card's package, holding the new package, add-on and a-la-carte
 * selections plus flags and dealer data, all as strings; toString gives the Gson JSON form keyed
 * by field names.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class packageChangeRqVM implements Serializable
{

    public String SmartCardNo;

    public String CustomerId;

    public String AddRemoveNCF;

    public String NewPackageId;

    public String NewAddOnList;

    public String NewAlacarteList;

    /**
     * isMirror, CopyToAll and AddRemoveNCF are strings, not booleans, so Gson writes them as JSON
     * strings.
     */
    public String isMirror;

    public String CopyToAll;

    public String DealerId;

    public String RequestFrom;
    @Override
    public String toString()
    {
        return new GsonBuilder().create().toJson(this,packageChangeRqVM.class);
    }
}
