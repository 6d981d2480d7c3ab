/*
 * Generic response with code, message, customer info and integer balances before and after,
 * printed as JSON by toString.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class ResponseVM implements Serializable {

	public String responseCode;
	public String responseMessage;
	public CustInfo custInfo;
	public int oldBalance;
	public int newBalance;

	@Override
	public String toString() {
		return new GsonBuilder().create().toJson(this, ResponseVM.class);
	}
}
