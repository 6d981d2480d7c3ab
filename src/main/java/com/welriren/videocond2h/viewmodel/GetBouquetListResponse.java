/*
 * BouquestListCollection and AddonList are parsed as nested objects, while the other
 * collection-named fields stay plain strings that accept only a JSON string or null. toString
 * prints the object as JSON via Gson.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class GetBouquetListResponse implements Serializable {

	public String TRAICustomerWithPackDetailCollection;
	public String RequestID;
	public String Message;
	public String DPOListCollection;
	public String MWPListCollection;
	public String ResponseID;
	public BouquestListCollection BouquestListCollection;
	public AddonList AddonList;
	public String TRAIChannelList;
	public String TRAIComparedChannelDetials;
	public String ResponseCode;

	@Override
	public String toString() {
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this, GetBouquetListResponse.class);
	}
}
