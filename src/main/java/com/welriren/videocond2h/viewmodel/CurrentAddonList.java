/*
 * One current add-on with id, name, status id, message, exception flag, agreement detail id and
 * category id, the same seven fields as CurrentPackageDetail.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class CurrentAddonList implements Serializable {

    public String Id;
    public String Name;
    public String StatusId;
    public String Message;
    public String IsException;
    public String AgreementDetailId;
    public String CategoryId;
    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                CurrentAddonList.class);
    }
}
