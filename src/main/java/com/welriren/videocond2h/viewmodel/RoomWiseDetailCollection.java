/*
 * Per-smart-card comparison of current, old and best-fit products plus an array of equivalent
 * packs, printed as JSON by toString.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class RoomWiseDetailCollection implements Serializable{

	public String SmartCardNumber;
	public CurrentProductDetails CurrentProductDetails;
	public OldProductDetails OldProductDetails;
	public BestFit BestFit;
	public com.welriren.videocond2h.viewmodel.EquivalentPackDetails[] EquivalentPackDetails;

	@Override
	public String toString() {
		return new GsonBuilder().create().toJson(this, RoomWiseDetailCollection.class);
	}
}
