/*
 * Request arguments identifying the logged-in user and a user type.
 */
package com.welriren.videocond2h.viewmodel;

public class UserNameListArgVM extends BaseArgVM{

    public String loggedInUserId;
    public String loggedInUserType;
    public String userTypeName;
    public String userTypeId;

}
