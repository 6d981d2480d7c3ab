/*
 * Request for updating a dealer's profile: identity, bank, terminal and contact details, a nested
 * Address and USSD client credentials. toString serializes all of it with Gson.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class updateDealerArgVM extends BaseArgVM {

    public String loggedInUsrNm;
    public String loggedinUsrId;
    public String empId;
    public String email;
    public String panCard;
    public String aadhaarNo;
    public String aadhaarUpdatedBy;
    public String dealerFirm;
    public String owner;
    public String bankACno;
    public String IFSCCode;
    public String bankName;
    public String terminalAddress;
    public String terminalType;
    public String terminalNumber;
    public String pin;
    public String mobileNo;
    public String MethodName;

    /**
     * Gson writes this as a nested JSON object; when it is null, default Gson leaves the key out.
     */
    public Address address;
    public String USSDClientUsername;

    public String USSDClientPassword;

    @Override
    public String toString() {
        // Default Gson omits null fields, so the JSON lists only the fields that were set.
        return new GsonBuilder().create().toJson(this, updateDealerArgVM.class);
    }
}
