/*
 * Response to a package change: ids, a code, a message and a nested PackageChangeDetails object.
 * toString serializes everything as JSON, the nested details included.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class packageChangeResponse implements Serializable {
    public String ResponseID;
    public String ResponseCode;
    public String Message;
    public String RequestID;
    /**
     * The field shares its type's name; within this class, a bare PackageChangeDetails in an
     * expression means the field.
     */
    public PackageChangeDetails PackageChangeDetails;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, packageChangeResponse.class);
    }
}
