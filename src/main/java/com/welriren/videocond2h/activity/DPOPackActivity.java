/*
 * Lets a customer pick a region and then a DPO package, and previews the channels that package
 * includes, gains and loses before going on to checkout or to add-on selection. Loading runs as a
 * chain of Retrofit callbacks. getRegion fills the region spinner. Picking a region calls
 * GetDPOList, which fills the package spinner. Picking a package calls GetDPODefaultOptimizedList,
 * which sorts the channels, shows three-item previews and enables the submit and choose buttons.
 * State passes between steps through activity fields and SharedPreferencesUtil: zone id, language
 * name, package id, IBS ids and the joined alacarte id list that submit later forwards. The
 * view-all and filter links open full-list screens, and onActivityResult rebuilds the gain or loss
 * list from the filter choices returned under request codes 100 and 200.
 */
package com.welriren.videocond2h.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.CheckoutActivity;
import com.welriren.videocond2h.adapter.ComparissionInfoAdapter;
import com.welriren.videocond2h.adapter.ComparissionInfoLossAdapter;
import com.welriren.videocond2h.adapter.ContentFitAdapter;
import com.welriren.videocond2h.adapter.ContentInfoAdapter;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.AddonAlacarteList;
import com.welriren.videocond2h.viewmodel.ChannelList;
import com.welriren.videocond2h.viewmodel.ComparedChannelDetailsResVM;
import com.welriren.videocond2h.viewmodel.ComparedChannelDetailsVM;
import com.welriren.videocond2h.viewmodel.EquivalentPackResVM;
import com.welriren.videocond2h.viewmodel.GainChannelList;
import com.welriren.videocond2h.viewmodel.GetDPODefalutOptizedListResponse;
import com.welriren.videocond2h.viewmodel.GetDPODefalutOptizedListRqVM;
import com.welriren.videocond2h.viewmodel.GetDPOListResponse;
import com.welriren.videocond2h.viewmodel.GetDPOListRqVM;
import com.welriren.videocond2h.viewmodel.GetRegionResponse;
import com.welriren.videocond2h.viewmodel.LossChannelList;
import com.welriren.videocond2h.viewmodel.OptimizedList;
import com.welriren.videocond2h.viewmodel.PackageDetail;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements View.OnClickListener so a single onClick handles the view-all, filter, choose and
 * build-on views by view id; submit and the home icon use their own anonymous listeners.
 */
public class DPOPackActivity extends BaseNavActivity implements View.OnClickListener, ContentFitAdapter.OnContentFitClicked {
    com.rey.material.widget.Button btn_submit;
    ContentInfoAdapter contentInfoAdapter;
    TextView filter_content_info;
    private RecyclerView RecylerViewRecommendedPackage;
    private Button btn_Choose;
    private RecyclerView recycler_view_list_Content_info_cons;
    private Button btn_BuildonPack;
    private RecyclerView recycler_view_list_Content_info;

    private ProgressBar progressBar;

    TextView gain_heading, loss_heading;
    TextView tv_ViewAll, filter_loss_info;
    private TextView tv_ViewAllcontentinfo;
    TextView tv_ViewAllgain;

    TextView tv_ViewAllloss;
    /**
     * Full gain array from the last successful optimized-list load. It is set to null when the
     * package list comes back without a collection, and then the gain view-all and filter clicks
     * open nothing.
     */
    GainChannelList[] AllgainChannelLists;

    ComparissionInfoAdapter comparissionInfoAdapter;

    private ComparissionInfoLossAdapter comparissionInfoLossAdapter;
    TextView filter_gain_info;
    /**
     * Full loss array from the last successful optimized-list load. It is nulled in the same case
     * as AllgainChannelLists and is checked the same way in onClick.
     */
    LossChannelList[] AlllostChannelLists;

    /**
     * The last filter choices returned with request code 100 (loss) and 200 (gain). They hold
     * broadcaster names and, optionally, the tokens "SD" and "HD" that onActivityResult checks
     * for.
     */
    List<String> filterlistforloss = new ArrayList<>();
    List<String> filterlistforgain = new ArrayList<>();
    
    TextView ContentInfo;

    private boolean isNormal = false, IsNonOduCustomer = false;
    private int lastposition = 0;
    private TextView titleText;
    private RecyclerView recycler_view_list_channels;
    OptimizedList optimizedList;
    TextView optimizerlist_text;
    private MaterialSpinner languageZoneSpinner, dpoPackageSpinner;
    private List<String> name = new ArrayList<>();
    /**
     * Parallel arrays built by getRegion. ITEMS[i] is the label shown in the region spinner, and
     * LANGUAGE_ID[i] is the id saved as the zone id when row i is picked.
     */
    String[] ITEMS;
    String[] LANGUAGE_ID;
    /**
     * IBS ids of the loaded DPO packages, in spinner order. Each GetDPOList success clears and
     * refills the list, so a spinner position indexes the matching pack.
     */
    private List<String> ITEM_IBS_ID = new ArrayList<>();

    /**
     * Complete, name-sorted channel array of the selected package. The content view-all and filter
     * links hand it to GainDPOActivity.
     */
    public ChannelList[] AllSelectedPackChannelList;
    /**
     * Gain array from the compared-channel response. Request code 200 in onActivityResult filters
     * this array.
     */
    GainChannelList[] gainChannelLists;
    /**
     * Loss array that request code 100 in onActivityResult filters and falls back to when no
     * filter is chosen.
     */
    LossChannelList[] lostChannelLists;
    /**
     * Preview arrays of three slots. Each successful optimized-list load recreates them and copies
     * in up to the first three entries, so slots past the end of a short list stay null.
     */
    ChannelList[] ThreeSelectedPackChannelList = new ChannelList[3];
    GainChannelList[] ThreegainChannelLists = new GainChannelList[3];
    LossChannelList[] ThreelostChannelLists = new LossChannelList[3];
    private LinearLayout stbLayout, glkLayout, offerLayout;
    private TextInputLayout glkPinLayout, glkNoLayout1;
    boolean flag = false;
    /**
     * Comma-joined alacarte and addon ids of the last compared pack. getComparedChannelDetails
     * stores them both before and after it trims the last character.
     */
    public String SelectedAlacartes = "";
    public String SelectedAddons = "";

    private Map<String, PackageDetail> fit = new HashMap<>();
    public TextView homeIcon;
    /**
     * A reused buffer for the id string sent to checkout. Each submit click empties it before
     * refilling it.
     */
    StringBuffer Selectedpacakgeids = new StringBuffer();
    /**
     * Channel names picked by the loss and gain filters in onActivityResult. Entries are only ever
     * added here, so names from an earlier filter result stay in the lists.
     */
    List<String> AfterFilteringChannelList = new ArrayList<>();
    List<String> AfterFilteringChannelGainList = new ArrayList<>();
    EquivalentPackResVM equivalentPackResVM;

    /**
     * LanguageId is set to "11" in onCreate and passed to the FTA screen. Language and CustomrId
     * come from the launching intent, and CustomrId goes into every request below.
     */
    String LanguageId = "", Language = "", CustomrId = "";
    String IsHdBox = "";
    /**
     * Current pack values used by getComparedChannelDetails. It calls equalsIgnoreCase and
     * substring on the two strings, so they must be non-null by the time it runs.
     */
    private String CurrentOrOldPackageId;
    private String CurrentOrOldAlacartes;
    private String CurrentOrOldAddons;
    /**
     * The saved current pack id. It is read at the start of each GetDPOList call and matched
     * against the returned pack ids to choose the initial spinner row.
     */
    String savedCurrentPackID;
    int positionDpo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_dpo_pack, R.string.app_name);

        btn_BuildonPack = (com.rey.material.widget.Button) findViewById(R.id.btn_BuildonPack);
        // Clears the DPO flow flag each time the screen is created. The choose button sets it back
        // to true just before opening the add-on screen.
        SharedPreferencesUtil.getInstance().setDPOFLow(false);
        progressBar = (ProgressBar) findViewById(R.id.spinner);
        btn_Choose = (com.rey.material.widget.Button) findViewById(R.id.btn_Choose);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);

        // Shows a custom action-bar view with the up affordance. The plain title was already
        // hidden by setDisplayShowTitleEnabled(false) above.
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM|ActionBar.DISPLAY_HOME_AS_UP|ActionBar.DISPLAY_SHOW_HOME);
        View mCustomView = mInflater.inflate(R.layout.best_fit_actionbar, null);
         mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Seeds LanguageId and the saved zone id with "11". getRegion saves the same value again
        // when it preselects a region, and any later region pick overwrites it.
        LanguageId="11";
        SharedPreferencesUtil.getInstance().saveZoneID(LanguageId, null);
        Language = getIntent().getStringExtra("Language");
        CustomrId = getIntent().getStringExtra("CustomrId");
         RecylerViewRecommendedPackage = (RecyclerView) findViewById(R.id.RecylerViewRecommendedPackage);
        dpoPackageSpinner = (MaterialSpinner) findViewById(R.id.dpoPackageSpinner);
        languageZoneSpinner = (MaterialSpinner) findViewById(R.id.languageZoneSpinner);
        btn_submit = (com.rey.material.widget.Button) findViewById(R.id.btn_submit);
        btn_submit.setEnabled(false);
        btn_submit.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
        tv_ViewAllcontentinfo = (TextView) findViewById(R.id.tv_ViewAllcontentinfo);
         filter_gain_info = (TextView) findViewById(R.id.filter_gain_info);
        filter_content_info = (TextView) findViewById(R.id.filter_content_info);
        filter_loss_info = (TextView) findViewById(R.id.filter_loss_info);

         tv_ViewAllgain = (TextView) findViewById(R.id.tv_ViewAllgain);
         tv_ViewAllloss = (TextView) findViewById(R.id.tv_ViewAllloss);


        ContentInfo = (TextView) findViewById(R.id.ContentInfo);
        gain_heading = (TextView) findViewById(R.id.gain_heading);
        loss_heading = (TextView) findViewById(R.id.loss_heading);

        // The view-all links, the filter links and btn_Choose all share the activity's onClick,
        // which tells them apart by view id.
        tv_ViewAllgain.setOnClickListener(this);

        tv_ViewAllcontentinfo.setOnClickListener(this);

        tv_ViewAllloss.setOnClickListener(this);
        btn_Choose.setOnClickListener(this);
        filter_content_info.setOnClickListener(this);
        filter_loss_info.setOnClickListener(this);
        filter_gain_info.setOnClickListener(this);
        // This assignment replaces the earlier lookup of R.id.RecylerViewRecommendedPackage. Every
        // preview grid built later is therefore drawn into recycler_view_list_channels.
        RecylerViewRecommendedPackage = (RecyclerView) findViewById(R.id.recycler_view_list_channels);
        recycler_view_list_Content_info_cons = (RecyclerView) findViewById(R.id.recycler_view_list_Content_info_cons);
        recycler_view_list_Content_info = (RecyclerView) findViewById(R.id.recycler_view_list_Content_info);
        homeIcon = (TextView) findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all six filter and view-all links before leaving for the FTA pack screen.
                filter_loss_info.setVisibility(View.INVISIBLE);
                tv_ViewAllloss.setVisibility(View.INVISIBLE);
                filter_gain_info.setVisibility(View.INVISIBLE);
                tv_ViewAllgain.setVisibility(View.INVISIBLE);
                filter_content_info.setVisibility(View.INVISIBLE);
                tv_ViewAllcontentinfo.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(DPOPackActivity.this, FTAPackActivity.class);
                // Both puts use the key "Language", so the second replaces the first. The FTA
                // screen receives LanguageId, not the saved language name.
                intent.putExtra("Language", SharedPreferencesUtil.getInstance().getLanguageName());
                intent.putExtra("Language", LanguageId);
                intent.putExtra("CustomrId", CustomrId);
                startActivity(intent);
            }
        });
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("DPO Pack");
        Constants.unBlurBackground(this, R.id.drawer_layout);
        // Submit and choose stay disabled until GetDPODefaultOptimizedList succeeds with
        // ResponseCode "0". Its failure path disables submit and choose again.
        btn_submit.setEnabled(false);
        btn_submit.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
        btn_Choose .setEnabled(false);
        btn_Choose.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
        // Starts the loading chain. Packages load only after the region spinner reports a
        // selection.
        getRegion();
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the optimized list of the selected package to checkout, with the flow
                // name "DPO", the customer id and an empty "Ftalist".
                Intent  intent = new Intent(DPOPackActivity.this, CheckoutActivity.class);

                intent.putExtra("OptimizedList", optimizedList);
                intent.putExtra("Flow", "DPO");
                intent.putExtra("CustomrId", CustomrId);
                // The buffer is a field, so it is emptied first. Without setLength(0), each click
                // would append the saved list again, e.g. "A1,A2,A1,A2,".
                Selectedpacakgeids.setLength(0);
                Selectedpacakgeids.append(SharedPreferencesUtil.getInstance().getDPOChannelList());
                intent.putExtra("Selectedpacakgeids", Selectedpacakgeids.toString());
                intent.putExtra("Ftalist", "");
                startActivity(intent);
            }
        });

    }


    /**
     * Requests the region list using an empty GetDPOListRqVM. On success it fills the region
     * spinner and installs the listener that drives GetDPOList. If regionResult is empty, nothing
     * is set up and no package list is loaded. A failed request only shows R.string.error_conn.
     */
    public void getRegion() {
        GetDPOListRqVM getDPOListRqVM = new GetDPOListRqVM();
        MyApplication.getApiServiceNew().GetRegion(getDPOListRqVM, new Callback<GetRegionResponse>() {

            @Override
            public void success(GetRegionResponse regionResponse, Response response) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(DPOPackActivity.this, R.id.drawer_layout);
                if (regionResponse.regionResult.length != 0) {
                    // The two arrays are filled index for index, so one spinner position gives
                    // both the label and its id. Picking row 2, for example, saves LANGUAGE_ID[2]
                    // and ITEMS[2].
                    ITEMS = new String[regionResponse.regionResult.length];
                    LANGUAGE_ID = new String[regionResponse.regionResult.length];
                    for (int i = 0; i < regionResponse.regionResult.length; i++) {
                        ITEMS[i] = regionResponse.regionResult[i].name;
                        LANGUAGE_ID[i] = regionResponse.regionResult[i].id;
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(DPOPackActivity.this, android.R.layout.simple_spinner_item, ITEMS);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    languageZoneSpinner.setAdapter(adapter);
                    // Preselects the fourth row and saves zone id "11" with it. Any exception here
                    // is printed and ignored, and the listener below is still installed.
                    try {
                        if (regionResponse.regionResult != null) {
                            languageZoneSpinner.setSelection(3);
                            SharedPreferencesUtil.getInstance().saveZoneID("11", null);
                         }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Every non-negative selection saves the region id and name and then reloads
                    // the package list, so changing the region fetches the DPO packs again for the
                    // new zone.
                    languageZoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                if (position >= 0) {
                                    SharedPreferencesUtil.getInstance().saveZoneID(LANGUAGE_ID[position], null);
                                    SharedPreferencesUtil.getInstance().saveLanguageName(ITEMS[position], null);
                                    GetDPOList();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                             }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(DPOPackActivity.this, R.id.drawer_layout);
                Toast toast = Toast.makeText(DPOPackActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Fetches the DPO packages for the saved zone and fills the package spinner. The request
     * carries the saved HD-box flag, zone id, mirror status and CustomrId. The progress bar and
     * blur stay on until a callback runs. If ResponseCode is not "0", the callback only hides the
     * bar and removes the blur, and the earlier spinner contents stay.
     */
    public void GetDPOList() {
        savedCurrentPackID = SharedPreferencesUtil.getInstance().getCustomerCurrentPackId();
        final GetDPOListRqVM getDPOListRqVM = new GetDPOListRqVM();
        getDPOListRqVM.IsHdBox =SharedPreferencesUtil.getInstance().getIsHdBox();
        getDPOListRqVM.LanguageId = SharedPreferencesUtil.getInstance().getZoneID();
        getDPOListRqVM.customerId = CustomrId;
        getDPOListRqVM.IsMirror=SharedPreferencesUtil.getInstance().getSelectedIsMirrorStatus();
        progressBar.setVisibility(View.VISIBLE);

        Constants.blurBackground(DPOPackActivity.this, R.id.drawer_layout);
        MyApplication.getApiServiceNew().GetDPOList(getDPOListRqVM, new Callback<GetDPOListResponse>() {

            @Override
            public void success(GetDPOListResponse dpoListResponse, Response response) {
                progressBar.setVisibility(View.GONE);
                final List<String> ITEM_ID = new ArrayList<>();
                Constants.unBlurBackground(DPOPackActivity.this, R.id.drawer_layout);
                // Clears the saved IBS id list before rebuilding it. If the collection exists but
                // is empty, the list stays cleared and the spinner is left untouched.
                if (dpoListResponse.ResponseCode != null && dpoListResponse.ResponseCode.equals("0")) {
                    SharedPreferencesUtil.getInstance().saveIBSID("", null);
                    if (dpoListResponse.DPOListCollection.CommercialListCollection != null) {
                        if (dpoListResponse.DPOListCollection.CommercialListCollection.length != 0) {
                            StringBuffer springBufferIBS = new StringBuffer();

                            // This local ITEMS hides the field of the same name, so the region
                            // labels built by getRegion are not overwritten.
                            String[] ITEMS = new String[dpoListResponse.DPOListCollection.CommercialListCollection.length];
                            ITEM_IBS_ID.clear();
                            positionDpo = 0;
                            for (int i = 0; i < dpoListResponse.DPOListCollection.CommercialListCollection.length; i++) {
                                // A price without a decimal point gets ".00" appended before
                                // parsing, so "118" and "118.00" parse to the same value. If Price
                                // is null or not numeric, the exception is swallowed and Price
                                // stays 0.0.
                                Double Price = 0.0;
                                try {
                                    if (dpoListResponse.DPOListCollection.CommercialListCollection[i].Price.contains("."))
                                        Price = Double.parseDouble(dpoListResponse.DPOListCollection.CommercialListCollection[i].Price);
                                    else
                                        Price = Double.parseDouble((dpoListResponse.DPOListCollection.CommercialListCollection[i].Price + ".00"));
                                    // The label shows the parsed price divided by 1.18. "118"
                                    // becomes 118.00, then 100.0, and the label reads "Name
                                    // (₹100.00)". String.format uses the default locale, so the
                                    // decimal separator follows the device setting.
                                    Price = Price / 1.18;
                                } catch (Exception e) {
                                }
                                ITEMS[i] = dpoListResponse.DPOListCollection.CommercialListCollection[i].Name + " (₹" + String.format("%.2f", Price) + ")";
                                ITEM_ID.add(dpoListResponse.DPOListCollection.CommercialListCollection[i].Id);
                                // The id match ignores case. positionDpo is set to index + 1, so
                                // the saved pack at index 2 gives 3. It is reset to 0 on each
                                // load, so with no match it stays 0.
                                if (dpoListResponse.DPOListCollection.CommercialListCollection[i].Id.equalsIgnoreCase(savedCurrentPackID)) {
                                    positionDpo = i + 1;
                                }
                                ITEM_IBS_ID.add(dpoListResponse.DPOListCollection.CommercialListCollection[i].IBSID);
                                // Builds the saved IBS list with a comma after each id, e.g.
                                // "I1,I2,". A null IBSID is appended as the text "null".
                                springBufferIBS.append(dpoListResponse.DPOListCollection.CommercialListCollection[i].IBSID).append(",");
                            }
                            SharedPreferencesUtil.getInstance().saveIBSID(springBufferIBS.toString(), null);

                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(DPOPackActivity.this, android.R.layout.simple_spinner_item, ITEMS);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            dpoPackageSpinner.setAdapter(adapter);
                            dpoPackageSpinner.setSelection(positionDpo);
                            // Re-enables the spinner, because the missing-collection branch below
                            // disables it.
                            dpoPackageSpinner.setEnabled(true);

                            dpoPackageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // position is used directly as an index into ITEM_ID and
                                    // ITEM_IBS_ID. Both are rebuilt on each load in spinner
                                    // order.
                                    if (position >= 0) {
                                        // Saves the chosen pack id and IBS id, then requests that
                                        // pack's channel breakdown, which enables submit and
                                        // choose on success.
                                        SharedPreferencesUtil.getInstance().saveDPOID((ITEM_ID.get(position)), null);
                                        SharedPreferencesUtil.getInstance().saveSelectedIBSID(ITEM_IBS_ID.get(position), null);
                                        GetDPODefaultOptimizedList(ITEM_ID.get(position));
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }
                    } else {
                        // A null collection resets the screen. The spinner gets an adapter over a
                        // three-slot array with no labels and is disabled, and the preview and
                        // full arrays are nulled, so the gain and loss clicks in onClick start
                        // nothing. Submit is disabled and the "Data is missing" toast is shown.
                        String[] ITEMS = new String[3];
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(DPOPackActivity.this, android.R.layout.simple_spinner_item, ITEMS);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        dpoPackageSpinner.setAdapter(adapter);
                        dpoPackageSpinner.setEnabled(false);
                        ThreeSelectedPackChannelList = null;
                        contentInfoAdapter = new ContentInfoAdapter(DPOPackActivity.this, ThreeSelectedPackChannelList, null);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(DPOPackActivity.this, 2);
                        RecylerViewRecommendedPackage.setLayoutManager(gridLayoutManager);
                        RecylerViewRecommendedPackage.addItemDecoration(new GridSpacingItemDecoration(2, 0, true));
                        RecylerViewRecommendedPackage.setItemAnimator(new DefaultItemAnimator());
                        RecylerViewRecommendedPackage.setAdapter(contentInfoAdapter);
                        btn_submit.setEnabled(false);
                        btn_submit.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
                        AllgainChannelLists = null;
                        ThreegainChannelLists = null;
                        comparissionInfoAdapter = new ComparissionInfoAdapter(DPOPackActivity.this, ThreegainChannelLists, null);
                        LinearLayoutManager layoutManager1 = new LinearLayoutManager(DPOPackActivity.this);
                        recycler_view_list_Content_info.setLayoutManager(layoutManager1);
                        recycler_view_list_Content_info.setAdapter(comparissionInfoAdapter);
                        AlllostChannelLists = null;
                        ThreelostChannelLists = null;
                        comparissionInfoLossAdapter = new ComparissionInfoLossAdapter(DPOPackActivity.this, ThreelostChannelLists, null);
                        LinearLayoutManager llm = new LinearLayoutManager(DPOPackActivity.this);
                        recycler_view_list_Content_info_cons.setLayoutManager(llm);
                        recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);
                        progressBar.setVisibility(View.GONE);
                        Constants.unBlurBackground(DPOPackActivity.this, R.id.drawer_layout);
                        Toast toast = Toast.makeText(DPOPackActivity.this, "Data is missing", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(DPOPackActivity.this, R.id.drawer_layout);
                // The toast text is the message that RetrofitError.getMessage returns for the
                // failed call.
                Toast toast = Toast.makeText(DPOPackActivity.this, retrofitError.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            }
        });

    }

    /**
     * Loads the channel breakdown for one DPO package and rebuilds the three preview lists from
     * it. ZoneId is read from the saved zone via toString(). On a "0" response it keeps the full
     * arrays in the All* fields, keeps optimizedList for submit, saves the distinct alacarte ids
     * and enables submit and choose. On any other code it only hides the progress bar and the
     * blur.
     */
    private void GetDPODefaultOptimizedList(String dopId) {
        final GetDPODefalutOptizedListRqVM getDPODefalutOptizedListRqVM = new GetDPODefalutOptizedListRqVM();
        getDPODefalutOptizedListRqVM.DPOPackageID = dopId;
        getDPODefalutOptizedListRqVM.ZoneId = SharedPreferencesUtil.getInstance().getZoneID().toString();
        getDPODefalutOptizedListRqVM.CustomerId = CustomrId;
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(DPOPackActivity.this, R.id.drawer_layout);

        MyApplication.getApiServiceNew().GetDPODefalutOptizedList(getDPODefalutOptizedListRqVM, new Callback<GetDPODefalutOptizedListResponse>() {
            @Override
            public void success(GetDPODefalutOptizedListResponse optimizedListResponse, Response response) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(DPOPackActivity.this, R.id.drawer_layout);
                if (optimizedListResponse.ResponseCode != null && optimizedListResponse.ResponseCode.equals("0")) {

                    try {
                        // Arrays.asList wraps the response array, so sorting the list reorders
                        // that array too, and the toArray copy is written back. A null ChannelList
                        // or a null channel name throws NullPointerException, which is caught, and
                        // the rest of the load continues.
                        List<ChannelList> channelLists = Arrays.asList(optimizedListResponse.OptimizedList.ChannelList);
                        Collections.sort(channelLists, NameComparator);
                        optimizedListResponse.OptimizedList.ChannelList = channelLists.toArray(new ChannelList[channelLists.size()]);
                    } catch (NullPointerException e) {

                    }

                    // Both fields refer to the response objects. onClick and submit use this
                    // package's data until the next successful load replaces them.
                    AllSelectedPackChannelList = optimizedListResponse.OptimizedList.ChannelList;
                    optimizedList = optimizedListResponse.OptimizedList;
                    ThreeSelectedPackChannelList = new ChannelList[3];
                    try {
                        if (optimizedListResponse.OptimizedList.ChannelList != null) {
                            if (optimizedListResponse.OptimizedList.ChannelList.length != 0) {
                                // Copies at most three channels for the preview. With fewer than
                                // three, reading past the end throws, the remaining slots stay
                                // null and the filter and view-all links are hidden. Two channels
                                // give [c0, c1, null]. The links are made visible only when there
                                // are three or more.
                                filter_content_info.setVisibility(View.VISIBLE);
                                tv_ViewAllcontentinfo.setVisibility(View.VISIBLE);
                                for (int i = 0; i <3; i++) {
                                    try {
                                        ThreeSelectedPackChannelList[i] = optimizedListResponse.OptimizedList.ChannelList[i];
                                    } catch (Exception e) {
                                        filter_content_info.setVisibility(View.INVISIBLE);
                                        tv_ViewAllcontentinfo.setVisibility(View.INVISIBLE);
                                        break;
                                    }
                                }
                            } else {
                                filter_content_info.setVisibility(View.INVISIBLE);
                                tv_ViewAllcontentinfo.setVisibility(View.INVISIBLE);

                            }
                        } else {
                            filter_content_info.setVisibility(View.INVISIBLE);
                            tv_ViewAllcontentinfo.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e1) {
                        filter_content_info.setVisibility(View.INVISIBLE);
                        tv_ViewAllcontentinfo.setVisibility(View.INVISIBLE);
                    }


                    // Joins the channel ids and alacarte ids into comma lists. Membership is
                    // tested with String.contains on the alacarte buffer text, which is a
                    // substring test: once "112," is present, alacarte id "12" counts as seen and
                    // is not added. A channel id is appended unless that same alacarte text
                    // already contains it.
                    StringBuffer springBuffer = new StringBuffer();
                    StringBuffer springBufferFTA = new StringBuffer();

                    try {
                        for (int i = 0; i < AllSelectedPackChannelList.length; i++) {
                            if (!springBufferFTA.toString().contains(optimizedListResponse.OptimizedList.ChannelList[i].ChannelId)) {
                                springBuffer.append(optimizedListResponse.OptimizedList.ChannelList[i].ChannelId);
                                springBuffer.append(",");
                            }
                            if (!springBufferFTA.toString().contains(optimizedListResponse.OptimizedList.ChannelList[i].AlacarteId)) {
                                springBufferFTA.append(optimizedListResponse.OptimizedList.ChannelList[i].AlacarteId);
                                springBufferFTA.append(",");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Collects the distinct alacarte ids in first-seen order using an exact
                    // List.contains test, so A1, A2, A1 gives [A1, A2]. A null channel array
                    // throws inside the try block, which leaves the list empty.
                    List<String> selectedFtaPackIds = new ArrayList<>();

                    try {
                        for (int i = 0; i < AllSelectedPackChannelList.length; i++) {
                            if (!selectedFtaPackIds.contains(optimizedListResponse.OptimizedList.ChannelList[i].AlacarteId)) {
                                selectedFtaPackIds.add(optimizedListResponse.OptimizedList.ChannelList[i].AlacarteId);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Joins the ids with a trailing comma, e.g. "A1,A2,". An empty list saves an
                    // empty string. The submit button reads this saved value back as
                    // Selectedpacakgeids.
                    StringBuffer springBuffer1 = new StringBuffer();
                    for(int i=0;i<selectedFtaPackIds.size();i++){
                        springBuffer1.append(selectedFtaPackIds.get(i) + ",");
                    }

                    SharedPreferencesUtil.getInstance().saveDPOChannelList(springBuffer1.toString(),null);

                        // The adapter receives only the three-slot preview, which may contain null
                        // slots.
                        contentInfoAdapter = new ContentInfoAdapter(DPOPackActivity.this, ThreeSelectedPackChannelList, null);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(DPOPackActivity.this, 2);
                    RecylerViewRecommendedPackage.setLayoutManager(gridLayoutManager);
                    // RecyclerView keeps every decoration that is added, so each load adds one
                    // more. With spacing 0, each added decoration contributes no offset.
                    RecylerViewRecommendedPackage.addItemDecoration(new GridSpacingItemDecoration(2, 0, true));
                    RecylerViewRecommendedPackage.setItemAnimator(new DefaultItemAnimator());
                    RecylerViewRecommendedPackage.setAdapter(contentInfoAdapter);

                    // AllgainChannelLists keeps the full gain array for the view-all screens,
                    // while the adapter below shows only the three-slot copy.
                    AllgainChannelLists = optimizedListResponse.OptimizedList.GainChannelList;
                    ThreegainChannelLists = new GainChannelList[3];
                    // Same three-slot copy for gained channels; the adapter is replaced on every
                    // load.
                    try {
                        if (optimizedListResponse.OptimizedList.GainChannelList != null) {
                            if (optimizedListResponse.OptimizedList.GainChannelList.length != 0) {
                                filter_gain_info.setVisibility(View.VISIBLE);
                                tv_ViewAllgain.setVisibility(View.VISIBLE);
                                for (int i = 0; i < 3; i++) {
                                    try {
                                        // Reading past the end of a short array lands here after
                                        // the stack trace is printed. One gained channel gives
                                        // [g0, null, null] and hides the gain links.
                                        ThreegainChannelLists[i] = optimizedListResponse.OptimizedList.GainChannelList[i];
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        filter_gain_info.setVisibility(View.INVISIBLE);
                                        tv_ViewAllgain.setVisibility(View.INVISIBLE);
                                        break;
                                    }
                                }

                            } else {
                                filter_gain_info.setVisibility(View.INVISIBLE);
                                tv_ViewAllgain.setVisibility(View.INVISIBLE);

                            }
                        } else {
                            filter_gain_info.setVisibility(View.INVISIBLE);
                            tv_ViewAllgain.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        filter_gain_info.setVisibility(View.INVISIBLE);
                        tv_ViewAllgain.setVisibility(View.INVISIBLE);
                    }
                    comparissionInfoAdapter = new ComparissionInfoAdapter(DPOPackActivity.this, ThreegainChannelLists, null);
                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(DPOPackActivity.this);
                    recycler_view_list_Content_info.setLayoutManager(layoutManager1);
                    recycler_view_list_Content_info.setAdapter(comparissionInfoAdapter);

                    // The full loss array is kept for LossDPOActivity, while the preview below
                    // holds at most three entries.
                    AlllostChannelLists = optimizedListResponse.OptimizedList.LossChannelList;
                    ThreelostChannelLists = new LossChannelList[3];
                    // Same three-slot copy for lost channels; the adapter is replaced on every
                    // load.
                    try {
                        if (optimizedListResponse.OptimizedList.LossChannelList != null) {
                            if (optimizedListResponse.OptimizedList.LossChannelList.length != 0) {
                                filter_loss_info.setVisibility(View.VISIBLE);
                                tv_ViewAllloss.setVisibility(View.VISIBLE);
                                for (int i = 0; i < 3; i++) {
                                    try {
                                        ThreelostChannelLists[i] = optimizedListResponse.OptimizedList.LossChannelList[i];
                                    } catch (Exception e) {
                                        filter_loss_info.setVisibility(View.INVISIBLE);
                                        tv_ViewAllloss.setVisibility(View.INVISIBLE);
                                        break;
                                    }
                                }
                            } else {
                                filter_loss_info.setVisibility(View.INVISIBLE);
                                tv_ViewAllloss.setVisibility(View.INVISIBLE);

                            }
                        } else {
                            filter_loss_info.setVisibility(View.INVISIBLE);
                            tv_ViewAllloss.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        filter_loss_info.setVisibility(View.INVISIBLE);
                        tv_ViewAllloss.setVisibility(View.INVISIBLE);
                    }
                    comparissionInfoLossAdapter = new ComparissionInfoLossAdapter(DPOPackActivity.this, ThreelostChannelLists, null);
                    LinearLayoutManager llm = new LinearLayoutManager(DPOPackActivity.this);
                    recycler_view_list_Content_info_cons.setLayoutManager(llm);
                    recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);
                    // Nothing before this point checks channel counts, so a "0" response with an
                    // empty or null ChannelList still enables submit and choose.
                    btn_submit.setEnabled(true);
                    btn_submit.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                    btn_Choose.setEnabled(true);
                    btn_Choose.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A failed load disables both buttons and hides every link. The previous adapters
                // and All* arrays are kept as they were.
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(DPOPackActivity.this, R.id.drawer_layout);
                btn_submit.setEnabled(false);
                btn_submit.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
                btn_Choose.setEnabled(false);
                btn_Choose.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
                Toast toast = Toast.makeText(DPOPackActivity.this, retrofitError.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                filter_loss_info.setVisibility(View.INVISIBLE);
                tv_ViewAllloss.setVisibility(View.INVISIBLE);
                filter_gain_info.setVisibility(View.INVISIBLE);
                tv_ViewAllgain.setVisibility(View.INVISIBLE);
                filter_content_info.setVisibility(View.INVISIBLE);
                tv_ViewAllcontentinfo.setVisibility(View.INVISIBLE);

            }

        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ViewAllgain) {
            if (AllgainChannelLists != null) {
                Intent intent = new Intent(this, ViewAllGainActivity.class);
                intent.putExtra("gainChannelLists", AllgainChannelLists);
                startActivity(intent);

            }
        } else if (v.getId() == R.id.tv_ViewAllloss) {
            if (AlllostChannelLists != null) {
                Intent intent = new Intent(this, LossDPOActivity.class);
                intent.putExtra("AlllostChannelLists", AlllostChannelLists);
                startActivity(intent);

            }
        }
        // Opens checkout with only the customer id, without the flow or package extras that submit
        // sends.
        if (v.getId() == R.id.btn_BuildonPack) {
            Intent intent = new Intent(this, CheckoutActivity.class);
            intent.putExtra("CustomrId", CustomrId);

            startActivity(intent);
        }
        if (v.getId() == R.id.tv_ViewAllcontentinfo) {
            try {
                if (AllSelectedPackChannelList != null) {
                    Intent intent = new Intent(this, GainDPOActivity.class);
                    intent.putExtra("AllSelectedPackChannelList", AllSelectedPackChannelList);
                    startActivity(intent);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sets the DPO flow flag before starting the add-on screen; onCreate clears it again.
        if (v.getId() == R.id.btn_Choose) {
            Intent intent = new Intent(this, BroadcasterAddOnActivity.class);
            intent.putExtra("CustomrId", CustomrId);
            SharedPreferencesUtil.getInstance().setDPOFLow(true);
            intent.putExtra("Flow","DPO");
            startActivity(intent);

        }

        if (v.getId() == R.id.filter_content_info) {
            try {
                if (AllSelectedPackChannelList != null) {
                    Intent intent = new Intent(this, GainDPOActivity.class);
                   intent.putExtra("AllSelectedPackChannelList", AllSelectedPackChannelList);
                    startActivity(intent);
                 }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (v.getId() == R.id.filter_loss_info) {
            if (AlllostChannelLists != null) {
                Intent intent = new Intent(this, LossDPOActivity.class);
                intent.putExtra("AlllostChannelLists", AlllostChannelLists);
                startActivity(intent);
            }

        }
        
      if (v.getId() == R.id.filter_gain_info) {
            if (AllgainChannelLists != null) {
                Intent intent = new Intent(this, ViewAllGainActivity.class);
                intent.putExtra("gainChannelLists", AllgainChannelLists);
                startActivity(intent);

            }

        }


    }

    @Override
    public void onContentFitClicked(int position) {
        lastposition = position;
        progressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Builds a comparison request for the equivalent pack at position in the first room of
     * equivalentPackResVM: its package id, its addon and alacarte ids, and the current package
     * values. equivalentPackResVM must be loaded, position must be a valid index into
     * EquivalentPackDetails, and the CurrentOrOld strings must be set before this runs.
     */
    private void getComparedChannelDetails(int position) {
        ComparedChannelDetailsVM comparedChannelDetailsVM = new ComparedChannelDetailsVM();
        comparedChannelDetailsVM.SelectedPackageId = equivalentPackResVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].EquivalentPackDetails[position].PackageDetail.getId();
        // Addons are built before alacartes. Each joined string is stored in its field right away
        // and stored again after trimming.
        comparedChannelDetailsVM.SelectedAddons = addonList(equivalentPackResVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].EquivalentPackDetails[position].AddonAlacarteList);
        SelectedAddons = comparedChannelDetailsVM.SelectedAddons;
        comparedChannelDetailsVM.SelectedAlacartes = alacarteList(equivalentPackResVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].EquivalentPackDetails[position].AddonAlacarteList);
        SelectedAlacartes = comparedChannelDetailsVM.SelectedAlacartes;

            // The condition holds for any non-empty string, so the last character is cut, e.g.
            // "a,c," becomes "a,c". An empty string is left as it is.
            if (!(comparedChannelDetailsVM.SelectedAlacartes.equalsIgnoreCase("")) || (comparedChannelDetailsVM.SelectedAlacartes.length() > 1)) {
                comparedChannelDetailsVM.SelectedAlacartes = comparedChannelDetailsVM.SelectedAlacartes.substring(0, comparedChannelDetailsVM.SelectedAlacartes.length() - 1);
                SelectedAlacartes = comparedChannelDetailsVM.SelectedAlacartes;
            }

            if (!(comparedChannelDetailsVM.SelectedAddons.equalsIgnoreCase("")) || (comparedChannelDetailsVM.SelectedAddons.length() > 1)) {
                comparedChannelDetailsVM.SelectedAddons = comparedChannelDetailsVM.SelectedAddons.substring(0, comparedChannelDetailsVM.SelectedAddons.length() - 1);
                SelectedAddons = comparedChannelDetailsVM.SelectedAddons;
            }

            comparedChannelDetailsVM.CurrentOrOldPackageId = CurrentOrOldPackageId;
            // Applies the same trim to the current values, so "x,y," is sent as "x,y". An empty
            // value is sent unchanged.
            if (!(CurrentOrOldAlacartes.equalsIgnoreCase("")) || (CurrentOrOldAlacartes.length() > 1)) {
                comparedChannelDetailsVM.CurrentOrOldAlacartes = CurrentOrOldAlacartes.substring(0, CurrentOrOldAlacartes.length() - 1);
            } else {
                comparedChannelDetailsVM.CurrentOrOldAlacartes = CurrentOrOldAlacartes;
            }
            if (!(CurrentOrOldAddons.equalsIgnoreCase("")) || (CurrentOrOldAddons.length() > 1)) {
                comparedChannelDetailsVM.CurrentOrOldAddons = CurrentOrOldAddons.substring(0, CurrentOrOldAddons.length() - 1);
            } else {
                comparedChannelDetailsVM.CurrentOrOldAddons = CurrentOrOldAddons;
            }


            // Both callbacks hide the progress bar, and the success callback also removes the
            // blur.
            Constants.blurBackground(DPOPackActivity.this, R.id.drawer_layout);
        MyApplication.getApiServiceNew().getComparedChannelDetails(comparedChannelDetailsVM, new Callback<ComparedChannelDetailsResVM>() {

            @Override
            public void success(ComparedChannelDetailsResVM comparedChannelDetailsResVM, Response response) {

                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(DPOPackActivity.this, R.id.drawer_layout);

                if (comparedChannelDetailsResVM.ResponseCode.equals("0")) {

                    // Keeps the full gain array for the gain filter in onActivityResult and shows
                    // it whole rather than as a three-slot preview. The loss view gets the
                    // existing loss adapter back, and the channel grid is rebuilt from the current
                    // three-slot preview.
                    gainChannelLists = comparedChannelDetailsResVM.TRAIComparedChannelDetials.GainChannelList;
                    comparissionInfoAdapter = new ComparissionInfoAdapter(DPOPackActivity.this, comparedChannelDetailsResVM.TRAIComparedChannelDetials.GainChannelList, null);
                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(DPOPackActivity.this);
                    recycler_view_list_Content_info.setLayoutManager(layoutManager1);
                    recycler_view_list_Content_info.setAdapter(comparissionInfoAdapter);

                    LinearLayoutManager llm = new LinearLayoutManager(DPOPackActivity.this);
                    recycler_view_list_Content_info_cons.setLayoutManager(llm);
                    recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);

                    for (int i = 0; i < 3; i++) {
                    }

                    contentInfoAdapter = new ContentInfoAdapter(DPOPackActivity.this, ThreeSelectedPackChannelList, null);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(DPOPackActivity.this, 2);
                    RecylerViewRecommendedPackage.setLayoutManager(gridLayoutManager);
                    RecylerViewRecommendedPackage.addItemDecoration(new GridSpacingItemDecoration(2, 0, true));
                    RecylerViewRecommendedPackage.setItemAnimator(new DefaultItemAnimator());
                    RecylerViewRecommendedPackage.setAdapter(contentInfoAdapter);
                } else {
                    // For a non-"0" code the toast shows the server Message. Concatenating with ""
                    // turns a null Message into the text "null".
                    Toast toast = Toast.makeText(DPOPackActivity.this, "" + comparedChannelDetailsResVM.Message, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                progressBar.setVisibility(View.GONE);
                Toast toast = Toast.makeText(DPOPackActivity.this, retrofitError.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Joins the Ids of entries whose CategoryId is "6". The comma test compares i, which counts
     * only matches, with the full array length, so a comma can follow the last match: for [6:a,
     * 2:b, 6:c], a gives "a," (2 > 0) and c gives "a,c," (2 > 1). A null array throws
     * NullPointerException in the for-each, and an array with no match returns "".
     */
    public String addonList(AddonAlacarteList[] addonAlacarteLists) {

        StringBuffer springBuffer = new StringBuffer();
        int i = 0;
        for (AddonAlacarteList addonAlacarteList : addonAlacarteLists) {
            if (addonAlacarteList.CategoryId.equalsIgnoreCase("6")) {
                springBuffer.append(addonAlacarteList.Id);
                if (addonAlacarteLists.length - 1 > i)
                    springBuffer.append(",");
                i++;
            }
        }
        return springBuffer.toString();
    }

    /**
     * Joins the Ids of entries whose CategoryId is "2", and a null array returns "". j counts
     * matches, and a comma is added unless j equals the last array index, so [2:x, 6:y] gives
     * "x,". A null CategoryId throws NullPointerException.
     */
    public String alacarteList(AddonAlacarteList[] alacarteLists) {
        StringBuffer springBuffer = new StringBuffer();
        if (alacarteLists != null) {
            int j = 0;
            for (AddonAlacarteList addonAlacarteList : alacarteLists) {
                if (addonAlacarteList.CategoryId.equalsIgnoreCase("2")) {
                    springBuffer.append(addonAlacarteList.Id);
                    if (j != (alacarteLists.length - 1))
                        springBuffer.append(",");
                    j++;
                }
            }
        }
        return springBuffer.toString();
    }

    /**
     * Orders channels by upper-cased ChannelName, so "abc" and "ABC" compare equal and keep their
     * relative order under Collections.sort, which is stable. A null name throws
     * NullPointerException, which GetDPODefaultOptimizedList catches.
     */
    public static Comparator<ChannelList> NameComparator = new Comparator<ChannelList>() {
        @Override
        public int compare(ChannelList s1, ChannelList s2) {
            return s1.ChannelName.toUpperCase().compareTo(s2.ChannelName.toUpperCase());
        }
    };



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (data != null) {
                filterlistforloss = (List<String>) data.getSerializableExtra("filterlist");
                if (filterlistforloss.size() != 0) {
                     // A loss channel is kept when its Broadcaster is in the list, when the list
                     // has "SD" and IsHD is "false", or when the list has "HD" and IsHD is "true".
                     // Its name is added only once. For example, the list ["HD"] with A (IsHD
                     // "true") and B (IsHD "false") adds only A.
                     for (int i = 0; i < lostChannelLists.length; i++) {

                        if (filterlistforloss.contains(lostChannelLists[i].Broadcaster) && (!AfterFilteringChannelList.contains(lostChannelLists[i].ChannelName)))
                            AfterFilteringChannelList.add(lostChannelLists[i].ChannelName);

                        if (filterlistforloss.contains("SD") && lostChannelLists[i].IsHD.equalsIgnoreCase("false") && (!AfterFilteringChannelList.contains(lostChannelLists[i].ChannelName)))
                            AfterFilteringChannelList.add(lostChannelLists[i].ChannelName);

                        if (filterlistforloss.contains("HD") && lostChannelLists[i].IsHD.equalsIgnoreCase("true") && (!AfterFilteringChannelList.contains(lostChannelLists[i].ChannelName)))
                            AfterFilteringChannelList.add(lostChannelLists[i].ChannelName);
                    }

                    filter_loss_info.setBackgroundColor(getResources().getColor(R.color.gray));

                     filter_loss_info.setText("Filtered");
                     // The filtered adapter receives names only, with a null channel array.
                     comparissionInfoLossAdapter = new ComparissionInfoLossAdapter(DPOPackActivity.this, null, AfterFilteringChannelList);
                    LinearLayoutManager llm = new LinearLayoutManager(this);
                    recycler_view_list_Content_info_cons.setLayoutManager(llm);
                    recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);
                } else {
                    filter_loss_info.setText("Filter");
                    filter_loss_info.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                    comparissionInfoLossAdapter = new ComparissionInfoLossAdapter(DPOPackActivity.this, lostChannelLists, null);
                    LinearLayoutManager llm = new LinearLayoutManager(this);
                    recycler_view_list_Content_info_cons.setLayoutManager(llm);
                    recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);
                }
            } else {
                filter_loss_info.setText("Filter");
                filter_loss_info.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                comparissionInfoLossAdapter = new ComparissionInfoLossAdapter(DPOPackActivity.this, lostChannelLists, null);
                LinearLayoutManager llm = new LinearLayoutManager(this);
                recycler_view_list_Content_info_cons.setLayoutManager(llm);
                recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);
            }
        }
        if (requestCode == 200) {
            if (data != null) {
                filterlistforgain = (List<String>) data.getSerializableExtra("filterlist");
                if (filterlistforgain.size() != 0) {
                    // Uses the same three rules and duplicate check as the loss filter, applied to
                    // gainChannelLists from the last compared-channel response.
                    for (int i = 0; i < gainChannelLists.length; i++) {

                        if (filterlistforgain.contains(gainChannelLists[i].Broadcaster) && (!AfterFilteringChannelGainList.contains(gainChannelLists[i].ChannelName)))
                            AfterFilteringChannelGainList.add(gainChannelLists[i].ChannelName);

                        if (filterlistforgain.contains("SD") && gainChannelLists[i].IsHD.equalsIgnoreCase("false") && (!AfterFilteringChannelGainList.contains(gainChannelLists[i].ChannelName)))
                            AfterFilteringChannelGainList.add(gainChannelLists[i].ChannelName);

                        if (filterlistforgain.contains("HD") && gainChannelLists[i].IsHD.equalsIgnoreCase("true") && (!AfterFilteringChannelGainList.contains(gainChannelLists[i].ChannelName)))
                            AfterFilteringChannelGainList.add(gainChannelLists[i].ChannelName);
                    }
                    filter_gain_info.setBackgroundColor(getResources().getColor(R.color.gray));

                    filter_gain_info.setText("Filtered");
                    comparissionInfoAdapter = new ComparissionInfoAdapter(DPOPackActivity.this, null, AfterFilteringChannelGainList);
                    LinearLayoutManager llm = new LinearLayoutManager(this);
                    recycler_view_list_Content_info_cons.setLayoutManager(llm);
                    recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);

                } else {
                    filter_gain_info.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    filter_gain_info.setText("Filter");
                    comparissionInfoAdapter = new ComparissionInfoAdapter(DPOPackActivity.this, gainChannelLists, null);
                    LinearLayoutManager llm = new LinearLayoutManager(this);
                    recycler_view_list_Content_info_cons.setLayoutManager(llm);
                    recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);
                }
            } else {
                filter_gain_info.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                filter_gain_info.setText("Filter");
                comparissionInfoAdapter = new ComparissionInfoAdapter(DPOPackActivity.this, gainChannelLists, null);
                LinearLayoutManager llm = new LinearLayoutManager(this);
                recycler_view_list_Content_info_cons.setLayoutManager(llm);
                recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);
            }
        }
    }

    /**
     * Computes per-item offsets for a grid of spanCount columns so that gaps come out equal across
     * columns. The loads above pass spanCount 2 and spacing 0, which makes every offset zero.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view with no
            // adapter position, and Java's % operator then gives column -1.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With edges included, each column takes a share of the outer spacing. For spacing
                // 20 and spanCount 2, column 0 gets left 20 and right 10, and column 1 gets left
                // 10 and right 20. The outer edges get 20, and the inner gap totals 10 + 10 = 20.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the outer sides get nothing. For spacing 20 and spanCount 2,
                // column 0 gets left 0 and right 10, and column 1 gets left 10 and right 0. A top
                // offset is added only from the second row on.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

}
