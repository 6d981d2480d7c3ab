/*
 * Looks up a subscriber by customer id, RTN or serial number and, when the activation-status reply
 * succeeds, opens AddOnConnectionActivity with that reply. Touching one input empties and hides
 * the other two inputs and both textor labels. The fetch button therefore normally finds one
 * filled field, which it passes to upgrade with a type tag. upgrade builds the request from that
 * tag and stored login data, and locks the form until the Retrofit callback unlocks it. Back first
 * restores the hidden inputs and only leaves the screen once all three are shown.
 */
package com.welriren.videocond2h.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.welriren.videocond2h.viewmodel.CustInfoArgVM;
import com.welriren.videocond2h.viewmodel.ResponseVM;
import com.rey.material.widget.Button;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddonActivity extends BaseNavActivity {

    private Button fetchInfoButton;
    private EditText custIdText;
    private EditText rtnText;
    private EditText serialNoText;
    private ProgressBar progressBar;
    /**
     * Static handle to the running instance, set in onCreate and cleared in onDestroy, for code
     * outside this class that needs to reach it.
     */
    public static AddonActivity addonActivity;
    private TextView textor1;
    private TextView textor2;
    private TextView titleText;
    private ImageView homeIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_addon, R.string.app_name);

        fetchInfoButton=(Button)findViewById(R.id.fetchInfoButton);
        custIdText=(EditText)findViewById(R.id.custIdText);
        rtnText=(EditText)findViewById(R.id.rtnText);
        // The serial number input is bound to the boxNoText view id, but upgrade stores its value
        // in cardNo.
        serialNoText=(EditText)findViewById(R.id.boxNoText);
        progressBar = (ProgressBar) findViewById(R.id.spinner);
        textor1 = (TextView) findViewById(R.id.textor1);
        textor2 = (TextView) findViewById(R.id.textor2);
        addonActivity=this;

        android.support.v7.app.ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater=LayoutInflater.from(this);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM|ActionBar.DISPLAY_SHOW_HOME|ActionBar.DISPLAY_HOME_AS_UP);
        View customActionBar=mInflater.inflate(R.layout.main_actionbar,null);
        actionBar.setCustomView(customActionBar);
        actionBar.setDisplayShowCustomEnabled(true);
        // titleText belongs to the inflated main_actionbar view, so it can only be found after
        // setCustomView has attached that view to the window.
        titleText=(TextView)findViewById(R.id.titleText);
        titleText.setText("Alacarte Activity");

        // Starts the drawer layout in the same state that both request callbacks return it to.
        Constants.unBlurBackground(this, R.id.drawer_layout);

        // Touching this field empties and hides the RTN and serial inputs, so only the customer id
        // can be sent. Returning false lets the EditText still handle the touch, so focus and the
        // cursor work as usual.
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
                return false;
            }
        });

        // Same pattern for RTN: customer id and serial inputs are cleared and hidden.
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

        // Same pattern for the serial number: customer id and RTN are cleared and hidden.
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

        homeIcon=(ImageView)findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(AddonActivity.this);
            }
        });

        fetchInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Fields are tried in the fixed order customer id, RTN, serial number, and only the
               // first non-empty one is sent. If all three are empty, the click does nothing.
               if(custIdText.getText().toString()!=null && !custIdText.getText().toString().equals(""))
                   upgrade(custIdText.getText().toString(),"custId");
                else if(rtnText.getText().toString()!=null && !rtnText.getText().toString().equals(""))
                   upgrade(rtnText.getText().toString(),"rtn");
                else if(serialNoText.getText().toString()!=null && !serialNoText.getText().toString().equals(""))
                   upgrade(serialNoText.getText().toString(),"serialNo");
            }
        });
    }

    /**
     * type selects which request field carries id. For example, upgrade("123","rtn") sets custRTN
     * and customeridentification to 123 and the other identifiers to empty. A tag other than
     * custId, rtn or serialNo assigns no identifier field, yet the request is still sent.
     */
    public void upgrade(String id,String type){
        CustInfoArgVM requestVM=new CustInfoArgVM();
        if(type.equals("custId")) {
            requestVM.custID = id;
            requestVM.custRTN="";
            requestVM.boxNo="";
            requestVM.cardNo="";
            requestVM.customeridentification = id;

        }else if(type.equals("rtn")) {
            requestVM.custID ="";
            requestVM.custRTN=id;
            requestVM.customeridentification = id;
            requestVM.boxNo="";
            requestVM.cardNo="";

        }else if(type.equals("serialNo")) {
            requestVM.custID = "";
            requestVM.custRTN="";
            // A serial number is sent as cardNo; boxNo is empty for every type.
            requestVM.cardNo=id;
            requestVM.customeridentification = id;
            requestVM.boxNo="";

        }
        // Joins the current time in milliseconds with the device id, so requests from one device
        // in different milliseconds get different ids.
        requestVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        requestVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        // The stored login response is dereferenced directly here and again for Pincode below.
        requestVM.userType=SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        requestVM.deviceId=SharedPreferencesUtil.getInstance().getDeviceId();
        requestVM.password=SharedPreferencesUtil.getInstance().getTerminalPassword();
        requestVM.stateId="";
        requestVM.pincode=SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        // Spinner, blur and a disabled grey button mark the request as in flight and block
        // repeated taps. Both callbacks undo all three.
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        fetchInfoButton.setEnabled(false);
        fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));


        // With Retrofit's Callback form the call returns at once; success or failure runs later on
        // the main thread, which is why the callbacks can update views.
        MyApplication.getApiService().getActivationStatus(requestVM, new Callback<ResponseVM>() {
            @Override
            public void success(ResponseVM responseVM, Response response) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(AddonActivity.this, R.id.drawer_layout);
                fetchInfoButton.setEnabled(true);
                fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

                // Only a responseCode of "0" moves on: the whole reply goes to the next screen as
                // the responseVM extra, and finish keeps back from returning here. Any other code
                // shows responseMessage and leaves the form ready for another try.
                if(responseVM.responseCode.equals("0")) {
                    Intent intent = new Intent(AddonActivity.this, AddOnConnectionActivity.class);
                    intent.putExtra("responseVM", responseVM);
                    startActivity(intent);
                    finish();
                }else {
                    // Prefixing "" turns a null message into the text "null" instead of passing
                    // null to makeText.
                    Toast.makeText(AddonActivity.this, ""+responseVM.responseMessage, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void failure(RetrofitError error) {

                // Network, HTTP and conversion errors all end here. The form is unlocked just as
                // in success, and only the generic connection-error string is shown.
                fetchInfoButton.setEnabled(true);
                Constants.unBlurBackground(AddonActivity.this, R.id.drawer_layout);
                fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AddonActivity.this, R.string.error_conn, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only when all three fields are visible does the back key
     * leave the screen through the base onBackPressed. Otherwise back first restores the hidden
     * fields.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: after the RTN field is touched, the other two inputs are GONE, so this check
        // fails and the base back action is skipped. Once the inputs are visible again, the next
        // back passes the check.
        if(keyCode == KeyEvent.KEYCODE_BACK&&custIdText.getVisibility()==View.VISIBLE&&rtnText.getVisibility()==View.VISIBLE&&serialNoText.getVisibility()==View.VISIBLE)
            super.onBackPressed();


        // Before Jelly Bean, the first key-down of back (not a repeat) also calls the overriding
        // onBackPressed directly to restore the inputs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Code for back key press
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed(){
        // Calls no super method, so on its own this only brings back the inputs and textor labels
        // and keeps the screen open.
        custIdText.setVisibility(View.VISIBLE);
        rtnText.setVisibility(View.VISIBLE);
        serialNoText.setVisibility(View.VISIBLE);
        textor1.setVisibility(View.VISIBLE);
        textor2.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Cleared only if the handle still points here, so a newer instance that has already
        // replaced it keeps its reference.
        if (addonActivity == this)
            addonActivity = null;
        super.onDestroy();
    }
}
