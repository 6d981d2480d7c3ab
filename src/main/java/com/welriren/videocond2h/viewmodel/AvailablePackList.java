/*
 * One package entry, a name and a numeric id, that can be Java-serialized and printed as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class AvailablePackList implements Serializable{

    public String packageName;
    public int packageId;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,AvailablePackList.class);
    }
}
