/*
 * Wraps a list of TitleVM entries and prints it as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.util.List;

public class TitleResult {
    public List<TitleVM> titlesList;

    @Override
    public String toString() {
        // Gson omits a null titlesList, so an unset result prints as {}.
        return new GsonBuilder().create().toJson(this, TitleResult.class);
    }
}
