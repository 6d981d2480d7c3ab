/*
 * Shows a customer's current subscription and lets them go on to an upgrade screen. onCreate reads
 * an UpgradePackResponse from the launching intent and fills in the customer name and id, the
 * primary pack name and status, and comma-joined add-on and à la carte names. It then adds one row
 * per non-null secondary pack. A primary checkbox and the secondary-row checkboxes share the flags
 * checked1 and checked2, and each listener clears the other's flag. Either upgrade button starts
 * UpgradeActivity with the response and checked2, then closes this screen.
 */
package com.welriren.videocond2h.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.AppLogger;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.AddonForUpgrade;
import com.welriren.videocond2h.viewmodel.AlacarteVM;
import com.welriren.videocond2h.viewmodel.SecondaryPackLst;
import com.welriren.videocond2h.viewmodel.UpgradePackResponse;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

public class PackageInfoActivity extends BaseNavActivity {
    /**
     * radioButton1 is the primary-pack checkbox; radioButton2 is first taken from the activity
     * layout and may be fetched again by id in the primary click handler.
     */
    private CheckBox radioButton1,radioButton2;
    private TextView textPrimaryPack,ContactNo,CustomerName,statusText,alacarteText,addonText,secondaryLabel,titleText;
    private ImageView homeIcon;
    private LinearLayout secondaryPackLayout;
    private Button upgradeButton,upgradeButton1;
    /**
     * checked1 mirrors the primary checkbox and checked2 mirrors a secondary-row checkbox. The
     * listeners keep them from staying true together after a click on either side.
     */
    private Boolean checked1=false;
    private Boolean checked2=false;
    /**
     * Set to this instance in onCreate, so it holds the most recently created screen. Cleared in
     * onDestroy.
     */
    public static PackageInfoActivity packageInfoActivity;
    private ArrayList<Integer> selectedPositions=new ArrayList<Integer>();
    /**
     * Filled by secondaryPackList with every non-null entry of the response's secondary pack list,
     * in order.
     */
    private List<SecondaryPackLst> secondaryPackVMs;
    /**
     * The secondary pack whose row checkbox last changed while checked2 was false.
     */
    private SecondaryPackLst secondaryPackLst;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The findViewById lookups below rely on this base call having set
        // R.layout.activity_package_info as the content view.
        super.onCreate(savedInstanceState,R.layout.activity_package_info,R.string.app_name);
        MyApplication application = (MyApplication) getApplication();
        SecondaryPacks.resetAddonData();
        mTracker = application.getDefaultTracker();
        CustomerName=(TextView)findViewById(R.id.customerName);
        ContactNo=(TextView)findViewById(R.id.contactNo);
        textPrimaryPack=(TextView)findViewById(R.id.textPrimaryPack);
        addonText=(TextView)findViewById(R.id.addonText);
        alacarteText=(TextView)findViewById(R.id.alacarteText);
        secondaryLabel=(TextView)findViewById(R.id.secondaryLabel);
        statusText=(TextView)findViewById(R.id.statusText);
        upgradeButton=(Button)findViewById(R.id.upgradeButton);
        upgradeButton1=(Button)findViewById(R.id.upgradeButton1);
        radioButton1=(CheckBox) findViewById(R.id.radioButton1);
        radioButton2=(CheckBox) findViewById(R.id.radioButton2);
        secondaryPackLayout=(LinearLayout)findViewById(R.id.secondaryPackLayout);
        packageInfoActivity=PackageInfoActivity.this;
        secondaryPackVMs=new ArrayList<SecondaryPackLst>();
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
                | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
        mActionBar.setCustomView(mInflater.inflate(R.layout.main_actionbar, null));
        mActionBar.setDisplayShowCustomEnabled(true);
        titleText=(TextView)findViewById(R.id.titleText);
        titleText.setText("Add/Upgrade Package");
        // The extra must be present. Every later line dereferences responseVM and its nested
        // existingConnectionDetails.primaryPack without a null check.
        final UpgradePackResponse responseVM = (UpgradePackResponse) getIntent()
                .getSerializableExtra("upgradePackResponse");
        System.out.println("responseVM :::: "+responseVM);
        System.out.println("responseVM responseMessage:::: "+responseVM.AvailablePackList);
        CustomerName.setText(responseVM.CustomerName);
        ContactNo.setText(responseVM.CustomerId);
        // A pack name that is null, empty or the literal text "null" counts as missing. For
        // example, "null" shows "NA", while "Gold" shows "Gold".
        if(responseVM.existingConnectionDetails.primaryPack.packName!=null
                &&(!responseVM.existingConnectionDetails.primaryPack.packName.equals("")&&!responseVM.existingConnectionDetails.primaryPack.packName.equals("null"))){

            textPrimaryPack.setText(responseVM.existingConnectionDetails.primaryPack.packName);
        }else {
            textPrimaryPack.setText("NA");
        }
        if(responseVM.existingConnectionDetails.primaryPack.packName!=null
                &&(!responseVM.existingConnectionDetails.primaryPack.packName.equals("")&&!responseVM.existingConnectionDetails.primaryPack.packName.equals("null"))){
            textPrimaryPack.setText(responseVM.existingConnectionDetails.primaryPack.packName);
        }else {
            textPrimaryPack.setText("NA");
        }
        // Status uses the same missing-value rule, but falls back to "Not Active" instead of "NA".
        if(responseVM.existingConnectionDetails.primaryPack.status!=null
                &&(!responseVM.existingConnectionDetails.primaryPack.status.equals("")&&!responseVM.existingConnectionDetails.primaryPack.status.equals("null"))){

                statusText.setText(responseVM.existingConnectionDetails.primaryPack.status);
        }else {
            statusText.setText("Not Active");
        }


        // Toggles the primary pack selection and clears any secondary pack selection
        radioButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toggle is driven by the checked1 flag, not by the widget's own state.
                // setChecked forces the widget to agree with the flag.
                if (checked1) {
                    radioButton1.setChecked(false);
                    checked1 = false;
                }
                else {
                    radioButton1.setChecked(true);
                    checked1 = true;
                }
                // Choosing or clearing the primary pack always drops any secondary selection. The
                // checkbox is looked up by id again, and the activity returns the first view in
                // its hierarchy with that id.
                if(checked2){
                    radioButton2=(CheckBox) findViewById(R.id.radioButton2);
                    radioButton2.setChecked(false);
                    checked2=false;
                }
            }

        });

        // These calls need primaryPack.addOn and secondaryPackLst to be non-null lists.
        addonList(responseVM);
        alacarteList(responseVM);
        secondaryPackList(responseVM);

        homeIcon=(ImageView)findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(PackageInfoActivity.this);

            }

        });

        upgradeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If the static UpgradeInfoActivity instance is still set, it is finished before
                // moving on.
                if(UpgradeInfoActivity.upgradeInfoActivity!=null){
                    UpgradeInfoActivity.upgradeInfoActivity.finish();
                }
                Bundle bundle=new Bundle();
                new ArrayList<>();
                System.out.println("" + responseVM.AvailablePackList);
                Intent upGradeintent = new Intent(PackageInfoActivity.this, UpgradeActivity.class);
                // The whole response travels under "key" and the secondary-selection flag under
                // "check2". checked1 is not passed. finish() removes this screen, so Back from
                // UpgradeActivity does not return here.
                upGradeintent.putExtra("key", responseVM);
                upGradeintent.putExtra("check2",checked2);
                startActivity(upGradeintent);
                finish();

            }
        });
        // The second upgrade button does exactly what the first does.
        upgradeButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(UpgradeInfoActivity.upgradeInfoActivity!=null){
                    UpgradeInfoActivity.upgradeInfoActivity.finish();
                }
                Bundle bundle=new Bundle();
                new ArrayList<>();
                System.out.println("" + responseVM.AvailablePackList);
                Intent upGradeintent = new Intent(PackageInfoActivity.this, UpgradeActivity.class);
                upGradeintent.putExtra("key", responseVM);
                upGradeintent.putExtra("check2",checked2);
                startActivity(upGradeintent);
                finish();

            }
        });




    }



    /**
     * Joins the primary pack's à la carte names with commas. The counter i adds a comma after
     * every entry except the last, so ["A","B","C"] gives "A,B,C". A null list leaves the text
     * empty. The final log reads addOn.size(), so addOn must also be non-null here.
     */
    public void alacarteList(UpgradePackResponse responseVM){
        alacarteText.setText("");
        new ArrayList<>();
        if(responseVM.existingConnectionDetails.primaryPack.alaCarte!=null){
            System.out.println("addonList :::: "+responseVM.existingConnectionDetails.primaryPack.alaCarte.size());
            int i=0;
            for(AlacarteVM alacarte:responseVM.existingConnectionDetails.primaryPack.alaCarte){
                alacarteText.append(alacarte.alaCarteName);
                if(i!=responseVM.existingConnectionDetails.primaryPack.alaCarte.size()-1){
                    alacarteText.append(",");
                }
                i++;
            }
        }
        System.out.println("addonList :::: "+alacarteText.getText().toString());

        System.out.println("addonList :::: "+responseVM.existingConnectionDetails.primaryPack.addOn.size());
    }


    /**
     * Joins primary add-on names with commas, adding one only while i is below size-1. With a
     * single add-on no comma is written, and an empty list leaves the text empty. The names are
     * also copied into the local addOns list, which is not kept.
     */
    public void addonList(UpgradePackResponse responseVM){
        addonText.setText("");
        List<AddonForUpgrade> addOns=new ArrayList<AddonForUpgrade>();
        int i=0;
        for(AddonForUpgrade addon:responseVM.existingConnectionDetails.primaryPack.addOn){
            addOns.add(addon);
            addonText.append(addon.addOnName);
            if((responseVM.existingConnectionDetails.primaryPack.addOn.size()-1)>i){
                addonText.append(",");
            }
            i++;

        }
        System.out.println("addonList1 :::: "+addonText.toString());

        System.out.println("addonList :::: "+responseVM.existingConnectionDetails.primaryPack.addOn.size());
    }



    /**
     * The first loop copies non-null packs into secondaryPackVMs. The second loop builds one row
     * per non-null pack. Null entries are skipped in both loops, so row count equals
     * secondaryPackVMs' size.
     */
    public void secondaryPackList(final UpgradePackResponse responseVM){

        for(SecondaryPackLst pack:responseVM.existingConnectionDetails.secondaryPackLst){
            if(pack!=null){
                secondaryPackVMs.add(pack);
            }
        }
        if(responseVM.existingConnectionDetails.secondaryPackLst!=null&&responseVM.existingConnectionDetails.secondaryPackLst.size()>0){
            for(final SecondaryPackLst secondaryPack : responseVM.existingConnectionDetails.secondaryPackLst){
                if(secondaryPack!=null) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflating with attachToRoot false and then calling addView gives the row
                    // layout params from secondaryPackLayout while adding it exactly once.
                    View layout = inflater.inflate(R.layout.upgrade_secondary_pack,secondaryPackLayout, false);
                    secondaryPackLayout.addView(layout);
                    TextView packNameView = (TextView) layout.findViewById(R.id.packNameText);
                    TextView addonView = (TextView) layout.findViewById(R.id.addonText);
                    TextView alacarteView = (TextView) layout.findViewById(R.id.alacarteText);
                    TextView statusView = (TextView) layout.findViewById(R.id.statusText);
                    // Each row has its own CheckBox, and secondaryPack is captured per row so the
                    // listener knows which pack it belongs to.
                    final CheckBox checkBoxs=(CheckBox)layout.findViewById(R.id.radioButton2);
                    // The checkbox is hidden, but its listener is still attached and runs on any
                    // checked-state change.
                    checkBoxs.setVisibility(View.INVISIBLE);
                    checkBoxs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            System.out.println("isChecked ::: "+isChecked);
                            System.out.println("itemcheck ::: " + String.valueOf(checked2));
                            // When another secondary selection is already flagged, this box is
                            // forced back to unchecked. Otherwise its pack becomes
                            // secondaryPackLst. Either way checked2 then takes the isChecked value
                            // passed in, and the primary selection is cleared.
                            if (checked2) {
                                compoundButton.setChecked(false);
                            } else {
                                    secondaryPackLst=secondaryPack;

                            }

                            checked2 = isChecked;
                            System.out.println("After clicking on checkbox value of itemcheck "+ String.valueOf(checked2));
                            if(checked1){
                                    radioButton1.setChecked(false);
                                    checked1 = false;
                            }
                        }
                    });
                    // Row pack name follows the same rule as the primary: null, empty or "null"
                    // shows "NA".
                    if(secondaryPack.packName!=null
                            &&(!secondaryPack.packName.equals("")&&!secondaryPack.packName.equals("null"))){

                        packNameView.setText(secondaryPack.packName);
                    }else {
                        packNameView.setText("NA");
                    }

                    // Add-on names for the row are comma-joined the same way as addonList. A null
                    // list shows "NA".
                    if(secondaryPack.addOnLst!=null
                            &&(!secondaryPack.addOnLst.equals("")&&!secondaryPack.addOnLst.equals("null"))){
                        addonView.setText("");
                        int i=0;
                        for(AddonForUpgrade addon:secondaryPack.addOnLst){
                            addonView.append(addon.addOnName);
                            if((secondaryPack.addOnLst.size()-1)>i){
                                addonView.append(",");
                            }
                            i++;

                        }

                    }else {
                        addonView.setText("NA");
                    }

                    // À la carte names for the row are joined with counter j. A null list shows
                    // "NA".
                    if(secondaryPack.alaCarteLst!=null
                            &&(!secondaryPack.alaCarteLst.equals("")&&!secondaryPack.alaCarteLst.equals("null"))){
                        alacarteView.setText("");
                        int j=0;
                        for(AlacarteVM alacarte:secondaryPack.alaCarteLst){

                            alacarteView.append(alacarte.alaCarteName);
                            if((secondaryPack.alaCarteLst.size()-1)>j){
                                alacarteView.append(",");
                            }
                            j++;

                        }
                    }else {
                        alacarteView.setText("NA");
                    }

                    // A missing row status shows "Not Active", as for the primary pack.
                    if(secondaryPack.status!=null
                            &&(!secondaryPack.status.equals("")&&!secondaryPack.status.equals("null"))){
                        statusView.setText(secondaryPack.status);
                    }else {
                        statusView.setText("Not Active");
                    }
                    System.out.println("added ::: ");

                }

            }
        }

       // The list's size is read here, and the first loop above iterates it directly, so
       // secondaryPackLst must be non-null.
       AppLogger.d("PackageInfoActivity","responseVM.custInfo.secondaryPackLst ::::: "+responseVM.existingConnectionDetails.secondaryPackLst.size());
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only when it still points at this instance. Destroying
        // an older screen therefore leaves a newer screen's reference in place.
        if (packageInfoActivity == this)
            packageInfoActivity = null;
        super.onDestroy();
    }

}
