/*
 * Distributor request arguments adding only a dealer id to BaseArgVM.
 */
package com.welriren.videocond2h.viewmodel;

public class DistributorReqVM extends BaseArgVM {

    public String dealerId;

}
