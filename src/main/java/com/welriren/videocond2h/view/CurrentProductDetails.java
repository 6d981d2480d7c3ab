/*
 * Groups the current package detail, its add-on and a-la-carte entries and the group pack name,
 * and prints itself as Gson JSON keyed by the field names.
 */
package com.welriren.videocond2h.view;

import com.google.gson.GsonBuilder;
import com.welriren.videocond2h.viewmodel.AddonAlacarteList;
import com.welriren.videocond2h.viewmodel.PackageDetail;

import java.io.Serializable;

public class CurrentProductDetails implements Serializable {

    public PackageDetail PackageDetail;
    public AddonAlacarteList[] AddonAlacarteList;
    public String GroupPackName;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, CurrentProductDetails.class);
    }

}
