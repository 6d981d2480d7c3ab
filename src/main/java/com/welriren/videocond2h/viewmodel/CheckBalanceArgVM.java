/*
 * Request body that adds a user type and a terminal number to BaseArgVM's fields.
 */
package com.welriren.videocond2h.viewmodel;

public class CheckBalanceArgVM extends BaseArgVM {

    public String typeOfUser;
    public String terminalNumber;
}
