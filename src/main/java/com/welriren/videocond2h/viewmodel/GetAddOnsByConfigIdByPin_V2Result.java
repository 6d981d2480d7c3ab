/*
 * Result model that adds a message, IDs, an availability flag and a nested AddDetailsVMNew to
 * BaseResponseVM. toString renders the whole object through Gson, inherited fields included.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class GetAddOnsByConfigIdByPin_V2Result extends BaseResponseVM implements Serializable {
	public String Message;
	public String RequestID;
	public String IsAvailable;
	/**
	 * The JSON key is addDetailsVMNew in this lower-case form, since Gson uses the field name
	 * unchanged.
	 */
	public AddDetailsVMNew addDetailsVMNew;
	public String ResponseCode;
	public String ResponseID;

	@Override
	public String toString() {
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this, GetAddOnsByConfigIdByPin_V2Result.class);
	}
}
