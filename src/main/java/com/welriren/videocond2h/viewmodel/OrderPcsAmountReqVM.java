/*
 * Order request naming distributor, dealer and FOS ids, with the amount as a string.
 */
package com.welriren.videocond2h.viewmodel;

public class OrderPcsAmountReqVM extends BaseArgVM {
    public String distributorId;
    public String dealerId;
    public String FOSId;
    public String amount;
}
