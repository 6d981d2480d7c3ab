/*
 * Login reply fields, read alongside those of BaseResponseVM, which toString dumps as JSON.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class LoginResponseVM extends BaseResponseVM {
    public String AccountID;
    public String UserName;
    public String MobileNo;
    public String TerminalType;
    public String UserRole;
    /**
     * The balance arrives as a string, so callers must parse it before doing any arithmetic.
     */
    public String TerminalBalance;
    /**
     * Array of menu entries; it is null when the reply has no menu key, so check before iterating.
     */
    public String[] menu;
    public String Pincode;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, LoginResponseVM.class);
    }
}
