/*
 * An add-on record made of value fields paired with Specified fields, all strings, Serializable
 * and printable as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class NewAddonListField implements Serializable {
    public String nameField;
    public String agreementDetailIdField;
    /**
     * Each ...Specified field sits beside the value it names, such as agreementDetailIdField; as
     * strings they hold whatever text was received, not booleans.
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
        return new GsonBuilder().create().toJson(this, NewAddonListField.class);
    }
}
