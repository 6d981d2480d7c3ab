/*
 * Only MWPListCollection is parsed as a nested object. The other collection and TRAI fields are
 * Strings, so each of those keys must be a JSON string or null. toString prints the JSON form.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class GetDefaultMWPListResponse implements Serializable {

	public String BouquestListCollection;
	public String RequestID;
	public String TRAICustomerWithPackDetailCollection;
	public MWPListCollection MWPListCollection;
	public String TRAIChannelList;
	public String Message;
	public String TRAIComparedChannelDetials;
	public String ResponseID;
	public String DPOListCollection;
	public String ResponseCode;

	@Override
	public String toString() {
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this, GetDefaultMWPListResponse.class);
	}
}
