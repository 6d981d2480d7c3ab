/*
 * Dealer-creation reply adding terminal id, status, credited amount and available balance.
 */
package com.welriren.videocond2h.viewmodel;

public class CreateDealerResponseVM extends BaseResponseVM{
    public String terminalId;
    public String status;
    public String amountCredited;
    public String availBalance;
}
