/*
 * Request for product mapping identified by customer id, SCNumber and NCFID, with screen id,
 * package ids and an isMirror value, every one a string.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class D2HProductMappingRqVM implements Serializable {
    public String CustomerId;
    public String SCNumber;
    public String NCFID;
    public String ScreenId;
    public String PackageIds;
    public String isMirror;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                D2HProductMappingRqVM.class);
    }
}
