/*
 * Shows a balance-transfer confirmation screen built from Intent extras, asks for a transaction
 * password, and submits the transfer through the app's Retrofit API service. onCreate picks a
 * pending-order path ("Pending" equal to "Yes") or a direct-transfer path, and fills the id, name,
 * amount and type fields that BalanceTransferMethod later copies into the request. On a "200"
 * response it forwards the result and the carried extras to BalanceTransferStatusActivity,
 * finishes the home transfer screen held in a static field if it is still alive, and closes
 * itself. Any other outcome shows a centred toast and leaves this screen open for another try.
 */
package com.welriren.videocond2h.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.welriren.videocond2h.viewmodel.BalanceTransferArgVM;
import com.welriren.videocond2h.viewmodel.BalanceTransferResponseVM;
import com.rey.material.widget.Button;
import com.xwray.passwordview.PasswordView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BalanceTransferConfirmActivity extends BaseNavActivity {

    private TextView titleText;
    private ImageView homeIcon;
    /**
     * Label for the receiver id row (R.id.usertype); every path in onCreate sets its text to
     * "Mobile No :".
     */
    private TextView Mobnumber;
    private TextView userText;
    private TextView amountText;
    private TextView orderNoText;
    private TextView transactionTypeText;
    private ProgressBar spinner;
    private PasswordView password;
    private PasswordView PasswordView;
    private Button btn_confirm;
    private Button btn_back,btn_Cancel;
    /**
     * Amount and TransType go straight into the request; fosLoginId is read only on the
     * non-pending path and becomes the request's fosID, so it stays null for pending orders.
     */
    private String Amount, Name, TransType, fosLoginId;
    /**
     * Receiver id shown in userText on most paths and sent as recieverUserId, unless the
     * DistributorToFos branch replaces it with fosId.
     */
    public String dealerId;
    public String fosId;
    public String fosName;
    public String orderNo;
    /**
     * Read with equals in onCreate, so the starting Intent must supply "Pending"; it is also
     * forwarded to the status screen, which branches on it again.
     */
    public String pending;
    private String fromDate, toDate;
    String selectedItem;
    LinearLayout orderNoLayout1;
    public TextView userNameTitle,userNameValue;
    public static BalanceTransferHomeActivity balanceTransferHomeActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class receives the layout id here, and every view lookup below runs after this
        // call.
        super.onCreate(savedInstanceState, R.layout.activity_balance_transfer_confirm, R.string.app_name);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        password = (PasswordView) findViewById(R.id.input_password);
        userText = (TextView) findViewById(R.id.userText);
        Mobnumber = (TextView) findViewById(R.id.usertype);
        amountText = (TextView) findViewById(R.id.amountText);
        orderNoText = (TextView) findViewById(R.id.orderNoText);
        transactionTypeText = (TextView) findViewById(R.id.transactionTypeText);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_Cancel= (Button) findViewById(R.id.btn_Cancel);
        spinner = (ProgressBar) findViewById(R.id.spinner);
        orderNoLayout1 = (LinearLayout) findViewById(R.id.orderNoLayout1);
        userNameTitle = (TextView) findViewById(R.id.userNameTitle);
        userNameValue = (TextView) findViewById(R.id.userNameValue);

        LayoutInflater mInflater = LayoutInflater.from(this);

        // setDisplayOptions replaces the whole flag set, so home is shown again after being turned
        // off above, while the title stays hidden because DISPLAY_SHOW_TITLE is not among the
        // flags.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP);

        View mCustomView = mInflater.inflate(R.layout.main_actionbar, null);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        // The title view lives in the custom action bar layout, so this lookup only finds it after
        // setCustomView has attached that view to the window.
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Balance Transfer ");

        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(BalanceTransferConfirmActivity.this);

            }
        });

        // Cast from a serializable extra; a missing "Pending" extra leaves this null and the
        // equals call below throws.
        pending = (String) getIntent().getSerializableExtra("Pending");

        // Pending-order path: the order number, dealer id and date range come from the pending
        // order list, and the order number row is made visible.
        if (pending.equals("Yes")) {


            Name = getIntent().getStringExtra("Name");
            Amount = getIntent().getStringExtra("Amount");

            fosId = getIntent().getStringExtra("FOSId");
            fosName = getIntent().getStringExtra("FOSName");

            TransType = getIntent().getStringExtra("TransType");
            // Only this path sets orderNo, so on the direct path the request carries a null order
            // number.
            orderNo = (String) getIntent().getSerializableExtra("OrderNo");
            TransType = (String) getIntent().getSerializableExtra("TransType");
            dealerId = (String) getIntent().getSerializableExtra("DealerId");
            // The date range is not used on this screen; it is kept only so a successful transfer
            // can pass it on to the status screen.
            fromDate = getIntent().getStringExtra("fromDate");
            toDate = getIntent().getStringExtra("toDate");

            orderNoLayout1.setVisibility(View.VISIBLE);
            selectedItem = getIntent().getStringExtra("selectedItem");
            orderNoText.setText(orderNo);
            Mobnumber.setText("Mobile No :");
            userText.setText(dealerId);

        } else {

            // The "Name" extra is stored in fosName, which decides both the display below and the
            // message wording on the status screen.
            fosName = getIntent().getStringExtra("Name");
            Amount = getIntent().getStringExtra("Amount");
            TransType = getIntent().getStringExtra("TransType");
            fosLoginId = getIntent().getStringExtra("fosLoginId");
            // A FOSId extra marks a transfer to an FOS, whose receiver number comes from
            // "mobile_no"; without it the receiver is the DealerId extra, and selectedItem
            // supplies the display name.
            if(getIntent().getStringExtra("FOSId")!= null){
                System.out.println("fffffffffffffffffffffffff");
                fosId = getIntent().getStringExtra("FOSId");
                dealerId = getIntent().getStringExtra("mobile_no");

            }else {
              System.out.println("dddddddddddd");
                dealerId = getIntent().getStringExtra("DealerId");
                selectedItem = getIntent().getStringExtra("selectedItem");
            }
            System.out.println("Name    "+fosName);
            // With a name present, dealerId plus a name row are shown. Otherwise fosId is shown if
            // it is set, or else dealerId with selectedItem as the name. Example: empty Name, no
            // FOSId, DealerId "D7" and selectedItem "S" give userText "D7" and a name row "S".
            if (fosName != null && fosName.length() > 0) {
                userText.setText(dealerId);
                Mobnumber.setText("Mobile No :");
                userNameValue.setVisibility(View.VISIBLE);
                userNameTitle.setVisibility(View.VISIBLE);
                userNameTitle.setText("Name :");
                userNameValue.setText(fosName);
            } else {

                Mobnumber.setText("Mobile No :");
                if (fosId != null) {
                    userText.setText(fosId);
                } else {
                    userText.setText(dealerId);
                    userNameValue.setVisibility(View.VISIBLE);
                    userNameTitle.setVisibility(View.VISIBLE);
                    userNameTitle.setText("Name :");
                    userNameValue.setText(selectedItem);
                }

            }

        }
        amountText.setText(Amount);
        transactionTypeText.setText(TransType);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty password is caught here; any non-empty text is sent as
                // transactionPassword without further checks.
                if (password.getText().length() > 0) {
                    BalanceTransferMethod();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Enter Password !", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to whichever screen started this one, with nothing submitted.
                finish();
            }
        });
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Cancel asks for confirmation before leaving the whole transfer flow.
                    homeDialog();
            }
        });

    }
    /**
     * "Yes" opens MainActivity with "Wallet" set to "Home" and finishes this screen; "No" only
     * dismisses the dialog. The dialog is cancelable, so tapping outside it also dismisses it.
     */
    public void homeDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to go to home?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent i = new Intent(BalanceTransferConfirmActivity.this, MainActivity.class);
                i.putExtra("Wallet","Home");
                startActivity(i);
                finish();
                dialog.cancel();

            }
        });
        builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds the transfer request from stored session values (device id, terminal number and
     * password, login response) plus the fields set in onCreate, then sends it asynchronously. The
     * result is handled only in the callback.
     */
    public void BalanceTransferMethod() {


        BalanceTransferArgVM require = new BalanceTransferArgVM();
        require.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        // A long plus a String concatenates, so millis 1234 and device id "d1" give requestId
        // "1234d1".
        require.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        // The stored login response must be non-null here, or this line throws.
        require.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        require.stateId = "";
        // The terminal number serves as customeridentification, loginId and senderUserId alike.
        require.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        require.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        require.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        require.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        System.out.println("FosId in Balance TRansferConfirm "+getIntent().getStringExtra("FOSId"));
        require.amount = Amount;
        require.orderNo = orderNo;


        require.senderUserId = SharedPreferencesUtil.getInstance().getTerminalNumber();

        System.out.println("Inside Activity "+dealerId);
        require.recieverUserId = dealerId;
        require.transactionType = TransType;
        // The transfer direction depends on the logged-in user type and on which receiver id was passed in
        if(SharedPreferencesUtil.getInstance().getUserType().equals("Distributor")&&
                getIntent().getSerializableExtra("DealerId")!=null){
            require.transferInfo="DistributorToDealer";

        }else if(SharedPreferencesUtil.getInstance().getUserType().equals("FOS")&&
                getIntent().getSerializableExtra("DealerId")!=null){
            System.out.println("FosId in Balance TransferConfirmActivity "+getIntent().getStringExtra("FOSId"));
            require.transferInfo="FOSToDealer";

        }else if(SharedPreferencesUtil.getInstance().getUserType().equals("Distributor")&&
                getIntent().getStringExtra("FOSId")!=null){
            System.out.println("FosId in Balance TransferConfirmActivity "+getIntent().getStringExtra("FOSId"));
            require.transferInfo="DistributorToFos";
            require.recieverUserId = fosId;
        }
        // The password text is read when the button is pressed, not when the screen is created.
        require.transactionPassword = password.getText().toString();
        require.fosID = fosLoginId;


        // Blur and spinner stay on until a callback runs; both success and failure undo them.
        Constants.blurBackground(this, R.id.drawer_layout);

        spinner.setVisibility(View.VISIBLE);
        MyApplication.getApiService().balanceConfirmTransfer(require, new Callback<BalanceTransferResponseVM>() {
                    @Override
                    public void success(com.welriren.videocond2h.viewmodel.
                            BalanceTransferResponseVM balanceTransferResponseVM, Response response) {
                        spinner.setVisibility(View.GONE);
                        Constants.unBlurBackground(BalanceTransferConfirmActivity.this, R.id.drawer_layout);


                        if (balanceTransferResponseVM != null) {
                            // Only the exact string "200" counts as success; a null code or any
                            // other value shows the server's responseMessage.
                            if (balanceTransferResponseVM.responseCode != null && balanceTransferResponseVM.
                                    responseCode.equals("200")) {


                                Intent intent = new Intent(BalanceTransferConfirmActivity.this, BalanceTransferStatusActivity.class);
                                intent.putExtra("response", balanceTransferResponseVM);
                                intent.putExtra("Pending", pending);
                                intent.putExtra("FOSId", fosId);
                                intent.putExtra("FOSName", fosName);
                                intent.putExtra("dealerId", dealerId);
                                intent.putExtra("selectedItem", selectedItem);
                                System.out.println("fromDate After confirm button pressed and to date  "+ fromDate+" "+toDate);

                                // The date range is forwarded only when both original extras were
                                // present, so the status screen can restore the pending list's
                                // filter.
                                if (getIntent().getStringExtra("fromDate") != null && getIntent().getStringExtra("toDate") != null) {
                                   System.out.println("date date date");
                                    intent.putExtra("fromDate", fromDate);
                                    intent.putExtra("toDate", toDate);
                                }

                                startActivity(intent);
                                // Closing the home transfer screen, when it is still alive, means
                                // leaving the status screen does not return to it.
                                if (BalanceTransferHomeActivity.balanceTransferHomeActivity != null
                                        && !BalanceTransferHomeActivity.balanceTransferHomeActivity.
                                        isFinishing()) {
                                    BalanceTransferHomeActivity.balanceTransferHomeActivity.finish();
                                }
                                finish();


                            } else {
                                Toast toast = Toast.makeText(getApplicationContext(), balanceTransferResponseVM.
                                        responseMessage, Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } else {
                            Toast toast = Toast.makeText(getApplicationContext(), R.string.
                                    reponse_null, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Reached on any RetrofitError, such as no connection or a bad response
                        // body. A generic connection message is shown, and the entered password is
                        // kept so the user can retry.
                        Toast toast = Toast.makeText(getApplicationContext(),
                                com.welriren.videocond2h.R.string.error_conn, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        spinner.setVisibility(View.GONE);
                        Constants.unBlurBackground(BalanceTransferConfirmActivity.this, R.id.drawer_layout);
                        toast.show();
                    }
                }
        );
    }
}
