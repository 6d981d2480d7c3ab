/*
 * Recharge result with a transaction ID and the balances before and after, held as doubles.
 */
package com.welriren.videocond2h.viewmodel;

public class RechargeSuccessVM {
    public long transactionId;
    public String responseCode;
    public String responseMessage;
    public double oldBalance;
    public double newBalance;
}
