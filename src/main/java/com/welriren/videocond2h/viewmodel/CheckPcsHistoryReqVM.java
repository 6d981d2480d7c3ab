/*
 * Request body with a dealer id, a pending-with value and a from/to date range, added to
 * BaseArgVM's fields.
 */
package com.welriren.videocond2h.viewmodel;

public class CheckPcsHistoryReqVM extends BaseArgVM {
    public String dealerId;
    public String pendingWith;
    public String fromDate;
    public String toDate;
}
