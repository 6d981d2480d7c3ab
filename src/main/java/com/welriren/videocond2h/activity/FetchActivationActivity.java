/*
 * Shows an "Activation Status" lookup screen where the user searches by customer id, RTN or box
 * number. Touching one of the three fields clears and hides the other two. The editor action and
 * the send button both pick the first non-empty field and pass its text to fetchCustInfo.
 * fetchCustInfo adds the terminal's stored login data, disables the button, shows the spinner and
 * calls getActivationStatus. A response code of "0" opens ActivationActivity with the response;
 * any other code, or a failed call, shows a toast and re-enables the button.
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

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FetchActivationActivity extends BaseNavActivity {
    private TextView boxNoText;
    private Button sendButton;
    private TextView custIdText, rtnText;
    /**
     * One listener instance is shared by all three input fields, so an Enter or Done press in any
     * of them runs the same field-priority check.
     */
    public TextView.OnEditorActionListener actionListener;
    public ProgressBar progressBar;
    private TextView titleText;
    private ImageView homeIcon;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static FetchActivationActivity fetchActivationActivity;
    /**
     * textor1 and textor2 are hidden and shown together with the input fields, so they only appear
     * when all three fields are visible.
     */
    private TextView textor1, textor2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the layout and title string resource to the base navigation activity, which must
        // inflate the layout before any findViewById call below.
        super.onCreate(savedInstanceState, R.layout.activity_fetch_activation, R.string.app_name);

        sendButton = (Button) findViewById(R.id.btn_request);
        fetchActivationActivity = this;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);

        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
        View mCustomView = mInflater.inflate(R.layout.main_actionbar, null);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        progressBar = findViewById(R.id.spinner);
        titleText = findViewById(R.id.titleText);
        custIdText = findViewById(R.id.custIdText);
        rtnText = findViewById(R.id.rtnText);
        boxNoText = findViewById(R.id.boxNoText);
        textor1 = findViewById(R.id.textor1);
        textor2 = findViewById(R.id.textor2);
        homeIcon = findViewById(R.id.homeIcon);

        Constants.unBlurBackground(this, R.id.drawer_layout);


        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(FetchActivationActivity.this);
            }
        });


        titleText.setText("Activation Status");

        actionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive with a null KeyEvent, so the Enter key check guards
                // against null and Done is matched by actionId alone.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    AppLogger.i("", "Enter pressed");

                    // The empty-form toast needs all three fields empty. Otherwise the first
                    // non-empty field wins in the order customer id, RTN, box number. With custId
                    // "" and rtn "987", the request goes out with type "rtn".
                    if ((rtnText.getText().length() == 0) && (custIdText.getText().length() == 0) && (boxNoText.getText().length() == 0)) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Please fill the information !!", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if (custIdText.getText().toString() != null && !custIdText.getText().toString().equals("")) {
                        fetchCustInfo(custIdText.getText().toString(), "custId");
                    } else if (rtnText.getText().toString() != null && !rtnText.getText().toString().equals("")) {
                        fetchCustInfo(rtnText.getText().toString(), "rtn");
                    } else if (boxNoText.getText().toString() != null && !boxNoText.getText().toString().equals("")) {
                        fetchCustInfo(boxNoText.getText().toString(), "boxNo");
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs after the lookup starts.
                return false;
            }
        };

        custIdText.setOnEditorActionListener(actionListener);
        rtnText.setOnEditorActionListener(actionListener);
        boxNoText.setOnEditorActionListener(actionListener);

        custIdText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Touching a field makes it the only search field: the other two are emptied and
                // hidden so the priority check can only pick this one. onBackPressed makes them
                // visible again. Returning false lets the touch still focus the field and open the
                // keyboard.
                custIdText.setFocusable(true);
                custIdText.setFocusableInTouchMode(true);
                rtnText.setText("");
                boxNoText.setText("");
                rtnText.setVisibility(View.GONE);
                boxNoText.setVisibility(View.GONE);
                textor1.setVisibility(View.GONE);
                textor2.setVisibility(View.GONE);
                return false;
            }
        });
        rtnText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                rtnText.setFocusable(true);
                rtnText.setFocusableInTouchMode(true);
                custIdText.setText("");
                boxNoText.setText("");
                custIdText.setVisibility(View.GONE);
                boxNoText.setVisibility(View.GONE);
                textor1.setVisibility(View.GONE);
                textor2.setVisibility(View.GONE);
                return false;
            }
        });
        boxNoText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                boxNoText.setFocusable(true);
                boxNoText.setFocusableInTouchMode(true);
                custIdText.setText("");
                rtnText.setText("");
                custIdText.setVisibility(View.GONE);
                rtnText.setVisibility(View.GONE);
                textor1.setVisibility(View.GONE);
                textor2.setVisibility(View.GONE);
                return false;
            }
        });


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same validation and priority order as the editor listener; both paths must be
                // changed together to stay consistent.
                if ((rtnText.getText().length() == 0) && (custIdText.getText().length() == 0) && (boxNoText.getText().length() == 0)) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please fill the information !!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (custIdText.getText().toString() != null && !custIdText.getText().toString().equals("")) {
                    fetchCustInfo(custIdText.getText().toString(), "custId");
                } else if (rtnText.getText().toString() != null && !rtnText.getText().toString().equals("")) {
                    fetchCustInfo(rtnText.getText().toString(), "rtn");
                } else if (boxNoText.getText().toString() != null && !boxNoText.getText().toString().equals("")) {
                    fetchCustInfo(boxNoText.getText().toString(), "boxNo");
                }
            }
        });
    }

    /**
     * id is the raw text from the chosen field, and type is one of "custId", "rtn" or "boxNo". A
     * type outside these three assigns none of the id fields on argVM.
     */
    public void fetchCustInfo(final String id, String type) {
        AppLogger.d("Type :: " + type, "");
        AppLogger.d("ID :: " + id, "");

        CustInfoArgVM argVM = new CustInfoArgVM();

        // Each branch puts id in customeridentification plus one type-specific field and blanks
        // the rest. For example, type "rtn" with id "987" sends custRTN "987" and
        // customeridentification "987", with custID, boxNo and cardNo empty. A box number is sent
        // in cardNo, while boxNo stays empty.
        if (type.equals("custId")) {
            argVM.custID = id;
            argVM.customeridentification = id;
            argVM.custRTN = "";
            argVM.boxNo = "";
            argVM.cardNo = "";
        } else if (type.equals("rtn")) {
            argVM.custID = "";
            argVM.custRTN = id;
            argVM.customeridentification = id;
            argVM.boxNo = "";
            argVM.cardNo = "";
        } else if (type.equals("boxNo")) {
            argVM.custID = "";
            argVM.custRTN = "";
            argVM.boxNo = "";
            argVM.customeridentification = id;
            argVM.cardNo = id;
        }

        // The request id combines the current time in milliseconds with the stored device id.
        argVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        argVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        // getLoginResponse() is dereferenced directly, so a stored login response is required
        // here. Without one, this line throws a NullPointerException before any request is sent.
        argVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        argVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        argVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        argVM.stateId = "";
        argVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;

        // The button stays disabled and grey while the request is in flight. Both callbacks
        // re-enable it and restore colorPrimary.
        sendButton.setEnabled(false);
        sendButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));

        Constants.blurBackground(FetchActivationActivity.this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(FetchActivationActivity.this, R.id.drawer_layout);

        // Retrofit 1 delivers this callback on the Android main thread, so the views can be
        // updated directly inside it.
        MyApplication.getApiService().getActivationStatus(argVM, new retrofit.Callback<ResponseVM>() {
            @Override
            public void success(ResponseVM responseVM, Response response) {
                sendButton.setEnabled(true);
                sendButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

                AppLogger.d("responseCode", responseVM.responseCode + "");
                AppLogger.d("CustInfo", responseVM.custInfo + "");


                // The spinner is hidden and the background restored before checking the result, so
                // both the success path and the error-toast path leave the screen usable.
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(FetchActivationActivity.this, R.id.drawer_layout);

                // The null check comes first because equals is called on responseCode. Only the
                // exact string "0" counts as success.
                if ((responseVM.responseCode != null) && (responseVM.responseCode.equals("0"))) {

                    // The whole ResponseVM travels to ActivationActivity as the "responseVM"
                    // extra. finish() removes this screen, so going back from ActivationActivity
                    // does not return to the search form.
                    Intent customerInfoNav = new Intent(new Intent(FetchActivationActivity.this, ActivationActivity.class));
                    customerInfoNav.putExtra("responseVM", responseVM);
                    FetchActivationActivity.this.startActivity(customerInfoNav);
                    FetchActivationActivity.this.finish();
                } else {
                    // The server's responseMessage is shown as it is, for any non-"0" code,
                    // including a null code.
                    Toast toast = Toast.makeText(getApplicationContext(), responseVM.responseMessage,
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network or conversion failure restores the button, background and spinner just
                // like success, then shows the generic error_conn message.
                sendButton.setEnabled(true);
                sendButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                Constants.unBlurBackground(FetchActivationActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn,
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                error.printStackTrace();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Runs for the back key only. When all three fields are visible,
        // no single-field search is in progress, so the superclass back handling runs and leaves
        // the screen; this class's onBackPressed only restores the fields.
        if (keyCode == KeyEvent.KEYCODE_BACK && custIdText.getVisibility() == View.VISIBLE && rtnText.getVisibility() == View.VISIBLE && boxNoText.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        }

        // Before Jelly Bean, the first back press (repeat count 0) also calls this class's
        // onBackPressed to restore the hidden fields. When the fields were already all visible,
        // both this and the check above run on the same press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            onBackPressed();

        }
        // The key event is always passed on to the superclass, including the back key.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does not call super, so a back press routed here only shows all three fields and both textor
     * views again; it never closes the screen.
     */
    @Override
    public void onBackPressed() {
        custIdText.setVisibility(View.VISIBLE);
        rtnText.setVisibility(View.VISIBLE);
        boxNoText.setVisibility(View.VISIBLE);
        textor2.setVisibility(View.VISIBLE);
        textor1.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still points at this instance, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (fetchActivationActivity == this) {
            fetchActivationActivity = null;
        }
        super.onDestroy();
    }
}
