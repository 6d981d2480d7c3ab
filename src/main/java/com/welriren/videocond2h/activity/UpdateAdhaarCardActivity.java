/*
 * Lets the logged-in user set the Aadhaar number of a dealer (or of another user type) by typing
 * it or by scanning an Aadhaar QR code, and then sends it to the server. onCreate wires the views
 * and listeners, and each picker screen is started with its own request code: 101 for user type,
 * 102 for FOS, 103 for transaction type and 104 for dealer. onActivityResult copies each picker's
 * choice back into fields and views; the dealer choice sets mobile_no, which updateDealerMethod
 * later sends as the terminal number. Scans go through a camera-permission request whose answer
 * arrives in onRequestPermissionsResult, and the scanned QR XML is parsed for its uid. The OK
 * button checks the inputs in a fixed order before calling updateDealerMethod, which shows a
 * confirmation dialog on response code "200" that leads back to MainActivity.
 */
package com.welriren.videocond2h.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.AppLogger;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.Address;
import com.welriren.videocond2h.viewmodel.BalanceInfo;
import com.welriren.videocond2h.viewmodel.BaseArgVM;
import com.welriren.videocond2h.viewmodel.CheckArgVM;
import com.welriren.videocond2h.viewmodel.CheckBalanceArgVM;
import com.welriren.videocond2h.viewmodel.CheckBalanceResponseVM;
import com.welriren.videocond2h.viewmodel.FOSList;
import com.welriren.videocond2h.viewmodel.FOSReqVM;
import com.welriren.videocond2h.viewmodel.FOSResponseVM;
import com.welriren.videocond2h.viewmodel.TransactionTypeList;
import com.welriren.videocond2h.viewmodel.TransactionTypeResponseVM;
import com.welriren.videocond2h.viewmodel.UserType;
import com.welriren.videocond2h.viewmodel.UserTypeArgVM;
import com.welriren.videocond2h.viewmodel.UserTypeResponseVM;
import com.welriren.videocond2h.viewmodel.ValidateMobileAndEmailResponseVM;
import com.welriren.videocond2h.viewmodel.Vd2hGenerateOTPResult;
import com.welriren.videocond2h.viewmodel.updateDealerArgVM;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateAdhaarCardActivity extends BaseNavActivity {
    LinearLayout BankAccountNoLayout1;
    LinearLayout BankNameLayout1;
    LinearLayout DistrictLayout1;
    LinearLayout IfscLAyout1;
    LinearLayout TerminalTypeMainLayout;
    private Button btn_cancel;
    private Button btn_ok;
    private ImageButton checkButton;
    String city;
    public LinearLayout cityLayout;
    LinearLayout cityLayout1;
    private EditText cityText;
    private String receiverid;
    private String receiverName;
    private String TransaactionTypeId;
    /**
     * Parallel lists built by getDealerList: index i of delaerList is the display text of a dealer
     * and index i of delaerMobList is that dealer's mobile number. The index returned by the
     * dealer picker (request 104) is used to read delaerMobList, so both lists must be filled and
     * cleared together.
     */
    List<String> delaerList = new ArrayList<>();
    List<String> delaerMobList = new ArrayList<>();

    public LinearLayout districtLayout;
    private EditText district_Text;
    public LinearLayout dobLayout;
    private EditText dobText;
    LinearLayout emailLayout1;
    LinearLayout employeeLayout;
    public ImageView homeIcon;
    public LinearLayout mobileLayout;
    private EditText mobileText;
    LinearLayout mobile_newLayout;
    private TextView mobile_newLayoutText;
    /**
     * Mobile number of the dealer chosen in the picker (set in the 104 branch of
     * onActivityResult). updateDealerMethod sends it as terminalNumber, and updateAadhaarDialog
     * shows it; it stays null until a dealer has been chosen.
     */
    String mobile_no;
    public LinearLayout nameLayout;
    private EditText nameText;
    String owner;
    LinearLayout ownerLayout1;
    LinearLayout pancardLayout1;
    public LinearLayout pinLayout;
    LinearLayout pinLayout1;
    private EditText pinText;
    LinearLayout pincodeLayout1;
    private ProgressBar spinner;
    String selectedItem;
    public LinearLayout stateLayout;
    LinearLayout stateNamesLayout;
    private EditText stateText;
    List<BalanceInfo> getBalanceInfoList = new ArrayList<>();
    LinearLayout terminalAddressLayout1;
    String terminaladdress;
    private TextView textor1;
    private TextView titleText;
    private String TransactionTypeName;
    LinearLayout transTypeLayout;
    private EditText transTypeText;
    private String userTypeId;
    private String userTypeName;
    private Boolean scanButtonPressed = false;
    /**
     * Positions handed to every picker screen with each launch; each picker result replaces this
     * list with the one the picker returns.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();

    /**
     * Set to 2 each time a scan is launched. onActivityResult reads the scanner's result only
     * while it equals 2. Because it is static, its value is shared by every instance of this
     * screen.
     */
    private static int scanResult;

    private android.widget.ImageButton scanButton;
    private EditText userTypeText;
    private EditText adhaarcard;

    /**
     * Static handle to the live screen. onCreate sets it and onDestroy clears it, but only when it
     * still points to the instance being destroyed.
     */
    public static UpdateAdhaarCardActivity updateAdhaarCardActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_update_adhaarcard, R.string.app_name);
        // Holds the current instance of this screen until it is destroyed, so it can be reached
        // through the class.
        this.updateAdhaarCardActivity = this;
        textor1 = (TextView) findViewById(R.id.textor1);
        mobile_newLayoutText = (TextView) findViewById(R.id.mobile_newLayoutText);
        mobile_newLayout = (LinearLayout) findViewById(R.id.mobile_newLayout);
        userTypeText = (EditText) findViewById(R.id.userTypeText);
        nameText = (EditText) findViewById(R.id.nameText);
        scanButton = (ImageButton) findViewById(R.id.scanButton);
        transTypeLayout = (LinearLayout) findViewById(R.id.transTypeLayout);
        adhaarcard = (EditText) findViewById(R.id.adhaarcard);
        mobileText = (EditText) findViewById(R.id.mobileText);
        transTypeText = (EditText) findViewById(R.id.TransTypeText);
        checkButton = (ImageButton) findViewById(R.id.checkButton);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        spinner = (ProgressBar) findViewById(R.id.spinner);
        stateNamesLayout = (LinearLayout) findViewById(R.id.stateNamesLayout);
        pinLayout = (LinearLayout) findViewById(R.id.pinLayout);
        pinText = (EditText) findViewById(R.id.pinText);
        stateText = (EditText) findViewById(R.id.stateText);
        dobText = (EditText) findViewById(R.id.dobText);
        stateLayout = (LinearLayout) findViewById(R.id.stateLayout);
        districtLayout = (LinearLayout) findViewById(R.id.districtLayout);
        cityText = (EditText) findViewById(R.id.cityText);
        cityLayout = (LinearLayout) findViewById(R.id.cityLayout);
        terminalAddressLayout1 = (LinearLayout) findViewById(R.id.terminalAddressLayout1);
        IfscLAyout1 = (LinearLayout) findViewById(R.id.IfscLAyout1);
        BankAccountNoLayout1 = (LinearLayout) findViewById(R.id.BankAccountNoLayout1);
        BankNameLayout1 = (LinearLayout) findViewById(R.id.BankNameLayout1);
        pancardLayout1 = (LinearLayout) findViewById(R.id.pancardLayout1);
        pincodeLayout1 = (LinearLayout) findViewById(R.id.pincodeLayout1);
        DistrictLayout1 = (LinearLayout) findViewById(R.id.DistrictLayout1);
        cityLayout1 = (LinearLayout) findViewById(R.id.cityLayout1);
        employeeLayout = (LinearLayout) findViewById(R.id.employeeLayout);
        pinLayout1 = (LinearLayout) findViewById(R.id.pinLayout1);
        TerminalTypeMainLayout = (LinearLayout) findViewById(R.id.TerminalTypeMainLayout);
        emailLayout1 = (LinearLayout) findViewById(R.id.emailLayout1);
        ownerLayout1 = (LinearLayout) findViewById(R.id.ownerLayout1);
        mobileLayout = (LinearLayout) findViewById(R.id.mobileLayout);
        nameLayout = (LinearLayout) findViewById(R.id.nameLayout);

        // Starting state: name and mobile are locked until a user type or login role opens them,
        // the Aadhaar field can be typed into, and the scan button stays disabled until a dealer
        // or FOS has been picked.
        nameText.setEnabled(false);
        adhaarcard.setEnabled(true);
        scanButton.setEnabled(false);
        mobileText.setEnabled(false);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Shows a custom action bar view (main_actionbar) whose title and home icon are looked up
        // just below.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
        View mCustomView = mInflater.inflate(R.layout.main_actionbar, null);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Update Aadhaar Card");
        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(UpdateAdhaarCardActivity.this);
            }
        });

        // The listener runs when focus is gained and when it is lost. Only gaining focus asks for
        // the camera or starts a scan.
        adhaarcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    return;
                }
                scanButtonPressed = true;
                // From API 23 (M) on, camera access must be granted at run time, so the scan is
                // not started here; onRequestPermissionsResult starts it when request 101 is
                // granted. On older versions the permission is granted at install, so the scan
                // starts at once.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(UpdateAdhaarCardActivity.this, new String[]{android.Manifest.permission.CAMERA}, 101);
                } else {
                    new IntentIntegrator(UpdateAdhaarCardActivity.this).initiateScan();
                    scanResult = 2;
                }

            }
        });
        // A tap on a field that already has focus causes no focus change, so this click listener
        // repeats the same permission-or-scan step for that case.
        adhaarcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanButtonPressed = true;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(UpdateAdhaarCardActivity.this, new String[]{android.Manifest.permission.CAMERA}, 101);
                } else {
                    new IntentIntegrator(UpdateAdhaarCardActivity.this).initiateScan();
                    scanResult = 2;
                }

            }
        });


        // Tapping the user type field fetches the user types from the server; the picker opens
        // only after the request succeeds.
        userTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userTypeList();
            }
        });

        // The mobile field works as a button that loads the dealer list. It does nothing while
        // mobileText is disabled, which lasts until the user type is Dealer or the login role is
        // FOS.
        mobileText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDealerList();
            }
        });
        Constants.unBlurBackground(this, R.id.drawer_layout);
        btn_ok.setEnabled(true);
        btn_ok.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

        // Same permission-or-scan step as the Aadhaar field listeners, started from the dedicated
        // scan button.
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanButtonPressed = true;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(UpdateAdhaarCardActivity.this, new String[]{android.Manifest.permission.CAMERA}, 101);
                } else {
                    new IntentIntegrator(UpdateAdhaarCardActivity.this).initiateScan();
                    scanResult = 2;
                }
            }
        });

        // Checks that the mobile field is not empty, then asks the server to validate the number;
        // mobileValidate marks the button green or red from the reply.
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobileText.getText().length() == 0) {
                    Toast mstoast = Toast.makeText(UpdateAdhaarCardActivity.this, "Please enter Mobile No. !", Toast.LENGTH_LONG);
                    mstoast.setGravity(Gravity.CENTER, 0, 0);
                    mstoast.show();
                } else {
                    mobileValidate(mobileText.getText().toString());
                }
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("UserTypeName " + userTypeName);
                System.out.println("Name " + nameText.getText().length());
                System.out.println("Mobile no " + mobileText.getText().length());

                // The checks run in order and stop at the first failure. A user type is required
                // only when the login role is Distributor (compared ignoring case). Next comes a
                // name or a mobile entry, then an Aadhaar entry of exactly 12 characters, and only
                // then the update request.
                if (userTypeText.getText().length() == 0 && SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType.equalsIgnoreCase("Distributor")) {
                    Toast toast = Toast.makeText(UpdateAdhaarCardActivity.this, "Please Select User Type", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                else if (nameText.getText().length() == 0 && mobileText.getText().length() == 0) {
                    Toast toast;
                    // The wording of the message depends on userTypeName, which onCreate sets to
                    // "dealer" for FOS logins and the user type picker sets for others.
                    if (userTypeName.equalsIgnoreCase("dealer")) {
                        toast = Toast.makeText(UpdateAdhaarCardActivity.this, "Please Enter Delaer Name", Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(UpdateAdhaarCardActivity.this, "Please Enter  FOS Name", Toast.LENGTH_SHORT);
                    }
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                else if (adhaarcard.getText().length() != 12) {
                    Toast toast = Toast.makeText(UpdateAdhaarCardActivity.this, "Please Enter Valid Aadhaar Card No", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    updateDealerMethod();
                }
            }
        });

        mobileText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The message is only a warning shown when the text reaches exactly 10 characters
                // and starts with "0"; input is not blocked. setText calls in onActivityResult
                // also run this watcher.
                if (editable.length() == 10) {
                    if (String.valueOf(editable.charAt(0)).equals("0")) {
                        Toast mstoast = Toast.makeText(UpdateAdhaarCardActivity.this, "Mobile no should not be start with 0. !", Toast.LENGTH_LONG);
                        mstoast.setGravity(Gravity.CENTER, 0, 0);
                        mstoast.show();
                    }
                }
            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeDialog();
            }
        });

        // For an FOS login the target is always a dealer: the user type field is hidden,
        // userTypeName is fixed to "dealer", and the dealer picker behind mobileText is opened up
        // at once.
        if (SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType.equalsIgnoreCase("FOS")) {
            userTypeText.setVisibility(View.GONE);
            userTypeName = "dealer";
            mobileLayout.setVisibility(View.VISIBLE);
            mobileText.setEnabled(true);
            nameLayout.setVisibility(View.GONE);
            nameText.setText("");
            adhaarcard.setText("");
        }
    }

    private void updateDealerMethod() {

        // Builds the update request. Only the Aadhaar number, the chosen dealer (mobile_no), the
        // user type text and the logged-in terminal number (used for updatedBy, user id and user
        // name) carry data; pin, owner, terminal address and every address part are sent as empty
        // strings.
        updateDealerArgVM vm = new updateDealerArgVM();
        vm.aadhaarNo = adhaarcard.getText().toString();
        vm.MethodName = "EditTerminalJSON";
        vm.pin = "";
        vm.aadhaarUpdatedBy=SharedPreferencesUtil.getInstance().getTerminalNumber();
        vm.loggedinUsrId=SharedPreferencesUtil.getInstance().getTerminalNumber();
        vm.terminalNumber = mobile_no;
        vm.userType = SharedPreferencesUtil.getInstance().getUserType();
        vm.terminalType = userTypeText.getText().toString();
        vm.owner = "";
        vm.terminalAddress = "";
        vm.loggedInUsrNm=SharedPreferencesUtil.getInstance().getTerminalNumber();

        Address add=new Address();
        add.city="";
        add.district="";
        add.pincode="";
        add.state="";
        vm.address=add;

        System.out.println("Device id in Login "+SharedPreferencesUtil.getInstance().getDeviceId());

        // The spinner stays visible until one of the two callbacks below hides it.
        spinner.setVisibility(View.VISIBLE);
        MyApplication.getApiService().updateDealer(vm, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                try {
                    // The spinner is hidden as the first step inside the try, so it is gone even
                    // if reading the reply throws later.
                    spinner.setVisibility(View.GONE);
                    Constants.unBlurBackground(UpdateAdhaarCardActivity.this, R.id.mainLayout);
                    if (jsonElement != null) {
                        Vd2hGenerateOTPResult results = new Vd2hGenerateOTPResult();
                        // The reply is expected as an object with key "Vd2hDealerUpdateResult"
                        // holding "responseCode" and "responseMessage". If either key is missing,
                        // the call on it throws, and the catch below only prints the stack trace.
                        JsonObject result = jsonElement.getAsJsonObject().getAsJsonObject("Vd2hDealerUpdateResult");
                        if (result.get("responseCode").getAsString().equalsIgnoreCase("200")) {
                            results.setResponseMessage(result.get("responseCode").getAsString());
                            results.setResponseMessage(result.get("responseMessage").getAsString());
                            // On code "200" the confirmation dialog is shown; its text is built
                            // from the fields here and not from the server message.
                            updateAadhaarDialog(result.get("responseMessage").getAsString());

                        } else {
                            // Any code other than "200" shows the server's message and leaves the
                            // form as it is, so the user can correct it and press OK again.
                            Toast toast = Toast.makeText(getApplicationContext(), result.get("responseMessage").getAsString(), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }

                    } else {
                        // A null body also clears the stored OTP through saveOTP(null) before the
                        // message is shown.
                        SharedPreferencesUtil.getInstance().saveOTP(null);
                        Toast toast = Toast.makeText(getApplicationContext(), "response is null", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {

                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(UpdateAdhaarCardActivity.this, R.id.mainLayout);
                // On a network or HTTP failure a generic connection error string is shown and the
                // form is kept.
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                retrofitError.printStackTrace();
            }
        });
    }

    private void updateAadhaarDialog(String responseMessage) {
        // Confirmation dialog built from the change_dealer_aadhar layout. Its OK button is the
        // only shown way forward: it goes to MainActivity and closes this screen.
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Verifying");
        dialog.setCancelable(true);
        // Android requires requestWindowFeature to be called before setContentView; this hides the
        // title bar, so the title set above never appears.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.change_dealer_aadhar);
        dialog.show();

        TextView text2 = (TextView) dialog.findViewById(R.id.messageText);
        // The message uses mobile_no and the Aadhaar field as they are when the dialog opens,
        // together with the logged-in terminal number.
        text2.setText("Termial "+mobile_no+" Aadhaar number "+adhaarcard.getText().toString()+"  has been successfully updated by "+SharedPreferencesUtil.getInstance().getTerminalNumber());
        dialog.setCancelable(true);

        Button btn_trans = (Button) dialog.findViewById(R.id.okButton1);
        btn_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(UpdateAdhaarCardActivity.this, MainActivity.class);
                // The "Wallet" extra with value "Home" is passed to MainActivity here and in
                // homeDialog.
                intent.putExtra("Wallet", "Home");
                startActivity(intent);
                finish();
            }
        });
    }


    public void userTypeList() {
        // Builds the user type request from stored login data. The requestId joins the current
        // time in milliseconds with the device id as text; for example 12345 and "abc" give
        // "12345abc".
        UserTypeArgVM uVM = new UserTypeArgVM();
        uVM.loggedInUserType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        uVM.loggedInUserId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        uVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        uVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        uVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        uVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        uVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        uVM.stateId = "";
        uVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        uVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;


        spinner.setVisibility(View.VISIBLE);
        // The background is blurred while the request runs and unblurred in both callbacks.
        Constants.blurBackground(this, R.id.drawer_layout);

        MyApplication.getApiService().getUserType(uVM, new Callback<UserTypeResponseVM>() {
            @Override
            public void success(UserTypeResponseVM responseVM, Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(UpdateAdhaarCardActivity.this, R.id.drawer_layout);
                // Only a non-null responseCode equal to "200" opens the picker. Its answer comes
                // back to onActivityResult under request code 101 as a UserType in
                // "selectedItems".
                if (responseVM.responseCode != null && responseVM.responseCode.equals("200")) {

                    Intent intent = new Intent(UpdateAdhaarCardActivity.this, UpdateAadhaarCardUserTypeActivity.class);
                    intent.putExtra("UserTypeResponse", responseVM);
                    intent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                    startActivityForResult(intent, 101);

                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), responseVM.responseMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(UpdateAdhaarCardActivity.this, R.id.drawer_layout);
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                retrofitError.printStackTrace();
            }
        });

    }


    public void getDealerList() {
        // Reuses the balance-check request to get the users linked to the logged-in terminal; the
        // dealers are then filtered out of the reply.
        CheckBalanceArgVM cVM = new CheckBalanceArgVM();
        cVM.terminalNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
        cVM.typeOfUser = SharedPreferencesUtil.getInstance().getUserType();
        cVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        cVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        cVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        cVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        cVM.stateId = "";
        cVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        cVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        cVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;

        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        // Both lists are emptied before each request so that a repeated tap does not add dealers
        // twice or shift the index match between them.
        delaerList.clear();
        delaerMobList.clear();
        MyApplication.getApiService().checkBalance(cVM, new Callback<CheckBalanceResponseVM>() {
            @Override
            public void success(CheckBalanceResponseVM responseVM, Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(UpdateAdhaarCardActivity.this, R.id.drawer_layout);
                if (responseVM.responseCode != null && responseVM.responseCode.equals("200")) {
                    getBalanceInfoList = responseVM.balanceInfo;

                    // Only entries whose TypeOfUser equals "DEALER" (ignoring case) are kept. Each
                    // display string is name + "(Current Balance :" + balance + " )"; for example
                    // "Shop A" with balance "500" gives "Shop A(Current Balance :500 )". The 104
                    // branch of onActivityResult depends on this "(" to cut the name back out.
                    for (BalanceInfo bInfo : getBalanceInfoList) {
                        if (bInfo.TypeOfUser.equalsIgnoreCase("DEALER")) {
                            delaerList.add(bInfo.name.concat("(Current Balance :").concat(bInfo.currentBalance).concat(" )"));
                            delaerMobList.add(bInfo.mobileNo);
                        }
                    }

                    // The picker opens only when at least one dealer was found; otherwise a
                    // message says none are linked to the login.
                    if (delaerList.size() > 0) {
                        Intent intent = new Intent(UpdateAdhaarCardActivity.this, DealerListActivity.class);
                        // The cast works because delaerList is created as an ArrayList.
                        intent.putStringArrayListExtra("DelaerListResponse", (ArrayList) delaerList);
                        intent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                        startActivityForResult(intent, 104);
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "There are no dealer associated with logged in user.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), responseVM.responseMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Constants.unBlurBackground(UpdateAdhaarCardActivity.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                Toast toast = Toast.makeText(UpdateAdhaarCardActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                retrofitError.printStackTrace();
            }
        });
    }

    public void getFosList() {
        // Builds the FOS list request with the logged-in account id as distributorID and an empty
        // dealerId.
        FOSReqVM fReqVM = new FOSReqVM();
        fReqVM.distributorID = SharedPreferencesUtil.getInstance().getLoginResponse().AccountID;
        fReqVM.dealerId = "";
        fReqVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        fReqVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        fReqVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        fReqVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        fReqVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        fReqVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        fReqVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        fReqVM.stateId = "";

        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);

        MyApplication.getApiService().getFosList(fReqVM, new Callback<FOSResponseVM>() {
            @Override
            public void success(FOSResponseVM responseVM, Response response) {

                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(UpdateAdhaarCardActivity.this, R.id.drawer_layout);
                if (responseVM.responseCode != null && responseVM.responseCode.equals("200")) {

                    // On "200" the FOS picker opens under request code 102; onActivityResult takes
                    // the FOS name and login id from the FOSList it returns.
                    Intent intent = new Intent(UpdateAdhaarCardActivity.this, FOSListForPendingOrderActvity.class);
                    intent.putExtra("FOSListResponse", responseVM);
                    intent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                    startActivityForResult(intent, 102);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), responseVM.responseMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On failure this method only hides the spinner and removes the blur; it shows no
                // message.
                Constants.unBlurBackground(UpdateAdhaarCardActivity.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                retrofitError.printStackTrace();
            }
        });

    }

    /**
     * Dialog for taking user to home screen
     */

    public void homeDialog() {

        // Confirmation before leaving the form. "Yes" opens MainActivity and finishes this screen;
        // "No" only closes the dialog and keeps what was entered.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to go to home?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(UpdateAdhaarCardActivity.this, MainActivity.class);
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
        AlertDialog alert11 = builder.create();
        alert11.show();
    }


    /**
     * Opens BalanceTransferConfirmActivity with the name, the Aadhaar field text under "Amount",
     * and the transaction type text.
     */
    public void balanceTransferMethod() {
        System.out.println("JJJJJJJJJJJJJ");
        Intent mainIntent = new Intent(UpdateAdhaarCardActivity.this, BalanceTransferConfirmActivity.class);
        mainIntent.putExtra("Name", nameText.getText().toString());
        mainIntent.putExtra("Amount", adhaarcard.getText().toString());
        mainIntent.putExtra("TransType", transTypeText.getText().toString());
        // For a dealer the receiver is the dealer's number in mobile_no; otherwise receiverid
        // keeps the value set by mobileValidate or by the FOS picker result.
        if (userTypeName.equalsIgnoreCase("dealer")) {
            receiverid = mobile_no;
        }
        System.out.println("ReceiverId  after button press " + receiverid);
        mainIntent.putExtra("Pending", "No");
        // The FOS check is case-sensitive ("FOS" must appear as is), while the dealer check above
        // ignores case. Dealers also get selectedItem, the dealer name cut from the picker text.
        if (userTypeName.contains("FOS")) {
            mainIntent.putExtra("FOSId", receiverid);
        } else {
            mainIntent.putExtra("DealerId", receiverid);
            mainIntent.putExtra("selectedItem", selectedItem);
        }
        startActivity(mainIntent);
    }

    public void mobileValidate(final String rtn) {
        // The typed number is sent both as mobileNumber and as customeridentification, always with
        // TypeOfUser "Dealer".
        CheckArgVM mVM = new CheckArgVM();
        mVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        mVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        mVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        mVM.stateId = "";
        mVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        mVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        mVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        mVM.mobileNumber = rtn;
        mVM.TypeOfUser = "Dealer";
        mVM.customeridentification = rtn;


        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);

        MyApplication.getApiService().validateMobileAndEmail(mVM, new Callback<ValidateMobileAndEmailResponseVM>() {
            @Override
            public void success(ValidateMobileAndEmailResponseVM responseVM, Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(UpdateAdhaarCardActivity.this, R.id.drawer_layout);
                if (responseVM != null) {
                    // A "200" reply marks the check button green, keeps the number as receiverid
                    // and goes on to load transaction types. Any other code marks it red. In both
                    // cases the server's message is shown.
                    if (responseVM.responseCode != null && responseVM.responseCode.equals("200")) {
                        checkButton.setBackgroundResource(R.drawable.ic_check_circle_green);
                        receiverid = rtn;
                        nameText.setEnabled(false);
                        transactionType();
                    } else {
                        checkButton.setBackgroundResource(R.drawable.ic_check_circle_red);
                    }
                    Toast toast = Toast.makeText(getApplicationContext(), responseVM.message, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), R.string.reponse_null, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(UpdateAdhaarCardActivity.this, R.id.drawer_layout);
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                retrofitError.printStackTrace();
            }
        });
    }


    public void transactionType() {
        // Builds the transaction type request from the stored login data; requestId is formed the
        // same way as in userTypeList.
        BaseArgVM bVM = new BaseArgVM();
        bVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        bVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        bVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        bVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        bVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        bVM.stateId = "";
        bVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        bVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;


        // OK is enabled and recoloured as soon as the request starts, before any transaction type
        // is chosen.
        btn_ok.setEnabled(true);
        btn_ok.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);

        MyApplication.getApiService().getTransactionTypeList(bVM, new Callback<TransactionTypeResponseVM>() {
            @Override
            public void success(TransactionTypeResponseVM responseVM, Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(UpdateAdhaarCardActivity.this, R.id.drawer_layout);
                if (responseVM != null) {
                    if (responseVM.responseCode != null && responseVM.responseCode.equals("200")) {

                        // On "200" the picker opens under request code 103; the chosen
                        // TransactionTypeList is read back in onActivityResult.
                        Intent intent = new Intent(UpdateAdhaarCardActivity.this, TransactionTypeListActivity.class);
                        intent.putExtra("TransactionTypeResponse", responseVM);
                        intent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                        startActivityForResult(intent, 103);
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), responseVM.responseMessage, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), R.string.reponse_null, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(UpdateAdhaarCardActivity.this, R.id.drawer_layout);
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                retrofitError.printStackTrace();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker and scan results are handled in separate branches keyed on the request code.
        // Branches 101 and 102 need only a non-null data; branches 103 and 104 also need
        // RESULT_OK. Request code 101 here is separate from the camera permission request that
        // also uses 101, because that answer arrives in onRequestPermissionsResult.
        if (data != null && requestCode == 101) {
            UserType resultArr = (UserType) data.getSerializableExtra("selectedItems");
            selectedPositions.clear();
            // The list returned by the picker replaces the current one, so the next picker opens
            // with these positions.
            selectedPositions = data.getIntegerArrayListExtra("selectedPositions");
            System.out.println("selectedPositions :::: " + selectedPositions.size());
            System.out.println("resultArr :::: " + resultArr.typeId);
            userTypeText.setText(resultArr.typeName);
            userTypeId = resultArr.typeId;
            userTypeName = resultArr.typeName;
            System.out.println("User Type Id " + userTypeId);
            System.out.println("User Type Name " + userTypeName);

            // Choosing Dealer opens the dealer picker behind mobileText and hides the name field.
            // Any other type hides mobile and the "or" row and shows the name field. In both cases
            // the Aadhaar field is cleared so an old number is not sent for the new target.
            if (userTypeName.equalsIgnoreCase("Dealer")) {
                mobileLayout.setVisibility(View.VISIBLE);
                mobileText.setEnabled(true);
                nameLayout.setVisibility(View.GONE);
                nameText.setText("");
                adhaarcard.setText("");
            } else {
                findViewById(R.id.mobileLayout).setVisibility(View.GONE);
                findViewById(R.id.orLayout1).setVisibility(View.GONE);
                findViewById(R.id.nameLayout).setVisibility(View.VISIBLE);
                mobileText.setText("");
                adhaarcard.setText("");
            }
            // Name and transaction type are enabled whichever type was chosen.
            nameText.setEnabled(true);
            transTypeText.setEnabled(true);
        }

        if (data != null && requestCode == 102) {
            FOSList resultArr = (FOSList) data.getSerializableExtra("selectedItems");
            selectedPositions.clear();
            selectedPositions = data.getIntegerArrayListExtra("selectedPositions");
            System.out.println("selectedPositions :::: " + selectedPositions.size());
            System.out.println("resultArr :::: " + resultArr.FOSID);
            // A chosen FOS fills the name, opens up both the Aadhaar field and the scan button,
            // and becomes the receiver through its FOS login id.
            nameText.setText(resultArr.FOSName);
            adhaarcard.setEnabled(true);
            scanButton.setEnabled(true);
            adhaarcard.setVisibility(View.VISIBLE);
            scanButton.setVisibility(View.VISIBLE);
            receiverid = resultArr.FOSLoginID;
            receiverName = resultArr.FOSName;
            System.out.println("Fos Id " + receiverid);
            System.out.println("Fos Name " + receiverName);
        }

        // IntentIntegrator.REQUEST_CODE is the request code that initiateScan uses, so this branch
        // receives the scanner's answer. data is read only when the scan ended with RESULT_OK; a
        // cancelled scan does nothing.
        if (requestCode == IntentIntegrator.REQUEST_CODE && scanResult == 2) {
            if (resultCode == RESULT_OK) {
                String contents = data.getStringExtra("SCAN_RESULT");
                String format = data.getStringExtra("SCAN_RESULT_FORMAT");
                AppLogger.e("In QRScan::", " Inside contents: " + contents + " format: " + format);
                AppLogger.e("", "" + "QR_CODE".equals(format));
                try {
                    // Only QR codes are parsed. Any other barcode format gets a retry message.
                    // Text that is not valid XML throws JSONException, which gets the same retry
                    // message.
                    if ("QR_CODE".equals(format)) {

                        // org.json's XML.toJSONObject turns each XML element into a key holding an
                        // object, with the element's attributes as entries inside it.
                        JSONObject Jobj = XML.toJSONObject(data.getStringExtra("SCAN_RESULT"));

                        // The Aadhaar QR code carries its data as XML under PrintLetterBarcodeData
                        if (Jobj.has("PrintLetterBarcodeData")) {
                            JSONObject printLetterBarcodeData = Jobj.getJSONObject("PrintLetterBarcodeData");
                            // If the element has no uid entry, nothing is filled in and no message
                            // is shown.
                            if (printLetterBarcodeData.has("uid")) {
                                adhaarcard.setText(printLetterBarcodeData.getString("uid"));
                                // The scanned number is locked against editing; choosing a dealer
                                // again (branch 104) clears the field and unlocks it.
                                adhaarcard.setEnabled(false);
                            }

                        } else {
                            Toast toast = Toast.makeText(this, "Failed to Scan Aadhar Card Please try Again...", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }


                    } else {
                        Toast toast = Toast.makeText(this, "Please Scan QR Code try Again...", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast toast = Toast.makeText(this, "Failed to Scan Aadhar Card Please try Again...", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }

        if (resultCode == RESULT_OK && requestCode == 103) {
            // Keeps the chosen transaction type: its name goes into the field and its id and name
            // into the fields below.
            TransactionTypeList resultArr = (TransactionTypeList) data.getSerializableExtra("selectedItems");
            selectedPositions.clear();
            selectedPositions = data.getIntegerArrayListExtra("selectedPositions");
            System.out.println("selectedPositions :::: " + selectedPositions.size());
            System.out.println("resultArr :::: " + resultArr.transactionTypeId);
            transTypeText.setText(resultArr.transactionTypeName);
            TransaactionTypeId = resultArr.transactionTypeId;
            TransactionTypeName = resultArr.transactionTypeName;
            System.out.println("Terminal Id " + TransaactionTypeId);
            System.out.println("Terminal Name " + TransactionTypeName);
        }

        if (resultCode == RESULT_OK && requestCode == 104) {
            selectedPositions.clear();
            // The dealer picker returns the display string under "SelectedDelaerName" and the
            // dealer's list position under "selectedDealer"; each is turned into a string by
            // appending "".
            String newSelectedItem = data.getSerializableExtra("SelectedDelaerName") + "";
            // The name is everything before the last "(". For example, "Shop A(Current Balance
            // :500 )" gives "Shop A". The display strings built in getDealerList always contain
            // "(", so separated[1] exists for them.
            String[] separated = newSelectedItem.split("\\(");
            // This uses the last "(" while split uses the first, so a name that itself contains
            // "(" keeps everything up to the balance part.
            selectedItem = newSelectedItem.substring(0, newSelectedItem.lastIndexOf("("));
            String amount = separated[1];
            System.out.println("xxxxpp" + "Termial " + 9876543210L + " Aadhaar number \n" + 987654321289L + " has been successfully updated by testuser-01 " + " " + selectedItem);
            // The position arrives as text and is parsed as an int index into delaerMobList; for
            // example "2" reads the third entry. A value that is not an integer throws
            // NumberFormatException.
            String selectedDealer1 = data.getSerializableExtra("selectedDealer") + "";
            System.out.println("selectedDealerMobile number :::: " + data.getSerializableExtra("selectedDealer"));
            System.out.println("selectedDealerMobile number1 :::: " + Integer.parseInt(selectedDealer1));
            mobile_no = delaerMobList.get(Integer.parseInt(selectedDealer1));
            System.out.println("mobile no :::: " + mobile_no);
            // The mobile field shows the dealer's name, while the actual number is shown below it
            // in mobile_newLayoutText.
            mobileText.setText(selectedItem);
            // Clearing and unlocking the Aadhaar field, and enabling scanning, lets a number be
            // entered for the newly chosen dealer without carrying over the previous one.
            adhaarcard.setText("");
            adhaarcard.setVisibility(View.VISIBLE);
            adhaarcard.setEnabled(true);
            scanButton.setVisibility(View.VISIBLE);
            scanButton.setEnabled(true);

            mobile_newLayout.setVisibility(View.VISIBLE);
            mobile_newLayoutText.setText(mobile_no);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 101 is the camera request made by the Aadhaar field listeners and the scan
        // button. The result array can be empty if the request was interrupted, so its length is
        // checked before reading it.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                System.out.println("Permission Granted ::::");
                // The scan starts only after permission is granted, and scanResult is set to 2 so
                // that onActivityResult reads its answer.
                new IntentIntegrator(this).initiateScan();
                scanResult = 2;
            } else {
                Toast toast = Toast.makeText(this, "Please Grant Camera Permission in your device", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only if it still points to this instance, so a newer instance
        // that has already stored itself is not cleared.
        if (updateAdhaarCardActivity == this) {
            updateAdhaarCardActivity = null;
        }
    }
}
