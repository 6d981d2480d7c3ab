/*
 * Response envelope for a package change: code, message, request and response IDs, and the nested
 * details object, which toString serializes along with it.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class PackageChangeResult implements Serializable {
    public String ResponseCode;
    public String Message;
    public String ResponseID;
    public String RequestID;
    public PackageChangeDetails PackageChangeDetails;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, PackageChangeResult.class);
    }
}
