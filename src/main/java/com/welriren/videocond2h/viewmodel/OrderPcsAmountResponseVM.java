/*
 * Order reply; a missing orderNo or requestedAmount reads as 0 because both are primitives.
 */
package com.welriren.videocond2h.viewmodel;

public class OrderPcsAmountResponseVM extends BaseResponseVM {
    public String status;
    public int orderNo;
    public double requestedAmount;
}
