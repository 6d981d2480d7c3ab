/*
 * Runs a step-by-step sales screen that ends in an installation work order for a customer passed
 * in through the launching Intent. A GLK sale starts from model categories fetched with the
 * voucher pin. A Normal sale starts from a check of the box and card numbers. Both then go through
 * a package picked in PackListActivity, an offer picked in a spinner, addons picked in
 * AddonListActivity, a recharge, an agreement and finally the work order. Each server reply stores
 * ids, state and postal code in fields that later requests read, so the steps only work in that
 * order.
 */
package com.welriren.videocond2h.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.CustomAdapter2;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.AddOnGroup;
import com.welriren.videocond2h.viewmodel.AddonArgVM;
import com.welriren.videocond2h.viewmodel.AddonDetailsNew_new;
import com.welriren.videocond2h.viewmodel.AddonList;
import com.welriren.videocond2h.viewmodel.AddonResponseVM;
import com.welriren.videocond2h.viewmodel.AgreementArgVM;
import com.welriren.videocond2h.viewmodel.BaseResponseVM;
import com.welriren.videocond2h.viewmodel.ExternalRechargeArg;
import com.welriren.videocond2h.viewmodel.GetAddOnsByConfigIdByPinV2Result_new;
import com.welriren.videocond2h.viewmodel.ListHeader_new;
import com.welriren.videocond2h.viewmodel.ModelCategoryResponse;
import com.welriren.videocond2h.viewmodel.ModelCategoryVM;
import com.welriren.videocond2h.viewmodel.ModelRequestVM;
import com.welriren.videocond2h.viewmodel.NormalAgreementArgVM;
import com.welriren.videocond2h.viewmodel.OfferDetailsResponse;
import com.welriren.videocond2h.viewmodel.OfferDetailsVM;
import com.welriren.videocond2h.viewmodel.OfferRequestVM;
import com.welriren.videocond2h.viewmodel.OfferRequestVMNew;
import com.welriren.videocond2h.viewmodel.OfferResponseVM;
import com.welriren.videocond2h.viewmodel.OfferVM;
import com.welriren.videocond2h.viewmodel.PackageArgVM;
import com.welriren.videocond2h.viewmodel.PackageResponseVM;
import com.welriren.videocond2h.viewmodel.PackageVM;
import com.welriren.videocond2h.viewmodel.Person;
import com.welriren.videocond2h.viewmodel.STBValidArgVM;
import com.welriren.videocond2h.viewmodel.STBValidResponseVM;
import com.welriren.videocond2h.viewmodel.WorkOrderArgVM;
import com.welriren.videocond2h.viewmodel.WorkOrderResonseVM;
import com.rey.material.app.DatePickerDialog;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * All behaviour lives in click listeners and Retrofit callbacks. Retrofit delivers these callbacks
 * on the main thread, which lets them update the views directly.
 */
public class WorkOrderActivity extends BaseNavActivity implements TokenCompleteTextView.TokenListener {
    private TextView titleText;
    private ImageView homeIcon;
    /**
     * Fixed list of seven channel entries built in onCreate, each passing the same text as both
     * constructor arguments.
     */
    private Person[] people;
    private String serialNo;
    /**
     * Read from the Intent extra "type". onCreate compares it to "GLK" and "Normal" ignoring case.
     * onActivityResult sends any non-empty value other than exactly "Normal" down the GLK offer
     * path.
     */
    private String saleType;
    private String odu;
    /**
     * Forwarded unchanged into the offer configuration requests and the addon requests.
     */
    private String customerTypeId;
    private String packId, packName;
    /**
     * Offer configuration id of the offer last matched in either offer spinner.
     * createAggrementForGLK parses it as an int, so it must be numeric by the time the agreement
     * is requested.
     */
    private String configId;
    /**
     * hardwareId comes from the Normal package reply and STBCommercialId from the box check.
     * custId is sent as text in most requests but parsed as an int for the GLK agreement.
     */
    private String custId, hardwareId, STBCommercialId;
    private String custName;
    private boolean flag;
    /**
     * A non-empty glkPin picks the GLK variant of the agreement, the recharge check and the work
     * order. glkvalue comes from the GLK package reply. modelId and modelName come from the model
     * category spinner.
     */
    private String glkPin, glkvalue, modelId, modelName;
    /**
     * Set from the Normal package reply and sent as text, so 3 becomes "3". It stays 0 until that
     * reply arrives.
     */
    private int OfferTypeId;
    private String offerType;
    /**
     * Start as Intent extras and are overwritten by every package reply, before its response code
     * is checked.
     */
    private String custPostalCode, custStateId;
    private ImageButton checkButton;
    private EditText custIdText;
    private List<String> modelList;
    private ArrayAdapter<String> modelAdapter;
    private Button agreementButton;
    private Button rechargeButton, workOrderButton, checkRechargeButton;
    private EditText packText, addonText, carteText, totalAmtText;
    /**
     * Last successful package reply. Tapping the package field reopens PackListActivity from it
     * without a new request.
     */
    private PackageResponseVM packageResponse;
    /**
     * Row positions last returned by PackListActivity. They are handed back to it so the earlier
     * choice can be shown again, and are replaced as a whole on each 102 result.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Handed to AlacarteListActivity each time that list is opened.
     */
    private ArrayList<Integer> selectedAddOnPositions = new ArrayList<>();
    private ArrayAdapter<Person> adapter;
    /**
     * Adapter of the current offer spinner, replaced on every successful offer reply. The
     * selection listeners read the chosen name back from it.
     */
    CustomAdapter2 customAdapter2;
    private ArrayAdapter<String> offerAdapter;
    private LinearLayout offerLayout, normalLayout, spinnerLayout;
    private EditText stbNoText, scNoText;
    private ProgressBar progressBar;
    private Spinner spinner, offerSpinner;
    /**
     * Filled only by the typed addon request in getAddonsByConfigAndPIN.
     */
    private AddonResponseVM addonResponse;
    /**
     * Ids sent with the agreement requests. addonIds comes from the 103 result and offerIds from
     * the latest offer details reply. Both are null until those steps have run.
     */
    private int[] addonIds, offerIds;
    /**
     * Parsed addon reply handed to AddonListActivity. It is null until a parse succeeds and is set
     * back to null when parsing throws, which keeps the addon field's click from opening the list.
     */
    GetAddOnsByConfigIdByPinV2Result_new addonResponseVM;


    /**
     * Binds the views, replaces the action bar with a custom view, reads the customer and sale
     * details from the Intent, and wires every control. Only the GLK branch starts a network call
     * here. A Normal sale waits for the box and card check button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_work_order, R.string.app_name);

        workOrderButton = (Button) findViewById(R.id.workOrderButton);
        checkRechargeButton = (Button) findViewById(R.id.checkRechargeButton);
        agreementButton = (Button) findViewById(R.id.agreementButton);
        checkButton = (ImageButton) findViewById(R.id.checkButton);
        rechargeButton = (Button) findViewById(R.id.rechargeButton);
        spinner = (Spinner) findViewById(R.id.spinner);
        offerSpinner = (Spinner) findViewById(R.id.offerSpinner);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        custIdText = (EditText) findViewById(R.id.custIdText);
        packText = (EditText) findViewById(R.id.packText);
        addonText = (EditText) findViewById(R.id.addonText);
        carteText = (EditText) findViewById(R.id.carteText);
        stbNoText = (EditText) findViewById(R.id.stbNoText);
        scNoText = (EditText) findViewById(R.id.scNoText);
        totalAmtText = (EditText) findViewById(R.id.totalAmtText);
        offerLayout = (LinearLayout) findViewById(R.id.offerLayout);
        normalLayout = (LinearLayout) findViewById(R.id.normalLayout);
        spinnerLayout = (LinearLayout) findViewById(R.id.spinnerLayout);
        spinner = (Spinner) findViewById(R.id.spinner);

        ActionBar actionBar = getSupportActionBar();

        //Updating the ActionBar to show the one we created
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.main_actionbar, null);
        // DISPLAY_SHOW_CUSTOM in this mask is what lets the inflated main_actionbar layout appear.
        // The default title is switched off just above.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_HOME_AS_UP
                | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Connection Status");

        homeIcon = (ImageView) findViewById(R.id.homeIcon);

        // All nine extras are read as strings, and any missing one stays null. For that reason
        // glkPin is tested for both null and empty wherever it chooses the GLK path.
        glkPin = getIntent().getStringExtra("glkPin");
        custId = getIntent().getStringExtra("custId");
        custName = getIntent().getStringExtra("custName");
        custPostalCode = getIntent().getStringExtra("postalCode");
        custStateId = getIntent().getStringExtra("stateId");
        serialNo = getIntent().getStringExtra("serialNo");
        saleType = getIntent().getStringExtra("type");
        odu = getIntent().getStringExtra("NonODUOpted");
        customerTypeId = getIntent().getStringExtra("CustomerTypeId");

        custIdText.setText(custId);
        flag = false;
        // Prints a mask instead of the pin when the pin has content. A null or empty pin is
        // printed as it is.
        System.out.println("" + "glk pin :::: " + (glkPin != null && !glkPin.equals("") ? "****" : glkPin));
        System.out.println("" + "custId ::: " + custId);
        System.out.println("" + "custName ::: " + custName);
        System.out.println("" + "saleType ::: " + saleType);

        // Both recharge buttons start disabled. They are enabled only by an offer details reply or
        // an addon reply with code "0".
        checkRechargeButton.setEnabled(false);
        rechargeButton.setEnabled(false);
        Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
        // A GLK sale shows the model spinner, hides the box/card inputs and loads categories at
        // once. A Normal sale does the opposite and waits for the check button. Any other type
        // leaves the visibility as inflated.
        if (saleType.equalsIgnoreCase("GLK")) {
            spinner.setVisibility(View.VISIBLE);
            spinnerLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
            getModelCategoriesForGLK(custId, glkPin, serialNo);
        } else if (saleType.equalsIgnoreCase("Normal")) {
            normalLayout.setVisibility(View.VISIBLE);
            spinnerLayout.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
        }


        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hardware check runs only when both box and card numbers are non-empty.
                // Whitespace counts as content.
                if (!stbNoText.getText().toString().equals("") && !scNoText.getText().toString().equals("")) {
                    getHardwareDetailByBoxAndSCNumber(stbNoText.getText().toString(), scNoText.getText().toString());
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please fill both the fields ", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.homeClicked(WorkOrderActivity.this);
            }
        });


        people = new Person[]{
                new Person("Star Gold", "Star Gold"),
                new Person("Star Plus", "Star Plus"),
                new Person("Neo Cricket", "Neo Cricket"),
                new Person("Fox History", "Fox History"),
                new Person("Discovery", "Discovery"),
                new Person("Zee Cinema", "Zee Cinema"),
                new Person("Cartoon Network", "Cartoon Network")
        };

        // The agreement kind follows glkPin, not saleType. A non-empty pin sends configId, model
        // and voucher to the GLK agreement. Otherwise hardware, box and card numbers go to the
        // Normal one.
        agreementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (glkPin != null && !glkPin.equals("")) {
                    createAggrementForGLK(configId);
                }
                else {
                    createAgreementDetailsForNormal();
                }
            }
        });

        packText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The offer rows area is shown only while a package name is present. Clearing the
                // package text hides it.
                if (s.length() > 0) {
                    offerLayout.setVisibility(View.VISIBLE);
                } else {
                    offerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Opening the addon list needs a parsed addon reply. Before one exists, or after a parse
        // failure, the tap does nothing.
        addonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addonResponseVM != null) {
                    Intent intent = new Intent(WorkOrderActivity.this, AddonListActivity.class);
                    intent.putExtra("addon", addonResponseVM);
                    intent.putExtra("customerId", custId);
                    intent.putExtra("ParentActivity", "WorkOrderActivity");
                    intent.putExtra("packId", packId);
                    startActivityForResult(intent, 103);
                }
            }
        });
        // The à la carte list opens under request code 104. It opens both on click and on gaining
        // focus, so it also appears when the field is reached by focus alone.
        carteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WorkOrderActivity.this, AlacarteListActivity.class);
                intent.putIntegerArrayListExtra("selectedCartePositions", selectedAddOnPositions);
                startActivityForResult(intent, 104);
            }
        });
        carteText.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Intent intent = new Intent(WorkOrderActivity.this, AlacarteListActivity.class);
                    intent.putIntegerArrayListExtra("selectedCartePositions", selectedAddOnPositions);
                    startActivityForResult(intent, 104);
                }
            }

        });
        // Reopening the package list resets the addon and amount fields to a single space, since a
        // new package changes the addon choice and the recharge amount. If no package reply is
        // stored yet, nothing opens.
        packText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = false;
                System.out.println("packageResponse :::: " + packageResponse);
                addonText.setText(" ");
                totalAmtText.setText(" ");
                if (packageResponse != null) {
                    Intent intent = new Intent(WorkOrderActivity.this, PackListActivity.class);
                    intent.putExtra("package", packageResponse);
                    intent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                    startActivityForResult(intent, 102);
                }
            }
        });
        packText.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    Intent intent = new Intent(WorkOrderActivity.this, PackListActivity.class);
                    intent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                }

            }

        });
        // The recharge needs a package name and an amount. It passes the amount, id and name to
        // RechargeTypeActivity under 404, whose OK result is handled in onActivityResult.
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (packText.getText().length() != 0 && totalAmtText.getText().length() != 0) {
                    Intent intent = new Intent(WorkOrderActivity.this, RechargeTypeActivity.class);
                    intent.putExtra("amount", totalAmtText.getText().toString());
                    intent.putExtra("id", custId);
                    intent.putExtra("name",custName);
                    startActivityForResult(intent, 404);
                } else {
                    Toast toast = Toast.makeText(WorkOrderActivity.this, "Please fill all details", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        checkRechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("clicked :: ");
                // With a GLK pin the recharge check is sent at once. The Normal check first
                // requires both the card number and the amount to be non-empty.
                if (glkPin != null && !glkPin.equals("")) {
                    getExtInstRechargeForGLK();
                } else {

                    if (scNoText.getText().toString() != null && scNoText.getText().length() != 0 && totalAmtText.getText().toString() != null && totalAmtText.getText().length() != 0) {
                        checkExtInsRechargeForNormal();
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "Please fill all the details !", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }

            }
        });
        // The work order itself is sent only from the yes button of the description dialog.
        workOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog();
            }
        });

    }

    /**
     * Handles request codes 404 from RechargeTypeActivity, 103 from AddonListActivity and 102 from
     * PackListActivity. Other codes only reach the log lines. Only 404 checks resultCode; the
     * other two act whenever data comes back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("requestCode :::: " + requestCode);
        System.out.println("resultCode ::: " + resultCode);

        // A completed recharge locks the package, addon and both spinners, and hands over from the
        // recharge buttons to the agreement button. This is the same lock the external recharge
        // checks apply on code "0".
        if (data != null && requestCode == 404 && resultCode == RESULT_OK) {
            agreementButton.setEnabled(true);
            agreementButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            packText.setEnabled(false);
            addonText.setEnabled(false);
            offerSpinner.setEnabled(false);
            spinner.setEnabled(false);
            rechargeButton.setEnabled(false);
            rechargeButton.setBackgroundColor(getResources().getColor(R.color.light_gray));
            checkRechargeButton.setEnabled(false);
            checkRechargeButton.setBackgroundColor(getResources().getColor(R.color.light_gray));
        }
        if (data != null && requestCode == 103) {
            System.out.println("103 :::: ");

            // Each returned header carries parallel lists indexed by j, one list per field. Every
            // list must be at least as long as selecteditem_new_category_id, or get(j) throws.
            List<ListHeader_new> headers = (List<ListHeader_new>) data.getSerializableExtra("addon");
            List<AddonList> items = new ArrayList<AddonList>();
            addonText.setText("");
            for (int i = 0; i < headers.size(); i++) {

                for (int j = 0; j < headers.get(i).selecteditem_new_category_id.size(); j++) {
                    AddonList resultArr = new AddonList();
                    resultArr.setCategoryId(headers.get(i).selecteditem_new_category_id.get(j).toString());
                    resultArr.setIsDefaultAddOn(headers.get(i).selecteditem_new_IsDefaultAddOn.get(j).toString());
                    resultArr.setName(headers.get(i).selecteditem_new_name.get(j).toString());
                    resultArr.setPreselected(Boolean.parseBoolean(headers.get(i).selecteditem_new_IsPreselected.get(j).toString()));
                    resultArr.setPrice(headers.get(i).selecteditem_new_price.get(j).toString());
                    resultArr.setId(headers.get(i).selecteditem_new_id.get(j).toString());

                    items.add(resultArr);

                    // Each name is appended with a trailing ", ". Two addons A and B give "A, B,
                    // ", which the step below trims to "A, B".
                    addonText.append(resultArr.Name.toString());
                    addonText.append(", ");
                }

            }
            // Drop the trailing ", " separator
            if (addonText.getText().toString().endsWith(", ")) {
                addonText.setText(addonText.getText().toString().substring(0, addonText.length() - 2));
            }
            // addonIds is rebuilt from scratch on each 103 result, so it matches the latest list
            // and has length 0 when nothing was picked. Every id must be a decimal integer, or
            // Integer.parseInt throws NumberFormatException.
            addonIds = new int[items.size()];
            System.out.println("" + "totalAddons :::: " + items.size());
            int i = 0;
            for (AddonList item : items) {
                addonIds[i] = Integer.parseInt(item.getId());
                i++;
            }
            System.out.println("" + "addonIds :::: " + addonIds.length);
            System.out.println("" + "total add on :::: " + addonText.getText().toString());

        }
        if (data != null && requestCode == 102) {
            System.out.println("102 :::: ");
            // The returned list replaces the field after the old one is cleared. The chosen
            // package's id and name are kept for the offer lookup and for both agreements.
            selectedPositions.clear();

            PackageVM resultArr = (PackageVM) data.getSerializableExtra("selectedItems");
            selectedPositions = data.getIntegerArrayListExtra("selectedPositions");
            System.out.println("selectedPositions :::: " + selectedPositions.size());
            System.out.println("" + "selectedPostion contains   " + selectedAddOnPositions);
            System.out.println("resultArr :::: " + resultArr.packageId);
            packText.setText(resultArr.packageName);
            packId = resultArr.packageId;
            packName = resultArr.packageName;


            // The route follows the sale type. The GLK route uses the glk value and offer type
            // from the GLK package reply. The Normal route uses the hardware id and OfferTypeId
            // from the Normal package reply.
            if (saleType != null && !saleType.equals("") && !saleType.equals("Normal")) {
                getOfferConfigForGLK(resultArr.packageId, glkvalue, offerType);
            } else {
                getOfferConfigListForNormalCustomer(resultArr.packageId, hardwareId, OfferTypeId + "");
            }

        }

    }

    /**
     * Shows a Material date picker limited to a fixed range with a fixed starting date. Confirming
     * closes the customer creation and main screens if they are open, opens StatusActivity and
     * finishes this screen.
     */
    public void showDateDialog() {
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.Material_App_Dialog_DatePicker);
        datePickerDialog.title("Choose Date")

                .positiveAction("OK")
                .negativeAction("CANCEL")
                .cancelable(true);
        datePickerDialog.dateRange(10, 6, 2016, 10, 6, 2050);
        datePickerDialog.date(11, 7, 2016);
        datePickerDialog.show();
        // The listeners are attached after show(). Taps are delivered later on the main thread, so
        // none are missed.
        datePickerDialog.positiveActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
                // createCustomerActivity is a static reference that can be null when that screen
                // is not around, hence the check before finishing it.
                if (CreateCustomerActivity.createCustomerActivity != null) {
                    CreateCustomerActivity.createCustomerActivity.finish();
                }
                if (!MainActivity.mainActivity.isFinishing()) {
                    MainActivity.mainActivity.finish();
                }
                startActivity(new Intent(WorkOrderActivity.this, StatusActivity.class));
                finish();
            }
        });

        datePickerDialog.negativeActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
            }
        });
    }

    //getModelCategoriesForGLK

    public void getModelCategoriesForGLK(String custId, String glkPin, String glkVoucherSerialNo) {
        // Asks for the model categories allowed for this voucher pin and serial number and fills
        // the model spinner with their names. Each selection is tied to a GLK package list
        // request. The spinner listener is registered on every reply, whatever its response code.
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(WorkOrderActivity.this, R.id.drawer_layout);

        ModelRequestVM mVM = new ModelRequestVM();
        // requestId joins the current time in milliseconds with the device id as text; 12345 and
        // "dev" give "12345dev". Every request built in this class uses the same form.
        mVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        mVM.custID = custId;
        mVM.customeridentification = custId;
        mVM.glkVoucherPinNo = glkPin;
        mVM.glkVoucherSerialNo = glkVoucherSerialNo;
        // Credentials, device id, pin code and user type are read from SharedPreferencesUtil on
        // each call. getLoginResponse() must already hold a login reply, since its fields are read
        // directly.
        mVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        mVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        mVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        mVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        mVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        // Any addon text or amount from an earlier choice is blanked before the new categories
        // arrive.
        addonText.setText(" ");
        totalAmtText.setText(" ");
        MyApplication.getApiService().getModelCategoriesForGLK(mVM, new Callback<ModelCategoryResponse>() {
            @Override
            public void success(final ModelCategoryResponse modelCategoryResponse, Response response) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                // The server's message is shown for every reply, success or not.
                Toast toast = Toast.makeText(getApplicationContext(), modelCategoryResponse.responseMessage, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();


                modelList = new ArrayList<>();
                // The spinner is filled only when the code is "0" and categories are present. The
                // adapter is rebuilt for each category, so the last one set holds the full list.
                if (modelCategoryResponse.responseCode.equals("0")) {
                    if (modelCategoryResponse.modelCategories != null) {
                        for (ModelCategoryVM category : modelCategoryResponse.modelCategories) {
                            modelList.add(category.modelCategoryName);
                            modelAdapter = new ArrayAdapter<>(WorkOrderActivity.this, android.R.layout.simple_spinner_item, modelList);
                            modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(modelAdapter);
                        }
                    } else {
                        Toast.makeText(WorkOrderActivity.this, "No model category found for glk values's", Toast.LENGTH_SHORT).show();
                    }

                }
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    // Finds the category whose name matches the chosen text. If several share a
                    // name the last one wins, and if none matches, modelId keeps its previous
                    // value. A Spinner also reports its initial selection once an adapter is set,
                    // so the first category's packages load without a tap.
                    @Override
                    public void onItemSelected(AdapterView<?> spinner, View container, int position, long rowId) {
                        flag = false;
                        String item = "";
                        if (position >= 0) {
                            item = modelAdapter.getItem(position);
                        }
                        if (modelCategoryResponse.modelCategories != null) {
                            for (ModelCategoryVM category : modelCategoryResponse.modelCategories) {
                                if (category.modelCategoryName != null && category.modelCategoryName.equals(item)) {
                                    modelId = category.modelCategoryID;
                                    modelName = category.modelCategoryName;
                                }
                            }
                        }
                        if (position>= 0) {
                            // The package request uses the custId and glkPin given to
                            // getModelCategoriesForGLK, captured by this listener, together with
                            // the modelId just resolved.
                            getPackageListForGLK(custId, glkPin, modelId);
                        }
                    }

                    public void onNothingSelected(AdapterView<?> adapterView) {
                        return;
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }

    /**
     * Requests the packages for the voucher and model category. On success it opens
     * PackListActivity under 102 with the previous selections, and the result comes back through
     * onActivityResult to the offer lookup.
     */
    public void getPackageListForGLK(String custId, String glkPin, String modelCategoryID) {


        PackageArgVM arg = new PackageArgVM();
        arg.CustomerId = custId;
        arg.customeridentification = custId;
        arg.GLKVoucherPinNumber = glkPin;
        arg.ModelCategoryId = modelCategoryID;
        arg.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        arg.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        arg.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        arg.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        arg.stateId = "";
        arg.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        arg.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;

        Constants.blurBackground(WorkOrderActivity.this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        addonText.setText(" ");
        totalAmtText.setText("");
        MyApplication.getApiService().getPackageListForGLK((arg), new Callback<PackageResponseVM>() {
            @Override
            public void success(final PackageResponseVM packageResponseVM, Response response) {
                // State id and postal code from the reply overwrite the customer's values before
                // the code is checked. Later offer and addon requests therefore use them even
                // after an error reply.
                custStateId = packageResponseVM.stateId;
                custPostalCode = packageResponseVM.pincode;
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                if (packageResponseVM.responseCode.equals("0")) {


                    if (packageResponseVM.packageList != null) {
                        // glkvalue and offerType are kept for getOfferConfigForGLK, which
                        // onActivityResult calls once a package comes back.
                        glkvalue = packageResponseVM.glkValue;
                        offerType = packageResponseVM.offerType;
                        packageResponse = packageResponseVM;
                        System.out.println("pack list called :::: ");
                        Intent intent = new Intent(WorkOrderActivity.this, PackListActivity.class);
                        intent.putExtra("package", packageResponseVM);
                        intent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                        startActivityForResult(intent, 102);
                    } else {
                        Toast.makeText(WorkOrderActivity.this, "Package is not Configured", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast toast = Toast.makeText(WorkOrderActivity.this, packageResponseVM.responseMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the offer configurations for the chosen package, model and glk value and fills the
     * offer spinner. Picking an offer stores configId and starts two requests together: offer
     * details and the addon list. Both show and hide the same progress bar, so the first reply to
     * arrive hides it while the other is still pending.
     */
    public void getOfferConfigForGLK(String packId, String glkValue, String offerTypeId) {

        OfferRequestVMNew o = new OfferRequestVMNew();
        o.GLKValue = glkValue;
        o.PackageId = packId;
        o.ModelCategoryId = modelId;
        o.CustomerTypeId = customerTypeId;
        o.StateID = custStateId;
        o.PinCode = custPostalCode;
        o.NonODUOpted = odu;
        // The offerTypeId argument is the offerType string taken from the GLK package reply.
        o.offerTypeId = offerTypeId;
        o.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        o.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        o.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        o.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        // stateId is sent empty while StateID carries the customer's state. Likewise pincode comes
        // from the login and PinCode from the package reply.
        o.stateId = "";
        o.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        o.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        Constants.blurBackground(WorkOrderActivity.this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        MyApplication.getApiService().getOfferConfigForGLKNew(o, new Callback<OfferResponseVM>() {
            @Override
            public void success(final OfferResponseVM offerResponseVM, Response response) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                List<String> list = new ArrayList<String>();

                // Old offer rows are cleared as soon as any reply arrives, before the code is
                // checked.
                offerLayout.removeAllViews();

                if (offerResponseVM.responseCode.equals("0")) {
                    // Only a code "0" reply fills the spinner and attaches the listener. Other
                    // replies leave the previous adapter and listener in place.
                    for (OfferVM offerVM : offerResponseVM.offerConfigList) {
                        list.add(offerVM.offerConfigName);
                    }
                    customAdapter2 = new CustomAdapter2(getApplicationContext(), list);
                    offerSpinner.setAdapter(customAdapter2);
                    offerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                            flag = false;
                            String item = "";
                            if (position >= 0) {
                                item = customAdapter2.getItem(position).toString();
                            }
                            for (OfferVM offer : offerResponseVM.offerConfigList) {
                                if (offer.offerConfigName.equals(item)) {
                                    configId = offer.offerConfigId;
                                    getOfferDetailsForGLK(offer.offerConfigId);

                                    // The addon request carries the model name in IsHdHardware and
                                    // an empty STBCommercialId, since the GLK path has no box
                                    // check.
                                    AddonArgVM arg = new AddonArgVM();
                                    arg.configID = configId;
                                    arg.IsHdHardware = modelName;
                                    arg.PIN = custPostalCode;
                                    arg.configID = offer.offerConfigId;
                                    arg.PIN = custPostalCode;
                                    arg.PackageID = packId;
                                    arg.STBCommercialId = "";
                                    arg.modelCategoryId = modelId;
                                    arg.modelCategoryName = modelName;
                                    arg.CustomerTypeId = customerTypeId;
                                    arg.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
                                    arg.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
                                    arg.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
                                    arg.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
                                    arg.stateId = "";
                                    arg.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
                                    arg.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
                                    getAddonsByConfigAndPIN2(arg);
                                }
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }

                    });
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Same flow as the GLK offer lookup, but keyed by the hardware id and offer type from the
     * Normal package reply. The reply may list offers under either offerConfigList or
     * OfferConfigList, and the lower-case list is used when present. Unlike the GLK version, a
     * non-zero code shows the server's message, and the listener is attached in every case.
     */
    public void getOfferConfigListForNormalCustomer(String packId, String HardwareId, String OfferTypeId) {

        final OfferRequestVMNew o = new OfferRequestVMNew();
        o.PackageId = packId;
        o.NonODUOpted = odu;
        o.HardwareId = HardwareId;
        o.StateID = custStateId;
        o.PinCode = custPostalCode;
        o.OfferTypeId = OfferTypeId;
        o.CustomerTypeId = customerTypeId;
        o.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        o.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        o.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        o.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        o.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        o.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        o.stateId = "";
        Constants.blurBackground(WorkOrderActivity.this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        MyApplication.getApiService().getOfferConfigListForNormalCustomerNew(o, new Callback<OfferResponseVM>() {
            @Override
            public void success(final OfferResponseVM offerResponseVM, Response response) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                System.out.println("getOfferConfigListForNormalCustomer sucess ::::  ");
                System.out.println("offerResponseVM.offerConfigList sucess ::::  " + offerResponseVM.offerConfigList);
                System.out.println("offerResponseVM.OfferConfigList sucess ::::  " + offerResponseVM.OfferConfigList);
                List<String> list = new ArrayList<String>();

                offerLayout.removeAllViews();

                // The names come from whichever of the two lists the reply filled, so the spinner
                // and the listener below read the same list.
                if (offerResponseVM.responseCode.equals("0")) {
                    if (offerResponseVM.offerConfigList != null) {
                        for (OfferVM offerVM : offerResponseVM.offerConfigList) {
                            list.add(offerVM.offerConfigName);
                        }
                    } else {
                        for (OfferVM offerVM : offerResponseVM.OfferConfigList) {
                            list.add(offerVM.offerConfigName);
                        }
                    }
                    customAdapter2 = new CustomAdapter2(getApplicationContext(), list);
                    offerSpinner.setAdapter(customAdapter2);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), offerResponseVM.responseMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                offerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                        String item = "";
                        if (position >= 0) {
                            item = customAdapter2.getItem(position).toString();
                        }
                        // Selection looks in whichever list supplied the names, the lower-case
                        // field being preferred. An item is acted on only when its name is found
                        // there.
                        if (offerResponseVM.offerConfigList == null && offerResponseVM.OfferConfigList == null) {
                            return;
                        }
                        for (OfferVM offer : offerResponseVM.offerConfigList != null ? offerResponseVM.offerConfigList : offerResponseVM.OfferConfigList) {
                            if (offer.offerConfigName.equals(item)) {
                                configId = offer.offerConfigId;
                                // Offer details use the hardware id field. The addon request uses
                                // the STBCommercialId from the box check. Model fields are sent
                                // empty because a Normal sale has no model spinner.
                                getOfferDetailForNormalCustomer(offer.offerConfigId, hardwareId);
                                AddonArgVM arg = new AddonArgVM();
                                arg.configID = offer.offerConfigId;
                                arg.PIN = custPostalCode;
                                arg.PackageID = packId;
                                arg.STBCommercialId = STBCommercialId;
                                arg.modelCategoryId = "";
                                arg.modelCategoryName = "";
                                arg.CustomerTypeId = customerTypeId;
                                arg.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
                                arg.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
                                arg.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
                                arg.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
                                arg.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
                                arg.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
                                arg.stateId = "";
                                getAddonsByConfigAndPIN2(arg);
                            }
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }

                });
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });

    }

    /**
     * Loads the offers bundled in the chosen configuration and shows each offer name as an
     * inflated row. It also fills the amount and offerIds used by the recharge and agreement
     * steps. A code "0" reply enables both recharge buttons even when it lists no offers.
     */
    public void getOfferDetailsForGLK(String offerConfigId) {
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(WorkOrderActivity.this, R.id.drawer_layout);

        OfferRequestVM o = new OfferRequestVM();
        o.OfferConfigurationId = offerConfigId;
        o.ModelCaterotyID = modelId;
        o.GLKValue = glkvalue;
        o.PinCode = custPostalCode;
        o.StateID = custStateId;
        o.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        o.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        o.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        o.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        o.stateId = "";
        o.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        o.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        MyApplication.getApiService().getOfferDetailsForGLK(o, new Callback<OfferDetailsResponse>() {
            @Override
            public void success(final OfferDetailsResponse offerDetailsResponse, Response response) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);


                if (offerDetailsResponse.responseCode.equals("0")) {
                    checkRechargeButton.setEnabled(true);
                    checkRechargeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    rechargeButton.setEnabled(true);
                    rechargeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    totalAmtText.setEnabled(false);
                    // offerIds is sized to the details list and filled in reply order. The amount
                    // is made read-only and overwritten on each pass, so minimums of 100 then 150
                    // leave it at 150.
                    offerIds = new int[offerDetailsResponse.offerDetails.size()];
                    offerLayout.removeAllViews();
                    int i = 0;
                    for (OfferDetailsVM offerDetailsVM : offerDetailsResponse.offerDetails) {
                        totalAmtText.setText(offerDetailsVM.minimumRecharge);
                        offerIds[i] = Integer.parseInt(offerDetailsVM.offerId);
                        i++;
                        // Inflating with the parent but attachToRoot false gives the row
                        // offerLayout's layout params, and addView then attaches it once.
                        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View offerView = inflater.inflate(R.layout.offer_layout, offerLayout, false);
                        offerLayout.addView(offerView);
                        TextView offerText = (TextView) offerView.findViewById(R.id.offerText);
                        offerText.setText("" + offerDetailsVM.offerName);
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Fetches the addons for the chosen configuration as raw JSON and builds the addon model by
     * hand from GetAddOnsByConfigIdByPin_V2Result. On success it opens AddonListActivity under
     * 103. Any exception while reading the JSON, such as a missing key, is caught and only hides
     * the progress bar.
     */
    public void getAddonsByConfigAndPIN2(final AddonArgVM arg) {

        Constants.blurBackground(WorkOrderActivity.this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);

        MyApplication.getApiService().getAddonsByConfigAndPIN2(arg, new Callback<JsonElement>() {

            public void success(JsonElement s, Response response) {
                // The blur is removed first on every success path, including the non-zero code and
                // exception branches. Only the progress bar is hidden per branch.
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                System.out.println("getAddonsByConfigAndPIN2 :::::: ");
                try {
                    // toString() of a Gson JsonPrimitive keeps the quotes of a JSON string. This
                    // test therefore passes only when ResponseCode arrives as the number 0,
                    // whereas the code is read with getAsString further down.
                    if (s.getAsJsonObject().get("GetAddOnsByConfigIdByPin_V2Result").getAsJsonObject().get("ResponseCode").toString().equalsIgnoreCase("0")) {
                        checkRechargeButton.setEnabled(true);
                        checkRechargeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        // addonResponseVM is assigned before any parsing. An exception further
                        // down clears it again, so a partly parsed result is never opened.
                        addonResponseVM = new GetAddOnsByConfigIdByPinV2Result_new();

                        JsonObject addonObj = s.getAsJsonObject().getAsJsonObject("GetAddOnsByConfigIdByPin_V2Result");
                        addonObj.get("IsAvailable");
                        JsonArray addOnGroup = addonObj.getAsJsonObject("AddonDetails_New").getAsJsonArray("AddOnGroup");

                        // Build the addon groups by hand from the raw JSON, skipping groups without a name
                        AddonDetailsNew_new addonDetailNew_new = new AddonDetailsNew_new();
                        List<AddOnGroup> addonList = new ArrayList<AddOnGroup>();
                        for (int i = 0; i < addOnGroup.size(); i++) {
                            AddOnGroup addOnGroupnew = new AddOnGroup();
                            List<AddonList> addonListnew = new ArrayList<AddonList>();

                            // A group is dropped when AddOnGroupName is absent, the text "null" in
                            // any case, or empty. Every kept group must have GroupId,
                            // GroupMaxCount, GroupMinCount and Message, or reading the missing
                            // element throws into the catch.
                            if (addOnGroup.get(i).getAsJsonObject().get("AddOnGroupName") == null || addOnGroup.get(i).getAsJsonObject().get("AddOnGroupName").getAsString().equalsIgnoreCase("null") || addOnGroup.get(i).getAsJsonObject().get("AddOnGroupName").getAsString().equalsIgnoreCase("")) {
                            } else {
                                addOnGroupnew.setAddOnGroupName(addOnGroup.get(i).getAsJsonObject().get("AddOnGroupName").getAsString());
                                addOnGroupnew.setGroupId(addOnGroup.get(i).getAsJsonObject().get("GroupId").getAsString());
                                addOnGroupnew.setGroupMaxCount(addOnGroup.get(i).getAsJsonObject().get("GroupMaxCount").getAsString());
                                addOnGroupnew.setGroupMinCount(addOnGroup.get(i).getAsJsonObject().get("GroupMinCount").getAsString());
                                addOnGroupnew.setMessage(addOnGroup.get(i).getAsJsonObject().get("Message").getAsString());
                                JsonArray jsonArray = addOnGroup.get(i).getAsJsonObject().getAsJsonArray("AddonList");

                                // A kept group with no AddonList, or an empty one, still gets an
                                // empty list, so the addon screen receives the group without
                                // entries. Each entry must have all five fields read below.
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    for (int j = 0; j < jsonArray.size(); j++) {
                                        AddonList ListNew = new AddonList();
                                        ListNew.setCategoryId(jsonArray.get(j).getAsJsonObject().get("CategoryId").getAsString());
                                        ListNew.setId(jsonArray.get(j).getAsJsonObject().get("Id").getAsString());
                                        ListNew.setIsDefaultAddOn(jsonArray.get(j).getAsJsonObject().get("IsDefaultAddOn").getAsString());
                                        ListNew.setName(jsonArray.get(j).getAsJsonObject().get("Name").getAsString());
                                        ListNew.setPrice(jsonArray.get(j).getAsJsonObject().get("Price").getAsString());
                                        addonListnew.add(ListNew);
                                    }
                                }
                                addOnGroupnew.setAddonList(addonListnew);
                                addonList.add(addOnGroupnew);
                            }
                        }
                        addonDetailNew_new.setAddOnGroup(addonList);
                        // The top-level fields are read again from the root object. ResponseCode
                        // goes through getAsString and Integer.parseInt here, so "0" becomes 0.
                        addonResponseVM.setIsAvailable(Boolean.parseBoolean(s.getAsJsonObject().get("GetAddOnsByConfigIdByPin_V2Result").getAsJsonObject().get("IsAvailable").getAsString()));
                        addonResponseVM.setMessage(s.getAsJsonObject().get("GetAddOnsByConfigIdByPin_V2Result").getAsJsonObject().get("Message").getAsString());
                        addonResponseVM.setRequestID(s.getAsJsonObject().get("GetAddOnsByConfigIdByPin_V2Result").getAsJsonObject().get("RequestID").getAsString());
                        addonResponseVM.setResponseID(s.getAsJsonObject().get("GetAddOnsByConfigIdByPin_V2Result").getAsJsonObject().get("ResponseID").getAsString());
                        addonResponseVM.setResponseCode(Integer.parseInt(s.getAsJsonObject().get("GetAddOnsByConfigIdByPin_V2Result").getAsJsonObject().get("ResponseCode").getAsString()));
                        addonResponseVM.setAddonDetailsNew(addonDetailNew_new);

                        // The recharge button and the addon screen are reached only when nothing
                        // above threw, after every group has been built.
                        rechargeButton.setEnabled(true);
                        rechargeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        progressBar.setVisibility(View.GONE);
                        Intent i = new Intent(WorkOrderActivity.this, AddonListActivity.class);
                        i.putExtra("ParentActivity", "WorkOrderActivity");
                        i.putExtra("addon", addonResponseVM);
                        i.putExtra("customerId", custId);
                        i.putExtra("packId", packId);
                        startActivityForResult(i, 103);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }

                } catch (Exception ex) {
                    addonResponseVM = null;
                    progressBar.setVisibility(View.GONE);
                    ex.printStackTrace();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }

    /**
     * Typed variant of the addon request: the reply maps straight to AddonResponseVM. On code "0"
     * it is stored in addonResponse and passed to AddonListActivity under 103. The addon field's
     * click handler reads addonResponseVM, not this field.
     */
    public void getAddonsByConfigAndPIN(final AddonArgVM arg) {

        Constants.blurBackground(WorkOrderActivity.this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);

        MyApplication.getApiService().getAddonsByConfigAndPIN(arg, new Callback<AddonResponseVM>() {
            @Override
            public void success(final AddonResponseVM addonResponseVM, Response response) {
                progressBar.setVisibility(View.GONE);

                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                System.out.println("getAddonsByConfigAndPIN :::::: ");
                if (addonResponseVM.responseCode.equals("0")) {
                    addonResponse = addonResponseVM;
                    Intent intent = new Intent(WorkOrderActivity.this, AddonListActivity.class);
                    intent.putExtra("addon", addonResponseVM);
                    intent.putExtra("customerId", custId);
                    intent.putExtra("ParentActivity", "WorkOrderActivity");
                    intent.putExtra("packId", packId);
                    startActivityForResult(intent, 103);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }

    /**
     * Asks the server to confirm a recharge for this customer and voucher, using the amount
     * currently shown in totalAmtText. The server's message is always shown.
     */
    public void getExtInstRechargeForGLK() {
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(WorkOrderActivity.this, R.id.drawer_layout);

        ExternalRechargeArg arg = new ExternalRechargeArg();
        arg.CustomerId = custId;
        arg.GLKVoucherNumber = glkPin;
        arg.MinimumRechargeAmt = totalAmtText.getText().toString();
        arg.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        arg.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        arg.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        arg.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        arg.stateId = "";
        arg.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        arg.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        MyApplication.getApiService().getExtInstRechargeForGLK(arg, new Callback<BaseResponseVM>() {
            @Override
            public void success(BaseResponseVM baseResponseVM, Response response) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                Toast toast = Toast.makeText(getApplicationContext(), baseResponseVM.responseMessage, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // On code "0" the agreement step unlocks. Both recharge buttons and the package,
                // model, addon and offer controls lock, so the selection cannot change after
                // payment. Any other code leaves the screen as it was.
                if (baseResponseVM.responseCode.equals("0")) {
                    agreementButton.setEnabled(true);
                    agreementButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    rechargeButton.setEnabled(false);
                    rechargeButton.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    checkRechargeButton.setEnabled(false);
                    checkRechargeButton.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    packText.setEnabled(false);
                    spinner.setEnabled(false);
                    addonText.setEnabled(false);
                    offerSpinner.setEnabled(false);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Creates the GLK agreement from the chosen configuration, model, package, addon ids and offer
     * ids. configId, modelId, custId and packId must hold decimal integers here, as each goes
     * through Integer.parseInt, which throws NumberFormatException for null or other text. On code
     * "0" the button becomes a grey "Agreement Created" label and the work order button is
     * enabled; otherwise the button is disabled with red text.
     */
    public void createAggrementForGLK(String configId) {
        Constants.blurBackground(WorkOrderActivity.this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        AgreementArgVM a = new AgreementArgVM();
        a.configId = Integer.parseInt(configId);
        a.ModelCategoryId = Integer.parseInt(modelId);
        a.ModelCategoryName = modelName;
        a.CustomerId = Integer.parseInt(custId);
        a.customeridentification = custId;
        a.VoucherNumber = glkPin;
        a.PackageId = Integer.parseInt(packId);
        a.PackageName = packName;
        // Sends the arrays last built by the 103 result and by the offer details reply.
        a.addonIds = addonIds;
        a.offers = offerIds;
        a.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        a.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        a.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        a.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        a.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        a.stateId = "";
        a.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        MyApplication.getApiService().createAggrementForGLK(a, new Callback<BaseResponseVM>() {
            @Override
            public void success(BaseResponseVM baseResponseVM, Response response) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                Toast toast = Toast.makeText(getApplicationContext(), baseResponseVM.responseMessage, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                if (baseResponseVM.responseCode.equals("0")) {
                    System.out.println("createAggrementForGLK success :::::: ");
                    agreementButton.setEnabled(false);
                    agreementButton.setText("Agreement Created");
                    agreementButton.setTextColor(getResources().getColor(R.color.admin_green));

                    agreementButton.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    workOrderButton.setEnabled(true);
                    workOrderButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    agreementButton.setEnabled(false);
                    agreementButton.setTextColor(getResources().getColor(R.color.red));
                    agreementButton.setBackgroundColor(getResources().getColor(R.color.light_gray));

                }

            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });

    }

    /**
     * Sends the final work order with the description typed in the dialog. A GLK sale is
     * identified by its voucher with an empty card number, a Normal sale by the card number from
     * scNoText with an empty voucher. The server's message is always shown.
     */
    public void createInstallationWorkOrder(String WorkOrderDescription) {
        Constants.blurBackground(WorkOrderActivity.this, R.id.drawer_layout);

        progressBar.setVisibility(View.VISIBLE);
        WorkOrderArgVM a = new WorkOrderArgVM();

        a.customerId = custId;
        a.customeridentification = a.customerId;
        if (glkPin == null || glkPin.equals("")) {
            a.VoucherNumber = "";
            a.SCNumber = scNoText.getText().toString();
        } else {
            a.VoucherNumber = glkPin;
            a.SCNumber = "";
        }
        a.WorkOrderDescription = WorkOrderDescription;
        a.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        a.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        a.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        a.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        a.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        a.stateId = "";
        a.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        // dealerNumber repeats the terminal number that is also sent as loginId.
        a.dealerNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
        a.dealerName = SharedPreferencesUtil.getInstance().getTerminalName();
        MyApplication.getApiService().createInstallationWorkOrder(a, new Callback<WorkOrderResonseVM>() {
            @Override
            public void success(WorkOrderResonseVM workOrderResponse, Response response) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                Toast toast = Toast.makeText(getApplicationContext(), workOrderResponse.responseMessage, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                // On code "0" MainActivity is finished if present and StatusActivity opens with
                // the customer, package, addon text and returned work order id. This screen then
                // finishes, so neither it nor MainActivity remains behind StatusActivity.
                if (workOrderResponse.responseCode.equals("0")) {
                    if (MainActivity.mainActivity != null) {
                        MainActivity.mainActivity.finish();
                    }
                    Intent intent = new Intent(WorkOrderActivity.this, StatusActivity.class);
                    intent.putExtra("name", custName);
                    intent.putExtra("id", custId);
                    intent.putExtra("pack", packText.getText().toString());
                    intent.putExtra("addon", addonText.getText().toString());
                    intent.putExtra("woID", workOrderResponse.WorkOrderId);
                    startActivity(intent);
                    finish();

                }
                System.out.println("WorkOrderResonseVM success :::: ");
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }


    /**
     * Validates the typed box and card numbers. On code "0" both inputs and the check button lock,
     * the icon turns green, and STBCommercialId is kept for the Normal addon request. On any other
     * code the icon turns red and the inputs stay editable for another try.
     */
    public void getHardwareDetailByBoxAndSCNumber(String BoxNumber, String SCNumber) {
        Constants.blurBackground(WorkOrderActivity.this, R.id.drawer_layout);


        progressBar.setVisibility(View.VISIBLE);
        STBValidArgVM s = new STBValidArgVM();
        s.BoxNumber = BoxNumber;
        s.SCNumber = SCNumber;
        s.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        s.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        s.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        s.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        s.stateId = "";
        s.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        // userType comes from UserRole here, while every other request in this class sends
        // TerminalType.
        s.userType = SharedPreferencesUtil.getInstance().getLoginResponse().UserRole;
        MyApplication.getApiService().getHardwareDetailByBoxAndSCNumber(s, new Callback<STBValidResponseVM>() {
            @Override
            public void success(STBValidResponseVM stbValidResponseVM, Response response) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                System.out.println("getHardwareDetailByBoxAndSCNumber success::: ");
                Toast toast = Toast.makeText(WorkOrderActivity.this, stbValidResponseVM.responseMessage, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                if (stbValidResponseVM.responseCode.equals("0")) {
                    stbNoText.setEnabled(false);
                    scNoText.setEnabled(false);
                    STBCommercialId = stbValidResponseVM.STBCommercialId;
                    checkButton.setBackgroundResource(R.drawable.ic_check_circle_green);
                    checkButton.setEnabled(false);
                    // getPackageForNormalCustomer reads the box and card numbers back from the
                    // fields just locked, so it sends exactly what was validated.
                    getPackageForNormalCustomer();
                } else checkButton.setBackgroundResource(R.drawable.ic_check_circle_red);


            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Shows a description dialog that back and outside taps cannot close. The only listener
     * attached here is on the yes button, which sends the work order and dismisses the dialog. An
     * empty description is sent as an empty string.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Description");
        dialog.setCancelable(false);
        // FEATURE_NO_TITLE has to be requested before setContentView adds content, so it comes
        // before that call. It also keeps the title set above from showing.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.description_dialog);
        dialog.show();
        final EditText descText = (EditText) dialog.findViewById(R.id.descText);
        com.rey.material.widget.Button yesButton = (com.rey.material.widget.Button) dialog.findViewById(R.id.yesButton);

        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                createInstallationWorkOrder(descText.getText().toString());
                dialog.dismiss();

            }
        });
    }

    /**
     * Requests packages for a Normal sale using the validated box and card numbers. On code "0"
     * the reply is kept and PackListActivity opens under 102; otherwise the server's message is
     * shown.
     */
    public void getPackageForNormalCustomer() {
        Constants.blurBackground(WorkOrderActivity.this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        PackageArgVM p = new PackageArgVM();
        p.customerId = custId;
        p.customeridentification = p.customerId;
        p.SCNumber = scNoText.getText().toString();
        p.STBNumber = stbNoText.getText().toString();
        p.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        p.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        p.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        p.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        p.stateId = "";
        p.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        p.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        // Any addon text or amount from an earlier choice is emptied before the new package list
        // arrives.
        addonText.setText("");
        totalAmtText.setText("");
        MyApplication.getApiService().getPackageForNormalCustomer(p, new Callback<PackageResponseVM>() {
            @Override
            public void success(final PackageResponseVM packageResponseVM, Response response) {
                // Hardware id, offer type, state and postal code are stored before the code is
                // checked. The Normal offer lookup reads them after a package is picked.
                hardwareId = packageResponseVM.HardwareId;
                OfferTypeId = packageResponseVM.OfferTypeId;
                custStateId = packageResponseVM.stateId;
                custPostalCode = packageResponseVM.pincode;
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                System.out.println("getPackageForNormalCustomer success :::: ");
                if (packageResponseVM.responseCode.equals("0")) {
                    packageResponse = packageResponseVM;
                    Intent intent = new Intent(WorkOrderActivity.this, PackListActivity.class);
                    intent.putExtra("package", packageResponseVM);
                    intent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                    startActivityForResult(intent, 102);

                } else {
                    Toast toast = Toast.makeText(WorkOrderActivity.this, packageResponseVM.responseMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);


            }
        });

    }

    /**
     * Normal-sale counterpart of getOfferDetailsForGLK, reading offers from ZenOfferDetail. Here
     * the recharge buttons are enabled inside the loop, so a code "0" reply with no offers leaves
     * them as they were.
     */
    public void getOfferDetailForNormalCustomer(final String offerConfigId, final String hardwareID) {
        Constants.blurBackground(WorkOrderActivity.this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        OfferRequestVM o = new OfferRequestVM();
        o.OfferConfigurationId = offerConfigId;
        o.HardwareId = hardwareID;
        o.PinCode = custPostalCode;
        o.StateID = custStateId;
        o.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        o.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        o.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        o.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        o.stateId = "";
        o.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        o.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        MyApplication.getApiService().getOfferDetailForNormalCustomer(o, new Callback<OfferDetailsResponse>() {
            @Override
            public void success(final OfferDetailsResponse offerDetailsResponse, Response response) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                System.out.println("getOfferDetailForNormalCustomer success ::: ");
                if (offerDetailsResponse.responseCode.equals("0")) {
                    totalAmtText.setEnabled(false);
                    // Rows of a previously chosen offer are cleared before the new ones are added.
                    offerLayout.removeAllViews();
                    // offerIds is rebuilt for this configuration: offers "11" and "12" give [11,
                    // 12], and the amount shows the last offer's minimum recharge.
                    offerIds = new int[offerDetailsResponse.ZenOfferDetail.size()];
                    int i = 0;
                    for (OfferDetailsVM offerDetailsVM : offerDetailsResponse.ZenOfferDetail) {
                        checkRechargeButton.setEnabled(true);
                        checkRechargeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        rechargeButton.setEnabled(true);
                        rechargeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        totalAmtText.setText(offerDetailsVM.minimumRecharge);
                        offerIds[i] = Integer.parseInt(offerDetailsVM.offerId);
                        i++;
                        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View offerView = inflater.inflate(R.layout.offer_layout, offerLayout, false);
                        offerLayout.addView(offerView);
                        TextView offerText = (TextView) offerView.findViewById(R.id.offerText);
                        offerText.setText("" + offerDetailsVM.offerName);

                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Normal-sale recharge check. It identifies the customer by the card number instead of a
     * voucher, and on code "0" it applies the same locks and unlocks the agreement step, as the
     * GLK check does.
     */
    public void checkExtInsRechargeForNormal() {
        Constants.blurBackground(WorkOrderActivity.this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        ExternalRechargeArg arg = new ExternalRechargeArg();
        arg.CustomerId = custId;
        arg.MinimumRechargeAmt = totalAmtText.getText().toString();
        arg.SCNumber = scNoText.getText().toString();
        arg.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        arg.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        arg.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        arg.stateId = "";
        arg.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        arg.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        arg.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        MyApplication.getApiService().checkExtInsRechargeForNormal(arg, new Callback<BaseResponseVM>() {
            @Override
            public void success(BaseResponseVM baseResponseVM, Response response) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                Toast toast = Toast.makeText(getApplicationContext(), baseResponseVM.responseMessage, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                if (baseResponseVM.responseCode.equals("0")) {
                    System.out.println("checkExtInsRechargeForNormal success :::::");
                    agreementButton.setEnabled(true);
                    agreementButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    rechargeButton.setEnabled(false);
                    rechargeButton.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    checkRechargeButton.setEnabled(false);
                    checkRechargeButton.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    packText.setEnabled(false);
                    spinner.setEnabled(false);
                    addonText.setEnabled(false);
                    offerSpinner.setEnabled(false);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }

    /**
     * Creates the Normal-sale agreement from the hardware id, package, box and card numbers, and
     * the offer and addon ids. packId must parse as an int; the customer id goes as text. Success
     * and failure update the agreement and work order buttons in the same way as the GLK
     * agreement.
     */
    public void createAgreementDetailsForNormal() {
        Constants.blurBackground(WorkOrderActivity.this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        NormalAgreementArgVM n = new NormalAgreementArgVM();
        n.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        n.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        n.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        n.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        n.stateId = "";
        n.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        n.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        // These arrays hold the values from the most recent offer details reply and addon result.
        n.offerIds = offerIds;
        n.addonIds = addonIds;
        n.customerId = custId;
        n.customeridentification = n.customerId;
        n.HardwareId = hardwareId;
        n.PackageId = Integer.parseInt(packId);
        n.STBNumber = stbNoText.getText().toString();
        n.SCNumber = scNoText.getText().toString();
        MyApplication.getApiService().createAgreementDetailsForNormal(n, new Callback<BaseResponseVM>() {
            @Override
            public void success(BaseResponseVM baseResponseVM, Response response) {
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                Toast toast = Toast.makeText(getApplicationContext(), baseResponseVM.responseMessage, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                if (baseResponseVM.responseCode.equals("0")) {
                    System.out.println("createAgreementDetailsForNormal response :::");
                    agreementButton.setEnabled(false);
                    agreementButton.setText("Agreement Created");
                    agreementButton.setTextColor(getResources().getColor(R.color.admin_green));
                    agreementButton.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    workOrderButton.setEnabled(true);
                    workOrderButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }else{
                    agreementButton.setEnabled(false);
                    agreementButton.setTextColor(getResources().getColor(R.color.red));
                    agreementButton.setBackgroundColor(getResources().getColor(R.color.light_gray));
                }

            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                Constants.unBlurBackground(WorkOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Back never leaves the screen directly. It always asks first, and the default back handling
     * is not called.
     */
    @Override
    public void onBackPressed()
    {
        showCloseDialog();
    }
    /**
     * Yes opens MainActivity with "Wallet" set to "Home" and finishes this screen, dropping the
     * progress made in the flow. No, or back while the dialog is shown, just closes the dialog.
     */
    public void showCloseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to go to home?");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(WorkOrderActivity.this, MainActivity.class);
                        intent.putExtra("Wallet", "Home");
                        startActivity(intent);
                        finish();
                        dialog.cancel();
                    }
                });
        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();

    }
    /**
     * Required by TokenCompleteTextView.TokenListener. Adding or removing a token changes nothing
     * on this screen.
     */
    @Override
    public void onTokenAdded(Object token) {

    }

    @Override
    public void onTokenRemoved(Object token) {

    }
}
