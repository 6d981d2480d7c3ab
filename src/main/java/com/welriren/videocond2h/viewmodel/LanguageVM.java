/*
 * One language, with an id and a name, that toString renders as JSON; by Gson's defaults, any
 * field that is null is left out.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class LanguageVM {
    public String languageId;
    public String languageName;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, LanguageVM.class);
    }
}
