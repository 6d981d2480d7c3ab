/*
 * One state entry with name and id, extending BaseResponseVM.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class StatesVM extends BaseResponseVM {
    public String StateName, StateID;

    @Override
    public String toString() {
        // Gson includes the inherited BaseResponseVM fields along with StateName and StateID.
        return new GsonBuilder().create().toJson(this, StatesVM.class);
    }
}
