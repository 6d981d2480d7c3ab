/*
 * Request arguments for package lookups, held as public fields and written out as JSON by
 * toString.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class PackageArgVM extends BaseArgVM  {
	   

	public String SCNumber;
	public String ModelCategoryId;
	public String CustomerId;
	public String Pincode;


	public String RequestId;

	public String GLKVoucherPinNumber;
	public String STBNumber;
	/**
	 * Gson matches keys case-sensitively, so this field and CustomerId become two separate JSON
	 * keys.
	 */
	public String customerId;

	@Override
	public String toString() {
		return new GsonBuilder().create().toJson(this, PackageArgVM.class);
	}
}
