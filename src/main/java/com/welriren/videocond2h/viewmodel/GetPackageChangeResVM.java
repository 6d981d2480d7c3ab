/*
 * Holds a nested PackageChangeDetails plus message, request, response and code strings. toString
 * renders them with Gson and leaves out any null field.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class GetPackageChangeResVM implements Serializable {

	public PackageChangeDetails PackageChangeDetails;
	public String Message;
	public String RequestID;
	public String ResponseCode;
	public String ResponseID;


	@Override
	public String toString() {
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this, GetPackageChangeResVM.class);
	}
}
