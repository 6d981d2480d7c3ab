/*
 * Shows the outcome of an add-on request made for secondary connections, one row per processed
 * add-on. It reads the upgrade data, the selected ids and the server response from intent extras,
 * then lists successful entries followed by failed ones in a single container. Each row's status
 * text comes from the entry, and its channel name is found by matching the entry's add-on id
 * against every secondary connection's available and default add-ons. The custom action bar's home
 * icon and the OK button both leave the screen.
 */
package com.welriren.videocond2h.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.AddAlaCarteResponseVM;
import com.welriren.videocond2h.viewmodel.AddonForUpgrade;
import com.welriren.videocond2h.viewmodel.ProcessedFailed;
import com.welriren.videocond2h.viewmodel.ProcessedSuccesfully;
import com.welriren.videocond2h.viewmodel.SecondaryConnectionInfo;
import com.welriren.videocond2h.viewmodel.UpgradePackAddOnRepsonse;

import java.util.ArrayList;

public class AddSecondaryAddonStatusActivity extends BaseNavActivity {

    TextView channelName;
    LinearLayout primaryPackLayout, secondaryPackLayout;
    /**
     * Filled from the "SelectedIds" extra; nothing below reads it.
     */
    ArrayList<String> secondarySelectedIds = new ArrayList<>();
    private TextView titleText;
    private ImageView homeIcon;
    private TextView textor1, textor2;
    private UpgradePackAddOnRepsonse upgradePackAddOnRepsonse;
    private AddAlaCarteResponseVM addAlaCarteResponseVM;
    Button okbutton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The base activity inflates the given layout and title, so views are looked up only after
        // this call.
        super.onCreate(savedInstanceState, R.layout.activity_add_secondary_addon_status, R.string.app_name);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        okbutton=(Button)findViewById(R.id.okbutton);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater minflater = LayoutInflater.from(this);
        // Replaces the default bar content with the inflated main_actionbar layout, whose title
        // text is then set to "Addon Status".
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
        View mCustomView = minflater.inflate(R.layout.main_actionbar, null);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Addon Status");
        secondaryPackLayout = (LinearLayout) findViewById(R.id.secondaryPackLayout);
        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation home is left to ViewUtil.homeClicked.
                ViewUtil.homeClicked(AddSecondaryAddonStatusActivity.this);
            }
        });

        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All three extras are required: the response and its process status are read directly,
        // and the secondary connection list is iterated for every row.
        upgradePackAddOnRepsonse=(UpgradePackAddOnRepsonse)getIntent().getSerializableExtra("SecondaryConnection");
        secondarySelectedIds=(ArrayList<String>) getIntent().getSerializableExtra("SelectedIds");
        addAlaCarteResponseVM = (AddAlaCarteResponseVM)getIntent().getSerializableExtra("AlaCarteResponse");
        System.out.println("sssssssss "+(addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedSuccesfully!=null?addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedSuccesfully.size():0));
        // Successful entries are added first, so their rows appear above any failed ones.
        if(addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedSuccesfully!=null&&addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedSuccesfully.size()>0){
            for(final ProcessedSuccesfully process : addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedSuccesfully){
                if(process!=null) {
                    LayoutInflater inflater = (LayoutInflater)
                            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflating with attachToRoot false and then calling addView attaches exactly
                    // one row per entry.
                    View childLayout = inflater.inflate(R.layout.processfailed_alcarte_status, secondaryPackLayout, false);
                    secondaryPackLayout.addView(childLayout);
                    TextView channelName = (TextView) childLayout.findViewById(R.id.channelName);
                    TextView NameText = (TextView) childLayout.findViewById(R.id.NameText);
                    // A missing, empty or literal "null" status shows as "NA".
                    if (process.ProcessingStatus == null || process.ProcessingStatus.equals("") || process.ProcessingStatus.equals("null"))
                        NameText.setText("NA");
                    else
                        NameText.setText(process.ProcessingStatus);
                    // Each later match overwrites the channel name, so the last matching add-on
                    // across all connections wins; with no match the row keeps the layout's
                    // default text.
                    for (SecondaryConnectionInfo info : upgradePackAddOnRepsonse.secondaryConnectionInfo) {
                        ArrayList<AddonForUpgrade> addonForUpgrades = new ArrayList<>();
                        ArrayList<AddonForUpgrade> defaultAddonListToUpgrades = new ArrayList<>();
                        if (info.availableAddon != null)
                            for (AddonForUpgrade addonForUpgrade : info.availableAddon) {
                                if (addonForUpgrade.addOnId.equals(process.alaCarteId)) {
                                    channelName.setText(addonForUpgrade.addOnName);
                                }
                            }
                        // Default add-ons are checked after available ones, so a default add-on
                        // with the same id takes precedence; only the inner list is null-checked.
                        if (info.deafaultAddonListToUpgrade.defaultAddon != null)
                            for (AddonForUpgrade defaultAddonListToUpgrade : info.deafaultAddonListToUpgrade.defaultAddon) {
                                if (defaultAddonListToUpgrade.addOnId.equals(process.alaCarteId)) {
                                    channelName.setText(defaultAddonListToUpgrade.addOnName);
                                }
                            }
                    }
                }
            }
        }
        System.out.println("aaaaaaaaaaaaaaaaaa "+(addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedFailed!=null?addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedFailed.size():0));
        // Failed entries use the same row layout and the same status and name rules, appended
        // after the successful rows.
        if(addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedFailed!=null&&addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedFailed.size()>0){
            for(final ProcessedFailed process : addAlaCarteResponseVM.alaCarteProcessStatus.ProcessedFailed){
                if(process!=null) {
                    LayoutInflater inflater = (LayoutInflater)
                            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View childLayout = inflater.inflate(R.layout.processfailed_alcarte_status, secondaryPackLayout, false);
                    secondaryPackLayout.addView(childLayout);
                    TextView channelName = (TextView) childLayout.findViewById(R.id.channelName);
                    TextView NameText = (TextView) childLayout.findViewById(R.id.NameText);
                    if (process.ProcessingStatus == null || process.ProcessingStatus.equals("") || process.ProcessingStatus.equals("null"))
                        NameText.setText("NA");
                    else
                        NameText.setText(process.ProcessingStatus);
                    // Same id lookup as for successful entries, scanning every connection's
                    // available add-ons and then its default add-ons.
                    for (SecondaryConnectionInfo info : upgradePackAddOnRepsonse.secondaryConnectionInfo) {
                        ArrayList<AddonForUpgrade> addonForUpgrades = new ArrayList<>();
                        ArrayList<AddonForUpgrade> defaultAddonListToUpgrades = new ArrayList<>();
                        if (info.availableAddon != null)
                            for (AddonForUpgrade addonForUpgrade : info.availableAddon) {
                                if (addonForUpgrade.addOnId.equals(process.alaCarteId)) {
                                    channelName.setText(addonForUpgrade.addOnName);
                                }
                            }
                        if (info.deafaultAddonListToUpgrade.defaultAddon != null)
                            for (AddonForUpgrade defaultAddonListToUpgrade : info.deafaultAddonListToUpgrade.defaultAddon) {
                                if (defaultAddonListToUpgrade.addOnId.equals(process.alaCarteId)) {
                                    channelName.setText(defaultAddonListToUpgrade.addOnName);
                                }
                            }
                    }
                }
            }
        }
    }
}
