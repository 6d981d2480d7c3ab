/*
 * Wraps a list of ClassVM entries under the JSON key GetCustomerClasses and prints it as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.util.List;

public class ClassResult {
    public List<ClassVM> GetCustomerClasses;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,ClassResult.class);
    }
}
