/*
 * Package detail in the ...Field naming, with the same field set as NewAddonListField; it is
 * Serializable and printable as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class NewPackageDetailField implements Serializable {
    public String nameField;
    public String agreementDetailIdField;
    /**
     * Value and Specified fields come in pairs, for example categoryIdField with
     * categoryIdFieldSpecified; all of them are strings, so any flag check compares text.
     */
    public String agreementDetailIdFieldSpecified;
    public String idField;
    public String isExceptionField;
    public String messageField;
    public String statusIdField;
    public String statusIdFieldSpecified;
    public String categoryIdField;
    public String categoryIdFieldSpecified;
    public String isExceptionFieldSpecified;
    public String idFieldSpecified;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, NewPackageDetailField.class);
    }
}
