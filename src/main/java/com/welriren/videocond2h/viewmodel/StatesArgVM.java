package com.welriren.videocond2h.viewmodel;

/**
 * Carries login and device details for a request, with its own fields rather than extending
 * BaseArgVM.
 */
public class StatesArgVM {
    public String LogInId;
    public String Password;
    public String RequestId;
    public String DeviceId;

    public String UserType;

    public String MethodName;
}
