/*
 * Region held as an ID and name pair, both strings, printed as JSON by toString.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class RegionResult implements Serializable {
	
	public String id;
	public String name;

	@Override
	public String toString() {
		return new GsonBuilder().create().toJson(this, RegionResult.class);
	}
}
