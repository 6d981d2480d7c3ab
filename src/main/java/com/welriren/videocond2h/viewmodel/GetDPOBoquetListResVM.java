/*
 * DPOListCollection is the only nested object. The remaining fields are strings, so each of those
 * keys must hold a string or null for Gson to parse it. toString returns the JSON form.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class GetDPOBoquetListResVM implements Serializable {
	public String MWPListCollection;
	public String RequestID;
	public String Message;
	public String ResponseID;
	public String TRAIChannelList;
	public String TRAIComparedChannelDetials;
	public String TRAICustomerWithPackDetailCollection;
	public String ResponseCode;
	public DPOListCollection DPOListCollection;

	@Override
	public String toString() {
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this, GetDPOBoquetListResVM.class);
	}
}
