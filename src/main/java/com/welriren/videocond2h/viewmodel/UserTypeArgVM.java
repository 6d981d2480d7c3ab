/*
 * Request arguments giving the logged-in user's id and type.
 */
package com.welriren.videocond2h.viewmodel;

public class UserTypeArgVM extends BaseArgVM{

    public String loggedInUserId;
    public String loggedInUserType;

}
