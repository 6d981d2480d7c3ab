/*
 * Holds a response code, a message and a nested Vd2hGenerateOTPResult, each behind a getter and
 * setter that touch the field directly. toString serializes all three with Gson.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class GenerateOTPResponseVM implements Serializable {

	public String responseCode;
	public String responseMessage;
	public Vd2hGenerateOTPResult vd2hGenerateOTPResult;

	public Vd2hGenerateOTPResult getVd2hGenerateOTPResult() {
		return vd2hGenerateOTPResult;
	}

	public void setVd2hGenerateOTPResult(Vd2hGenerateOTPResult vd2hGenerateOTPResult) {
		this.vd2hGenerateOTPResult = vd2hGenerateOTPResult;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	/**
	 * Returns responseMessage. Gson reads the field itself, so the JSON key stays responseMessage
	 * whatever this accessor is called.
	 */
	public String getResponceMessage() {
		return responseMessage;
	}

	/**
	 * Writes responseMessage, the same field the getter above returns.
	 */
	public void setResponceMessage(String responceMessage) {
		this.responseMessage = responceMessage;
	}

	@Override
	public String toString() {
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this, GenerateOTPResponseVM.class);
	}
}
