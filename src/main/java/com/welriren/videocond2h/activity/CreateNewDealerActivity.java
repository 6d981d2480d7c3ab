/*
 * Collects a new dealer's details on one form and sends a create-dealer request built from the
 * fields and the stored login. Fields are unlocked step by step, and the mobile number and email
 * are checked with the server along the way. onCreate binds the views, disables most fields, wires
 * the watchers and listeners, and starts getstates to fill the state spinner. A 10-digit mobile
 * number leads to checkMobileNo, whose success enables the form; an email matching the pattern
 * leads to checkEmail, which enables the create button; tapping the terminal type field runs
 * getTerminalType, which opens TerminalTypeListActivity for a result. onActivityResult takes that
 * choice and the QR scanner's result, and the create button validates the form before
 * createDealerNewMethod posts it; each request method shows the progress bar and blurs
 * drawer_layout, and both of its callbacks undo this.
 */
package com.welriren.videocond2h.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.StateAdapter;
import com.welriren.videocond2h.util.AppLogger;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.Address;
import com.welriren.videocond2h.viewmodel.BaseArgVM;
import com.welriren.videocond2h.viewmodel.CheckArgVM;
import com.welriren.videocond2h.viewmodel.CreateDealerResponseVM;
import com.welriren.videocond2h.viewmodel.CreateNewDealerArgVM;
import com.welriren.videocond2h.viewmodel.StatesArgVM;
import com.welriren.videocond2h.viewmodel.StatesResponseVM;
import com.welriren.videocond2h.viewmodel.StatesVM;
import com.welriren.videocond2h.viewmodel.TerminalTypeList;
import com.welriren.videocond2h.viewmodel.TerminalTypeResponseVM;
import com.welriren.videocond2h.viewmodel.ValidateMobileAndEmailResponseVM;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity is itself the click listener for the two check buttons only; onClick tells them
 * apart by view id, and every other view gets its own anonymous listener in onCreate.
 */
public class CreateNewDealerActivity extends BaseNavActivity  implements  OnClickListener{
	
	private Button createDealerButton;
	private EditText ownerText;
    private EditText stateText_new;
	private EditText mobileNoText;
	private EditText emailText;
	private EditText firmDetailsText;
	private EditText terminalTypeText;
	private EditText pinText;
	private EditText employeeIdText;
	private EditText cityText;
	private EditText districtText;
	private EditText pincodeText;
	private EditText panCardNoText;
	private EditText bankNameText;
	private EditText accNoText;
	private EditText ifscCodeText;
	private EditText termianlAddressText;
	private ImageButton checkMobileValidation;
	private ImageButton checkEmailValidation;
	private ImageView homeIcon;

	/**
	 * Blink animation for the mobile check button. It is assigned only in the mobile number
	 * watcher, and both checkMobileNo and checkEmail call cancel on it.
	 */
	Animation anim;
	/**
	 * Both values come from the item returned by TerminalTypeListActivity in onActivityResult;
	 * only the name is put into the create request, while the id is kept and logged.
	 */
	public String terminalTypeId;
	public String terminalTypeName;
    private EditText aadharNumberText;
	/**
	 * Positions chosen in the terminal type list. They are sent to the list screen so it can show
	 * the previous choice, and the list's reply replaces them.
	 */
	private ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    private Button cancelDealerButton;
    /**
     * Bound to the same view id as progressBar below, so both names refer to one view; getstates
     * uses progressBar and the other requests use spinner.
     */
    private ProgressBar spinner;
    /**
     * Set to 2 each time a scan is started, and onActivityResult reads the scanner reply only
     * while it equals 2. Being static, it is shared by every instance of this activity in the
     * process.
     */
    private static int scanResult;
    private Boolean scanButtonPressed = false;
    private ProgressBar progressBar;
    public LinearLayout stateNamesLayout;
    private EditText aadharText;
    private ImageButton scanButton;
    StateAdapter customAdapter2;
    private TextView titleText;

	/**
	 * Filled with a StateAdapter once getstates returns; the create button refuses to submit while
	 * it has no selected item.
	 */
	private Spinner stateSpinner;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState, R.layout.activity_create_new_dealer, R.string.app_name);


        try {
			// Every view is looked up inside the try, so a failure here or in any later setup step
			// jumps to the catch at the end and skips the rest of the wiring.
			stateNamesLayout = (LinearLayout)findViewById(R.id.stateNamesLayout);
			scanButton = (ImageButton) findViewById(R.id.scanButton);
			aadharText = (EditText) findViewById(R.id.aadharText);
			ownerText = (EditText) findViewById(R.id.ownerText);
			stateText_new  = (EditText) findViewById(R.id.stateText_new);
			mobileNoText = (EditText) findViewById(R.id.rtnText);
			emailText = (EditText) findViewById(R.id.emailText);
			firmDetailsText  = (EditText) findViewById(R.id.firmDetailsText);
			terminalTypeText  = (EditText) findViewById(R.id.terminaltypeText);
			pinText  = (EditText) findViewById(R.id.pintext);
			progressBar = (ProgressBar) findViewById(R.id.spinner);
			employeeIdText  = (EditText) findViewById(R.id.employeeIdText);
			cityText = (EditText) findViewById(R.id.cityText);
			districtText = (EditText) findViewById(R.id.districtText);
			pincodeText = (EditText) findViewById(R.id.pincodeText);
			panCardNoText  = (EditText) findViewById(R.id.pancardText);
			bankNameText = (EditText) findViewById(R.id.bankNameText);
			accNoText = (EditText) findViewById(R.id.accountNumberText);
			ifscCodeText = (EditText) findViewById(R.id.ifscNumberText);
			termianlAddressText  = (EditText) findViewById(R.id.terminalAddress);
            aadharNumberText  = (EditText) findViewById(R.id.aadharNumber);
			checkMobileValidation = (ImageButton) findViewById(R.id.checkMobileButton);
			checkEmailValidation = (ImageButton) findViewById(R.id.checkEmailButton);

			stateSpinner = (Spinner) findViewById(R.id.stateSpinner);

			checkEmailValidation.setOnClickListener(this);
			checkMobileValidation.setOnClickListener(this);

            // Replaces the action bar's title with the custom main_actionbar layout, whose
            // titleText view is set to the screen name below.
            ActionBar actionbar = getSupportActionBar();
            actionbar.setDisplayShowHomeEnabled(false);
            actionbar.setDisplayShowTitleEnabled(false);
            LayoutInflater inflator = LayoutInflater.from(this);
            actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_HOME_AS_UP);
            View actionbarTitle = inflator.inflate(R.layout.main_actionbar, null);
            actionbar.setCustomView(actionbarTitle);
			// The scan-filled fields, the scan button and the owner field start disabled; a
			// successful mobile check in checkMobileNo enables them.
			aadharText.setEnabled(false);
			scanButton.setEnabled(false);
			stateText_new.setEnabled(false);
			stateSpinner.setEnabled(true);
			ownerText.setEnabled(false);
            actionbar.setDisplayShowCustomEnabled(true); //show custom title

            titleText = (TextView) findViewById(R.id.titleText);

            // Must exist before getstates runs, because the states callback appends to it and
            // checkMobileNo reads its size.
            states = new ArrayList<StatesVM>();

            titleText.setText("Create Dealer");

            getstates();


			homeIcon = (ImageView) findViewById(R.id.homeIcon);

            stateNamesLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    states.size();
                }
            });

			// Only gaining focus matters. On Android M and later the scan waits for the CAMERA
			// permission request with code 101, answered in onRequestPermissionsResult; on older
			// versions the scanner starts at once and scanResult is set so onActivityResult will
			// read its reply.
			aadharText.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean b) {
					// Only gaining focus starts a permission request or a scan.
					if (!b) {
						return;
					}
					scanButtonPressed = true;
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
						ActivityCompat.requestPermissions(CreateNewDealerActivity.this, new String[]{
								android.Manifest.permission.CAMERA
						}, 101);

					} else {
						new IntentIntegrator(CreateNewDealerActivity.this).initiateScan();
						scanResult = 2;
					}
				}
			});

            // Tapping the field follows the same permission-or-scan path as gaining focus, so the
            // scanner can be reopened on a field that already has focus.
            aadharText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    scanButtonPressed = true;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        ActivityCompat.requestPermissions(CreateNewDealerActivity.this, new String[]{
                                android.Manifest.permission.CAMERA
                        }, 101);

                    } else {
                        new IntentIntegrator(CreateNewDealerActivity.this).initiateScan();
                        scanResult = 2;
                    }
                }
            });


            // The home icon leaves through ViewUtil.homeClicked, without the confirmation that
            // homeDialog gives for the back and cancel buttons.
            homeIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ViewUtil.homeClicked(CreateNewDealerActivity.this);
				}
			});

			// Runs when the scan writes the uid into this field. The scan sets the uid before the
			// name, so at that moment the owner field is usually empty and gets enabled here;
			// setting the name then fires the owner watcher, which enables email.
			aadharText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					if (ownerText.getText().length() == 0) {
						ownerText.setEnabled(true);
					}
					else{
						emailText.setEnabled(true);
					}
				}
			});

			// Email stays disabled until an owner name exists, whether typed or filled by the
			// scan; clearing the name again does not disable it.
			ownerText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {

					if (ownerText.getText().length() != 0) {
						emailText.setEnabled(true);
					}

				}
			});
			districtText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
				}
			});
			// Each change enables only the first empty field of city, district, pincode and PAN.
			// Example: after a scan with vtc and district, the first state write finds city and
			// district filled and enables pincode; once pc fills pincode, the second state write
			// enables PAN.
			stateText_new.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					if (cityText.getText().length() == 0) {
						cityText.setEnabled(true);
					} else if (districtText.getText().length() == 0) {
						districtText.setEnabled(true);
					} else if (pincodeText.getText().length() == 0) {
						pincodeText.setEnabled(true);
					} else if (panCardNoText.getText().length() == 0) {
						panCardNoText.setEnabled(true);
					}
				}
			});

			// Starts the server check whenever the text reaches exactly 10 characters, so deleting
			// one digit and typing another starts it again.
			mobileNoText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {}

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
										  int count) {}

				@Override
				public void afterTextChanged(Editable s) {
					if(s.length() ==10) {
						String str = String.valueOf(mobileNoText.getText().charAt(0));
						// A number starting with 0 is rejected before any request is made, the
						// same rule the check button enforces in onClick.
						if(str.equals("0")) {
							Toast toast = Toast.makeText(CreateNewDealerActivity.this, "Mobile no should not be start with 0. !", Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							return;
						}
						// Alpha fades from 0 to 1 in 50 ms, reversing forever, so the check button
						// blinks; checkMobileNo cancels and clears the animation when it builds
						// the request.
						anim = new AlphaAnimation(0.0f, 1.0f);
						anim.setDuration(50); //You can manage the blinking time with this parameter
						anim.setStartOffset(20);
						anim.setRepeatMode(Animation.REVERSE);
						anim.setRepeatCount(Animation.INFINITE);
						checkMobileValidation.startAnimation(anim);
						checkMobileNo(mobileNoText.getText().toString());
					}
				}
			});

			System.out.println("pin text1");

			// Numeric keypad with masked digits; pinText stays disabled until a terminal type is
			// chosen or the mobile check succeeds.
			pinText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			// Firm details is the only one of these left enabled. The others are opened by the
			// watchers, by onActivityResult, or all together by a successful mobile check.
			emailText.setEnabled(false);
			checkEmailValidation.setEnabled(false);
			firmDetailsText.setEnabled(true);
			terminalTypeText.setEnabled(false);
			pinText.setEnabled(false);
			employeeIdText.setEnabled(false);
			cityText.setEnabled(false);
			districtText.setEnabled(false);
			pincodeText.setEnabled(false);
			panCardNoText.setEnabled(false);
			bankNameText.setEnabled(false);
			accNoText.setEnabled(false);
			ifscCodeText.setEnabled(false);
			termianlAddressText.setEnabled(false);
			aadharNumberText.setEnabled(false);

			// Greyed out and disabled until checkEmail or getTerminalType enables it and switches
			// it to the primary color.
			createDealerButton = (Button) findViewById(R.id.createDealerButton);
			createDealerButton.setEnabled(false);
			createDealerButton.setBackgroundColor(createDealerButton.getContext().getResources()
					.getColor(R.color.light_gray));
			cancelDealerButton = (Button) findViewById(R.id.cancelDealerButton);

            spinner = (ProgressBar) findViewById(R.id.spinner);


            InputFilter filter = new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

					for (int i = start; i < end; i++) {
						Pattern pattern = Pattern.compile("[a-zA-Z0-9 (*//*-+_@&$#%)]+");
						if(!pattern.matcher(String.valueOf(source.charAt(i))).matches()) {
							// Do not allow this character
							return "";
						}
					}

					// Accept original character
					return null;
				}
			};



				// The scan button follows the same permission-or-scan path as the Aadhaar field;
				// it is enabled only after a successful mobile check.
				scanButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						scanButtonPressed = true;
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
							ActivityCompat.requestPermissions(CreateNewDealerActivity.this, new String[]{
									android.Manifest.permission.CAMERA
							}, 101);

						} else {
							new IntentIntegrator(CreateNewDealerActivity.this).initiateScan();
							scanResult = 2;
						}

					}
				});

			// Checks run in a fixed order and stop at the first failure: owner, mobile, email
			// format, terminal type, then state. Email may be empty; a non-empty value must match
			// Patterns.EMAIL_ADDRESS, so "a@b" is rejected.
			createDealerButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					if(ownerText.getText().length() == 0) {
						Toast toast = Toast.makeText(CreateNewDealerActivity.this, "please Enter Name !", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
					else if(mobileNoText.getText().length() == 0) {
						Toast toast = Toast.makeText(CreateNewDealerActivity.this,"please Enter Mobile No !", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
					else if(emailText.getText().toString().length() > 0
							&& !(android.util.Patterns.EMAIL_ADDRESS.matcher(emailText.getText().toString()).matches())) {
						System.out.println(emailText.getText().toString() + ": " +
								android.util.Patterns.EMAIL_ADDRESS.matcher(emailText.getText().toString()).matches());
						Toast toast = Toast.makeText(CreateNewDealerActivity.this,"Email-address is not valid", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
					else if(terminalTypeText.getText().length() == 0) {
						Toast toast = Toast.makeText(CreateNewDealerActivity.this,"please Select  Terminal  Type !", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
					else if (stateSpinner != null ) {
						if (stateSpinner.getSelectedItem() == null
								|| stateSpinner.getSelectedItem().toString().equalsIgnoreCase("")) {
							Toast toast = Toast.makeText(CreateNewDealerActivity.this,"please Select State !", Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							return;
						}
						createDealerNewMethod();
					}else {
						createDealerNewMethod();
					}

				}
			});

			// Cancel and the back button both go through the same confirmation dialog.
			cancelDealerButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					homeDialog();

				}
			});

			// Each tap makes a fresh terminal type request; the list screen only opens after the
			// server answers with code 200.
			terminalTypeText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					getTerminalType();

				}
			});

		// Each change with a non-empty employee ID enables only the first empty field of state,
		// city, district, pincode and bank name, so typing several characters can open several
		// fields one after another.
		employeeIdText. addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				if(employeeIdText.getText().length() != 0) {
					if (stateText_new.getText().length() == 0) {
						stateText_new.setEnabled(true);
					}
					else if (cityText.getText().length() == 0) {
						cityText.setEnabled(true);
					}
					else if(districtText.getText().length() == 0) {
						districtText.setEnabled(true);
					}
					else if (pincodeText.getText().length() == 0) {
						pincodeText.setEnabled(true);
					}
						else if(bankNameText.getText().length() == 0){
						bankNameText.setEnabled(true);
					}
				}
			}
		});

		// Any length other than 6 shows the warning on every change. Example: typing 123456 shows
		// it for 1 to 5 digits and then enables employee ID; deleting back to 5 shows it again but
		// leaves employee ID enabled.
		pinText.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				if(pinText.getText().length() ==6) {
					employeeIdText.setEnabled(true);
				}
				else {
					Toast toast = Toast.makeText(CreateNewDealerActivity.this, "please enter PIN of 6 digit !", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {}

			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {}
		});

		emailText.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				if(emailText.getText().toString()
						.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
					checkEmail(emailText.getText().toString());
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {}

			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {}
		});

		} catch (Exception e) {
			Toast toast = Toast.makeText(CreateNewDealerActivity.this,""+e.toString(), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			e.printStackTrace();
		}

	}

	/**
	 * Builds the create request from the form plus the logged-in terminal's number, password,
	 * device ID, user type and pincode from SharedPreferencesUtil. Unlike createDealerMethod it
	 * sends the Aadhaar number and the stored state name, and it posts to toCreateNewDealerV2.
	 */
	private void createDealerNewMethod() {

		CreateNewDealerArgVM argVM = new CreateNewDealerArgVM();
		argVM.owner = ownerText.getText().toString();
		// Read from aadharText, which the scan fills with the uid, not from aadharNumberText.
		argVM.aadhaarNo = aadharText.getText().toString();
		argVM.mobileNo = mobileNoText.getText().toString();
		argVM.email = emailText.getText().toString();
		// The terminal type sent is the name chosen in the list, not terminalTypeId; it is null
		// until a type has been picked.
		argVM.terminalType = terminalTypeName;
		argVM.pin = pinText.getText().toString();
		argVM.empId = employeeIdText.getText().toString();
		argVM.panCard = panCardNoText.getText().toString();
		argVM.bankName = bankNameText.getText().toString();
		argVM.bankAcNo = accNoText.getText().toString();
		argVM.IFSCcode = ifscCodeText.getText().toString();
		argVM.terminalAddress = termianlAddressText.getText().toString();
		argVM.dealerFirm = firmDetailsText.getText().toString();
		argVM.loggedinUsrId = SharedPreferencesUtil.getInstance().getTerminalNumber();
		argVM.loggedInUsrNm = SharedPreferencesUtil.getInstance().getLoginResponse().UserName;

		Address addressvm = new Address();
		addressvm.city = cityText.getText().toString();
		addressvm.district = districtText.getText().toString();
		addressvm.pincode = pincodeText.getText().toString();

		// State comes from the stored preferences (the spinner's chosen row, saved by
		// StateAdapter), not from the scanned state field.
		addressvm.state = SharedPreferencesUtil.getInstance().getStateName();

		argVM.Address = addressvm;
		argVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
		argVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
		argVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
		// Combines the current time in milliseconds with the device ID, so requests from one
		// device differ by time.
		argVM.requestId = (System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId());
		argVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
		argVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
		argVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();

		// The spinner and blur stay until a callback runs; both success and failure hide and
		// unblur before doing anything else.
		spinner.setVisibility(View.VISIBLE);
		Constants.blurBackground(this, R.id.drawer_layout);
		MyApplication.getApiService().toCreateNewDealerV2(argVM,new Callback<CreateDealerResponseVM>() {

			@Override
			public void success(CreateDealerResponseVM arg0, Response arg1) {
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(CreateNewDealerActivity.this, R.id.drawer_layout);
				if(arg0 != null) {
					// The server code is compared as the string "200". Any other code shows the
					// server message and re-enables the mobile and email fields that checkEmail
					// locked, so the user can change them and submit again.
					if(arg0.responseCode != null && arg0.responseCode.equals("200")) {
						showSuccessDialog(arg0);
					}
					else {
						Toast toast = Toast.makeText(getApplicationContext(), arg0.responseMessage, Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						checkMobileValidation.setEnabled(true);
						mobileNoText.setEnabled(true);
						emailText.setEnabled(true);
					}
				}
				else {
					// A null body only produces the reponse_null toast; the form is left as it is.
					Toast toast = Toast.makeText(getApplicationContext(), R.string.reponse_null, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}

			@Override
			public void failure(RetrofitError arg0) {
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(CreateNewDealerActivity.this, R.id.drawer_layout);
				arg0.printStackTrace();
				Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

    /**
     * Shared between getstates, which appends to it, the StateAdapter that displays it, and
     * checkMobileNo, which refetches when it is empty.
     */
    List<StatesVM> states;
    /**
     * Requests the state list with the stored login and MethodName "GetStates", then builds a
     * StateAdapter over the states list for the spinner. Called from onCreate and again from
     * checkMobileNo when the list is still empty.
     */
    private void getstates() {
        StatesArgVM argVM = new StatesArgVM();
        argVM.RequestId = (System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId());
        argVM.LogInId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        argVM.Password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        argVM.DeviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        argVM.UserType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        argVM.MethodName = "GetStates";

        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(CreateNewDealerActivity.this, R.id.drawer_layout);

        Callback callback = new Callback<StatesResponseVM>() {

            @Override
            public void success(StatesResponseVM vm, Response arg1) {
                progressBar.setVisibility(View.GONE);

                try {
                    Constants.unBlurBackground(CreateNewDealerActivity.this, R.id.drawer_layout);
                    // States are appended only for code "200" with a non-null list; otherwise the
                    // adapter is still rebuilt over whatever the list holds. An exception here,
                    // such as from a null response, is caught and printed, leaving the spinner
                    // unchanged.
                    if (vm.responseCode.equals("200") && vm.stateLst != null) {
                        for (StatesVM state : vm.stateLst) {
                            states.add(state);
                        }
                    }
                    // A new adapter is created on each reply, so the spinner always shows the list
                    // in its current state.
                    customAdapter2 = new StateAdapter(getApplicationContext(), states);
                    stateSpinner.setAdapter(customAdapter2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(RetrofitError arg0) {
                // A failed request leaves the list as it was, so an empty list lets the next
                // successful mobile check try again.
                Constants.unBlurBackground(CreateNewDealerActivity.this, R.id.drawer_layout);

                progressBar.setVisibility(View.GONE);
                arg0.printStackTrace();

            }
        };

        MyApplication.getApiService().getStates(argVM, callback);
    }

	/**
	 * Back does not leave directly; it asks first through homeDialog.
	 */
	@Override
	public void onBackPressed() {
		homeDialog();
	}

	/**
	 * Checks the mobile number with validateMobileAndEmail, sending it both as mobileNumber and as
	 * customeridentification with TypeOfUser "Dealer". On code "200" the icon turns green and
	 * every form field is enabled; otherwise the icon turns red and the mobile field and its check
	 * button are enabled again.
	 */
	public void checkMobileNo(String mobileNo) {
		CheckArgVM  mobileArgVM = new CheckArgVM();
		anim.cancel();
		checkMobileValidation.setVisibility(View.VISIBLE);
		checkMobileValidation.clearAnimation();
		mobileArgVM.mobileNumber = mobileNo;
		mobileArgVM.TypeOfUser = "Dealer";
		mobileArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
		mobileArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
		mobileArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
		mobileArgVM.stateId = "";
		mobileArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
		mobileArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
		mobileArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
		mobileArgVM.customeridentification = mobileNo;

		spinner.setVisibility(View.VISIBLE);
		Constants.blurBackground(this, R.id.drawer_layout);
		MyApplication.getApiService().validateMobileAndEmail(mobileArgVM, new Callback<ValidateMobileAndEmailResponseVM>() {

			@Override
			public void success(ValidateMobileAndEmailResponseVM arg0, Response arg1) {
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(CreateNewDealerActivity.this, R.id.drawer_layout);
				if(arg0 != null) {
					// Success opens the whole form at once, overriding the step-by-step unlocking
					// set up in onCreate.
					if(arg0.responseCode != null && arg0.responseCode.equals("200")) {
						checkMobileValidation.setBackgroundResource(R.drawable.ic_check_circle_green);
						Toast toast = Toast.makeText(getApplicationContext(), arg0.message, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						emailText.setEnabled(true);
						aadharText.setEnabled(true);
						scanButton.setEnabled(true);
						ownerText.setEnabled(true);
						stateText_new.setEnabled(true);
						stateSpinner.setEnabled(true);
						firmDetailsText.setEnabled(true);
						terminalTypeText.setEnabled(true);
						pinText.setEnabled(true);
						employeeIdText.setEnabled(true);
						cityText.setEnabled(true);
						districtText.setEnabled(true);
						pincodeText.setEnabled(true);
						panCardNoText.setEnabled(true);
						bankNameText.setEnabled(true);
						accNoText.setEnabled(true);
						ifscCodeText.setEnabled(true);
						termianlAddressText.setEnabled(true);

						// Refetches states only when the first request left the list empty, so the
						// spinner has rows before submission.
						if (states.size() == 0) {
							getstates();
						}

					} else {
						checkMobileValidation.setBackgroundResource(R.drawable.ic_check_circle_red);
						Toast toast = Toast.makeText(getApplicationContext(), arg0.responseMessage, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						mobileNoText.setEnabled(true);
						checkMobileValidation.setEnabled(true);
					}
				} else {
					Toast toast = Toast.makeText(getApplicationContext(), R.string.reponse_null, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}

			@Override
			public void failure(RetrofitError arg0) {
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(CreateNewDealerActivity.this, R.id.drawer_layout);
				Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				arg0.printStackTrace();
			}
		});
	}
	/**
	 * Checks the email with the same endpoint as checkMobileNo, sending it as emailID and
	 * customeridentification. Before the request it enables the create button and locks the mobile
	 * field and its check button; a failed create in createDealerNewMethod unlocks them again.
	 */
	public void checkEmail(String email) {
		CheckArgVM checkArgVM = new CheckArgVM();
		anim.cancel();
		checkEmailValidation.setVisibility(View.VISIBLE);
		checkEmailValidation.clearAnimation();
		checkArgVM.emailID = email;
		checkArgVM.TypeOfUser = "Dealer";
		checkArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
		checkArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
		checkArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
		checkArgVM.stateId = "";
		checkArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
		checkArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
		checkArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
		checkArgVM.customeridentification = email;

		spinner.setVisibility(View.VISIBLE);

		// The button is enabled as soon as the check starts, before the server replies, and stays
		// enabled if the email is rejected.
		createDealerButton.setEnabled(true);
		createDealerButton.setBackgroundColor(createDealerButton.getContext().getResources()
				.getColor(R.color.colorPrimary));
		checkMobileValidation.setEnabled(false);
		mobileNoText.setEnabled(false);

		Constants.blurBackground(this, R.id.drawer_layout);
		MyApplication.getApiService().validateMobileAndEmail(checkArgVM, new Callback<ValidateMobileAndEmailResponseVM>() {

			@Override
			public void success(ValidateMobileAndEmailResponseVM arg0, Response arg1) {
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(CreateNewDealerActivity.this, R.id.drawer_layout);
				if(arg0 != null) {
					if(arg0.responseCode != null && arg0.responseCode.equals("200")) {

						// On success, terminal type becomes selectable; the check button is
						// disabled, so a later change can only be checked through the text
						// watcher.
						checkEmailValidation.setBackgroundResource(R.drawable.ic_check_circle_green);
						Toast toast = Toast.makeText(getApplicationContext(), arg0.message, Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

						terminalTypeText.setEnabled(true);
						System.out.println("Email ::");
						// The field stays editable: the watcher checks as soon as the text looks
						// like an address, which can be before the user has finished typing it,
						// and checks again on each later change.
						checkEmailValidation.setEnabled(false);

					} else {
						// On rejection the icon turns red and the email field and its check button
						// are enabled for another attempt.
						checkEmailValidation.setBackgroundResource(R.drawable.ic_check_circle_red);
						Toast toast = Toast.makeText(getApplicationContext(), arg0.responseMessage, Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						emailText.setEnabled(true);
						checkEmailValidation.setEnabled(true);
					}
				} else {
					Toast toast = Toast.makeText(getApplicationContext(), R.string.reponse_null, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}

			@Override
			public void failure(RetrofitError arg0) {
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(CreateNewDealerActivity.this, R.id.drawer_layout);
				Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				arg0.printStackTrace();
			}
		});
	}
	/**
	 * Fetches the terminal type list with the stored login, then opens TerminalTypeListActivity
	 * with request code 102, passing the whole response and the previous selectedPositions. The
	 * create button is enabled when the request starts, whatever the server answers.
	 */
	public void getTerminalType() {

		BaseArgVM argvm = new BaseArgVM();
		argvm.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
		argvm.stateId = "";
		argvm.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
		argvm.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
		argvm.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
		argvm.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
		argvm.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
		argvm.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;

		createDealerButton.setEnabled(true);
		createDealerButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
		spinner.setVisibility(View.VISIBLE);
		Constants.blurBackground(this, R.id.drawer_layout);
		MyApplication.getApiService().getTerminalType(argvm, new Callback<TerminalTypeResponseVM>() {

			@Override
			public void success(TerminalTypeResponseVM arg0, Response arg1) {
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(CreateNewDealerActivity.this, R.id.drawer_layout);
				if(arg0 !=null) {
					if(arg0.responseCode != null && arg0.responseCode.equals("200")) {

						Intent intent = new Intent(CreateNewDealerActivity.this, TerminalTypeListActivity.class);
						// Putting the response object into the intent requires
						// TerminalTypeResponseVM to be Serializable or Parcelable.
						intent.putExtra("TerminalTypeResponse", arg0);
						intent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
						startActivityForResult(intent, 102);

					}else {
						Toast toast = Toast.makeText(getApplicationContext(), arg0.responseMessage, Toast.LENGTH_LONG);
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
			public void failure(RetrofitError arg0) {
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(CreateNewDealerActivity.this, R.id.drawer_layout);
				Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				arg0.printStackTrace();
			}
		});

	}


	/**
	 * Only request code 101, the camera request made by the three scan triggers, is handled. If
	 * the first result is granted the scanner starts and scanResult is set to 2; a denial or an
	 * empty result array shows a toast and no scan runs.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		if (requestCode == 101){
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				System.out.println("Permission Granted ::::");
				new IntentIntegrator(CreateNewDealerActivity.this).initiateScan();
				scanResult = 2;
			} else {
				Toast toast = Toast.makeText(this, "Please Grant Camera Permission in your device", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	/**
	 * Handles two replies: the terminal type list (code 102, needs a non-null intent) and the
	 * scanner (IntentIntegrator.REQUEST_CODE while scanResult is 2 and the result is RESULT_OK).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(intent != null) {
			if (requestCode == 102) {
				TerminalTypeList selectedType = (TerminalTypeList) intent.getSerializableExtra("selectedItems");
				// The returned list replaces the old one rather than being merged with it.
				selectedPositions.clear();
				selectedPositions = intent.getIntegerArrayListExtra("selectedPositions");
				System.out.println("selectedPositions :::: " + selectedPositions.size());
				System.out.println("resultArr :::: " + selectedType.terminalTypeId);
				// A chosen type fills the read-only text field and enables the PIN, which the PIN
				// watcher then leads on to employee ID.
				terminalTypeText.setText(selectedType.terminalTypeName);
				pinText.setEnabled(true);
				terminalTypeId = selectedType.terminalTypeId;
				terminalTypeName = selectedType.terminalTypeName;
				System.out.println("Terminal Id " + terminalTypeId);
				System.out.println("Terminal Name " + terminalTypeName);


			}
		}
		// The scanner's request code is only acted on while scanResult equals 2, set each time
		// this activity starts a scan.
		if (requestCode == IntentIntegrator.REQUEST_CODE && scanResult == 2) {
			if (resultCode == RESULT_OK) {
				// The text and format are read straight from the SCAN_RESULT and
				// SCAN_RESULT_FORMAT extras that the scanner returns.
				String contents = intent.getStringExtra("SCAN_RESULT");
				String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
				AppLogger.e("In QRScan::", " Inside contents: " + contents + " format: " + format);

				AppLogger.e("", "" + "QR_CODE".equals(format));

				try {
					// Only QR_CODE results are parsed; any other barcode format gets a toast
					// asking to scan again.
					if ("QR_CODE".equals(format)) {
						// The scanned text is parsed as XML and converted to JSON. The fields are
						// read from the PrintLetterBarcodeData element. If that element is
						// missing, the user is asked to scan again.
						JSONObject xmlJSONObj = XML.toJSONObject(intent.getStringExtra("SCAN_RESULT"));
						JSONObject barcodeData = xmlJSONObj.optJSONObject("PrintLetterBarcodeData");

						if (barcodeData != null) {

							// District is taken only when there is no street key; if both
							// "district" and "dist" exist, "district" wins. Each scanned field is
							// disabled after it is set so the user cannot change it.
							if (!barcodeData.has("street") && (barcodeData.has("district") || barcodeData.has("dist"))) {
								if (barcodeData.has("district")) {
									districtText.setText(barcodeData.getString("district"));
									districtText.setEnabled(false);
								} else if (barcodeData.has("dist")) {
									districtText.setText(barcodeData.getString("dist"));
									districtText.setEnabled(false);
								}
							}

							if (barcodeData.has("vtc")) {
								cityText.setText(barcodeData.getString("vtc"));
								cityText.setEnabled(false);

							}
							// The uid goes into both Aadhaar fields; writing aadharText fires its
							// watcher, which enables the owner or email field.
							if (barcodeData.has("uid")) {
                                aadharNumberText.setText(barcodeData.getString("uid"));
								aadharNumberText.setEnabled(false);

								aadharText.setText(barcodeData.getString("uid"));
								aadharText.setEnabled(false);
							}

							if (barcodeData.has("name")) {
								ownerText.setText(barcodeData.getString("name"));
								ownerText.setEnabled(false);
							}

							// Writing the state fires the state watcher, which enables the first
							// still-empty field of city, district, pincode and PAN.
							if (barcodeData.has("state")) {
								stateText_new.setText(barcodeData.getString("state"));
								stateText_new.setEnabled(false);
							}


							// The field is disabled before the text is set, so the pincode stays
							// locked even though the state watcher may have just enabled it.
							if (barcodeData.has("pc")) {
								pincodeText.setEnabled(false);
								pincodeText.setText(barcodeData.getString("pc"));

							}

							// Writing the state again reruns the state watcher with the pincode
							// now filled, so it moves on to enable the PAN field.
							if (barcodeData.has("state")) {
								stateText_new.setText(barcodeData.getString("state"));
								stateText_new.setEnabled(false);
							}

							// The date of birth is read as day/month/year. If it cannot be parsed,
							// the ParseException also skips emailText.setFocusable(true).
							SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
							SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy");
							try {
								if (barcodeData.has("dob")) {
									outputFormat.format(dateFormat.parse(barcodeData.getString("dob")));
								}
								emailText.setFocusable(true);
							} catch (ParseException e) {
								e.printStackTrace();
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
				}
			}
		}
	}

	/**
	 * Builds the same request as createDealerNewMethod, with these differences: stateId is empty,
	 * no state name or Aadhaar number is sent, and it goes to the createDealer endpoint.
	 */
	public void createDealerMethod() {

		CreateNewDealerArgVM argVM = new CreateNewDealerArgVM();
		argVM.owner = ownerText.getText().toString();
		argVM.mobileNo = mobileNoText.getText().toString();
		argVM.email = emailText.getText().toString();
		argVM.terminalType = terminalTypeName;
		argVM.pin = pinText.getText().toString();
		argVM.empId = employeeIdText.getText().toString();
		argVM.panCard = panCardNoText.getText().toString();
		argVM.bankName = bankNameText.getText().toString();
		argVM.bankAcNo = accNoText.getText().toString();
		argVM.IFSCcode = ifscCodeText.getText().toString();
		argVM.terminalAddress = termianlAddressText.getText().toString();
		argVM.dealerFirm = firmDetailsText.getText().toString();
		argVM.loggedinUsrId = SharedPreferencesUtil.getInstance().getTerminalNumber();
		argVM.loggedInUsrNm = SharedPreferencesUtil.getInstance().getLoginResponse().UserName;

		Address addressvm = new Address();
		addressvm.city = cityText.getText().toString();
		addressvm.district = districtText.getText().toString();
		addressvm.pincode = pincodeText.getText().toString();

		argVM.Address = addressvm;

		argVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
		argVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
		argVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
		argVM.requestId = (System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId());
		argVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
		argVM.stateId = "" ;
		argVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
		argVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();

		spinner.setVisibility(View.VISIBLE);
		Constants.blurBackground(this, R.id.drawer_layout);
		// Replies are handled the same way as in createDealerNewMethod: code "200" opens the
		// success dialog, and anything else shows the message and unlocks the mobile and email
		// fields.
		MyApplication.getApiService().createDealer(argVM,new Callback<CreateDealerResponseVM>() {

			@Override
			public void success(CreateDealerResponseVM arg0, Response arg1) {
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(CreateNewDealerActivity.this, R.id.drawer_layout);
				if(arg0 != null) {
					if(arg0.responseCode != null && arg0.responseCode.equals("200")) {
						showSuccessDialog(arg0);


					}
					else {
						Toast toast = Toast.makeText(getApplicationContext(), arg0.responseMessage, Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						checkMobileValidation.setEnabled(true);
						mobileNoText.setEnabled(true);
						emailText.setEnabled(true);
					}
				}
				else {
					Toast toast = Toast.makeText(getApplicationContext(), R.string.reponse_null, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}

			@Override
			public void failure(RetrofitError arg0) {
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(CreateNewDealerActivity.this, R.id.drawer_layout);
				arg0.printStackTrace();
				Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

	/**
	 * Shows the result of a successful create in a dialog that cannot be cancelled: status,
	 * available balance, credited amount and the new terminal id, all read from the response. Its
	 * OK button is the only way out: it opens MainActivity with Wallet set to Home, dismisses the
	 * dialog and finishes this activity.
	 */
	public void showSuccessDialog(CreateDealerResponseVM arg0) {
		final Dialog dialog = new Dialog(CreateNewDealerActivity.this);
		dialog.setTitle("New Dealer Status");
		dialog.setCancelable(false);
		// The title feature is removed before setContentView, the order Android requires for
		// requestWindowFeature, so the title set above is not shown.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.create_new_dealer_success_dialog);
		dialog.show();

		TextView terminalId = (TextView) dialog.findViewById(R.id.terminalIdText);
		TextView amtCredited = (TextView) dialog.findViewById(R.id.amountCreditedText);
		TextView availableBal = (TextView) dialog.findViewById(R.id.availableBalanceText);
		TextView status = (TextView) dialog.findViewById(R.id.statusText);
		com.rey.material.widget.Button ok = (com.rey.material.widget.Button) dialog.findViewById(R.id.okButton);

		status.setText(arg0.status);
		availableBal.setText(arg0.availBalance);
		amtCredited.setText(arg0.amountCredited);
		terminalId.setText(arg0.terminalId);

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(CreateNewDealerActivity.this,
						MainActivity.class);
				intent.putExtra("Wallet", "Home");
				startActivity(intent);
				dialog.dismiss();
				finish();
			}
		});
	}

	/**
	 * Handles the two check buttons. For email: empty text, then a pattern mismatch, each show a
	 * toast; otherwise checkEmail runs. For mobile: fewer than 10 characters, then a leading 0,
	 * each show a toast; otherwise checkMobileNo runs.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.checkEmailButton) {
			if(emailText.getText().length() == 0) {
				Toast toast = Toast.makeText(CreateNewDealerActivity.this, "Please enter Email Id. !", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			else if(!emailText.getText().toString()
					.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
				Toast toast = Toast.makeText(CreateNewDealerActivity.this, "Please enter Valid Email Id. !", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}else if(emailText.getText().toString()
					.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
				checkEmail(emailText.getText().toString());
			}
		}
		else if( v.getId() == R.id.checkMobileButton) {
			checkMobileValidation.setVisibility(View.VISIBLE);
			checkMobileValidation.clearAnimation();
			// The length check below runs first, and any text of 10 or more characters also passed
			// the length > 0 test, so str is set whenever it is compared.
			String str = null;
			if(mobileNoText.getText().length() > 0) {
				str = String.valueOf(mobileNoText.getText().charAt(0));
			}
			if(mobileNoText.getText().toString().length() < 10) {
				Toast toast = Toast.makeText(CreateNewDealerActivity.this, "Please enter 10 digit Mobile no. !", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			else if(str.equals("0")) {
				Toast toast = Toast.makeText(CreateNewDealerActivity.this, "Mobile no should not be start with 0. !", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			else {
				checkMobileNo(mobileNoText.getText().toString());
			}

		}
	}

	/**
	 * Asks before leaving the form. Yes opens MainActivity with Wallet set to Home and finishes
	 * this activity, discarding what was entered; No or a tap outside the dialog closes it and
	 * keeps the form.
	 */
	public void homeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(CreateNewDealerActivity.this);
		builder.setMessage("Do you want to go to home?");
		builder.setCancelable(true);
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(CreateNewDealerActivity.this,
								MainActivity.class);
						intent.putExtra("Wallet", "Home");
						startActivity(intent);
						finish();
						dialog.cancel();
					}
				});

		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alert11 = builder.create();
		alert11.show();
	}

}
