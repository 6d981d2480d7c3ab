/*
 * Variant of the current add-on record whose fields end in Field, with extra FieldSpecified
 * entries for id, status id, exception flag, agreement detail id and category id. No such entry
 * exists for name or message, and the five flags are strings like every other value here.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class CurrentAddonListField implements Serializable {

    public String idField;

    public String nameField;

    public String statusIdField;

    public String messageField;

    public String isExceptionField;

    public String agreementDetailIdField;

    public String categoryIdField;

    public String idFieldSpecified;

    public String statusIdFieldSpecified;

    public String isExceptionFieldSpecified;

    public String agreementDetailIdFieldSpecified;

    public String categoryIdFieldSpecified;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                CurrentAddonListField.class);
    }
}
