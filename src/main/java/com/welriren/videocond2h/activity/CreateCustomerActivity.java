/*
 * Collects a new connection customer's details, checks them against the server and submits them,
 * then hands the created customer to WorkOrderActivity. The toggle picks a GLK voucher sale or a
 * Normal sale, and a successful voucher or RTN check unlocks the Aadhaar QR scan and the pincode
 * search. A scan fills the form and runs the pincode lookup itself. Picking an address from the
 * pincode dialog stores the address ids and starts the ODU status check. Callbacks write shared
 * String fields (saleType, odu, ids and address parts) that validateData and AddCustomerInfo read
 * later, so an address must be picked before creation can send a request.
 */
package com.welriren.videocond2h.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.AddressAdapter;
import com.welriren.videocond2h.util.AppLogger;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.AddCustVM;
import com.welriren.videocond2h.viewmodel.AddCustomer;
import com.welriren.videocond2h.viewmodel.AddressInfo;
import com.welriren.videocond2h.viewmodel.BaseResponseVM;
import com.welriren.videocond2h.viewmodel.CheckArgVM;
import com.welriren.videocond2h.viewmodel.ClassResult;
import com.welriren.videocond2h.viewmodel.ClassVM;
import com.welriren.videocond2h.viewmodel.CreateCustResponse;
import com.welriren.videocond2h.viewmodel.IsODUStatusArgVM;
import com.welriren.videocond2h.viewmodel.LanguageResult;
import com.welriren.videocond2h.viewmodel.LanguageVM;
import com.welriren.videocond2h.viewmodel.PinAddressVM;
import com.welriren.videocond2h.viewmodel.PinResponseVM;
import com.welriren.videocond2h.viewmodel.TitleResult;
import com.welriren.videocond2h.viewmodel.TitleVM;
import com.welriren.videocond2h.viewmodel.VoucherVM;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.XML;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity is its own date-set listener, so the picker opened from the date-of-birth button
 * reports the chosen date straight to onDateSet.
 */
public class CreateCustomerActivity extends BaseNavActivity implements DatePickerDialog.OnDateSetListener {
    public ProgressBar spinner;
    private EditText glkNoText1, pinText, rtnText, custNameText, aadharText, stateText, districtText, addressText1, addressText2, glkPinText, dobText, addressLine2, landMarkText;
    private Spinner languageSpinner, titleSpinner, classSpinner;
    private RadioGroup radio_group_odu;
    private RadioButton radio_odu, radio_nonodu;
    private Button createCustButton;
    private ToggleButton toggleButton;
    private ImageButton searchImage, scanButton, glkScanButton, dobButton, checkButton, checkRTNButton;
    /**
     * odu starts at "2", which validateData rejects as no ODU type chosen. The radio group sets
     * "1" for non-ODU or "0" for ODU, and an ODU status reply of "false" also sets "0". The id
     * fields are filled by the spinner listeners. The country, province, street and city fields
     * come from the address picked in the pincode dialog.
     */
    private String odu = "2", languageId, classId, saleType, titleId, validAddressId, countryId, countryName, smallCity, bigCity, street, ProvinceKey, ProvinceName, firstName, middleName, lastName;
    /**
     * Static, so the value outlives the instance. It is set to 2 whenever a camera scan is
     * launched, and onActivityResult parses a scan as an Aadhaar QR code only while it holds 2.
     */
    private static int scanResult;
    private Boolean scanButtonPressed = false;
    private TextInputLayout glkNoLayout1, glkPinLayout;
    private LinearLayout glkLayout, mainAudioLayout, audioDetailsLayout, normalLayout;
    private ImageView homeIcon;
    private TextView titleText, cityText;
    static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only while it
     * still points at this instance, so an older instance being destroyed does not wipe a newer
     * instance's handle.
     */
    public static CreateCustomerActivity createCustomerActivity;
    /**
     * Blinking animation for the search button. It stays null until the pincode field first
     * reaches six characters, which is why getPincodeDetails checks for null before cancelling it.
     */
    Animation anim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_create_customer, R.string.app_name);

        normalLayout = (LinearLayout) findViewById(R.id.normalLayout);
        mainAudioLayout = (LinearLayout) findViewById(R.id.mainAudioLayout);
        audioDetailsLayout = (LinearLayout) findViewById(R.id.audioDetailsLayout);
        glkLayout = (LinearLayout) findViewById(R.id.glkLayout);
        glkNoLayout1 = (TextInputLayout) findViewById(R.id.glkNoLayout1);
        glkPinLayout = (TextInputLayout) findViewById(R.id.glkPinLayout);
        languageSpinner = (Spinner) findViewById(R.id.languageSpinner);
        titleSpinner = (Spinner) findViewById(R.id.titleSpinner);
        classSpinner = (Spinner) findViewById(R.id.classSpinner);
        spinner = (ProgressBar) findViewById(R.id.spinner);
        radio_group_odu = (RadioGroup) findViewById(R.id.radio_group_odu);
        radio_odu = (RadioButton) findViewById(R.id.radio_odu);
        radio_nonodu = (RadioButton) findViewById(R.id.radio_nonodu);
        createCustomerActivity = this;

        rtnText = (EditText) findViewById(R.id.rtnText);
        pinText = (EditText) findViewById(R.id.pinText);
        custNameText = (EditText) findViewById(R.id.custNameText);
        glkNoText1 = (EditText) findViewById(R.id.glkNoText1);
        aadharText = (EditText) findViewById(R.id.aadharText);
        stateText = (EditText) findViewById(R.id.stateText);
        districtText = (EditText) findViewById(R.id.districtText);
        addressText1 = (EditText) findViewById(R.id.addressText1);
        addressText2 = (EditText) findViewById(R.id.addressText2);
        addressLine2 = (EditText) findViewById(R.id.addressLine2);
        createCustButton = (Button) findViewById(R.id.createCustButton);
        toggleButton = (ToggleButton) findViewById(R.id.toggleButton);
        searchImage = (ImageButton) findViewById(R.id.searchButton);
        // The search button stays disabled until an RTN check succeeds; that check enables it
        // together with the pincode field.
        searchImage.setEnabled(false);

        checkButton = (ImageButton) findViewById(R.id.checkButton);
        checkRTNButton = (ImageButton) findViewById(R.id.checkRTNButton);

        scanButton = (ImageButton) findViewById(R.id.scanButton);
        glkScanButton = (ImageButton) findViewById(R.id.glkScanButton);
        dobButton = (ImageButton) findViewById(R.id.dobButton);
        cityText = (TextView) findViewById(R.id.cityText);
        glkPinText = (EditText) findViewById(R.id.glkPinText);
        dobText = (EditText) findViewById(R.id.dobText);
        landMarkText = (EditText) findViewById(R.id.landMarkText);

        // Scanning stays disabled until either the GLK voucher check or the RTN check returns
        // response code "0".
        scanButton.setEnabled(false);

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);

        // The inflated view gets no parent because the ActionBar adopts it through setCustomView
        // below. The display options include DISPLAY_SHOW_CUSTOM so the custom view is drawn.
        View mCustomView = mInflater.inflate(R.layout.main_actionbar, null);
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);

        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Primary Connection");
        homeIcon = (ImageView) findViewById(R.id.homeIcon);

        // Every data-entry widget starts disabled and is unlocked step by step. Class and RTN open
        // with the Normal toggle or a valid voucher, and the Aadhaar field and pincode with a
        // valid RTN. The name and address fields open with an ODU radio choice or an ODU status
        // reply of "false", and partly with a scan.
        classSpinner.setEnabled(false);
        rtnText.setEnabled(false);
        aadharText.setEnabled(false);
        titleSpinner.setEnabled(false);
        pinText.setEnabled(false);
        custNameText.setEnabled(false);
        addressText1.setEnabled(false);
        addressText2.setEnabled(false);
        addressLine2.setEnabled(false);
        cityText.setEnabled(false);
        landMarkText.setEnabled(false);
        cityText.setEnabled(false);
        districtText.setEnabled(false);
        stateText.setEnabled(false);
        languageSpinner.setEnabled(false);
        dobText.setEnabled(false);

        radio_group_odu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Both radio choices unlock the same set of fields. They differ only in the odu
                // value later sent as NonODUOpted: "1" for non-ODU and "0" for ODU.
                if (checkedId == R.id.radio_nonodu) {
                    titleSpinner.setEnabled(true);
                    custNameText.setEnabled(true);
                    addressText1.setEnabled(true);
                    addressText2.setEnabled(true);
                    cityText.setEnabled(true);
                    landMarkText.setEnabled(true);
                    cityText.setEnabled(true);
                    districtText.setEnabled(true);
                    stateText.setEnabled(true);
                    languageSpinner.setEnabled(true);
                    dobText.setEnabled(true);
                    addressLine2.setEnabled(true);
                    odu = "1";
                }
                if (checkedId == R.id.radio_odu) {
                    titleSpinner.setEnabled(true);
                    custNameText.setEnabled(true);
                    addressText1.setEnabled(true);
                    addressText2.setEnabled(true);
                    cityText.setEnabled(true);
                    landMarkText.setEnabled(true);
                    cityText.setEnabled(true);
                    districtText.setEnabled(true);
                    stateText.setEnabled(true);
                    languageSpinner.setEnabled(true);
                    dobText.setEnabled(true);
                    addressLine2.setEnabled(true);
                    odu = "0";
                }

            }
        });
        // The focus listener starts the scanner only when the field gains focus, on top of the
        // click listener below.
        aadharText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Losing focus is ignored, so only moving into the field starts a scan.
                if (!b) {
                    return;
                }
                scanButtonPressed = true;
                // From Android 6.0 the camera permission is requested at run time with request
                // code 101, and the scan then starts in onRequestPermissionsResult. On older
                // versions the permission is granted at install, so the scan starts at once and
                // scanResult is set to 2 to mark it as an Aadhaar scan.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(CreateCustomerActivity.this, new String[]{android.Manifest.permission.CAMERA}, 101);
                } else {
                    new IntentIntegrator(CreateCustomerActivity.this).initiateScan();
                    scanResult = 2;
                }
            }
        });
        aadharText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanButtonPressed = true;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(CreateCustomerActivity.this, new String[]{android.Manifest.permission.CAMERA}, 101);
                } else {
                    new IntentIntegrator(CreateCustomerActivity.this).initiateScan();
                    scanResult = 2;
                }
            }
        });
        pinText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact length of six starts the blink, and each time the text becomes six
                // characters long a new animation replaces the old one. The alpha goes from 0 to 1
                // over 50 ms after a 20 ms offset, then reverses and repeats forever. It runs
                // until the search click or getPincodeDetails cancels it.
                if (s.length() == 6) {

                    anim = new AlphaAnimation(0.0f, 1.0f);
                    anim.setDuration(50); //You can manage the blinking time with this parameter
                    anim.setStartOffset(20);
                    anim.setRepeatMode(Animation.REVERSE);
                    anim.setRepeatCount(Animation.INFINITE);
                    searchImage.startAnimation(anim);
                }
                System.out.println("pin  " + pinText.getText().toString());
            }


        });
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both GLK fields must be non-empty before the voucher is checked. Their content
                // is not checked any further on the device; the server reply decides validity.
                if (glkNoText1.getText().length()==0|| glkPinText.getText().length()==0){
                    Toast toast = Toast.makeText(CreateCustomerActivity.this, "Please enter GLK PIN and GLK Sl.No. !", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else {
                getVoucherValidity(glkNoText1.getText().toString(), glkPinText.getText().toString());
                }
            }
        });
        checkRTNButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The RTN is only checked for being non-empty here. The server check decides
                // whether the scan and pincode fields unlock.
                if (rtnText.getText().length()==0){
                    Toast toast = Toast.makeText(CreateCustomerActivity.this, "Please enter RTN No. !", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                else
                checkRTNAvailability(rtnText.getText().toString());
            }
        });


        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(CreateCustomerActivity.this);
            }
        });
        dobButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens on the same month and day eighteen years before now.
                // Calendar.MONTH is zero-based and is passed as-is, which matches onDateSet adding
                // 1 back.
                Calendar now = Calendar.getInstance();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        CreateCustomerActivity.this,
                        now.get(Calendar.YEAR) - 18, // Initial year selection
                        now.get(Calendar.MONTH), // Initial month selection
                        now.get(Calendar.DAY_OF_MONTH) // Inital day selection
                );

                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");

            }
        });
        glkPinText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (glkNoText1.getText().toString() != null) {
                    glkNoText1.getText().toString().equals("");
                }
            }

        });
        // The startup mode follows the toggle's initial checked state from the layout. Checked
        // means a Normal sale, with the GLK layouts hidden and class and RTN unlocked. Unchecked
        // means a GLK sale, with the GLK pin and voucher layouts shown.
        if (toggleButton.isChecked()) {
            System.out.println("Normal activate ::: ");

            glkNoLayout1.setVisibility(View.GONE);
            glkLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.GONE);


            // Startup state when the toggle starts checked, with the same value the toggle sets.
            saleType = "Normal";
            classSpinner.setEnabled(true);
            rtnText.setEnabled(true);

        } else {
            saleType = "GLK";
            normalLayout.setVisibility(View.GONE);
            glkPinLayout.setVisibility(View.VISIBLE);
            glkLayout.setVisibility(View.VISIBLE);

        }

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanButtonPressed = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(CreateCustomerActivity.this, new String[]{android.Manifest.permission.CAMERA}, 101);
                } else {
                    new IntentIntegrator(CreateCustomerActivity.this).initiateScan();
                    scanResult = 2;

                }

            }
        });
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The lookup runs only for exactly six characters. Anything shorter or longer
                // shows a toast and sends nothing.
                if (pinText.getText().length() == 6) {
                    getPincodeDetails(pinText.getText().toString());
                    // anim exists on this path, because text of length six went through the
                    // watcher above, which created it.
                    anim.cancel();
                    searchImage.setVisibility(View.VISIBLE);
                    searchImage.clearAnimation();

                } else {
                    Toast toast = Toast.makeText(CreateCustomerActivity.this, "Enter valid pincode ", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        });

        // At run time the toggle switches the form between the two sale types. A successful
        // voucher or RTN check disables the toggle, which locks the chosen type for the rest of
        // the form.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The toggle is enabled

                    glkNoLayout1.setVisibility(View.GONE);
                    glkLayout.setVisibility(View.GONE);
                    glkPinLayout.setVisibility(View.GONE);
                    // This value is later compared case-sensitively with "Normal" in
                    // AddCustomerInfo and WorkOrderActivity, and with "GLK" in validateData.
                    saleType = "Normal";
                    classSpinner.setEnabled(true);
                    rtnText.setEnabled(true);
                } else {
                    // The toggle is disabled
                    saleType = "GLK";
                    normalLayout.setVisibility(View.GONE);
                    glkNoLayout1.setVisibility(View.VISIBLE);
                    glkPinLayout.setVisibility(View.VISIBLE);
                    glkLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The three list lookups run at the same time and share one progress bar and blur, so
        // whichever reply arrives first hides them while the others may still be pending.
        getlanguages();
        getTitlesList();
        getCustomerClasses();

        createCustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submission happens only when every field check in validateData passes.
                // AddCustomerInfo still stops with a toast when no address was picked.
                if (validateData()) {
                    AddCustomerInfo();
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        AppLogger.e("In QRScan::", " Inside Result..... " + scanResult);
        AppLogger.e("In QRScan::", " Inside ResultCode..... " + resultCode);
        AppLogger.e("In QRScan::", " Inside RequestCode::" + requestCode);

        // The static scanResult decides how the scan is used: 2 means an Aadhaar QR code to parse
        // into the form, and 1 means text to copy into the GLK pin field. A cancelled scan,
        // meaning any result code other than RESULT_OK, changes nothing.
        if (requestCode == IntentIntegrator.REQUEST_CODE && scanResult == 2) {
            if (resultCode == RESULT_OK) {

                String contents = data.getStringExtra("SCAN_RESULT");
                String format = data.getStringExtra("SCAN_RESULT_FORMAT");

                // Handle successful scan

                AppLogger.e("In QRScan::", " Inside contents: " + contents + " format: " + format);
                AppLogger.e("", "" + "QR_CODE".equals(format));

                try {

                    // Only QR codes are accepted; a scan in any other barcode format shows a toast
                    // asking for a QR code.
                    if ("QR_CODE".equals(format)) {

                        // The QR text is XML, and XML.toJSONObject turns the
                        // PrintLetterBarcodeData element's attributes into keys of a nested JSON
                        // object. Each attribute that is present fills its field. Each one that is
                        // missing enables that field for manual entry instead. Without that root
                        // element the scan-failed toast is shown.
                        org.json.JSONObject printDataObject = XML.toJSONObject(data.getStringExtra("SCAN_RESULT"));
                        if (printDataObject.has("PrintLetterBarcodeData")) {
                            org.json.JSONObject subJObject = printDataObject.getJSONObject("PrintLetterBarcodeData");

                            languageSpinner.setEnabled(true);
                            if (subJObject.has("street")) {
                                addressText2.setText(subJObject.getString("street"));

                            } else {

                                addressText2.setEnabled(true);
                            }
                            // "district" wins when both keys are present; "dist" is used only when
                            // "district" is absent.
                            if (subJObject.has("district") || subJObject.has("dist")) {

                                if (subJObject.has("district")) {
                                    districtText.setText(subJObject.getString("district"));

                                } else if (subJObject.has("dist")) {

                                    districtText.setText(subJObject.getString("dist"));
                                }
                            } else {

                                districtText.setEnabled(true);
                            }
                            if (subJObject.has("vtc")) {

                                cityText.setText(subJObject.getString("vtc"));
                            } else {

                                cityText.setEnabled(true);
                            }
                            if (subJObject.has("state")) {

                                stateText.setText(subJObject.getString("state"));
                            } else {

                                stateText.setEnabled(true);
                            }
                            if (subJObject.has("name")) {

                                custNameText.setText(subJObject.getString("name"));
                                titleSpinner.setEnabled(true);
                            } else {

                                custNameText.setEnabled(true);
                            }
                            if (subJObject.has("house")) {

                                addressText1.setText(subJObject.getString("house"));
                            } else {

                                addressText1.setEnabled(true);
                            }
                            if (subJObject.has("lm")) {

                                landMarkText.setText(subJObject.getString("lm"));
                            } else {

                                landMarkText.setEnabled(true);
                            }
                            if (subJObject.has("uid")) {

                                // A scanned Aadhaar number is locked against editing. Without a
                                // "uid" key the field stays editable for manual entry.
                                aadharText.setText(subJObject.getString("uid"));
                                aadharText.setEnabled(false);

                            } else {

                                aadharText.setEnabled(true);
                            }

                            if (subJObject.has("pc")) {
                                pinText.setEnabled(true);
                                // Setting the text fires the pincode watcher, so a six-character
                                // code starts the search button blinking just as typing would.
                                pinText.setText(subJObject.getString("pc"));
                                System.out.println("Inside scan button PinText " + pinText.getText().toString());
                            }
                            try {
                                // The scanned date of birth is read as day/month/year and written
                                // as month/day/year, the same order the date picker produces, with
                                // a two-digit day and month.
                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
                                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                                if (subJObject.has("dob")) {

                                    Date d = sdf1.parse(subJObject.getString("dob"));
                                    String formatted = formatter.format(d);
                                    dobText.setText(formatted);

                                } else {

                                    dobText.setEnabled(true);
                                }
                                // The pincode lookup runs with whatever the pincode field holds,
                                // even when the scan had no "pc" key. Because it sits inside this
                                // try after the date parse, a date that fails to parse skips the
                                // lookup, while the lines after the try still run.
                                getPincodeDetails(pinText.getText().toString());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // These run for every scan that reached the PrintLetterBarcodeData
                            // branch, including one whose date failed to parse.
                            addressLine2.setEnabled(true);
                            createCustButton.setEnabled(true);
                            createCustButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

                        } else {

                            Toast toast = Toast.makeText(this, "Failed to Scan Aadhar Card Please try Again...", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                        }
                    } else {
                        Toast toast = Toast.makeText(this, "Please Scan QR Code try Again...", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == IntentIntegrator.REQUEST_CODE && scanResult == 1) {
            if (resultCode == RESULT_OK) {
                // The raw scan text is copied unchanged into the GLK pin field.
                glkPinText.setText(data.getStringExtra("SCAN_RESULT"));

            }


        }


    }

    /**
     * Looks up the addresses for a pincode and lets the user pick one. The request carries two
     * pincodes: pincode is the logged-in terminal's pincode from the stored login response, and
     * pinCode is the code being searched. The dialog pick is what sets ProvinceName, street and
     * the country fields, which AddCustomerInfo sends.
     */
    public void getPincodeDetails(String pin) {
        // The blinking animation only exists once a 6-digit pin was typed
        if (anim != null) {
            anim.cancel();
        }
        searchImage.setVisibility(View.VISIBLE);
        searchImage.clearAnimation();

        CheckArgVM args = new CheckArgVM();

        // The request id joins the current time in milliseconds with the device id, so repeated
        // requests from one device get different ids.
        args.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        args.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        args.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        args.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        args.stateId = "";
        args.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        args.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        args.pinCode = pin;
        spinner.setVisibility(View.VISIBLE);

        Constants.blurBackground(CreateCustomerActivity.this, R.id.drawer_layout);

        MyApplication.getApiService().getPincodeDetails(args, new Callback<PinResponseVM>() {
            @Override
            public void success(PinResponseVM pinResponse, Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);
                // A response code of "0" means success. Any other code shows the server's message
                // and leaves the form unchanged.
                if (pinResponse.responseCode.equals("0")) {
                    // The create button is enabled as soon as addresses come back, before the user
                    // picks one; AddCustomerInfo handles the case where no pick follows.
                    createCustButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                    createCustButton.setEnabled(true);
                    final AddressAdapter addressAdapter = new AddressAdapter(CreateCustomerActivity.this, pinResponse.address);
                    MaterialDialog.Builder addressDialog = new MaterialDialog.Builder(CreateCustomerActivity.this)
                            .title("Address")
                            .adapter(addressAdapter, new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                    PinAddressVM selectedAddress = addressAdapter.getItem(position);
                                    // The "" + prefix turns the values into Strings whatever their
                                    // type, so a null country value becomes the text "null".
                                    countryId = "" + selectedAddress.CountryId;
                                    countryName = "" + selectedAddress.CountryName;
                                    validAddressId = selectedAddress.ValidAddressID;
                                    ProvinceKey = selectedAddress.ProvinceId;
                                    ProvinceName = selectedAddress.ProvinceName;
                                    street = selectedAddress.Street;
                                    bigCity = selectedAddress.BigCity;
                                    smallCity = selectedAddress.SmallCity;

                                    // The visible city, district, state and area fields are
                                    // overwritten from the pick but stay editable. AddCustomerInfo
                                    // later sends the edited district and city texts, while street
                                    // and state come from the fields stored here.
                                    cityText.setText(selectedAddress.SmallCity);
                                    districtText.setText(selectedAddress.BigCity);
                                    stateText.setText(selectedAddress.ProvinceName);
                                    addressText2.setText(selectedAddress.Street);
                                    // A fixed month/day/year date of birth is filled only when the
                                    // field is empty, so a scanned or picked date is kept.
                                    if (dobText.length() == 0) {
                                        dobText.setText("8/15/1990");
                                    }
                                    dialog.dismiss();
                                    // The pick's postal code, not the typed pincode, is sent to
                                    // the ODU status check.
                                    getODUstatus(selectedAddress.PostalCode);
                                }
                            });
                    addressDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    });
                    MaterialDialog materialDialog = addressDialog.build();
                    materialDialog.setCancelable(true);
                    // The key listener returns true for every key, so the back key never closes
                    // the dialog and instead shows a toast asking for an address. The dialog
                    // closes through a selection or the positive action.
                    materialDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                System.out.println("hahahahahahaha ");
                                Toast toast = Toast.makeText(getApplicationContext(), "Select At least one Address", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                                toast.show();


                            }
                            return true;
                        }
                    });

                    materialDialog.show();

                } else {

                    Toast toast = Toast.makeText(getApplicationContext(), pinResponse.responseMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();


                }

            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Asks the server whether the picked postal code falls under the non-ODU case and adapts the
     * form to the answer. The reply is read as raw JSON whose IsNonODUCustomerResult object
     * carries ResponseCode and Message. A Message of "true" shows the audio layouts. "false" hides
     * them, unlocks the name and address fields and sets odu to "0", like picking the ODU radio
     * button. Any other text changes nothing.
     */
    private void getODUstatus(String PostalCode) {
        IsODUStatusArgVM args = new IsODUStatusArgVM();

        args.RequestGuid = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        args.ClientUserID = "YOUR_CLIENT_USER_ID";
        args.ClientPassword = "YOUR_CLIENT_PASSWORD";
        args.ClientHost = "ANDROID";
        args.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        args.PinCode = PostalCode;
        spinner.setVisibility(View.VISIBLE);

        Constants.blurBackground(CreateCustomerActivity.this, R.id.drawer_layout);

        MyApplication.getApiService().isNonODUCustomer(args, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement userInfoResult, Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);

                userInfoResult.getAsJsonObject();

                try {
                    // ResponseCode is compared through its JSON text; a code not matching "0" only
                    // hides the progress bar.
                    if (userInfoResult.getAsJsonObject().get("IsNonODUCustomerResult").getAsJsonObject().get("ResponseCode").toString().equalsIgnoreCase("0")) {
                        JsonObject subJsonObject = userInfoResult.getAsJsonObject().getAsJsonObject("IsNonODUCustomerResult");
                        if (subJsonObject.get("Message").getAsString().equalsIgnoreCase("true")) {

                            mainAudioLayout.setVisibility(View.VISIBLE);
                            audioDetailsLayout.setVisibility(View.VISIBLE);
                        } else if (subJsonObject.get("Message").getAsString().equalsIgnoreCase("false")) {
                            mainAudioLayout.setVisibility(View.GONE);
                            audioDetailsLayout.setVisibility(View.GONE);
                            titleSpinner.setEnabled(true);
                            custNameText.setEnabled(true);
                            addressText1.setEnabled(true);
                            addressText2.setEnabled(true);
                            cityText.setEnabled(true);
                            landMarkText.setEnabled(true);
                            cityText.setEnabled(true);
                            districtText.setEnabled(true);
                            stateText.setEnabled(true);
                            languageSpinner.setEnabled(true);
                            dobText.setEnabled(true);
                            addressLine2.setEnabled(true);
                            odu = "0";

                        }
                    } else {
                        spinner.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Checks an RTN with the server, sent both as custRtn and as customeridentification. Response
     * code "0" locks the sale-type toggle, turns the check icon green and unlocks the Aadhaar
     * field, scan button, pincode field and search button. Any other code re-enables the toggle
     * and turns the icon red. The server's message is toasted in both cases.
     */
    public void checkRTNAvailability(String customerRtn) {
        CheckArgVM args = new CheckArgVM();
        args.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        args.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        args.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        args.stateId = "";
        args.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        args.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        args.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        args.custRtn = customerRtn;
        args.customeridentification = customerRtn;

        spinner.setVisibility(View.VISIBLE);

        Constants.blurBackground(CreateCustomerActivity.this, R.id.drawer_layout);

        MyApplication.getApiService().checkRTNAvailability(args, new Callback<BaseResponseVM>() {
            @Override
            public void success(BaseResponseVM checkRTN, Response response) {

                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);

                if (checkRTN.responseCode.equals("0")) {
                    toggleButton.setEnabled(false);
                    checkRTNButton.setBackgroundResource(R.drawable.ic_check_circle_green);
                    aadharText.setEnabled(true);
                    scanButton.setEnabled(true);
                    pinText.setEnabled(true);
                    searchImage.setEnabled(true);


                } else {
                    toggleButton.setEnabled(true);
                    checkRTNButton.setBackgroundResource(R.drawable.ic_check_circle_red);

                }
                Toast toast = Toast.makeText(CreateCustomerActivity.this.getApplicationContext(), checkRTN.responseMessage, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });

    }


    /**
     * Fills the language spinner from the server list and keeps languageId in step with the
     * selection.
     */
    public void getlanguages() {
        CheckArgVM args = new CheckArgVM();

        args.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        args.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();

        args.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        args.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        args.stateId = "";
        args.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        args.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        spinner.setVisibility(View.VISIBLE);

        Constants.blurBackground(CreateCustomerActivity.this, R.id.drawer_layout);

        MyApplication.getApiService().getlanguages(args, new Callback<LanguageResult>() {
            @Override
            public void success(final LanguageResult languageResult, Response response) {
                System.out.println("language sucess ::: ");
                Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);


                try {
                    // A null or empty list leaves the spinner without an adapter, so languageId
                    // stays null and validateData later rejects the form with the language toast.
                    if (languageResult.LanguageResult != null) {
                        if (languageResult.LanguageResult.size() != 0) {
                            String[] languageArray = new String[languageResult.LanguageResult.size()];
                            int i = 0;
                            // Names keep the server's order, so a spinner position and a list
                            // index point at the same language.
                            for (LanguageVM language : languageResult.LanguageResult) {
                                languageArray[i] = language.languageName;
                                i++;
                            }

                            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(CreateCustomerActivity.this, android.R.layout.simple_spinner_item, languageArray);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            languageSpinner.setAdapter(adapter);
                            languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, final View view, int pos, long id) {
                                    String language = "";
                                    if (pos >= 0) {
                                        language = adapter.getItem(pos);
                                    } else {
                                        languageId = "";
                                    }
                                    // The id is found by matching the displayed name. With
                                    // duplicate names the last matching entry's id wins, and a
                                    // name with no match leaves languageId at its previous value.
                                    for (final LanguageVM languageVM : languageResult.LanguageResult) {
                                        if (languageVM.languageName.equals(language)) {
                                            languageId = languageVM.languageId;
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {

                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);

            }
        });
    }

    /**
     * Fills the title spinner the same way as the language spinner and keeps titleId in step with
     * the selection by matching the displayed title text.
     */
    public void getTitlesList() {
        Constants.blurBackground(CreateCustomerActivity.this, R.id.drawer_layout);
        spinner.setVisibility(View.VISIBLE);
        CheckArgVM args = new CheckArgVM();

        args.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        args.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        args.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        args.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();

        args.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        args.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        args.stateId = "";

        MyApplication.getApiService().getTitlesList(args, new Callback<TitleResult>() {
            @Override
            public void success(final TitleResult titleResult, Response response) {
                Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);

                // Every branch hides the progress bar and blur, including a null result, an absent
                // list and an empty list, so a failed lookup does not leave the screen blurred.
                if (titleResult != null) {
                    if (titleResult.titlesList != null) {
                        if (titleResult.titlesList.size() > 0) {

                            String[] titleArray = new String[titleResult.titlesList.size()];
                            int i = 0;
                            for (TitleVM titleVM : titleResult.titlesList) {
                                titleArray[i] = titleVM.title;
                                i++;
                            }
                            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(CreateCustomerActivity.this, android.R.layout.simple_spinner_item, titleArray);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            titleSpinner.setAdapter(adapter);
                            titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, final View view, int pos, long id) {
                                    String title = "";
                                    if (pos >= 0) {
                                        title = adapter.getItem(pos);
                                    }

                                    for (final TitleVM titleVM : titleResult.titlesList) {
                                        if (titleVM.title.equals(title)) {
                                            titleId = titleVM.titleId;
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {

                                }
                            });
                            adapter.getPosition("MR.");


                        } else {
                            spinner.setVisibility(View.GONE);
                            Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);
                        }

                    } else {
                        spinner.setVisibility(View.GONE);
                        Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);

                    }
                } else {
                    spinner.setVisibility(View.GONE);
                    Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);
                error.printStackTrace();
            }
        });
    }

    /**
     * Fills the customer class spinner and keeps classId in step with the selection.
     * AddCustomerInfo later parses classId as an integer.
     */
    public void getCustomerClasses() {
        CheckArgVM args = new CheckArgVM();

        args.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        args.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        args.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        args.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        args.stateId = "";
        args.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        args.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        spinner.setVisibility(View.VISIBLE);

        Constants.blurBackground(CreateCustomerActivity.this, R.id.drawer_layout);

        MyApplication.getApiService().getCustomerClasses(args, new Callback<ClassResult>() {
            @Override
            public void success(final ClassResult classResult, Response response) {


                // Unlike the other two lookups, the progress bar is hidden inside each branch
                // rather than before them, but every branch still hides it.
                if (classResult != null) {
                    if (classResult.GetCustomerClasses != null) {
                        if (classResult.GetCustomerClasses.size() > 0) {
                            spinner.setVisibility(View.GONE);
                            Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);

                            String[] classArray = new String[classResult.GetCustomerClasses.size()];
                            int i = 0;
                            for (ClassVM classVM : classResult.GetCustomerClasses) {
                                classArray[i] = classVM.customerClassName;
                                i++;
                            }
                            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(CreateCustomerActivity.this, android.R.layout.simple_spinner_item, classArray);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            classSpinner.setAdapter(adapter);
                            classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, final View view, int pos, long id) {
                                    String userClass = "";
                                    if (pos >= 0) {
                                        userClass = adapter.getItem(pos);
                                    } else {
                                        classId = "";
                                    }
                                    // Same name-to-id matching as the language spinner: the last
                                    // match wins, and no match keeps the previous classId.
                                    for (final ClassVM classVM : classResult.GetCustomerClasses) {
                                        if (classVM.customerClassName.equals(userClass)) {
                                            classId = classVM.customerClassId;
                                        }
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {

                                }
                            });
                            // The MaterialSpinner's hint takes index 0, so the +1 selects
                            // "Residential" itself, or the hint when getPosition returns -1
                            // because it is not in the list.
                            int spinnerPosition = adapter.getPosition("Residential");
                            classSpinner.setSelection(spinnerPosition+1);

                        } else {
                            spinner.setVisibility(View.GONE);
                            Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);
                        }

                    } else {
                        spinner.setVisibility(View.GONE);
                        Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);

                    }
                } else {
                    spinner.setVisibility(View.GONE);
                    Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);
                error.printStackTrace();
            }
        });
    }

    /**
     * Checks a GLK voucher serial number and pin with the server; the pin is also sent as
     * customeridentification. The server message is toasted first. On response code "0" the
     * voucher fields, check button and toggle are locked, and the scan button, class spinner and
     * RTN field are unlocked. Otherwise the toggle is re-enabled and the check icon turns red.
     */
    public void getVoucherValidity(String voucherSerialNo, String voucherPinNo) {
        VoucherVM args = new VoucherVM();

        args.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        args.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        args.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        args.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        args.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        args.stateId = "";
        args.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        args.voucherPinNo = voucherPinNo;
        args.voucherSerialNo = voucherSerialNo;
        args.customeridentification = voucherPinNo;

        spinner.setVisibility(View.VISIBLE);

        Constants.blurBackground(CreateCustomerActivity.this, R.id.drawer_layout);

        MyApplication.getApiService().toValidateGLKVoucher(args, new Callback<BaseResponseVM>() {
            @Override
            public void success(BaseResponseVM getVoucherVM, Response response) {
                Toast toast = Toast.makeText(CreateCustomerActivity.this.getApplicationContext(), getVoucherVM.responseMessage, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                if (getVoucherVM.responseCode.equals("0")) {
                    checkButton.setEnabled(false);
                    toggleButton.setEnabled(false);
                    checkButton.setBackgroundResource(R.drawable.ic_check_circle_green);
                    scanButton.setEnabled(true);
                    glkPinText.setEnabled(false);
                    glkNoText1.setEnabled(false);
                    toggleButton.setEnabled(false);
                    classSpinner.setEnabled(true);
                    rtnText.setEnabled(true);


                } else {
                    toggleButton.setEnabled(true);
                    checkButton.setBackgroundResource(R.drawable.ic_check_circle_red);
                }

                System.out.println("getVoucherValidity success ::: " + getVoucherVM.responseMessage);
            }

            @Override
            public void failure(RetrofitError error) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);
                error.printStackTrace();
            }
        });
    }

    /**
     * Builds the create-customer request from the form and the stored address pick, then sends it.
     * An AddressInfo is nested in an AddCustomer, which is nested in the AddCustVM request. On
     * response code "0" the created customer's details go to WorkOrderActivity and this screen
     * finishes.
     */
    public void AddCustomerInfo() {
        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(CreateCustomerActivity.this, R.id.drawer_layout);
        AddCustVM args = new AddCustVM();
        args.NonODUOpted = odu;
        args.dealerId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        args.saleType = saleType;
        // The GLK serial and voucher pin are blanked only when saleType equals "Normal" exactly;
        // the comparison is case-sensitive, and any other value sends both fields.
        args.glkNoSbNO = args.saleType.equals("Normal") ? "" : glkNoText1.getText().toString();
        args.voucherPin = saleType.equals("Normal") ? "" : glkPinText.getText().toString();
        args.aadharCardNo = aadharText.getText().toString();
        args.customeridentification = rtnText.getText().toString();
        args.dealerName = SharedPreferencesUtil.getInstance().getTerminalName();
        args.dealerNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
        AddCustomer addCustomer = new AddCustomer();
        // These request values are fixed for every customer created from this screen and do not
        // depend on the form.
        addCustomer.RTNCount = 1;
        addCustomer.TypeId = 3;
        addCustomer.ReferenceTypeKey = 6;
        addCustomer.ReferenceNumber = "12365";
        // classId and titleId come from the server lists. validateData only checks that they are
        // non-empty, so a non-numeric id makes Integer.parseInt throw here.
        addCustomer.ClassId = Integer.parseInt(classId);
        addCustomer.TitleId = Integer.parseInt(titleId);
        addCustomer.RTN1 = rtnText.getText().toString();

        // The name is split on runs of whitespace. "A B C D" gives first A, middle B and surname
        // C, with D dropped. "A B" gives first A, a single space as middle name and surname B. A
        // leading space produces an empty first token, so " A B" gives an empty first name, middle
        // A and surname B. One word leaves the name fields unset, but validateData already rejects
        // that.
        String[] names = custNameText.getText().toString().split("\\s+");
        System.out.println("names length :::: " + names.length);
        if (names != null) {
            if (names.length >= 3) {
                System.out.println("names names[0] :::: " + names[0]);
                System.out.println("names names[1] :::: " + names[1]);
                System.out.println("names names[2] :::: " + names[2]);
                addCustomer.FirstName = names[0];
                addCustomer.MiddleName = names[1];
                addCustomer.SurName = names[2];
            } else if (names.length == 2) {
                addCustomer.FirstName = names[0];
                addCustomer.MiddleName = " ";
                addCustomer.SurName = names[1];
            }
        }
        addCustomer.DateofBirth = dobText.getText().toString();
        Date date = new Date();
        // The creation date is today's date in day-month-year order with dashes, a different
        // layout from the month/day/year date of birth.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        String dateString = format.format(date);
        System.out.println("CustomerCreationDate :::: " + dateString);
        addCustomer.CustomerCreationDate = dateString;
        addCustomer.CountryId = countryId;
        addCustomer.CountryName = countryName;
        addCustomer.LanguageKey = languageId;
        addCustomer.Language = languageSpinner.getSelectedItem().toString();

        AddressInfo info = new AddressInfo();
        info.AddressLine1 = addressText1.getText().toString();
        info.Address1 = addressText2.getText().toString();
        System.out.println("Pin request " + pinText.getText().toString());
        System.out.println("validAddressId " + validAddressId);
        // The typed pincode is sent both as the area code and as the postal code.
        info.AreaCode1 = pinText.getText().toString();
        // Precondition: validAddressId and ProvinceKey are set only when an address is picked from
        // the pincode dialog, and validateData does not check them. Without a pick, the progress
        // bar and blur are hidden, a toast asks for an address, and no request is sent.
        if (validAddressId == null) {
            spinner.setVisibility(View.GONE);
            Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);
            Toast toast = Toast.makeText(getApplicationContext(), "Select At least one Address", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return;
        }
        // validAddressId and ProvinceKey were stored together by the same dialog pick, so once the
        // null check above passes, both are read as numeric text by parseInt.
        info.ValidAddressId = Integer.parseInt(validAddressId);
        info.Street = street;
        // District and city come from the editable text fields, while street and state come from
        // the values stored at the address pick.
        info.BigCity = districtText.getText().toString();
        info.SmallCity = cityText.getText().toString();
        info.PostalCode = pinText.getText().toString();
        info.ProvinceKey = Integer.parseInt(ProvinceKey);
        info.LandMark = landMarkText.getText().toString();
        info.District = districtText.getText().toString();
        info.State = ProvinceName;

        addCustomer.addressInfo = info;
        args.addCustomer = addCustomer;
        args.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        args.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();

        args.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        args.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        args.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        args.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        args.stateId = "";

        MyApplication.getApiService().AddCustomerInfo(args, new Callback<CreateCustResponse>() {
            @Override
            public void success(CreateCustResponse createCustResponse, Response response) {
                System.out.println("AddCustomerInfo sucess :::");
                Toast toast = Toast.makeText(CreateCustomerActivity.this.getApplicationContext(), createCustResponse.responseMessage, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

                // Only response code "0" opens the work-order screen. The serial number extra is
                // read from the GLK field for both sale types, so for a Normal sale it holds
                // whatever that field contains.
                if (createCustResponse.responseCode.equals("0")) {
                    Intent i = new Intent(CreateCustomerActivity.this, WorkOrderActivity.class);

                    i.putExtra("glkPin", createCustResponse.GlkPinNo);
                    i.putExtra("custId", createCustResponse.customerId);
                    i.putExtra("custName", createCustResponse.customerName);
                    i.putExtra("postalCode", createCustResponse.postalCode);
                    i.putExtra("stateId", createCustResponse.stateId);
                    i.putExtra("NonODUOpted", odu);
                    i.putExtra("type", saleType);
                    i.putExtra("serialNo", glkNoText1.getText().toString());
                    i.putExtra("CustomerTypeId", createCustResponse.CustomerTypeId);
                    startActivity(i);
                    // finish() does not end this method, so the lines below still run after the
                    // work-order screen is started.
                    finish();

                }
                System.out.println("rrrrccc  ");
                // Any reply, successful or not, disables the create button. A later successful
                // pincode lookup or Aadhaar scan enables it again.
                createCustButton.setEnabled(false);
                createCustButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);
            }

            @Override
            public void failure(RetrofitError error) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(CreateCustomerActivity.this, R.id.drawer_layout);
                error.printStackTrace();
            }
        });

    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // monthOfYear is zero-based, so 1 is added. Day and month are not zero-padded, so month
        // index 0 and day 5 give "1/5/" followed by the year.
        dobText.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast, returning
     * false; true means every check passed. It also stores the split name parts in firstName,
     * middleName and lastName. It does not check for a picked address; AddCustomerInfo does that.
     */
    public boolean validateData() {
        System.out.println("validate data :::: ");

        System.out.println("saleType :::: " + saleType);
        System.out.println("first name :::: " + saleType);
        System.out.println("lasst name :::: " + saleType);

        // The GLK serial and pin are required only for a GLK sale; a Normal sale skips both
        // checks.
        if (saleType.equals("GLK")) {

            if (glkNoText1.getText().toString() == null || glkNoText1.getText().toString().equals("")) {

                Toast toast = Toast.makeText(getApplicationContext(), "Please enter GLK Serial Number.. ", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                return false;
            }
            if (glkPinText.getText().toString() == null || glkPinText.getText().toString().equals("")) {

                Toast toast = Toast.makeText(getApplicationContext(), "Please enter GLK Pin.. ", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                return false;
            }
        }
        if (classId == null || classId.equals("")) {

            Toast toast = Toast.makeText(getApplicationContext(), "Please select Class.. ", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return false;
        }
        if (rtnText.getText().toString() == null || rtnText.getText().toString().equals("")) {

            Toast toast = Toast.makeText(getApplicationContext(), "Please enter RTN.. ", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return false;
        }
        if (pinText.getText().toString() == null || pinText.getText().toString().equals("")) {

            Toast toast = Toast.makeText(getApplicationContext(), "Please enter PIN Code.. ", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return false;
        }

        // "2" is the starting value of odu, so this check fails until an ODU radio button is
        // picked or the ODU status reply sets the value.
        if (odu.equals("2")) {

            Toast toast = Toast.makeText(getApplicationContext(), "Please select ODU Type.. ", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return false;
        }
        // An empty name splits to a single empty token, so an empty field fails here with the
        // full-name toast, before the customer-name check further down is reached.
        String[] names = custNameText.getText().toString().split("\\s+");
        if (names != null) {
            if (names.length >= 3) {
                firstName = names[0];
                middleName = names[1];
                lastName = names[2];
            } else if (names.length == 2) {
                firstName = names[0];
                middleName = " ";
                lastName = names[1];
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "Please enter Full Name.. ", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

                return false;
            }
        }

        // titleId is set only by the title spinner listener, so a failed or empty title lookup
        // always fails here.
        if (titleId == null || titleId.equals("")) {

            Toast toast = Toast.makeText(getApplicationContext(), "Please select Title.. ", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return false;
        }


        if (custNameText.getText().toString() == null || custNameText.getText().toString().equals("")) {

            Toast toast = Toast.makeText(getApplicationContext(), "Please enter Customer Name.. ", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return false;
        }

        if (addressText1.getText().toString() == null || addressText1.getText().toString().equals("")) {

            Toast toast = Toast.makeText(getApplicationContext(), "Please enter Address Line 1.. ", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return false;
        }
        if (addressText2.getText().toString() == null || addressText2.getText().toString().equals("")) {

            Toast toast = Toast.makeText(getApplicationContext(), "Please enter Area.. ", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return false;
        }

        if (cityText.getText().toString() == null || cityText.getText().toString().equals("")) {

            Toast toast = Toast.makeText(getApplicationContext(), "Please enter city.. ", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return false;
        }
        if (landMarkText.getText().toString() == null || landMarkText.getText().toString().equals("")) {

            Toast toast = Toast.makeText(getApplicationContext(), "Please enter Landmark.. ", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return false;
        }
        if (districtText.getText().toString() == null || districtText.getText().toString().equals("")) {

            Toast toast = Toast.makeText(getApplicationContext(), "Please enter District.. ", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return false;
        }

        if (stateText.getText().toString() == null || stateText.getText().toString().equals("")) {

            Toast toast = Toast.makeText(getApplicationContext(), "Please enter State.. ", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return false;
        }
        // languageId stays null when the language list never loaded, so this check then fails.
        if (languageId == null || languageId.equals("")) {

            Toast toast = Toast.makeText(getApplicationContext(), "Please enter Language.. ", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return false;
        }


        // A scanned, picked or default date all pass; the text's format is not checked.
        if (dobText.getText().toString() == null || dobText.getText().toString().equals("")) {
            Toast toast = Toast.makeText(getApplicationContext(), "Please enter Date of Birth.. ", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 101, the camera request from the scan triggers, is handled; other
        // codes are ignored.
        switch (requestCode) {
            case 101:
                // An empty grant array, which Android delivers when the request is interrupted,
                // counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("Permission Granted ::::");
                    new IntentIntegrator(CreateCustomerActivity.this).initiateScan();
                    // scanResult is set after initiateScan returns, which is still before the scan
                    // result can come back to onActivityResult on the main thread.
                    scanResult = 2;
                } else {
                    Toast toast = Toast.makeText(this, "Please Grant Camera Permission in your device", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (createCustomerActivity == this)
            createCustomerActivity = null;
        super.onDestroy();
    }
}
