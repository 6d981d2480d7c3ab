/*
 * Request arguments for a work order: SCNumber, voucher number, dealer details, customer id and a
 * description.
 */
package com.welriren.videocond2h.viewmodel;

public class WorkOrderArgVM extends BaseArgVM {

    public String SCNumber;

    public String VoucherNumber;

    public String dealerNumber;

    public String dealerName;

    public String WorkOrderDescription;

    public String customerId;
}
