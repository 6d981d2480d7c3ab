/*
 * Query arguments for pending orders: user, date range, FOS name and ID, and logged-in user type.
 */
package com.welriren.videocond2h.viewmodel;

public class PendingPcsOrderArgVM extends BaseArgVM {

    public String userId;
    public String fromDate;
    public String toDate;
    public String FOSName;
    public String FOSiD;
    public String loggedInUserType;


}
