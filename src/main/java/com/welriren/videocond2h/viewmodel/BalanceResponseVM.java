/*
 * Response that adds a Balance string to the inherited response code and message.
 */
package com.welriren.videocond2h.viewmodel;

public class BalanceResponseVM extends BaseResponseVM {
    public String Balance;
}
