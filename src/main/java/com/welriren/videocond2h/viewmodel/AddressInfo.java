/*
 * Address record with state, province, city, street, landmark, address line, area code, district
 * and postal code strings plus Integer province and valid-address ids, printed as Gson JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class AddressInfo {

    public String State;
    public Integer ProvinceKey;
    public String ProvinceName;
    public String BigCity;
    public String SmallCity;
    public String Street;
    public String LandMark;
    public String Address1;
    public String AddressLine1;
    public String AreaCode1;
    public String District;
    public String PostalCode;
    public Integer ValidAddressId;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, AddressInfo.class);
    }

}
