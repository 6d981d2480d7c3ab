/*
 * Shows the outcome of an à la carte add request. onCreate reads the response, the list of
 * applicable channels and a GST percentage from the launching intent. It then adds one row to
 * secondaryPackLayout for each processed-successfully entry and, after those, one for each
 * processed-failed entry. Each row shows the entry's processing status and the matching channel's
 * name and price, with a GST split for nonzero prices built by GSTCalculate from the shared
 * GSTRate field. getGstRate can overwrite GSTRate from the server, but rows already built in
 * onCreate are not rebuilt when it changes.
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
import com.welriren.videocond2h.viewmodel.AlaCarteList;
import com.welriren.videocond2h.viewmodel.ApplicableAlaCarte;
import com.welriren.videocond2h.viewmodel.BaseArgVM;
import com.welriren.videocond2h.viewmodel.ProcessedFailed;
import com.welriren.videocond2h.viewmodel.ProcessedSuccesfully;

import java.math.BigDecimal;
import java.math.RoundingMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddAlaCarteStatusActivity extends BaseNavActivity {

    private TextView titleText;
    TextView channelName;
    Button okbutton;
    public ProgressBar spinner;
    LinearLayout primaryPackLayout;
    LinearLayout secondaryPackLayout;
    private AddAlaCarteResponseVM addAlaCarteResponseVM;
    private ApplicableAlaCarte applicableAlaCarte;
    /**
     * GST percentage taken from the "GSTRate" intent extra. GSTCalculate unboxes it, so it must be
     * present before any row with a nonzero price is built, or unboxing throws a
     * NullPointerException.
     */
    Double GSTRate;
    private ImageView homeIcon;
    private TextView textor1, textor2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,
                R.layout.activity_add_ala_carte_status, R.string.app_name);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        okbutton = (Button) findViewById(R.id.okbutton);

        spinner = (ProgressBar) findViewById(R.id.spinner);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
                | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
        View v = inflator.inflate(R.layout.main_actionbar, null);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);

        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Alacarte Status");
        secondaryPackLayout = (LinearLayout) findViewById(R.id.secondaryPackLayout);

        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.homeClicked(AddAlaCarteStatusActivity.this);
            }
        });

        // Returns to MainActivity with the "Wallet" extra set to "Home", and finishes this screen
        // so Back does not come back to the status page.
        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        AddAlaCarteStatusActivity.this, MainActivity.class);
                intent.putExtra("Wallet", "Home");
                startActivity(intent);
                finish();
            }
        });

        // All three extras are read by key. addAlaCarteResponseVM and its alaCarteProcessStatus
        // are dereferenced below without null checks, so the caller must always supply both, and
        // applicableAlaCarte whenever a processed entry is present.
        addAlaCarteResponseVM = (AddAlaCarteResponseVM) getIntent().getSerializableExtra("addAlaCarteResponseVM");
        applicableAlaCarte = (ApplicableAlaCarte) getIntent().getSerializableExtra("alaCarteList");
        GSTRate = (Double)getIntent().getSerializableExtra("GSTRate");

        System.out.println("sssssssss "+(addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedSuccesfully != null ? addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedSuccesfully.size() : 0));
        // A null or empty success list adds no rows. Null entries inside the list are skipped one
        // by one.
        if(addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedSuccesfully != null && addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedSuccesfully.size() > 0){
            for(ProcessedSuccesfully priPack: addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedSuccesfully) {
                if(priPack != null) {
                    //creating layout dynamically based on channel list
                    LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflating with the container as parent gives the row its layout params, but
                    // attachToRoot is false, so the row is added explicitly on the next line.
                    // Success and failure rows share this one row layout.
                    View parent = li.inflate(R.layout.processfailed_alcarte_status, secondaryPackLayout, false);
                    secondaryPackLayout.addView(parent);
                    TextView channelName = (TextView) parent.findViewById(R.id.channelName);
                    TextView stataus_ProcessText = (TextView) parent.findViewById(R.id.NameText);
                    // The status text is shown unless it is null, empty or the literal string
                    // "null". In those cases the row reads "NA".
                    if (priPack.ProcessingStatus != null && !priPack.ProcessingStatus.equals("") && !priPack.ProcessingStatus.equals("null"))
                        stataus_ProcessText.setText(priPack.ProcessingStatus);
                    else
                        stataus_ProcessText.setText("NA");
                    // Every applicable channel is scanned for each processed entry. Each id match
                    // overwrites channelName, so with duplicate ids the last match wins. With no
                    // match, the row keeps whatever text the layout defines.
                    for(AlaCarteList alCarte :applicableAlaCarte.alaCarteList)
                    {
                        if(alCarte.alaCarteId.equals(priPack.alaCarteId))
                        {
                            // The zero test is a plain string compare, so a price such as "0.00"
                            // still takes the GST branch. A non-numeric price makes parseDouble
                            // throw NumberFormatException.
                            if(!alCarte.price.equals("0") && !alCarte.price.equalsIgnoreCase("0")) {
                                channelName.setText(alCarte.alaCarteName + " " + alCarte.price+"\n"+GSTCalculate(Double.parseDouble(alCarte.price)));
                            }else{
                                channelName.setText(alCarte.alaCarteName + " " + alCarte.price);
                            }
                        }

                    }
                }
            }
        }

        System.out.println("aaaaaaaaaaaaaaaaaa "+(addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedFailed != null ? addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedFailed.size() : 0));
        // Failed entries follow the same row-building steps as successful ones, and their rows are
        // appended after all the success rows.
        if(addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedFailed != null && addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedFailed.size() > 0){
            for(ProcessedFailed priPack: addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedFailed) {
                if(priPack != null) {
                    //creating layout dynamically based on channel list
                    LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View parent = li.inflate(R.layout.processfailed_alcarte_status, secondaryPackLayout, false);
                    secondaryPackLayout.addView(parent);
                    TextView channelName = (TextView) parent.findViewById(R.id.channelName);
                    TextView stataus_ProcessText = (TextView) parent.findViewById(R.id.NameText);
                    if (priPack.ProcessingStatus != null && !priPack.ProcessingStatus.equals("") && !priPack.ProcessingStatus.equals("null"))
                        stataus_ProcessText.setText(priPack.ProcessingStatus);
                    else
                        stataus_ProcessText.setText("NA");
                    for(AlaCarteList alCarte :applicableAlaCarte.alaCarteList)
                    {
                        if(alCarte.alaCarteId.equals(priPack.alaCarteId))
                        {
                            if(!alCarte.price.equals("0") && !alCarte.price.equalsIgnoreCase("0")) {
                                channelName.setText(alCarte.alaCarteName + " " + alCarte.price+"\n"+GSTCalculate(Double.parseDouble(alCarte.price)));
                            }else{
                                channelName.setText(alCarte.alaCarteName + " " + alCarte.price);
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Treats the price as GST-inclusive and splits it into a whole-number base and the tax
     * remainder. For example, price 50 at rate 18 gives 50 / 1.18 = 42.3728…, rounded to 42.373
     * and then to 42. The tax is 50 - 42 = 8.0, and the result is "(42 +8.0(18.0 %GST))".
     */
    public String GSTCalculate(double GSTTotalPrice)
    {
        String GSTDetails = "";

        // Turns a percentage into a multiplier: rate 18 becomes 118, then 1.18.
        double rate = (double) 100 + GSTRate;
        double rate1 = rate / 100;
        Double total = (GSTTotalPrice / rate1);
        Double x = BigDecimal.valueOf(total).setScale(3, RoundingMode.HALF_UP).doubleValue();

        double y = (double) Math.round(x);
        // The tax is the price minus the rounded base, so base plus tax always adds back to the
        // price, within the 3-decimal rounding.
        Double outputPrice = BigDecimal.valueOf(GSTTotalPrice - y).setScale(3, RoundingMode.HALF_UP).doubleValue();
        long roundTotal = Math.round(x);

        GSTDetails = "(" + roundTotal + " +" + outputPrice + "(" + GSTRate + " %GST))";

        return GSTDetails;
    }

    /// GST api call ///
    //api call for GST rate
    private void getGstRate() {
        // Builds the request from stored terminal credentials, shows the spinner and blurs the
        // drawer layout while the GST-rate call runs.
        BaseArgVM val = new BaseArgVM();
        val.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        val.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        val.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        // The long plus the device id produces string concatenation, so the request id is the
        // current time in milliseconds followed by the device id.
        val.requestId = System.currentTimeMillis()
                + SharedPreferencesUtil.getInstance().getDeviceId();
        val.userType = SharedPreferencesUtil.getInstance()
                .getLoginResponse().TerminalType;
        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        MyApplication.getApiService().getGSTRate(val, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                spinner.setVisibility(View.GONE);
                try {
                    Constants.unBlurBackground(AddAlaCarteStatusActivity.this, R.id.drawer_layout);
                    // Expects a "GSTInfo" object holding "GSTRate" as a string. A missing key or
                    // an unparsable value throws, which is caught and logged, leaving GSTRate as
                    // it was. The unblur above has already run by then.
                    GSTRate = Double.parseDouble(jsonElement.getAsJsonObject().get("GSTInfo").getAsJsonObject().get("GSTRate").getAsString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only the blur and spinner are undone, and GSTRate keeps its intent
                // value.
                Constants.unBlurBackground(AddAlaCarteStatusActivity.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }
}
