/*
 * Checks credentials against one fixed username and password pair held in code.
 */
package com.welriren.videocond2h.activity;

public class LoginService
{
    public boolean login(String username, String password)
    {
        return "james".equals(username) && "bond".equals(password);
    }
}
