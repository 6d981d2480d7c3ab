/*
 * Collects a balance transfer's receiver, transaction type and amount, then passes them as extras
 * to BalanceTransferConfirmActivity. Each lookup builds a request from the login data in
 * SharedPreferencesUtil, shows the spinner over a blurred background, and on a "200" response
 * opens a picker with startActivityForResult. onActivityResult then writes the pick back, using
 * request code 101 for user type, 102 for FOS, 103 for transaction type and 104 for dealer. The
 * FOS and dealer pickers return positions into parallel lists that getFosNewList and getDealerList
 * fill, so a list must be fetched before its result is read. userTypeName, receiverid, mobile_no
 * and selectedItem carry the choices into balanceTransferMethod.
 */
package com.welriren.videocond2h.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.BalanceInfo;
import com.welriren.videocond2h.viewmodel.BaseArgVM;
import com.welriren.videocond2h.viewmodel.CheckArgVM;
import com.welriren.videocond2h.viewmodel.CheckBalanceArgVM;
import com.welriren.videocond2h.viewmodel.CheckBalanceResponseVM;
import com.welriren.videocond2h.viewmodel.FOSReqVM;
import com.welriren.videocond2h.viewmodel.FOSResponseVM;
import com.welriren.videocond2h.viewmodel.TransactionTypeList;
import com.welriren.videocond2h.viewmodel.TransactionTypeResponseVM;
import com.welriren.videocond2h.viewmodel.UserType;
import com.welriren.videocond2h.viewmodel.UserTypeArgVM;
import com.welriren.videocond2h.viewmodel.UserTypeResponseVM;
import com.welriren.videocond2h.viewmodel.ValidateMobileAndEmailResponseVM;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BalanceTransferHomeActivity extends BaseNavActivity {
    public static BalanceTransferHomeActivity balanceTransferHomeActivity;
    private EditText userTypeText, nameText, mobileText, amountText, transTypeText;
    private ImageButton checkButton;
    private TextView titleText, textor1;
    private ProgressBar spinner;
    /**
     * Positions picked in the last picker. Every picker receives this list as "selectedPositions",
     * and the list each picker returns replaces it, so the user-type, FOS, transaction-type and
     * dealer pickers all share one list.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * receiverid ends up as an FOS id from fosidlist or, for dealers, a mobile number.
     * receiverFOSLoginId comes from fosLoginList at the same position as the FOS id.
     */
    private String userTypeId, userTypeName, receiverName, receiverid, receiverFOSLoginId;
    private Button btn_ok, btn_cancel;
    /**
     * Set from the transaction type picker (request 103). Only the name shown in transTypeText
     * reaches the confirm screen.
     */
    private String TransaactionTypeId;
    private String TransactionTypeName;
    public LinearLayout mobileLayout, nameLayout;
    /**
     * Replaced by the balanceInfo list of the latest checkBalance response in getDealerList or
     * getFosNewList.
     */
    List<BalanceInfo> getBalanceInfoList = new ArrayList<BalanceInfo>();
    /**
     * Parallel lists: each loop step appends to all of them together, so index i names one
     * receiver in each. delaerList holds picker labels, which are dealer names with a balance
     * suffix or plain FOS names. delaerMobList holds the matching mobile numbers.
     */
    List<String> delaerList = new ArrayList<String>();
    List<String> delaerMobList = new ArrayList<String>();
    /**
     * Filled only by getFosNewList and read at the FOS pick position in the 102 result.
     */
    List<String> fosidlist = new ArrayList<String>();
    List<String> fosLoginList = new ArrayList<String>();
    /**
     * selectedItem is the dealer name without its balance suffix. mobile_no is the receiver's
     * mobile number; for a dealer, null means no number has been picked or verified since the last
     * edit.
     */
    String selectedItem, mobile_no;
    public LinearLayout mobile_new_Layout;
    private EditText mobile_new_Text;
    public ImageView homeIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_balance_transfer_home, R.string.app_name);
        // This static handle points to the most recently created instance. It is overwritten on
        // every onCreate and cleared in onDestroy.
        balanceTransferHomeActivity = this;
        userTypeText = (EditText) findViewById(R.id.userTypeText);
        nameText = (EditText) findViewById(R.id.nameText);
        mobileText = (EditText) findViewById(R.id.mobileText);
        amountText = (EditText) findViewById(R.id.amountText);
        transTypeText = (EditText) findViewById(R.id.TransTypeText);
        checkButton = (ImageButton) findViewById(R.id.checkButton);
        textor1 = (TextView) findViewById(R.id.textor1);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        spinner = (ProgressBar) findViewById(R.id.spinner);
        mobileLayout = (LinearLayout) findViewById(R.id.mobileLayout);
        nameLayout = (LinearLayout) findViewById(R.id.nameLayout);
        // These fields start disabled. A user-type pick (result 101) enables them, and so does the
        // FOS-login branch at the end of onCreate.
        nameText.setEnabled(false);
        transTypeText.setEnabled(false);
        amountText.setEnabled(false);
        mobileText.setEnabled(false);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
        View mCustomView = mInflater.inflate(R.layout.main_actionbar, null);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Balance Transfer");
        mobile_new_Text = (EditText) findViewById(R.id.mobile_new_Text);
        mobile_new_Text.setEnabled(false);
        mobile_new_Layout = (LinearLayout) findViewById(R.id.mobile_new_Layout);
        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.homeClicked(BalanceTransferHomeActivity.this);
            }
        });

        // Clearing the receiver name and shown mobile before picking a new user type keeps the old
        // receiver from carrying over.
        userTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameText.setText("");
                mobile_new_Text.setText("");
                userTypeList();
            }
        });
        // Tapping the name hides the mobile entry and its "or" separator, then fetches FOS
        // receivers. The pick comes back as request 102.
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.mobileLayout).setVisibility(View.GONE);
                findViewById(R.id.orLayout1).setVisibility(View.GONE);
                getFosNewList();
            }
        });
        // Tapping the mobile field opens the dealer picker (request 104) instead of requiring the
        // number to be typed and verified.
        mobileText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDealerList();
            }
        });

        // Removes any blur left on the drawer layout. The OK button starts enabled, and
        // transactionType enables it again later.
        Constants.unBlurBackground(this, R.id.drawer_layout);
        btn_ok.setEnabled(true);
        btn_ok.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A non-empty number goes to the server. On success mobileValidate records it as
                // mobile_no and moves on to the transaction type picker.
                if (mobileText.getText().length() == 0) {
                    Toast toast = Toast.makeText(BalanceTransferHomeActivity.this, "Please enter Mobile No. !", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    mobileValidate(mobileText.getText().toString());
                }
            }
        });

        //Move to confirmation page
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("UserTypeName " + userTypeName);
                System.out.println("Name " + nameText.getText().length());
                System.out.println("Mobile no " + mobileText.getText().length());
                // Checks run in this order: user type (required only for Distributor logins), then
                // a receiver, then amount, then a verified mobile_no for dealers. The first check
                // that fails shows a toast, and later checks are skipped.
                if (userTypeText.getText().length() == 0 && SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType.equalsIgnoreCase("Distributor")) {
                    Toast toast = Toast.makeText(BalanceTransferHomeActivity.this, "Please Select User Type", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                } else {
                    // Either field is enough: FOS receivers fill nameText and dealers fill
                    // mobileText.
                    if (nameText.getText().length() == 0 && mobileText.getText().length() == 0) {
                        Toast toast;
                        if (userTypeName.equalsIgnoreCase("dealer")) {
                            toast = Toast.makeText(BalanceTransferHomeActivity.this, "Please Enter Delaer Name", Toast.LENGTH_SHORT);
                        } else {
                            toast = Toast.makeText(BalanceTransferHomeActivity.this, "Please Enter  FOS Name", Toast.LENGTH_SHORT);
                        }
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                    } else {
                        if (amountText.getText().length() == 0) {
                            Toast toast = Toast.makeText(BalanceTransferHomeActivity.this, "Please Enter Amount", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else if (userTypeName.equalsIgnoreCase("dealer") && mobile_no == null) {
                            Toast toast = Toast.makeText(BalanceTransferHomeActivity.this, "Please verify Mobile No. !", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            balanceTransferMethod();
                        }
                    }
                }
                // This runs after every OK press, whatever the checks found, and hides the
                // transaction type row when the stored user type is FOS.
                if (SharedPreferencesUtil.getInstance().getUserType().equalsIgnoreCase("FOS")) {
                    findViewById(R.id.transTypeLayout).setVisibility(View.GONE);
                }
            }
        });

        mobileText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the dealer mobile text drops the verified number. In the 104
                // result, setText runs before mobile_no is assigned, so this reset does not undo
                // the picked number.
                if (userTypeName != null && userTypeName.equalsIgnoreCase("dealer")) {
                    mobile_no = null;
                }
                // Only a full 10-character entry is checked, and only for a leading "0". The toast
                // warns, but the text is kept.
                if (s.length() == 10) {
                    String toStr = String.valueOf(s.charAt(0));
                    if (toStr.equals("0")) {
                        Toast toast = Toast.makeText(BalanceTransferHomeActivity.this, "Mobile no should not be start with 0. !", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
        });
        // Cancel and the back key both open the same confirm-to-home dialog.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeDialog();
            }
        });

        // An FOS login gets no user-type choice. The receiver is treated as a dealer found by
        // mobile, so the name row is hidden and mobile and amount are enabled at once.
        if (SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType.equalsIgnoreCase("FOS")) {
            userTypeText.setVisibility(View.GONE);
            userTypeName = "dealer";
            mobileLayout.setVisibility(View.VISIBLE);
            mobileText.setEnabled(true);
            nameLayout.setVisibility(View.GONE);
            nameText.setText("");
            amountText.setEnabled(true);
        }
    }

    /**
     * Sends the entered name, amount and transaction type name to the confirm screen. The receiver
     * extras depend on userTypeName.
     */
    public void balanceTransferMethod() {

        Intent intent = new Intent(BalanceTransferHomeActivity.this, BalanceTransferConfirmActivity.class);
        intent.putExtra("Name", nameText.getText().toString());
        intent.putExtra("Amount", amountText.getText().toString());
        intent.putExtra("TransType", transTypeText.getText().toString());
        if (userTypeName.equalsIgnoreCase("dealer")) {
            // For dealers, the id sent on is mobile_no, the number taken from the dealer picker
            // or the one mobileValidate accepted.
            receiverid = mobile_no;
        }
        System.out.println("ReceiverId  after button press " + receiverid);
        // Every transfer started here is sent with Pending set to "No".
        intent.putExtra("Pending", "No");
        // contains("FOS") is case-sensitive, unlike the dealer checks. Any other type name,
        // including dealer, takes the second branch with DealerId and selectedItem.
        if (userTypeName.contains("FOS")) {
            intent.putExtra("FOSId", receiverid);
            intent.putExtra("mobile_no", mobile_no);
            intent.putExtra("fosLoginId", receiverFOSLoginId);
        } else {
            intent.putExtra("DealerId", receiverid);
            intent.putExtra("selectedItem", selectedItem);
        }

        startActivity(intent);
    }

    /**
     * Results are told apart by request code. 101 and 102 need only a non-null intent, while 103
     * and 104 also need RESULT_OK.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        //Set user type selection if any
        if (intent != null && requestCode == 101) {
            // The picked UserType replaces the stored type id and name. A Dealer choice switches
            // to mobile entry; any other choice shows the name row for an FOS pick. Both paths
            // clear the earlier receiver and amount.
            UserType result = (UserType) intent.getSerializableExtra("selectedItems");
            selectedPositions.clear();
            selectedPositions = intent.getIntegerArrayListExtra("selectedPositions");
            System.out.println("selectedPositions :::: " + selectedPositions.size());
            System.out.println("resultArr :::: " + result.typeId);

            userTypeText.setText(result.typeName);
            userTypeId = result.typeId;
            userTypeName = result.typeName;
            System.out.println("User Type Id " + userTypeId);
            System.out.println("User Type Name " + userTypeName);
            if (userTypeName.equalsIgnoreCase("Dealer")) {
                mobileLayout.setVisibility(View.VISIBLE);
                mobileText.setEnabled(true);
                nameLayout.setVisibility(View.GONE);
                nameText.setText("");
                nameText.setText("");
                mobileText.setText("");
                amountText.setText("");
            } else {
                findViewById(R.id.mobileLayout).setVisibility(View.GONE);
                findViewById(R.id.orLayout1).setVisibility(View.GONE);
                findViewById(R.id.nameLayout).setVisibility(View.VISIBLE);
                mobileText.setText("");
                nameText.setEnabled(true);
                nameText.setText("");
                amountText.setText("");
            }
            // Whichever type was chosen, name, transaction type and amount become editable.
            nameText.setEnabled(true);
            transTypeText.setEnabled(true);
            amountText.setEnabled(true);
        }

        if (intent != null && requestCode == 102) {
            // Position 0 of the returned positions indexes the lists getFosNewList built, so those
            // lists must not change between the fetch and this result. For position 2, receiverid
            // is fosidlist.get(2) and mobile_no is delaerMobList.get(2).
            String result = intent.getStringExtra("selectedItems");
            selectedPositions.clear();
            selectedPositions = intent.getIntegerArrayListExtra("selectedPositions");
            System.out.println("selectedPositions :::: " + selectedPositions.size());
            nameText.setText(result);
            receiverName = result;
            receiverid = fosidlist.get(selectedPositions.get(0));
            receiverFOSLoginId = fosLoginList.get(selectedPositions.get(0));
            // Shows the receiver's mobile number in the read-only mobile_new_Text, which onCreate
            // disables.
            mobile_new_Layout.setVisibility(View.VISIBLE);
            mobile_no = delaerMobList.get(selectedPositions.get(0));
            mobileText.setText(selectedItem);
            mobile_new_Text.setText(mobile_no);
        }
        //Set Transaction Type Name if any
        if (resultCode == RESULT_OK && requestCode == 103) {
            // Only the transaction type name is shown and sent on. The id is kept in
            // TransaactionTypeId.
            TransactionTypeList result = (TransactionTypeList) intent.getSerializableExtra("selectedItems");
            selectedPositions.clear();
            selectedPositions = intent.getIntegerArrayListExtra("selectedPositions");
            System.out.println("selectedPositions :::: " + selectedPositions.size());
            System.out.println("resultArr :::: " + result.transactionTypeId);

            transTypeText.setText(result.transactionTypeName);
            TransaactionTypeId = result.transactionTypeId;
            TransactionTypeName = result.transactionTypeName;
            System.out.println("Terminal Id " + TransaactionTypeId);
            System.out.println("Terminal Name " + TransactionTypeName);
        }
        if (resultCode == RESULT_OK && requestCode == 104) {
            String name = intent.getSerializableExtra("SelectedDelaerName") + "";
            // The dealer label is built in getDealerList as name + "(Current Balance :" + balance
            // + " )". Cutting it at the last "(" recovers the bare name, so
            // "ABC(Current Balance :500 )" becomes "ABC", and a "(" inside the name stays.
            String[] delaertype = name.split("\\(");
            if (delaertype.length > 0) {
                selectedItem = name.replaceFirst("\\([^(]*$", "");
                System.out.println("xxxxpppp  " + selectedItem);
                mobileText.setText(selectedItem);
            } else {
                mobileText.setText("");
            }
            // selectedDealer is a row index into delaerList, which getDealerList filled step by
            // step with delaerMobList, so the same index gives that dealer's mobile. For example,
            // "1" gives delaerMobList.get(1).
            String selectedIndex = intent.getSerializableExtra("selectedDealer") + "";
            mobile_new_Layout.setVisibility(View.VISIBLE);
            mobile_no = delaerMobList.get(Integer.parseInt(selectedIndex));
            System.out.println("mobile no :::: " + mobile_no);
            mobile_new_Text.setText(mobile_no);
        }

    }

    /**
     * Builds the user-type request from stored login data and, on a "200" response, opens
     * UserTypeActivity for request 101.
     */
    public void userTypeList() {
        UserTypeArgVM userTypeArgVM = new UserTypeArgVM();
        userTypeArgVM.loggedInUserType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        userTypeArgVM.loggedInUserId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        userTypeArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        userTypeArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        userTypeArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        // This is long-plus-String concatenation, not addition. Millis 12345 and device id "dev"
        // give the request id "12345dev".
        userTypeArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        userTypeArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        userTypeArgVM.stateId = "";
        userTypeArgVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        userTypeArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;

        /**
         *Progress Bar visible
         */
        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(BalanceTransferHomeActivity.this, R.id.drawer_layout);
        /**
         * Service hit User Type
         */
        MyApplication.getApiService().getUserType(userTypeArgVM, new Callback<UserTypeResponseVM>() {
            @Override
            public void success(UserTypeResponseVM userTypeResponseVM, Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(BalanceTransferHomeActivity.this, R.id.drawer_layout);
                // Only response code "200" opens the picker. Any other code shows the server's
                // responseMessage.
                if (userTypeResponseVM.responseCode != null && userTypeResponseVM.responseCode.equals("200")) {
                    Intent intent = new Intent(BalanceTransferHomeActivity.this, UserTypeActivity.class);
                    intent.putExtra("UserTypeResponse", userTypeResponseVM);
                    intent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                    startActivityForResult(intent, 101);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), userTypeResponseVM.responseMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On a network failure the spinner and blur are removed before the connection
                // error toast, so the screen stays usable.
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(BalanceTransferHomeActivity.this, R.id.drawer_layout);
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                error.printStackTrace();
            }
        });
    }

    /**
     * Requests FOS receivers under the login's AccountID and opens FOSListForPendingOrderActvity
     * for request 102. Its failure callback only removes spinner and blur, with no toast.
     */
    public void getFosList() {
        FOSReqVM fosReqVM = new FOSReqVM();
        fosReqVM.distributorID = SharedPreferencesUtil.getInstance().getLoginResponse().AccountID;
        fosReqVM.dealerId = "";
        fosReqVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        fosReqVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        fosReqVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        fosReqVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        fosReqVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        fosReqVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        fosReqVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        fosReqVM.stateId = "";

        /**
         *Progress Bar visible
         */
        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(BalanceTransferHomeActivity.this, R.id.drawer_layout);
        /**
         * Service hit FOS List
         */
        MyApplication.getApiService().getFosList(fosReqVM, new Callback<FOSResponseVM>() {
            @Override
            public void success(FOSResponseVM fosResponseVM, Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(BalanceTransferHomeActivity.this, R.id.drawer_layout);
                if (fosResponseVM.responseCode != null && fosResponseVM.responseCode.equals("200")) {
                    Intent intent = new Intent(BalanceTransferHomeActivity.this, FOSListForPendingOrderActvity.class);
                    intent.putExtra("FOSListResponse", fosResponseVM);
                    intent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                    startActivityForResult(intent, 102);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), fosResponseVM.responseMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(BalanceTransferHomeActivity.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }

    /**
     * Asks the server whether the typed number belongs to a dealer. The number is sent as both
     * mobileNumber and customeridentification, whereas the other requests use the terminal number
     * for customeridentification.
     */
    public void mobileValidate(final String mobileNumber) {
        final CheckArgVM checkArgVM = new CheckArgVM();
        checkArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        checkArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        checkArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        checkArgVM.stateId = "";
        checkArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        checkArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        checkArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        checkArgVM.mobileNumber = mobileNumber;
        checkArgVM.TypeOfUser = "Dealer";
        checkArgVM.customeridentification = mobileNumber;


        /**
         * User Progress Bar
         */
        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(BalanceTransferHomeActivity.this, R.id.drawer_layout);
        /**
         * Service hit Validate Mobile or Email
         */
        MyApplication.getApiService().validateMobileAndEmail(checkArgVM, new Callback<ValidateMobileAndEmailResponseVM>() {
            @Override
            public void success(ValidateMobileAndEmailResponseVM validateResponse, Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(BalanceTransferHomeActivity.this, R.id.drawer_layout);
                if (validateResponse != null) {
                    if (validateResponse.responseCode != null && validateResponse.responseCode.equals("200")) {
                        // The check icon turns green for a "200" response and red for any other
                        // code. The server message is toasted in both cases.
                        checkButton.setBackgroundResource(R.drawable.ic_check_circle_green);
                        // The chained assignment stores the verified number as both receiver id
                        // and mobile_no, which clears the dealer check on OK. The transaction type
                        // picker then opens right away.
                        receiverid = mobile_no = mobileNumber;
                        nameText.setEnabled(false);
                        transactionType();
                    } else {
                        checkButton.setBackgroundResource(R.drawable.ic_check_circle_red);
                    }
                    Toast toast = Toast.makeText(getApplicationContext(), validateResponse.message, Toast.LENGTH_LONG);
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
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(BalanceTransferHomeActivity.this, R.id.drawer_layout);
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                error.printStackTrace();
            }
        });
    }

    /**
     * Re-enables OK, then fetches transaction types and, on a "200" response, opens
     * TransactionTypeListActivity for request 103.
     */
    public void transactionType() {
        final BaseArgVM baseArgVM = new BaseArgVM();
        baseArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        baseArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        baseArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        baseArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        baseArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        baseArgVM.stateId = "";
        baseArgVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        baseArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        /**
         * Enabled Button
         */
        btn_ok.setEnabled(true);
        btn_ok.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

        /**
         * User Progress Bar
         */
        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(BalanceTransferHomeActivity.this, R.id.drawer_layout);

        /**
         * Service hit Transaction Type
         */
        MyApplication.getApiService().getTransactionTypeList(baseArgVM, new Callback<TransactionTypeResponseVM>() {
            @Override
            public void success(TransactionTypeResponseVM transactionTypeResponse, Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(BalanceTransferHomeActivity.this, R.id.drawer_layout);
                if (transactionTypeResponse != null) {
                    if (transactionTypeResponse.responseCode != null && transactionTypeResponse.responseCode.equals("200")) {
                        Intent intent = new Intent(BalanceTransferHomeActivity.this, TransactionTypeListActivity.class);
                        intent.putExtra("TransactionTypeResponse", transactionTypeResponse);
                        intent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                        startActivityForResult(intent, 103);
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), transactionTypeResponse.responseMessage, Toast.LENGTH_LONG);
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
            public void failure(RetrofitError error) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(BalanceTransferHomeActivity.this, R.id.drawer_layout);
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                error.printStackTrace();
            }
        });
    }

    /**
     * Back does not close the screen directly; it asks first, like Cancel.
     */
    @Override
    public void onBackPressed() {
        homeDialog();
    }

    @Override
    protected void onDestroy() {
        // The handle is cleared only if it still points to this instance, so a newer instance's
        // handle is not wiped when an older one is destroyed.
        if (balanceTransferHomeActivity == this) {
            balanceTransferHomeActivity = null;
        }
        super.onDestroy();
    }

    /**
     * "Yes" opens MainActivity with Wallet set to "Home" and finishes this screen. "No" only
     * closes the dialog, and setCancelable lets a tap outside close it too.
     */
    public void homeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to go to home?");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(BalanceTransferHomeActivity.this, MainActivity.class);
                        intent.putExtra("Wallet", "Home");
                        startActivity(intent);
                        finish();
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Fetches the login's balance entries, keeps the dealers, and opens DealerListActivity for
     * request 104 with their labels.
     */
    public void getDealerList() {
        CheckBalanceArgVM checkBalanceArgVM = new CheckBalanceArgVM();
        checkBalanceArgVM.terminalNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
        checkBalanceArgVM.typeOfUser = SharedPreferencesUtil.getInstance().getUserType();
        checkBalanceArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        checkBalanceArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        checkBalanceArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        checkBalanceArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        checkBalanceArgVM.stateId = "";
        checkBalanceArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        checkBalanceArgVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        checkBalanceArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;

        /**
         * User Progress Bar
         */
        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(BalanceTransferHomeActivity.this, R.id.drawer_layout);
        // The lists are cleared before the request, not in the callback. A failed request
        // therefore leaves them empty rather than stale.
        delaerList.clear();
        delaerMobList.clear();
        MyApplication.getApiService().checkBalance(checkBalanceArgVM, new Callback<CheckBalanceResponseVM>() {
            @Override
            public void success(CheckBalanceResponseVM checkBalanceResponse, Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(BalanceTransferHomeActivity.this, R.id.drawer_layout);
                if (checkBalanceResponse.responseCode != null && checkBalanceResponse.responseCode.equals("200")) {
                    getBalanceInfoList = checkBalanceResponse.balanceInfo;
                    for (BalanceInfo info : getBalanceInfoList) {
                        // Only entries whose TypeOfUser is DEALER, in any case, are kept. Label
                        // and mobile are appended in the same step, so their indices match.
                        if (info.TypeOfUser.equalsIgnoreCase("DEALER")) {
                            delaerList.add(info.name.concat("(Current Balance :").concat(info.currentBalance).concat(" )"));
                            delaerMobList.add(info.mobileNo);
                        }
                    }
                    // With no dealers the picker is not opened, and a toast says so.
                    if (delaerList.size() > 0) {
                        Intent intent = new Intent(BalanceTransferHomeActivity.this, DealerListActivity.class);
                        intent.putStringArrayListExtra("DelaerListResponse", (ArrayList<String>) delaerList);
                        intent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                        startActivityForResult(intent, 104);
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "There are no dealer associated with logged in user.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), checkBalanceResponse.responseMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(BalanceTransferHomeActivity.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                Toast toast = Toast.makeText(BalanceTransferHomeActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                error.printStackTrace();
            }
        });
    }

    /**
     * Same balance request as getDealerList, but it keeps FOS entries and fills all four parallel
     * lists. The picker is NewFOSListForPendingOrderActivity with request 102.
     */
    public void getFosNewList() {
        CheckBalanceArgVM checkBalanceArgVM = new CheckBalanceArgVM();
        checkBalanceArgVM.terminalNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
        checkBalanceArgVM.typeOfUser = SharedPreferencesUtil.getInstance().getUserType();
        checkBalanceArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        checkBalanceArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        checkBalanceArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        checkBalanceArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        checkBalanceArgVM.stateId = "";
        checkBalanceArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        checkBalanceArgVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        checkBalanceArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;

        /**
         * User Progress Bar
         */
        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(BalanceTransferHomeActivity.this, R.id.drawer_layout);
        delaerList.clear();
        delaerMobList.clear();
        // All four lists are emptied first, so positions returned by the picker cannot point at
        // entries from an earlier fetch.
        fosidlist.clear();
        fosLoginList.clear();
        MyApplication.getApiService().checkBalance(checkBalanceArgVM, new Callback<CheckBalanceResponseVM>() {
            @Override
            public void success(CheckBalanceResponseVM checkBalanceResponse, Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(BalanceTransferHomeActivity.this, R.id.drawer_layout);
                if (checkBalanceResponse.responseCode != null && checkBalanceResponse.responseCode.equals("200")) {
                    getBalanceInfoList = checkBalanceResponse.balanceInfo;
                    for (BalanceInfo info : getBalanceInfoList) {
                        // Each FOS entry adds its mobile, plain name, id and login id at the same
                        // index, which the 102 result relies on.
                        if (info.TypeOfUser.equalsIgnoreCase("FOS")) {
                            delaerMobList.add(info.mobileNo);
                            delaerList.add(info.name);
                            fosidlist.add(info.id);
                            fosLoginList.add(info.userLoginId);
                        }
                    }
                    // An empty FOS list shows the same no-dealer toast as getDealerList, and no
                    // picker opens.
                    if (delaerMobList.size() > 0) {
                        Intent intent = new Intent(BalanceTransferHomeActivity.this, NewFOSListForPendingOrderActivity.class);
                        intent.putExtra("FOSListResponse", (ArrayList<String>) delaerList);
                        intent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                        startActivityForResult(intent, 102);
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "There are no dealer associated with logged in user.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), checkBalanceResponse.responseMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(BalanceTransferHomeActivity.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                Toast toast = Toast.makeText(BalanceTransferHomeActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                error.printStackTrace();
            }
        });
    }
}
