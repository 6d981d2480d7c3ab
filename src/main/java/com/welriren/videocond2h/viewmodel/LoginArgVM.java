/*
 * Login request arguments, a terminal number and password, added to whatever BaseArgVM carries.
 */
package com.welriren.videocond2h.viewmodel;

public class LoginArgVM extends BaseArgVM {
    public String TerminalNumber;
    public String TerminalPassword;
}
