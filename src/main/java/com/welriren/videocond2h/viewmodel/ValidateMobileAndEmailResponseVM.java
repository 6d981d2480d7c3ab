/*
 * Response that adds a message string to BaseResponseVM; toString builds a new Gson on each call
 * and renders the whole object as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class ValidateMobileAndEmailResponseVM extends BaseResponseVM {
    public String message;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, ValidateMobileAndEmailResponseVM.class);
    }
}
