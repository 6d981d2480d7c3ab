/*
 * Lets the user look up a customer by customer id or RTN in order to add another connection. The
 * two input fields exclude each other: touching one clears and hides the other and the "or" label,
 * and onBackPressed shows both fields again. Both the keyboard Enter/Done action and the add
 * button run the same empty check and call fetchCustInfo. fetchCustInfo disables the button, posts
 * getCustomerInfo and, depending on the reply, shows a connection-limit dialog, opens
 * MultiTVOrderActivity with the whole response, or shows a toast. A static field points to the
 * live instance between onCreate and onDestroy.
 */
package com.welriren.videocond2h.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.AppLogger;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.CustInfoArgVM;
import com.welriren.videocond2h.viewmodel.ResponseVM;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddMultiTVActivity extends BaseNavActivity {

    private TextView titleText, textor1;
    private ImageView homeIcon;
    private TextView custIdText;
    private TextView rtnText;
    private Button addButton;
    private ProgressBar spinner;

    /**
     * Set in onCreate. It is cleared in onDestroy only while it still points to this instance, so
     * destroying an older instance does not wipe a newer one's reference.
     */
    public static AddMultiTVActivity addMultiTVActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_add_multi_tv, R.string.app_name);
        addButton = (Button) findViewById(R.id.addButton);
        addMultiTVActivity = this;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
        View v = inflator.inflate(R.layout.main_actionbar, null);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);

        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.homeClicked(AddMultiTVActivity.this);
            }
        });

        titleText = (TextView) findViewById(R.id.titleText);
        custIdText = (TextView) findViewById(R.id.custIdText);
        textor1 = (TextView) findViewById(R.id.textor1);
        rtnText = (TextView) findViewById(R.id.rtnText);
        spinner = (ProgressBar) findViewById(R.id.spinner);

        titleText.setText("Add Connection");

        // Starts with the drawer layout unblurred, since blurring is applied only while a request
        // runs.
        Constants.unBlurBackground(this, R.id.drawer_layout);

        // Assigned here and attached to both fields further down. The field itself is declared
        // after onDestroy.
        actionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive with a null KeyEvent, hence the null check before reading
                // the key code. Either a hardware Enter or the Done action triggers the lookup.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    AppLogger.i("", "Enter pressed");
                    // Both fields empty gives a centred toast and no request. Otherwise a
                    // non-empty customer id takes precedence over the RTN.
                    if (rtnText.getText().length() == 0 && custIdText.getText().length() == 0) {
                        Toast toast = Toast.makeText(AddMultiTVActivity.this, "Please fill the information !!", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        if (custIdText.getText().toString() != null && !custIdText.getText().toString()
                                .equals("")) {
                            fetchCustInfo(custIdText.getText().toString(),"custId");
                        } else if (rtnText.getText().toString() != null && !rtnText.getText().toString()
                                .equals("")) {
                            fetchCustInfo(rtnText.getText().toString(),"rtn");
                        }
                    }
                }
                // Returning false leaves the editor action to the system's default handling.
                return false;
            }
        };

        // Choosing the customer-id field clears and hides the RTN field and the "or" label, so
        // only one identifier is sent. Returning false lets the touch still reach the field for
        // focus and cursor placement.
        custIdText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                custIdText.setFocusable(true);
                custIdText.setFocusableInTouchMode(true);
                rtnText.setText("");
                rtnText.setVisibility(View.GONE);
                textor1.setVisibility(View.GONE);
                return false;
            }
        });

        // Mirror of the listener above: choosing the RTN field clears and hides the customer-id
        // field.
        rtnText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rtnText.setFocusable(true);
                rtnText.setFocusableInTouchMode(true);
                custIdText.setText("");
                custIdText.setVisibility(View.GONE);
                textor1.setVisibility(View.GONE);
                return false;
            }
        });

        custIdText.setOnEditorActionListener(actionListener);
        rtnText.setOnEditorActionListener(actionListener);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as the editor listener: both empty gives a toast, otherwise customer
                // id is checked first, then RTN.
                if (rtnText.getText().length() == 0 && custIdText.getText().length() == 0) {
                    Toast toast = Toast.makeText(AddMultiTVActivity.this, "Please fill the information !!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    if (custIdText.getText().toString() != null && !custIdText.getText().toString()
                            .equals("")) {
                        fetchCustInfo(custIdText.getText().toString(),"custId");
                    } else if (rtnText.getText().toString() != null && !rtnText.getText().toString()
                            .equals("")) {
                        fetchCustInfo(rtnText.getText().toString(),"rtn");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (addMultiTVActivity == this) {
            addMultiTVActivity = null;
        }
        super.onDestroy();
    }

    public TextView.OnEditorActionListener actionListener;

    //api call for customer information
    public void fetchCustInfo(String inputString,String inputType) {

        // inputType decides which identifier field carries inputString: "custId" fills custID,
        // "rtn" fills custRTN, and "serialNo" fills cardNo. The other identifier fields are set to
        // empty strings. For these three types customeridentification always repeats inputString.
        // Any other type leaves all identifier fields unset. Only "custId" and "rtn" are passed
        // from this class.
        System.out.println("Type :: "+inputType);
        System.out.println("ID :: "+inputString);
        CustInfoArgVM dataVal = new CustInfoArgVM();
        if (inputType.equals("custId")) {
            dataVal.custID = inputString;
            dataVal.custRTN = "";
            dataVal.boxNo = "";
            dataVal.cardNo = "";
            dataVal.customeridentification = inputString;
        } else if (inputType.equals("rtn")) {
            dataVal.custID = "";
            dataVal.custRTN = inputString;
            dataVal.customeridentification = inputString;
            dataVal.boxNo = "";
            dataVal.cardNo = "";
        } else if (inputType.equals("serialNo")) {
            dataVal.custID = "";
            dataVal.custRTN = "";
            dataVal.cardNo = inputString;
            dataVal.customeridentification = inputString;
            dataVal.boxNo = "";
        }

        System.out.println("SharedPreferencesUtil.getInstance().getDeviceId()   " + SharedPreferencesUtil.getInstance().getDeviceId());
        // Long plus String concatenates, so the id is the current time in milliseconds followed by
        // the device id.
        dataVal.requestId = System.currentTimeMillis()
                + SharedPreferencesUtil.getInstance().getDeviceId();
        dataVal.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        dataVal.userType = SharedPreferencesUtil
                .getInstance().getLoginResponse().TerminalType;
        dataVal.deviceId = SharedPreferencesUtil
                .getInstance().getDeviceId();
        dataVal.password = SharedPreferencesUtil.getInstance()
                .getTerminalPassword();
        dataVal.stateId = "";
        // Pincode comes from the stored login response, and stateId is sent blank.
        dataVal.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        // The button stays disabled while the request runs. It is re-enabled on failure, when
        // custInfo is missing, on a null body, and when under the connection limit. It is not
        // re-enabled when the limit dialog is shown.
        addButton.setEnabled(false);
        addButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        MyApplication.getApiService().getCustomerInfo(dataVal, new Callback<ResponseVM>() {
            @Override
            public void success(ResponseVM _response, Response response) {
                spinner.setVisibility(View.GONE);

                Constants.unBlurBackground(AddMultiTVActivity.this, R.id.drawer_layout);
                if (_response != null) {
                    if (_response.custInfo != null) {
                        // Reaching the allowed count already blocks the request. For example, 2
                        // existing with 2 allowed opens the limit dialog, while 1 existing with 2
                        // allowed carries on to the pack check.
                        if(_response.custInfo.totalExistingConnection >= _response.custInfo.allowedConnection){
                            showrestrictDialog(_response.custInfo.totalExistingConnection,_response.custInfo.allowedConnection);
                        }
                        else {
                            addButton.setEnabled(true);
                            addButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                            // Only responseCode "0" counts as success. Writing it as "0".equals
                            // also covers a null code.
                            if (_response.custInfo != null
                                    && "0".equals(_response.custInfo.responseCode)) {
                                try {
                                    if (_response.custInfo.primaryPack != null) {
                                        if (_response.custInfo.primaryPack.packID != null) {
                                            // A numeric packID of 3653 or more opens the order
                                            // screen, and a lower one shows the migrate toast. A
                                            // non-numeric packID throws NumberFormatException,
                                            // which the catch turns into the "Unable to read"
                                            // toast. A missing primaryPack or packID opens the
                                            // order screen directly.
                                            if (Integer.parseInt(_response.custInfo.primaryPack.packID) >= 3653) {
                                                Intent intent = new Intent(
                                                        new Intent(AddMultiTVActivity.this, MultiTVOrderActivity.class));
                                                // The whole response is passed on under
                                                // "responseVM". This activity stays on the back
                                                // stack with the button re-enabled, so returning
                                                // here allows another lookup.
                                                intent.putExtra("responseVM", _response);
                                                startActivity(intent);
                                            } else {
                                                Toast toast = Toast.makeText(AddMultiTVActivity.this, "Sorry!! Please migrate your Primary device before add new Product.", Toast.LENGTH_SHORT);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }
                                        } else {
                                            Intent intent = new Intent(
                                                    new Intent(AddMultiTVActivity.this, MultiTVOrderActivity.class));
                                            intent.putExtra("responseVM", _response);
                                            startActivity(intent);
                                        }
                                    } else {
                                        Intent intent = new Intent(
                                                new Intent(AddMultiTVActivity.this, MultiTVOrderActivity.class));
                                        intent.putExtra("responseVM", _response);
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast toast = Toast.makeText(AddMultiTVActivity.this, "Unable to read the primary pack details.", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }


                            } else {
                                // A non-zero responseCode shows the top-level responseMessage, not
                                // a message from custInfo.
                                Toast toast = Toast.makeText(AddMultiTVActivity.this, _response.responseMessage, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        }
                    } else {
                        // A body with no custInfo shows the top-level message and re-enables the
                        // add button.
                        Toast toast = Toast.makeText(AddMultiTVActivity.this, _response.responseMessage, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        Constants.unBlurBackground(AddMultiTVActivity.this, R.id.drawer_layout);
                        addButton.setEnabled(true);
                        addButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                    }
                } else {
                    // A null body is reported with the same connection-error string as a network
                    // failure.
                    addButton.setEnabled(true);
                    addButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                    Toast toast = Toast.makeText(AddMultiTVActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network or HTTP failures undo the busy state, re-enable the button and show the
                // connection-error toast.
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(AddMultiTVActivity.this, R.id.drawer_layout);
                addButton.setEnabled(true);
                addButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                Toast toast = Toast.makeText(AddMultiTVActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                error.printStackTrace();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When neither field has been chosen (both visible), Back goes straight to the base class
        // behaviour and leaves normally. Once a field was chosen, the overridden onBackPressed
        // only restores both fields instead of leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK && custIdText.getVisibility() == View.VISIBLE && rtnText.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        }
        // On versions below Jelly Bean, the first Back key-down also calls onBackPressed. The
        // event is then passed on to super.onKeyDown in every case.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this override never closes the activity. It only undoes the
        // hiding done by the touch listeners.
        custIdText.setVisibility(View.VISIBLE);
        rtnText.setVisibility(View.VISIBLE);
    }

    /**
     * Non-cancelable dialog, so the OK button is the only way out. The message shows the allowed
     * count and a second field shows the active count.
     */
    public void showrestrictDialog(int activeCount, int allowedCount) {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("FOS Status");
        dialog.setCancelable(false);
        // The title feature must be removed before setContentView, because Android throws when a
        // window feature is requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.restrict_add_connection_layout);
        dialog.show();

        TextView messageText = (TextView) dialog.findViewById(R.id.messageText);
        TextView activeConnectionText = (TextView) dialog.findViewById(R.id.activeConnectionText);
        TextView pendingConnectionText = (TextView) dialog.findViewById(R.id.pendingConnectionText);
        String temp1 = "You cannot add more than "+allowedCount+" connections.";
        messageText.setText(temp1);
        activeConnectionText.setText(" "+String.valueOf(activeCount));

        final com.rey.material.widget.Button okButton = (com.rey.material.widget.Button) dialog.findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves to MainActivity with the "Wallet" extra set to "Home". The dialog is
                // dismissed before finish so its window does not outlive the activity.
                Intent intent = new Intent(AddMultiTVActivity.this, MainActivity.class);
                intent.putExtra("Wallet", "Home");
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });

    }
}
