/*
 * OptimizedList is the only nested object; every other field is a String, so those keys parse only
 * from JSON strings or null. Gson leaves out null fields, so toString shows only the values that
 * were set.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class GetFTADefalutOptizedListResponse implements Serializable {

	public String MWPListCollection;
	public OptimizedList OptimizedList;
	public String TRAIComparedChannelDetials;
	public String RequestID;
	public String DPOListCollection;
	public String BouquestListCollection;
	public String FTOListCollection;
	public String TRAICustomerWithPackDetailCollection;
	public String ResponseID;
	public String TRAIChannelList;
	public String ResponseCode;
	public String Message;

	@Override
	public String toString() {
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this, GetFTADefalutOptizedListResponse.class);
	}
}
