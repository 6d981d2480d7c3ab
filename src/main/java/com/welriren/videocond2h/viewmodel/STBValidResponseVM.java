/*
 * Reply to a set-top box check, adding a commercial id and name to the fields inherited from
 * BaseResponseVM.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class STBValidResponseVM extends BaseResponseVM {
    public String STBCommercialId;
    public String STBCommercialName;

    @Override
    public String toString() {
        // Gson also walks superclass fields, so the JSON includes the non-null BaseResponseVM
        // fields next to these two.
        return new GsonBuilder().create().toJson(this, STBValidResponseVM.class);
    }
}
