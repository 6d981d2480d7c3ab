/*
 * Lists the outcome of a request to add add-on packs: each successfully processed and each failed
 * item from the "addAddonResponseVM" extra becomes an inflated row showing its processing status.
 * The add-on's name and price come from a search of the "availableAddonResponseVM" extra's list by
 * id, and a nonzero price gets a base-plus-GST breakdown computed with the rate passed in the
 * "GSTRate" extra. getGstRate can fetch that rate from the API and store it in the same field; it
 * shows the spinner and blurs the drawer layout until the reply arrives. The OK button opens
 * MainActivity with extra "Wallet"="Home" and closes this screen.
 */
package com.welriren.videocond2h.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.AddAlaCarteResponseVM;
import com.welriren.videocond2h.viewmodel.AddonForUpgrade;
import com.welriren.videocond2h.viewmodel.AvailableAddonResponseVM;
import com.welriren.videocond2h.viewmodel.BaseArgVM;
import com.welriren.videocond2h.viewmodel.ProcessedFailed;
import com.welriren.videocond2h.viewmodel.ProcessedSuccesfully;

import java.math.BigDecimal;
import java.math.RoundingMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddAddonstatusActiviy extends BaseNavActivity {
    private ImageView homeIcon;
    LinearLayout secondaryPackLayout,primaryPackLayout;
    private TextView titleText;
    TextView channelName;
    private TextView textor1,textor2;
    Button okbutton;
    public ProgressBar spinner;
    /**
     * The catalogue of add-ons available for upgrade; rows look up each processed item's name and
     * price here by id.
     */
    private AvailableAddonResponseVM availableAddonResponseVM;
    private AddAlaCarteResponseVM addAlaCarteResponseVM;
    /**
     * GST percentage used by GSTCalculate; it comes from the intent extra and can be replaced by
     * getGstRate's reply.
     */
    Double  GSTRate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_add_addonstatus_activiy, R.string.app_name);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        okbutton = (Button) findViewById(R.id.okbutton);
        spinner=findViewById(R.id.spinner);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        final View v = inflator.inflate(R.layout.main_actionbar, null);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Addon Status");
        secondaryPackLayout = (LinearLayout) findViewById(R.id.secondaryPackLayout);
        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.homeClicked(AddAddonstatusActiviy.this);
            }
        });


        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AddAddonstatusActiviy.this, MainActivity.class);
                i.putExtra("Wallet", "Home");
                startActivity(i);
                finish();
            }
        });

        // The add-on response extra must be present with alaCarteProcessStatus set, because its
        // lists are read directly below.
        addAlaCarteResponseVM = (AddAlaCarteResponseVM) getIntent().getSerializableExtra("addAddonResponseVM");
        availableAddonResponseVM = (AvailableAddonResponseVM) getIntent().getSerializableExtra("availableAddonResponseVM");
        GSTRate = (Double) getIntent().getSerializableExtra("GSTRate");
        System.out.println("sssssssss "+(addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedSuccesfully == null ? "null" : String.valueOf(addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedSuccesfully.size())));
        // Only a non-null, non-empty success list produces rows; null entries inside it are
        // skipped.
        if (addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedSuccesfully != null && addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedSuccesfully.size() > 0) {
            for (final ProcessedSuccesfully list : addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedSuccesfully) {
                if (list != null) {
                    LayoutInflater inflater = (LayoutInflater)
                            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Successful and failed items share the same row layout and go into the same
                    // container, successes first.
                    View view = inflater.inflate(R.layout.processfailed_alcarte_status, secondaryPackLayout, false);
                    secondaryPackLayout.addView(view);

                    TextView channelName = (TextView) view.findViewById(R.id.channelName);
                    TextView NameText = (TextView) view.findViewById(R.id.NameText);
                    // A status that is null, empty or the text "null" is shown as "NA".
                    if (list.ProcessingStatus != null && !list.ProcessingStatus.equals("") && !list.ProcessingStatus.equals("null")) {
                        NameText.setText(list.ProcessingStatus);
                    } else {
                        NameText.setText("NA");
                    }
                    // Scans the whole catalogue; if several entries share the id, the last match's
                    // text is the one left on the row.
                    for(AddonForUpgrade addonForUpgrade:availableAddonResponseVM.availableAddonList){
                        if(addonForUpgrade.addOnId.equals(list.alaCarteId)){
                            // A price of "0" is shown as it is, with no GST breakdown, e.g. "Name
                            // 0"; any other price adds a second line from GSTCalculate.
                            if(addonForUpgrade.addOnPrice.equals("0") || addonForUpgrade.addOnPrice.equalsIgnoreCase("0")){
                                channelName.setText(addonForUpgrade.addOnName+" "+ addonForUpgrade.addOnPrice);
                            }else {
                                channelName.setText(addonForUpgrade.addOnName+" "+ addonForUpgrade.addOnPrice+"\n"+GSTCalculate(Double.parseDouble(addonForUpgrade.addOnPrice)));
                            }
                        }
                    }
                }
            }
        }

        System.out.println("aaaaaaaaaaaaaaaaaa "+(addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedFailed == null ? "null" : String.valueOf(addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedFailed.size())));
        // Same handling as the success list, applied to the failed items.
        if (addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedFailed != null && addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedFailed.size() > 0) {
            for (final ProcessedFailed list : addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedFailed) {
                if (list != null) {
                    LayoutInflater inflater = (LayoutInflater)
                            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.processfailed_alcarte_status, secondaryPackLayout, false);
                    secondaryPackLayout.addView(view);
                    TextView gstamount = (TextView) view.findViewById(R.id.gstamount);
                    TextView channelName = (TextView) view.findViewById(R.id.channelName);
                    TextView NameText = (TextView) view.findViewById(R.id.NameText);
                    if (list.ProcessingStatus != null && !list.ProcessingStatus.equals("") && !list.ProcessingStatus.equals("null")) {
                        NameText.setText(list.ProcessingStatus);
                    } else {
                        NameText.setText("NA");
                    }
                    for(AddonForUpgrade addonForUpgrade:availableAddonResponseVM.availableAddonList){
                        if(addonForUpgrade.addOnId.equals(list.alaCarteId)){
                            if(addonForUpgrade.addOnPrice.equals("0") || addonForUpgrade.addOnPrice.equalsIgnoreCase("0")){
                                channelName.setText(addonForUpgrade.addOnName+" "+ addonForUpgrade.addOnPrice);
                            }else {
                                channelName.setText(addonForUpgrade.addOnName+" "+ addonForUpgrade.addOnPrice+"\n"+GSTCalculate(Double.parseDouble(addonForUpgrade.addOnPrice)));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits a GST-inclusive price into a rounded base and a tax part; with price 118 and rate 18,
     * the base is 118 / 1.18 = 100.000, rounded to 100, the tax is 118 − 100 = 18.0, and the
     * result is "(100 +18.0(18.0 %GST))".
     */
    public String GSTCalculate(double SUBSCRIPTION_PRICE) {
        Double  Cgst_Sgst_amount;
        Double rate=  GSTRate;
        // Dividing by (100 + rate) / 100 removes the tax from the inclusive price; BigDecimal
        // rounds the base half-up to three decimals.
        Double Base_price=BigDecimal.valueOf(SUBSCRIPTION_PRICE / (((100 + rate) / 100))).setScale(3, RoundingMode.HALF_UP).doubleValue();
        double x=Math.round(Base_price);
         // The tax part is measured against the whole-number base, so the shown base plus tax
         // always adds back to the original price.
         Cgst_Sgst_amount= BigDecimal.valueOf(SUBSCRIPTION_PRICE - x).setScale(3, RoundingMode.HALF_UP).doubleValue();
        return "("+ Math.round(Base_price)+" +"+Cgst_Sgst_amount+"("+rate+" %GST))";
    }

    /**
     * Builds credentials from the stored terminal login and device id, then shows the spinner and
     * blurs the drawer layout until the reply arrives.
     */
    private void getGstRate() {
        final BaseArgVM baseArgVM = new BaseArgVM();
        baseArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        baseArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        baseArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        // The request id joins the current time in milliseconds with the device id, so repeated
        // calls from one device get different ids.
        baseArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        baseArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(AddAddonstatusActiviy.this, R.id.drawer_layout);
        MyApplication.getApiService().getGSTRate(
                baseArgVM, new Callback<JsonElement>() {
                    @Override
                    public void success(JsonElement jsonElement, Response response) {
                        spinner.setVisibility(View.GONE);
                        try {
                            Constants.unBlurBackground(AddAddonstatusActiviy.this, R.id.drawer_layout);
                            // Reads GSTInfo.GSTRate as a string and parses it; if any step throws,
                            // the trace is printed and GSTRate keeps its previous value.
                            GSTRate =Double.parseDouble(jsonElement.getAsJsonObject().get("GSTInfo").getAsJsonObject().get("GSTRate").getAsString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On a network or HTTP failure the spinner and blur are cleared and the
                        // rate is left unchanged.
                        Constants.unBlurBackground(AddAddonstatusActiviy.this, R.id.drawer_layout);
                        spinner.setVisibility(View.GONE);
                        error.printStackTrace();
                    }
                });
    }
}
