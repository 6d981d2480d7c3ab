/*
 * Reversal response that adds terminal balance, customer ID and customer balance to the inherited
 * fields.
 */
package com.welriren.videocond2h.viewmodel;

public class ReverseResponseVM extends BaseResponseVM {

    public int TerminalBalance;
    public int CustomerID;
    public double CustomerBalance;


}
