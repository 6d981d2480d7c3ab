/*
 * Runs a customer lookup screen with three inputs (customer id, RTN and serial number), where
 * touching one input clears and hides the other two and their separators. Pressing Enter/Done in
 * an input or tapping the send button picks the first non-empty input and passes it to
 * fetchCustInfo. fetchCustInfo builds a CustInfoArgVM from that value and stored login data, then
 * calls searchCustomer asynchronously while the screen shows a spinner, a blurred background and a
 * disabled button. A successful lookup opens CommandActivity with the response and closes this
 * screen. The back key first brings the hidden inputs back, and only leaves the screen once all
 * three are visible.
 */
package com.welriren.videocond2h.activity;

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

public class DeviceCommandActivity extends BaseNavActivity {

    /**
     * The three inputs plus textor1 and textor2, which are hidden together whenever one input is
     * touched.
     */
    private Button sendCommandButton;
    private TextView custIdText, rtnText,serialNoText,textor1,textor2;
    private TextView titleText;
    private ProgressBar spinner;
    private ImageView homeIcon;
    /**
     * One listener instance shared by all three inputs, so Enter/Done behaves the same whichever
     * field has focus.
     */
    public TextView.OnEditorActionListener actionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_device_command, R.string.app_name);

        //for action bar
        ActionBar actionBar = getSupportActionBar();
        // Hides the stock home icon and title so that only the inflated main_actionbar view fills
        // the bar.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
                | ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_HOME_AS_UP);
        View view_custom = inflater.inflate(R.layout.main_actionbar,null);
        actionBar.setCustomView(view_custom);
        actionBar.setDisplayShowCustomEnabled(true);

        sendCommandButton = (Button) findViewById(R.id.sendCommandButton);
        titleText = (TextView) findViewById(R.id.titleText);
        custIdText = (TextView) findViewById(R.id.custIdText);
        rtnText = (TextView) findViewById(R.id.rtnText);
        textor1 = (TextView) findViewById(R.id.textor1);
        textor2 = (TextView) findViewById(R.id.textor2);
        serialNoText = (TextView) findViewById(R.id.serialNoText);

        titleText.setText("Refresh Device");

        spinner = (ProgressBar) findViewById(R.id.spinner);
        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        // The home icon sits inside the screen layout, so it needs its own click handler rather
        // than the action bar's up button.
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(DeviceCommandActivity.this);
            }
        });



        // Starts with the drawer layout unblurred; fetchCustInfo blurs it and both request
        // callbacks unblur it again.
        Constants.unBlurBackground(DeviceCommandActivity.this, R.id.drawer_layout);

        actionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts either to a hardware Enter key event (event is null for soft-keyboard
                // actions) or to the IME Done action.
                if( (event!=null && (event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    AppLogger.i("","Enter pressed");
                    // Shows the toast only when all three inputs are empty; otherwise the first
                    // non-empty input is sent.
                    if(!(rtnText.getText().length() == 0 &&
                            serialNoText.getText().length() == 0 &&
                            custIdText.getText().length() == 0)) {
                        // The order sets the priority: customer id first, then RTN, then serial
                        // number. For example, if both custId and RTN hold text, only the custId
                        // value is sent.
                        if (custIdText.getText().toString() != null && (!custIdText.getText().toString().equals(""))) {
                            fetchCustInfo(custIdText.getText().toString(), "custId");
                        } else if (rtnText.getText().toString() != null && (!rtnText.getText().toString().equals(""))) {
                            fetchCustInfo(rtnText.getText().toString(), "rtn");
                        } else if (serialNoText.getText().toString() != null && (!serialNoText.getText().toString().equals(""))) {
                            fetchCustInfo(serialNoText.getText().toString(), "serialNo");
                        }
                    }else{
                        Toast toast = Toast.makeText(DeviceCommandActivity.this, "Please fill the information !!", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                // Returns false, so the event stays unconsumed and the TextView's default
                // editor-action handling still runs.
                return false;
            }
        };

        custIdText.setOnEditorActionListener(actionListener);
        rtnText.setOnEditorActionListener(actionListener);
        serialNoText.setOnEditorActionListener(actionListener);

        // Touching an input makes it the only one visible and empties the others, so the priority
        // chain above normally sees a single non-empty value.
        custIdText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                custIdText.setFocusable(true);
                custIdText.setFocusableInTouchMode(true);
                rtnText.setText("");
                serialNoText.setText("");

                rtnText.setVisibility(View.GONE);
                serialNoText.setVisibility(View.GONE);
                textor1.setVisibility(View.GONE);
                textor2.setVisibility(View.GONE);

                // Returns false so the touch still reaches the EditText, which can then take focus
                // and place the cursor.
                return false;
            }
        });

        // Same isolation as for the customer id input, this time keeping only RTN.
        rtnText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rtnText.setFocusable(true);
                rtnText.setFocusableInTouchMode(true);
                custIdText.setText("");
                serialNoText.setText("");

                custIdText.setVisibility(View.GONE);
                serialNoText.setVisibility(View.GONE);
                textor1.setVisibility(View.GONE);
                textor2.setVisibility(View.GONE);
                return false;
            }
        });

        // Same isolation again, this time keeping only the serial number.
        serialNoText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                serialNoText.setFocusable(true);
                serialNoText.setFocusableInTouchMode(true);
                custIdText.setText("");
                rtnText.setText("");

                custIdText.setVisibility(View.GONE);
                rtnText.setVisibility(View.GONE);
                textor1.setVisibility(View.GONE);
                textor2.setVisibility(View.GONE);
                return false;
            }
        });

        // Uses the same empty check and custId > RTN > serialNo priority as the editor action
        // listener.
        sendCommandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // action on click

            if(!(rtnText.getText().length() == 0 &&
                    serialNoText.getText().length() == 0 &&
                        custIdText.getText().length() == 0)) {
                if (custIdText.getText().toString() != null && (!custIdText.getText().toString().equals(""))) {
                    fetchCustInfo(custIdText.getText().toString(), "custId");
                } else if (rtnText.getText().toString() != null && (!rtnText.getText().toString().equals(""))) {
                    fetchCustInfo(rtnText.getText().toString(), "rtn");
                } else if (serialNoText.getText().toString() != null && (!serialNoText.getText().toString().equals(""))) {
                    fetchCustInfo(serialNoText.getText().toString(), "serialNo");
                }
            }else{
                Toast toast = Toast.makeText(DeviceCommandActivity.this, "Please fill the information !!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            }
        });

    }

    /**
     * The type must be "custId", "rtn" or "serialNo". It decides which request field receives the
     * id, and customeridentification gets the id in all three cases. The other fields come from
     * SharedPreferencesUtil, so login data must already be stored before this is called.
     */
    public void fetchCustInfo(String id, String type) {
        CustInfoArgVM custInfo = new CustInfoArgVM();
        System.out.println("Type :: "+type);
        System.out.println("ID :: "+id);
        // For custId the id goes into custID, for rtn into custRTN, and for serialNo into cardNo.
        // boxNo is left empty in every branch.
        if(type.equals("custId")){
            custInfo.custID = id;
            custInfo.custRTN = "";
            custInfo.boxNo = "";
            custInfo.customeridentification = id;
            custInfo.cardNo = "";
        }else if(type.equals("rtn")){
            custInfo.custID = "";
            custInfo.customeridentification = id;
            custInfo.custRTN = id;
            custInfo.boxNo = "";
            custInfo.cardNo = "";
        }else if(type.equals("serialNo")){
            custInfo.custID = "";
            custInfo.customeridentification = id;
            custInfo.custRTN = "";
            custInfo.boxNo = "";
            custInfo.cardNo = id;
        }
        //Update request id with current device id and time stamp
        custInfo.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();

        //get login terminal id from shared pref
        custInfo.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();

        //get user type from shared pref
        custInfo.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;

        //get device id from shared pref
        custInfo.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();

        //get password from shared pref
        custInfo.password = SharedPreferencesUtil.getInstance().getTerminalPassword();

        // stateId is always sent empty.
        custInfo.stateId = "";
        // get pin code from shared pref
        custInfo.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;

        // Shows the spinner, blurs the background and disables the greyed button so that no second
        // request is sent while one is pending. Every branch of success and failure undoes this.
        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(DeviceCommandActivity.this, R.id.drawer_layout);
        sendCommandButton.setEnabled(false);
        sendCommandButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
        MyApplication.getApiService().searchCustomer(custInfo, new Callback<ResponseVM>() {

            @Override
            public void success(ResponseVM responseVM, Response arg1) {
                // The background is unblurred and the spinner hidden before the response is
                // inspected, so both the success and the error paths leave the screen usable.
                Constants.unBlurBackground(DeviceCommandActivity.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                if (responseVM != null) {
                    sendCommandButton.setEnabled(true);
                    sendCommandButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                    // Only responseCode "0" inside a non-null custInfo counts as a match. Any
                    // other code shows the server's responseMessage instead.
                    if(responseVM.custInfo != null && responseVM.custInfo.responseCode.equals("0")) {
                        // Passes the whole ResponseVM to CommandActivity as an extra, then
                        // finishes, so back from CommandActivity does not return to this screen.
                        Intent intent1 = new Intent(new Intent(DeviceCommandActivity.this, CommandActivity.class));
                        intent1.putExtra("responseVM", responseVM);
                        startActivity(intent1);
                        finish();
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), responseVM.responseMessage, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    sendCommandButton.setEnabled(true);
                    sendCommandButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                    Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError arg0) {
                // Network or conversion failures restore the same UI state as success and show
                // error_conn.
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(DeviceCommandActivity.this, R.id.drawer_layout);
                sendCommandButton.setEnabled(true);
                sendCommandButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                arg0.printStackTrace();
            }

        });
    }

    /**
     * Back is handled in two stages. While one input is isolated, back restores all three through
     * onBackPressed. Once all three are visible, the base class back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Only when every input is already visible does this call the superclass onBackPressed and
        // leave the screen.
        if(keyCode == KeyEvent.KEYCODE_BACK && custIdText.getVisibility()==View.VISIBLE && rtnText.getVisibility()==View.VISIBLE && serialNoText.getVisibility()==View.VISIBLE )
        {
        super.onBackPressed();
        }

       if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
           // Below Jelly Bean this calls onBackPressed directly on the first key-down, without
           // waiting for key repeats.
           if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
               onBackPressed();
           }
       }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Overrides back so that it only re-shows the inputs and separators hidden by the touch
     * listeners. It does not call super, so leaving the screen happens only through onKeyDown.
     */
    @Override
    public void onBackPressed() {

        custIdText.setVisibility(View.VISIBLE);
        rtnText.setVisibility(View.VISIBLE);
        serialNoText.setVisibility(View.VISIBLE);
        textor2.setVisibility(View.VISIBLE);
        textor1.setVisibility(View.VISIBLE);


    }
}
