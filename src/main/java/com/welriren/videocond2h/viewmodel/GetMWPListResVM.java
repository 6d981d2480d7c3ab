/*
 * DPOListCollection is the only parsed object, while MWPListCollection itself is a String, so this
 * type cannot hold a nested MWP object. toString prints the JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GetMWPListResVM {
	public String MWPListCollection;
	public String RequestID;
	public String TRAICustomerWithPackDetailCollection;
	public String TRAIChannelList;
	public String Message;
	public String TRAIComparedChannelDetials;
	public String ResponseID;
	public DPOListCollection DPOListCollection;
	public String ResponseCode;

	@Override
	public String toString() {
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this, GetMWPListResVM.class);
	}
}
