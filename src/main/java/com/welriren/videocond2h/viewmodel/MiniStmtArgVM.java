/*
 * Mini statement request: a from date, a to date and terminal credentials, all as strings.
 */
package com.welriren.videocond2h.viewmodel;

public class MiniStmtArgVM extends BaseArgVM {
    public String FromDate;
    public String ToDate;
    public String TerminalNumber;
    public String TerminalPassword;
}
