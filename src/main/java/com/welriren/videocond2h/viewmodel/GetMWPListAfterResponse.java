/*
 * MWPListCollection is the only nested object and all other fields are strings. The class has
 * neither a toString override nor Serializable.
 */
package com.welriren.videocond2h.viewmodel;

public class GetMWPListAfterResponse {
    public String TRAICustomerWithPackDetailCollection;
    public String BouquestListCollection;
    public String Message;
    public String ResponseCode;
    public MWPListCollection MWPListCollection;
    public String DPOListCollection;
    public String RequestID;
    public String TRAIChannelList;
    public String FTOListCollection;
    public String ResponseID;
    public String TRAIComparedChannelDetials;
}
