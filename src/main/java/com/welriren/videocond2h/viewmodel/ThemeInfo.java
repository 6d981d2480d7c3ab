/*
 * Holds a header and a text color as strings and prints them as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class ThemeInfo {
   public String headerColor;
   public String textColor;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, ThemeInfo.class);
    }
}
