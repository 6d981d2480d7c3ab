/*
 * Contract for a login screen: it supplies the entered credentials, shows errors by int message,
 * and opens the main screen.
 */
package com.welriren.videocond2h.activity;

public interface LoginView
{
    String getUsername();
    String getPassword();

    void showUsernameError(int msg);
    void showPasswordError(int msg);
    void showLoginError(int msg);

    void startMainActivity();
}
