/*
 * Request arguments carrying a voucher's PIN and serial number.
 */
package com.welriren.videocond2h.viewmodel;

public class VoucherVM extends BaseArgVM {

    public String voucherPinNo;
    public String voucherSerialNo;
}
