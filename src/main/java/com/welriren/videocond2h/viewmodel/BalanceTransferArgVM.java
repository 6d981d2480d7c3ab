/*
 * Request body for moving an amount from a sender to a receiver user, with an order number, a
 * transaction password and transfer notes, on top of BaseArgVM's fields.
 */
package com.welriren.videocond2h.viewmodel;

public class BalanceTransferArgVM extends BaseArgVM {
    public String transactionType;
    public String amount;
    public String recieverUserId;
    public String transferInfo;
    public String senderUserId;
    public String orderNo;
    public String transactionPassword;
    public String fosID;
}
