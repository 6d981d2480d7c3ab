/*
 * Standalone request, not a BaseArgVM subclass, carrying a device id, a request id, a method name,
 * a login id, the current and new passwords, and a user type, all under capitalized JSON keys.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class ChangePasswordArgVM {

    public String DeviceId;
    public String RequestId;
    public String MethodName;
    public String LogInId;
    public String Password;
    public String NewPassword;
    public String UserType;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,ChangePasswordArgVM.class);
    }
}
