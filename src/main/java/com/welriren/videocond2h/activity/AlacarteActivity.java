/*
 * Same lookup flow as AddonActivity, titled "A-La-Carte/Addon", and on success it opens
 * AlacarteConnectionActivity. Touching one of the three identifier inputs clears and hides the
 * others and both textor labels, so the fetch button normally sends a single value through
 * upgrade. upgrade fills the request from the chosen field and stored login data, then blocks the
 * form until getActivationStatus answers. Unlike AddonActivity, it checks responseCode for null
 * and centers its toasts. Back restores hidden inputs before it lets the base class leave.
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

public class AlacarteActivity extends BaseNavActivity {

    private Button fetchInfoButton;
    private EditText custIdText;
    private EditText rtnText;
    private EditText serialNoText;
    private ProgressBar progressBar;
    /**
     * Static reference to the current instance: assigned in onCreate, and reset in onDestroy only
     * while it still names this object.
     */
    public static AlacarteActivity alacarteActivity;
    private TextView textor1;
    private TextView textor2;
    private TextView titleText;
    private ImageView homeIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_alacarte, R.string.app_name);

        fetchInfoButton=(Button)findViewById(R.id.fetchInfoButton);
        custIdText=(EditText)findViewById(R.id.custIdText);
        rtnText=(EditText)findViewById(R.id.rtnText);
        // The serial number EditText uses the boxNoText id, while upgrade places its value in
        // cardNo.
        serialNoText=(EditText)findViewById(R.id.boxNoText);
        progressBar = (ProgressBar) findViewById(R.id.spinner);
        textor1 = (TextView) findViewById(R.id.textor1);
        textor2 = (TextView) findViewById(R.id.textor2);
        alacarteActivity=this;

        // Puts the drawer layout in the unblurred state before any request, matching what each
        // callback restores.
        Constants.unBlurBackground(this, R.id.drawer_layout);

        android.support.v7.app.ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater=LayoutInflater.from(this);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM|ActionBar.DISPLAY_SHOW_HOME|ActionBar.DISPLAY_HOME_AS_UP);
        View customActionBar=mInflater.inflate(R.layout.main_actionbar,null);
        actionBar.setCustomView(customActionBar);
        actionBar.setDisplayShowCustomEnabled(true);
        // Looked up after setCustomView because the title view comes from the inflated
        // main_actionbar layout.
        titleText=(TextView)findViewById(R.id.titleText);
        titleText.setText("A-La-Carte/Addon");

        // Touching the customer id clears the RTN and serial values and hides them with both
        // labels. The false return passes the touch on to the EditText's own handling.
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

        // Touching RTN clears and hides customer id and serial in the same way.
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

        // Touching the serial field clears and hides customer id and RTN in the same way.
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
                ViewUtil.homeClicked(AlacarteActivity.this);
            }
        });

        fetchInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Tries customer id, then RTN, then serial number, and sends only the first field
               // with text. A click with all three empty sends nothing.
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
     * The type tag decides which identifier field receives id; customeridentification always gets
     * the same id. For "serialNo" and "ABC1", cardNo and customeridentification are ABC1 and the
     * rest are empty. Unknown tags assign no identifier field, but the request is still made.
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
            requestVM.cardNo=id;
            requestVM.customeridentification = id;
            requestVM.boxNo="";

        }
        // Builds a per-request id from the current millisecond time plus the device id.
        requestVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        requestVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        // TerminalType and Pincode are both read through the stored login response without a null
        // check.
        requestVM.userType=SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        requestVM.deviceId=SharedPreferencesUtil.getInstance().getDeviceId();
        requestVM.password=SharedPreferencesUtil.getInstance().getTerminalPassword();
        requestVM.stateId="";
        requestVM.pincode=SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        // While the request runs, the spinner shows, the background is blurred and the button is
        // disabled and grey. Each callback reverses every one of these.
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        fetchInfoButton.setEnabled(false);
        fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));


        // getActivationStatus runs in the background; Retrofit delivers success or failure on the
        // main thread, so views can be changed there.
        MyApplication.getApiService().getActivationStatus(requestVM, new Callback<ResponseVM>() {
            @Override
            public void success(ResponseVM responseVM, Response response) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(AlacarteActivity.this, R.id.drawer_layout);
                fetchInfoButton.setEnabled(true);
                fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                // The null check means a reply without responseCode falls to the message toast
                // instead of throwing. For "0", the reply is passed as the responseVM extra and
                // this screen finishes, so back from the next screen skips it.
                if (responseVM.responseCode != null && responseVM.responseCode.equals("0")) {
                    Intent intent = new Intent(AlacarteActivity.this, AlacarteConnectionActivity.class);
                    intent.putExtra("responseVM", responseVM);
                    startActivity(intent);
                    finish();
                } else {
                    // Uses the application context and centers the toast; responseMessage is
                    // passed as is.
                    Toast toast=Toast.makeText(getApplicationContext(), responseVM.responseMessage, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }
            }

            @Override
            public void failure(RetrofitError error) {

                // Any RetrofitError lands here: the button, spinner and blur are reset, and the
                // fixed connection-error string is shown centered.
                fetchInfoButton.setEnabled(true);
                fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(AlacarteActivity.this, R.id.drawer_layout);
                Toast toast = Toast.makeText(AlacarteActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            }
        });
    }

    /**
     * The activity is left through the base onBackPressed only
     * when every input is visible. Otherwise back restores the hidden inputs first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: after typing a serial number, the customer id and RTN are hidden, so this fails
        // and the base back is not called. All three must be visible for the screen to exit this
        // way.
        if(keyCode==KeyEvent.KEYCODE_BACK&&custIdText.getVisibility()==View.VISIBLE&&rtnText.getVisibility()==View.VISIBLE&&serialNoText.getVisibility()==View.VISIBLE)
            super.onBackPressed();


        // On versions older than Jelly Bean, a non-repeated back key-down also calls the
        // overriding onBackPressed directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Code for back key press
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed(){
        // No super call here, so this override never closes the screen itself; it only makes the
        // inputs and labels visible again.
        custIdText.setVisibility(View.VISIBLE);
        rtnText.setVisibility(View.VISIBLE);
        serialNoText.setVisibility(View.VISIBLE);
        textor1.setVisibility(View.VISIBLE);
        textor2.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Compared with this so that a handle already taken over by a newer instance is left
        // alone.
        if (alacarteActivity == this)
            alacarteActivity = null;
        super.onDestroy();
    }
}
