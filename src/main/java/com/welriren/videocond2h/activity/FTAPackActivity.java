/*
 * Runs a screen that picks a free-to-air pack by region and shows the channels it carries.
 * getRegion fills the zone spinner. Picking a zone calls GetFTAList, which fills the pack spinner.
 * Picking a pack calls GetFTADefaultOptimizedList, which shows the first three channels of the
 * sorted list and enables the two action buttons. Zone ID, FTA pack ID and the added and deleted
 * channel IDs live in SharedPreferencesUtil, so the network callbacks, the local broadcast
 * receiver and the checkout button read one shared state. The receiver only gets "add_channel" and
 * "delete_channel" between onStart and onStop, and it rebuilds the grid or the loss list from the
 * stored IDs.
 */
package com.welriren.videocond2h.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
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
import com.welriren.videocond2h.adapter.LossActivity;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.AddonAlacarteList;
import com.welriren.videocond2h.viewmodel.ChannelList;
import com.welriren.videocond2h.viewmodel.ComparedChannelDetailsResVM;
import com.welriren.videocond2h.viewmodel.ComparedChannelDetailsVM;
import com.welriren.videocond2h.viewmodel.EquivalentPackResVM;
import com.welriren.videocond2h.viewmodel.GainChannelList;
import com.welriren.videocond2h.viewmodel.GetDPOListRqVM;
import com.welriren.videocond2h.viewmodel.GetFTADefalutOptizedListResponse;
import com.welriren.videocond2h.viewmodel.GetFTADefalutOptizedListRqVM;
import com.welriren.videocond2h.viewmodel.GetFTListResponse;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Registers itself as the click listener for the view-all links, filter links and the choose
 * button, and as the ContentFitAdapter callback that starts a pack comparison.
 */
public class FTAPackActivity extends BaseNavActivity implements View.OnClickListener, ContentFitAdapter.OnContentFitClicked {

    private MaterialSpinner dpoPackageSpinner, languageZoneSpinner;
    private Button btn_BuildonPack, btn_Choose;
    /**
     * Its label decides whether checkout gets the "Optimizer" extra; the add_channel broadcast
     * sets that label.
     */
    com.rey.material.widget.Button btn_submit;
    TextView tv_ViewAllcontentinfo, filter_gain_info, filter_content_info, filter_loss_info;
    private RecyclerView recycler_view_list_Content_info, recycler_view_list_Content_info_cons, RecylerViewRecommendedPackage;
    ContentInfoAdapter contentInfoAdapter;
    ComparissionInfoAdapter comparissionInfoAdapter;
    private ComparissionInfoLossAdapter comparissionInfoLossAdapter;
    private ProgressBar progressBar;
    /**
     * Customer ID from the launching intent, sent with every request and passed on to each
     * activity this screen starts.
     */
    private String CustomrId;
    public TextView homeIcon;
    /**
     * Comparison source read from the intent; getComparedChannelDetails indexes its first room by
     * the clicked position, so it must be present before a content-fit click.
     */
    EquivalentPackResVM equivalentPackResVM;
    List<String> filterlistforloss = new ArrayList();
    List<String> filterlistforgain = new ArrayList();
    TextView gain_heading, ContentInfo, loss_heading;
    /**
     * Comma-terminated ID strings from the intent; getComparedChannelDetails cuts their last
     * character before sending, so they must not be null.
     */
    private String CurrentOrOldPackageId, CurrentOrOldAlacartes, CurrentOrOldAddons;
    StringBuffer Selectedpacakgeids = new StringBuffer();
    private TextView titleText;
    /**
     * Position of the last content-fit click, set before each comparison request.
     */
    private int lastposition = 0;
    TextView tv_ViewAllloss, tv_ViewAllgain;
    /**
     * IDs of every channel in the current optimized list, cleared and refilled per response and
     * handed to BroadcasterAddOnActivity.
     */
    private List<String> Channel_Id = new ArrayList<>();
    /**
     * Full optimized channel list after sorting by name; the view-all and filter links open it
     * whole and the delete broadcast filters it by index.
     */
    public ChannelList[] AllSelectedPackChannelList;
    /**
     * Fixed three-slot array shown in the two-column grid; slots beyond the list length stay null.
     */
    ChannelList[] ThreeSelectedPackChannelList = new ChannelList[3];
    /**
     * Gain list from the last successful comparison, opened in full by the gain links.
     */
    GainChannelList[] AllgainChannelLists;
    /**
     * Loss list that the add_channel broadcast reads by index and the loss links open.
     */
    LossChannelList[] AlllostChannelLists;
    GainChannelList[] gainChannelLists;
    LossChannelList[] lostChannelLists;
    /**
     * Whole optimized-list response object, sent to checkout as a serializable extra.
     */
    OptimizedList optimizedList;
    boolean flag = false;
    /**
     * Add-on and a-la-carte ID strings from the last comparison, without the trailing comma.
     */
    public String SelectedAlacartes = "";
    public String SelectedAddons = "";
    /**
     * Stored language name, upper-cased and matched against region names to preselect a zone.
     */
    public String Language = "";
    private Map<String, PackageDetail> fit = new HashMap<String, PackageDetail>();
    TextView optimizerlist_text;
    /**
     * Channel names gathered by the loss filter; entries are only added, never removed, across
     * filter results.
     */
    List<String> AfterFilteringChannelList = new ArrayList<>();
    List<String> AfterFilteringChannelGainList = new ArrayList<>();
    String LanguageId = "";
    /**
     * Region IDs in the same order as the zone spinner entries, so a spinner position indexes
     * both.
     */
    String[] LANGUAGE_ID;
    GainChannelList[] ThreegainChannelLists = new GainChannelList[3];
    LossChannelList[] ThreelostChannelLists = new LossChannelList[3];
    /**
     * Pack ID compared with every returned pack ID to choose the preselected entry in the pack
     * spinner.
     */
    String savedCurrentPackID;
    int positionDpo = 0;
    /**
     * Handles both local broadcasts on the main thread. Each branch skips all work when its stored
     * ID string is empty, and any exception leaves the visible list as it was.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Rebuilds the channel grid from the full list, leaving out deleted channels.
            if (intent.getAction().equalsIgnoreCase("delete_channel")) {
                try {
                    if (!SharedPreferencesUtil.getInstance().getDeletedIDs().equalsIgnoreCase("")) {
                        // Two copies of the same split list are built; both are only read with
                        // contains here.
                        List<String> myList = new ArrayList<String>(Arrays.asList(SharedPreferencesUtil.getInstance().getDeletedIDs().split(",")));
                        List<String> deletedItems = Arrays.asList(SharedPreferencesUtil.getInstance().getDeletedIDs().split(","));
                        // The array has one slot per deleted ID plus 3, and kept channels stay at
                        // their source index. For example, deleted "A,B" gives 5 slots read from
                        // indexes 0 to 4, and a dropped channel leaves a null slot.
                        // AllSelectedPackChannelList must have at least that many entries, or the
                        // index throws and the catch keeps the old grid.
                        ChannelList[] SelectedPackChannelList = new ChannelList[deletedItems.size() + 3];
                        for (int i = 0; i < deletedItems.size() + 3; i++) {

                            // A channel is dropped when its ID is one of the split deleted IDs or
                            // its name appears in the deleted add-on names. The name check is a
                            // substring check on the whole stored string.
                            if (!myList.contains(AllSelectedPackChannelList[i].ChannelId) && !SharedPreferencesUtil.getInstance().getDeletedAddonNames().contains(AllSelectedPackChannelList[i].ChannelName)) {
                                SelectedPackChannelList[i] = AllSelectedPackChannelList[i];
                            }
                        }

                        // The round trip through a LinkedList keeps the length, the order and the
                        // null slots.
                        List<ChannelList> tempList1 = new LinkedList<>(Arrays.asList(SelectedPackChannelList));
                        ChannelList[] newList = tempList1.toArray(new ChannelList[tempList1.size()]);
                        contentInfoAdapter = new ContentInfoAdapter(FTAPackActivity.this, newList, null);
                        GridLayoutManager mLayoutManager = new GridLayoutManager(FTAPackActivity.this, 2);
                        RecylerViewRecommendedPackage.setLayoutManager(mLayoutManager);
                        // With spacing 0, every offset this decoration computes is 0.
                        RecylerViewRecommendedPackage.addItemDecoration(new FTAPackActivity.GridSpacingItemDecoration(2, 0, true));
                        RecylerViewRecommendedPackage.setItemAnimator(new DefaultItemAnimator());
                        RecylerViewRecommendedPackage.setAdapter(contentInfoAdapter);

                    }
                } catch (Exception e) {
                    // The stack trace is logged and the grid keeps its previous adapter.
                    e.printStackTrace();
                }
            }


            // Rebuilds the loss list, leaving out channels the user has added back, and relabels
            // the submit button.
            if (intent.getAction().equalsIgnoreCase("add_channel")) {
                try {
                    if (!SharedPreferencesUtil.getInstance().getAddedIDs().equalsIgnoreCase("")) {
                        // This label later adds the "Optimizer" extra to the checkout intent.
                        btn_submit.setText("Optimizer");
                        List<String> addedItems = Arrays.asList(SharedPreferencesUtil.getInstance().getAddedIDs().split(","));
                        // Same sizing as the delete branch: added count plus 3 slots, filled from
                        // the same indexes of AlllostChannelLists, which must be at least that
                        // long.
                        LossChannelList[] LossList = new LossChannelList[addedItems.size() + 3];
                        for (int i = 0; i < addedItems.size() + 3; i++) {

                            // A loss entry is dropped when its ID is among the split added IDs or
                            // its name occurs anywhere inside the stored added-name string.
                            if (!addedItems.contains(AlllostChannelLists[i].ChannelId) && !SharedPreferencesUtil.getInstance().getAddedIdNames().contains(AlllostChannelLists[i].ChannelName)) {
                                LossList[i] = AlllostChannelLists[i];
                            }
                        }

                        List<LossChannelList> LosstempList = new LinkedList<>(Arrays.asList(LossList));

                        LossChannelList[] LossnewList = LosstempList.toArray(new LossChannelList[LosstempList.size()]);
                        // The new adapter is kept in the field, so a later comparison reuses this
                        // filtered loss adapter.
                        comparissionInfoLossAdapter = new ComparissionInfoLossAdapter(FTAPackActivity.this, LossnewList, null);
                        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(FTAPackActivity.this);
                        recycler_view_list_Content_info_cons.setLayoutManager(mLayoutManager2);
                        recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Wires the views, reads the intent extras, greys out both buttons and starts the region and
     * optimized-list requests. The buttons stay disabled until an optimized-list response with
     * code "0" arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses the BaseNavActivity overload that takes the layout and the title resource.
        super.onCreate(savedInstanceState, R.layout.activity_fto_pack, R.string.app_name);
        btn_BuildonPack = (com.rey.material.widget.Button) findViewById(R.id.btn_BuildonPack);
        progressBar = (ProgressBar) findViewById(R.id.spinner);
        btn_Choose = (com.rey.material.widget.Button) findViewById(R.id.btn_Choose);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.best_fit_actionbar, null);
        // Shows the custom view with the home-as-up layout in place of the default title.
        final int actionBarOptions = ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP;
        actionBar.setDisplayOptions(actionBarOptions);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Extras read here are used later without null checks, so the launcher must supply them.
        CustomrId = getIntent().getStringExtra("CustomrId");
        equivalentPackResVM = (EquivalentPackResVM) getIntent().getSerializableExtra("EquivalentPackResVM");
        CurrentOrOldPackageId = getIntent().getStringExtra("CurrentOrOldPackageId");
        CurrentOrOldAddons = getIntent().getStringExtra("CurrentOrOldAddons");
        CurrentOrOldAlacartes = getIntent().getStringExtra("CurrentOrOldAlacartes");
        RecylerViewRecommendedPackage = (RecyclerView) findViewById(R.id.RecylerViewRecommendedPackage);
        dpoPackageSpinner = (MaterialSpinner) findViewById(R.id.dpoPackageSpinner);
        languageZoneSpinner = (MaterialSpinner) findViewById(R.id.languageZoneSpinner);
        tv_ViewAllcontentinfo = (TextView) findViewById(R.id.tv_ViewAllcontentinfo);
        btn_submit = (com.rey.material.widget.Button) findViewById(R.id.btn_submit);
        filter_gain_info = (TextView) findViewById(R.id.filter_gain_info);
        filter_content_info = (TextView) findViewById(R.id.filter_content_info);
        filter_loss_info = (TextView) findViewById(R.id.filter_loss_info);
        tv_ViewAllgain = (TextView) findViewById(R.id.tv_ViewAllgain);
        tv_ViewAllloss = (TextView) findViewById(R.id.tv_ViewAllloss);
        optimizerlist_text = (TextView) findViewById(R.id.optimizerlist_text);
        ContentInfo = (TextView) findViewById(R.id.ContentInfo);
        gain_heading = (TextView) findViewById(R.id.gain_heading);
        ContentInfo = (TextView) findViewById(R.id.ContentInfo);
        loss_heading = (TextView) findViewById(R.id.loss_heading);
        tv_ViewAllgain.setOnClickListener(this);
        tv_ViewAllcontentinfo.setOnClickListener(this);
        tv_ViewAllloss.setOnClickListener(this);
        btn_Choose.setOnClickListener(this);
        filter_content_info.setOnClickListener(this);
        filter_loss_info.setOnClickListener(this);
        filter_gain_info.setOnClickListener(this);
        // RecylerViewRecommendedPackage now points at recycler_view_list_channels, replacing the
        // earlier lookup; all grid code uses this view.
        RecylerViewRecommendedPackage = (RecyclerView) findViewById(R.id.recycler_view_list_channels);
        recycler_view_list_Content_info_cons = (RecyclerView) findViewById(R.id.recycler_view_list_Content_info_cons);
        recycler_view_list_Content_info = (RecyclerView) findViewById(R.id.recycler_view_list_Content_info);
        homeIcon = (TextView) findViewById(R.id.homeIcon);
        // The custom action-bar "PREV" label just finishes the activity.
        homeIcon.setText("PREV");
        homeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v2) {
                finish();
            }
        });
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("FTA Pack");
        Constants.unBlurBackground(FTAPackActivity.this, R.id.drawer_layout);
        Language = SharedPreferencesUtil.getInstance().getLanguageName();
        // Both buttons start disabled and grey; only a successful optimized-list response turns
        // them on.
        btn_submit.setEnabled(false);
        btn_submit.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
        btn_Choose.setEnabled(false);
        btn_Choose.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
        // Asynchronous; its callback later saves a zone and its spinner listener loads the pack
        // list for that zone.
        getRegion();
        LanguageId = SharedPreferencesUtil.getInstance().getZoneID();
        // Runs with the zone already stored, before getRegion's callback may replace it, so the
        // grid can show the last zone's list first.
        GetFTADefaultOptimizedList();
        // Sends the stored FTA pack ID and the added channel IDs to checkout as one comma-joined
        // string.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer FTAOptimizerPackageIds = new StringBuffer();
                FTAOptimizerPackageIds.append(SharedPreferencesUtil.getInstance().getFTAID());
                FTAOptimizerPackageIds.append(",");
                FTAOptimizerPackageIds.append(SharedPreferencesUtil.getInstance().getAddedIDs());
                if (!SharedPreferencesUtil.getInstance().getDeletedIDs().equalsIgnoreCase("")) {
                    List<String> deletedItems = new ArrayList<String>(Arrays.asList(SharedPreferencesUtil.getInstance().getDeletedIDs().split(",")));
                }
                Intent intent = new Intent(FTAPackActivity.this, CheckoutActivity.class);
                intent.putExtra("OptimizedList", optimizedList);
                intent.putExtra("CustomrId", CustomrId);
                FTAOptimizerPackageIds.append(",");
                // Appends a comma and then cuts the last character. For example, FTA "F1" with
                // added "A,B" gives "F1,A,B," and sends "F1,A,B"; with nothing added it gives
                // "F1,," and sends "F1,".
                intent.putExtra("Selectedpacakgeids", FTAOptimizerPackageIds.substring(0, FTAOptimizerPackageIds.length() - 1).toString());
                intent.putExtra("Flow", "FTA");
                // The text is set only by the add_channel broadcast, so checkout gets the
                // "Optimizer" extra only after channels were added.
                if (btn_submit.getText().toString().equalsIgnoreCase("Optimizer")) {
                    intent.putExtra("Optimizer", "Optimizer");
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Requests the FTA pack list for one language zone and loads the names into the pack spinner.
     * Each pack selection stores that pack's ID and reloads the optimized channel list.
     */
    public void GetFTAList(String languageID) {
        GetDPOListRqVM getDPORqVM = new GetDPOListRqVM();
        getDPORqVM.LanguageId = languageID;
        getDPORqVM.customerId = CustomrId;
        // The mirror flag comes from stored preferences, not from this screen.
        getDPORqVM.IsMirror = SharedPreferencesUtil.getInstance().getSelectedIsMirrorStatus();
        // Shows the progress bar and blurs the background; both callbacks undo it.
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        MyApplication.getApiServiceNew().GetFTAList(getDPORqVM, new Callback<GetFTListResponse>() {
            @Override
            public void success(final GetFTListResponse response, Response response2) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(FTAPackActivity.this, R.id.drawer_layout);
                // Only response code "0" counts as success; other codes leave the pack spinner as
                // it was, with no message.
                if (response.ResponseCode != null && response.ResponseCode.equals("0")) {
                    // An empty pack collection also leaves the spinner untouched.
                    if (response.FTOListCollection.CommercialListCollection.length != 0) {
                        String[] dpo_packages = new String[response.FTOListCollection.CommercialListCollection.length];
                        positionDpo = 0;
                        for (int i = 0; i < response.FTOListCollection.CommercialListCollection.length; i++) {
                            dpo_packages[i] = response.FTOListCollection.CommercialListCollection[i].Name;
                            // positionDpo is one past the matching index and is reset on each
                            // response, so if no ID matches the saved pack it stays 0.
                            if (response.FTOListCollection.CommercialListCollection[i].Id.equalsIgnoreCase(savedCurrentPackID)) {
                                positionDpo = i + 1;
                            }

                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(FTAPackActivity.this, android.R.layout.simple_spinner_item, dpo_packages);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Stores the first pack's ID as the FTA ID right away, before any
                        // selection event.
                        SharedPreferencesUtil.getInstance().saveFTAID(response.FTOListCollection.CommercialListCollection[0].Id, null);
                        dpoPackageSpinner.setAdapter(adapter);
                        // Selects the entry that positionDpo points to.
                        dpoPackageSpinner.setSelection(positionDpo);
                        dpoPackageSpinner.setEnabled(true);
                        dpoPackageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The position indexes CommercialListCollection directly. A
                                // negative position greys out and disables both buttons, and no
                                // request is sent.
                                if (position >= 0) {
                                    SharedPreferencesUtil.getInstance().saveFTAID(response.FTOListCollection.CommercialListCollection[position].Id, null);
                                    // The reload request carries only the stored zone and the
                                    // customer, not the FTA ID stored just above.
                                    GetFTADefaultOptimizedList();
                                } else {
                                    btn_Choose.setEnabled(false);
                                    btn_Choose.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
                                    btn_submit.setEnabled(false);
                                    btn_submit.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
                                }
                            }


                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }


            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(FTAPackActivity.this, R.id.drawer_layout);
                // Shows Retrofit's error message centred for a short time.
                Toast toast = Toast.makeText(FTAPackActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Loads the regions with an empty request and fills the zone spinner. Selecting a zone stores
     * its ID and requests that zone's pack list.
     */
    public void getRegion() {
        GetDPOListRqVM getDPORqVM = new GetDPOListRqVM();
        MyApplication.getApiServiceNew().GetRegion(getDPORqVM, new Callback<GetRegionResponse>() {
            @Override
            public void success(final GetRegionResponse response, Response response2) {
                // Hides the progress bar and blur even though this request did not show them
                // itself.
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(FTAPackActivity.this, R.id.drawer_layout);
                try {
                    // A null or empty region result leaves the zone spinner and LANGUAGE_ID
                    // unchanged.
                    if (response.regionResult != null && response.regionResult.length != 0) {
                        String[] regionNames = new String[response.regionResult.length];
                        // Rebuilt per response, so it always has the same length and order as the
                        // spinner names.
                        LANGUAGE_ID = new String[response.regionResult.length];
                        for (int i = 0; i < response.regionResult.length; i++) {
                            regionNames[i] = response.regionResult[i].name;
                            LANGUAGE_ID[i] = response.regionResult[i].id;
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(FTAPackActivity.this, android.R.layout.simple_spinner_item, regionNames);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        languageZoneSpinner.setAdapter(adapter);
                        // getPosition gives -1 when no name matches. For example, Language "hindi"
                        // with regions "TAMIL","HINDI" gives position 1, selection 2 and the
                        // stored zone LANGUAGE_ID[1]; with no match the selection is 0. Matching
                        // is exact against the region name as returned.
                        languageZoneSpinner.setSelection(adapter.getPosition(Language.toUpperCase()) + 1);
                        // Saves the zone of the matched region, so an unmatched language saves
                        // LANGUAGE_ID[0] as the zone.
                        SharedPreferencesUtil.getInstance().saveZoneID(LANGUAGE_ID[Math.max(adapter.getPosition(Language.toUpperCase()), 0)], null);
                        languageZoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Negative positions are ignored, so the stored zone stays
                                // unchanged.
                                if (position >= 0) {

                                    try {
                                        // Position indexes LANGUAGE_ID directly; an out-of-range
                                        // index is caught and logged, and no pack list is
                                        // requested.
                                        SharedPreferencesUtil.getInstance().saveZoneID(LANGUAGE_ID[position], null);
                                        // The pack list is requested with the zone ID read back
                                        // from preferences right after saving it.
                                        GetFTAList(SharedPreferencesUtil.getInstance().getZoneID());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(FTAPackActivity.this, R.id.drawer_layout);
                Toast toast = Toast.makeText(FTAPackActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Routes each clickable view by ID. Most targets first check that the list they pass was
     * loaded.
     */
    @Override
    public void onClick(View v) {
        // Unlike filter_gain_info below, this branch starts the activity whether or not a gain
        // list has been loaded.
        if (v.getId() == R.id.tv_ViewAllgain) {
            Intent intent = new Intent(FTAPackActivity.this, ViewAllGainActivity.class);
            intent.putExtra("gainChannelLists", AllgainChannelLists);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_ViewAllloss) {
            if (AlllostChannelLists != null) {
                Intent intent = new Intent(FTAPackActivity.this, LossActivity.class);
                intent.putExtra("AlllostChannelLists", AlllostChannelLists);
                startActivity(intent);
            }
        }
        if (v.getId() == R.id.btn_BuildonPack) {
            Intent intent = new Intent(FTAPackActivity.this, CheckoutActivity.class);
            intent.putExtra("CustomrId", CustomrId);
            startActivity(intent);
        }
        // The view-all link and the content filter link open the same activity with the full
        // sorted channel list.
        if (v.getId() == R.id.tv_ViewAllcontentinfo) {
            try {
                if (AllSelectedPackChannelList != null) {
                    Intent intent = new Intent(FTAPackActivity.this, GainActivity.class);
                    intent.putExtra("AllSelectedPackChannelList", AllSelectedPackChannelList);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Passes the IDs of every channel in the optimized list so the add-on screen knows what
        // the pack already holds.
        if (v.getId() == R.id.btn_Choose) {
            Intent intent = new Intent(FTAPackActivity.this, BroadcasterAddOnActivity.class);
            intent.putExtra("Flow", "FTA");
            intent.putStringArrayListExtra("Channel_Id", (ArrayList<String>) Channel_Id);
            intent.putExtra("CustomrId", CustomrId);
            startActivity(intent);
        }
        if (v.getId() == R.id.filter_content_info) {
            try {
                if (AllSelectedPackChannelList != null) {
                    Intent intent = new Intent(FTAPackActivity.this, GainActivity.class);
                    intent.putExtra("AllSelectedPackChannelList", AllSelectedPackChannelList);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (v.getId() == R.id.filter_loss_info) {

            if (AlllostChannelLists != null) {
                Intent intent = new Intent(FTAPackActivity.this, LossActivity.class);
                intent.putExtra("AlllostChannelLists", AlllostChannelLists);
                startActivity(intent);
            }
        }

        if (v.getId() == R.id.filter_gain_info) {
            if (AllgainChannelLists != null) {
                Intent intent = new Intent(FTAPackActivity.this, ViewAllGainActivity.class);
                intent.putExtra("gainChannelLists", AllgainChannelLists);
                startActivity(intent);
            }
        }
    }

    /**
     * Stores the clicked position, then shows the progress bar and requests the comparison for
     * that pack.
     */
    @Override
    public void onContentFitClicked(final int position) {
        lastposition = position;
        progressBar.setVisibility(View.VISIBLE);
        getComparedChannelDetails(position);
    }

    /**
     * Builds a comparison request from the equivalent pack at the given position in the first room
     * and the customer's current pack. On code "0" it shows the gain list, reattaches the loss
     * adapter and redraws the three-channel grid. The intent's EquivalentPackResVM must have at
     * least one room and an entry at this position.
     */
    private void getComparedChannelDetails(int position) {

        ComparedChannelDetailsVM comparedChannelDetailsVM = new ComparedChannelDetailsVM();
        comparedChannelDetailsVM.SelectedPackageId =
                equivalentPackResVM.TRAICustomerWithPackDetailCollection
                        .RoomWiseDetailCollection[0]
                        .EquivalentPackDetails[position]
                        .PackageDetail
                        .getId();
        // addonList loops over the array without a null check, so AddonAlacarteList must not be
        // null here; alacarteList returns "" for null.
        comparedChannelDetailsVM.SelectedAddons =
                addonList(equivalentPackResVM.TRAICustomerWithPackDetailCollection
                        .RoomWiseDetailCollection[0]
                        .EquivalentPackDetails[position]
                        .AddonAlacarteList);
        SelectedAddons = comparedChannelDetailsVM.SelectedAddons;
        comparedChannelDetailsVM.SelectedAlacartes = alacarteList(
                equivalentPackResVM.TRAICustomerWithPackDetailCollection
                        .RoomWiseDetailCollection[0]
                        .EquivalentPackDetails[position]
                        .AddonAlacarteList);
        SelectedAlacartes = comparedChannelDetailsVM.SelectedAlacartes;

        // Only a trailing comma is cut.
        // Example: categories "6","2","6" with IDs A, B, C give addons "A,C," and send "A,C".
        if (comparedChannelDetailsVM.SelectedAlacartes.endsWith(",")) {
            comparedChannelDetailsVM.SelectedAlacartes = comparedChannelDetailsVM.SelectedAlacartes.substring(0, comparedChannelDetailsVM.SelectedAlacartes.length() - 1);
            SelectedAlacartes = comparedChannelDetailsVM.SelectedAlacartes;
        }
        if (comparedChannelDetailsVM.SelectedAddons.endsWith(",")) {
            comparedChannelDetailsVM.SelectedAddons = comparedChannelDetailsVM.SelectedAddons.substring(0, comparedChannelDetailsVM.SelectedAddons.length() - 1);
            SelectedAddons = comparedChannelDetailsVM.SelectedAddons;
        }

        comparedChannelDetailsVM.CurrentOrOldPackageId = CurrentOrOldPackageId;
        // The test is true only for an empty string, which is sent as is. Any other value loses
        // its last character, so "X,Y," is sent as "X,Y".
        if (CurrentOrOldAlacartes.equalsIgnoreCase("") && CurrentOrOldAlacartes.length() <= 1) {
            comparedChannelDetailsVM.CurrentOrOldAlacartes = CurrentOrOldAlacartes;
        } else {
            comparedChannelDetailsVM.CurrentOrOldAlacartes = CurrentOrOldAlacartes.substring(0, CurrentOrOldAlacartes.length() - 1);
        }
        if (CurrentOrOldAddons.equalsIgnoreCase("") && CurrentOrOldAddons.length() <= 1) {
            comparedChannelDetailsVM.CurrentOrOldAddons = CurrentOrOldAddons;
        } else {
            comparedChannelDetailsVM.CurrentOrOldAddons = CurrentOrOldAddons.substring(0, CurrentOrOldAddons.length() - 1);
        }
        // The progress bar was made visible by onContentFitClicked; both callbacks hide it along
        // with the blur.
        Constants.blurBackground(FTAPackActivity.this, R.id.drawer_layout);
        MyApplication.getApiServiceNew().getComparedChannelDetails(comparedChannelDetailsVM, new Callback<ComparedChannelDetailsResVM>() {
            @Override
            public void success(ComparedChannelDetailsResVM comparedChannelDetailsResVM, Response response) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(FTAPackActivity.this, R.id.drawer_layout);
                // ResponseCode is read without a null check, unlike the other callbacks.
                if (comparedChannelDetailsResVM.ResponseCode.equals("0")) {

                    gainChannelLists = comparedChannelDetailsResVM.TRAIComparedChannelDetials.GainChannelList;
                    // The same array backs both the shown gain list and the view-all links.
                    AllgainChannelLists = gainChannelLists;
                    comparissionInfoAdapter = new ComparissionInfoAdapter(FTAPackActivity.this, comparedChannelDetailsResVM.TRAIComparedChannelDetials.GainChannelList, null);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(FTAPackActivity.this);
                    recycler_view_list_Content_info.setLayoutManager(mLayoutManager);
                    recycler_view_list_Content_info.setAdapter(comparissionInfoAdapter);
                    LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(FTAPackActivity.this);
                    recycler_view_list_Content_info_cons.setLayoutManager(mLayoutManager2);
                    // Reattaches the loss adapter held in the field, which only the add_channel
                    // broadcast builds here.
                    recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);

                    // Redraws the grid from the three-slot array that GetFTADefaultOptimizedList
                    // filled.
                    contentInfoAdapter = new ContentInfoAdapter(FTAPackActivity.this, ThreeSelectedPackChannelList, null);
                    GridLayoutManager mLayoutManager5 = new GridLayoutManager(FTAPackActivity.this, 2);
                    RecylerViewRecommendedPackage.setLayoutManager(mLayoutManager5);
                    RecylerViewRecommendedPackage.addItemDecoration(new GridSpacingItemDecoration(2, 0, true));
                    RecylerViewRecommendedPackage.setItemAnimator(new DefaultItemAnimator());
                    RecylerViewRecommendedPackage.setAdapter(contentInfoAdapter);
                } else {
                    // Appending "" shows the text "null" when the server sends no message.
                    Toast toast = Toast.makeText(FTAPackActivity.this, comparedChannelDetailsResVM.Message + "", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(FTAPackActivity.this, R.id.drawer_layout);
                // Network failures show a fixed connection-error string instead of the Retrofit
                // message.
                Toast toast = Toast.makeText(FTAPackActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            }
        });
    }

    /**
     * Gives each grid cell left and right offsets from its column, so all columns get the same
     * total spacing. Integer division is used. For example, with 2 columns, spacing 10 and
     * includeEdge, column 0 gets left 10 and right 5, and column 1 gets left 5 and right 10.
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
            // Column comes from the adapter position, so it assumes every row fills spanCount
            // cells in order.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // Without includeEdge, the outer edges get no space. With 2 columns and spacing 10,
            // column 0 gets left 0 and right 5, and column 1 gets left 5 and right 0.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; every row gets bottom spacing, so rows are
                // separated exactly once.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Without edges, each row after the first gets top spacing instead of bottom
                // spacing.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Joins the IDs of entries whose CategoryId is "6". The comma test compares the count of
     * matches so far with the last index of the whole array, not of the matches. When all entries
     * match, the result has no trailing comma: three matches A,B,C give "A,B,C". The array must
     * not be null.
     */
    public String addonList(AddonAlacarteList[] addonAlacartes) {
        StringBuffer addonListIds = new StringBuffer();
        int temp = 0;
        for (AddonAlacarteList addonname : addonAlacartes) {
            if (addonname.CategoryId.equalsIgnoreCase("6")) {
                addonListIds.append(addonname.Id);
                if ((addonAlacartes.length - 1) > temp)
                    addonListIds.append(",");
                temp++;
            }
        }
        return addonListIds.toString();
    }

    /**
     * Joins the IDs of entries whose CategoryId is "2" and returns "" for a null array. A comma
     * follows each match unless the match count equals the array's last index. Categories "2","2"
     * with IDs X,Y give "X,Y", while one match in a three-entry array gives "X,".
     */
    public String alacarteList(AddonAlacarteList[] addonAlacartes) {
        StringBuffer alacarteListIds = new StringBuffer();
        if (addonAlacartes != null) {

            int temp = 0;
            for (AddonAlacarteList alacartename : addonAlacartes) {
                if (alacartename.CategoryId.equalsIgnoreCase("2")) {
                    alacarteListIds.append(alacartename.Id);
                    if (temp != (addonAlacartes.length - 1))
                        alacarteListIds.append(",");
                    temp++;
                }
            }
        }
        return alacarteListIds.toString();
    }

    /**
     * Request code 100 handles a loss filter result and 200 a gain filter result. Both read a
     * string list from the "filterlist" extra; a null intent or an empty list resets the link
     * label to "Filter".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (data != null) {
                    // Unchecked cast of the serializable extra; the result must put a List of
                    // strings under "filterlist".
                    filterlistforloss = (List<String>) data.getSerializableExtra("filterlist");
                    if (filterlistforloss.size() != 0) {
                        for (int i = 0; i < lostChannelLists.length; i++) {
                            // A channel passes if either its broadcaster or its IsHD value is in
                            // the filter list, and the contains check on names keeps each name
                            // once.
                            if (filterlistforloss.contains(lostChannelLists[i].Broadcaster)) {
                                if (!AfterFilteringChannelList.contains(lostChannelLists[i].ChannelName)) {
                                    AfterFilteringChannelList.add(lostChannelLists[i].ChannelName);
                                }
                            }
                            if (filterlistforloss.contains(lostChannelLists[i].IsHD)) {
                                if (!AfterFilteringChannelList.contains(lostChannelLists[i].ChannelName)) {
                                    AfterFilteringChannelList.add(lostChannelLists[i].ChannelName);
                                }
                            }

                        }
                        // A grey "Filtered" label marks the loss filter as active.
                        filter_loss_info.setBackgroundColor(getResources().getColor(R.color.gray));
                        filter_loss_info.setText("Filtered");
                        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(FTAPackActivity.this);
                        recycler_view_list_Content_info_cons.setLayoutManager(mLayoutManager2);
                        recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);
                    } else {
                        filter_loss_info.setText("Filter");
                        filter_loss_info.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(FTAPackActivity.this);
                        recycler_view_list_Content_info_cons.setLayoutManager(mLayoutManager2);
                        recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);
                    }
                } else {
                    filter_loss_info.setText("Filter");
                    filter_loss_info.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(FTAPackActivity.this);
                    recycler_view_list_Content_info_cons.setLayoutManager(mLayoutManager2);
                    recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);
                }
                break;

            case 200:
                if (data != null) {
                    filterlistforgain = (List<String>) data.getSerializableExtra("filterlist");
                    // Same broadcaster-or-IsHD matching as the loss branch, applied to the gain
                    // list from the last comparison.
                    if (filterlistforgain.size() != 0) {
                        for (int i = 0; i < gainChannelLists.length; i++) {
                            if (filterlistforgain.contains(gainChannelLists[i].Broadcaster)) {
                                if (!AfterFilteringChannelGainList.contains(gainChannelLists[i].ChannelName)) {
                                    AfterFilteringChannelGainList.add(gainChannelLists[i].ChannelName);
                                }
                            }
                            if (filterlistforgain.contains(gainChannelLists[i].IsHD)) {
                                if (!AfterFilteringChannelGainList.contains(gainChannelLists[i].ChannelName)) {
                                    AfterFilteringChannelGainList.add(gainChannelLists[i].ChannelName);
                                }
                            }

                        }
                        filter_gain_info.setBackgroundColor(getResources().getColor(R.color.gray));
                        filter_gain_info.setText("Filtered");
                        // The gain adapter is rebuilt from the gathered names and passes a null
                        // array.
                        comparissionInfoAdapter = new ComparissionInfoAdapter(FTAPackActivity.this, null, AfterFilteringChannelGainList);
                        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(FTAPackActivity.this);
                        recycler_view_list_Content_info_cons.setLayoutManager(mLayoutManager2);
                        recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);
                    } else {
                        filter_gain_info.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        filter_gain_info.setText("Filter");
                        comparissionInfoAdapter = new ComparissionInfoAdapter(FTAPackActivity.this, gainChannelLists, null);
                        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(FTAPackActivity.this);
                        recycler_view_list_Content_info_cons.setLayoutManager(mLayoutManager2);
                        recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);
                    }
                } else {
                    filter_gain_info.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    filter_gain_info.setText("Filter");
                    comparissionInfoAdapter = new ComparissionInfoAdapter(FTAPackActivity.this, gainChannelLists, null);
                    LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(FTAPackActivity.this);
                    recycler_view_list_Content_info_cons.setLayoutManager(mLayoutManager2);
                    recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);
                }
                break;
        }
    }

    /**
     * Asks for the default optimized channel list for the stored zone and customer. On code "0" it
     * sorts the channels by name, keeps the full list, refills Channel_Id, shows the first three
     * channels and enables both buttons. Other codes leave everything as it was.
     */
    private void GetFTADefaultOptimizedList() {

        GetFTADefalutOptizedListRqVM getFTADefalutOptizedListRqVM = new GetFTADefalutOptizedListRqVM();
        getFTADefalutOptizedListRqVM.ZoneId = SharedPreferencesUtil.getInstance().getZoneID();
        getFTADefalutOptizedListRqVM.CustomerId = CustomrId;

        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(FTAPackActivity.this, R.id.drawer_layout);
        MyApplication.getApiServiceNew().GetFTADefalutOptizedList(getFTADefalutOptizedListRqVM, new Callback<GetFTADefalutOptizedListResponse>() {
            @Override
            public void success(GetFTADefalutOptizedListResponse optimizedListResponse, Response response2) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(FTAPackActivity.this, R.id.drawer_layout);
                if (optimizedListResponse.ResponseCode != null && optimizedListResponse.ResponseCode.equals("0")) {
                    try {
                        // Arrays.asList is backed by the response array, so the sort reorders that
                        // array in place before toArray copies it.
                        List<ChannelList> tempList = Arrays.asList(optimizedListResponse.OptimizedList.ChannelList);
                        Collections.sort(tempList,
                                FTAPackActivity.NameComparator);
                        optimizedListResponse.OptimizedList.ChannelList = tempList.toArray(new ChannelList[tempList.size()]);
                    } catch (NullPointerException e) {
                    }
                    // The sorted or unsorted array becomes the shared list that the links, the
                    // receiver and Channel_Id use.
                    AllSelectedPackChannelList = optimizedListResponse.OptimizedList.ChannelList;
                    optimizedList = optimizedListResponse.OptimizedList;


                    try {
                        Channel_Id.clear();
                        if (AllSelectedPackChannelList != null && AllSelectedPackChannelList.length != 0) {
                            for (int i = 0; i < AllSelectedPackChannelList.length; i++) {
                                // Channel_Id is cleared and refilled on every successful
                                // response.
                                Channel_Id.add(AllSelectedPackChannelList[i].ChannelId);
                            }
                        }
                    } catch (Exception e) {
                        // On failure here the content links are hidden and both buttons disabled,
                        // though the lines after these blocks enable the buttons again.
                        filter_content_info.setVisibility(View.INVISIBLE);
                        tv_ViewAllcontentinfo.setVisibility(View.INVISIBLE);
                        e.printStackTrace();
                        btn_submit.setEnabled(false);
                        btn_submit.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
                        btn_Choose.setEnabled(false);
                        btn_Choose.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
                    }
                    try {
                        if (AllSelectedPackChannelList != null) {
                            if (AllSelectedPackChannelList.length != 0) {
                                // Copies at most the first 3 channels into the fixed 3-slot array.
                                // That array is reused across responses and emptied first, so
                                // with 2 channels slot 2 is null.
                                Arrays.fill(ThreeSelectedPackChannelList, null);
                                if (AllSelectedPackChannelList.length < 3) {
                                    for (int i = 0; i < AllSelectedPackChannelList.length; i++) {
                                        ThreeSelectedPackChannelList[i] = AllSelectedPackChannelList[i];
                                    }
                                } else {
                                    for (int i = 0; i < 3; i++) {
                                        ThreeSelectedPackChannelList[i] = AllSelectedPackChannelList[i];
                                    }
                                }
                                contentInfoAdapter = new ContentInfoAdapter(FTAPackActivity.this, ThreeSelectedPackChannelList, null);
                                GridLayoutManager mLayoutManager5 = new GridLayoutManager(FTAPackActivity.this, 2);
                                RecylerViewRecommendedPackage.setLayoutManager(mLayoutManager5);
                                RecylerViewRecommendedPackage.addItemDecoration(new GridSpacingItemDecoration(2, 0, true));
                                RecylerViewRecommendedPackage.setItemAnimator(new DefaultItemAnimator());
                                RecylerViewRecommendedPackage.setAdapter(contentInfoAdapter);
                            } else {
                                // An empty or null channel list hides the content links and keeps
                                // the previous grid adapter.
                                filter_content_info.setVisibility(View.INVISIBLE);
                                tv_ViewAllcontentinfo.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            filter_content_info.setVisibility(View.INVISIBLE);
                            tv_ViewAllcontentinfo.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        filter_content_info.setVisibility(View.INVISIBLE);
                        tv_ViewAllcontentinfo.setVisibility(View.INVISIBLE);
                        btn_submit.setEnabled(false);
                        btn_submit.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
                        btn_Choose.setEnabled(false);
                        btn_Choose.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
                    }
                    // Runs after both blocks, so both buttons end enabled and coloured whenever
                    // the response code is "0", even after a catch above greyed them.
                    btn_submit.setEnabled(true);
                    btn_submit.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                    btn_Choose.setEnabled(true);
                    btn_Choose.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                }

            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(FTAPackActivity.this, R.id.drawer_layout);
                Toast toast = Toast.makeText(FTAPackActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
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

    /**
     * Orders channels by name, ignoring case by upper-casing both names. For example, "zee" and
     * "Aaj" compare as "ZEE" and "AAJ", so "Aaj" comes first. A null name throws.
     */
    public static Comparator<ChannelList> NameComparator = new Comparator<ChannelList>() {
        @Override
        public int compare(ChannelList channel1, ChannelList channel2) {
            String channelName1 = channel1.ChannelName.toUpperCase();
            String channelName2 = channel2.ChannelName.toUpperCase();
            return channelName1.compareTo(channelName2);
        }
    };

    /**
     * Joins the strings with commas and no trailing comma: ["A","B"] gives "A,B", and an empty
     * list gives an empty buffer.
     */
    private StringBuffer getStringforList(List<String> list) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            stringBuffer.append(list.get(i));
            if (i != (list.size() - 1)) {
                stringBuffer.append(",");
            }
        }
        return stringBuffer;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The same receiver is registered once per action, so it gets "add_channel" and
        // "delete_channel" only while the activity is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("add_channel"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("delete_channel"));
    }

    @Override
    public void onStop() {
        super.onStop();
        //Unregister the receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                receiver);
    }

}
