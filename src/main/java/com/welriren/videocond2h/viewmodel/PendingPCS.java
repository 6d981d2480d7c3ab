/*
 * One pending order row: dealer, amount, order number and date, all strings, with no toString
 * override.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;

public class PendingPCS implements Serializable {

    public String dealerId;
    public String dealerName;
    public String amountRequested;
    public String orderNo;
    public String orderDate;



}
