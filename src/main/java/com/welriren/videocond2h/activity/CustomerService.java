/*
 * Accepts a customer id only when it equals "james" exactly; null and every other value return
 * false.
 */
package com.welriren.videocond2h.activity;

public class CustomerService {
	public boolean customerInfo(String custId){
        boolean isIdValid = false;
        if ("james".equals(custId)){
            isIdValid = true;
        }
        return isIdValid;
    }
}
