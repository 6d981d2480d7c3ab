/*
 * Package detail with agreement, id, status, category, name, message and exception text, all
 * strings, Serializable and printed as JSON with null fields left out.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class NewPackageDetail implements Serializable {
    public String AgreementDetailId;
    public String IsException;
    public String Id;
    public String StatusId;
    public String CategoryId;
    public String Name;
    public String Message;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, NewPackageDetail.class);
    }


}
