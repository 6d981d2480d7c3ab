/*
 * Lets the logged-in user pick a user type and enter a terminal number, then asks the backend for
 * that terminal's balance. onCreate sets up the custom action bar and buttons, then calls
 * getUserTypeList at once. That method sends the stored login details to the user-type endpoint
 * and, on response code "0", opens UserTypeActivity for a result with request code 102.
 * onActivityResult reads back the chosen UserType and the selected list positions: userTypeId is
 * kept for the balance request, and selectedPositions lets the picker reopen with the same
 * selection. checkBalanceMethod sends the terminal number and userTypeId; on success it opens
 * CheckBalanceStatusActivity with the response and closes this screen, while errors and connection
 * failures appear as centred toasts.
 */
package com.welriren.videocond2h.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.CheckBalanceArgVM;
import com.welriren.videocond2h.viewmodel.CheckBalanceResponseVM;
import com.welriren.videocond2h.viewmodel.UserType;
import com.welriren.videocond2h.viewmodel.UserTypeArgVM;
import com.welriren.videocond2h.viewmodel.UserTypeResponseVM;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CheckBalanceHomeActivity extends BaseNavActivity {

    private EditText userTypeText , terminalNumberText , distributorText , fosText , dealerText;
    private Button  checkBalanceButton , cancelButton;
    /**
     * Both stay null until a type comes back from the picker; checkBalanceMethod sends userTypeId
     * as it is, so a balance request made before picking carries a null type.
     */
    private String userTypeId  , userTypeName;
    /**
     * Sent to UserTypeActivity on each launch and replaced by the list it returns, so the previous
     * choice can be shown again.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    private TextView titleText;
    private ImageView homeIcon;
    private ProgressBar spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_check_balance_home, R.string.app_name);
        // Any exception while finding views or building the action bar is shown as a toast, and
        // execution still goes on to the request and listener setup below, which use these fields.
        try {
            userTypeText = (EditText) findViewById(R.id.usertypeText);
            terminalNumberText = (EditText) findViewById(R.id.terminalNumberText);
            distributorText = (EditText) findViewById(R.id.distributorListText);
            fosText = (EditText) findViewById(R.id.fosListText);
            dealerText = (EditText) findViewById(R.id.dealerListText);
            checkBalanceButton = (Button) findViewById(R.id.checkBalanceButton);
            cancelButton = (Button) findViewById(R.id.cancelcheckBalanceButton);
            spinner = (ProgressBar) findViewById(R.id.spinner);
            android.support.v7.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);

            // The custom action-bar layout supplies the titleText and homeIcon views looked up
            // below, so those lookups come after setCustomView.
            View mCustomView = mInflater.inflate(R.layout.main_actionbar, null);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_HOME_AS_UP);
            actionBar.setCustomView(mCustomView);
            actionBar.setDisplayShowCustomEnabled(true);
            titleText = (TextView) findViewById(R.id.titleText);
            titleText.setText("Check Balance");
            homeIcon = (ImageView) findViewById(R.id.homeIcon);
            // Starts with the background unblurred; getUserTypeList blurs it again while its
            // request is pending.
            Constants.unBlurBackground(CheckBalanceHomeActivity.this , R.id.drawer_layout);
            homeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtil.homeClicked(CheckBalanceHomeActivity.this);
                }
            });
        }
        catch (Exception e){
            // The empty-string prefix turns a null exception message into the text "null" instead
            // of passing null to makeText.
            Toast toast = Toast.makeText(getApplicationContext(),
                    ""+e.getMessage(), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            e.printStackTrace();
        }


        // Fetches user types right away, so the picker opens on entry without a tap on the user
        // type field.
        getUserTypeList();


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        checkBalanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the terminal number is required here; an empty user type does not block the
                // request.
                if(terminalNumberText.getText().length() == 0) {
                    Toast toast =  Toast.makeText(getApplicationContext(),
                            "Please Enter Terminal Number !", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                else
                    checkBalanceMethod();
            }
        });

        // Each tap on the user type field fetches the list again rather than reusing an earlier
        // response.
        userTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserTypeList();
            }
        });
    }


    /**
     * Builds the request entirely from SharedPreferencesUtil: the stored terminal number is used
     * as loggedInUserId, loginId and customeridentification, and the login response supplies the
     * terminal type and pincode.
     */
    public void getUserTypeList() {
        UserTypeArgVM usertypevm = new UserTypeArgVM();
        usertypevm.loggedInUserType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        usertypevm.loggedInUserId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        usertypevm.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        usertypevm.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        usertypevm.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        // The current time in milliseconds is followed directly by the device id string, so a time
        // of 1234 and device id "D9" give "1234D9"; requests from one device differ only by their
        // timestamp.
        usertypevm.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        usertypevm.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        usertypevm.stateId = "";
        usertypevm.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        usertypevm.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;

        // Both buttons are re-enabled with the primary colour before the request is sent.
        checkBalanceButton.setEnabled(true);
        checkBalanceButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        cancelButton.setEnabled(true);
        cancelButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        // Spinner and blur stay on until success or failure hides them.
        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(CheckBalanceHomeActivity.this , R.id.drawer_layout);

        MyApplication.getApiService().getUserType(usertypevm, new Callback<UserTypeResponseVM>() {
            @Override
            public void success(UserTypeResponseVM userTypeResponseVM, Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(CheckBalanceHomeActivity.this , R.id.drawer_layout);


                // Only code "0" counts as success; a null or any other code falls to the else
                // branch and shows responseMessage.
                if (userTypeResponseVM.responseCode != null && userTypeResponseVM.responseCode.equals("0")) {
                    Intent intent = new Intent(CheckBalanceHomeActivity.this, UserTypeActivity.class);
                    intent.putExtra("UserTypeResponse", userTypeResponseVM);
                    intent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                    // Request code 102 is the one onActivityResult checks to read the chosen type.
                    startActivityForResult(intent, 102);


                } else {
                    Toast toast = Toast.makeText(CheckBalanceHomeActivity.this.getApplicationContext(),
                            userTypeResponseVM.responseMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(CheckBalanceHomeActivity.this , R.id.drawer_layout);
                Toast toast = Toast.makeText(CheckBalanceHomeActivity.this.getApplicationContext(),
                        R.string.error_conn, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                error.printStackTrace();
            }
        });
    }

    /**
     * Unlike getUserTypeList, only the spinner is shown here and the background is not blurred
     * while the request runs.
     */
    public void checkBalanceMethod() {
        CheckBalanceArgVM checkbalance = new CheckBalanceArgVM();
        checkbalance.terminalNumber = terminalNumberText.getText().toString();
        checkbalance.typeOfUser = userTypeId;
        checkbalance.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        // Same time-plus-device-id scheme as the user-type request.
        checkbalance.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        checkbalance.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        checkbalance.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        checkbalance.stateId = "";
        checkbalance.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        checkbalance.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        checkbalance.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        spinner.setVisibility(View.VISIBLE);
        MyApplication.getApiService().checkBalance(checkbalance, new Callback<CheckBalanceResponseVM>() {
            @Override
            public void success(CheckBalanceResponseVM checkBalanceResponseVM, Response response) {
                spinner.setVisibility(View.GONE);
                if (checkBalanceResponseVM.responseCode != null && checkBalanceResponseVM.responseCode.equals("0")) {
                    Intent intent = new Intent(CheckBalanceHomeActivity.this, CheckBalanceStatusActivity.class);
                    intent.putExtra("BalanceResponse", checkBalanceResponseVM);
                    startActivity(intent);
                    // Finishing here means back from the status screen does not return to this
                    // form.
                    finish();

                } else {
                    Toast toast = Toast.makeText(CheckBalanceHomeActivity.this.getApplicationContext(),
                            checkBalanceResponseVM.responseMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
            @Override
            public void failure(RetrofitError error) {
                // On failure the spinner is hidden and a connection error message is shown.
                spinner.setVisibility(View.GONE);
                Toast toast = Toast.makeText(CheckBalanceHomeActivity.this.getApplicationContext(),
                        R.string.error_conn, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                error.printStackTrace();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no data leaves the previous selection as it was.
        if (data != null) {
            // Result of the user type selection screen
            if (requestCode == 102) {
                UserType selectedType = (UserType) data.getSerializableExtra("selectedItems");
                // The old list is emptied and then replaced by the returned list, so the next
                // picker launch sends this selection.
                selectedPositions.clear();
                selectedPositions = data.getIntegerArrayListExtra("selectedPositions");
                System.out.println("selectedPositions :::: "+ selectedPositions.size());
                System.out.println("resultArr :::: "+ selectedType.typeId);
                // The name is shown in the field and the id is kept for checkBalanceMethod.
                userTypeText.setText(selectedType.typeName);
                userTypeId = selectedType.typeId;
                userTypeName = selectedType.typeName;
                System.out.println("Terminal Id " + userTypeId);
                System.out.println("Terminal Name " + userTypeName);
            }
        }
    }
}
