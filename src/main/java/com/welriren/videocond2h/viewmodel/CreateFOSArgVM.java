/*
 * Arguments for creating a FOS user: login id, name and contact details, plus the logged-in
 * creator.
 */
package com.welriren.videocond2h.viewmodel;

public class CreateFOSArgVM extends BaseArgVM{
    public String userloginId;
    public String name;
    public String emailId;
    public String mobileNo;
    public String loggedInUserID;
    public String loggedInUserName;
}
