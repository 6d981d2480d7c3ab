/*
 * DPOListCollection is the one nested object and all other fields are strings. The class declares
 * no toString and is not Serializable.
 */
package com.welriren.videocond2h.viewmodel;

public class GetDPOListResponse {
    public String MWPListCollection;
    public String TRAICustomerWithPackDetailCollection;
    public String Message;
    public String ResponseCode;
    public String TRAIChannelList;
    public String ResponseID;
    public String RequestID;
    public String TRAIComparedChannelDetials;
    public DPOListCollection DPOListCollection;
}
