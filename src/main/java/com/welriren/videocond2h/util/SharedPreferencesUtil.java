/*
 * Wraps the app's default SharedPreferences in a singleton that is created on first use and reads
 * and writes session values: device, terminal, account and OTP strings, pack-selection state, and
 * whole response objects. Each save opens an editor, puts one value under a fixed or caller-given
 * key and commits synchronously. Each get reads the same key with a default that varies by method:
 * null, empty string, "false", "0" or the text "null". Objects are stored as Gson JSON strings and
 * decoded back into their view-model class on read. clearNTOPreferences drops the pack-selection
 * keys in one commit, while clearAll empties the whole store.
 */
package com.welriren.videocond2h.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.viewmodel.GetCustomerPackDetailsWithCustomerIdResponseVM;
import com.welriren.videocond2h.viewmodel.GetMWPListAfterResponse;
import com.welriren.videocond2h.viewmodel.LoginResponseVM;

public class SharedPreferencesUtil
{

	public static final String TAG = SharedPreferencesUtil.class.getName();

	/**
	 * Built from the app_name string resource when the class first loads, so
	 * MyApplication.getInstance() must already return a live instance at that moment.
	 */
	public static final String PREFS = MyApplication.getInstance().getString(R.string.app_name) + "-prefs";
	/**
	 * Shared by every caller; getInstance sets it once and nothing here resets it.
	 */
	private static SharedPreferencesUtil instance=null;

	/**
	 * Default SharedPreferences of the application context; every getter and setter below goes
	 * through this one store.
	 */
	private SharedPreferences prefs;


	private SharedPreferencesUtil()
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
	}

	public static SharedPreferencesUtil getInstance()
	{
		// While MyApplication has no instance yet this returns null instead of creating one; the
		// first call after the application exists builds the singleton.
		if (instance==null && MyApplication.getInstance()!=null)
			instance = new SharedPreferencesUtil();
		return instance;
	}

	public String getUserType()
	{
		// Logs the stored deviceId as a side effect before reading UserType.
		System.out.println("SharedPrefrence device id :::: " + getString("deviceId", null));
		return getString("UserType", null);
	}

	/**
	 * Writes under the caller's key, so getUserType only sees the value when key is "UserType";
	 * commit blocks until the write is done.
	 */
	public void saveUserType(String key, String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public String getIsFirstTime()
	{
		System.out.println("SharedPrefrence device id :::: " + getString("deviceId", null));
		// The default is the four-letter text "null", not a null reference, so a caller testing
		// for an unset flag must compare against that string.
		return getString("IsFirstTime", "null");
	}

	/**
	 * As with saveUserType the key is the caller's, while getIsFirstTime reads only "IsFirstTime".
	 */
	public void saveIsFirstTime(String key, String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void saveString(String key, String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void saveRegId(String value)
	{
		// Same put-and-commit pattern as the other setters, chained into one expression.
		prefs.edit().putString("regId", value).commit();
	}

	public void saveDeviceId(String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("deviceId", value);
		editor.commit();
	}

	public void saveTerminalNumber(String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("TerminalNumber", value);
		editor.commit();
	}

	public void saveTerminalType(String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		// Stored under the plain key "Type".
		editor.putString("Type", value);
		editor.commit();
	}

	public void saveAccountId(String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("AccountId", value);
		editor.commit();
	}

	public String getAccountId()
	{
		System.out.println("SharedPrefrence AccountId   ...." + getString("AccountId", null));
		return getString("AccountId", null);
	}

	public void saveTerminalName(String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		// Stored under "UserName", the key getTerminalName reads back.
		editor.putString("UserName", value);
		editor.commit();
	}

	public void savePincode(String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("Pincode", value);
		editor.commit();
	}

	public String getPincode()
	{
		System.out.println("SharedPrefrence Pincode   ...." + getString("Pincode", null));
		return getString("Pincode", null);
	}

	public void saveTerminalPassword(String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("TerminalPassword", value);
		editor.commit();
	}

	public String getRegId()
	{
		System.out.println("SharedPrefrence Reg ID  ...." + getString("regId", null));
		return getString("regId", null);
	}






	public String getDeviceId()
	{
		System.out.println("SharedPrefrence device id :::: " + getString("deviceId", null));
		return getString("deviceId", null);
	}

	public String getTerminalNumber()
	{
		return getString("TerminalNumber", null);
	}

	public String getTerminalPassword()
	{
		return  getString("TerminalPassword", null);
	}


    public String getTerminalName()
	{
		return  getString("UserName", null);
	}

	/**
	 * putLong unboxes value, so a null Long throws NullPointerException and nothing is written.
	 */
	public void saveLong(String key, Long value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * A null Boolean throws NullPointerException on unboxing, as in saveLong.
	 */
	public void saveBoolean(String key, Boolean value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Returns null when the key is absent.
	 */
	public String getString(String key)
	{
		return getString(key, null);
	}

	public String getString(String key, String defaultValue)
	{
		return prefs.getString(key, defaultValue);
	}


	public Long getLong(String key)
	{
		// The int 0 widens to long, so an absent key yields 0 boxed as a Long.
		return getLong(key, 0);
	}

	public Long getLong(String key, long defaultValue)
	{
		// SharedPreferences throws ClassCastException if the key exists but holds a value of
		// another type.
		return prefs.getLong(key, defaultValue);
	}

	public Boolean getBoolean(String key)
	{
		return getBoolean(key, false);
	}

	public Boolean getBoolean(String key, boolean defaultValue)
	{
		return prefs.getBoolean(key, defaultValue);
	}

	public LoginResponseVM getLoginResponse()
	{
		// Gson returns null for a null string, so this yields null when nothing is stored under
		// "LoginResponseVM"; saveObject must be called with that exact key for this to find data.
		String gson = prefs.getString("LoginResponseVM", null);
		return new Gson().fromJson(gson, LoginResponseVM.class);
	}

	/**
	 * Serialises any object with Gson and stores the JSON under key; a null object becomes the
	 * text "null", which Gson later reads back as null.
	 */
	public void saveObject(String key, Object object) {
		System.out.println("object save ::: " + key);
		String jsonstring = new Gson().toJson(object);
				SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, jsonstring);
		editor.commit();
	}

	/**
	 * Removes one key; an absent key leaves the store unchanged.
	 */
	public void clear(String key)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(key);
		editor.commit();
	}

	public void clearAll()
	{
		SharedPreferences.Editor editor = prefs.edit();
		// Removes every key, including login, device and terminal values, not only the
		// pack-selection keys.
		editor.clear();
		editor.commit();
	}

	public void saveOTP(String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("OTP", value);
		editor.commit();
	}

	public String getOTP()
	{
		return getString("OTP", null);
	}

	public void saveRequestId(String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("RequestId", value);
		editor.commit();
	}

	public String getRequestId()
	{
		System.out.println("SharedPrefrence RequestId :::: " + getString("RequestId", null));
		return getString("RequestId", null);
	}

	/**
	 * Only writes: the value goes under "WinbackStatus", which getDealerEligibilityStatusString
	 * reads with the default "false".
	 */
	public void checkDealerEligibilityStatus(String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("WinbackStatus", value);
		editor.commit();
	}

	public String getDealerEligibilityStatusString() { return getString("WinbackStatus", "false"); }

	public void saveStateName(String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("StateName", value);
		editor.commit();
	}

	public String getStateName()
	{
		System.out.println("SharedPrefrence StateName :::: " + getString("StateName", null));
		return getString("StateName", null);
	}

	/**
	 * From here to clearNTOPreferences the values describe a pack selection; most getters default
	 * to the empty string, and most of these keys are removed together by clearNTOPreferences.
	 */
	public void saveDeletedIDs(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("DeletedID", value);
		editor.commit();
	}

	public String getDeletedIDs() {
		return getString("DeletedID", "");
	}

	public void saveAddedIdNames(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("AddedIdNames", value);
		editor.commit();
	}

	public String getAddedIdNames() {
		return getString("AddedIdNames", "");
	}


    public void saveAddedIDs(String value, String intern) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("AddedID", value);
        editor.commit();
    }

    public String getAddedIDs() {
        return getString("AddedID", "");
    }

	public void saveDPOID(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("DPOID", value);
		editor.commit();
	}

	public String getDPOID() {
		return getString("DPOID", "");
	}

	public void saveFTAID(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("FTAID", value);
		editor.commit();
	}

	public String getFTAID() {
		return getString("FTAID", "");
	}

	public void saveSmartCardNumnber(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("SmartCardNumnber", value);
		editor.commit();
	}

	public String getSmartCardNumnber() {
		return getString("SmartCardNumnber", "");
	}

	public void saveIsHdBox(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("IsHdBox", value);
		editor.commit();
	}

	public String getIsHdBox() {
		return getString("IsHdBox", "");

	}

	public void saveCustomerCurrentPackId(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		// The key ends in a parenthesis; getCustomerCurrentPackId and clearNTOPreferences use the
		// identical text, so a change must be made in all three places.
		editor.putString("CustomerCurrentPackId(", value);
		editor.commit();
	}

	public String getCustomerCurrentPackId() {
		return getString("CustomerCurrentPackId(", "");

	}

	public void saveCustomerLanguageId(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		// Stored under "CustomerCurrentLanguageId(", the same literal that getCustomerLanguageId
		// and clearNTOPreferences use.
		editor.putString("CustomerCurrentLanguageId(", value);
		editor.commit();
	}

	public String getCustomerLanguageId() {
		return getString("CustomerCurrentLanguageId(", "");

	}

	public void saveZoneID(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("ZoneID", value);
		editor.commit();
	}

	public void saveLanguageName(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("LanguageName", value);
		editor.commit();
	}

	public String getLanguageName() {
		return getString("LanguageName", "");
	}

	public String getZoneID() {
		return getString("ZoneID", "");
	}
	public void saveBroadCastList(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("BroadCastList", value);
		editor.commit();
	}

	public String getBroadCastList() {
		return getString("BroadCastList", "");
	}

	public void saveChannelCount(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		// The stored key is the literal "saveChannelCount", which getChannelCount and
		// clearNTOPreferences also use.
		editor.putString("saveChannelCount", value);
		editor.commit();
	}

	public String getChannelCount() {
		// Defaults to "0" rather than empty, so a caller parsing it as a number gets 0 when it is
		// unset.
		return getString("saveChannelCount", "0");
	}

	public void saveDPOChannelList(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("DPOChannelList", value);
		editor.commit();
	}

	public String getDPOChannelList() {
		return getString("DPOChannelList", "");
	}

	public void saveDeletedAddonNames(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("DeletedAddonNames", value);
		editor.commit();
	}

	public String getDeletedAddonNames() {
		return getString("DeletedAddonNames", "");
	}

	/**
	 * Stored as a real boolean, unlike the string flags around it; getDPOFLow falls back to false.
	 */
	public void setDPOFLow(Boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("DPOFLow", value);
		editor.commit();
	}

	public Boolean getDPOFLow() {
		return getBoolean("DPOFLow", false);
	}

	public void saveIBSID(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("IBSID", value);
		editor.commit();
	}

	public String getIBSID() {
		return getString("IBSID", "");
	}

	public void saveSelectedIBSID(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("SELECTEDIBSID", value);
		editor.commit();
	}

	public String getSelectedIBSID() {
		return getString("SELECTEDIBSID", "");
	}

	public void saveOptimizerIBSID(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("OPTIMISEDIBSID", value);
		editor.commit();
	}

	public String getOptimizerIBSID() {
		return getString("OPTIMISEDIBSID", "");
	}

	public void saveOptimizerIDFORFTA(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("IDFORFTA", value);
		editor.commit();
	}

	public String getOptimizerIDFORFTA() {
		return getString("IDFORFTA", "");
	}

	public void saveOptimizerBestFitIBSID(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("OptimizerBestFitIBSID", value);
		editor.commit();
	}

	public String getOptimizerBestFitIBSID() {
		return getString("OptimizerBestFitIBSID", "");
	}

	public void saveOptimizer_list_all_fta(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("Optimizer_list_all_fta", value);
		editor.commit();
	}

	public String getOptimizer_list_all_fta() {
		return getString("Optimizer_list_all_fta", "");
	}


	public void saveOptimizer_all_id_for_mapping(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("Optimizer_all_id_for_mapping", value);
		editor.commit();
	}

	public String getOptimizer_all_id_for_mapping() {
		return getString("Optimizer_all_id_for_mapping", "");
	}


	public GetCustomerPackDetailsWithCustomerIdResponseVM getCustomerDetailResponse()
	{
		// Reads the fixed key "CustomerDetailResponse" while saveCustomerDetailResponse writes
		// under the caller's key, so callers must pass that key; returns null when nothing is
		// stored.
		String gson = prefs.getString("CustomerDetailResponse", null);
		return new Gson().fromJson(gson, GetCustomerPackDetailsWithCustomerIdResponseVM.class);
	}


	public void saveCustomerDetailResponse (String key, Object object) {
		String jsonstring = new Gson().toJson(object);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, jsonstring);
		editor.commit();
	}


	public GetMWPListAfterResponse getMWPListAfterRsVm()
	{
		// Reads the fixed key "getMWPListAfterResponse"; saveMWPListAfterRsVm must be given that
		// same key for this to return data.
		String gson = prefs.getString("getMWPListAfterResponse", null);
		return new Gson().fromJson(gson, GetMWPListAfterResponse.class);
	}


	public void saveMWPListAfterRsVm (String key, Object object) {
		String jsonstring = new Gson().toJson(object);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, jsonstring);
		editor.commit();
	}
	public String getFragmentaddin() {
		return getString("saveFragmentaddin", "");
	}

	public void saveFragmentaddin(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("saveFragmentaddin", value);
		editor.commit();
	}


	/**
	 * Default is the text "false"; clearNTOPreferences leaves this key in place.
	 */
	public String getBackCheckoutStatus() { return getString("BackCheckoutStatus", "false"); }

	public void saveBackCheckoutStatus(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("BackCheckoutStatus", value);
		editor.commit();
	}


	/**
	 * Kept by clearNTOPreferences, as is saveSelectedIsMirrorStatus below.
	 */
	public void saveSelectedRoomSmartCardNumber(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("saveSelectedRoomSmartCardNumber", value);
		editor.commit();
	}

	public String getSelectedRoomSmartCardNumber() {
		return getString("saveSelectedRoomSmartCardNumber", "");
	}

	public void saveSelectedIsMirrorStatus(String value, String intern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("saveSelectedIsMirrorStatus", value);
		editor.commit();
	}

	public String getSelectedIsMirrorStatus() {
		return getString("saveSelectedIsMirrorStatus", "");
	}




	// Clears the stored pack selection state
	public void clearNTOPreferences()
	{
		// All removals go into one editor and one commit, so they are applied together; each key
		// must match the save methods' literal exactly, trailing parentheses included.
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("DeletedID");
		editor.remove("AddedIdNames");
		editor.remove("AddedID");
		editor.remove("DPOID");
		editor.remove("FTAID");
		editor.remove("SmartCardNumnber");
		editor.remove("IsHdBox");
		editor.remove("CustomerCurrentPackId(");
		editor.remove("ZoneID");
		editor.remove("LanguageName");
		editor.remove("saveChannelCount");
		editor.remove("BroadCastList");
		editor.remove("DPOChannelList");
		editor.remove("DeletedAddonNames");
		// Once DPOFLow is removed, getDPOFLow falls back to false.
		editor.remove("DPOFLow");
		editor.remove("IBSID");
		editor.remove("SELECTEDIBSID");
		editor.remove("OPTIMISEDIBSID");
		editor.remove("IDFORFTA");
		editor.remove("OptimizerBestFitIBSID");
		editor.remove("Optimizer_list_all_fta");
		editor.remove("Optimizer_all_id_for_mapping");
		// Removing the two JSON keys makes getCustomerDetailResponse and getMWPListAfterRsVm
		// return null afterwards.
		editor.remove("CustomerDetailResponse");
		editor.remove("getMWPListAfterResponse");
		editor.remove("saveFragmentaddin");
		editor.remove("CustomerCurrentLanguageId(");
		editor.commit();
	}


}
