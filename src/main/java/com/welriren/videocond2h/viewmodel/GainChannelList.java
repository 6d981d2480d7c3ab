/*
 * Describes one channel entirely with String fields, so flags such as IsHD and IsRemovable and
 * numbers such as LCNNumber are all text. Getter and setter pairs exist for only five of the ten
 * fields; the others are read and written directly as public fields. toString writes every
 * non-null field as JSON through Gson, with the field names as keys.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class GainChannelList implements Serializable {

	public String AlacarteId;
	public String ChannelId;
	public String ChannelServiceName;
	public String Genre;
	public String IsHD;
	public String LCNNumber;
	public String Zoner;
	public String Broadcaster;
	public String IsRemovable;
	public String ChannelName;

	public String getChannelId() {
		return ChannelId;
	}
	public void setChannelId(String ChannelId) {
		this.ChannelId = ChannelId;
	}

	public String getChannelServiceName() {
		return ChannelServiceName;
	}
	public void setChannelServiceName(String ChannelServiceName) {
		this.ChannelServiceName = ChannelServiceName;
	}

	public String getGenre() {
		return Genre;
	}
	public void setGenre(String Genre) {
		this.Genre = Genre;
	}

	public String getLCNNumber() {
		return LCNNumber;
	}
	public void setLCNNumber(String LCNNumber) {
		this.LCNNumber = LCNNumber;
	}

	public String getChannelName() {
		return ChannelName;
	}
	public void setChannelName(String ChannelName) {
		this.ChannelName = ChannelName;
	}

	@Override
	public String toString() {
		Gson gson = new GsonBuilder().create();
		return gson.toJson(this, GainChannelList.class);
	}
}
