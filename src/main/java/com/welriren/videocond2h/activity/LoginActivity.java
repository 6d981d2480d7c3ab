/*
 * Drives the login screen. It fetches the selectable user types from the server into a spinner,
 * signs a user in, and stores the login response and credentials before opening MainActivity. It
 * also runs a forgot-password path: OTP generation, then OTP verification, then a password change.
 * Each server call goes through MyApplication's API service with a Retrofit callback: the progress
 * bar is shown and the layout blurred before the call, and both are undone in success and in
 * failure. Request ID, device ID and user type are kept in the SharedPreferencesUtil singleton and
 * read back by later calls, so OTP verification and the password change reuse the request ID saved
 * when the OTP was generated. The steps must run in order: a 200 from generateOTP opens the OTP
 * dialog, a 200 from verifyOTP opens the change-password dialog, and a 200 from changePassword
 * records the user in the local database.
 */
package com.welriren.videocond2h.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.welriren.videocond2h.Application.MyApi;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.db.DBHelper;
import com.welriren.videocond2h.gcm.GCMClient;
import com.welriren.videocond2h.util.AppLogger;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.SmsListner;
import com.welriren.videocond2h.util.SmsReceiver;
import com.welriren.videocond2h.viewmodel.BaseArgVM;
import com.welriren.videocond2h.viewmodel.BaseResponseVM;
import com.welriren.videocond2h.viewmodel.ChangePasswordArgVM;
import com.welriren.videocond2h.viewmodel.LoginArgVM;
import com.welriren.videocond2h.viewmodel.LoginResponseVM;
import com.welriren.videocond2h.viewmodel.OTPArgVM;
import com.welriren.videocond2h.viewmodel.UserTypeResponseVM;
import com.welriren.videocond2h.viewmodel.Vd2hGenerateOTPResult;
import com.welriren.videocond2h.viewmodel.VerifyOTPArgVM;
import com.rey.material.widget.Button;
import com.squareup.okhttp.OkHttpClient;
import com.xwray.passwordview.PasswordView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class LoginActivity extends Activity{

	private EditText input_name;
	private PasswordView input_password;
	private Button loginButton;
	/**
	 * The OTP dialog currently open. It is replaced on every successful OTP generation and
	 * dismissed by verifyOTP when the server accepts the code.
	 */
	Dialog dialog;
	String regId;
	private ProgressBar spinner;
	/**
	 * OTP input inside the OTP dialog. It stays null until showForgotPasswordDialog has run once,
	 * and both the SMS listener and the verify button write to or read from it.
	 */
	TextView otp_editextview;
	private ArrayList<String> userTypeString = new ArrayList<String>();
	public static final String REG_ID = "regId";
	public static final String MESSAGE_KEY = "message";
	public static final String GOOGLE_PROJECT_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * Static handle to the running login screen. onCreate sets it and onDestroy clears it only
	 * when it still points at the instance being destroyed.
	 */
	public static LoginActivity loginActivity;
	private GoogleCloudMessaging gcm;
	private DBHelper myDb;
	AsyncTask shareRegidTask;
	private MaterialSpinner userTypespinner;
 
	private Button resetButton;

	private ImageView topLogoImageview;
	MyApi api;

	private TextView forgot_password_textView;
	
	
	/**
	 * Every setup step sits inside one try, so an exception anywhere in it stops the remaining
	 * wiring and is shown to the user as a toast with the exception text.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The database helper is used only after a successful password change, to record the user
		// type and login id.
		myDb = new DBHelper(getApplicationContext());
		try{
		input_name = (EditText) findViewById(R.id.input_name);
		input_password = (PasswordView) findViewById(R.id.input_password);
		loginButton = (Button) findViewById(R.id.btn_login);
		resetButton  = (Button) findViewById(R.id.btn_reset);
		spinner = (ProgressBar) findViewById(R.id.spinner);
		userTypespinner = (MaterialSpinner) findViewById(R.id.userTypeSpinner);

		// SMS hook: each received message is scanned for the first six-digit run, which is pasted
		// into the OTP field. Before any OTP dialog has been opened the field is null, and the
		// resulting exception is caught and printed here.
		SmsReceiver.bindListener(new SmsListner() {
			@Override
			public void messageReceived(String message) {
				try {
					AppLogger.d("Text", message);
					String pin = extractDigits(message);
					otp_editextview.setText(pin);
					Toast.makeText(LoginActivity.this, "Message: "+pin,Toast.LENGTH_LONG).show();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		forgot_password_textView = (TextView) findViewById(R.id.forgot_password_textView);
		
		forgot_password_textView.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// An empty user id stops the forgot-password flow with a centred toast, and no
				// request is sent. The user id is needed because the OTP is generated for that
				// login id.
				if(input_name.length() == 0)
				{
					Toast toast = Toast.makeText(LoginActivity.this, "Please enter valid user id", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
				else
				{
					OTPArgVM otpArgVM = new OTPArgVM();
					// The request ID is the current time in milliseconds concatenated with the
					// stored device id as a string, e.g. 12345 and "abc" give "12345abc". If no
					// device id is stored yet, Java string concatenation appends "null".
					otpArgVM.RequestId = System.currentTimeMillis()
							+ SharedPreferencesUtil.getInstance().getDeviceId();
					SharedPreferencesUtil.getInstance().saveRequestId(
							otpArgVM.RequestId);
					System.out.println("Device id in Login "
							+ SharedPreferencesUtil.getInstance().getDeviceId());

					// Once a device id has been saved, later requests reuse it. Otherwise
					// saveDeviceId tries to store one first, which happens only when the
					// phone-state permission is granted.
					if (SharedPreferencesUtil.getInstance().getDeviceId() != null) {
						otpArgVM.DeviceId = SharedPreferencesUtil.getInstance()
								.getDeviceId();

					} else {
						saveDeviceId();
						System.out.println("Inside else");
						otpArgVM.DeviceId = SharedPreferencesUtil.getInstance()
								.getDeviceId();
					}
					
					SharedPreferencesUtil.getInstance().saveRequestId(
							otpArgVM.RequestId);
					otpArgVM.Password = "";
					otpArgVM.LogInId = input_name.getText().toString();
					// stringUserType holds whatever the spinner last showed. It is also saved
					// under "UserType" so the password-change success branch can read it back from
					// preferences.
					otpArgVM.UserType = stringUserType;
					otpArgVM.MethodName = "GenerateOTP";

					SharedPreferencesUtil.getInstance().saveUserType("UserType",
							stringUserType);
					
					// On a 200 this opens the OTP dialog; any other outcome only shows a toast.
					generateOTP(otpArgVM);
					
					
				} 
			}
		});

		// A 30-second read timeout and full request/response logging are set on the client behind
		// this Retrofit interface.
		OkHttpClient client = new OkHttpClient();
		client.setReadTimeout(30, TimeUnit.SECONDS);

		RestAdapter.Builder builder = new RestAdapter.Builder()
		.setClient(new OkClient(client)).setLogLevel(RestAdapter.LogLevel.FULL)
		.setEndpoint(getResources().getString(R.string.base_url_dev));

		
		api = builder.build().create(MyApi.class);
		// Loading the user types is asynchronous, so the spinner text read just below is whatever
		// the layout holds before the list arrives. The callback later overwrites stringUserType
		// with the "Dealer" entry when one exists.
		toGetLoginTypes();
		
	
		stringUserType =  userTypespinner.getText().toString();

		// Non-dealer ids are limited to 15 characters of free text, while dealer ids use a numeric
		// keyboard. The dealer branch changes only the input type, so a length filter set earlier
		// stays in place.
		if(!stringUserType.equalsIgnoreCase("dealer")){
            input_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            input_name.setInputType(InputType.TYPE_CLASS_TEXT);
        }else {
            input_name.setInputType(InputType.TYPE_CLASS_NUMBER);
            System.out.println("class Number");
        }
		// Each new selection re-reads the spinner text into stringUserType and applies the same
		// input rules as at startup, so the next request carries the newly chosen type.
		userTypespinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {

			@Override
			public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
				stringUserType =  userTypespinner.getText().toString();

				System.out.println("selected type :: "+stringUserType);
				if(!stringUserType.equalsIgnoreCase("dealer")){
					input_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
					input_name.setInputType(InputType.TYPE_CLASS_TEXT);
				}else {
					input_name.setInputType(InputType.TYPE_CLASS_NUMBER);
					System.out.println("class Number");
				}
			}
		});
		input_password.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// As soon as any password text is entered, the user-type spinner is locked. It is
				// unlocked again by the reset button or by a failed login response.
				if(s.length()>0){
					userTypespinner.setEnabled(false);
				}
			}
		});
			

try {

	// If the metadata or permissions are missing, the exception is printed and cleverTap stays
	// unset. CleverTapProfilePush, which runs after a successful login, depends on it.
	cleverTap = CleverTapAPI.getInstance(getApplicationContext());
} catch (CleverTapMetaDataNotFoundException e) {
	e.printStackTrace();
} catch (CleverTapPermissionsNotSatisfied e) {
	e.printStackTrace();
}

loginButton = (Button) findViewById(R.id.btn_login);
topLogoImageview = (ImageView) findViewById(R.id.topLogoImageview);
input_name = (EditText) findViewById(R.id.input_name);
input_password = (PasswordView) findViewById(R.id.input_password);
spinner = (ProgressBar) findViewById(R.id.spinner);
// Publishes this instance through the static field; onDestroy clears it again.
loginActivity = LoginActivity.this;

// Makes sure the layout starts unblurred, even though toGetLoginTypes above has just blurred it
// for its pending request; the callback unblurs it again when the call ends.
Constants.unBlurBackground(LoginActivity.this, R.id.mainLayout);

topLogoImageview.setOnClickListener(new OnClickListener() {

	@Override
	public void onClick(View arg0) {
		System.out.println("clicked :::: ");
	}
});

// Keeps the soft keyboard hidden when the screen opens.
getWindow().setSoftInputMode(
		WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

loginButton.setOnClickListener(new OnClickListener() {

	@Override
	public void onClick(View v) {

		LoginArgVM loginArgVM = new LoginArgVM();
		// Each login gets a fresh request ID, built the same way as for OTP generation and saved
		// so that later calls can reuse it.
		loginArgVM.requestId = System.currentTimeMillis()
				+ SharedPreferencesUtil.getInstance().getDeviceId();
		SharedPreferencesUtil.getInstance().saveRequestId(
				loginArgVM.requestId);
		// The typed user id is sent three times, as terminal number, customer identification and
		// login id; the password is sent twice, as terminal password and password.
		loginArgVM.TerminalNumber = input_name.getText().toString();
		loginArgVM.TerminalPassword = input_password.getText()
				.toString();
		loginArgVM.customeridentification = input_name.getText()
				.toString();
		System.out.println("Device id in Login "
				+ SharedPreferencesUtil.getInstance().getDeviceId());

		if (SharedPreferencesUtil.getInstance().getDeviceId() != null) {
			loginArgVM.deviceId = SharedPreferencesUtil.getInstance()
					.getDeviceId();

		} else {
			saveDeviceId();
			System.out.println("Inside else");
			loginArgVM.deviceId = SharedPreferencesUtil.getInstance()
					.getDeviceId();
		}
		loginArgVM.password = input_password.getText().toString();
		loginArgVM.loginId = input_name.getText().toString();
		loginArgVM.pincode = "";
		loginArgVM.stateId = ""; 
		loginArgVM.userType = stringUserType;

		SharedPreferencesUtil.getInstance().saveUserType("UserType",
				stringUserType);

		// The response decides whether MainActivity opens or the spinner is unlocked again.
		login(loginArgVM);
	}
});

// Clears both inputs and re-enables the user-type spinner that typing a password had locked.
resetButton.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
			input_name.setText("");
			input_password.setText("");
			userTypespinner.setEnabled(true);
		
	}
});

				System.out.println("login saveDeviceId ::: "
						+ SharedPreferencesUtil.getInstance().getDeviceId());
		}
		catch (Exception e)
		{
			Toast toast = Toast.makeText(LoginActivity.this, ""+e.toString(), Toast.LENGTH_SHORT);
			toast.setGravity(
		            Gravity.CENTER_HORIZONTAL
		            | Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
			e.printStackTrace();
		}
	}


	/**
	 * Returns the first run of six consecutive digits in the text, or "" if there is none. For
	 * example "Code 123456 valid" gives "123456", "ref 1234567" gives "123456" (the first six
	 * digits of the longer run), and "12345" gives "".
	 */
	public static String extractDigits(final String in)
	{
		Pattern p = Pattern.compile("(\\d{6})");
		Matcher m = p.matcher(in);
		if(m.find())
			return m.group(0);

		return "";
	}

	private void generateOTP(OTPArgVM otpArgVM)
	{
		// The progress bar and blur stay visible until the callback removes them in either success
		// or failure.
		spinner.setVisibility(View.VISIBLE);
		Constants.blurBackground(LoginActivity.this, R.id.mainLayout);
		MyApplication.getApiService().generateOTP(otpArgVM, new Callback<JsonElement>() 
		{
			@Override
			public void success(JsonElement  response, Response resp) {
				try 
				{
					spinner.setVisibility(View.GONE);
					Constants.unBlurBackground(LoginActivity.this, R.id.mainLayout);

					if (response != null)
					{
						Vd2hGenerateOTPResult vd2hGenerateOTPResult= new Vd2hGenerateOTPResult();
						// as the API response can be of three types i.e. JsonObject
						// or JsonArray or JsonPrimitive
						JsonObject  responseObject = response.getAsJsonObject();
						JsonObject jsonInfoObj = responseObject.getAsJsonObject("Vd2hGenerateOTPResult");
						// Only the responseCode string "200", compared ignoring case, counts as
						// success. Any other code shows the server's responseMessage, and a
						// missing field throws, which the surrounding catch prints.
						if(jsonInfoObj.get("responseCode").getAsString().equalsIgnoreCase("200"))
						{

							vd2hGenerateOTPResult.setResponseMessage(jsonInfoObj.get("responseCode").getAsString());
							vd2hGenerateOTPResult.setResponseMessage(jsonInfoObj.get("responseMessage").getAsString());
							vd2hGenerateOTPResult.setOTP(jsonInfoObj.get("OTP").getAsString());
							// The OTP comes by SMS and is checked by the server, so none is kept here.
							SharedPreferencesUtil.getInstance().saveOTP(null);

							// Each successfully generated OTP grants a fresh allowance of three
							// presses of the verify button.
							otpVerifyAttempts = 0;

							showForgotPasswordDialog();

						}
						else 
						{
							// On a non-200 code no dialog is opened, so the user stays on the
							// login form.
							SharedPreferencesUtil.getInstance().saveOTP(null);
							Toast toast = Toast.makeText(getApplicationContext(), jsonInfoObj.get("responseMessage").getAsString(), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER_HORIZONTAL
									| Gravity.CENTER_VERTICAL, 0, 0);
							toast.show();
						}
					}	
					else
					{
						SharedPreferencesUtil.getInstance().saveOTP(null);
						Toast toast = Toast.makeText(getApplicationContext(), "response is null", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL
								| Gravity.CENTER_VERTICAL, 0, 0);
						toast.show();
					}	
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
			@Override
			public void failure(RetrofitError error) {
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(LoginActivity.this, R.id.mainLayout);
				Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
				error.printStackTrace();
			}
		});
	}

	/**
	 * Counts presses of the OTP dialog's OK button since the last successful OTP generation. After
	 * three presses, further presses only show the limit toast.
	 */
	int otpVerifyAttempts = 0;

	/**
	 * Builds the OTP dialog, wires its OK button to verifyOTP, and starts a four-minute countdown
	 * that greys out the button when it ends. It also stores the OTP field in otp_editextview so
	 * the SMS listener can fill it.
	 */
	private void showForgotPasswordDialog() {
		
		dialog = new Dialog(LoginActivity.this);
		dialog.setTitle("Verifying");
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.forgot_password_layout);
		dialog.show();

		final TextView msgText = (TextView) dialog.findViewById(R.id.messageText);

		otp_editextview = (TextView) dialog.findViewById(R.id.otp_editextview);
		final TextView verifateText = (TextView) dialog.findViewById(R.id.verifyText);
		TextView pendingConnectionText = (TextView) dialog.findViewById(R.id.pendingConnectionText);
		final Button okButton = (Button) dialog.findViewById(R.id.okButton);

		dialog.setCancelable(true);

		// Shows the login id the OTP was requested for, taken from the main user-id field.
		verifateText.setText("OTP is sent to "+input_name.getText());

		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override 
			public void onClick(View v) {
				// Every press while under the limit uses up one attempt, including presses with an
				// empty OTP field, because the counter is incremented after both branches.
				if(otpVerifyAttempts < 3){
					VerifyOTPArgVM verifyOTPArgVM = new VerifyOTPArgVM();
					verifyOTPArgVM.RequestId = SharedPreferencesUtil.getInstance().getRequestId();
					System.out.println("Device id in Login "
							+ SharedPreferencesUtil.getInstance().getDeviceId());

					if (SharedPreferencesUtil.getInstance().getDeviceId() != null) {
						verifyOTPArgVM.DeviceId = SharedPreferencesUtil.getInstance()
								.getDeviceId();

					} else {
						saveDeviceId();
						System.out.println("Inside else");
						verifyOTPArgVM.DeviceId = SharedPreferencesUtil.getInstance()
								.getDeviceId();
					} 
					verifyOTPArgVM.Password = "";
					verifyOTPArgVM.LogInId = input_name.getText().toString();
					verifyOTPArgVM.OTPNumber = otp_editextview.getText().toString();
					verifyOTPArgVM.UserType = stringUserType;
					verifyOTPArgVM.MethodName = "VerifyOTP";

					SharedPreferencesUtil.getInstance().saveUserType("UserType",
							stringUserType);
					// Any non-empty OTP is sent, whatever its length. The six-character rule only
					// changes the button's alpha.
					if(otp_editextview.length() >= 1){
					VerifyOTPArgVM  verifyOTPArgVM1 = new VerifyOTPArgVM ();
					// The request ID comes from preferences, so it matches the one saved when the
					// OTP was generated. The server can therefore relate the verification to that
					// request.
					verifyOTPArgVM1.RequestId = SharedPreferencesUtil.getInstance().getRequestId();
					System.out.println("Device id in Login "
							+ SharedPreferencesUtil.getInstance().getDeviceId());

					if (SharedPreferencesUtil.getInstance().getDeviceId() != null) {
						verifyOTPArgVM1.DeviceId = SharedPreferencesUtil.getInstance()
								.getDeviceId();

					} else {
						saveDeviceId();
						System.out.println("Inside else");
						verifyOTPArgVM1.DeviceId = SharedPreferencesUtil.getInstance()
								.getDeviceId();
					}
					verifyOTPArgVM1.Password = "";
					verifyOTPArgVM1.LogInId = input_name.getText().toString();
					verifyOTPArgVM1.OTPNumber = otp_editextview.getText().toString();
					verifyOTPArgVM1.UserType = stringUserType;
					verifyOTPArgVM1.MethodName = "VerifyOTP";

					SharedPreferencesUtil.getInstance().saveUserType("UserType",
							stringUserType);

					// A 200 reply dismisses this dialog and opens the change-password dialog; any
					// other reply clears the OTP field for another try.
					verifyOTP(verifyOTPArgVM1);	
				}
				else{
					Toast toast = Toast.makeText(getApplicationContext(), "Please Fill Valid OTP", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
				otpVerifyAttempts++;
			}
			else{
					Toast toast = Toast.makeText(getApplicationContext(), "You have Exceeded your verify Otp limit", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
			}
		});
	
		// 240000 ms gives a four-minute window, with a tick every 1000 ms.
		final CountDownTimer otpTimer = new CountDownTimer(240000, 1000) {
			public void onTick(long millisUntilFinished) {
				long millis = millisUntilFinished;
				// Formats the remaining time as HH:MM:SS by subtracting the whole hours from the
				// minutes and the whole minutes from the seconds. For example 185000 ms gives 0
				// hours, 3 minutes minus 0, and 185 seconds minus 180, which is "00:03:05".
				msgText.setText("" + String.format("%02d:%02d:%02d", 
						TimeUnit.MILLISECONDS.toHours(millis),
						TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),       
						TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))); 		
			}
			// When the window runs out, the OK button is dimmed and disabled and the OTP field can
			// no longer take focus. A new OTP has to be generated to try again.
			public void onFinish() {
				msgText.setText("00:00:00"); 
				okButton.setAlpha(0.3f);
				okButton.setEnabled(false);
				otp_editextview.setFocusable(false);
			}
		};
		otpTimer.start();
		// Cancelling on dismiss stops ticks from updating a dialog that is no longer shown.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				otpTimer.cancel();
			}
		});
		
		otp_editextview.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Full opacity only at exactly six characters; otherwise the button is dimmed to
				// 0.3. beforeTextChanged below sees the text as it was before the edit, while this
				// method sees it after.
				if (s.length() == 6){
					okButton.setAlpha(1);
				}
				else{
					okButton.setAlpha((float) 0.3);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (s.length() == 6){
					okButton.setAlpha(1);
				}
				else{
					okButton.setAlpha((float) 0.3);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
						
			}
		});
	}
	
	/**
	 * Sends the login request. On a 200 it saves the response and credentials, pushes the
	 * analytics profile, starts MainActivity and closes this screen.
	 */
	public void login(LoginArgVM loginArgVM) {
		spinner.setVisibility(View.VISIBLE);
		Constants.blurBackground(LoginActivity.this, R.id.mainLayout);
		MyApplication.getApiService().terminalLogin(loginArgVM,
				new Callback<LoginResponseVM>() {
			@Override
			public void success(LoginResponseVM response, Response resp) {
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(LoginActivity.this, R.id.mainLayout);


				if (response != null) {
					Toast toast = Toast.makeText(getApplicationContext(), response.responseMessage, Toast.LENGTH_SHORT);
					toast.setGravity(
							Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER_VERTICAL, 0, 0);
					// Success is the exact string "200".
					if (response.responseCode.equals("200")) {

						// The response object must be saved before CleverTapProfilePush runs,
						// because that method reads every profile field back through
						// getLoginResponse.
						SharedPreferencesUtil.getInstance().saveObject(
								"LoginResponseVM", response);
						SharedPreferencesUtil.getInstance().
						saveTerminalNumber(input_name.getText().
								toString());

						// The typed password is kept in preferences together with the terminal
						// number.
						SharedPreferencesUtil.getInstance().saveTerminalPassword(
								input_password.getText().toString());

						SharedPreferencesUtil.getInstance().saveTerminalName(
								response.UserName);
						SharedPreferencesUtil.getInstance().savePincode(
								response.Pincode);
						SharedPreferencesUtil.getInstance().saveAccountId(
								response.AccountID);
						CleverTapProfilePush();

						Intent mainIntent = new Intent(LoginActivity.this,
								MainActivity.class);
						// MainActivity receives the extra "Wallet" set to "Home".
						mainIntent.putExtra("Wallet","Home");
						startActivity(mainIntent);

						// finish() removes the login screen, so Back from MainActivity does not
						// return here.
						finish();
					} else {
						// The toast actually shown is the one created above with the server's
						// responseMessage. The spinner is then unlocked so another user type can
						// be chosen.
						Toast.makeText(getApplicationContext(),R.string.reponse_null, Toast.LENGTH_SHORT).setGravity(
								Gravity.CENTER_HORIZONTAL
								| Gravity.CENTER_VERTICAL, 0, 0);
						toast.show();
						userTypespinner.setEnabled(true);
					}
				} else {
					Toast toast2 = Toast.makeText(getApplicationContext(),R.string.reponse_null, Toast.LENGTH_SHORT);
					toast2.setGravity(Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER_VERTICAL, 0, 0);
					toast2.show();
					userTypespinner.setEnabled(true);
				}

			}

			@Override
			public void failure(RetrofitError error) {
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(LoginActivity.this, R.id.mainLayout);
				Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
				error.printStackTrace();
			}
		});
	}

	/**
	 * Registers with GCM on a background thread, creating the client on first use and keeping the
	 * returned ID in regId. An IOException is only logged and leaves regId unchanged; the result
	 * message is not used in onPostExecute.
	 */
	private void registerInBackground() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging
								.getInstance(getApplicationContext());
					}
					regId = gcm.register(GOOGLE_PROJECT_ID);
					AppLogger
					.d(GCMClient.class.getSimpleName(),
							"registerInBackground: successfully registered with GCM server - regId="
									+ regId);

					msg = "Device registered, regId=" + regId;
				} catch (IOException ex) {
					AppLogger
					.e(GCMClient.class.getSimpleName(),
							"registerInBackground: Failed to register regId");
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {

			}
		}.execute(null, null, null);
	}
	



    /**
     * Builds the analytics profile from the stored terminal number and the saved login response,
     * adds the current date as "Date at Login", and pushes it through the instance obtained in
     * onCreate.
     */
    public void CleverTapProfilePush() {

		HashMap<String, Object> generalProfile = new HashMap<String, Object>();
		generalProfile.put("Identity", SharedPreferencesUtil.getInstance().
				getTerminalNumber());


		// user name
		generalProfile.put("User Name", SharedPreferencesUtil.getInstance().
				getLoginResponse().
				UserName);

		// Phone
		generalProfile.put("Phone No", SharedPreferencesUtil.getInstance().
				getLoginResponse().
				MobileNo);

		// AccountID
		generalProfile.put("AccountID", SharedPreferencesUtil.getInstance().
				getLoginResponse().
				AccountID);

		// User Role
		generalProfile.put("User Role", SharedPreferencesUtil.getInstance().
				getLoginResponse().
				UserRole);

		// Pincode
		generalProfile.put("Pincode", SharedPreferencesUtil.getInstance().
				getLoginResponse().
				Pincode);

		// Terminal Type
		generalProfile.put("Terminal Type", SharedPreferencesUtil.getInstance().
				getLoginResponse().
				TerminalType);


		// Terminal Balance
		generalProfile.put("Terminal Balance", SharedPreferencesUtil.getInstance().
				getLoginResponse().
				TerminalBalance);
		// Date at Login
		generalProfile.put("Date at Login", new Date());

		cleverTap.profile.push(generalProfile);// push the profile to CleverTap
	}

	/**
	 * Saves a device id only when READ_PHONE_STATE has been granted. It prefers the telephony
	 * device id and falls back to Settings.Secure.ANDROID_ID when that is null. Without the
	 * permission nothing is saved, so callers reading the id right after may still get null.
	 */
	public void saveDeviceId() {
		if (PermissionChecker.checkSelfPermission(LoginActivity.this,
				Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED) {

			final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.getDeviceId();
			if (telephonyManager.getDeviceId() != null) {
				SharedPreferencesUtil.getInstance().saveDeviceId(
						telephonyManager.getDeviceId());
			} else {
				SharedPreferencesUtil.getInstance()
				.saveDeviceId(
						Settings.Secure.getString(getApplicationContext()
								.getContentResolver(),
								Settings.Secure.ANDROID_ID));
			}
			System.out.println("saveDeviceId 11 ::: "
					+ telephonyManager.getDeviceId());
		} 
	}


	/**
	 * Current user type as shown by the spinner. It is sent with login, OTP and password-change
	 * requests and saved under "UserType" each time.
	 */
	private String stringUserType;

	private CleverTapAPI cleverTap;


	/**
	 * Loads the user types for the spinner. Every request field except the request ID and customer
	 * identification is sent empty, since no user is known yet.
	 */
	public void toGetLoginTypes() {
		spinner.setVisibility(View.VISIBLE);
		Constants.blurBackground(LoginActivity.this, R.id.mainLayout);
		BaseArgVM baseArgVM = new BaseArgVM();
		baseArgVM.requestId = System.currentTimeMillis()
				+ SharedPreferencesUtil.getInstance().getDeviceId();
		baseArgVM.customeridentification = input_name.getText().toString();
		System.out.println("Device id in Login "
				+ SharedPreferencesUtil.getInstance().getDeviceId());
		baseArgVM.pincode = "";
		baseArgVM.stateId = "";
		baseArgVM.deviceId = "";
		baseArgVM.password = "";
		baseArgVM.loginId = "";
		baseArgVM.userType = "";
		MyApplication.getApiService().toGetLoginTypes(baseArgVM,
				new Callback<UserTypeResponseVM>() {
			@Override
			public void success(UserTypeResponseVM response, Response resp) {
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(LoginActivity.this, R.id.mainLayout);


				if (response != null) {

					// Comparing with "200".equals keeps a null responseCode on the else branch,
					// which shows the server message.
					if ("200".equals(response.responseCode)) {
						if(response.responseCode!=null){
							System.out.println("Size :::: "+response.userTypeList.size());

						// One spinner entry per returned type, in server order, taken from each
						// element's typeName.
						String[] items = new String[response.userTypeList.size()];

						for(int i=0;i<response.userTypeList.size();i++) {
                            items[i] = response.userTypeList.get(i).typeName;

							System.out.println("Items before Selected " + items[i]);
						}
							System.out.println("Items " + Arrays.toString(items));

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(LoginActivity.this,
									android.R.layout.simple_spinner_item,
									items);
                            adapter.setDropDownViewResource(android.R.layout
                                    .simple_spinner_dropdown_item);

                            userTypespinner.setAdapter(adapter);
							userTypespinner.setItems(items);

							// Preselects any entry named "dealer" in any case, and the loop does
							// not stop at a match. For ["Retailer","Dealer"] index 1 is selected
							// and stringUserType becomes "Dealer".
							for (int m=0;m<items.length;m++){
								if( items[m].equalsIgnoreCase("Dealer")){
									userTypespinner.setSelectedIndex(m);
									System.out.println("setSelectedIndex "+m+items[m]);

									stringUserType =  items[m];

								}
							}

					}}
					else {
						Toast toast1 = Toast.makeText(getApplicationContext(), response.responseMessage, Toast.LENGTH_SHORT);
						toast1.setGravity(	Gravity.CENTER_HORIZONTAL
								| Gravity.CENTER_VERTICAL, 0, 0);
						toast1.show();
					}
				} else {

					Toast toast1 = Toast.makeText(getApplicationContext(),R.string.reponse_null, Toast.LENGTH_SHORT);
					toast1.setGravity(
							Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER_VERTICAL, 0, 0);
					toast1.show();
				}

			}

			@Override
			public void failure(RetrofitError error) {
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(LoginActivity.this, R.id.mainLayout);
				Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
				error.printStackTrace();
			}
		});
	}
	
	/**
	 * Builds the change-password dialog. Its local dialog variable hides the field of the same
	 * name, so dismissing it here leaves the OTP dialog field untouched.
	 */
	private void showChangePasswordDialog() 
	{
		  final Dialog dialog = new Dialog(LoginActivity.this);
		  
		  dialog.setTitle("Verifying");
		  dialog.setCancelable(true);
		  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  dialog.setContentView(R.layout.change_password_layout);
		  dialog.show();
		  final TextView msgText = (TextView) dialog.findViewById(R.id.messageText);

		  final LinearLayout linear_layout1 = (LinearLayout) dialog.findViewById(R.id.verify);
		
		 final TextView newpassagain_editextview = (TextView) dialog.findViewById(R.id.newpassagain_editextview);
		  final TextView newpass_editextview = (TextView) dialog.findViewById(R.id.newpass_editextview);
		  
		  dialog.setCancelable(true);

		  	 Button okButton1 = (Button) dialog.findViewById(R.id.okButton1);
			  
			  okButton1.setOnClickListener(new View.OnClickListener() {
				  
			  	@Override
			  	public void onClick(View v) {
			  	// Three checks in order: the new password must be non-empty, the repeated one must
			  	// be non-empty, and the two must be equal. Each failed check shows its own toast
			  	// and sends nothing.
			  	if (newpass_editextview.getText().toString() != null  && !newpass_editextview.getText().toString().equals("")) {

					if (newpassagain_editextview.getText().toString() != null  && !newpassagain_editextview.getText().toString().equals(""))
					{
						
						
						if(newpassagain_editextview.getText().toString().equals(newpass_editextview.getText().toString()) && !newpassagain_editextview.getText().toString().equals(null) && !newpassagain_editextview.getText().toString().equals("") && !newpass_editextview.getText().toString().equals(null) && !newpass_editextview.getText().toString().equals(""))
						{
							InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							// Hides the keyboard using the focused view's window token before the
							// dialog closes.
							inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							        InputMethodManager.HIDE_NOT_ALWAYS);
							ChangePasswordArgVM changePasswordArgVM = new ChangePasswordArgVM();
							// Reuses the request ID saved when the OTP was generated, so the
							// change belongs to the same forgot-password request.
							changePasswordArgVM.RequestId = SharedPreferencesUtil.getInstance().getRequestId();
							System.out.println("Device id in Login "
									+ SharedPreferencesUtil.getInstance().getDeviceId());

							if (SharedPreferencesUtil.getInstance().getDeviceId() != null) {
								changePasswordArgVM.DeviceId = SharedPreferencesUtil.getInstance()
										.getDeviceId();

							} else {
								saveDeviceId();
								System.out.println("Inside else");
								changePasswordArgVM.DeviceId = SharedPreferencesUtil.getInstance()
										.getDeviceId();
							}
							changePasswordArgVM.Password = "";
							changePasswordArgVM.NewPassword = newpass_editextview.getText().toString();
							changePasswordArgVM.LogInId = input_name.getText().toString();
							changePasswordArgVM.UserType = stringUserType;
							changePasswordArgVM.MethodName = "ChangePassword";

							SharedPreferencesUtil.getInstance().saveUserType("UserType",
									stringUserType);
							// The dialog is dismissed before the request, so a failed change needs
							// the whole OTP flow again.
							dialog.dismiss();
							changePassword(changePasswordArgVM);
							
						}
						else{
							Toast toast = Toast.makeText(LoginActivity.this, "Password Mismatch ", Toast.LENGTH_SHORT);
							toast.setGravity(
									Gravity.CENTER_HORIZONTAL
									| Gravity.CENTER_VERTICAL, 0, 0);
							toast.show();
						}
					}else {
						Toast toast = Toast.makeText(LoginActivity.this, " Please re-enter new password", Toast.LENGTH_SHORT);
						toast.setGravity(
						          Gravity.CENTER_HORIZONTAL
						          | Gravity.CENTER_VERTICAL, 0, 0);
						toast.show();
					}
				}else {
					Toast toast = Toast.makeText(LoginActivity.this, "Please enter new password", Toast.LENGTH_SHORT);
					toast.setGravity(
					          Gravity.CENTER_HORIZONTAL
					          | Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
			  	}
			  });
	}

	

	/**
	 * Sends the password change. On a 200 it shows the server message and records the user in the
	 * local database.
	 */
	private void changePassword(ChangePasswordArgVM changePasswordArgVM) {
		spinner.setVisibility(View.VISIBLE);
		Constants.blurBackground(LoginActivity.this, R.id.mainLayout);
		MyApplication.getApiService().changePassword(changePasswordArgVM,
				new Callback<BaseResponseVM>() {
			@Override
			public void success(BaseResponseVM response, Response resp) {
				try {
					spinner.setVisibility(View.GONE);
					Constants.unBlurBackground(LoginActivity.this, R.id.mainLayout);
					if (response != null) {
						Toast toast = Toast.makeText(getApplicationContext(), response.responseMessage, Toast.LENGTH_SHORT);
						toast.setGravity(
								Gravity.CENTER_HORIZONTAL
								| Gravity.CENTER_VERTICAL, 0, 0);

						if (response.responseCode.equals("200")) {
							Toast toast1 = Toast.makeText(getApplicationContext(), response.responseMessage, Toast.LENGTH_SHORT);
							toast1.setGravity(
									Gravity.CENTER_HORIZONTAL
									| Gravity.CENTER_VERTICAL, 0, 0);
							toast1.show();
							// Both branches store the saved user type lowercased, e.g. "Dealer"
							// becomes "dealer", together with the login id. Nothing is stored when
							// no user type was saved.
							if(SharedPreferencesUtil.getInstance().getUserType()!=null){
								if(SharedPreferencesUtil.getInstance().getUserType().toString().equalsIgnoreCase("Dealer")){
									myDb.insertUserData(SharedPreferencesUtil.getInstance().getUserType().toString().toLowerCase(),input_name.getText().toString());
								}else {
									myDb.insertUserData(SharedPreferencesUtil.getInstance().getUserType().toString().toLowerCase(),input_name.getText().toString());
								}
							}
						}
						else {
							Toast toast2 = Toast.makeText(getApplicationContext(), response.responseMessage, Toast.LENGTH_SHORT);
							toast2.setGravity(Gravity.CENTER_HORIZONTAL
									| Gravity.CENTER_VERTICAL, 0, 0);
							toast2.show();
						}
					} else {
						Toast toast2 = Toast.makeText(getApplicationContext(),R.string.reponse_null, Toast.LENGTH_SHORT);
						toast2.setGravity(
								Gravity.CENTER_HORIZONTAL
								| Gravity.CENTER_VERTICAL, 0, 0);
						toast2.show();
					}
				}catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(LoginActivity.this, R.id.mainLayout);
				Toast toast2 = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
				toast2.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL, 0, 0);
				toast2.show();
				error.printStackTrace();
			}
		});
	}
	
	/**
	 * Sends the OTP check. On a 200 it dismisses the OTP dialog and opens the change-password
	 * dialog; on any other code it clears the OTP field so the code can be typed again.
	 */
	private void verifyOTP(VerifyOTPArgVM verifyOTPArgVM1) 
	{
		spinner.setVisibility(View.VISIBLE);
		Constants.blurBackground(LoginActivity.this, R.id.mainLayout);
		MyApplication.getApiService().verifyOTP(verifyOTPArgVM1,
				new Callback<BaseResponseVM>() {
			@Override
			public void success(BaseResponseVM response, Response resp) {
				try {
					spinner.setVisibility(View.GONE);
					Constants.unBlurBackground(LoginActivity.this, R.id.mainLayout);
					if (response != null) {
						Toast toast = Toast.makeText(getApplicationContext(), response.responseMessage, Toast.LENGTH_SHORT);
						toast.setGravity(
								Gravity.CENTER_HORIZONTAL
								| Gravity.CENTER_VERTICAL, 0, 0);

						if (response.responseCode.equals("200")) {
								// This closes the dialog kept in the field, i.e. the OTP dialog
								// most recently opened by showForgotPasswordDialog.
								dialog.dismiss();
								showChangePasswordDialog();
								 
						}
						else {
							Toast toast1 = Toast.makeText(getApplicationContext(), response.responseMessage, Toast.LENGTH_SHORT);
							toast1.setGravity(Gravity.CENTER_HORIZONTAL
									| Gravity.CENTER_VERTICAL, 0, 0);
							toast1.show();
							otp_editextview.setText("");
						}
					} else {
						Toast toast1 = Toast.makeText(getApplicationContext(),R.string.reponse_null, Toast.LENGTH_SHORT);
						toast1.setGravity(
								Gravity.CENTER_HORIZONTAL
								| Gravity.CENTER_VERTICAL, 0, 0);
						toast1.show();
					}
				}catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(LoginActivity.this, R.id.mainLayout);
				Toast toast1 = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
				toast1.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL, 0, 0);
				toast1.show();
				error.printStackTrace();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points at this instance, so destroying an
		// older screen does not clear the reference to a newer one.
		if (loginActivity == this)
			loginActivity = null;
		super.onDestroy();
	}
}
