/*
 * Customer record with name, title, type, reference, birth date and language fields plus a nested
 * AddressInfo, serialized to JSON by toString.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class AddCustomer {

    public String CustomerCreationDate;
    /**
     * Boxed Integer ids stay null until set, so Gson leaves them out instead of writing 0.
     */
    public Integer ClassId;
    public String LanguageKey;
    public String CountryId;
    public String CountryName;
    public String RTN1;
    public Integer TitleId;
    public String FirstName;
    public String MiddleName;
    public String SurName;
    public Integer TypeId;
    public String ReferenceNumber;
    public Integer ReferenceTypeKey;
    public String DateofBirth;
    public Integer RTNCount;
    public AddressInfo addressInfo;
    public String Language;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, AddCustomer.class);
    }

}
