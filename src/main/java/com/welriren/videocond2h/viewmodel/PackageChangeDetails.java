/*
 * Holds a package-change outcome in two parallel shapes. One uses capitalized fields; the other
 * uses lower-camel fields ending in Field, several with Specified partners. Gson binds each field
 * only to a JSON key of exactly its name, so only the shape that the incoming JSON uses gets
 * filled.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class PackageChangeDetails implements Serializable {

    public String AgreementId;
    public String CustomerId;
    public String Message;
    public String FinacialAcccountId;
    public String IsUpgraded;
    public String IsException;
    public String AcccountStatus;
    public RoomDetailCollection[] RoomDetailCollection;

    public String customerIdField;
    public String customerIdFieldSpecified;
    public String finacialAcccountIdField;
    public String finacialAcccountIdFieldSpecified;
    public String agreementIdField;
    public String agreementIdFieldSpecified;
    public String messageField;
    public String isUpgradedField;
    public String isUpgradedFieldSpecified;
    public String isExceptionField;
    public String isExceptionFieldSpecified;
    public String acccountStatusField;
    public RoomDetailCollectionField[] roomDetailCollectionField;



    @Override
    public String toString() {
        // Gson leaves out null fields by default, so the unfilled shape does not appear in the
        // printed JSON.
        return new GsonBuilder().create().toJson(this, PackageChangeDetails.class);
    }
}
