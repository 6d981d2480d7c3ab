package com.welriren.videocond2h.viewmodel;

public class PrimaryPackVM {
	/**
	 * Unlike most classes here, this one is neither Serializable nor given a JSON toString. All
	 * six fields are text.
	 */
	public String packName, SCNumber, packID,boxModel,monthlyRecharge,ModelCategory;
}
