/*
 * Runs a dealer screen that adds a TV connection for an existing customer, who arrives in the
 * "responseVM" extra. The toggle picks one of two paths: a voucher path that checks a GLK serial
 * and PIN and then picks a model category, or a normal path that checks STB and SC numbers. Both
 * paths fetch a package list and open PackListActivity, then load offer configurations into
 * offerSpinner. Picking an offer fetches its details (amount and offer ids) and the addon
 * catalogue, which opens AddonListActivity. Results come back through onActivityResult by request
 * code and fill shared fields such as packId, addonIds, offerIds and configId. A recharge check or
 * payment unlocks the agreement, a created agreement unlocks the work order, and a created work
 * order ends the flow in StatusActivity.
 */
package com.welriren.videocond2h.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.CustomAdapter2;
import com.welriren.videocond2h.adapter.OptimizerResultAdapter;
import com.welriren.videocond2h.util.AppLogger;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.AddOnGroup;
import com.welriren.videocond2h.viewmodel.AddonArgVM;
import com.welriren.videocond2h.viewmodel.AddonDetailsNew_new;
import com.welriren.videocond2h.viewmodel.AddonList;
import com.welriren.videocond2h.viewmodel.AgreementArgVM;
import com.welriren.videocond2h.viewmodel.BaseResponseVM;
import com.welriren.videocond2h.viewmodel.CommercialListCollection;
import com.welriren.videocond2h.viewmodel.ExternalRechargeArg;
import com.welriren.videocond2h.viewmodel.GetAddOnsByConfigIdByPinV2Result_new;
import com.welriren.videocond2h.viewmodel.ListHeader_new;
import com.welriren.videocond2h.viewmodel.ModelCategoryResponse;
import com.welriren.videocond2h.viewmodel.ModelCategoryVM;
import com.welriren.videocond2h.viewmodel.ModelRequestVM;
import com.welriren.videocond2h.viewmodel.NCFdetailsRequest;
import com.welriren.videocond2h.viewmodel.NCFdetailsResponse;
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
import com.welriren.videocond2h.viewmodel.ResponseVM;
import com.welriren.videocond2h.viewmodel.RoomsNCFCollectionDetail_;
import com.welriren.videocond2h.viewmodel.STBValidArgVM;
import com.welriren.videocond2h.viewmodel.STBValidResponseVM;
import com.welriren.videocond2h.viewmodel.WorkOrderArgVM;
import com.welriren.videocond2h.viewmodel.WorkOrderResonseVM;
import com.rey.material.app.DatePickerDialog;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Screen for adding a connection on either the voucher (GLK) path or the STB/SC path. It
 * implements TokenCompleteTextView.TokenListener, but both callbacks at the end of the class are
 * empty.
 */
public class MultiTVOrderActivity extends BaseNavActivity implements TokenCompleteTextView.TokenListener {
    /**
     * Addons from the most recent addon-picker result. getNCFdetails reads them to build the
     * commercial product id string and the summary rows, and they are also turned into addonIds.
     */
    List<AddonList> totalAddons = new ArrayList<AddonList>();
    public ImageView homeIcon;
    private String custName;
    private EditText custNameText, packText, addonText, custIdText;
    private String custId;
    /**
     * Integer ids parsed from totalAddons, in the same order. They are null until the first addon
     * result (request 103) arrives, and both agreement requests send them as they stand.
     */
    private int[] addonIds;
    /**
     * Set from the pack result (request 102) and cleared to "" when the pack field is tapped. Both
     * recharge buttons call packName.toLowerCase(), so they rely on a pack result having set it
     * first.
     */
    private String packId, packName;
    private EditText totalAmtText;
    private Button checkRechargeButton, agreementButton, rechargeButton, workOrderButton;
    private ProgressBar progressBar;
    private TextView titleText;
    private ResponseVM responseVM;
    private Spinner spinner, offerSpinner;
    private LinearLayout offerLayout, glkLayout, stbLayout;
    private ToggleButton toggleButton;
    private ImageButton stbCheckButton, glkCheckButton, glkScanButton;
    private TextView stbNoText, scNoText, glkNoText, glkPinText;
    /**
     * isNormal is true on the STB/SC path and false on the GLK path. Only the toggle listener
     * changes it, and the agreement, recharge-check and work-order branches all test it.
     */
    private boolean isNormal = false, flag;
    /**
     * Copied from the customer info in onCreate. The two "New" offer-config requests send it as
     * NonODUOpted "1" or "0".
     */
    private boolean IsNonOduCustomer = false;
    /**
     * Last successful package list from either path. Tapping the pack field reopens
     * PackListActivity from it without another request; while it is null, that tap only clears the
     * form.
     */
    private PackageResponseVM packageResponse;
    private static int scanResult;
    /**
     * glkvalue and offerType come from the GLK package response and are passed to the GLK offer
     * requests. configId is set by whichever offer the spinner matched, and createAggrementForGLK
     * parses it as an integer.
     */
    private String glkvalue, offerType, configId;
    CustomAdapter2 customAdapter2;
    /**
     * modelAdapter and modelList back the model spinner on the GLK path. modelName and modelId
     * record the category whose name matched the selection, and the GLK offer, addon and agreement
     * requests read them.
     */
    private ArrayAdapter<String> modelAdapter;
    private List<String> modelList;
    private String modelName;
    private String modelId;
    private TextInputLayout glkNoLayout1, glkPinLayout;
    private String customerTypeId;
    /**
     * Filled from the normal-path package response. It is passed on as a string by appending ""
     * when the offer configs are requested.
     */
    private int OfferTypeId;
    /**
     * Hardware id from the normal-path package response. The normal offer-config, offer-detail and
     * agreement requests use it.
     */
    private String hardwareId;
    /**
     * Both package responses, GLK and normal, overwrite these two fields before checking the
     * response code. Offer and addon requests then send them as state and PIN.
     */
    private String custStateId;
    private String custPostalCode;
    /**
     * Offer ids parsed from the latest offer-detail response. Both agreement requests send them,
     * and each offer-detail success replaces the array.
     */
    private int[] offerIds;
    /**
     * Returned by a successful STB/SC validation. Only the normal-path addon request sends it; the
     * GLK path sends "".
     */
    private String STBCommercialId;
    /**
     * Passed to PackListActivity so it can mark earlier picks. On request 102 the list is replaced
     * by the one the picker returns.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    /**
     * Only the request 101 branch of onActivityResult replaces this list.
     */
    private ArrayList<Integer> selectedAddOnPositions = new ArrayList<Integer>();
    ArrayAdapter<Person> adapter;
    private String serialNo;
    /**
     * Addon catalogue parsed by getAddonsByConfigAndPIN and passed to AddonListActivity. It stays
     * null until a catalogue loads, and until then tapping the addon field does nothing.
     */
    GetAddOnsByConfigIdByPinV2Result_new addonResponseVM = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_multi_tvorder, R.string.app_name);
        workOrderButton = (Button) findViewById(R.id.workOrderButton);
        checkRechargeButton = (Button) findViewById(R.id.checkRechargeButton);
        agreementButton = (Button) findViewById(R.id.agreementButton);
        rechargeButton = (Button) findViewById(R.id.rechargeButton);
        spinner = (Spinner) findViewById(R.id.spinner);
        offerSpinner = (Spinner) findViewById(R.id.offerSpinner);
        toggleButton = (ToggleButton) findViewById(R.id.toggleButton);
        glkCheckButton = (ImageButton) findViewById(R.id.glkCheckButton);
        stbCheckButton = (ImageButton) findViewById(R.id.stbCheckButton);
        scNoText = (TextView) findViewById(R.id.scNoText);
        stbNoText = (TextView) findViewById(R.id.stbNoText);
        glkNoText = (TextView) findViewById(R.id.glkNoText);
        glkPinText = (TextView) findViewById(R.id.glkPinText);
        glkScanButton = (ImageButton) findViewById(R.id.glkScanButton);
        glkLayout = (LinearLayout) findViewById(R.id.glkLayout);
        stbLayout = (LinearLayout) findViewById(R.id.stbLayout);
        offerLayout = (LinearLayout) findViewById(R.id.offerLayout);
        glkNoLayout1 = (TextInputLayout) findViewById(R.id.glkNoLayout1);
        glkPinLayout = (TextInputLayout) findViewById(R.id.glkPinLayout);

        // Swaps the default title bar for the custom main_actionbar view, which holds the home
        // icon that is looked up next.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
        View v = inflator.inflate(R.layout.main_actionbar, null);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);
        // Keeps the soft keyboard closed when the screen opens, even though the form holds several
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(MultiTVOrderActivity.this);
            }
        });
        totalAmtText = (EditText) findViewById(R.id.pinText);
        titleText = (TextView) findViewById(R.id.titleText);
        packText = (EditText) findViewById(R.id.packText);
        addonText = (EditText) findViewById(R.id.addonText);
        custIdText = (EditText) findViewById(R.id.custIdText);
        custNameText = (EditText) findViewById(R.id.custNameText);

        // Loads the customer. The "responseVM" extra must be present with custInfo filled in; its
        // id, name, type and non-ODU flag seed the fields that every request below sends.
        flag = false;
        titleText.setText("Add Connection");
        responseVM = (ResponseVM) getIntent().getSerializableExtra("responseVM");
        custId = responseVM.custInfo.customerID;
        custName = responseVM.custInfo.Name;
        customerTypeId = responseVM.custInfo.CustomerTypeId;
        IsNonOduCustomer = responseVM.custInfo.IsNonOduCustomer;

        custIdText.setText(responseVM.custInfo.customerID);
        custNameText.setText(responseVM.custInfo.Name);
        System.out.println("custId :::: " + custId);

        // Starts unblurred. Each request below blurs the drawer and shows the progress bar while
        // it runs.
        Constants.unBlurBackground(this, R.id.drawer_layout);

        // Sets the first layout from the toggle's starting state. isNormal is not touched here;
        // only the change listener below updates it.
        if (toggleButton.isChecked()) {
            stbLayout.setVisibility(View.VISIBLE);
            glkLayout.setVisibility(View.GONE);
        } else {
            stbLayout.setVisibility(View.GONE);
            glkPinLayout.setVisibility(View.VISIBLE);
            glkLayout.setVisibility(View.VISIBLE);
        }

        // Switching paths shows one input block and hides the other. The checked state selects the
        // STB/SC block and hides the model spinner; unchecked selects the GLK block.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    isNormal = true;
                    spinner.setVisibility(View.GONE);
                    stbLayout.setVisibility(View.VISIBLE);
                    glkLayout.setVisibility(View.GONE);
                } else {
                    isNormal = false;
                    spinner.setVisibility(View.VISIBLE);
                    glkLayout.setVisibility(View.VISIBLE);
                    stbLayout.setVisibility(View.GONE);
                }
                // Asks the keyboard to show for the spinner after each switch. SHOW_IMPLICIT lets
                // the system decline.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(spinner, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Validates an STB/SC pair. Both fields must be non-empty, otherwise a centred toast
        // appears and no request is made. Success chains into getPackageForNormalCustomer.
        stbCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stbNoText.getText().length() == 0 || scNoText.getText().length() == 0) {
                    Toast toast = Toast.makeText(MultiTVOrderActivity.this, "Please enter STB No. and SC No. !", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    getHardwareDetailByBoxAndSCNumber(stbNoText.getText().toString(), scNoText.getText().toString());
                }
            }
        });

        // Starts a barcode scan. The result returns under IntentIntegrator.REQUEST_CODE and is
        // written into glkPinText.
        glkScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IntentIntegrator(MultiTVOrderActivity.this).initiateScan();
            }
        });

        // Validates the GLK serial and PIN. Both must be non-empty before model categories are
        // requested for this customer.
        glkCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (glkNoText.getText().length() == 0 || glkPinText.getText().length() == 0) {
                    Toast toast = Toast.makeText(MultiTVOrderActivity.this, "Please enter GLK Sl. No. and GLK PIN !", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    getModelCategoriesForGLK(custId, glkPinText.getText().toString(), glkNoText.getText().toString());
                }
            }
        });

        // Reopens the addon picker with request 103 so the selection can be changed. It acts only
        // after a catalogue has loaded.
        addonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addonResponseVM != null) {
                    Intent i = new Intent(MultiTVOrderActivity.this, AddonListActivity.class);
                    i.putExtra("addon", addonResponseVM);
                    i.putExtra("customerId", custId);
                    i.putExtra("ParentActivity", "MultiTVOrderActivity");
                    i.putExtra("packId", packId);
                    startActivityForResult(i, 103);
                }
            }
        });

        // Tapping the pack field resets everything that depends on the pack: addons, amount,
        // offers, packId/packName and both recharge buttons. It then reopens the saved package
        // list for a new pick.
        packText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = false;
                addonText.setText(" ");
                totalAmtText.setText(" ");
                packText.setText("");
                offerSpinner.setSelection(0);
                offerLayout.removeAllViews();
                checkRechargeButton.setEnabled(false);
                packId = "";
                packName = "";
                addonText.setEnabled(false);
                offerSpinner.setEnabled(true);
                checkRechargeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
                rechargeButton.setEnabled(false);
                rechargeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
                if (packageResponse != null) {
                    Intent i = new Intent(MultiTVOrderActivity.this, PackListActivity.class);
                    i.putExtra("package", packageResponse);
                    i.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                    startActivityForResult(i, 102);
                }
            }
        });

        // Pay flow. A pack whose name contains "mirror" in any case (for example "Mirror HD"
        // lowercases to "mirror hd") first shows the NCF summary, which resumes this flow on OK.
        // Any other pack goes straight to the checks below.
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (packName.toLowerCase().contains("mirror")) {
                    // A mirror pack with no addons still shows the NCF summary. The summary's OK
                    // then opens the addon picker.
                    if (TextUtils.isEmpty(addonText.getText().toString().trim())) {
                        getNCFdetails(custId, "RechargeButton");
                    } else if (packText.getText().length() != 0 && totalAmtText.getText().length() != 0) {
                        getNCFdetails(custId, "RechargeButton");
                    } else {
                        Toast toast = Toast.makeText(MultiTVOrderActivity.this, "Please fill all details", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {

                    // On the non-mirror path, an empty addon field sends the user to pick addons
                    // (request 103) before payment can start.
                    if (TextUtils.isEmpty(addonText.getText().toString().trim())) {
                        Toast.makeText(MultiTVOrderActivity.this, "Please select default addons", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(MultiTVOrderActivity.this, AddonListActivity.class);
                        i.putExtra("addon", addonResponseVM);
                        i.putExtra("packId", packId);
                        i.putExtra("ParentActivity", "MultiTVOrderActivity");
                        i.putExtra("customerId", custId);
                        startActivityForResult(i, 103);
                    } else if (packText.getText().length() != 0 && totalAmtText.getText().length() != 0) {
                        System.out.println(" Add ons12" + addonText.getText().toString());
                        Intent i = new Intent(MultiTVOrderActivity.this, RechargeTypeActivity.class);
                        i.putExtra("responseVM", responseVM);
                        i.putExtra("amount", totalAmtText.getText().toString());
                        i.putExtra("name", custName);
                        i.putExtra("id", custId);
                        startActivityForResult(i, 404);
                    } else {
                        Toast toast = Toast.makeText(MultiTVOrderActivity.this, "Please fill all details", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
        });

        // Recharge check. For a mirror pack it shows the NCF summary first; otherwise it picks the
        // GLK or SC check directly, with the same conditions that successDialog's OK applies
        // afterwards.
        checkRechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("clicked :: ");
                if (packName.toLowerCase().contains("mirror")) {
                    if (TextUtils.isEmpty(addonText.getText().toString().trim())) {
                        getNCFdetails(custId, "CheckRechargeButton");
                    } else if (!isNormal && addonText.getText().length() != 0 && totalAmtText.getText().length() != 0) {
                        getNCFdetails(custId, "CheckRechargeButton");
                    } else if (scNoText.getText().toString() != null && scNoText.getText().length() != 0 && totalAmtText.getText().toString() != null && totalAmtText.getText().length() != 0 && addonText.getText().length() != 0) {
                        getNCFdetails(custId, "CheckRechargeButton");
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "Please fill all the details !", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {

                    if (TextUtils.isEmpty(addonText.getText().toString().trim())) {
                        Toast.makeText(MultiTVOrderActivity.this, "Please select default addons", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(MultiTVOrderActivity.this, AddonListActivity.class);
                        i.putExtra("addon", addonResponseVM);
                        i.putExtra("packId", packId);
                        i.putExtra("ParentActivity", "MultiTVOrderActivity");
                        i.putExtra("customerId", custId);
                        startActivityForResult(i, 103);
                    } else if (!isNormal && addonText.getText().length() != 0 && totalAmtText.getText().length() != 0) {
                        // Voucher-based external recharge check. Success enables the agreement
                        // button.
                        getExtInstRechargeForGLK();
                    } else if (scNoText.getText().toString() != null && scNoText.getText().length() != 0 && totalAmtText.getText().toString() != null && totalAmtText.getText().length() != 0 && addonText.getText().length() != 0) {
                        checkExtInsRechargeForNormal();
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "Please fill all the details !", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
        });

        // Creates the agreement for whichever path is active. The GLK branch sends the configId of
        // the last matched offer.
        agreementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNormal) {
                    createAggrementForGLK(configId);
                } else {
                    createAgreementDetailsForNormal();
                }
            }
        });

        // The work order needs a description first, so a dialog collects it.
        workOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 101 rebuilds the addon field from a list of names joined with commas, for
        // example ["A","B","C"] becomes "A,B,C". The returned positions replace
        // selectedAddOnPositions.
        if (data != null) {
            if (requestCode == 101) {
                ArrayList<String> resultArr = data.getStringArrayListExtra("selectedAddons");
                selectedAddOnPositions.clear();
                selectedAddOnPositions = data
                        .getIntegerArrayListExtra("selectedAddonsPositions");
                addonText.getText().clear();
                System.out.println("resultArr :: " + resultArr.size());
                for (int i = 0; i < resultArr.size(); i++) {
                    addonText.append(resultArr.get(i));
                    if (i != resultArr.size() - 1)
                        addonText.append(",");
                    addonText.setFocusable(false);
                }
            }
        }

        // Scanner result. On RESULT_OK the scanned text goes into the GLK PIN field, and the
        // content and format are logged.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String contents = data.getStringExtra("SCAN_RESULT");
                String format = data.getStringExtra("SCAN_RESULT_FORMAT");
                // Handle successful scan
                AppLogger.e("In QRScan::", " Inside contents: " + contents + " format: " + format);
                glkPinText.setText(contents);
            }
        }

        // Request 103 returns ListHeader_new objects. Each holds parallel lists (ids, names,
        // prices and so on) that are read at the same index j, so all of them must be at least as
        // long as selecteditem_new_category_id.
        if (data != null && requestCode == 103) {
            System.out.println("103 :::: ");
            List<ListHeader_new> objects = (List<ListHeader_new>) data.getSerializableExtra("addon");
            // Replaces the previous selection completely. The addon field is rebuilt as "name, "
            // per addon; for example, two headers holding 2 and 1 picks give three entries and the
            // text "X, Y, Z, ".
            totalAddons = new ArrayList<AddonList>();
            addonText.setText("");
            for (int i = 0; i < objects.size(); i++) {

                for (int j = 0; j < objects.get(i).selecteditem_new_category_id.size(); j++) {

                    AddonList addonList = new AddonList();
                    addonList.setCategoryId(objects.get(i).selecteditem_new_category_id.get(j).toString());
                    addonList.setIsDefaultAddOn(objects.get(i).selecteditem_new_IsDefaultAddOn.get(j).toString());
                    addonList.setName(objects.get(i).selecteditem_new_name.get(j).toString());
                    addonList.setPreselected(Boolean.parseBoolean(objects.get(i).selecteditem_new_IsPreselected.get(j).toString()));
                    addonList.setPrice(objects.get(i).selecteditem_new_price.get(j).toString());
                    addonList.setId(objects.get(i).selecteditem_new_id.get(j).toString());
                    totalAddons.add(addonList);
                    addonText.append(addonList.Name.toString());
                    addonText.append(", ");
                }
            }
            // Strip the trailing ", " separator
            if (addonText.getText().toString().endsWith(", ")) {
                addonText.setText(addonText.getText().toString().substring(0, addonText.length() - 2));
            }

            // Every id must parse as an int, otherwise Integer.parseInt throws. The array keeps
            // the order of totalAddons, which is the order the agreement requests send.
            addonIds = new int[totalAddons.size()];
            System.out.println("totalAddons :::: " + totalAddons.size());
            int index = 0;
            for (AddonList addonList : totalAddons) {
                addonIds[index] = Integer.parseInt(addonList.getId());
                index++;
            }

            System.out.println("addonIds :::: " + addonIds.length);
            System.out.println("total add on :::: " + addonText.getText().toString());
        }

        System.out.println("requets code ::" + requestCode);
        System.out.println("result code ::" + resultCode);
        System.out.println("data code ::" + data);
        // Payment (request 404) succeeded. The pack, addon and offer choices are locked, both
        // recharge buttons are greyed, and the agreement step opens.
        if (data != null && requestCode == 404 && resultCode == RESULT_OK) {
            System.out.println("inside ::: ");
            agreementButton.setEnabled(true);
            agreementButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            packText.setEnabled(false);
            addonText.setEnabled(false);
            offerSpinner.setEnabled(false);
            spinner.setEnabled(false);
            checkRechargeButton.setEnabled(false);
            checkRechargeButton.setBackgroundColor(getResources().getColor(R.color.light_gray));
            rechargeButton.setEnabled(false);
            rechargeButton.setBackgroundColor(getResources().getColor(R.color.light_gray));
        }

        // Pack picked (request 102). The pack fields are stored and offer configs are requested
        // for the active path, using hardwareId and OfferTypeId for the normal path or glkvalue
        // and offerType for the GLK path.
        if (data != null && requestCode == 102) {
            PackageVM selectedPack = (PackageVM) data.getSerializableExtra("selectedItems");
            selectedPositions.clear();
            selectedPositions = data
                    .getIntegerArrayListExtra("selectedPositions");
            System.out.println("selectedPositions :::: " + selectedPositions.size());
            System.out.println("resultArr :::: " + selectedPack.packageId);
            packText.setText(selectedPack.packageName);
            packId = selectedPack.packageId;
            packName = selectedPack.packageName;
            System.out.println("isNormal :::: " + isNormal);
            if (isNormal) {
                getOfferConfigListForNormalCustomerNew(selectedPack.packageId, hardwareId, OfferTypeId + "");
            } else {
                getOfferConfigForGLKNew(selectedPack.packageId, glkvalue, offerType);
            }
        }
        System.out.println("result selectedPositions ::: " + selectedPositions.size());
    }

    /**
     * Loads the offer configurations for the normal path with the NonODUOpted flag, and wires the
     * offer spinner so that each selection loads that offer's details and addons.
     */
    public void getOfferConfigListForNormalCustomerNew(String packageId, String hardwareId, String OfferTypeId) {

        OfferRequestVMNew offerRequestVM = new OfferRequestVMNew();
        offerRequestVM.PackageId = packageId;
        if (IsNonOduCustomer) {
            offerRequestVM.NonODUOpted = "1";
        } else {
            offerRequestVM.NonODUOpted = "0";
        }

        offerRequestVM.HardwareId = hardwareId;
        offerRequestVM.StateID = custStateId;
        offerRequestVM.PinCode = custPostalCode;
        offerRequestVM.OfferTypeId = OfferTypeId;
        offerRequestVM.CustomerTypeId = customerTypeId;
        // Each request id joins the current time with the device id, so ids from one device differ
        // by call time.
        offerRequestVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        offerRequestVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        offerRequestVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        offerRequestVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        offerRequestVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        offerRequestVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        offerRequestVM.stateId = "";
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        MyApplication.getApiService().getOfferConfigListForNormalCustomerNew(offerRequestVM, new retrofit.Callback<OfferResponseVM>() {
            @Override
            public void success(final OfferResponseVM offerResponseVM, Response response) {
                AppLogger.e("getOfferConfig", offerResponseVM.toString());
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                System.out
                        .println("getOfferConfigListForNormalCustomer sucess ::::  ");
                System.out
                        .println("offerResponseVM.offerConfigList sucess ::::  "
                                + offerResponseVM.offerConfigList);
                System.out
                        .println("offerResponseVM.OfferConfigList sucess ::::  "
                                + offerResponseVM.OfferConfigList);
                List<String> stringList = new ArrayList<String>();
                offerLayout.removeAllViews();
                // A response code of "0" means success. The names come from offerConfigList if it
                // is non-null, otherwise from OfferConfigList.
                if (offerResponseVM.responseCode.equals("0")) {
                    if (offerResponseVM.offerConfigList != null) {
                        for (OfferVM offerVM : offerResponseVM.offerConfigList) {
                            stringList.add(offerVM.offerConfigName);
                        }
                    } else {
                        for (OfferVM offerVM : offerResponseVM.OfferConfigList) {
                            stringList.add(offerVM.offerConfigName);
                        }
                    }

                    // A new adapter replaces the old list. Spinner reports its first selection
                    // after an adapter is set, so the first offer is usually loaded without a tap.
                    customAdapter2 = new CustomAdapter2(getApplicationContext(),
                            stringList);
                    offerSpinner.setAdapter(customAdapter2);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            offerResponseVM.responseMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                // The listener is registered whatever the response code, and it reads this
                // response's lists through the final parameter.
                offerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        flag = false;
                        String key = "";
                        // Looks the picked name up in whichever list is present. Every entry whose
                        // name equals the key sets configId and starts both the offer-detail and
                        // the addon requests, so duplicate names trigger them more than once.
                        if (position >= 0) {
                            key = customAdapter2.getItem(position).toString();
                        }

                        if (offerResponseVM.offerConfigList == null && offerResponseVM.OfferConfigList == null) {
                            return;
                        }
                        for (OfferVM offerVM : (offerResponseVM.offerConfigList != null ? offerResponseVM.offerConfigList : offerResponseVM.OfferConfigList)) {
                            if (offerVM.offerConfigName.equals(key)) {
                                configId = offerVM.offerConfigId;
                                // Offer details (amount and offer ids) and the addon catalogue are
                                // fetched in parallel. Either reply can arrive first.
                                getOfferDetailForNormalCustomer(offerVM.offerConfigId, MultiTVOrderActivity.this.hardwareId);
                                AddonArgVM addonArgVM = new AddonArgVM();
                                addonArgVM.configID = offerVM.offerConfigId;
                                addonArgVM.PIN = custPostalCode;
                                addonArgVM.PackageID = packageId;
                                // The normal path sends the STBCommercialId from validation and
                                // empty model fields. The GLK variants do the opposite.
                                addonArgVM.STBCommercialId = STBCommercialId;
                                addonArgVM.modelCategoryId = "";
                                addonArgVM.modelCategoryName = "";
                                addonArgVM.CustomerTypeId = customerTypeId;
                                addonArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
                                addonArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
                                addonArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
                                addonArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
                                addonArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
                                addonArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
                                addonArgVM.stateId = "";
                                addonArgVM.customeridentification = custId;
                                Constants.blurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                                progressBar.setVisibility(View.VISIBLE);
                                getAddonsByConfigAndPIN(addonArgVM);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }

                });
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }

        });
    }

    /**
     * Same flow as getOfferConfigListForNormalCustomerNew, but it uses OfferRequestVM without the
     * NonODUOpted flag and calls the older endpoint.
     */
    public void getOfferConfigListForNormalCustomer(String packageId, String hardwareId, String OfferTypeId) {

        OfferRequestVM offerRequestVM = new OfferRequestVM();
        offerRequestVM.PackageId = packageId;
        offerRequestVM.HardwareId = hardwareId;
        offerRequestVM.StateID = custStateId;
        offerRequestVM.PinCode = custPostalCode;
        offerRequestVM.OfferTypeId = OfferTypeId;
        offerRequestVM.CustomerTypeId = customerTypeId;
        offerRequestVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        offerRequestVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        offerRequestVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        offerRequestVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        offerRequestVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        offerRequestVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        offerRequestVM.stateId = "";
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        MyApplication.getApiService().getOfferConfigListForNormalCustomer(offerRequestVM, new retrofit.Callback<OfferResponseVM>() {
            @Override
            public void success(final OfferResponseVM offerResponseVM, Response response) {
                AppLogger.e("getOfferConfig", offerResponseVM.toString());
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                System.out
                        .println("getOfferConfigListForNormalCustomer sucess ::::  ");
                System.out
                        .println("offerResponseVM.offerConfigList sucess ::::  "
                                + offerResponseVM.offerConfigList);
                System.out
                        .println("offerResponseVM.OfferConfigList sucess ::::  "
                                + offerResponseVM.OfferConfigList);
                List<String> stringList = new ArrayList<String>();
                offerLayout.removeAllViews();
                // A response code of "0" means success. The names come from offerConfigList, or
                // from OfferConfigList when the first is null.
                if (offerResponseVM.responseCode.equals("0")) {
                    if (offerResponseVM.offerConfigList != null) {
                        for (OfferVM offerVM : offerResponseVM.offerConfigList) {
                            stringList.add(offerVM.offerConfigName);
                        }
                    } else {
                        for (OfferVM offerVM : offerResponseVM.OfferConfigList) {
                            stringList.add(offerVM.offerConfigName);
                        }
                    }

                    customAdapter2 = new CustomAdapter2(getApplicationContext(),
                            stringList);
                    offerSpinner.setAdapter(customAdapter2);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            offerResponseVM.responseMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                // The selection handler matches by offer name, then starts the offer-detail and
                // addon requests for each match, as in the "New" variant.
                offerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        flag = false;
                        String key = "";
                        if (position >= 0) {
                            key = customAdapter2.getItem(position).toString();
                        }

                        if (offerResponseVM.offerConfigList == null && offerResponseVM.OfferConfigList == null) {
                            return;
                        }
                        for (OfferVM offerVM : (offerResponseVM.offerConfigList != null ? offerResponseVM.offerConfigList : offerResponseVM.OfferConfigList)) {
                            if (offerVM.offerConfigName.equals(key)) {
                                configId = offerVM.offerConfigId;
                                getOfferDetailForNormalCustomer(offerVM.offerConfigId, MultiTVOrderActivity.this.hardwareId);
                                AddonArgVM addonArgVM = new AddonArgVM();
                                addonArgVM.configID = offerVM.offerConfigId;
                                addonArgVM.PIN = custPostalCode;
                                addonArgVM.PackageID = packageId;
                                addonArgVM.STBCommercialId = STBCommercialId;
                                addonArgVM.modelCategoryId = "";
                                addonArgVM.modelCategoryName = "";
                                addonArgVM.CustomerTypeId = customerTypeId;
                                addonArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
                                addonArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
                                addonArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
                                addonArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
                                addonArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
                                addonArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
                                addonArgVM.stateId = "";
                                addonArgVM.customeridentification = custId;
                                Constants.blurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                                progressBar.setVisibility(View.VISIBLE);
                                getAddonsByConfigAndPIN(addonArgVM);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }

                });
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }

        });
    }

    /**
     * GLK counterpart of the offer-config load. It sends the voucher's GLK value and the chosen
     * model category, and each spinner selection loads GLK offer details and addons.
     */
    public void getOfferConfigForGLK(final String packId, final String glkValue, final String OfferTypeId) {

        OfferRequestVM offerRequestVM = new OfferRequestVM();
        offerRequestVM.GLKValue = glkValue;
        offerRequestVM.PackageId = packId;
        offerRequestVM.ModelCategoryId = modelId;
        offerRequestVM.StateID = custStateId;
        offerRequestVM.PinCode = custPostalCode;
        offerRequestVM.offerTypeId = OfferTypeId;
        offerRequestVM.CustomerTypeId = customerTypeId;
        offerRequestVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        offerRequestVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        offerRequestVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        offerRequestVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        offerRequestVM.stateId = "";
        offerRequestVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        offerRequestVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        MyApplication.getApiService().getOfferConfigForGLK(offerRequestVM, new retrofit.Callback<OfferResponseVM>() {
            @Override
            public void success(final OfferResponseVM offerResponseVM, Response response) {
                AppLogger.e("ConfigForGLK", offerResponseVM.toString());
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                List<String> stringList = new ArrayList<String>();
                offerLayout.removeAllViews();
                // Unlike the normal path, only offerConfigList is read here, and the spinner
                // listener is attached only on a "0" response.
                if (offerResponseVM.responseCode.equals("0")) {
                    for (OfferVM offerVM : offerResponseVM.offerConfigList) {
                        stringList.add(offerVM.offerConfigName);
                    }
                    customAdapter2 = new CustomAdapter2(getApplicationContext(),
                            stringList);
                    offerSpinner.setAdapter(customAdapter2);

                    offerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            String key = "";
                            if (position >= 0) {
                                key = customAdapter2.getItem(position).toString();
                            }

                            for (OfferVM offerVM : offerResponseVM.offerConfigList) {
                                if (offerVM.offerConfigName.equals(key)) {
                                    configId = offerVM.offerConfigId;
                                    getOfferDetailsForGLK(offerVM.offerConfigId);
                                    AddonArgVM addonArgVM = new AddonArgVM();
                                    addonArgVM.configID = configId;
                                    // The GLK addon request sends the model name in both
                                    // IsHdHardware and modelCategoryName, and leaves
                                    // STBCommercialId empty.
                                    addonArgVM.IsHdHardware = modelName;
                                    addonArgVM.PIN = custPostalCode;
                                    addonArgVM.PackageID = packId;
                                    addonArgVM.CustomerTypeId = customerTypeId;
                                    addonArgVM.STBCommercialId = "";
                                    addonArgVM.modelCategoryName = modelName;
                                    addonArgVM.modelCategoryId = modelId;
                                    addonArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
                                    addonArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
                                    addonArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
                                    addonArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
                                    addonArgVM.stateId = "";
                                    addonArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
                                    addonArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
                                    Constants.blurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                                    progressBar.setVisibility(View.VISIBLE);
                                    getAddonsByConfigAndPIN(addonArgVM);
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }

                    });
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), offerResponseVM.responseMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                // The addon field is re-enabled once the call returns, whatever the response code.
                addonText.setEnabled(true);
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
            }

        });

    }

    /**
     * Same as getOfferConfigForGLK, plus the NonODUOpted flag taken from the customer. It calls
     * the "New" endpoint.
     */
    public void getOfferConfigForGLKNew(final String packId, final String glkValue, final String OfferTypeId) {

        OfferRequestVMNew offerRequestVM = new OfferRequestVMNew();
        if (IsNonOduCustomer) {
            offerRequestVM.NonODUOpted = "1";
        } else {
            offerRequestVM.NonODUOpted = "0";
        }
        offerRequestVM.GLKValue = glkValue;
        offerRequestVM.PackageId = packId;
        offerRequestVM.ModelCategoryId = modelId;
        offerRequestVM.StateID = custStateId;
        offerRequestVM.PinCode = custPostalCode;
        offerRequestVM.offerTypeId = OfferTypeId;
        offerRequestVM.CustomerTypeId = customerTypeId;
        offerRequestVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        offerRequestVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        offerRequestVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        offerRequestVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        offerRequestVM.stateId = "";
        offerRequestVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        offerRequestVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        MyApplication.getApiService().getOfferConfigForGLKNew(offerRequestVM, new retrofit.Callback<OfferResponseVM>() {
            @Override
            public void success(final OfferResponseVM offerResponseVM, Response response) {
                AppLogger.e("ConfigForGLK", offerResponseVM.toString());
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                List<String> stringList = new ArrayList<String>();
                offerLayout.removeAllViews();
                // On "0" the names fill the spinner and the selection listener is attached.
                // Otherwise the server message is shown and the previous adapter stays.
                if (offerResponseVM.responseCode.equals("0")) {
                    for (OfferVM offerVM : offerResponseVM.offerConfigList) {
                        stringList.add(offerVM.offerConfigName);
                    }
                    customAdapter2 = new CustomAdapter2(getApplicationContext(),
                            stringList);
                    offerSpinner.setAdapter(customAdapter2);

                    offerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            String key = "";
                            if (position >= 0) {
                                key = customAdapter2.getItem(position).toString();
                            }

                            // Each offer whose name matches sets configId and starts the GLK
                            // offer-detail and addon requests.
                            for (OfferVM offerVM : offerResponseVM.offerConfigList) {
                                if (offerVM.offerConfigName.equals(key)) {
                                    configId = offerVM.offerConfigId;
                                    getOfferDetailsForGLK(offerVM.offerConfigId);
                                    AddonArgVM addonArgVM = new AddonArgVM();
                                    addonArgVM.configID = configId;
                                    addonArgVM.IsHdHardware = modelName;
                                    addonArgVM.PIN = custPostalCode;
                                    addonArgVM.PackageID = packId;
                                    addonArgVM.CustomerTypeId = customerTypeId;
                                    addonArgVM.STBCommercialId = "";
                                    addonArgVM.modelCategoryName = modelName;
                                    addonArgVM.modelCategoryId = modelId;
                                    addonArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
                                    addonArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
                                    addonArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
                                    addonArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
                                    addonArgVM.stateId = "";
                                    addonArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
                                    addonArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
                                    Constants.blurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                                    progressBar.setVisibility(View.VISIBLE);
                                    getAddonsByConfigAndPIN(addonArgVM);
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }

                    });
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), offerResponseVM.responseMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                // The addon field is re-enabled after any reply from this call.
                addonText.setEnabled(true);
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
            }

        });

    }

    /**
     * OK closes the earlier screens of this flow and this one, then opens StatusActivity.
     */
    public void showDateDialog() {

        // The picker is configured with a fixed date range and a fixed starting date.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.Material_App_Dialog_DatePicker);
        datePickerDialog.title("Choose Date").positiveAction("OK").negativeAction("CANCEL").cancelable(true);
        datePickerDialog.dateRange(10, 6, 2016, 10, 6, 2018);
        datePickerDialog.date(11, 7, 2016);
        datePickerDialog.show();
        // The listener is added after show(), which still works because it only runs on a later
        // tap.
        datePickerDialog.positiveActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                datePickerDialog.dismiss();
                if (AddMultiTVActivity.addMultiTVActivity != null) {
                    AddMultiTVActivity.addMultiTVActivity.finish();
                }
                if (!MainActivity.mainActivity.isFinishing()) {
                    MainActivity.mainActivity.finish();
                }
                startActivity(new Intent(MultiTVOrderActivity.this,
                        StatusActivity.class));
                finish();
            }
        });

        // CANCEL has an empty handler, so this code takes no further step on it.
        datePickerDialog.negativeActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * First GLK step: checks the voucher serial and PIN and fills the model spinner. Before the
     * call it clears pack, addons and amount and greys both recharge buttons, so stale choices
     * cannot be sent.
     */
    public void getModelCategoriesForGLK(String custId, String glkPin, String glkVoucherSerialNo) {

        Constants.blurBackground(this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);

        ModelRequestVM modelRequestVM = new ModelRequestVM();
        modelRequestVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        modelRequestVM.custID = custId;
        modelRequestVM.customeridentification = custId;
        modelRequestVM.glkVoucherPinNo = glkPin;
        modelRequestVM.glkVoucherSerialNo = glkVoucherSerialNo;
        modelRequestVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        modelRequestVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        modelRequestVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        modelRequestVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        modelRequestVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        addonText.setText(" ");
        packText.setText(" ");
        totalAmtText.setText("");
        checkRechargeButton.setEnabled(false);
        checkRechargeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
        rechargeButton.setEnabled(false);
        rechargeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));


        MyApplication.getApiService().getModelCategoriesForGLK(modelRequestVM, new retrofit.Callback<ModelCategoryResponse>() {
            @Override
            public void success(final ModelCategoryResponse modelCategoryResponse, Response response) {

                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                // The server message is shown on success and on failure.
                Toast toast = Toast.makeText(getApplicationContext(), modelCategoryResponse.responseMessage, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                modelList = new ArrayList<>();
                // On "0" the GLK inputs, check button and toggle are locked, so the path cannot
                // change after the voucher is accepted.
                if (modelCategoryResponse.responseCode.equals("0")) {
                    toggleButton.setEnabled(false);
                    glkCheckButton.setBackgroundResource(R.drawable.ic_check_circle_green);
                    glkCheckButton.setEnabled(false);
                    glkPinText.setEnabled(false);
                    glkNoText.setEnabled(false);
                    if (modelCategoryResponse.modelCategories != null) {
                        for (ModelCategoryVM da : modelCategoryResponse.modelCategories) {

                            // modelList is shared, so the adapter rebuilt on each pass ends up
                            // holding every category name. The final adapter is the one that stays
                            // on the spinner.
                            modelList.add(da.modelCategoryName);
                            modelAdapter = new ArrayAdapter<String>(MultiTVOrderActivity.this, android.R.layout.simple_spinner_item, modelList);
                            modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(modelAdapter);

                        }
                    } else {
                        Toast.makeText(MultiTVOrderActivity.this, "No Model Category is Configured for GLK value", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // On any other code the check icon turns red and the toggle is re-enabled so
                    // the user can switch paths.
                    Toast.makeText(MultiTVOrderActivity.this, "" + modelCategoryResponse.responseMessage, Toast.LENGTH_SHORT).show();
                    glkCheckButton.setBackgroundResource(R.drawable.ic_check_circle_red);
                    toggleButton.setEnabled(true);
                }
                // A model selection resets the pack, the offer spinner and both recharge buttons,
                // then requests packages for that model. Spinner fires this for its first item
                // once the adapter is set.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                        flag = false;
                        checkRechargeButton.setEnabled(false);
                        checkRechargeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
                        rechargeButton.setEnabled(false);
                        rechargeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
                        packText.setText("");
                        offerSpinner.setEnabled(false);
                        offerSpinner.setSelection(0);
                        String key = "";
                        if (position >= 0) {
                            key = modelAdapter.getItem(position);
                        }

                        // If no category name matches the key, modelId and modelName keep their
                        // previous values.
                        if (modelCategoryResponse.modelCategories != null) {
                            for (ModelCategoryVM catData : modelCategoryResponse.modelCategories) {
                                if (catData.modelCategoryName != null && catData.modelCategoryName.equals(key)) {
                                    modelId = catData.modelCategoryID;
                                    modelName = catData.modelCategoryName;
                                }
                            }
                        }
                        if (position >= 0) {
                            getPackageListForGLK(custId, glkPin, modelId);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }

                });
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }

        });
    }

    /**
     * Loads GLK packages for a voucher PIN and model category and opens PackListActivity with
     * request 102. The amount and addons are cleared and the recharge buttons greyed before the
     * call.
     */
    public void getPackageListForGLK(String customerId, String glkPin, String modelCategoryId) {

        PackageArgVM packageArgVM = new PackageArgVM();
        packageArgVM.CustomerId = customerId;
        packageArgVM.customeridentification = customerId;
        packageArgVM.GLKVoucherPinNumber = glkPin;
        packageArgVM.ModelCategoryId = modelCategoryId;
        packageArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        packageArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        packageArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        packageArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        packageArgVM.stateId = "";
        packageArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        packageArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;

        Constants.blurBackground(this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        totalAmtText.setText("");
        addonText.setText(" ");
        offerSpinner.setEnabled(true);
        checkRechargeButton.setEnabled(false);
        checkRechargeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
        rechargeButton.setEnabled(false);
        rechargeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));

        MyApplication.getApiService().getPackageListForGLK(packageArgVM, new retrofit.Callback<PackageResponseVM>() {
            @Override
            public void success(PackageResponseVM packageResponse, Response response) {

                // State and PIN are copied before the response code is checked, so a failed reply
                // still overwrites them.
                custStateId = packageResponse.stateId;
                custPostalCode = packageResponse.pincode;
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                if (packageResponse.responseCode.equals("0")) {
                    // glkvalue, offerType and the saved package list are stored only when the list
                    // is present. The offer-config call on request 102 reads them.
                    if (packageResponse.packageList != null) {
                        glkvalue = packageResponse.glkValue;
                        offerType = packageResponse.offerType;
                        MultiTVOrderActivity.this.packageResponse = packageResponse;
                        offerLayout.removeAllViews();
                        System.out.println("pack list called :::: ");
                        Intent i = new Intent(MultiTVOrderActivity.this, PackListActivity.class);
                        i.putExtra("package", packageResponse);
                        i.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                        startActivityForResult(i, 102);
                    } else {
                        Toast.makeText(MultiTVOrderActivity.this, "Package is not configured", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast toast = Toast.makeText(MultiTVOrderActivity.this, packageResponse.responseMessage, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the details of one GLK offer. On "0" it enables both recharge buttons, locks the
     * amount field, refills offerIds and adds one offer_layout row per offer.
     */
    public void getOfferDetailsForGLK(String offerConfigId) {

        Constants.blurBackground(this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        OfferRequestVM offerRequestVM = new OfferRequestVM();
        offerRequestVM.OfferConfigurationId = offerConfigId;
        offerRequestVM.ModelCaterotyID = modelId;
        offerRequestVM.GLKValue = glkvalue;
        offerRequestVM.PinCode = custPostalCode;
        offerRequestVM.StateID = custStateId;
        // This request id is the time alone, and userType here comes from UserRole rather than
        // TerminalType.
        offerRequestVM.RequestId = "" + System.currentTimeMillis();
        offerRequestVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        offerRequestVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        offerRequestVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        offerRequestVM.stateId = "";
        offerRequestVM.Pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        offerRequestVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().UserRole;

        MyApplication.getApiService().getOfferDetailsForGLK(offerRequestVM, new retrofit.Callback<OfferDetailsResponse>() {
            @Override
            public void success(OfferDetailsResponse offerDetailsResponse, Response response) {
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                // Any code other than "0" changes nothing but the progress indicator.
                if (offerDetailsResponse.responseCode.equals("0")) {
                    checkRechargeButton.setEnabled(true);
                    checkRechargeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    rechargeButton.setEnabled(true);
                    rechargeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    totalAmtText.setEnabled(false);
                    offerIds = new int[offerDetailsResponse.offerDetails.size()];
                    offerLayout.removeAllViews();
                    int index = 0;
                    // The amount shown is the minimum recharge of the last offer in the list. For
                    // offers with 300 then 450, the field ends at 450.
                    for (OfferDetailsVM offerDetailsVM : offerDetailsResponse.offerDetails) {
                        totalAmtText.setText(offerDetailsVM.minimumRecharge);
                        offerIds[index] = Integer.parseInt(offerDetailsVM.offerId);
                        index = index + 1;
                        LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View v = mInflater.inflate(R.layout.offer_layout, offerLayout, false);
                        offerLayout.addView(v);
                        TextView offerText = (TextView) v.findViewById(R.id.offerText);
                        offerText.setText("" + offerDetailsVM.offerName);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the addon catalogue as raw JSON. It builds GetAddOnsByConfigIdByPinV2Result_new by
     * hand and opens the addon picker (request 103) once parsing succeeds.
     */
    public void getAddonsByConfigAndPIN(AddonArgVM addonArgVM) {
        Constants.blurBackground(this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        MyApplication.getApiService().getAddonsByConfigAndPIN2(addonArgVM,
                new retrofit.Callback<JsonElement>() {
                    @Override
                    public void success(JsonElement result, Response response) {
                        Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                        System.out.println("getAddonsByConfigAndPIN 2:::::: ");
                        try {
                            // JsonElement.toString keeps the quotes of a JSON string, so this
                            // check passes for a numeric 0 and not for the text "0".
                            if (result.getAsJsonObject().get("GetAddOnsByConfigIdByPin_V2Result").getAsJsonObject().get("ResponseCode").toString().equalsIgnoreCase("0")) {

                                checkRechargeButton.setEnabled(true);
                                checkRechargeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                addonResponseVM = new GetAddOnsByConfigIdByPinV2Result_new();
                                JsonObject jsonObject = result.getAsJsonObject().getAsJsonObject("GetAddOnsByConfigIdByPin_V2Result");

                                jsonObject.get("IsAvailable");
                                JsonArray AddOnGroup = jsonObject.getAsJsonObject("AddonDetails_New").getAsJsonArray("AddOnGroup");

                                AddonDetailsNew_new addonDetailsNew_new = new AddonDetailsNew_new();

                                List<AddOnGroup> addOnGroupList = new ArrayList<>();

                                // Groups whose AddOnGroupName is missing, the text "null" or empty
                                // are skipped. Every other group needs GroupId, GroupMaxCount,
                                // GroupMinCount and Message, or getAsString fails.
                                for (int i = 0; i < AddOnGroup.size(); i++) {

                                    List<AddonList> groupAddons = new ArrayList<>();
                                    if (AddOnGroup.get(i).getAsJsonObject().get("AddOnGroupName") != null) {
                                        if (!AddOnGroup.get(i).getAsJsonObject().get("AddOnGroupName").getAsString().equalsIgnoreCase("null")) {
                                            if (!AddOnGroup.get(i).getAsJsonObject().get("AddOnGroupName").getAsString().equalsIgnoreCase("")) {

                                                AddOnGroup addOnGroup = new AddOnGroup();
                                                addOnGroup.setAddOnGroupName(AddOnGroup.get(i).getAsJsonObject().get("AddOnGroupName").getAsString());
                                                addOnGroup.setGroupId(AddOnGroup.get(i).getAsJsonObject().get("GroupId").getAsString());
                                                addOnGroup.setGroupMaxCount(AddOnGroup.get(i).getAsJsonObject().get("GroupMaxCount").getAsString());
                                                addOnGroup.setGroupMinCount(AddOnGroup.get(i).getAsJsonObject().get("GroupMinCount").getAsString());
                                                addOnGroup.setMessage(AddOnGroup.get(i).getAsJsonObject().get("Message").getAsString());

                                                // A missing or empty AddonList gives the group an
                                                // empty addon list. Each addon needs CategoryId, Id,
                                                // IsDefaultAddOn, Name and Price.
                                                JsonArray AddonList = AddOnGroup.get(i).getAsJsonObject().getAsJsonArray("AddonList");
                                                if (AddonList != null && AddonList.size() > 0) {
                                                    for (int j = 0; j < AddonList.size(); j++) {

                                                        AddonList additonalList = new AddonList();
                                                        additonalList.setCategoryId(AddonList.get(j).getAsJsonObject().get("CategoryId").getAsString());
                                                        additonalList.setId(AddonList.get(j).getAsJsonObject().get("Id").getAsString());
                                                        additonalList.setIsDefaultAddOn(AddonList.get(j).getAsJsonObject().get("IsDefaultAddOn").getAsString());
                                                        additonalList.setName(AddonList.get(j).getAsJsonObject().get("Name").getAsString());
                                                        additonalList.setPrice(AddonList.get(j).getAsJsonObject().get("Price").getAsString());
                                                        groupAddons.add(additonalList);
                                                    }

                                                }
                                                addOnGroup.setAddonList(groupAddons);
                                                addOnGroupList.add(addOnGroup);
                                            }
                                        }
                                    }

                                }
                                addonDetailsNew_new.setAddOnGroup(addOnGroupList);
                                // The top-level fields are read again from the raw result.
                                // ResponseCode is parsed from its string form into an int.
                                addonResponseVM.setIsAvailable(Boolean.parseBoolean(result.getAsJsonObject().get("GetAddOnsByConfigIdByPin_V2Result").getAsJsonObject().get("IsAvailable").getAsString()));
                                addonResponseVM.setMessage(result.getAsJsonObject().get("GetAddOnsByConfigIdByPin_V2Result").getAsJsonObject().get("Message").getAsString());
                                addonResponseVM.setRequestID(result.getAsJsonObject().get("GetAddOnsByConfigIdByPin_V2Result").getAsJsonObject().get("RequestID").getAsString());
                                addonResponseVM.setResponseID(result.getAsJsonObject().get("GetAddOnsByConfigIdByPin_V2Result").getAsJsonObject().get("ResponseID").getAsString());
                                addonResponseVM.setResponseCode(Integer.parseInt(result.getAsJsonObject().get("GetAddOnsByConfigIdByPin_V2Result").getAsJsonObject().get("ResponseCode").getAsString()));
                                addonResponseVM.setAddonDetailsNew(addonDetailsNew_new);
                                rechargeButton.setEnabled(true);
                                rechargeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                progressBar.setVisibility(View.GONE);
                                Intent i = new Intent(MultiTVOrderActivity.this, AddonListActivity.class);
                                i.putExtra("addon", addonResponseVM);
                                i.putExtra("packId", packId);
                                i.putExtra("ParentActivity", "MultiTVOrderActivity");
                                i.putExtra("customerId", custId);
                                startActivityForResult(i, 103);
                            } else {
                                progressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(MultiTVOrderActivity.this, "Unable to load addons", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                        progressBar.setVisibility(View.GONE);
                        error.printStackTrace();
                    }

                });
    }

    /**
     * Checks the external recharge for the normal path, using the customer, the SC number and the
     * amount shown. On "0" the form is locked and the agreement button is enabled.
     */
    public void checkExtInsRechargeForNormal() {
        Constants.blurBackground(this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        ExternalRechargeArg externalRechargeArg = new ExternalRechargeArg();
        externalRechargeArg.CustomerId = custId;
        externalRechargeArg.customeridentification = externalRechargeArg.CustomerId;
        externalRechargeArg.MinimumRechargeAmt = totalAmtText.getText().toString();
        externalRechargeArg.SCNumber = scNoText.getText().toString();
        externalRechargeArg.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        externalRechargeArg.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        externalRechargeArg.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        externalRechargeArg.stateId = "";
        externalRechargeArg.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        externalRechargeArg.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        externalRechargeArg.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        MyApplication.getApiService().checkExtInsRechargeForNormal(externalRechargeArg, new retrofit.Callback<BaseResponseVM>() {
            @Override
            public void success(BaseResponseVM baseResponseVM, Response response) {
                Toast toast = Toast.makeText(MultiTVOrderActivity.this, baseResponseVM.responseMessage, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                if (baseResponseVM.responseCode.equals("0")) {
                    System.out.println("checkExtInsRechargeForNormal success :::::");
                    rechargeButton.setEnabled(false);
                    rechargeButton.setBackgroundColor
                            (getResources().getColor(R.color.light_gray));
                    checkRechargeButton.setEnabled(false);
                    checkRechargeButton.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    agreementButton.setEnabled(true);
                    packText.setEnabled(false);
                    addonText.setEnabled(false);
                    offerSpinner.setEnabled(false);
                    spinner.setEnabled(false);
                    agreementButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }

    /**
     * GLK counterpart of the recharge check. The PIN field's text is sent as the voucher number,
     * and userType is taken from UserRole.
     */
    public void getExtInstRechargeForGLK() {

        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        ExternalRechargeArg externalRechargeArg = new ExternalRechargeArg();
        externalRechargeArg.CustomerId = custId;
        externalRechargeArg.customeridentification = externalRechargeArg.CustomerId;
        externalRechargeArg.GLKVoucherNumber = glkPinText.getText().toString();
        externalRechargeArg.MinimumRechargeAmt = totalAmtText.getText().toString();
        externalRechargeArg.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        externalRechargeArg.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        externalRechargeArg.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        externalRechargeArg.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        externalRechargeArg.stateId = "";
        externalRechargeArg.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        externalRechargeArg.userType = SharedPreferencesUtil.getInstance().getLoginResponse().UserRole;
        MyApplication.getApiService().getExtInstRechargeForGLK(externalRechargeArg, new retrofit.Callback<BaseResponseVM>() {
            @Override
            public void success(BaseResponseVM baseResponseVM, Response response) {
                Toast toast = Toast.makeText(MultiTVOrderActivity.this, baseResponseVM.responseMessage, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                // Success locks the pack, addon, offer and model choices and moves the flow on to
                // the agreement.
                if (baseResponseVM.responseCode.equals("0")) {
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
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates the GLK agreement. configId, modelId, custId and packId must hold decimal integers;
     * otherwise Integer.parseInt throws before the request is sent, after the progress bar is
     * already showing.
     */
    public void createAggrementForGLK(String configId) {

        Constants.blurBackground(this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        AgreementArgVM agreementArgVM = new AgreementArgVM();
        agreementArgVM.configId = Integer.parseInt(configId);
        agreementArgVM.ModelCategoryId = Integer.parseInt(modelId);
        agreementArgVM.ModelCategoryName = modelName;
        agreementArgVM.CustomerId = Integer.parseInt(custId);
        agreementArgVM.customeridentification = custId;
        agreementArgVM.VoucherNumber = glkPinText.getText().toString();
        agreementArgVM.PackageId = Integer.parseInt(packId);
        agreementArgVM.PackageName = packName;
        agreementArgVM.addonIds = addonIds;
        agreementArgVM.offers = offerIds;
        agreementArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        agreementArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        agreementArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        agreementArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        agreementArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        agreementArgVM.stateId = "";
        agreementArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        MyApplication.getApiService().createAggrementForGLK(agreementArgVM, new retrofit.Callback<BaseResponseVM>() {
            @Override
            public void success(BaseResponseVM baseResponseVM, Response response) {
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                Toast toast = Toast.makeText(getApplicationContext(), baseResponseVM.responseMessage, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // On "0" the button shows "Agreement Created" in green and the work-order button
                // is enabled. On any other code the button is disabled with red text, and this
                // screen offers no retry.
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
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }

    /**
     * Creates the agreement on the normal path, sending the hardware id, the STB and SC numbers,
     * the offer and addon ids and the pack id. packId must parse as an int.
     */
    public void createAgreementDetailsForNormal() {

        Constants.blurBackground(this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        NormalAgreementArgVM normalAgreementArgVM = new NormalAgreementArgVM();
        normalAgreementArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        normalAgreementArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        normalAgreementArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        normalAgreementArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        normalAgreementArgVM.stateId = "";
        normalAgreementArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        normalAgreementArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        normalAgreementArgVM.offerIds = offerIds;
        normalAgreementArgVM.addonIds = addonIds;
        normalAgreementArgVM.customerId = custId;
        normalAgreementArgVM.customeridentification = normalAgreementArgVM.customerId;
        normalAgreementArgVM.HardwareId = hardwareId;
        normalAgreementArgVM.PackageId = Integer.parseInt(packId);
        normalAgreementArgVM.STBNumber = stbNoText.getText().toString();
        normalAgreementArgVM.SCNumber = scNoText.getText().toString();
        MyApplication.getApiService().createAgreementDetailsForNormal(normalAgreementArgVM, new retrofit.Callback<BaseResponseVM>() {
            @Override
            public void success(BaseResponseVM baseResponseVM, Response response) {
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                Toast toast = Toast.makeText(getApplicationContext(), baseResponseVM.responseMessage, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Same outcome as the GLK agreement: green and the work order enabled on "0",
                // otherwise disabled with red text.
                if (baseResponseVM.responseCode.equals("0")) {
                    agreementButton.setEnabled(false);
                    agreementButton.setText("Agreement Created");
                    agreementButton.setTextColor(getResources().getColor(R.color.admin_green));
                    agreementButton.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    System.out.println("createAgreementDetailsForNormal response :::");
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
                error.printStackTrace();
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Collects a description for the work order. The dialog cannot be cancelled, so tapping yes is
     * the only way to close it, and that also sends the work order.
     */
    public void showDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Description");
        dialog.setCancelable(false);
        // requestWindowFeature must come before setContentView, and with no title feature the
        // "Description" title is not shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.description_dialog);
        dialog.show();

        final EditText descText = (EditText) dialog.findViewById(R.id.descText);
        com.rey.material.widget.Button yesButton = (com.rey.material.widget.Button) dialog.findViewById(R.id.yesButton);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createInstallationWorkOrder(descText.getText().toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the installation work order. The GLK path sends the voucher number with an empty SC
     * number, the normal path the reverse, and the dealer number and name come from the stored
     * terminal.
     */
    public void createInstallationWorkOrder(String description) {

        Constants.blurBackground(this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        WorkOrderArgVM workOrderArgVM = new WorkOrderArgVM();
        workOrderArgVM.customerId = custId;
        workOrderArgVM.customeridentification = workOrderArgVM.customerId;
        if (!isNormal) {
            workOrderArgVM.VoucherNumber = glkPinText.getText().toString();
            workOrderArgVM.SCNumber = "";
        } else {
            workOrderArgVM.VoucherNumber = "";
            workOrderArgVM.SCNumber = scNoText.getText().toString();
        }
        workOrderArgVM.WorkOrderDescription = description;
        workOrderArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        workOrderArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        workOrderArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        workOrderArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        workOrderArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        workOrderArgVM.stateId = "";
        workOrderArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        workOrderArgVM.dealerNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
        workOrderArgVM.dealerName = SharedPreferencesUtil.getInstance().getTerminalName();
        MyApplication.getApiService().createInstallationWorkOrder(workOrderArgVM, new retrofit.Callback<WorkOrderResonseVM>() {
            @Override
            public void success(WorkOrderResonseVM workOrderResonseVM, Response response) {
                try {


                    if (workOrderResonseVM != null) {

                        Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                        progressBar.setVisibility(View.GONE);
                        Toast toast = Toast.makeText(getApplicationContext(), workOrderResonseVM.responseMessage, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // On "0" the earlier screens of this flow are closed, when their static
                        // references are set. StatusActivity opens with the name, id, pack, addons
                        // and work-order id, and this screen finishes.
                        if (workOrderResonseVM.responseCode.equals("0")) {
                            if (AddMultiTVActivity.addMultiTVActivity != null) {
                                AddMultiTVActivity.addMultiTVActivity.finish();
                            }
                            if (MainActivity.mainActivity != null) {
                                if (!MainActivity.mainActivity.isFinishing())
                                    MainActivity.mainActivity.finish();
                            }
                            Intent intent = new Intent(MultiTVOrderActivity.this, StatusActivity.class);
                            intent.putExtra("name", custName);
                            intent.putExtra("id", custId);
                            intent.putExtra("pack", packText.getText().toString());
                            intent.putExtra("addon", addonText.getText().toString());
                            intent.putExtra("woID", workOrderResonseVM.WorkOrderId);
                            startActivity(intent);
                            finish();

                        }
                        System.out.println("WorkOrderResonseVM success :::: ");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }

    /**
     * Validates an STB/SC pair. Unlike the other requests, customeridentification here carries the
     * SC number rather than the customer id.
     */
    public void getHardwareDetailByBoxAndSCNumber(String boxNumber, String scNumber) {
        Constants.blurBackground(this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        STBValidArgVM stbValidArgVM = new STBValidArgVM();
        stbValidArgVM.BoxNumber = boxNumber;
        stbValidArgVM.SCNumber = scNumber;
        stbValidArgVM.customeridentification = scNumber;
        stbValidArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        stbValidArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        stbValidArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        stbValidArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        stbValidArgVM.stateId = "";
        stbValidArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        stbValidArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        MyApplication.getApiService().getHardwareDetailByBoxAndSCNumber(stbValidArgVM, new retrofit.Callback<STBValidResponseVM>() {
            @Override
            public void success(STBValidResponseVM stbValidResponseVM, Response response) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                System.out.println("getHardwareDetailByBoxAndSCNumber success::: ");
                Toast toast = Toast.makeText(MultiTVOrderActivity.this, stbValidResponseVM.responseMessage, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // On "0" the STB inputs and the toggle are locked, the commercial id is kept and
                // packages are fetched right away. Any other code shows a red icon and frees the
                // toggle.
                if (stbValidResponseVM.responseCode.equals("0")) {
                    stbNoText.setEnabled(false);
                    scNoText.setEnabled(false);
                    toggleButton.setEnabled(false);
                    STBCommercialId = stbValidResponseVM.STBCommercialId;
                    stbCheckButton.setBackgroundResource(R.drawable.ic_check_circle_green);
                    stbCheckButton.setEnabled(false);
                    getPackageForNormalCustomer();
                } else {
                    stbCheckButton.setBackgroundResource(R.drawable.ic_check_circle_red);
                    toggleButton.setEnabled(true);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads packages for the STB/SC pair and opens PackListActivity with request 102. The amount
     * and addon fields are cleared before the call.
     */
    public void getPackageForNormalCustomer() {
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        final PackageArgVM packageArgVM = new PackageArgVM();
        packageArgVM.customerId = custId;
        packageArgVM.customeridentification = packageArgVM.customerId;
        packageArgVM.SCNumber = scNoText.getText().toString();
        packageArgVM.STBNumber = stbNoText.getText().toString();
        packageArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        packageArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        packageArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        packageArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        packageArgVM.stateId = "";
        packageArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        packageArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        totalAmtText.setText("");
        addonText.setText("");

        MyApplication.getApiService().getPackageForNormalCustomer(packageArgVM, new retrofit.Callback<PackageResponseVM>() {
            @Override
            public void success(PackageResponseVM packageResponseVM, Response response) {
                // hardwareId, OfferTypeId, state and PIN are copied before the response code is
                // checked. The offer-config request after the pack pick reads them.
                hardwareId = packageResponseVM.HardwareId;
                OfferTypeId = packageResponseVM.OfferTypeId;
                custStateId = packageResponseVM.stateId;
                custPostalCode = packageResponseVM.pincode;
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                System.out.println("getPackageForNormalCustomer success :::: ");
                if (packageResponseVM.responseCode.equals("0")) {
                    packageResponse = packageResponseVM;
                    offerLayout.removeAllViews();
                    Intent i = new Intent(MultiTVOrderActivity.this, PackListActivity.class);
                    i.putExtra("package", packageResponseVM);
                    i.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                    startActivityForResult(i, 102);
                } else {
                    Toast toast = Toast.makeText(MultiTVOrderActivity.this, packageResponseVM.responseMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
            }
        });
    }

    /**
     * Fetches one offer's details on the normal path. It reads ZenOfferDetail rather than
     * offerDetails and also re-enables the addon field on "0".
     */
    public void getOfferDetailForNormalCustomer(String offerConfigId, String hardwareId) {

        Constants.blurBackground(this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        OfferRequestVM offerRequestVM = new OfferRequestVM();
        offerRequestVM.OfferConfigurationId = offerConfigId;
        offerRequestVM.HardwareId = hardwareId;
        offerRequestVM.PinCode = custPostalCode;
        offerRequestVM.StateID = custStateId;
        offerRequestVM.RequestId = "" + System.currentTimeMillis();
        offerRequestVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        offerRequestVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        offerRequestVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        offerRequestVM.stateId = "";
        offerRequestVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        offerRequestVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        MyApplication.getApiService().getOfferDetailForNormalCustomer(offerRequestVM, new retrofit.Callback<OfferDetailsResponse>() {
            @Override
            public void success(OfferDetailsResponse offerDetailsResponse, Response response) {
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                System.out.println("getOfferDetailForNormalCustomer success ::: ");
                offerLayout.removeAllViews();
                if (offerDetailsResponse.responseCode.equals("0")) {
                    checkRechargeButton.setEnabled(true);
                    checkRechargeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    rechargeButton.setEnabled(true);
                    rechargeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    totalAmtText.setEnabled(false);
                    offerIds = new int[offerDetailsResponse.ZenOfferDetail.size()];
                    offerLayout.removeAllViews();
                    int index = 0;
                    // As on the GLK path, the amount field ends at the last offer's minimum
                    // recharge, and each offer id must parse as an int.
                    for (OfferDetailsVM offerDetailsVM : offerDetailsResponse.ZenOfferDetail) {
                        totalAmtText.setText(offerDetailsVM.minimumRecharge);
                        offerIds[index] = Integer.parseInt(offerDetailsVM.offerId);
                        index = index + 1;
                        LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View v = mInflater.inflate(R.layout.offer_layout, offerLayout, false);
                        offerLayout.addView(v);
                        TextView offerText = (TextView) v.findViewById(R.id.offerText);
                        offerText.setText("" + offerDetailsVM.offerName);
                    }
                    addonText.setEnabled(true);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
            }
        });
    }

    /**
     * Back does not leave directly; a dialog asks whether to go home.
     */
    @Override
    public void onBackPressed() {
        homeDialog();
    }

    public void homeDialog() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                MultiTVOrderActivity.this);

        // set dialog message
        alertDialogBuilder
                .setMessage("Do you want to go to home?")
                .setCancelable(true)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            // Yes opens MainActivity with "Wallet" set to "Home" and closes this
                            // screen. No only dismisses the dialog.
                            public void onClick(DialogInterface dialog, int id) {
                                Intent i = new Intent(MultiTVOrderActivity.this, MainActivity.class);
                                i.putExtra("Wallet", "Home");
                                startActivity(i);
                                finish();
                                dialog.cancel();
                            }
                        })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Fetches the NCF charge for the chosen pack and addons and shows it in successDialog. src
     * names the button that asked, "RechargeButton" or "CheckRechargeButton", so the dialog's OK
     * can resume that button's flow. totalAddons starts empty and is replaced by the addon pick
     * result (request 103).
     */
    public void getNCFdetails(final String cid, final String src) {
        // Builds the product id string with the pack first and then each addon id. For example,
        // packId "12" with addons "5" and "7" gives "12,5,7", and with no addons it is just "12".
        NCFdetailsRequest nc = new NCFdetailsRequest();
        String add = "";
        add = packId;
        for (int i = 0; i < totalAddons.size(); i++) {
            add += ",";
            add += totalAddons.get(i).getId();
        }
        nc.setCommProdIds(add);
        nc.setCustomerId(cid);
        nc.setProcessType("Android");
        nc.setSource("Dealer App");
        // The smart card number is sent as "New", and the reply is searched for the entry marked
        // the same way.
        nc.setSmartCardNo("New");

        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        MyApplication.getApiServiceNew().GetNCFdetails(nc, new retrofit.Callback<NCFdetailsResponse>() {
            @Override
            public void success(NCFdetailsResponse result, Response response) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                // Summary rows: index 0 is the pack with category "1" and price "0", followed by
                // one row per addon in selection order, giving totalAddons.size() + 1 rows.
                CommercialListCollection[] commCollection = new CommercialListCollection[totalAddons.size() + 1];
                {
                    CommercialListCollection commListCol = new CommercialListCollection();
                    commListCol.CategoryId = "1";
                    commListCol.Name = packName;
                    commListCol.Price = "0";
                    commCollection[0] = commListCol;
                }
                for (int i = 0; i < totalAddons.size(); i++) {
                    CommercialListCollection commListCol = new CommercialListCollection();
                    commListCol.CategoryId = totalAddons.get(i).getCategoryId();
                    commListCol.Name = totalAddons.get(i).getName();
                    commListCol.Price = totalAddons.get(i).getPrice();
                    commCollection[i + 1] = commListCol;
                }
                String price = "";
                String newNCFId = "";
                // The first detail whose smart card number equals "new" in any case supplies the
                // NCF price and id. If the collection is missing, the price stays "" and the
                // dialog hides the NCF row.
                try {
                    for (int i = 0; i < result.getRoomsNCFCollectionDetail().getRoomsNCFCollectionDetails().size(); i++) {
                        RoomsNCFCollectionDetail_ detail = result.getRoomsNCFCollectionDetail().getRoomsNCFCollectionDetails().get(i);
                        if (detail.getSmartCardNo().equalsIgnoreCase("new")) {
                            price = "" + detail.getNewNCFPrice();
                            newNCFId = "" + detail.getNewNCFId();
                            break;
                        }
                    }
                } catch (Exception e) {
                    price = "";
                }
                successDialog(commCollection, price, src, newNCFId);
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(MultiTVOrderActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }

    /**
     * Shows the pack, the addons and the NCF price before recharge. OK then resumes the flow of
     * the button named in src.
     */
    public void successDialog(CommercialListCollection[] commCollection, String price, final String src, final String newNCFId) {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Info");
        dialog.setCancelable(false);
        final ArrayList<String> addonLists = new ArrayList<>();
        final ArrayList<String> alacarteLists = new ArrayList<>();
        final ArrayList<String> packageLists = new ArrayList<>();
        ArrayList<String> addonListsDisplay = new ArrayList<>();
        ArrayList<String> alacarteListsDisplay = new ArrayList<>();
        ArrayList<String> packageListsDisplay = new ArrayList<>();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.optimizer_dialog_withncf);
        dialog.show();

        // Rows are sorted by CategoryId: "2" goes to addonLists, "6" to alacarteLists and "1" to
        // packageLists; other ids are not shown. For example, Name "Sports" with Price "50"
        // becomes "Sports(Price 50:)".
        if (commCollection != null && commCollection.length > 0) {
            for (int i = 0; i < commCollection.length; i++) {
                if (commCollection[i].CategoryId.equalsIgnoreCase("2")) {
                    addonLists.add(commCollection[i].Name + "(" + "Price " + commCollection[i].Price + ":" + ")");
                }
                if (commCollection[i].CategoryId.equalsIgnoreCase("6")) {
                    alacarteLists.add(commCollection[i].Name + "(" + "Price " + commCollection[i].Price + ":" + ")");
                }
                if (commCollection[i].CategoryId.equalsIgnoreCase("1")) {
                    packageLists.add(commCollection[i].Name + "(" + "Price " + commCollection[i].Price + ":" + ")");
                }
            }
        }

        TextView packageText = (TextView) dialog.findViewById(R.id.package_text);
        LinearLayout ll_ncfpr = (LinearLayout) dialog.findViewById(R.id.lay_ncfpricce);
        TextView ncfPrice = (TextView) dialog.findViewById(R.id.ncfPrice);

        RecyclerView package_recycleerview = (RecyclerView) dialog.findViewById(R.id.package_recycleerview);
        RecyclerView addon_recycleerview = (RecyclerView) dialog.findViewById(R.id.addon_recycleerview);
        RecyclerView alacarte_recyclerview = (RecyclerView) dialog.findViewById(R.id.alacarte_recyclerview);

        TextView alacarte_title = (TextView) dialog.findViewById(R.id.alacarte_title);
        TextView viewallTitle_addon = (TextView) dialog.findViewById(R.id.tv_ViewAllcontentinfo_addon);
        TextView viewallTitle_alacarte = (TextView) dialog.findViewById(R.id.tv_ViewAllcontentinfo_alacarte);
        // Both names are looked up from view_line_2, so an empty addon list or an empty à la carte
        // list hides that same line.
        View alaCarteLine = dialog.findViewById(R.id.view_line_2);
        View addOnLine = dialog.findViewById(R.id.view_line_2);
        TextView viewallTitle_package = (TextView) dialog.findViewById(R.id.tv_ViewAllcontentinfo_package);
        com.rey.material.widget.Button okButton = (com.rey.material.widget.Button) dialog.findViewById(R.id.okButton);

        // The NCF row appears only when a price was found, prefixed with the rupee sign.
        if (price != null && !TextUtils.isEmpty(price)) {
            ll_ncfpr.setVisibility(View.VISIBLE);
            ncfPrice.setText("₹" + price);
        }
        try {
            // Each list shows at most three rows in the dialog. Longer lists keep their view-all
            // link, which opens ViewAllOptimizerListActivity with the full list.
            if (addonLists.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    addonListsDisplay.add(addonLists.get(i));
                }
            } else {
                viewallTitle_addon.setVisibility(View.GONE);
                addonListsDisplay = addonLists;
            }

            if (alacarteLists.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    alacarteListsDisplay.add(alacarteLists.get(i));
                }
            } else {
                viewallTitle_alacarte.setVisibility(View.GONE);
                alacarteListsDisplay = alacarteLists;
            }
            if (packageLists.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    packageListsDisplay.add(packageLists.get(i));
                }
            } else {
                viewallTitle_package.setVisibility(View.GONE);
                packageListsDisplay = packageLists;
            }

            if (alacarteLists.size() == 0) {
                alacarte_recyclerview.setVisibility(View.GONE);
                alaCarteLine.setVisibility(View.GONE);
                alacarte_title.setVisibility(View.GONE);
            }
            if (addonLists.size() == 0) {
                addon_recycleerview.setVisibility(View.GONE);
                addOnLine.setVisibility(View.GONE);
            }
            // The package recycler is hidden; the pack appears only as text, from its first entry.
            package_recycleerview.setVisibility(View.GONE);

            if (packageLists.size() > 0) {
                packageText.setText("Package Details : " + packageLists.get(0));
            } else {
                packageText.setText("Package Details : ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewallTitle_package.setVisibility(View.GONE);
        final String[] addonListsToDisplay = addonListsDisplay.toArray(new String[addonListsDisplay.size()]);
        final String[] packageListsToDisplay = packageListsDisplay.toArray(new String[packageListsDisplay.size()]);
        final String[] alacarteListsToDisplay = alacarteListsDisplay.toArray(new String[alacarteListsDisplay.size()]);

        OptimizerResultAdapter mAdapter = new OptimizerResultAdapter(MultiTVOrderActivity.this,
                addonListsToDisplay, null);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(MultiTVOrderActivity.this);
        addon_recycleerview.setLayoutManager(mLayoutManager2);
        addon_recycleerview.setAdapter(mAdapter);

        OptimizerResultAdapter mAdapter1 = new OptimizerResultAdapter(MultiTVOrderActivity.this,
                alacarteListsToDisplay, null);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(MultiTVOrderActivity.this);
        alacarte_recyclerview.setLayoutManager(mLayoutManager1);
        alacarte_recyclerview.setAdapter(mAdapter1);
        OptimizerResultAdapter mAdapter3 = new OptimizerResultAdapter(MultiTVOrderActivity.this,
                packageListsToDisplay, null);
        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(MultiTVOrderActivity.this);
        package_recycleerview.setLayoutManager(mLayoutManager3);
        package_recycleerview.setAdapter(mAdapter3);

        viewallTitle_addon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] addonListsToDisplay = addonLists.toArray(new String[addonLists.size()]);
                Intent intent = new Intent(MultiTVOrderActivity.this, ViewAllOptimizerListActivity.class);
                intent.putExtra("addonLists", addonListsToDisplay);
                startActivity(intent);
            }
        });
        viewallTitle_alacarte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String[] alacarteListToDisplay = alacarteLists.toArray(new String[alacarteLists.size()]);
                Intent intent = new Intent(MultiTVOrderActivity.this, ViewAllOptimizerListActivity.class);
                intent.putExtra("alacarteLists", alacarteListToDisplay);
                startActivity(intent);
            }
        });
        viewallTitle_package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] packageListToDisplay = packageLists.toArray(new String[packageLists.size()]);
                Intent intent = new Intent(MultiTVOrderActivity.this, ViewAllOptimizerListActivity.class);
                intent.putExtra("package", packageListToDisplay);
                startActivity(intent);
            }
        });
        // OK repeats the checks of the button that asked. On the RechargeButton path, missing
        // addons reopen the picker and otherwise payment starts. On the CheckRechargeButton path,
        // the GLK or SC recharge check runs, and nothing happens if neither condition holds.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (src.equalsIgnoreCase("RechargeButton")) {
                    if (TextUtils.isEmpty(addonText.getText().toString().trim())) {
                        Toast.makeText(MultiTVOrderActivity.this, "Please select default addons", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(MultiTVOrderActivity.this, AddonListActivity.class);
                        i.putExtra("addon", addonResponseVM);
                        i.putExtra("packId", packId);
                        i.putExtra("ParentActivity", "MultiTVOrderActivity");
                        i.putExtra("customerId", custId);
                        startActivityForResult(i, 103);
                    } else if (packText.getText().length() != 0 && totalAmtText.getText().length() != 0) {
                        Intent i = new Intent(MultiTVOrderActivity.this, RechargeTypeActivity.class);
                        i.putExtra("responseVM", responseVM);
                        i.putExtra("amount", totalAmtText.getText().toString());
                        i.putExtra("name", custName);
                        i.putExtra("id", custId);
                        startActivityForResult(i, 404);
                    }
                } else if (src.equalsIgnoreCase("CheckRechargeButton")) {
                    if (TextUtils.isEmpty(addonText.getText().toString().trim())) {
                        Toast.makeText(MultiTVOrderActivity.this, "Please select default addons", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(MultiTVOrderActivity.this, AddonListActivity.class);
                        i.putExtra("addon", addonResponseVM);
                        i.putExtra("packId", packId);
                        i.putExtra("ParentActivity", "MultiTVOrderActivity");
                        i.putExtra("customerId", custId);
                        startActivityForResult(i, 103);
                    } else {
                        if (!isNormal && addonText.getText().length() != 0 && totalAmtText.getText().length() != 0) {
                            getExtInstRechargeForGLK();
                        } else if (scNoText.getText().toString() != null && scNoText.getText().length() != 0 && totalAmtText.getText().toString() != null && totalAmtText.getText().length() != 0 && addonText.getText().length() != 0) {
                            checkExtInsRechargeForNormal();
                        }
                    }
                }
            }
        });

    }

    /**
     * Token events are ignored; both TokenListener callbacks are empty.
     */
    @Override
    public void onTokenAdded(Object token) {

    }

    @Override
    public void onTokenRemoved(Object token) {

    }
}
