/*
 * Catch-all request model whose many string fields cover login, customer, recharge and terminal
 * parameters, plus an ErrorCommand.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class RequestVM {

	public String requestId;
	public String deviceId;
	public String password;
	public String loginId;
	public String userType;
	public String Pincode;
	public String scNumber;
	public String CustomerId;
	public String stateId;
	/**
	 * Gson keys match field names exactly, so requestId and RequestId, Pincode and pincode, and
	 * the several customer ID spellings each form separate keys.
	 */
	public String RequestId;

 public String CommandName;
	public String pincode;
	public String boxNo;

	public String TerminalNumber;
	public String TerminalPassword;	public String cardNo;
    public String custRTN;
    public String custID;
    public String rechargeAmount;
    public String customeridentification;
    public String dealerID;
    public String rechargeId;
    public String rechargeName;
    public String custId;
    public ErrorCommand errorCommand;

	@Override
	public String toString() {
		// Unset fields are null and Gson leaves them out, so the JSON holds only the fields that
		// were assigned.
		return new GsonBuilder().create().toJson(this, RequestVM.class);
	}
}
