/*
 * Displays a customer's primary pack and each non-null secondary pack (name, add-ons, à la carte
 * channels, status) from the ResponseVM passed in the intent. It lets the user tick one connection
 * and, on upgrade, asks the API for the à la carte channels available to that connection's SC
 * number. The checkbox listeners made in onCreate share checked1, itemcheck, scNumber and the
 * radioButton2 field, so ticking one connection unticks the other. A successful
 * toGetAvailableAlaCarte opens AlacarteDetailsActivity with the returned list, SC number, customer
 * id, GSTRate and selectedPositions. onActivityResult, for request code 102, stores the returned
 * positions and lists the chosen channel names.
 */
package com.welriren.videocond2h.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.AddonVM;
import com.welriren.videocond2h.viewmodel.AlaCarteList;
import com.welriren.videocond2h.viewmodel.AlacarteVM;
import com.welriren.videocond2h.viewmodel.ApplicableAlaCarte;
import com.welriren.videocond2h.viewmodel.AvailableAlaCarteArgVM;
import com.welriren.videocond2h.viewmodel.AvailableAlaCarteResponseVM;
import com.welriren.videocond2h.viewmodel.BaseArgVM;
import com.google.gson.JsonElement;
import com.welriren.videocond2h.viewmodel.ResponseVM;
import com.welriren.videocond2h.viewmodel.SecondaryPackVM;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddOnConnectionActivity extends BaseNavActivity{
    private TextView addonText,alacarteText,textPrimaryPack,statusText,titleText;
    private Button upgradeButton;
    private CheckBox radioButton1, radioButton2;
    /**
     * True while the primary connection's checkbox is ticked. It is a boxed Boolean but starts as
     * false, so the unboxing in the listeners and upgrade handler never sees null.
     */
    private Boolean checked1 = false, checked2 = false;
    private ProgressBar progressBar;
    private ImageView homeIcon;
    private String alacarteId, alacarteName,price;
    /**
     * Rebuilt in onActivityResult with one slot per returned channel; a channel whose id is null
     * leaves 0 in its slot.
     */
    private int[] alacarteIds;
    /** Filled by the getGSTRate callback and forwarded as the "GSTRate" extra, as AlacarteConnectionActivity does. */
    Double GSTRate;
    /**
     * Set to the running instance in onCreate; onDestroy clears it only if it still points at that
     * same instance.
     */
    public static AddOnConnectionActivity addOnConnectionActivity;
    LinearLayout secondaryPackLayout;
    private List<SecondaryPackVM> secondaryPackVMs;
    private ArrayList<Integer> selectedAddOnPositions = new ArrayList<>();
    /**
     * Sent to AlacarteDetailsActivity with every request and replaced by the list that comes back
     * in onActivityResult.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * SC number of the secondary row last ticked while no row was selected; the upgrade handler
     * sends it when itemcheck is true.
     */
    private  String scNumber="";
    /**
     * True while a secondary-pack row checkbox is ticked; the radioButton2 field then points at
     * that row's box.
     */
    private boolean itemcheck=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // This overload receives the layout id, and every findViewById below runs after it.
        super.onCreate(savedInstanceState,R.layout.activity_add_on_connection,R.string.app_name);
        textPrimaryPack = (TextView)findViewById(R.id.textPrimaryPack);
        addonText = (TextView)findViewById(R.id.addonText);
        alacarteText = (TextView)findViewById(R.id.alacarteText);
        statusText = (TextView)findViewById(R.id.statusText);
        upgradeButton = (Button)findViewById(R.id.upgradeButton);
        radioButton1=(CheckBox)findViewById(R.id.radioButton1);
        // This starts as the layout's box, but the row listener later reassigns it to the ticked
        // secondary row's checkbox, so the primary listener unticks whichever row is selected.
        radioButton2=(CheckBox)findViewById(R.id.radioButton2);
        progressBar = (ProgressBar)findViewById(R.id.spinner);
        secondaryPackLayout = (LinearLayout)findViewById(R.id.secondaryPackLayout);
        this.addOnConnectionActivity=this;

        secondaryPackVMs = new ArrayList<>();

        //custom action bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        //Enable Custom View, Disable Title
        final View customView = mInflater.inflate(R.layout.main_actionbar, null);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM| ActionBar.DISPLAY_SHOW_HOME |
                ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setCustomView(customView);
        actionBar.setDisplayShowCustomEnabled(true);

        // Looked up after the custom action bar view is set, through the activity's own
        // findViewById.
        titleText =(TextView)findViewById(R.id.titleText);
        titleText.setText("AddOn Activity");
        // The GST request runs asynchronously; GSTRate stays null until its success callback
        // parses a value.
        getGstRate();
        // The extra is required: custInfo.primaryPack is dereferenced without a null check, so a
        // missing responseVM throws a NullPointerException here.
        final ResponseVM responseVM=(ResponseVM) getIntent().getSerializableExtra("responseVM");
        System.out.println("responseVM :::: " + responseVM);
        // The screen starts unblurred; toGetAvailableAlaCarte blurs it while its request runs.
        Constants.unBlurBackground(AddOnConnectionActivity.this,R.id.drawer_layout);
        // Null, an empty string and the literal text "null" all count as missing, so each of them
        // shows "NA".
        if(responseVM.custInfo.primaryPack.packName != null && !responseVM.custInfo.primaryPack.packName.equals("") && !responseVM.custInfo.primaryPack.packName.equals("null") ) {
            textPrimaryPack.setText(responseVM.custInfo.primaryPack.packName);
        }
        else {
            textPrimaryPack.setText("NA");
        }

        // The same three missing forms show "Not Active" instead of a status.
        if(responseVM.custInfo.primaryPack.status != null && !responseVM.custInfo.primaryPack.status.equals("") && !responseVM.custInfo.primaryPack.status.equals("null")){
            statusText.setText(responseVM.custInfo.primaryPack.status);
        }
        else {
            statusText.setText("Not Active");
        }
        radioButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                System.out.println("isChecked ::: "+isChecked);
                System.out.println("check1 ::: "+String.valueOf(checked1));
                // A true event while checked1 is already true undoes the tick instead of recording
                // it; otherwise checked1 follows the box.
                if(checked1 && isChecked)
                    buttonView.setChecked(false);
                else
                    checked1 = isChecked;

                // only one connection may be selected at a time
                if(itemcheck && isChecked)
                {
                    // Ticking the primary box while a row is selected unticks that row through the
                    // shared field and drops itemcheck to false.
                    System.out.println("bbbbbbbbbbb");
                    radioButton2.setChecked(false);
                    itemcheck=false;
                }
            }
        });

        // Both helpers accept a null addOn or alaCarte list and leave that text empty.
        addonList(responseVM);
        alacarteList(responseVM);

        //homeIcon clicked
        homeIcon = (ImageView)findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(AddOnConnectionActivity.this);
            }
        });

        //upgradeButton clicked
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither flag set, only a toast is shown and no request is made.
                if(!checked1 && !itemcheck){
                    Toast toast = Toast.makeText(getApplicationContext(),"Select Connection to get Addon !!",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
                else
                {
                    // Each true flag sends its own request. The listeners clear each other's flag,
                    // so normally only one of them is true.
                    if(checked1) {
                        toGetAvailableAlaCarte(responseVM, responseVM.custInfo.primaryPack.SCNumber);
                    }
                    if(itemcheck)
                    {
                        toGetAvailableAlaCarte(responseVM,scNumber);
                    }

                }
            }
        });

        // The list itself must be non-null for this loop; null entries inside it are skipped and
        // get no row.
        for(final SecondaryPackVM secondaryPackVM : responseVM.custInfo.secondaryPackLst){
            if(secondaryPackVM != null)
            {
                LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with the parent but attachToRoot false gives the row the parent's
                // layout params; addView then attaches it.
                View rowView = inflater.inflate(R.layout.upgrade_secondary_pack,secondaryPackLayout,false);
                secondaryPackLayout.addView(rowView);
                TextView packNameText = (TextView)rowView.findViewById(R.id.packNameText);
                // These locals shadow the fields of the same names, so the writes below fill the
                // row's views, not the primary-pack views.
                TextView addonText = (TextView)rowView.findViewById(R.id.addonText);
                TextView alacarteText = (TextView)rowView.findViewById(R.id.alacarteText);
                TextView statusText = (TextView)rowView.findViewById(R.id.statusText);
                // This local shadows the field; the field only changes when this row's listener
                // records a tick.
                CheckBox radioButton2 = (CheckBox)rowView.findViewById(R.id.radioButton2);
                radioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        System.out.println("isChecked ::: "+isChecked);
                        System.out.println("itemcheck ::: "+itemcheck);
                        // While another row is selected, a new tick is undone. Otherwise this
                        // row's SC number is kept and its box becomes the one the primary listener
                        // clears.
                        if (itemcheck)
                            buttonView.setChecked(false);
                        else {
                          scNumber=secondaryPackVM.SCNumber;
                          AddOnConnectionActivity.this.radioButton2=(CheckBox)buttonView;
                        }

                    System.out.println("sssssssss "+scNumber);
                    // itemcheck takes the event's value in every case, so unticking the selected
                    // row clears it.
                    itemcheck=isChecked;
                        System.out.println("After clicking on checkbox value of itemcheck " +itemcheck);
                        // Ticking a row unticks the primary box and resets checked1.
                        if (checked1 && isChecked)
                        {
                            radioButton1.setChecked(false);
                            checked1=false;
                        }
                    }
                });

                if(secondaryPackVM.packName != null && !secondaryPackVM.packName.equals("") && !secondaryPackVM.packName.equals("null")  ) {
                    packNameText.setText(secondaryPackVM.packName);
                }
                else {
                    packNameText.setText("NA");
                }

                if(secondaryPackVM.addOnLst != null && !secondaryPackVM.addOnLst.equals("") && !secondaryPackVM.addOnLst.equals("null")){
                    int i = 0;
                    // Names are joined with a comma after every name except the last. For example,
                    // three add-ons A, B and C give "A,B,C", because the comma is skipped when i
                    // reaches size - 1 = 2.
                    addonText.setText("");
                    for(AddonVM addonVM : secondaryPackVM.addOnLst) {
                        addonText.append(addonVM.addOnName);
                        if(secondaryPackVM.addOnLst.size() - 1 > i)
                            addonText.append(",");
                        i++;
                    }
                }
                else {
                    addonText.setText("NA");
                }

                // Channel names are joined with the same comma rule as the add-ons; a null list
                // shows "NA".
                if(secondaryPackVM.alaCarteLst != null && !secondaryPackVM.alaCarteLst.equals("")&& !secondaryPackVM.alaCarteLst.equals("null")) {
                    int i = 0;
                    alacarteText.setText("");
                    for(AlacarteVM alacarteVM : secondaryPackVM.alaCarteLst) {
                        alacarteText.append(alacarteVM.alaCarteName);
                        if(secondaryPackVM.alaCarteLst.size() - 1 > i)
                            alacarteText.append(",");
                        i++;
                    }
                }
                else {
                    alacarteText.setText("NA");
                }


                if(secondaryPackVM.status != null && !secondaryPackVM.status.equals("") && !secondaryPackVM.status.equals("null")){
                    statusText.setText(secondaryPackVM.status);
                }
                else {
                    // The status falls back to "Not Active" on null, empty or "null", just as for
                    // the primary pack.
                    statusText.setText("Not Active");
                }
                System.out.println("added ::: " );
            }
        }
    }
    /**
     * Writes the primary pack's à la carte names into alacarteText, clearing it first. The comma
     * is skipped when i equals size - 1: names X and Y give count 1, so a comma follows X only.
     */
    public void alacarteList(ResponseVM res){
        alacarteText.setText("");
        List<AlaCarteList> alacarteLists=new ArrayList<>();
        System.out.println("addonList :::: " + (res.custInfo.primaryPack.alaCarte != null ? res.custInfo.primaryPack.alaCarte.size() : 0) );
        if(res.custInfo.primaryPack.alaCarte != null) {
            int i = 0,count=0;
            for(AlacarteVM alacarteVM : res.custInfo.primaryPack.alaCarte) {
                alacarteText.append(alacarteVM.alaCarteName);
                count=res.custInfo.primaryPack.alaCarte.size() - 1;
                if(i != count)
                    alacarteText.append(",");

                i++;
            }

        }
        System.out.println("addonList :::: " + alacarteText.getText().toString());
        System.out.println("addonList :::: " + (res.custInfo.primaryPack.addOn != null ? res.custInfo.primaryPack.addOn.size() : 0) );
    }

    /**
     * Shows the primary pack's add-on names joined by commas. The comma is added only while i <
     * size - 1. A null add-on list leaves the text empty.
     */
    public void addonList(ResponseVM res){
        addonText.setText("");
        List<AddonVM> addonLists=new ArrayList<>();
        int i = 0,count=0;
        if(res.custInfo.primaryPack.addOn != null) {
            for (AddonVM addonVM : res.custInfo.primaryPack.addOn) {
                addonText.append(addonVM.addOnName);
                count = res.custInfo.primaryPack.addOn.size() - 1;
                if (count>i)
                    addonText.append(",");
                i++;
            }
        }

        System.out.println("addonList1 :::: " + addonText.toString());
        System.out.println("addonList :::: " + (res.custInfo.primaryPack.addOn != null ? res.custInfo.primaryPack.addOn.size() : 0) );
    }

    /**
     * Builds the request from the stored terminal number, password, device id and login response,
     * plus the customer id and the given SC number. requestId is the current time in milliseconds
     * joined as text with the device id, and stateId is sent empty.
     */
    public void toGetAvailableAlaCarte(ResponseVM res, String scNumber)
    {
        AvailableAlaCarteArgVM availableAlaCarteArgVM = new AvailableAlaCarteArgVM();
        availableAlaCarteArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        availableAlaCarteArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        availableAlaCarteArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        availableAlaCarteArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        availableAlaCarteArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        availableAlaCarteArgVM.customeridentification = res.custInfo.customerID ;
        availableAlaCarteArgVM.stateId = "";
        availableAlaCarteArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        // The spinner and blur stay up until one of the two callbacks hides them.
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(AddOnConnectionActivity.this, R.id.drawer_layout);
        availableAlaCarteArgVM.SCNumber =scNumber ;
        availableAlaCarteArgVM.CustomerId = res.custInfo.customerID;
        // The button stays enabled but is greyed while the call runs; both callbacks restore
        // colorPrimary.
        upgradeButton.setEnabled(true);
        upgradeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.light_gray));

        MyApplication.getApiService().toGetAvailableAlaCarte(availableAlaCarteArgVM, new Callback<AvailableAlaCarteResponseVM>() {
            @Override
            public void success(AvailableAlaCarteResponseVM availableAlaCarteResponseVM, Response response) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(AddOnConnectionActivity.this,R.id.drawer_layout);
                upgradeButton.setEnabled(true);
                upgradeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary));
                // Only response code "0" opens the details screen; any other code shows the
                // server's responseMessage.
                if(availableAlaCarteResponseVM.responseCode.equals("0")){
                    Intent intent = new Intent(new Intent(AddOnConnectionActivity.this, AlacarteDetailsActivity.class));
                    System.out.println("xxxxxxxxxxxxxxxxxxxxxx " +  availableAlaCarteResponseVM.ApplicableAlaCarte);
                    intent.putExtra("applicableAlaCarte", availableAlaCarteResponseVM.ApplicableAlaCarte);
                    intent.putIntegerArrayListExtra("selectedPositions",selectedPositions);
                    // This is the scNumber parameter, not the field, so a primary-pack upgrade
                    // forwards the primary SC number.
                    intent.putExtra("ScNumber", scNumber);
                    intent.putExtra("CustId", availableAlaCarteArgVM.CustomerId);
                    // Null if the GST request has not yet succeeded.
                    intent.putExtra("GSTRate", GSTRate);

                    startActivity(intent);
                }
                else {
                    Toast toast = Toast.makeText(getApplicationContext(),availableAlaCarteResponseVM.responseMessage,Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A transport or HTTP failure resets the UI the same way as a success and shows
                // the generic connection-error toast.
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(AddOnConnectionActivity.this,R.id.drawer_layout);
                upgradeButton.setEnabled(true);
                upgradeButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary));

                Toast toast = Toast.makeText(getApplicationContext(),R.string.error_conn,Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                error.printStackTrace();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result with request code 102 is handled; all other results are ignored.
        if (data != null)
        {
            if(requestCode == 102) {
                ApplicableAlaCarte applicableAlaCarte=(ApplicableAlaCarte) data.getSerializableExtra("selectedItems");
                selectedPositions = data.getIntegerArrayListExtra("selectedPositions");
                System.out.println("Applicable alaCarte   " + applicableAlaCarte.toString());
                List<AlaCarteList> totalAlaCarte=new ArrayList<>();
                System.out.println( " AlaCarteList :::: " + applicableAlaCarte.alaCarteList.size());
                int i=0;
                int count=0;
                // The returned channel names replace the contents of addonText, the primary-pack
                // add-on view, using the same comma rule.
                addonText.setText("");
                for(AlaCarteList al : applicableAlaCarte.alaCarteList){
                    totalAlaCarte.add(al);
                    addonText.append(al.alaCarteName);
                    count = applicableAlaCarte.alaCarteList.size()-1;
                    if (count>i)
                    addonText.append(",");
                    i++;
                }
                // The array is sized to the returned list, so each position matches the list
                // order.
                alacarteIds = new int[totalAlaCarte.size()];
                System.out.println( "totalAlaCarte :::: " + totalAlaCarte.size());
                i=0;
                for(AlaCarteList al : totalAlaCarte){
                    if(al.alaCarteId != null) {
                        // Each non-null id is parsed as an int, and a non-numeric id throws
                        // NumberFormatException. For example, ids "12", null and "7" give [12, 0,
                        // 7].
                        alacarteIds[i] = Integer.parseInt(al.alaCarteId);
                    }
                    i++;
                }
                System.out.println( "addonIds :::: " + alacarteIds.length);

                System.out.println("total add on :::: " + addonText.getText().toString());
            }
        }
    }

    /** Fetches the GST rate that AlacarteDetailsActivity reads (same call as AlacarteConnectionActivity). */
    private void getGstRate() {
        BaseArgVM baseArgVM = new BaseArgVM();
        baseArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        baseArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        baseArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        baseArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        baseArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        MyApplication.getApiService().getGSTRate(baseArgVM, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                try {
                    // Reads GSTInfo.GSTRate as a string and parses it, so "18" becomes 18.0. A
                    // missing key, a non-object value or non-numeric text throws, is caught, and
                    // leaves GSTRate unchanged.
                    GSTRate = Double.parseDouble(jsonElement.getAsJsonObject().get("GSTInfo").getAsJsonObject().get("GSTRate").getAsString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the error is only logged, and GSTRate keeps its previous value, null
                // on first load.
                error.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps this instance from clearing a reference that a newer instance
        // has already set.
        if (addOnConnectionActivity == this)
            addOnConnectionActivity = null;
        super.onDestroy();
    }
}
