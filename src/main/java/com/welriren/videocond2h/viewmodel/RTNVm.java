/*
 * Holds two RTN strings that can move between Android components as a Parcelable or be printed as
 * JSON.
 */
package com.welriren.videocond2h.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class RTNVm implements Serializable, Parcelable {
	
	public String RTN1;
	public String RTN2;

	@Override
	public String toString() {
		return new GsonBuilder().create().toJson(this, RTNVm.class);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match createFromParcel's read order, RTN1 then RTN2, or the two
		// values swap on arrival.
		dest.writeString(RTN1);
		dest.writeString(RTN2);
	}

	/**
	 * Android finds this field by the exact name CREATOR and uses it to rebuild instances from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<RTNVm> CREATOR = new Parcelable.Creator<RTNVm>() {
		@Override
		public RTNVm createFromParcel(Parcel in) {
			RTNVm vm = new RTNVm();
			vm.RTN1 = in.readString();
			vm.RTN2 = in.readString();
			return vm;
		}

		@Override
		public RTNVm[] newArray(int size) {
			// Returns a null-filled array of the requested size.
			return new RTNVm[size];
		}
	};
}
