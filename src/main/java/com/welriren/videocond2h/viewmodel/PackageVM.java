/*
 * Minimal package entry holding a name and an ID; toString prints both as JSON and omits either
 * one that is null.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class PackageVM implements Serializable  {
    public String packageName, packageId;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, PackageVM.class);
    }
}
