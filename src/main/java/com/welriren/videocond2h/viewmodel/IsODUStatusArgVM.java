/*
 * Request with a pin code, a user type, a request GUID and a client ID, password and host.
 * toString puts every non-null field into its JSON, the password included.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class IsODUStatusArgVM {
	public String PinCode;
	public String userType;
	public String RequestGuid;
	public String ClientUserID;
	public String ClientPassword ;
	public String ClientHost;

	@Override
	public String toString() {
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this, IsODUStatusArgVM.class);
	}
}
