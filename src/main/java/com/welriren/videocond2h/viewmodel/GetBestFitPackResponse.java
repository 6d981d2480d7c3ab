/*
 * Only OptimizedList is parsed as an object. Every other collection-named field is a String, so
 * Gson accepts just a string or null for those keys. The class has no toString override.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;

public class GetBestFitPackResponse implements Serializable {

	public String ResponseID;
	public String TRAIChannelList;
	public String TRAICustomerWithPackDetailCollection;
	public String BouquestListCollection;
	public String FTOListCollection;
	public String RequestID;
	public OptimizedList OptimizedList;
	public String ResponseCode;
	public String MWPListCollection;
	public String DPOListCollection;
	public String TRAIComparedChannelDetials;
	public String Message;

}
