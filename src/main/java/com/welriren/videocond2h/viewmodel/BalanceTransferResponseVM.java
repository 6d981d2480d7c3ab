/*
 * Result of a transfer: amounts as doubles, a status, a numeric transaction id and a user type,
 * plus the inherited response code and message.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;

public class BalanceTransferResponseVM extends BaseResponseVM implements Serializable {
    public double amountTransferred;
    public double newAvaiBal;
    public String status;
    public int transactionId;
    public String userType;
}
