/*
 * Lets a user look up one customer by customer id, RTN or card serial number, then opens
 * InformationActivity with the reply. Touching one of the three fields clears and hides the other
 * two and both separators, so only one key is sent, and onBackPressed brings them all back. The
 * request button and the keyboard's enter or done action apply the same checks and call
 * fetchCustInfo. fetchCustInfo fills a CustInfoArgVM from the typed id and stored session values
 * and sends it through the app's Retrofit service. The static customerInfoActivity points at the
 * live instance and is cleared in onDestroy.
 */
package com.welriren.videocond2h.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.rey.material.widget.Button;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CustomerInfoActivity extends BaseNavActivity implements CustomerView {

    // UI references.
    private EditText rtnText,custIdText,serialNoText;
    private ImageView homeIcon;
    private Button btn_request;
    private TextView titleText,textor1,textor2;
    private ProgressBar progressBar;
	public TextView.OnEditorActionListener actionListener;
	public static CustomerInfoActivity customerInfoActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_info, R.string.app_name);
        btn_request = (Button) findViewById(R.id.btn_request);
        custIdText = (EditText) findViewById(R.id.custIdText);
        rtnText = (EditText) findViewById(R.id.rtnText);
        textor1 = (TextView)findViewById(R.id.textor1);
        textor2 = (TextView)findViewById(R.id.textor2);
        serialNoText = (EditText) findViewById(R.id.serialNoText);
        progressBar = (ProgressBar) findViewById(R.id.spinner);

		customerInfoActivity=this;	
		custIdText.setSelected(false);
		rtnText.setSelected(false);
		serialNoText.setSelected(false);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The three flags are separate bits, so XOR combines them like OR. This call replaces the
        // whole option set, so it turns home display back on after
        // setDisplayShowHomeEnabled(false) above.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM ^ ActionBar.DISPLAY_SHOW_HOME ^ ActionBar.DISPLAY_HOME_AS_UP);
        View customNav = inflater.inflate(R.layout.main_actionbar, null);
        actionBar.setCustomView(customNav);
        actionBar.setDisplayShowCustomEnabled(true);
        // titleText and homeIcon sit in the custom action bar view, so they can only be found
        // after setCustomView has attached it.
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Customer Information");
        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        Constants.unBlurBackground(this, R.id.drawer_layout);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(CustomerInfoActivity.this);
            }

        });
        // Touching the customer id field empties and hides the RTN and serial fields and both
        // separators, so stale text elsewhere cannot win the priority checks later. Returning
        // false lets the field still take focus and place its cursor as usual.
        custIdText.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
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
        // Same as the customer id field, except that RTN is kept and the other two are cleared.
        rtnText.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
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
        // Same again, keeping the serial number and clearing customer id and RTN.
        serialNoText.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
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
		actionListener = new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
				
				// keyEvent may be null, so it is checked before its key code is read. The done
				// action alone is also enough to trigger a lookup.
				if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (id == EditorInfo.IME_ACTION_DONE)) {
					AppLogger.i("", "Enter pressed");
					// When several fields hold text, the priority is customer id, then RTN, then
					// serial number. For example, id "123" together with RTN "456" sends only
					// "123" as custId. The touch listeners normally leave just one field filled.
					if (rtnText.getText().length() == 0 && serialNoText.getText().length() == 0 && custIdText.getText().length() == 0) {
						Toast toast = Toast.makeText(CustomerInfoActivity.this, "Please fill the information !!", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else if (custIdText.getText().toString() != null && !custIdText.getText().toString().equals("")) {
						fetchCustInfo(custIdText.getText().toString(), "custId");
					} else if (rtnText.getText().toString() != null && !rtnText.getText().toString().equals("")) {
						fetchCustInfo(rtnText.getText().toString(), "rtn");
					} else if (serialNoText.getText().toString() != null && !serialNoText.getText().toString().equals("")) {
						fetchCustInfo(serialNoText.getText().toString(), "serialNo");
					}
				}
				// Returning false lets the default editor-action handling run as well, whether or
				// not a request was sent.
				return false;
			}
		};
		
		custIdText.setOnEditorActionListener(actionListener);
		rtnText.setOnEditorActionListener(actionListener);
		serialNoText.setOnEditorActionListener(actionListener);

        custIdText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int length = custIdText.getText().length();
            }
        });
        rtnText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int length = rtnText.getText().length();
            }
        });
        serialNoText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int length = serialNoText.getText().length();
            }
        });
        btn_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Same empty check and priority as the editor-action listener, so a change to one
            	// must also be made in the other.
            	if (rtnText.getText().length() == 0 && serialNoText.getText().length() == 0 && custIdText.getText().length() == 0) {
					Toast toast = Toast.makeText(CustomerInfoActivity.this, "Please fill the information !!", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if (custIdText.getText().toString() != null && !custIdText.getText().toString().equals("")) {
					fetchCustInfo(custIdText.getText().toString(), "custId");
				} else if (rtnText.getText().toString() != null && !rtnText.getText().toString().equals("")) {
					fetchCustInfo(rtnText.getText().toString(), "rtn");
				} else if (serialNoText.getText().toString() != null && !serialNoText.getText().toString().equals("")) {
					fetchCustInfo(serialNoText.getText().toString(), "serialNo");
				}

            }
        });
    }

    /**
     * type must be "custId", "rtn" or "serialNo". Each type puts the id into its own field, blanks
     * the others and also sends the id as customeridentification. Any other type leaves those
     * fields unset but still sends the request.
     */
    public void fetchCustInfo(String id, String type){
    	System.out.println("Type :: "+type);
    	System.out.println("ID :: "+id);
    	
    	CustInfoArgVM args = new CustInfoArgVM();
    	if(type.equals("custId")){
    		args.custID = id;
    		args.custRTN = "";
    		args.customeridentification = id;
    		args.boxNo="";
    		args.cardNo="";
    	}else if(type.equals("rtn")){
    		args.custID = "";
    		args.custRTN = id;
    		args.customeridentification = id;
    		args.boxNo="";
    		args.cardNo="";
    	}else if(type.equals("serialNo")){
    		args.custID = "";
    		args.custRTN = "";
    		// A serial number travels in cardNo, and boxNo is sent empty for every type.
    		args.cardNo = id;
    		args.customeridentification = id;
    		args.boxNo="";
    	}
		System.out.println("SharedPreferencesUtil.getInstance().getDeviceId()   " + SharedPreferencesUtil.getInstance().getDeviceId());
    	// Built from the current time in milliseconds and the device id, as in the other request
    	// builders.
    	args.requestId=System.currentTimeMillis()+SharedPreferencesUtil.getInstance().getDeviceId();
		args.loginId=SharedPreferencesUtil.getInstance().getTerminalNumber();
		// getLoginResponse is read twice here and must be non-null, so a login must already be
		// stored.
		args.userType=SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
		args.deviceId=SharedPreferencesUtil.getInstance().getDeviceId();
		args.password=SharedPreferencesUtil.getInstance().getTerminalPassword();
		args.stateId="";
		args.pincode=SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
    	
		// The button is greyed and disabled during the request so it cannot be resent. It is
		// re-enabled by the failure path and by any reply, null or not.
		btn_request.setEnabled(false);
		btn_request.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
		progressBar.setVisibility(View.VISIBLE);
		Constants.blurBackground(this, R.id.drawer_layout);
		// Both callbacks hide the spinner and lift the blur before doing anything else.
		MyApplication.getApiService().getCustomerInfo(args, new Callback<ResponseVM>() {

			@Override
			public void success(ResponseVM vm, Response response) {

				Constants.unBlurBackground(CustomerInfoActivity.this, R.id.drawer_layout);
				progressBar.setVisibility(View.GONE);
				if (vm != null) {
					btn_request.setEnabled(true);
			        btn_request.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
					// A customer counts as found only when custInfo is present and its
					// responseCode is "0". The whole reply then goes to InformationActivity as the
					// "responseVM" extra, and this screen finishes so that back does not return to
					// the search form.
					if (vm.custInfo!=null && vm.custInfo.responseCode.equals("0")) {
							Intent intent = new Intent(new Intent(CustomerInfoActivity.this, InformationActivity.class));
							intent.putExtra("responseVM", vm);
							
							startActivity(intent);
							finish();
						
					} else {
						// Any other reply shows the top-level responseMessage and leaves the typed
						// text in place for another try.
						Toast message = Toast.makeText(getApplicationContext(), vm.responseMessage, Toast.LENGTH_SHORT);
						message.setGravity(Gravity.CENTER, 0, 0);
						message.show();
					}

				} else {
					btn_request.setEnabled(true);
					btn_request.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
					// A null body is treated like a connection error.
					Toast message = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
					message.setGravity(Gravity.CENTER, 0, 0);
					message.show();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				progressBar.setVisibility(View.GONE);
				Constants.unBlurBackground(CustomerInfoActivity.this, R.id.drawer_layout);
				btn_request.setEnabled(true);
				btn_request.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
				// The toast shows the Retrofit error message unchanged.
				Toast message = Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT);
				message.setGravity(Gravity.CENTER, 0, 0);
				message.show();
				error.printStackTrace();
			}

		});
    }
    
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// With all three fields visible the form is in its full state, so back goes straight to
		// the default handling, which closes the screen.
		if((keyCode == KeyEvent.KEYCODE_BACK) && (custIdText.getVisibility() == View.VISIBLE) && (rtnText.getVisibility() == View.VISIBLE) && (serialNoText.getVisibility() == View.VISIBLE)){
			super.onBackPressed();
		}
	    // Before Jelly Bean the overridden onBackPressed is called directly on the first press. In
	    // every case the call then falls through to super.onKeyDown, whose default back handling
	    // also leads to onBackPressed.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)
	            && (event.getRepeatCount() == 0)) {
           if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
	        	onBackPressed();
	        }
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
	custIdText.setVisibility(View.VISIBLE);
	rtnText.setVisibility(View.VISIBLE);
	serialNoText.setVisibility(View.VISIBLE);
	textor1.setVisibility(View.VISIBLE);
	textor2.setVisibility(View.VISIBLE);
	}

    @Override
    public String getUsername() {
        String username = null;
        if(custIdText.getText().toString() != null && !custIdText.getText().toString().equals("")){
        	username = custIdText.getText().toString();
        }else if(rtnText.getText().toString() != null && !rtnText.getText().toString().equals("")){
        	username = rtnText.getText().toString();
        }else if(serialNoText.getText().toString() != null && !serialNoText.getText().toString().equals("")){
        	username = serialNoText.getText().toString();
        }
        return username;
    }

    @Override
    public void showUsernameError(int resId) {
    	if(custIdText.getText().toString() != null && !custIdText.getText().toString().equals("")){
    		custIdText.setError(getString(resId));
    	}else if(rtnText.getText().toString() != null && !rtnText.getText().toString().equals("")){
    		rtnText.setError(getString(resId));
        }else if(serialNoText.getText().toString() != null && !serialNoText.getText().toString().equals("")){
        	serialNoText.setError(getString(resId));
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points at this instance, so a reference set by a newer
        // instance's onCreate survives.
        if (customerInfoActivity == this) {
            customerInfoActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void startMainActivity() {
        // Opens InformationActivity without the "responseVM" extra that fetchCustInfo passes on
        // success.
        startActivity(new Intent(this, InformationActivity.class));
    }

    @Override
    public void showLoginError(int resId) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();

    }

}
