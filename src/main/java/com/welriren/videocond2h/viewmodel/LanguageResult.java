/*
 * Holds a list of LanguageVM entries under the JSON key LanguageResult, and toString prints the
 * whole object as that JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.util.List;

public class LanguageResult {

    public List<LanguageVM> LanguageResult;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, LanguageResult.class);
    }
}
