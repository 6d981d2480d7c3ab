/*
 * Request arguments for paid add-ons. Adds hardware type, a request GUID and the free-add-on
 * selection text to the inherited argument fields.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class PaidAddonForJioArgVM extends BaseArgVM  {


	public String HardwareType;
	public String RequestGuid;
	public String strFreeSelectedAddons;

 @Override
 public String toString() {
  return new GsonBuilder().create().toJson(this, PaidAddonForJioArgVM.class);
 }
}
