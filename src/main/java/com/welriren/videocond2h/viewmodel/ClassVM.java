/*
 * Holds a customer class id and name, and toString renders them as Gson JSON with null fields left
 * out.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

/**
 * All the class related view model
 */
public class ClassVM {
    public String customerClassId;
    public String customerClassName;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                ClassVM.class);
    }
}
