/*
 * Shows a customer's primary and secondary packs and lets the operator pick one connection. For
 * that connection's SC number it fetches the available a-la-carte, add-on or VAS a-la-carte offers
 * and hands the result to a details screen. onCreate reads the ResponseVM passed in the intent,
 * fills the primary pack texts and inflates one row per secondary pack. Checking a pack's box
 * opens a three-button dialog, and the upgrade button uses the checked1 and itemcheck flags to
 * choose which SC number to request for. Each request takes its credentials from
 * SharedPreferencesUtil and shows a spinner over a blurred background. On response code 0 it
 * starts the next screen with selectedPositions, the SC number, the GST rate and the customer id,
 * then finishes. The GST rate is fetched asynchronously when the screen is created.
 */
package com.welriren.videocond2h.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.AddonVM;
import com.welriren.videocond2h.viewmodel.AlaCarteList;
import com.welriren.videocond2h.viewmodel.AlacarteVM;
import com.welriren.videocond2h.viewmodel.ApplicableAlaCarte;
import com.welriren.videocond2h.viewmodel.AvailableAddonArgVM;
import com.welriren.videocond2h.viewmodel.AvailableAddonResponseVM;
import com.welriren.videocond2h.viewmodel.AvailableAlaCarteArgForVASVM;
import com.welriren.videocond2h.viewmodel.AvailableAlaCarteArgVM;
import com.welriren.videocond2h.viewmodel.AvailableAlaCarteResponseVM;
import com.welriren.videocond2h.viewmodel.BaseArgVM;
import com.welriren.videocond2h.viewmodel.ResponseVM;
import com.welriren.videocond2h.viewmodel.SecondaryPackVM;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AlacarteConnectionActivity extends BaseNavActivity {
    private TextView textPrimaryPack, alacarteText, statusText, titleText, addonText, customerName, ContactNo;
    private ImageView homeIcon;
    private ProgressBar progressBar;
    private Button upgradeButton;
    /**
     * radioButton1 is the primary connection's box. radioButton2 starts as the layout's own box,
     * but a secondary row's listener reassigns it to that row's box, so the primary listener
     * unchecks the recorded secondary row.
     */
    private CheckBox radioButton1, radioButton2;
    /**
     * checked1 records whether the primary connection is selected; while it is true the upgrade
     * button requests for the primary SC number.
     */
    private Boolean checked1 = false, checked2 = false;
    private LinearLayout secondaryPackLayout;
    private List<SecondaryPackVM> secondaryPackVMs;
    /**
     * Holds the most recently created instance; it is assigned in onCreate and cleared in
     * onDestroy.
     */
    public static AlacarteConnectionActivity alacarteConnectionActivity;
    private ArrayList<Integer> selectedAddOnPositions = new ArrayList<Integer>();
    /**
     * Positions returned by the selection screen in onActivityResult; every details screen started
     * from here receives this list, which stays empty until such a result arrives.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    /**
     * Numeric ids of the selected a-la-carte items, rebuilt on each result with request code 102.
     */
    private int[] alacarteIds;
    /**
     * SC number of the secondary pack recorded by its row listener; the upgrade button uses it
     * while itemcheck is true.
     */
    private String scNumber = "";
    /**
     * True while a secondary pack box is selected; the two checkbox listeners clear checked1 or
     * itemcheck so that one connection is selected at a time.
     */
    private boolean itemcheck = false;

    /**
     * GST rate parsed from the getGSTRate response. It is null until that response is parsed and
     * stays null if the call fails or parsing throws; it is forwarded as it is to every details
     * screen.
     */
    Double GSTRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_alacarte_connection, R.string.app_name);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        textPrimaryPack = (TextView) this.findViewById(R.id.textPrimaryPack);
        addonText = (TextView) this.findViewById(R.id.addonText);
        customerName = (TextView) this.findViewById(R.id.textCustName);
        ContactNo = (TextView) this.findViewById(R.id.textContact);
        alacarteText = (TextView) this.findViewById(R.id.alacarteText);
        statusText = (TextView) this.findViewById(R.id.statusText);
        upgradeButton = (Button) this.findViewById(R.id.upgradeButton);
        radioButton1 = (CheckBox) this.findViewById(R.id.radioButton1);
        radioButton2= (CheckBox) this.findViewById(R.id.radioButton2);
        progressBar = (ProgressBar) this.findViewById(R.id.spinner);
        Constants.unBlurBackground(this, R.id.drawer_layout);
        secondaryPackLayout = (LinearLayout) this.findViewById(R.id.secondaryPackLayout);

        alacarteConnectionActivity = AlacarteConnectionActivity.this;

        secondaryPackVMs = new ArrayList<SecondaryPackVM>();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setCustomView(layoutInflater.inflate(R.layout.main_actionbar, null));
        actionBar.setDisplayShowCustomEnabled(true);
        // titleText is looked up after setCustomView, the step that places the main_actionbar
        // layout in the window.
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("A-La-Carte/Addon");

        // Starts the GST request early. It runs asynchronously and only sets GSTRate, so a
        // connection request answered before it forwards a null rate.
        getGstRate();

        // All customer data shown below comes from the starting intent under the key responseVM.
        final ResponseVM responseVM = (ResponseVM) getIntent().getSerializableExtra("responseVM");

        if (responseVM.custInfo != null) {
            customerName.setText(responseVM.custInfo.Name);
        }


        // A missing second contact number is normalised to an empty string so the check below can
        // call equals on it.
        if (responseVM.custInfo.RTN.RTN2 == null) {
            responseVM.custInfo.RTN.RTN2 = "";
        }

        // When both numbers are present they are joined with a comma, for example RTN1 111 and
        // RTN2 222 give 111,222; otherwise only RTN1 is shown.
        if (!responseVM.custInfo.RTN.RTN2.equals("")) {
            ContactNo.setText(responseVM.custInfo.RTN.RTN1.concat(",").concat(responseVM.custInfo.RTN.RTN2));
        } else {
            ContactNo.setText(responseVM.custInfo.RTN.RTN1);
        }

        System.out.println("responseVM :::: " + responseVM);

        // A pack name that is null, empty or the literal text null is displayed as NA; the status
        // falls back to Not Active by the same rule.
        if (responseVM.custInfo.primaryPack.packName != null && !responseVM.custInfo.primaryPack.packName.equals("") && !responseVM.custInfo.primaryPack.packName.equals("null")) {
            textPrimaryPack.setText(responseVM.custInfo.primaryPack.packName);
        } else {
            textPrimaryPack.setText("NA");
        }

        if (responseVM.custInfo.primaryPack.status != null && !responseVM.custInfo.primaryPack.status.equals("") && !responseVM.custInfo.primaryPack.status.equals("null")) {
            statusText.setText(responseVM.custInfo.primaryPack.status);
        } else {
            statusText.setText("Not Active");
        }

        // Checking the primary box opens the action dialog for the primary SC number straight
        // away. If checked1 is already true, the new check is undone and the resulting unchecked
        // event clears checked1; otherwise checked1 follows the box. A check here also unchecks
        // the recorded secondary box and clears itemcheck.
        radioButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                if (ischecked) {
                    showDialog(responseVM, responseVM.custInfo.primaryPack.SCNumber);
                }
                System.out.println("isChecked ::: " + ischecked);
                System.out.println("check1 ::: " + checked1);
                if (checked1 && ischecked){
                    compoundButton.setChecked(false);
                }else {
                    checked1 = ischecked;
                }

                if (itemcheck && ischecked){
                    System.out.println("bbbbbbbbbbb");
                    radioButton2.setChecked(false);
                    itemcheck = false;
                }

            }
        });
        // Fills the primary pack's add-on and a-la-carte summaries; each method clears its text
        // before appending.
        addonList(responseVM);
        alacarteList(responseVM);

        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ViewUtil.homeClicked(AlacarteConnectionActivity.this);
            }
        });

        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With neither flag set only a prompt is shown. Otherwise a plain a-la-carte
                // request goes out for each flag that is set: the primary SC number for checked1
                // and the stored secondary scNumber for itemcheck.
                if (!checked1 && !itemcheck) {

                    Toast toast = Toast.makeText(getApplicationContext(), "Select Connection to get Alacarte !!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    if (checked1) {
                        toGetAvailableAlaCarte(responseVM, responseVM.custInfo.primaryPack.SCNumber);
                    }
                    if(itemcheck){
                        toGetAvailableAlaCarte(responseVM, scNumber);
                    }

                }
            }
        });


        // One row is inflated per non-null secondary pack. The inflate call does not attach the
        // row, so addView adds each row once, in list order. The locals declared inside shadow the
        // activity's fields of the same name and refer only to this row's views.
        for (final SecondaryPackVM vm : responseVM.custInfo.secondaryPackLst) {
            if (vm != null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View view = inflater.inflate(R.layout.upgrade_secondary_pack, secondaryPackLayout, false);
                secondaryPackLayout.addView(view);

                final TextView textPrimaryPack = (TextView) view.findViewById(R.id.packNameText);
                final TextView addonText = (TextView) view.findViewById(R.id.addonText);
                final TextView alacarteText = (TextView) view.findViewById(R.id.alacarteText);
                final TextView statusText = (TextView) view.findViewById(R.id.statusText);
                final CheckBox radioButton2 = (CheckBox) view.findViewById(R.id.radioButton2);

                radioButton2.setVisibility(View.VISIBLE);

                // Checking a row opens the action dialog for that pack's SC number. If itemcheck
                // is false, the row's SC number and box are stored for the upgrade button and for
                // the primary listener; if it is true, the new check is undone. itemcheck then
                // takes this event's state, and a check here also unchecks the primary box and
                // clears checked1.
                radioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                        if (ischecked) {
                            showDialog(responseVM, vm.SCNumber);
                        }
                        System.out.println("isChecked ::: " + ischecked);
                        System.out.println("itemcheck ::: " + itemcheck);
                        if (itemcheck){
                            compoundButton.setChecked(false);
                        }else {
                            scNumber = vm.SCNumber;
                            // The qualified field name is needed because the local radioButton2
                            // shadows the field.
                            AlacarteConnectionActivity.this.radioButton2 = radioButton2;
                        }
                        System.out.println("sssssssss "+scNumber);
                        itemcheck = ischecked;
                        System.out.println("After clicking on checkbox value of itemcheck "+itemcheck);

                        if (checked1 && ischecked){
                             radioButton1.setChecked(false);
                             checked1=false;
                        }

                    }
                });

                if (vm.packName != null && !vm.packName.equals("") && !vm.packName.equals("null")) {
                    textPrimaryPack.setText(vm.packName);
                } else {
                    textPrimaryPack.setText("NA");
                }

                // A null add-on list shows NA, while a present but empty list leaves the text
                // empty; names are joined with commas, with none after the last.
                if (vm.addOnLst != null && !vm.addOnLst.equals("") && !vm.addOnLst.equals("null")) {
                    addonText.setText("");
                    int i = 0;
                    for (AddonVM addOn : vm.addOnLst) {
                        addonText.append(addOn.addOnName);
                        if (vm.addOnLst.size() - 1 > i) {
                            addonText.append(",");
                        }
                        i++;
                    }
                } else {
                    addonText.setText("NA");
                }

                // The a-la-carte names follow the same rule as the add-ons above.
                if (vm.alaCarteLst != null && !vm.alaCarteLst.equals("") && !vm.alaCarteLst.equals("null")) {
                    alacarteText.setText("");
                    int i = 0;
                    for (AlacarteVM alaCarte : vm.alaCarteLst) {
                        alacarteText.append(alaCarte.alaCarteName);
                        if (vm.alaCarteLst.size() - 1 > i) {
                            alacarteText.append(",");
                        }
                        i++;
                    }
                } else {
                    alacarteText.setText("NA");
                }

                if (vm.status != null && !vm.status.equals("") && !vm.status.equals("null")) {
                    statusText.setText(vm.status);
                } else {
                    statusText.setText("Not Active");
                }


                System.out.println("added ::: ");

            }
        }
    }

    /**
     * Writes the primary pack's a-la-carte names into alacarteText separated by commas, for
     * example A, B and C become A,B,C, because the comma is skipped only at index size-1. With no
     * primary pack or no list the text stays empty rather than showing NA.
     */
    public void alacarteList(ResponseVM responseVM) {
        alacarteText.setText("");
        int i;
        if (responseVM.custInfo.primaryPack != null && responseVM.custInfo.primaryPack.alaCarte != null ) {
            i=0;
            for (AlacarteVM alaCarte : responseVM.custInfo.primaryPack.alaCarte) {
                alacarteText.append(alaCarte.alaCarteName);
                if(i!=responseVM.custInfo.primaryPack.alaCarte.size()-1){
                    alacarteText.append(",");
                }
                i++;
            }
        }
    }

    /**
     * Same join as alacarteList for the add-on names: a comma follows every item whose index is
     * below size-1.
     */
    public void addonList(ResponseVM responseVM) {

        addonText.setText("");
        int i;
        if (responseVM.custInfo.primaryPack != null && responseVM.custInfo.primaryPack.addOn != null) {
            i=0;
            for (AddonVM addOn : responseVM.custInfo.primaryPack.addOn) {
                addonText.append(addOn.addOnName);
                if (responseVM.custInfo.primaryPack.addOn.size()-1 > i) {
                    addonText.append(",");
                }
                i++;
            }
        }
    }


    /**
     * Requests the add-ons available for one SC number. Login id, password, device id, pincode and
     * user type come from SharedPreferencesUtil, and the request id is built from the current time
     * and the device id. The progress bar is shown and the drawer background blurred while the
     * call runs, and both are undone on success and on failure.
     */
    public void togetAvailableAddon(ResponseVM responseVM, final String scNumber){
        final AvailableAddonArgVM availableAddonVM = new AvailableAddonArgVM();
        availableAddonVM.CustomerId = responseVM.custInfo.customerID;
        availableAddonVM.SCNumber = scNumber;
        availableAddonVM.customeridentification = responseVM.custInfo.customerID;
        availableAddonVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        availableAddonVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        availableAddonVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        availableAddonVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        availableAddonVM.stateId = "";
        availableAddonVM.requestId = String.valueOf(System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId());
        availableAddonVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(AlacarteConnectionActivity.this, R.id.drawer_layout);
        MyApplication.getApiService().getAvailableAddOnDetails(availableAddonVM, new Callback<AvailableAddonResponseVM>() {
            @Override
            public void success(AvailableAddonResponseVM applicableAddonResponse, Response response) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(AlacarteConnectionActivity.this, R.id.drawer_layout);
                // Only response code 0 counts as success; a null code or any other code shows the
                // server's message instead. On success the details screen receives the response,
                // the current selectedPositions, the SC number, GSTRate and the customer id, and
                // this screen finishes.
                if (applicableAddonResponse.responseCode != null && applicableAddonResponse.responseCode.equals("0")) {
                    Intent customerIntent = new Intent(new Intent(AlacarteConnectionActivity.this, AddOnDetailsActivity.class));
                    System.out.println("xxxxxxxxxxxxxxxxxxxxxx " + applicableAddonResponse);
                    customerIntent.putExtra("applicableAddon", applicableAddonResponse);
                    customerIntent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                    customerIntent.putExtra("ScNumber",scNumber);
                    customerIntent.putExtra("GSTRate",GSTRate);
                    customerIntent.putExtra("CustId",availableAddonVM.CustomerId);
                    startActivity(customerIntent);
                    finish();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), applicableAddonResponse.responseMessage, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(AlacarteConnectionActivity.this, R.id.drawer_layout);
                // Transport failures show the generic connection error string instead of a server
                // message.
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

    }


    /**
     * Same request shape as togetAvailableAddon, but for a-la-carte items; the upgrade button
     * calls it directly as well as the dialog.
     */
    public void toGetAvailableAlaCarte(final ResponseVM responseVM, final String scNumber) {
        final AvailableAlaCarteArgVM alaCarteArgVM = new AvailableAlaCarteArgVM();
        alaCarteArgVM.requestId = String.valueOf(System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId());
        alaCarteArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        alaCarteArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        alaCarteArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        alaCarteArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        alaCarteArgVM.customeridentification = responseVM.custInfo.customerID;
        alaCarteArgVM.stateId = "";
        alaCarteArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(AlacarteConnectionActivity.this, R.id.drawer_layout);
        alaCarteArgVM.SCNumber = scNumber;
        alaCarteArgVM.CustomerId = responseVM.custInfo.customerID;
        // The button is disabled while the request is in flight so repeated taps do not send
        // duplicate requests. It is restored when any response arrives and on transport failure.
        upgradeButton.setEnabled(false);
        upgradeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));

        MyApplication.getApiService().toGetAvailableAlaCarte(alaCarteArgVM,new Callback<AvailableAlaCarteResponseVM>() {

            @Override
            public void success(AvailableAlaCarteResponseVM availableAlaCarteResponseVM, Response response) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(AlacarteConnectionActivity.this, R.id.drawer_layout);
                // Response code 0 opens AlacarteDetailsActivity with only the ApplicableAlaCarte
                // part of the response plus the same extras as the add-on flow, then finishes. Any
                // other code re-enables the button and shows the server message.
                if (availableAlaCarteResponseVM.responseCode.equals("0")) {
                    upgradeButton.setEnabled(true);
                    upgradeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

                    Intent customerIntent = new Intent(new Intent(AlacarteConnectionActivity.this, AlacarteDetailsActivity.class));
                    System.out.println("xxxxxxxxxxxxxxxxxxxxxx " + availableAlaCarteResponseVM.ApplicableAlaCarte);
                    customerIntent.putExtra("applicableAlaCarte", availableAlaCarteResponseVM.ApplicableAlaCarte);
                    customerIntent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                    customerIntent.putExtra("ScNumber",scNumber);
                    customerIntent.putExtra("GSTRate",GSTRate);
                    customerIntent.putExtra("CustId",alaCarteArgVM.CustomerId);
                    startActivity(customerIntent);
                    finish();
                } else {
                    upgradeButton.setEnabled(true);
                    upgradeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                    Toast toast = Toast.makeText(getApplicationContext(), availableAlaCarteResponseVM.responseMessage, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Transport failure also restores the button and prints the error trace.
                upgradeButton.setEnabled(true);
                upgradeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(AlacarteConnectionActivity.this, R.id.drawer_layout);
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                error.printStackTrace();
            }
        });
    }

    /**
     * Variant for VAS a-la-carte that also sends the dealer account id and the terminal number.
     * Unlike the other two requests, it moves on only when the returned list is non-empty.
     */
    public void toGetAvailableAlaCarteForVAS(final ResponseVM responseVM, final String scNumber) {
        final AvailableAlaCarteArgForVASVM alaCarteArgVM = new AvailableAlaCarteArgForVASVM();
        alaCarteArgVM.requestId = String.valueOf(System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId());
        alaCarteArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        alaCarteArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        alaCarteArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        alaCarteArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        alaCarteArgVM.customeridentification = responseVM.custInfo.customerID;
        alaCarteArgVM.stateId = "";
        alaCarteArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(AlacarteConnectionActivity.this, R.id.drawer_layout);
        alaCarteArgVM.SCNumber = scNumber;
        alaCarteArgVM.CustomerId = responseVM.custInfo.customerID;
        alaCarteArgVM.DealerId = SharedPreferencesUtil.getInstance().getAccountId();
        alaCarteArgVM.DealerTerminalId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        upgradeButton.setEnabled(false);
        upgradeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));

        MyApplication.getApiService().toGetAvailableAlaCarteForVAS(alaCarteArgVM,new Callback<AvailableAlaCarteResponseVM>() {

            @Override
            public void success(AvailableAlaCarteResponseVM availableAlaCarteResponseVM, Response response) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(AlacarteConnectionActivity.this, R.id.drawer_layout);
                if (availableAlaCarteResponseVM.responseCode.equals("0")) {
                    // A success code with no ApplicableAlaCarte, no list or an empty list keeps
                    // the user on this screen with an empty-list message instead of opening
                    // AlacarteForVASDetailsActivity.
                    if(availableAlaCarteResponseVM!=null&&availableAlaCarteResponseVM.ApplicableAlaCarte!=null&&availableAlaCarteResponseVM.ApplicableAlaCarte.alaCarteList != null && availableAlaCarteResponseVM.ApplicableAlaCarte.alaCarteList.size() > 0) {
                        upgradeButton.setEnabled(true);
                        upgradeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

                        Intent customerIntent = new Intent(new Intent(AlacarteConnectionActivity.this, AlacarteForVASDetailsActivity.class));
                        System.out.println("xxxxxxxxxxxxxxxxxxxxxx " + availableAlaCarteResponseVM.ApplicableAlaCarte.alaCarteList.toString());
                        customerIntent.putExtra("applicableAlaCarte", availableAlaCarteResponseVM.ApplicableAlaCarte);
                        customerIntent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                        customerIntent.putExtra("ScNumber",scNumber);
                        customerIntent.putExtra("GSTRate",GSTRate);
                        customerIntent.putExtra("CustId",alaCarteArgVM.CustomerId);
                        startActivity(customerIntent);
                        finish();
                    }else{
                        upgradeButton.setEnabled(true);
                        upgradeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                        Toast toast = Toast.makeText(getApplicationContext(), "Available Alacarte List is empty", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    upgradeButton.setEnabled(true);
                    upgradeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                    Toast toast = Toast.makeText(getApplicationContext(), availableAlaCarteResponseVM.responseMessage, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                upgradeButton.setEnabled(true);
                upgradeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(AlacarteConnectionActivity.this, R.id.drawer_layout);
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                error.printStackTrace();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with request code 102 and non-null data are handled. The returned positions
        // replace selectedPositions, so later requests forward them.
        if (data!=null && requestCode == 102) {
            ApplicableAlaCarte selectedAlacarte = (ApplicableAlaCarte) data.getSerializableExtra("selectedItems");
            selectedPositions = data.getIntegerArrayListExtra("selectedPositions");
            System.out.println("Applicable alaCarte   " + selectedAlacarte.toString());
            int i = 0;
            List<AlaCarteList> totalAlaCarte = new ArrayList<AlaCarteList>();
            System.out.println(" AlaCarteList :::: "+selectedAlacarte.alaCarteList.size());
            addonText.setText("");
            // The selected names overwrite addonText, the primary add-on summary, joined with
            // commas.
            for (AlaCarteList addOn : selectedAlacarte.alaCarteList) {
                totalAlaCarte.add(addOn);
                addonText.append(addOn.alaCarteName);
                if (selectedAlacarte.alaCarteList.size()-1 > i) {
                    addonText.append(",");
                }
                i++;
            }

            // The ids are parsed into a fresh array of the same length; an item with a null id
            // leaves 0 in its slot, for example ids 12, null and 7 give 12, 0, 7. A non-numeric id
            // makes parseInt throw.
            alacarteIds = new int[totalAlaCarte.size()];
            System.out.println("totalAlaCarte :::: "+totalAlaCarte.size());
            i=0;
            for (AlaCarteList addOn : totalAlaCarte) {
                if(addOn.alaCarteId != null){
                    alacarteIds[i]= Integer.parseInt(addOn.alaCarteId);
                }
                i++;
            }

            System.out.println("addonIds :::: "+alacarteIds.length);
            System.out.println("total add on :::: "+addonText.getText().toString());

        }
    }

    /**
     * Offers a three-way choice for one SC number: yes requests a-la-carte, no requests add-ons
     * and the VAS button requests VAS a-la-carte, each closing the dialog after starting its
     * request. setCancelable(false) stops Back and outside touches from cancelling it, so the key
     * listener closes it on Back itself and returns true, consuming every key event it receives.
     */
    public void showDialog(final ResponseVM responseVM, final String scNumber) {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Device Command");
        dialog.setCancelable(false);
        // The no-title feature is requested before setContentView, as the platform requires, and
        // it hides the title set just above.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sample);
        dialog.show();

        Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
        Button noButton = (Button) dialog.findViewById(R.id.noButton);
        Button vasButton = (Button) dialog.findViewById(R.id.vasButton);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGetAvailableAlaCarte(responseVM, scNumber);
                dialog.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togetAvailableAddon(responseVM, scNumber);
                dialog.dismiss();
            }
        });

        vasButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toGetAvailableAlaCarteForVAS(responseVM, scNumber);
                dialog.dismiss();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        homeDialog();
    }

    /**
     * Yes returns to MainActivity with the extra Wallet set to Home and finishes this screen; No
     * only closes the dialog.
     */
    public void homeDialog() {

        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);

        alertDialogBuilder.setMessage("Do you want to go to home?");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent customerIntent = new Intent(AlacarteConnectionActivity.this, MainActivity.class);
                customerIntent.putExtra("Wallet", "Home");
                startActivity(customerIntent);
                finish();
                dialog.cancel();
            }
        });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Fetches the GST rate with the base credentials. The rate is read from GSTInfo.GSTRate as a
     * string and parsed to a double. A missing key, a non-object or a non-numeric value throws
     * inside the try, so it is printed and GSTRate keeps its previous value.
     */
    private void getGstRate() {
        BaseArgVM baseArgVM = new BaseArgVM();
        baseArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        baseArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        baseArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        baseArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        baseArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(AlacarteConnectionActivity.this, R.id.drawer_layout);
        MyApplication.getApiService().getGSTRate(baseArgVM, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                progressBar.setVisibility(View.GONE);
                try {
                    Constants.unBlurBackground(AlacarteConnectionActivity.this, R.id.drawer_layout);
                    GSTRate = Double.parseDouble(jsonElement.getAsJsonObject().get("GSTInfo").getAsJsonObject().get("GSTRate").getAsString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(AlacarteConnectionActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points to this instance, so destroying
        // an older instance does not wipe a newer one's reference.
        if (alacarteConnectionActivity == this)
            alacarteConnectionActivity = null;
        super.onDestroy();
    }
}
