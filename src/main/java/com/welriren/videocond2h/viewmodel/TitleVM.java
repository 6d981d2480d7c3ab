/*
 * One title entry with its text and id, printed as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class TitleVM {
    public String title;
    public String titleId;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, TitleVM.class);
    }
}
