/*
 * Drives a screen that moves a customer, named by the customerId intent extra, to a new pack by
 * chaining three Retrofit calls. The Hardware extra decides whether typeSpinner offers only SD or
 * both SD and HD. Choosing a type calls getJioOffer, whose success parses free add-on groups into
 * addonResponseVM and opens AddonListActivity with request 103. That result builds
 * strFreeSelectedAddons and calls getPaidAddonForJio, whose success fills addonResponseVM2 and
 * opens the same picker with request 150. The 150 result stores strPaidSelectedAddons and sets
 * flag, which the swap button needs before getSwapPackage sends both lists; each call blurs the
 * drawer layout and shows progressBar until its callback runs.
 */
package com.welriren.videocond2h.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.AddOnGroup;
import com.welriren.videocond2h.viewmodel.AddonDetailsNew_new;
import com.welriren.videocond2h.viewmodel.AddonList;
import com.welriren.videocond2h.viewmodel.GetAddOnsByConfigIdByPinV2Result_new;
import com.welriren.videocond2h.viewmodel.HardwareArgVM;
import com.welriren.videocond2h.viewmodel.ListHeader_new;
import com.welriren.videocond2h.viewmodel.PackageResponseVM;
import com.welriren.videocond2h.viewmodel.PaidAddonForJioArgVM;
import com.welriren.videocond2h.viewmodel.Person;
import com.welriren.videocond2h.viewmodel.SwapPackage;
import com.tokenautocomplete.TokenCompleteTextView;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Suppresses deprecation warnings, such as those from Resources.getColor(int) used when recoloring
 * the swap button. The TokenListener callbacks at the end of the class are empty.
 */
@SuppressWarnings("deprecation")
public class OmniActivity extends BaseNavActivity implements TokenCompleteTextView.TokenListener {


    /**
     * addonText shows the chosen free add-on names and totalAmtText the chosen paid add-on names,
     * each list joined by ", "; the swap button proceeds only when both of these fields are
     * non-empty.
     */
    private EditText custIdText, packText, addonText, carteText, stbNoText,
            scNoText, totalAmtText;
    private Button swapToOmniButton;
    /**
     * Within this class, spinner and offerSpinner are only ever disabled, in the request 404
     * branch of onActivityResult.
     */
    private Spinner spinner, offerSpinner;
    private ProgressBar progressBar;
    /**
     * offerLayout is shown while packText has text and hidden when it is empty; the other two
     * layouts are only looked up.
     */
    private LinearLayout offerLayout, normalLayout, spinnerLayout;
    private ImageButton checkButton;
    private ImageView homeIcon;
    /**
     * Lists the hardware types that can be chosen; its adapter is set only when the Hardware extra
     * is HD or SD, ignoring case.
     */
    private MaterialSpinner typeSpinner;
    private ArrayAdapter<String> typeAdapter;
    private Person[] people;
    private TextView titleText;
    /**
     * Backing list for typeAdapter: ["SD", "HD"] when Hardware is HD, ["SD"] when it is SD.
     */
    List<String> ITEMS = new ArrayList<>();
    /**
     * PackListActivity opens from a packText click only while this is non-null.
     */
    private PackageResponseVM packageResponse;
    /**
     * Both come from the launching intent's extras; Hardware picks the spinner items and
     * customerId is copied into SwapPackage.CustomerId.
     */
    private String Hardware, customerId;
    /**
     * Parsed responses kept so the pickers can be reopened. addonResponseVM holds the free groups
     * from getJioOffer and backs addonText's click (request 103). addonResponseVM2 holds the paid
     * groups from PaidAddonForJio and backs totalAmtText's click (request 150). Each stays null
     * until its call succeeds.
     */
    GetAddOnsByConfigIdByPinV2Result_new addonResponseVM,
            addonResponseVM2;
    /**
     * Sent to PackListActivity as selectedPositions; this class never changes its contents.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Sent to AlacarteListActivity as selectedCartePositions on each launch; this class never
     * changes its contents.
     */
    private ArrayList<Integer> selectedAddOnPositions = new ArrayList<Integer>();
    /**
     * Gate for the swap button. It is set true only when a request 150 result arrives, and reset
     * to false in onCreate and whenever packText is clicked.
     */
    private boolean flag;
    /**
     * Integer forms of the ids from whichever of the 103 or 150 results arrived last; each id must
     * parse with Integer.parseInt.
     */
    private int[] addonIds;
    /**
     * Id lists separated by comma and space, e.g. "12, 15". The free list comes from the 103
     * result and the paid list from the 150 result, and getSwapPackage joins the two.
     */
    private String strFreeSelectedAddons = "";
    private String strPaidSelectedAddons = "";
    /**
     * Scratch buffer for building an id list; it is replaced with a fresh StringBuffer at the
     * start of each 103 or 150 result.
     */
    private StringBuffer id;
    /**
     * Type chosen in typeSpinner, "SD" or "HD". It is sent with both add-on requests and picks the
     * PackageId in getSwapPackage; it stays empty until a selection is made.
     */
    private String Hardware_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Passes the layout and title resource to the base class before the views below are looked
        // up.
        super.onCreate(savedInstanceState, R.layout.activity_omni,
                R.string.app_name);
        typeSpinner = (MaterialSpinner) findViewById(R.id.typeSpinner);
        checkButton = (ImageButton) findViewById(R.id.checkButton);
        swapToOmniButton = (Button) findViewById(R.id.swapToOmniButton);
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

        // Replaces the standard title with the main_actionbar custom view; titleText and homeIcon
        // are looked up only after that view is attached.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
        View mCustomView = mInflater.inflate(R.layout.main_actionbar, null);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Swap To OMNI");
        homeIcon = (ImageView) findViewById(R.id.homeIcon);

        // Reads the extras that decide the offered types and the customer the swap is for.
        try {
            Hardware = getIntent().getStringExtra("Hardware");
            customerId = getIntent().getStringExtra("customerId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        flag = false;
        // The swap button starts disabled and is enabled by either add-on list loading
        // successfully. unBlurBackground starts the screen without the blur that each network call
        // applies.
        swapToOmniButton.setEnabled(false);
        Constants.unBlurBackground(this, R.id.drawer_layout);
        // HD hardware is offered both types and SD hardware only SD. With any other value no
        // adapter is set, so no selection can trigger getJioOffer.
        if (Hardware.equalsIgnoreCase("HD")) {
            ITEMS.add("SD");
            ITEMS.add("HD");
            typeAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, ITEMS);
            typeAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            typeSpinner.setAdapter(typeAdapter);
        } else if (Hardware.equalsIgnoreCase("SD")) {
            ITEMS.add("SD");
            typeAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, ITEMS);
            typeAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            typeSpinner.setAdapter(typeAdapter);
        }

        // The home icon delegates to ViewUtil.homeClicked.
        homeIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(OmniActivity.this);
            }
        });

        people = new Person[]{new Person("Star Gold", "Star Gold"),
                new Person("Star Plus", "Star Plus"),
                new Person("Neo Cricket", "Neo Cricket"),
                new Person("Fox History", "Fox History"),
                new Person("Discovery", "Discovery"),
                new Person("Zee Cinema", "Zee Cinema"),
                new Person("Cartoon Network", "Cartoon Network")};

        // Each selection starts the whole add-on flow. It records Hardware_type, builds the
        // request from stored login data and calls getJioOffer, whose success opens the free
        // add-on picker. Selections whose text is neither SD nor HD do nothing.
        typeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if ("SD".equals(String.valueOf(typeSpinner.getSelectedItem()))) {
                    HardwareArgVM hardwareArgVM = new HardwareArgVM();
                    Hardware_type = "SD";
                    hardwareArgVM.HardwareType = Hardware_type;
                    hardwareArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
                    hardwareArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
                    hardwareArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
                    // stateId is sent empty; pincode and userType come from the stored login
                    // response.
                    hardwareArgVM.stateId = "";
                    hardwareArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
                    hardwareArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
                    // The request id is the current millisecond count concatenated with the device
                    // id, e.g. 123 and "d1" give "123d1". Two requests from one device in
                    // different milliseconds therefore get different ids.
                    hardwareArgVM.RequestGuid = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
                    getJioOffer(hardwareArgVM);
                } else if ("HD".equals(String.valueOf(typeSpinner.getSelectedItem()))) {
                    HardwareArgVM hardwareArgVM = new HardwareArgVM();
                    Hardware_type = "HD";
                    hardwareArgVM.HardwareType = Hardware_type;
                    hardwareArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
                    hardwareArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
                    hardwareArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
                    hardwareArgVM.stateId = "";
                    hardwareArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
                    hardwareArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
                    hardwareArgVM.RequestGuid = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
                    getJioOffer(hardwareArgVM);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Shows offerLayout while packText holds any text.
        packText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() > 0)
                    offerLayout.setVisibility(View.VISIBLE);
                else
                    offerLayout.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Reopens the free add-on picker with the cached addonResponseVM. Before getJioOffer has
        // succeeded, the click does nothing.
        addonText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (addonResponseVM != null) {
                    Intent intent = new Intent(OmniActivity.this,
                            AddonListActivity.class);
                    intent.putExtra("ParentActivity", "OmniActivity");
                    intent.putExtra("addon", addonResponseVM);
                    startActivityForResult(intent, 103);
                }
            }
        });

        // Reopens the paid add-on picker with addonResponseVM2 under request 150; its result sets
        // flag again.
        totalAmtText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (addonResponseVM2 != null) {
                    Intent intent = new Intent(OmniActivity.this,
                            AddonListActivity.class);
                    intent.putExtra("ParentActivity", "OmniActivity");
                    intent.putExtra("addon", addonResponseVM2);
                    startActivityForResult(intent, 150);
                }
            }
        });
        // Both a click and gaining focus open AlacarteListActivity with request 104 and the
        // current selectedAddOnPositions.
        carteText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(OmniActivity.this, AlacarteListActivity.class);
                intent.putIntegerArrayListExtra("selectedCartePositions",
                        selectedAddOnPositions);
                startActivityForResult(intent, 104);
            }
        });
        carteText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Intent intent;

                    intent = new Intent(OmniActivity.this,
                            AlacarteListActivity.class);
                    intent.putIntegerArrayListExtra("selectedCartePositions",
                            selectedAddOnPositions);
                    startActivityForResult(intent, 104);
                }
            }
        });

        packText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Selecting a pack clears flag and overwrites both add-on fields with a single
                // space. The fields still pass the swap button's non-empty check, but flag blocks
                // the swap until a new request 150 result arrives.
                flag = false;
                Intent intent;
                System.out.println("packageResponse :::: "+packageResponse);

                addonText.setText(" ");
                totalAmtText.setText(" ");
                if (packageResponse != null) {
                    intent = new Intent(OmniActivity.this, PackListActivity.class);
                    intent.putExtra("package", packageResponse);
                    intent.putIntegerArrayListExtra("selectedPositions",
                            selectedPositions);
                    startActivityForResult(intent, 102);
                }
            }
        });
        packText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Intent intent;

                    intent = new Intent(OmniActivity.this, PackListActivity.class);
                    intent.putIntegerArrayListExtra("selectedPositions",
                            selectedPositions);
                }
            }
        });

        // The swap needs both add-on fields non-empty and flag set. Failing either check shows the
        // same centered toast.
        swapToOmniButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (addonText.getText().length() != 0
                        && totalAmtText.getText().length() != 0) {
                if (flag) {
                    getSwapPackage();
                } else {
                        Toast toast = Toast.makeText(OmniActivity.this,
                                "Please fill all details", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                }
                } else {
                    Toast toast = Toast.makeText(OmniActivity.this,
                            "Please fill all details", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    /**
     * Builds the swap request from the two id lists, the stored login data and the customer id,
     * then hands it to getSwapPack.
     */
    private void getSwapPackage() {

        SwapPackage swapPackage = new SwapPackage();
        // Joins free and paid ids with a single comma, e.g. "12, 15" and "20" give "12, 15,20".
        swapPackage.AddOnsList = strFreeSelectedAddons + "," + strPaidSelectedAddons;
        swapPackage.CustomerId = customerId;
        // HD and SD each map to a fixed package id. With any other Hardware_type, PackageId is
        // left unset.
        if (Hardware_type.equalsIgnoreCase("HD")) {
            swapPackage.PackageId = "3228";
        } else if (Hardware_type.equalsIgnoreCase("SD")) {
            swapPackage.PackageId = "3227";
        }
        swapPackage.RequestGuid = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        swapPackage.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        swapPackage.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        swapPackage.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        swapPackage.stateId = "";
        swapPackage.ClientUserID = "YOUR_CLIENT_USER_ID";
        swapPackage.ClientHost = "ANDROID";
        swapPackage.ClientPassword = "YOUR_CLIENT_PASSWORD";
        swapPackage.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        swapPackage.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        getSwapPack(swapPackage);

    }

    /**
     * Blurs the drawer layout and shows progressBar before the asynchronous call. Both callbacks
     * undo this first, before looking at the result.
     */
    public void getSwapPack(SwapPackage swapPackage) {
        Constants.blurBackground(this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        MyApplication.getApiService().SwapPackage(swapPackage, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(OmniActivity.this, R.id.drawer_layout);

                // A null body leaves the screen as it is, with no message.
                if (jsonElement != null) {
                    // ResponseCode is read with getAsInt, so a numeric 0 and the string "0" both
                    // count as success.
                    if (jsonElement.getAsJsonObject()
                            .get("SwapPackageResult").getAsJsonObject()
                            .get("ResponseCode").getAsInt() == 0)
                    {
                        // On success with a Message, the result dialog is shown; without a
                        // Message, only the connection-error toast appears.
                        if (jsonElement.getAsJsonObject()
                                .get("SwapPackageResult").getAsJsonObject().get("Message") != null) {
                            showDialog(jsonElement.getAsJsonObject()
                                    .get("SwapPackageResult").getAsJsonObject().get("Message").getAsString());
                        } else {
                            Toast toast = Toast.makeText(getApplicationContext(),
                                    R.string.error_conn, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }

                    } else {
                        // Any other code shows the server's Message as a toast, or the
                        // connection-error toast when there is none.
                        if (jsonElement.getAsJsonObject()
                                .get("SwapPackageResult").getAsJsonObject().get("Message") != null) {
                            Toast toast = Toast.makeText(getApplicationContext(),
                                    jsonElement.getAsJsonObject()
                                            .get("SwapPackageResult").getAsJsonObject().get("Message").getAsString(), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                        } else {
                            Toast toast = Toast.makeText(getApplicationContext(),
                                    R.string.error_conn, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure restores the screen, logs the error and shows a connection message.
                Constants.unBlurBackground(OmniActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
                Toast toast = Toast.makeText(getApplicationContext(),
                        R.string.error_conn, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Handles the picker results. Codes 103 and 150 need only a non-null intent, not RESULT_OK, so
     * a picker that returns data with any result code still updates the fields.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        System.out.println("requestCode :::: " + requestCode);
        System.out.println("resultCode ::: " + resultCode);
        // A 404 result with RESULT_OK locks the pack, add-on and spinner inputs, disables the swap
        // button and greys it out.
        if (intent != null && requestCode == 404 && resultCode == RESULT_OK) {
            packText.setEnabled(false);
            addonText.setEnabled(false);
            offerSpinner.setEnabled(false);
            spinner.setEnabled(false);
            swapToOmniButton.setEnabled(false);
            swapToOmniButton.setBackgroundColor(getResources().getColor(R.color.light_gray));
        }
        if (intent != null && requestCode == 103) {
            System.out.println("103 :::: ");
            // Request 103 carries the chosen free add-ons as a serialized list of ListHeader_new.
            // Each header holds parallel lists of ids, names, prices and flags, indexed by j.
            List<ListHeader_new> listHeadersRes = (List<ListHeader_new>) intent
                    .getSerializableExtra("addon");
            // Both addonText and id are rebuilt from scratch, so earlier picks do not accumulate.
            id = new StringBuffer();
            List<AddonList> listOfIds = new ArrayList<AddonList>();
            AddonList addonList_new;
            addonText.setText("");

            // Outer loop over headers, inner loop over that header's picks. The category id list
            // sets the count, so the other parallel lists must be at least as long.
            for (int i = 0; i < listHeadersRes.size(); i++) {
                for (int j = 0; j < listHeadersRes.get(i).selecteditem_new_category_id
                        .size(); j++) {
                    addonList_new = new AddonList();

                    addonList_new
                            .setCategoryId(listHeadersRes.get(i).selecteditem_new_category_id
                                    .get(j).toString());

                    addonList_new
                            .setIsDefaultAddOn(listHeadersRes.get(i).selecteditem_new_IsDefaultAddOn
                                    .get(j).toString());

                    addonList_new.setName(listHeadersRes.get(i).selecteditem_new_name.get(j)
                            .toString());

                    addonList_new
                            .setPreselected(Boolean
                                    .parseBoolean(listHeadersRes.get(i).selecteditem_new_IsPreselected
                                            .get(j).toString()));

                    addonList_new
                            .setPrice(listHeadersRes.get(i).selecteditem_new_price.get(j)
                                    .toString());
                    addonList_new.setId(listHeadersRes.get(i).selecteditem_new_id.get(j)
                            .toString());

                    listOfIds.add(addonList_new);

                    // The name goes to the field and the id to the buffer, each followed by ", ".
                    // Two picks A(12) and B(15) give "A, B, " and "12, 15, ".
                    addonText.append(addonList_new.Name.toString());
                    id.append(addonList_new.getId().toString());
                    id.append(", ");
                    addonText.append(", ");

                }

            }
            // Drops the final separator, turning "A, B, " into "A, B".
            if (addonText.getText().toString().endsWith(", ")) {
                addonText.setText(addonText.getText().toString()
                        .substring(0, addonText.length() - 2));
            }
            // Same trim for the id buffer, giving "12, 15". This list is sent at once to
            // getPaidAddonForJio to fetch the paid offers that go with it.
            strFreeSelectedAddons = id.substring(0, id.length() - 2);
            getPaidAddonForJio(strFreeSelectedAddons);

            // Parses every id into addonIds; a non-numeric id makes Integer.parseInt throw
            // NumberFormatException.
            addonIds = new int[listOfIds.size()];
            System.out.println("totalAddons :::: " + listOfIds.size());

            int index = 0;
            for (AddonList gr : listOfIds) {
                addonIds[index] = Integer.parseInt(gr.getId());
                index++;
            }
            System.out.println("addonIds :::: " + addonIds.length);

            System.out.println("total add on :::: " + addonText.getText().toString());
        }
        if (intent != null && requestCode == 150) {
            System.out.println("103 :::: ");
            // Request 150 carries the chosen paid add-ons in the same structure. Arriving here is
            // what sets flag and allows the swap.
            List<ListHeader_new> listHeadersRes = (List<ListHeader_new>) intent
                    .getSerializableExtra("addon");

            List<AddonList> listOfIds = new ArrayList<AddonList>();
            AddonList addonList_new;
            totalAmtText.setText("");
            id = new StringBuffer();
            flag = true;
            for (int i = 0; i < listHeadersRes.size(); i++) {
                for (int j = 0; j < listHeadersRes.get(i).selecteditem_new_category_id
                        .size(); j++) {
                    addonList_new = new AddonList();

                    addonList_new
                            .setCategoryId(listHeadersRes.get(i).selecteditem_new_category_id
                                    .get(j).toString());

                    addonList_new
                            .setIsDefaultAddOn(listHeadersRes.get(i).selecteditem_new_IsDefaultAddOn
                                    .get(j).toString());

                    addonList_new.setName(listHeadersRes.get(i).selecteditem_new_name.get(j)
                            .toString());

                    addonList_new
                            .setPreselected(Boolean
                                    .parseBoolean(listHeadersRes.get(i).selecteditem_new_IsPreselected
                                            .get(j).toString()));

                    addonList_new
                            .setPrice(listHeadersRes.get(i).selecteditem_new_price.get(j)
                                    .toString());
                    addonList_new.setId(listHeadersRes.get(i).selecteditem_new_id.get(j)
                            .toString());

                    listOfIds.add(addonList_new);

                    totalAmtText.append(addonList_new.Name.toString());
                    id.append(addonList_new.getId().toString());
                    id.append(", ");
                    totalAmtText.append(", ");

                }

            }
            // Same trailing-separator trim as the free list, e.g. "C, D, " becomes "C, D".
            if (totalAmtText.getText().toString().endsWith(", ")) {
                totalAmtText.setText(totalAmtText.getText().toString()
                        .substring(0, totalAmtText.length() - 2));
            }
            try {
                // With no paid picks the id buffer is empty. The paid list is then set to "", and
                // totalAmtText shows "No Paid Addon Selected", which keeps that field non-empty
                // for the swap check.
                if (id.toString().equalsIgnoreCase("")) {
                    strPaidSelectedAddons = "";
                    totalAmtText.setText("No Paid Addon Selected");
                } else {
                    // Trims "20, 21, " to "20, 21".
                    strPaidSelectedAddons = id.substring(0, id.length() - 2);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Overwrites addonIds with the paid ids, replacing those stored by the 103 result.
            addonIds = new int[listOfIds.size()];

            int index = 0;
            for (AddonList gr : listOfIds) {
                addonIds[index] = Integer.parseInt(gr.getId());
                index++;
            }
        }

    }

    /**
     * Wraps the chosen free ids, the current type and the login data into the paid add-on request.
     */
    private void getPaidAddonForJio(String strFreeSelectedAddons) {
        PaidAddonForJioArgVM paidAddonForJioArgVM = new PaidAddonForJioArgVM();

        paidAddonForJioArgVM.strFreeSelectedAddons = strFreeSelectedAddons;
        paidAddonForJioArgVM.HardwareType = Hardware_type;
        paidAddonForJioArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        paidAddonForJioArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        paidAddonForJioArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        paidAddonForJioArgVM.stateId = "";
        paidAddonForJioArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        paidAddonForJioArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        paidAddonForJioArgVM.RequestGuid = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        PaidAddonForJio(paidAddonForJioArgVM);

    }

    /**
     * Fetches the paid add-ons offered alongside the chosen free ones. Blur and progress are set
     * before the call and cleared in the callbacks.
     */
    public void PaidAddonForJio(PaidAddonForJioArgVM paidAddonForJioArgVM) {
        Constants.blurBackground(this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        MyApplication.getApiService().GetPaidAddonForJio(paidAddonForJioArgVM, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                Constants.unBlurBackground(OmniActivity.this, R.id.drawer_layout);
                try {
                    // ResponseCode is compared through toString(), the JSON text of the value. A
                    // numeric 0 matches "0", while a quoted "0" prints with its quotes and takes
                    // the else branch.
                    if (jsonElement.getAsJsonObject()
                            .get("GetPaidAddonForJioResult").getAsJsonObject()
                            .get("ResponseCode").toString().equalsIgnoreCase("0")) {
                        // A fresh result object replaces any earlier paid response, so reopening
                        // through totalAmtText shows the latest list.
                        addonResponseVM2 = new GetAddOnsByConfigIdByPinV2Result_new();

                        JsonArray mainAry = jsonElement.getAsJsonObject().getAsJsonObject("GetPaidAddonForJioResult")
                                .getAsJsonArray("AddOnList");

                        AddonDetailsNew_new addonDetailsNew = new AddonDetailsNew_new();
                        List<AddOnGroup> AddOnGroup = new ArrayList<AddOnGroup>();

                        for (int i = 0; i < mainAry.size(); i++) {
                            List<AddonList> addonLists = new ArrayList<>();

                            // Groups whose AddOnGroupName is absent, the text "null" or empty are
                            // skipped entirely.
                            if (mainAry.get(i).getAsJsonObject().get("AddOnGroupName") != null &&
                                    !mainAry.get(i).getAsJsonObject().get("AddOnGroupName").getAsString().equalsIgnoreCase("null") &&
                                    !mainAry.get(i).getAsJsonObject().get("AddOnGroupName").getAsString().equalsIgnoreCase("")) {
                                AddOnGroup addOnGroup = new AddOnGroup();

                                addOnGroup.setAddOnGroupName(mainAry.get(i).getAsJsonObject().get("AddOnGroupName").getAsString());

                                addOnGroup.setGroupId(mainAry.get(i).getAsJsonObject().get("GroupId").getAsString());

                                // GroupMaxCount is the group's item count, e.g. 4 items give "4",
                                // and GroupMinCount is "0". The free groups in getJioOffer get "1"
                                // and "1" instead.
                                addOnGroup.setGroupMaxCount(String.valueOf(mainAry.get(i).getAsJsonObject().getAsJsonArray("AddonList").size()));

                                addOnGroup.setGroupMinCount("0");

                                try {
                                    // Message.toString() is "null" for a JSON null, which becomes
                                    // an empty message. An absent Message throws here; the
                                    // exception is only printed and the message stays unset.
                                    if (mainAry.get(i).getAsJsonObject().get("Message").toString().equalsIgnoreCase("null")) {
                                        addOnGroup.setMessage("");
                                    } else {
                                        addOnGroup.setMessage(mainAry.get(i).getAsJsonObject().get("Message").getAsString());

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Each item maps CommercialProductId to id and
                                // CommercialProductName to name. An AddonList that is null or
                                // empty yields a group with no items.
                                JsonArray groupAry = mainAry.get(i).getAsJsonObject().getAsJsonArray("AddonList");

                                if (groupAry != null && groupAry.size() > 0) {
                                    for (int k = 0; k < groupAry.size(); k++) {
                                        AddonList addonList = new AddonList();
                                        addonList.setCategoryId(groupAry.get(k).getAsJsonObject().get("CategoryId").getAsString());
                                        addonList.setId(groupAry.get(k).getAsJsonObject().get("CommercialProductId").getAsString());
                                        // Every parsed item is marked as not default.
                                        addonList.setIsDefaultAddOn("false");
                                        addonList.setName(groupAry.get(k).getAsJsonObject().get("CommercialProductName").getAsString());
                                        addonList.setPrice(groupAry.get(k).getAsJsonObject().get("Price").getAsString());

                                        addonLists.add(addonList);
                                    }
                                }
                                addOnGroup.setAddonList(addonLists);
                                AddOnGroup.add(addOnGroup);

                            }
                        }

                        addonDetailsNew.setAddOnGroup(AddOnGroup);

                        // Copies Message, RequestID, ResponseID and the numeric ResponseCode from
                        // the result envelope. A missing field throws, and the outer catch stops
                        // the whole parse.
                        addonResponseVM2.setMessage(jsonElement.getAsJsonObject()
                                .get("GetPaidAddonForJioResult").getAsJsonObject()
                                .get("Message")
                                .getAsString());

                        addonResponseVM2.setRequestID(jsonElement.getAsJsonObject()
                                .get("GetPaidAddonForJioResult").getAsJsonObject()
                                .get("RequestID")
                                .getAsString());

                        addonResponseVM2.setResponseID(jsonElement.getAsJsonObject()
                                .get("GetPaidAddonForJioResult").getAsJsonObject()
                                .get("ResponseID")
                                .getAsString());

                        addonResponseVM2.setResponseCode(Integer.parseInt(jsonElement
                                .getAsJsonObject().get("GetPaidAddonForJioResult").getAsJsonObject()
                                .get("ResponseCode").getAsString()));

                        addonResponseVM2.setAddonDetailsNew(addonDetailsNew);
                        // A successful load enables and recolors the swap button, then opens the
                        // picker straight away with request 150; its result feeds
                        // onActivityResult.
                        swapToOmniButton.setEnabled(true);
                        swapToOmniButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        progressBar.setVisibility(View.GONE);

                        Intent intent = new Intent(OmniActivity.this,
                                AddonListActivity.class);
                        intent.putExtra("ParentActivity", "OmniActivity");
                        intent.putExtra("addon", addonResponseVM2);
                        startActivityForResult(intent, 150);

                    } else {
                        // A non-zero code only hides the progress bar, and addonResponseVM2 keeps
                        // whatever it held before.
                        progressBar.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failure restores the screen and prints the error without any message to the user.
            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(OmniActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }

    /**
     * Success dialog for the swap. It cannot be cancelled and has no title; the description field
     * is hidden and the message line gets fixed success text.
     */
    public void showDialog(String strToDisplay) {
        final Dialog dialog = new Dialog(this);
        try {
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.description_dialog);
            dialog.show();
            EditText descText = (EditText) dialog.findViewById(R.id.descText);
            TextView messageText = (TextView) dialog.findViewById(R.id.messageText);
            messageText.setText("Omni Pack Opted Successfully");
            descText.setVisibility(View.GONE);
            com.rey.material.widget.Button yesButton = (com.rey.material.widget.Button) dialog.findViewById(R.id.yesButton);
            yesButton.setText("OK");
            // OK opens MainActivity with Wallet=Home and finishes this activity.
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OmniActivity.this, MainActivity.class);
                    intent.putExtra("Wallet", "Home");
                    startActivity(intent);
                    finish();
                    dialog.cancel();
                }
            });
        } catch (Exception e) {
            // If a lookup or setup step throws, the error is printed and the dialog is closed.
            e.printStackTrace();
            dialog.cancel();
        }
    }

    /**
     * Back is routed to a confirmation instead of closing the screen directly.
     */
    @Override
    public void onBackPressed() {
        showCloseDialog();
    }

    /**
     * Yes does the same as the success dialog's OK: it opens MainActivity with Wallet=Home and
     * finishes. No, or the back key, only dismisses the dialog.
     */
    public void showCloseDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("Do you want to go to home?");
        dialog.setCancelable(true);
        dialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(OmniActivity.this, MainActivity.class);
                        intent.putExtra("Wallet", "Home");
                        startActivity(intent);
                        finish();
                        dialog.cancel();
                    }
                });
        dialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * First call of the flow: fetches the free add-on groups for the chosen type.
     */
    public void getJioOffer(HardwareArgVM hardwareArgVM) {
        Constants.blurBackground(this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        MyApplication.getApiService().GetFreeRegionalAddonForJio(hardwareArgVM, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                Constants.unBlurBackground(OmniActivity.this, R.id.drawer_layout);
                try {
                    // Same toString() comparison of ResponseCode as in PaidAddonForJio.
                    if (jsonElement.getAsJsonObject()
                            .get("GetFreeRegionalAddonForJioResult").getAsJsonObject()
                            .get("ResponseCode").toString().equalsIgnoreCase("0")) {
                        // Replaces addonResponseVM, so a type change shows only the new type's
                        // groups.
                        addonResponseVM = new GetAddOnsByConfigIdByPinV2Result_new();

                        JsonArray mainAry = jsonElement.getAsJsonObject().getAsJsonObject("GetFreeRegionalAddonForJioResult")
                                .getAsJsonArray("AddOnList");

                        AddonDetailsNew_new addonDetailsNew = new AddonDetailsNew_new();
                        List<AddOnGroup> AddOnGroup = new ArrayList<AddOnGroup>();

                        for (int i = 0; i < mainAry.size(); i++) {
                            List<AddonList> addonLists = new ArrayList<>();

                            if (mainAry.get(i).getAsJsonObject().get("AddOnGroupName") != null &&
                                    !mainAry.get(i).getAsJsonObject().get("AddOnGroupName").getAsString().equalsIgnoreCase("null") &&
                                    !mainAry.get(i).getAsJsonObject().get("AddOnGroupName").getAsString().equalsIgnoreCase("")) {
                                AddOnGroup addOnGroup = new AddOnGroup();

                                addOnGroup.setAddOnGroupName(mainAry.get(i).getAsJsonObject().get("AddOnGroupName").getAsString());

                                addOnGroup.setGroupId(mainAry.get(i).getAsJsonObject().get("GroupId").getAsString());

                                // Each free group gets a minimum and maximum count of "1".
                                addOnGroup.setGroupMaxCount("1");

                                addOnGroup.setGroupMinCount("1");

                                try {
                                    // Same Message handling as the paid parse, except that an
                                    // exception here is swallowed without printing.
                                    if (mainAry.get(i).getAsJsonObject().get("Message").toString().equalsIgnoreCase("null")) {
                                        addOnGroup.setMessage("");
                                    } else {
                                        addOnGroup.setMessage(mainAry.get(i).getAsJsonObject().get("Message").getAsString());

                                    }
                                } catch (Exception e) {
                                }
                                JsonArray groupAry = mainAry.get(i).getAsJsonObject().getAsJsonArray("AddonList");

                                if (groupAry != null && groupAry.size() > 0) {
                                    for (int k = 0; k < groupAry.size(); k++) {
                                        AddonList addonList = new AddonList();
                                        addonList.setCategoryId(groupAry.get(k).getAsJsonObject().get("CategoryId").getAsString());
                                        addonList.setId(groupAry.get(k).getAsJsonObject().get("CommercialProductId").getAsString());
                                        addonList.setIsDefaultAddOn("false");
                                        addonList.setName(groupAry.get(k).getAsJsonObject().get("CommercialProductName").getAsString());
                                        addonList.setPrice(groupAry.get(k).getAsJsonObject().get("Price").getAsString());

                                        addonLists.add(addonList);
                                    }
                                }
                                addOnGroup.setAddonList(addonLists);
                                AddOnGroup.add(addOnGroup);

                            }
                        }

                        addonDetailsNew.setAddOnGroup(AddOnGroup);

                        addonResponseVM.setMessage(jsonElement.getAsJsonObject()
                                .get("GetFreeRegionalAddonForJioResult").getAsJsonObject()
                                .get("Message")
                                .getAsString());

                        addonResponseVM.setRequestID(jsonElement.getAsJsonObject()
                                .get("GetFreeRegionalAddonForJioResult").getAsJsonObject()
                                .get("RequestID")
                                .getAsString());

                        addonResponseVM.setResponseID(jsonElement.getAsJsonObject()
                                .get("GetFreeRegionalAddonForJioResult").getAsJsonObject()
                                .get("ResponseID")
                                .getAsString());

                        addonResponseVM.setResponseCode(Integer.parseInt(jsonElement
                                .getAsJsonObject().get("GetFreeRegionalAddonForJioResult").getAsJsonObject()
                                .get("ResponseCode").getAsString()));

                        addonResponseVM.setAddonDetailsNew(addonDetailsNew);
                        // Enables the swap button and chains straight into the free picker with
                        // request 103, whose result starts the paid fetch.
                        swapToOmniButton.setEnabled(true);
                        swapToOmniButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        progressBar.setVisibility(View.GONE);

                        Intent intent = new Intent(OmniActivity.this,
                                AddonListActivity.class);
                        intent.putExtra("ParentActivity", "OmniActivity");
                        intent.putExtra("addon", addonResponseVM);
                        startActivityForResult(intent, 103);

                    } else {
                        // A non-zero code only hides the progress bar; no picker opens.
                        progressBar.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failure restores the screen and prints the error; addonResponseVM keeps its previous
            // value.
            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(OmniActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }

    /**
     * Both TokenListener callbacks do nothing.
     */
    @Override
    public void onTokenAdded(Object token) {

    }

    @Override
    public void onTokenRemoved(Object token) {

    }
}
