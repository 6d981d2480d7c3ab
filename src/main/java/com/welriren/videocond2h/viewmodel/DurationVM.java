/*
 * A duration option of months, free days and amount, all strings, with a Gson JSON toString.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class DurationVM {
    public String months;
    public String daysFree;
    public String amount;

    @Override
    public String toString(){
        return new GsonBuilder().create().toJson(this,
                DurationVM.class);
    }
}
