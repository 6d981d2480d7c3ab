/*
 * Request body naming one package id and the addon and alacarte ids as strings; toString gives its
 * Gson JSON form.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class CombinedChannelListRqVM implements Serializable {
    public String PackageId;
    public String AddonIds;
    public String AlacarteIds;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                CombinedChannelListRqVM.class);
    }
}
