/*
 * Wraps a list of StatesVM entries with a response code and message, and prints as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.util.List;

public class StatesResponseVM {
    public List<StatesVM> stateLst;
    public String responseCode, responseMessage;

    @Override
    public String toString() {
        // Each StatesVM in stateLst is written through Gson's reflection, not through its own
        // toString.
        return new GsonBuilder().create().toJson(this, StatesResponseVM.class);
    }
}
