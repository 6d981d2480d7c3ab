/*
 * Arguments naming a dealer, a method name and a pincode, added to BaseArgVM's fields.
 */
package com.welriren.videocond2h.viewmodel;

public class DisconnectedCustomerArgVM extends BaseArgVM {
    public String DealerID;
    public String MethodName;
    public String Pincode;
}
