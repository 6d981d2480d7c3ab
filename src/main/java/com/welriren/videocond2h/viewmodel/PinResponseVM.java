/*
 * Postal-code lookup response carrying the matched addresses; address is null, not empty, when the
 * JSON omits it.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.util.List;

public class PinResponseVM extends BaseResponseVM {
	
	public List<PinAddressVM> address;

	@Override
	public String toString() {
		return new GsonBuilder().create().toJson(this, PinResponseVM.class);
	}
}
