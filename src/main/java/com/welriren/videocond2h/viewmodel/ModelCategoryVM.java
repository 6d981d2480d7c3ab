/*
 * One model category id and name; because it extends BaseResponseVM, its JSON also carries any
 * base response fields that are set.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class ModelCategoryVM extends BaseResponseVM {
    public String modelCategoryID;
    public String modelCategoryName;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, ModelCategoryVM.class);
    }
}
