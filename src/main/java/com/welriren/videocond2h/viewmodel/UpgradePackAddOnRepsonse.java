/*
 * Carries a response made of one primary connection record and a list of secondary connection
 * records, on top of whatever BaseResponseVM holds; the fields are public and are also reached
 * through plain getters and setters.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpgradePackAddOnRepsonse extends BaseResponseVM implements Serializable {
   public PrimaryConnectionInfo primaryConnectionInfo;
    /**
     * Starts as an empty list, so callers can iterate it before any setter runs;
     * setSecondaryConnectionInfo replaces the reference and can make it null.
     */
    public List<SecondaryConnectionInfo> secondaryConnectionInfo=new ArrayList<>();

    public PrimaryConnectionInfo getPrimaryConnectionInfo() {
        return primaryConnectionInfo;
    }

    public void setPrimaryConnectionInfo(PrimaryConnectionInfo primaryConnectionInfo) {
        this.primaryConnectionInfo = primaryConnectionInfo;
    }

    public List<SecondaryConnectionInfo> getSecondaryConnectionInfo() {
        return secondaryConnectionInfo;
    }

    public void setSecondaryConnectionInfo(List<SecondaryConnectionInfo> secondaryConnectionInfo) {
        this.secondaryConnectionInfo = secondaryConnectionInfo;
    }
}
