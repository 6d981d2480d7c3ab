/*
 * Lower-camel counterpart of RoomDetailCollection whose fields end in Field, several paired with a
 * Specified string; it binds JSON that uses those key names.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class RoomDetailCollectionField  implements Serializable {

    public String devicePerAgreementDetailIdField;
    /**
     * Each Specified partner sits next to its value field; both are plain strings, and nothing
     * here links one to the other.
     */
    public String devicePerAgreementDetailIdFieldSpecified;
    public String smartCardNoField;
    public String messageField;
    public String deviceStatusField;
    public String isExceptionField;
    public String isExceptionFieldSpecified;
    public com.welriren.videocond2h.viewmodel.NewPackageDetailField newPackageDetailField;
    public CurrentPackageDetailField currentPackageDetailField;
    public String isPrimayProductField;
    public String isPrimayProductFieldSpecified;
    public String isHdHardwareField;
    public String isHdHardwareFieldSpecified;
    public CurrentAddonListField[] currentAddonListField;
    public NewAddonListField[] newAddonListField;




    @Override
    public String toString() {
        // Null fields are dropped from the printed JSON.
        return new GsonBuilder().create().toJson(this, RoomDetailCollectionField.class);
    }
}
