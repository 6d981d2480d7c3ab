/*
 * Collects a new FOS user's name, login id, mobile number and optional email, checks the mobile
 * and email with the server, then submits the record. Typing a tenth mobile digit or tapping the
 * mobile button calls checkMobileNo, and a 200 reply unlocks the email field and its button.
 * checkEmail then locks the mobile field before sending its own request. The create button runs
 * local checks and calls createFos, whose success opens showDialog. Every request reads the
 * terminal credentials and login response from SharedPreferencesUtil, shows the shared spinner and
 * calls Constants.blurBackground on the drawer layout, and each callback undoes both.
 */
package com.welriren.videocond2h.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.BaseResponseVM;
import com.welriren.videocond2h.viewmodel.CheckArgVM;
import com.welriren.videocond2h.viewmodel.CreateFOSArgVM;
import com.welriren.videocond2h.viewmodel.PropertyReader;
import com.welriren.videocond2h.viewmodel.ValidateMobileAndEmailResponseVM;
import com.rey.material.widget.Button;

import java.util.Properties;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreateFOSActivity extends BaseNavActivity {
    private EditText loginIdText, mobileText, emailText, nameText;
    private ImageButton mobileValidation, emailValidation;
    /**
     * Made visible when any of the three server requests starts, and hidden again in both its
     * success and failure callbacks.
     */
    public ProgressBar spinner;
    private Button createFosButton;
    private PropertyReader propertyReader;
    private ImageView homeIcon;
    private Properties properties;
    private Context context;
    private TextView titleText;
    private Button cancel;
    /**
     * Blink animation for the mobile check icon, created in the mobile text watcher; checkMobileNo
     * and checkEmail both cancel it before sending, and it stays null until ten digits are first
     * typed.
     */
    Animation anim;

    String blockCharacterSet = "~#^|$%&*!";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the layout and the app name resource to the base activity's three-argument
        // onCreate; the views below are looked up only after it returns.
        super.onCreate(savedInstanceState, R.layout.activity_create_fos, R.string.app_name);

        // Any exception during setup is caught below and shown as a toast, and listeners after the
        // failing line are then never attached.
        try {
            nameText = (EditText) this.findViewById(R.id.nameText);
            context = this;
            loginIdText = (EditText) this.findViewById(R.id.loginId);
            mobileText = (EditText) this.findViewById(R.id.mobileText);
            emailText = (EditText) this.findViewById(R.id.emailText);
            spinner = (ProgressBar) findViewById(R.id.spinner);
            mobileValidation = (ImageButton) findViewById(R.id.checkMobileButton);
            emailValidation = (ImageButton) findViewById(R.id.checkEmailButton);
            createFosButton = (Button) this.findViewById(R.id.createFosButton);
            cancel = (Button) findViewById(R.id.cancelFosButton);

            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater inflator = LayoutInflater.from(this);


            //this is the part where u will inflat custom view
            View v = inflator.inflate(R.layout.main_actionbar, null);
            // setDisplayOptions replaces every display flag at once, so the home flag set here
            // overrides the earlier setDisplayShowHomeEnabled(false).
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);
            actionBar.setCustomView(v);
            actionBar.setDisplayShowCustomEnabled(true);

            // Looked up from the activity after the custom bar view is attached, then given the
            // screen's fixed title.
            titleText = (TextView) findViewById(R.id.titleText);
            titleText.setText("Create FOS");

            homeIcon = (ImageView) findViewById(R.id.homeIcon);

            // Starts with the drawer layout unblurred; each request below blurs it and its
            // callbacks undo that.
            Constants.unBlurBackground(this, R.id.drawer_layout);

            homeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtil.homeClicked(CreateFOSActivity.this);

                }
            });

            // Watches the mobile field so that a check starts without tapping the button.
            mobileText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Fires only when the text is exactly 10 characters: typing the tenth digit
                    // triggers it, an 11th does not, and deleting back to 10 triggers it again.
                    if (s.length() == 10) {
                        // Leading zero example: 0123456789 shows this toast and sends no request,
                        // while 9123456789 goes to the else branch.
                        if (String.valueOf(mobileText.getText().charAt(0)).equals("0")) {
                            Toast toast = Toast.makeText(CreateFOSActivity.this, "Mobile no should not be start with 0. !", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            // Alpha 0 to 1 over 50 ms after a 20 ms offset, reversing forever,
                            // makes the icon blink; checkMobileNo cancels and clears it in its
                            // first lines.
                            anim = new AlphaAnimation(0.0f, 1.0f);
                            anim.setDuration(50); //You can manage the blinking time with this parameter
                            anim.setStartOffset(20);
                            anim.setRepeatMode(Animation.REVERSE);
                            anim.setRepeatCount(Animation.INFINITE);
                            mobileValidation.startAnimation(anim);
                            checkMobileNo(mobileText.getText().toString());
                        }
                    }
                }
            });

            // Email input and its check button stay disabled until checkMobileNo gets a 200 reply.
            emailText.setEnabled(false);
            emailValidation.setEnabled(false);

            mobileValidation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stops any blink left by the text watcher before a manual check.
                    if (anim != null) {
                        anim.cancel();
                    }
                    mobileValidation.setVisibility(View.VISIBLE);
                    mobileValidation.clearAnimation();
                    // Stays null for an empty field; the length test below sends empty input to
                    // the short-number toast, so number is always set by the time equals is
                    // called.
                    String number = null;
                    if (mobileText.getText().length() > 0) {
                        number = String.valueOf(mobileText.getText().charAt(0));
                    }

                    System.out.println("Number :::::::::::" + number);

                    // Rejects fewer than 10 characters; longer input is not rejected by this
                    // handler and is sent as is.
                    if (mobileText.getText().length() < 10) {
                        Toast toast = Toast.makeText(CreateFOSActivity.this, "Please enter 10 digit Mobile No. !", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {

                        if (number.equals("0")) {
                            Toast toast = Toast.makeText(CreateFOSActivity.this, "Mobile no should not be start with 0. !", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            checkMobileNo(mobileText.getText().toString());
                        }
                    }

                }
            });

            emailValidation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the email text as entered; no format check happens before this
                    // request.
                    checkEmail(emailText.getText().toString());
                }
            });

            createFosButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in the order name, login id, mobile, and the first empty field
                    // shows its toast and stops; neither the mobile length nor the server checks
                    // are re-tested here.
                    if (nameText.getText().toString().length() == 0) {
                        Toast toast = Toast.makeText(CreateFOSActivity.this, "Please enter name", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if (loginIdText.getText().toString().length() == 0) {
                        Toast toast = Toast.makeText(CreateFOSActivity.this, "Please enter login Id", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if (mobileText.getText().toString().length() == 0) {
                        Toast toast = Toast.makeText(CreateFOSActivity.this, "Please enter mobile number", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if (emailText.getText().toString().length() > 0) {
                        if (!Patterns.EMAIL_ADDRESS.matcher(emailText.getText().toString()).matches()) {

                            System.out.println(emailText.getText().toString() + ": " + Patterns.EMAIL_ADDRESS.matcher(emailText.getText().toString()).matches());
                            Toast toast = Toast.makeText(CreateFOSActivity.this, "Email-address is not valid", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            createFos();
                        }
                    } else {
                        createFos();
                    }

                }
            });

            // Cancel asks before leaving, the same as the back key.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeDialog();
                }
            });

        } catch (Exception e) {
            // The empty-string prefix turns a null exception message into the text null instead of
            // throwing.
            Toast toast = Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            e.printStackTrace();
        }
    }

    /**
     * Back never closes the screen directly; it always goes through the confirmation in
     * homeDialog.
     */
    @Override
    public void onBackPressed() {
        homeDialog();
    }


    /**
     * Sends the number as both mobileNumber and customeridentification with user type FOS. A 200
     * reply turns the icon green and shows vm.message. Any other code turns it red, shows
     * vm.responseMessage and re-enables the mobile field and button. A null body or a network
     * failure only shows a toast and leaves the inputs as they were.
     */
    public void checkMobileNo(String mobileNo) {

        // Ends the blink started by the text watcher so the icon is steady while the request runs.
        if (anim != null) {
            anim.cancel();
        }
        mobileValidation.setVisibility(View.VISIBLE);
        mobileValidation.clearAnimation();

        final CheckArgVM vm = new CheckArgVM();
        // Request id combines the current time in milliseconds with the device id, so checks from
        // one device differ unless sent in the same millisecond.
        vm.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        vm.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        // Reads fields of the stored login response, so one must have been saved before this
        // screen sends anything.
        vm.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        vm.stateId = "";
        vm.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        vm.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        vm.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        vm.customeridentification = mobileNo;
        vm.mobileNumber = mobileNo;
        vm.TypeOfUser = "FOS";
        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(CreateFOSActivity.this, R.id.drawer_layout);

        MyApplication.getApiService().validateMobileAndEmail(vm, new Callback<ValidateMobileAndEmailResponseVM>() {
            @Override
            public void success(ValidateMobileAndEmailResponseVM vm, Response response) {

                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(CreateFOSActivity.this, R.id.drawer_layout);
                if (vm != null) {
                    // responseCode is compared as text; null or any other code, such as 400, takes
                    // the red branch.
                    if (vm.responseCode != null && vm.responseCode.equals("200")) {
                        mobileValidation.setBackgroundResource(R.drawable.ic_check_circle_green);
                        Toast toast = Toast.makeText(getApplicationContext(), vm.message, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        emailText.setEnabled(true);
                        emailValidation.setEnabled(true);
                    } else {
                        mobileValidation.setBackgroundResource(R.drawable.ic_check_circle_red);
                        Toast toast = Toast.makeText(getApplicationContext(), vm.responseMessage, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        mobileText.setEnabled(true);
                        mobileValidation.setEnabled(true);
                    }
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), R.string.reponse_null, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {

                // Retrofit routes network and HTTP errors here; the spinner and blur are undone,
                // but the icon keeps its previous color.
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(CreateFOSActivity.this, R.id.drawer_layout);
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                error.printStackTrace();
            }
        });
    }


    /**
     * The argument is sent both as emailID and as customeridentification.
     */
    public void checkEmail(String emailId) {

        // Cancels the shared mobile blink and clears any animation on the email icon before the
        // request.
        if (anim != null) {
            anim.cancel();
        }
        emailValidation.setVisibility(View.VISIBLE);
        emailValidation.clearAnimation();

        // Built like the mobile request, but with the email in emailID instead of mobileNumber.
        final CheckArgVM vm = new CheckArgVM();
        vm.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        vm.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        vm.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        vm.stateId = "";
        vm.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        vm.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        vm.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        vm.customeridentification = emailId;
        vm.emailID = emailId;
        vm.TypeOfUser = "FOS";
        // Locks the mobile field and button before the reply arrives, whatever the reply turns out
        // to be; a rejected createFos re-enables them.
        mobileValidation.setEnabled(false);
        mobileText.setEnabled(false);
        // Recolors the create and cancel buttons and enables cancel as soon as the email check
        // starts.
        createFosButton.setBackgroundColor(ContextCompat.getColor
                (getApplicationContext(), R.color.colorPrimary));
        cancel.setEnabled(true);
        cancel.setBackgroundColor(ContextCompat.getColor
                (getApplicationContext(), R.color.colorPrimary));
        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(CreateFOSActivity.this, R.id.drawer_layout);

        MyApplication.getApiService().validateMobileAndEmail(vm, new Callback<ValidateMobileAndEmailResponseVM>() {
            @Override
            public void success(ValidateMobileAndEmailResponseVM vm, Response response) {

                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(CreateFOSActivity.this, R.id.drawer_layout);
                if (vm != null) {
                    // A 200 reply enables the create button and turns the email icon green; other
                    // codes turn it red but, unlike the mobile check, still show vm.message.
                    if (vm.responseCode != null && vm.responseCode.equals("200")) {
                        emailValidation.setBackgroundResource(R.drawable.ic_check_circle_green);
                        createFosButton.setEnabled(true);
                        createFosButton.setBackgroundColor(createFosButton.getContext().
                                getResources().getColor(R.color.colorPrimary));
                    } else {
                        emailValidation.setBackgroundResource(R.drawable.ic_check_circle_red);
                    }
                    Toast toast = Toast.makeText(getApplicationContext(), vm.message, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), R.string.reponse_null, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {

                // Only the spinner and blur are undone; the mobile field stays locked after a
                // failed email request.
                Constants.unBlurBackground(CreateFOSActivity.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                error.printStackTrace();
            }
        });
    }


    /**
     * Builds the new user's record from the four inputs plus the terminal's stored credentials and
     * posts it with createFOS. A 200 reply opens showDialog with the server's message; any other
     * code shows that message and unlocks the mobile and email inputs.
     */
    public void createFos() {

        // Sets the window to keep the soft keyboard hidden from here on.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        CreateFOSArgVM createFOSArgVM = new CreateFOSArgVM();
        createFOSArgVM.loggedInUserID = SharedPreferencesUtil.getInstance().getTerminalNumber();
        createFOSArgVM.loggedInUserName = SharedPreferencesUtil.getInstance().getTerminalName();
        // Email may be empty here, since the create button allows a blank email.
        createFOSArgVM.emailId = emailText.getText().toString();
        createFOSArgVM.name = nameText.getText().toString();
        createFOSArgVM.mobileNo = mobileText.getText().toString();
        createFOSArgVM.userloginId = loginIdText.getText().toString();
        createFOSArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        createFOSArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        createFOSArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        createFOSArgVM.stateId = "";
        createFOSArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        // Unlike in the check requests, customeridentification is sent empty.
        createFOSArgVM.customeridentification = "";
        createFOSArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        createFOSArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(CreateFOSActivity.this, R.id.drawer_layout);

        MyApplication.getApiService().createFOS(createFOSArgVM, new Callback<BaseResponseVM>() {
            @Override
            public void success(BaseResponseVM vm, Response response) {

                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(CreateFOSActivity.this, R.id.drawer_layout);
                if (vm != null) {
                    if (vm.responseCode != null && vm.responseCode.equals("200")) {
                        showDialog(vm.responseMessage);
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), vm.responseMessage, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // Re-enables both inputs and their check buttons so the user can correct
                        // the rejected values and check again.
                        emailText.setEnabled(true);
                        emailValidation.setEnabled(true);
                        mobileText.setEnabled(true);
                        mobileValidation.setEnabled(true);
                    }
                } else {
                    // A null body leaves the inputs as they are and only reports the empty
                    // response.
                    Toast toast = Toast.makeText(getApplicationContext(), R.string.reponse_null, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {

                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(CreateFOSActivity.this, R.id.drawer_layout);
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                error.printStackTrace();
            }
        });
    }

    /**
     * Shows a non-cancelable result dialog whose OK button is the only way out, and that button
     * returns to MainActivity.
     */
    public void showDialog(String responseStatus) {

        final Dialog dialog = new Dialog(CreateFOSActivity.this);
        dialog.setTitle("FOS Status");
        dialog.setCancelable(false);
        // The no-title feature is requested before setContentView, as Dialog requires, so the
        // title set above is not shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        dialog.setContentView(R.layout.create_fos_succeess_dialog);
        dialog.show();

        TextView textView = (TextView) dialog.findViewById(R.id.textResponse);

        Button okButton = (Button) dialog.findViewById(R.id.okButton);
        // Builds the message from the server text: Success becomes success, then successfully,
        // giving FOS created successfully.
        textView.setText("FOS created " + responseStatus.toLowerCase().concat("fully"));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity with Wallet set to Home, then dismisses the dialog and
                // finishes so this screen is not left on the back stack.
                Intent intent = new Intent(CreateFOSActivity.this, MainActivity.class);
                intent.putExtra("Wallet", "Home");
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });

    }

    /**
     * Asks before leaving; Yes opens MainActivity with the same Wallet extra as the success dialog
     * and finishes this screen, while No or back just closes the dialog.
     */
    public void homeDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to go to home?");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(CreateFOSActivity.this, MainActivity.class);
                        intent.putExtra("Wallet", "Home");
                        startActivity(intent);
                        finish();
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
