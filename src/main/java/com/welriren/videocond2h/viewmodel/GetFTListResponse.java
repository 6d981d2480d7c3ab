/*
 * FTOListCollection is the nested object, and OptimizedList is a plain String here, unlike the
 * optimized-list responses that parse it as an object. No toString is declared.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;

public class GetFTListResponse implements Serializable {
    public String MWPListCollection;
    public String OptimizedList;
    public String TRAIComparedChannelDetials;
    public String RequestID;
    public String DPOListCollection;
    public String BouquestListCollection;
    public FTOListCollection FTOListCollection;
    public String TRAICustomerWithPackDetailCollection;
    public String ResponseID;
    public String TRAIChannelList;
    public String ResponseCode;
    public String Message;
}
