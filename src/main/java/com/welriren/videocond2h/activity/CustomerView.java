/*
 * Callbacks that CustomerInfoActivity implements to read the entered id, report errors and open
 * the next screen.
 */
package com.welriren.videocond2h.activity;

public interface CustomerView {
    String getUsername();

  
    void showUsernameError(int errorMessageId);

    void startMainActivity();

    void showLoginError(int errorMessageId);
}
