/*
 * Holds one user's account and terminal details as public fields, with no behavior.
 */
package com.welriren.videocond2h.viewmodel;

public class UserInfo {

    public String userName;

    /**
     * Boxed Integer, so it stays null until set.
     */
    public Integer accId;

    public String pincode;

    public String userRole;

    public String mobileNo;

    public String terminalBal;

    public String terminalType;
}
