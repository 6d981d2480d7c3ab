/*
 * Changes the logged-in terminal's password from a form holding the current password, the new one
 * and the new one repeated. The submit listener checks the three fields in order and shows the
 * first problem as a centred toast. Only when every check passes does it build the request from
 * stored login data and pass it to changePassword. changePassword dims the layout and blocks
 * touches while the shared REST client works, and both callbacks undo that first. A "200" reply
 * saves the new password and closes the screen; any other reply keeps the form open with the
 * server's message.
 */
package com.welriren.videocond2h.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.BaseResponseVM;
import com.welriren.videocond2h.viewmodel.ChangePasswordArgVM;
import com.xwray.passwordview.PasswordView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The drawer's "Change Password": changes the logged-in terminal's password. The request is
 * filled like LoginActivity's change-password dialog, except that the current password is sent
 * as Password. On "200" the new password is also stored, so the next automatic login uses it.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    private PasswordView oldPasswordText;
    private PasswordView newPasswordText;
    private PasswordView confirmPasswordText;
    private Button submitButton;
    private ProgressBar spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle("Change Password");
            bar.setDisplayHomeAsUpEnabled(true);
        }

        oldPasswordText = (PasswordView) findViewById(R.id.oldPasswordText);
        newPasswordText = (PasswordView) findViewById(R.id.newPasswordText);
        confirmPasswordText = (PasswordView) findViewById(R.id.confirmPasswordText);
        submitButton = (Button) findViewById(R.id.submitButton);
        spinner = (ProgressBar) findViewById(R.id.spinner);

        // Starts the form at full opacity with the window taking touches.
        Constants.unBlurBackground(this, R.id.mainLayout);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so entries corrected after a failed check are
                // used on the next press.
                String oldPassword = oldPasswordText.getText().toString();
                String newPassword = newPasswordText.getText().toString();
                String confirmPassword = confirmPasswordText.getText().toString();
                // Same checks and messages as LoginActivity's change-password dialog, plus the
                // current password.
                if (oldPassword.equals("")) {
                    showToast("Please enter old password");
                } else if (newPassword.equals("")) {
                    showToast("Please enter new password");
                } else if (confirmPassword.equals("")) {
                    showToast(" Please re-enter new password");
                } else if (!confirmPassword.equals(newPassword)) {
                    // The mismatch check comes last: with new "Fresh@2" and confirm "Fresh@3",
                    // both pass the empty checks and then fail here with "Password Mismatch ".
                    showToast("Password Mismatch ");
                } else {
                    ChangePasswordArgVM changePasswordArgVM = new ChangePasswordArgVM();
                    // RequestId, DeviceId, terminal number and user type come from the stored
                    // preferences and are sent as they are, without any check here.
                    changePasswordArgVM.RequestId = SharedPreferencesUtil.getInstance().getRequestId();
                    changePasswordArgVM.DeviceId = SharedPreferencesUtil.getInstance().getDeviceId();
                    changePasswordArgVM.Password = oldPassword;
                    changePasswordArgVM.NewPassword = newPassword;
                    changePasswordArgVM.LogInId = SharedPreferencesUtil.getInstance().getTerminalNumber();
                    changePasswordArgVM.UserType = SharedPreferencesUtil.getInstance().getUserType();
                    changePasswordArgVM.MethodName = "ChangePassword";
                    changePassword(changePasswordArgVM);
                }
            }
        });
    }

    /**
     * The argument is final so the success callback can read NewPassword from the very object that
     * was sent and save exactly what the server accepted.
     */
    private void changePassword(final ChangePasswordArgVM changePasswordArgVM) {
        spinner.setVisibility(View.VISIBLE);
        // Touches stay blocked until one of the two callbacks runs, so a second submit cannot
        // start while this request is pending.
        Constants.blurBackground(ChangePasswordActivity.this, R.id.mainLayout);
        MyApplication.getApiService().changePassword(changePasswordArgVM, new Callback<BaseResponseVM>() {
            @Override
            public void success(BaseResponseVM response, Response resp) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(ChangePasswordActivity.this, R.id.mainLayout);
                // A call that succeeds but carries a null body gets the generic
                // R.string.reponse_null message instead of a server message.
                if (response != null) {
                    // Only the exact text "200" counts as success, and calling equals on the
                    // literal keeps a null responseCode from throwing.
                    if ("200".equals(response.responseCode)) {
                        // The password is saved before finish, so a later automatic login with the
                        // stored credentials uses the new one; with any other code the stored
                        // password is left as it was.
                        SharedPreferencesUtil.getInstance().saveTerminalPassword(changePasswordArgVM.NewPassword);
                        showToast(response.responseMessage);
                        finish();
                    } else {
                        // The form stays open with its entries, so the user can correct the
                        // current password and submit again.
                        showToast(response.responseMessage);
                    }
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), R.string.reponse_null, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(ChangePasswordActivity.this, R.id.mainLayout);
                // Network errors, timeouts (30 seconds on the shared client) and HTTP error
                // statuses all reach this callback and show the same connection message, and
                // nothing is saved.
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                error.printStackTrace();
            }
        });
    }

    /**
     * Prefixing "" turns a null message, such as a reply without responseMessage, into the text
     * "null".
     */
    private void showToast(String message) {
        Toast toast = Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without saving anything, because the password is stored
        // only after a "200" reply.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
