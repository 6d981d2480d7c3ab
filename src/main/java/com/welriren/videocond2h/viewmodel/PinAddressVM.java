/*
 * One address matched for a postal code; CountryId is an int, so it reads 0 when the JSON omits
 * it.
 */
package com.welriren.videocond2h.viewmodel;

public class PinAddressVM {
	public String Street;
	public String BigCity;
	public String SmallCity;
	public String PostalCode;
	public String ProvinceId;
	public String ProvinceName;
	public String ValidAddressID;
	public String CountryName;
	public int CountryId;
}
