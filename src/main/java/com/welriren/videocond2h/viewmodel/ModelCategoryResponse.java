/*
 * Reply carrying a list of ModelCategoryVM under the key modelCategories; toString also prints the
 * inherited BaseResponseVM fields that are set.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.util.List;

public class ModelCategoryResponse extends BaseResponseVM {
    public List<ModelCategoryVM> modelCategories;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, ModelCategoryResponse.class);
    }
}
