/*
 * Request body naming an order, its amount and a dealer, added to BaseArgVM's fields.
 */
package com.welriren.videocond2h.viewmodel;

public class CancelPcsOrederReqArg extends BaseArgVM {

    public String orderNo;
    public String amount;
    public String dealerId;
}
