/*
 * Arguments for registering a dealer: the creator, terminal, owner and firm, PAN, Aadhaar and PIN
 * values, contact and bank details, and a nested Address object. toString emits every non-null
 * field, these values included, as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class CreateNewDealerArgVM extends BaseArgVM{
    public String loggedinUsrId;
    public String loggedInUsrNm;
    public String empId;
    public String terminalType;
    public String terminalAddress;
    public Address Address;
    public String owner;
    public String dealerFirm;
    public String panCard;
    public String aadhaarNo;
    public String pin;
    public String mobileNo;
    public String email;
    public String bankName;
    public String bankAcNo;
    public String IFSCcode;

    @Override
    public String toString(){
        return new GsonBuilder().create().toJson(this,
                CreateNewDealerArgVM.class);
    }
}
