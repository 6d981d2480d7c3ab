/*
 * OptimizedList is the single nested object; every other field is a String, so those keys parse
 * only from JSON strings or null. Gson skips null fields, so toString prints just what was filled
 * in.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class GetDPODefalutOptizedListResponse implements Serializable {

	public String TRAIComparedChannelDetials;
	public OptimizedList OptimizedList;
	public String RequestID;
	public String MWPListCollection;
	public String FTOListCollection;
	public String DPOListCollection;
	public String BouquestListCollection;
	public String ResponseID;
	public String TRAIChannelList;
	public String TRAICustomerWithPackDetailCollection;
	public String ResponseCode;
	public String Message;

	@Override
	public String toString() {
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this, GetDPODefalutOptizedListResponse.class);
	}
}
