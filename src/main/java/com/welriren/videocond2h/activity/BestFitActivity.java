/*
 * Shows the best-fit pack the server computes for one customer, whose id arrives in the launch
 * intent, and lets the user inspect it, filter it and check it out. GetBestFitPack posts the
 * request. Its callback sorts the pack channels by name, stores the full pack, gain and loss
 * arrays in fields, builds three-entry previews in three RecyclerViews and enables the buttons.
 * Click handlers then pass those stored arrays to the view-all screens, or the optimized list to
 * checkout, and onActivityResult swaps the gain or loss list for a filtered list of names. While
 * the activity is started, an "add_channel" local broadcast rebuilds the loss and pack previews
 * from the added and deleted IDs kept in SharedPreferencesUtil.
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
import com.welriren.videocond2h.viewmodel.EquivalentPackResVM;
import com.welriren.videocond2h.viewmodel.GainChannelList;
import com.welriren.videocond2h.viewmodel.GetBestFitPackResponse;
import com.welriren.videocond2h.viewmodel.GetBestFitPackRqVM;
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

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles clicks on the three view-all labels, the three filter labels and btn_Choose, all
 * registered in onCreate, and takes position callbacks from ContentFitAdapter. All list state
 * lives in instance fields that the network callback fills and that the click, result and
 * broadcast handlers read later. Until a response with ResponseCode "0" arrives, those handlers
 * see null arrays.
 */
public class BestFitActivity extends BaseNavActivity implements View.OnClickListener ,ContentFitAdapter.OnContentFitClicked {

    /**
     * After onCreate, RecylerViewRecommendedPackage holds the pack-channel grid,
     * recycler_view_list_Content_info_cons the loss list and recycler_view_list_Content_info the
     * gain list.
     */
    private RecyclerView RecylerViewRecommendedPackage, recycler_view_list_channels, recycler_view_list_Content_info_cons, recycler_view_list_Content_info;
    private Button btn_BuildonPack, btn_Choose;
    /**
     * The filter labels also carry state. Their visibility decides the button state on the
     * no-added-ID path, and their text switches between "Filter" and "Filtered" after a filter
     * result.
     */
    TextView filter_content_info, filter_loss_info, filter_gain_info;
    public TextView homeIcon;
    private String CurrentOrOldAlacartes, CurrentOrOldPackageId, CurrentOrOldAddons;
    /**
     * Replaced as a whole by the "filterlist" extra of a filter result; its entries are
     * broadcaster names and optionally "SD" or "HD".
     */
    List<String> filterlistforloss = new ArrayList<>();
    List<String> filterlistforgain = new ArrayList<>();
    ContentInfoAdapter contentInfoAdapter;
    /**
     * Last position reported by ContentFitAdapter through onContentFitClicked; starts at 0.
     */
    private int lastposition = 0;
    private List<String> name = new ArrayList<>();
    private List<String> ITEM_ID = new ArrayList<>();
    String[] LANGUAGE_ID;
    private ComparissionInfoLossAdapter comparissionInfoLossAdapter;

    ComparissionInfoAdapter comparissionInfoAdapter;
    private ProgressBar progressBar;

    TextView ContentInfo, gain_heading, loss_heading;

    com.rey.material.widget.Button btn_submit;
    /**
     * Three-slot preview of the pack. When the response has fewer than three channels, the
     * trailing slots stay null and reach the adapter as null entries.
     */
    ChannelList[] ThreeSelectedPackChannelList = new ChannelList[3];
    /**
     * gainChannelLists and AllgainChannelLists point at the same response array; the preview array
     * always has exactly three slots.
     */
    GainChannelList[] gainChannelLists, ThreegainChannelLists = new GainChannelList[3];
    /**
     * lostChannelLists aliases AlllostChannelLists. Loss and gain filtering iterate these full
     * arrays, not the previews.
     */
    LossChannelList[] lostChannelLists, ThreelostChannelLists = new LossChannelList[3];
    /**
     * The whole optimized result from the last successful response; submit passes it to checkout
     * as the OptimizedList extra.
     */
    OptimizedList optimizedList;
    /**
     * Full gain and loss arrays, handed unchanged to the view-all screens; null until a successful
     * response sets them.
     */
    GainChannelList[] AllgainChannelLists;
    LossChannelList[] AlllostChannelLists;

    boolean flag = false;
    TextView tv_ViewAll, tv_ViewAllgain, tv_ViewAllloss;
    private TextView tv_ViewAllcontentinfo;
    public String SelectedAlacartes = "", SelectedAddons = "";

    private Map<String, PackageDetail> fit = new HashMap<>();
    /**
     * Emptied and refilled from the stored DPO channel list on every submit tap, so repeated taps
     * do not pile up text.
     */
    StringBuffer Selectedpacakgeids = new StringBuffer();

    /**
     * Channel names kept by the last loss or gain filter; each list is cleared before its filter
     * pass and has no duplicates.
     */
    List<String> AfterFilteringChannelList = new ArrayList<>();
    List<String> AfterFilteringChannelGainList = new ArrayList<>();
    private MaterialSpinner dpoPackageSpinner, languageZoneSpinner;
    /**
     * Name-sorted pack channels from the latest response; the receiver indexes this array directly
     * to rebuild the grid preview.
     */
    public ChannelList[] AllSelectedPackChannelList;
    EquivalentPackResVM equivalentPackResVM;
    private TextView titleText;

    /**
     * Binds the views, hides both spinners, disables the two action buttons and clears the stored
     * added IDs. Only then does it start the best-fit request, because the callback writes into
     * the views found here. The submit listener is attached after the request is issued, and the
     * button stays disabled until the callback enables it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_bestfit_pack, R.string.app_name);
        btn_BuildonPack = (com.rey.material.widget.Button) findViewById(R.id.btn_BuildonPack);
        progressBar = (ProgressBar) findViewById(R.id.spinner);
        btn_Choose = (com.rey.material.widget.Button) findViewById(R.id.btn_Choose);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Custom view mode is combined with home and home-as-up. The custom layout is inflated
        // with no parent, so layout attributes on its root are not taken from a container.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP
        );
        actionBar.setCustomView(mInflater.inflate(R.layout.best_fit_actionbar, null));
        actionBar.setDisplayShowCustomEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // LanguageId is fixed here and saved as the zone ID, whatever the Language extra read just
        // below says.
        LanguageId = "20";
        SharedPreferencesUtil.getInstance().saveZoneID(LanguageId, null);
        // getStringExtra returns null for a missing extra, so these fields can become null despite
        // their "" defaults. CustomrId goes into the request as it is.
        IsHdBox = getIntent().getStringExtra("IsHdBox");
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
        tv_ViewAllgain.setOnClickListener(this);
        tv_ViewAllcontentinfo.setOnClickListener(this);
        tv_ViewAllloss.setOnClickListener(this);
        btn_Choose.setOnClickListener(this);
        filter_content_info.setOnClickListener(this);
        filter_loss_info.setOnClickListener(this);
        filter_gain_info.setOnClickListener(this);
        // Both spinners are looked up but kept hidden on this screen.
        languageZoneSpinner.setVisibility(View.GONE);
        dpoPackageSpinner.setVisibility(View.GONE);
        ContentInfo = (TextView) findViewById(R.id.ContentInfo);
        gain_heading = (TextView) findViewById(R.id.gain_heading);
        loss_heading = (TextView) findViewById(R.id.loss_heading);

        // Rebinds RecylerViewRecommendedPackage to recycler_view_list_channels, replacing the
        // earlier lookup. Every pack-grid adapter is set on this view.
        RecylerViewRecommendedPackage = (RecyclerView) findViewById(R.id.recycler_view_list_channels);
        recycler_view_list_Content_info_cons = (RecyclerView) findViewById(R.id.recycler_view_list_Content_info_cons);

        recycler_view_list_Content_info = (RecyclerView) findViewById(R.id.recycler_view_list_Content_info);
        // Resets the stored added-ID string to empty. The response handler branches on that
        // string, so it builds the plain three-entry loss preview and evaluates the buttons,
        // unless the string changes before the response arrives.
        SharedPreferencesUtil.getInstance().saveAddedIDs("", null);

        homeIcon=(TextView)findViewById(R.id.homeIcon);
        // The home icon opens DPOPackActivity with the current language and customer, but always
        // with IsHdBox "false" rather than the value this activity received.
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent intent=new Intent(BestFitActivity.this, DPOPackActivity.class);
                intent.putExtra("Language",Language);
                intent.putExtra("CustomrId", CustomrId);
                intent.putExtra("IsHdBox","false");
                startActivity(intent);
            }
        });

        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Best Fit");

        Constants.unBlurBackground(this, R.id.drawer_layout);

        // Both buttons start disabled and gray. Only the response callback turns them on, so after
        // a failed or empty response neither can be used.
        btn_submit.setEnabled(false);
        btn_submit.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
        btn_Choose.setEnabled(false);
        btn_Choose.setBackgroundColor((ContextCompat.getColor(getApplicationContext(), R.color.light_gray)));
        // Issued after every view is bound, since both callback paths touch progressBar, the
        // buttons and the labels.
        GetBestFitPack();

        // The checkout intent is built at tap time, so it carries whatever optimizedList and
        // stored DPO channel list the latest response left behind.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BestFitActivity.this, CheckoutActivity.class);
                intent.putExtra("OptimizedList", optimizedList);
                intent.putExtra("Flow", "BestFit");
                intent.putExtra("CustomrId", CustomrId);
                // setLength(0) empties the buffer first. The stored text is the comma-ended
                // AlacarteId list saved by the response handler, for example "A1,B2,".
                Selectedpacakgeids.setLength(0);
                Selectedpacakgeids.append(SharedPreferencesUtil.getInstance().getDPOChannelList());
                intent.putExtra("Selectedpacakgeids", Selectedpacakgeids.toString());
                intent.putExtra("Ftalist", "");
                // The button reads "Optimizer" only after an "add_channel" broadcast with added
                // IDs has renamed it; checkout then also gets the Optimizer extra. The comparison
                // ignores case.
                if (btn_submit.getText().toString().equalsIgnoreCase("Optimizer"))
                    intent.putExtra("Optimizer", "Optimizer");
                startActivity(intent);
            }
        });
    }

    /**
     * These "" defaults apply only until onCreate reads the intent extras.
     */
    String LanguageId = "", Language = "", CustomrId = "", IsHdBox = "";

    /**
     * Posts a request that holds only the customer id and shows the progress spinner; the callback
     * hides it on both outcomes. On success it fills, in order, the pack preview, the gain preview
     * and the loss preview, each inside its own try, so a failure in one section leaves the
     * earlier ones in place. A section with nothing to show hides its filter and view-all labels,
     * and those visibilities later decide the button state.
     */
    private void GetBestFitPack( ) {
        GetBestFitPackRqVM getBestFitPackRqVM = new GetBestFitPackRqVM();
        getBestFitPackRqVM.customerId = CustomrId;
        progressBar.setVisibility(View.VISIBLE);
        MyApplication.getApiServiceNew().GetBestFitPack(getBestFitPackRqVM,
                new retrofit.Callback<GetBestFitPackResponse>() {
                    @Override
                    public void success(GetBestFitPackResponse getBestFitPackResponse, Response response) {
                        progressBar.setVisibility(View.GONE);
                        Constants.unBlurBackground(BestFitActivity.this, R.id.drawer_layout);
                        // Only ResponseCode "0" fills the screen. A null code or any other value
                        // leaves the previews empty and both buttons disabled.
                        if (getBestFitPackResponse.ResponseCode != null) {
                            try {
                                if (getBestFitPackResponse.ResponseCode.equals("0")) {

                                    // Arrays.asList wraps the response array, Collections.sort
                                    // orders it with NameComparator, and the sorted array is
                                    // written back. A null OptimizedList, a null channel array or
                                    // a null ChannelName raises a NullPointerException that is
                                    // swallowed here, and the handler carries on with whatever the
                                    // array holds.
                                    try{
                                        List<ChannelList> channelLists = Arrays.asList(getBestFitPackResponse.OptimizedList.ChannelList);
                                        Collections.sort(channelLists, NameComparator);
                                        getBestFitPackResponse.OptimizedList.ChannelList = channelLists.toArray(new ChannelList[channelLists.size()]);
                                    }
                                    catch (NullPointerException e )
                                    {

                                    }

                                    // Reads OptimizedList outside any inner try. When it is null,
                                    // the outer catch ends the whole handler and the buttons stay
                                    // disabled.
                                    AllSelectedPackChannelList = getBestFitPackResponse.OptimizedList.ChannelList;

                                    optimizedList = getBestFitPackResponse.OptimizedList;
                                    // A fresh three-slot array per response, so a later response
                                    // cannot leave stale entries in slots it does not fill.
                                    ThreeSelectedPackChannelList = new ChannelList[3];
                                    try {
                                        if (getBestFitPackResponse.OptimizedList.ChannelList != null) {
                                            if (getBestFitPackResponse.OptimizedList.ChannelList.length != 0) {
                                                // preview shows at most the first three channels
                                                for (int i = 0; i < 3; i++) {
                                                    // With fewer than three channels, the copy past the
                                                    // end throws, which hides the content filter and
                                                    // view-all labels and stops the loop. For two
                                                    // channels, slots 0 and 1 are filled, slot 2 stays
                                                    // null and both labels are hidden.
                                                    try {
                                                        ThreeSelectedPackChannelList[i] = getBestFitPackResponse.OptimizedList.ChannelList[i];
                                                    } catch (Exception e) {
                                                        filter_content_info.setVisibility(View.INVISIBLE);
                                                        tv_ViewAllcontentinfo.setVisibility(View.INVISIBLE);
                                                        break;
                                                    }
                                                }
                                                StringBuffer Alacartes = new StringBuffer();
                                                StringBuffer Addons = new StringBuffer();

                                                List<String> Alacartesforfilter = new ArrayList<String>();

                                                // Gathers distinct AlacarteId values in first-seen
                                                // order. i walks the same array as the for-each,
                                                // because AllSelectedPackChannelList is that array.
                                                // Channels with ids A1, A1, B2 give the list A1, B2.
                                                try {
                                                    int i = 0;
                                                    for (ChannelList data : AllSelectedPackChannelList) {

                                                        if (!Alacartesforfilter.contains(getBestFitPackResponse.OptimizedList.ChannelList[i].AlacarteId))
                                                            Alacartesforfilter.add(getBestFitPackResponse.OptimizedList.ChannelList[i].AlacarteId);
                                                        i++;

                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // Every id is followed by a comma, including the
                                                // last, so the list above is saved as "A1,B2,".
                                                // Submit reads this text back as Selectedpacakgeids.
                                                for (int j = 0; j < Alacartesforfilter.size(); j++) {
                                                    Alacartes.append(Alacartesforfilter.get(j) + ",");
                                                }
                                                SharedPreferencesUtil.getInstance().saveDPOChannelList(Alacartes.toString(), null);


                                                // The adapter gets the three-slot array and a null
                                                // name list. The grid has two columns and a spacing
                                                // decoration of 0, which produces zero offsets, so
                                                // adding the decoration again on a rebuild does not
                                                // move items.
                                                contentInfoAdapter = new ContentInfoAdapter(BestFitActivity.this, ThreeSelectedPackChannelList, null);
                                                RecyclerView.LayoutManager mLayoutManager2;
                                                mLayoutManager2 = new GridLayoutManager(BestFitActivity.this, 2);
                                                RecylerViewRecommendedPackage.setLayoutManager(mLayoutManager2);
                                                RecylerViewRecommendedPackage.addItemDecoration(new GridSpacingItemDecoration(2, 0, true));
                                                RecylerViewRecommendedPackage.setItemAnimator(new DefaultItemAnimator());
                                                RecylerViewRecommendedPackage.setAdapter(contentInfoAdapter);

                                                // Submit is enabled as soon as the pack has at least
                                                // one channel. On the no-added-ID path, the check
                                                // after the loss section can turn it off again.
                                                btn_submit.setEnabled(true);
                                                btn_submit.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));


                                            } else {
                                                filter_content_info.setVisibility(View.INVISIBLE);
                                                tv_ViewAllcontentinfo.setVisibility(View.INVISIBLE);
                                            }
                                        } else {
                                            filter_content_info.setVisibility(View.INVISIBLE);
                                            tv_ViewAllcontentinfo.setVisibility(View.INVISIBLE);
                                        }
                                    } catch (Exception e) {
                                        StringBuffer Alacartes = new StringBuffer();
                                        StringBuffer Addons = new StringBuffer();
                                    }

                                    // These fields alias the response arrays, so the filters and
                                    // view-all screens see exactly what the server sent. The gain
                                    // preview gets a fresh three-slot array.
                                    AllgainChannelLists = getBestFitPackResponse.OptimizedList.GainChannelList;
                                    AlllostChannelLists = getBestFitPackResponse.OptimizedList.LossChannelList;
                                    gainChannelLists = AllgainChannelLists;
                                    lostChannelLists = AlllostChannelLists;
                                    ThreegainChannelLists = new GainChannelList[3];


                                    try {
                                        if (getBestFitPackResponse.OptimizedList.GainChannelList != null) {
                                            if (getBestFitPackResponse.OptimizedList.GainChannelList.length != 0) {
                                                for (int i = 0; i < 3; i++) {
                                                    // Same three-slot copy as for the pack. Fewer than
                                                    // three gain entries stops the loop at the first
                                                    // missing index and hides the gain filter and
                                                    // view-all labels, leaving null slots in the
                                                    // preview.
                                                    try {
                                                        ThreegainChannelLists[i] = getBestFitPackResponse.OptimizedList.GainChannelList[i];
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        filter_gain_info.setVisibility(View.INVISIBLE);
                                                        tv_ViewAllgain.setVisibility(View.INVISIBLE);
                                                        break;
                                                    }
                                                }


                                                // The gain adapter gets the preview array and no
                                                // name list; a filter result later swaps in an
                                                // adapter built on a name list.
                                                comparissionInfoAdapter = new ComparissionInfoAdapter(BestFitActivity.this, ThreegainChannelLists, null);
                                                RecyclerView.LayoutManager mLayoutManager2;
                                                mLayoutManager2 = new LinearLayoutManager(BestFitActivity.this);
                                                recycler_view_list_Content_info.setLayoutManager(mLayoutManager2);
                                                recycler_view_list_Content_info.setAdapter(comparissionInfoAdapter);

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


                                    try {

                                        // A non-empty added-ID string rebuilds the loss preview
                                        // from the first AddedIds.size() + 3 loss entries instead
                                        // of three. For "12,15" that is five entries. An entry
                                        // becomes a null slot when its id appears in the stored
                                        // added-ID string or its name appears in the stored
                                        // added-name string. Both tests compare whole comma-ended
                                        // entries of the stored text. Button state is not
                                        // re-evaluated on this path.
                                        if (!SharedPreferencesUtil.getInstance().getAddedIDs().equalsIgnoreCase("")) {
                                            List<String> AddedIds = Arrays.asList(SharedPreferencesUtil.getInstance().getAddedIDs().split(","));
                                            LossChannelList[] remainingLossChannels = new LossChannelList[AddedIds.size() + 3];
                                            for (int i = 0; i < AddedIds.size() + 3; i++) {
                                                if (AlllostChannelLists != null && AlllostChannelLists.length > 0) {


                                                    if (!("," + SharedPreferencesUtil.getInstance().getAddedIDs()).contains("," + AlllostChannelLists[i].ChannelId + ",") && !("," + SharedPreferencesUtil.getInstance().getAddedIdNames()).contains("," + AlllostChannelLists[i].ChannelName + ",")) {

                                                        remainingLossChannels[i] = AlllostChannelLists[i];
                                                    }
                                                }
                                            }
                                            // Copying through a LinkedList keeps the array's
                                            // length and its null slots, so the adapter receives
                                            // dropped entries as nulls rather than a shorter
                                            // array.
                                            List<LossChannelList> list = new LinkedList<LossChannelList>(Arrays.asList(remainingLossChannels));
                                            lossPreviewChannels = list.toArray(new LossChannelList[list.size()]);


                                            comparissionInfoLossAdapter = new ComparissionInfoLossAdapter(BestFitActivity.this, lossPreviewChannels, null);
                                            RecyclerView.LayoutManager mLayoutManager2;
                                            mLayoutManager2 = new LinearLayoutManager(BestFitActivity.this);
                                            recycler_view_list_Content_info_cons.setLayoutManager(mLayoutManager2);
                                            recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);
                                        } else {

                                            // Reassigns the array the field already holds, then
                                            // starts a fresh three-slot loss preview.
                                            AlllostChannelLists = getBestFitPackResponse.OptimizedList.LossChannelList;
                                            ThreelostChannelLists = new LossChannelList[3];


                                            try {
                                                if (getBestFitPackResponse.OptimizedList.LossChannelList != null) {
                                                    if (getBestFitPackResponse.OptimizedList.LossChannelList.length != 0) {
                                                        for (int i = 0; i < 3; i++) {
                                                            // Unlike the pack and gain sections, running out of
                                                            // loss entries only stops the loop. The loss labels
                                                            // stay visible as long as the array is non-empty.
                                                            try {
                                                                ThreelostChannelLists[i] = getBestFitPackResponse.OptimizedList.LossChannelList[i];
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                break;
                                                            }
                                                        }

                                                        comparissionInfoLossAdapter = new ComparissionInfoLossAdapter(BestFitActivity.this, ThreelostChannelLists, null);
                                                        RecyclerView.LayoutManager mLayoutManager2;
                                                        mLayoutManager2 = new LinearLayoutManager(BestFitActivity.this);
                                                        recycler_view_list_Content_info_cons.setLayoutManager(mLayoutManager2);
                                                        recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);


                                                    } else {
                                                        // A null or empty loss array hides the loss filter
                                                        // and view-all labels, which feeds the button check
                                                        // below.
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


                                            // Both buttons are disabled only when all three
                                            // sections have hidden their filter labels; any
                                            // visible label enables both. A pack of one channel
                                            // with empty gain and loss arrays hides all three, so
                                            // this turns off the submit button that the pack
                                            // section had enabled.
                                            if (filter_loss_info.getVisibility() == View.INVISIBLE && filter_gain_info.getVisibility() == View.INVISIBLE && filter_content_info.getVisibility() == View.INVISIBLE) {
                                                btn_submit.setEnabled(false);
                                                btn_submit.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
                                                btn_Choose.setEnabled(false);
                                                btn_Choose.setBackgroundColor((ContextCompat.getColor(getApplicationContext(), R.color.light_gray)));
                                            } else {
                                                btn_submit.setEnabled(true);
                                                btn_submit.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                                                btn_Choose.setEnabled(true);
                                                btn_Choose.setBackgroundColor((ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
                                            }
                                        }
                                    }
                                    catch(Exception e)
                                    {
                                    e.printStackTrace();
                                }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }


                    // On any RetrofitError, hides the spinner, keeps both buttons disabled and
                    // shows a centered connection-error toast. It also hides every filter and
                    // view-all label, so the list screens cannot be opened from them.
                    @Override
                    public void failure(RetrofitError error) {
                        progressBar.setVisibility(View.GONE);
                        Constants.unBlurBackground(BestFitActivity.this, R.id.drawer_layout);
                        btn_submit.setEnabled(false);
                        btn_submit.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
                        btn_Choose.setEnabled(false);
                        btn_Choose.setBackgroundColor((ContextCompat.getColor(getApplicationContext(), R.color.light_gray)));
                        Toast toast = Toast.makeText(BestFitActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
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
     * Loss preview built on the added-ID path, by either the response handler or the broadcast
     * receiver; it may hold null slots.
     */
    LossChannelList[] lossPreviewChannels;


    /**
     * Orders channels by name, ignoring case through toUpperCase in the default locale: "zee",
     * "Aaj" and "colors" sort as Aaj, colors, zee. A null ChannelName throws a
     * NullPointerException, which the sort's caller swallows.
     */
    public static Comparator<ChannelList> NameComparator = new Comparator<ChannelList>() {

        @Override
        public int compare(ChannelList s1, ChannelList s2) {
            String channelname1 = s1.ChannelName.toUpperCase();
            String channelname2 = s2.ChannelName.toUpperCase();

            //ascending order
            return channelname1.compareTo(channelname2);

        }
    };

    /**
     * Dispatches on the clicked view's id. A section's view-all label and its filter label open
     * the same screen with the same full array: gain goes to ViewAllGainActivity, loss to
     * LossActivity and pack channels to GainDPOActivity. A null array, meaning no successful
     * response yet, makes the tap do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_ViewAllgain) {
            if (AllgainChannelLists != null) {
                Intent intent = new Intent(this, ViewAllGainActivity.class);
                intent.putExtra("gainChannelLists", AllgainChannelLists);
                startActivity(intent);
            }

        } else if (view.getId() == R.id.tv_ViewAllloss) {
            if (AlllostChannelLists != null) {
                Intent intent = new Intent(this, LossActivity.class);
                intent.putExtra("AlllostChannelLists", AlllostChannelLists);
                startActivity(intent);
            }

        }
        // Opens checkout with only the customer id, without the optimized list or the flow tag
        // that the submit button adds.
        if (view.getId() == R.id.btn_BuildonPack) {
            Intent intent = new Intent(this, CheckoutActivity.class);
            intent.putExtra("CustomrId", CustomrId);
            startActivity(intent);
        }
        if (view.getId() == R.id.tv_ViewAllcontentinfo) {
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
        // Opens BroadcasterAddOnActivity with the customer id and the flow tag "bestfit" in lower
        // case, unlike the "BestFit" tag that submit sends to checkout.
        if (view.getId() == R.id.btn_Choose) {
            Intent intent = new Intent(this, BroadcasterAddOnActivity.class);
            intent.putExtra("CustomrId", CustomrId);
            intent.putExtra("Flow", "bestfit");
            startActivity(intent);
        }
        if (view.getId() == R.id.filter_content_info) {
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
        if (view.getId() == R.id.filter_loss_info) {
            if (AlllostChannelLists != null) {
                Intent intent = new Intent(this, LossActivity.class);
                intent.putExtra("AlllostChannelLists", AlllostChannelLists);
                startActivity(intent);
            }

        }
        if (view.getId() == R.id.filter_gain_info) {
            if (AllgainChannelLists != null) {
                Intent intent = new Intent(this, ViewAllGainActivity.class);
                intent.putExtra("gainChannelLists", AllgainChannelLists);
                startActivity(intent);
            }

        }
    }

    /**
     * Records the tapped position and shows the progress spinner.
     */
    @Override
    public void onContentFitClicked(int i) {
        lastposition = i;
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Joins, with commas, the Id of each entry whose CategoryId is "6". The comma test compares
     * the count of matches with the last index of the whole array, so a trailing comma remains
     * when the last element is not a match: categories 6 and 2 with ids 10 and 11 give "10,". A
     * null array throws in the for-each.
     */
    public String addonList(AddonAlacarteList[] addonAlacarteList) {
        StringBuffer str = new StringBuffer();
        int i = 0;
        for (AddonAlacarteList addonAlacarteLists : addonAlacarteList) {
            if (addonAlacarteLists.CategoryId.equalsIgnoreCase("6")) {
                str.append(addonAlacarteLists.Id);
                if (addonAlacarteList.length - 1 > i)
                    str.append(",");
                i++;
            }
        }
        return str.toString();
    }

    /**
     * Same join for CategoryId "2", except that a null array yields "". Categories 2, 6 and 2 with
     * ids 5, 7 and 9 give "5,9,". At each append the match counter is 0 and then 1, so it never
     * equals the last index, 2.
     */
    public String alacarteList(AddonAlacarteList[] addonAlacarteList) {
        StringBuffer str = new StringBuffer();
        if (addonAlacarteList != null) {
            int length = 0;
            for (AddonAlacarteList addonAlacarteLists : addonAlacarteList) {
                if (addonAlacarteLists.CategoryId.equalsIgnoreCase("2")) {
                    str.append(addonAlacarteLists.Id);
                    if (length != addonAlacarteList.length - 1)
                        str.append(",");
                    length++;
                }
            }
        }
        return str.toString();
    }


    /**
     * Handles filter results, with request code 100 for the loss list and 200 for the gain list. A
     * non-empty "filterlist" keeps a channel when its Broadcaster is listed, when "SD" is listed
     * and IsHD is "false", or when "HD" is listed and IsHD is "true". Kept names have no
     * duplicates, and the adapter switches to that name list. For the filter ["HD"] with channel A
     * at IsHD "true" and B at "false", only A remains.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (data != null) {
                // A result Intent must carry "filterlist", because its size is read right after
                // the cast.
                filterlistforloss = (List) data.getSerializableExtra("filterlist");

                if (filterlistforloss.size() != 0) {
                    AfterFilteringChannelList.clear();
                    // Walks the full loss array from the last response, so a response must have
                    // arrived first. Clearing the filter also shows this full array, not the
                    // three-entry preview.
                    for (int i = 0; i < lostChannelLists.length; i++) {
                        if (filterlistforloss.contains(lostChannelLists[i].Broadcaster))
                            if (!AfterFilteringChannelList.contains(lostChannelLists[i].ChannelName))
                                AfterFilteringChannelList.add(lostChannelLists[i].ChannelName);

                        if (filterlistforloss.contains("SD")) {

                            if (lostChannelLists[i].IsHD.equalsIgnoreCase("false"))
                                if (!AfterFilteringChannelList.contains(lostChannelLists[i].ChannelName))
                                    AfterFilteringChannelList.add(lostChannelLists[i].ChannelName);
                        }
                        if (filterlistforloss.contains("HD")) {
                            if (lostChannelLists[i].IsHD.equalsIgnoreCase("true"))
                                if (!AfterFilteringChannelList.contains(lostChannelLists[i].ChannelName))
                                    AfterFilteringChannelList.add(lostChannelLists[i].ChannelName);
                        }

                    }
                    filter_loss_info.setBackgroundColor(getResources().getColor(R.color.gray));
                    filter_loss_info.setText("Filtered");
                    // The adapter receives a null array and the name list, the reverse of the
                    // unfiltered case.
                    comparissionInfoLossAdapter = new ComparissionInfoLossAdapter(BestFitActivity.this, null, AfterFilteringChannelList);
                    RecyclerView.LayoutManager mLayoutManager_gain;
                    mLayoutManager_gain = new LinearLayoutManager(BestFitActivity.this);
                    recycler_view_list_Content_info_cons.setLayoutManager(mLayoutManager_gain);
                    recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);
                } else {
                    filter_loss_info.setText("Filter");
                    filter_loss_info.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    comparissionInfoLossAdapter = new ComparissionInfoLossAdapter(BestFitActivity.this, lostChannelLists, null);
                    RecyclerView.LayoutManager mLayoutManager_gain;
                    mLayoutManager_gain = new LinearLayoutManager(BestFitActivity.this);
                    recycler_view_list_Content_info_cons.setLayoutManager(mLayoutManager_gain);
                    recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);

                }

            } else {
                filter_loss_info.setText("Filter");
                filter_loss_info.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                comparissionInfoLossAdapter = new ComparissionInfoLossAdapter(BestFitActivity.this, lostChannelLists, null);
                RecyclerView.LayoutManager mLayoutManager_gain;
                mLayoutManager_gain = new LinearLayoutManager(BestFitActivity.this);
                recycler_view_list_Content_info_cons.setLayoutManager(mLayoutManager_gain);
                recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);
            }


        }
        // Same filtering for gain channels against gainChannelLists, with its own name list, label
        // and adapter.
        if (requestCode == 200) {
            if (data != null) {
                filterlistforgain = (List) data.getSerializableExtra("filterlist");

                if (filterlistforgain.size() != 0) {
                    AfterFilteringChannelGainList.clear();
                    for (int i = 0; i < gainChannelLists.length; i++) {
                        if (filterlistforgain.contains(gainChannelLists[i].Broadcaster))
                            if (!AfterFilteringChannelGainList.contains(gainChannelLists[i].ChannelName))
                                AfterFilteringChannelGainList.add(gainChannelLists[i].ChannelName);
                        if (filterlistforgain.contains("SD")) {

                            if (gainChannelLists[i].IsHD.equalsIgnoreCase("false"))
                                if (!AfterFilteringChannelGainList.contains(gainChannelLists[i].ChannelName))
                                    AfterFilteringChannelGainList.add(gainChannelLists[i].ChannelName);
                        }
                        if (filterlistforgain.contains("HD")) {
                            if (gainChannelLists[i].IsHD.equalsIgnoreCase("true"))
                                if (!AfterFilteringChannelGainList.contains(gainChannelLists[i].ChannelName))
                                    AfterFilteringChannelGainList.add(gainChannelLists[i].ChannelName);
                        }

                    }


                    filter_gain_info.setBackgroundColor(getResources().getColor(R.color.gray));
                    filter_gain_info.setText("Filtered");
                    comparissionInfoAdapter = new ComparissionInfoAdapter(BestFitActivity.this, null, AfterFilteringChannelGainList);
                    RecyclerView.LayoutManager mLayoutManager_gain;
                    mLayoutManager_gain = new LinearLayoutManager(BestFitActivity.this);
                    recycler_view_list_Content_info.setLayoutManager(mLayoutManager_gain);
                    recycler_view_list_Content_info.setAdapter(comparissionInfoAdapter);
                } else {

                    filter_gain_info.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    filter_gain_info.setText("Filter");
                    comparissionInfoAdapter = new ComparissionInfoAdapter(BestFitActivity.this, gainChannelLists, null);
                    RecyclerView.LayoutManager mLayoutManager_gain;
                    mLayoutManager_gain = new LinearLayoutManager(BestFitActivity.this);
                    recycler_view_list_Content_info.setLayoutManager(mLayoutManager_gain);
                    recycler_view_list_Content_info.setAdapter(comparissionInfoAdapter);
                }

            } else {
                filter_gain_info.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                filter_gain_info.setText("Filter");
                comparissionInfoAdapter = new ComparissionInfoAdapter(BestFitActivity.this, gainChannelLists, null);
                RecyclerView.LayoutManager mLayoutManager_gain;
                mLayoutManager_gain = new LinearLayoutManager(BestFitActivity.this);
                recycler_view_list_Content_info.setLayoutManager(mLayoutManager_gain);
                recycler_view_list_Content_info.setAdapter(comparissionInfoAdapter);
            }


        }
    }

    /**
     * Adds spacing around grid items. With includeEdge, each column's left and right shares let
     * the outer edges and the gaps between columns both get the full spacing: spanCount 2 and
     * spacing 10 give column 0 left 10 and right 5, column 1 left 5 and right 10. The first row
     * also gets top spacing and every item gets bottom spacing. Without includeEdge, only inner
     * gaps get spacing. In this class it is always built with spacing 0.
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
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer division truncates, so uneven splits lose a pixel: spacing 10 over 3
                // columns gives column 1 a left of 7 and a right of 6.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Without edges, every row after the first gets the top gap, so rows sit one
                // spacing apart and the first row touches the top.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


    /**
     * Registered in onStart and removed in onStop, so "add_channel" broadcasts sent while the
     * activity is stopped never reach it; the two calls must stay paired.
     */
    @Override
    public void onStart() {
        super.onStart();

        LocalBroadcastManager.getInstance(this).registerReceiver((receiver), new IntentFilter("add_channel"));
    }


    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);

    }


    /**
     * On "add_channel" with added IDs stored, renames submit to "Optimizer", which makes submit
     * add the Optimizer extra. It then rebuilds the loss preview from the first AddedIds.size() +
     * 3 loss entries and the pack preview from the same number of pack channels. A pack channel
     * becomes a null slot when its id is in the stored deleted-ID string or its name is in the
     * deleted addon-name string. Stored "12,15," splits into two ids, because split drops trailing
     * empty strings, so both previews get five slots.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("add_channel")) {


                try {

                    // An empty added-ID string turns the broadcast into a no-op that leaves the
                    // button text as it was.
                    if (!SharedPreferencesUtil.getInstance().getAddedIDs().equalsIgnoreCase("")) {

                        btn_submit.setText("Optimizer");
                        List<String> AddedIds = Arrays.asList(SharedPreferencesUtil.getInstance().getAddedIDs().split(","));
                        LossChannelList[] remainingLossChannels = new LossChannelList[AddedIds.size() + 3];
                        // Loss entries with ids 12, 20, 15, 31 and 40, with "12,15," stored, give
                        // the slots null, 20, null, 31, 40, since ",12,15," contains ",12," and
                        // ",15,". A null loss array, or one shorter than the slot count, throws
                        // into the catch below before the loss adapter is replaced.
                        for (int i = 0; i < AddedIds.size() + 3; i++) {
                            if (!("," + SharedPreferencesUtil.getInstance().getAddedIDs()).contains("," + AlllostChannelLists[i].ChannelId + ",") && !("," + SharedPreferencesUtil.getInstance().getAddedIdNames()).contains("," + AlllostChannelLists[i].ChannelName + ",")) {
                                remainingLossChannels[i] = AlllostChannelLists[i];

                            }
                        }
                        List<LossChannelList> list = new LinkedList<LossChannelList>(Arrays.asList(remainingLossChannels));
                        lossPreviewChannels = list.toArray(new LossChannelList[list.size()]);


                        comparissionInfoLossAdapter = new ComparissionInfoLossAdapter(BestFitActivity.this, lossPreviewChannels, null);
                        RecyclerView.LayoutManager mLayoutManager2;
                        mLayoutManager2 = new LinearLayoutManager(BestFitActivity.this);
                        recycler_view_list_Content_info_cons.setLayoutManager(mLayoutManager2);
                        recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);

                        // Uses the same slot count as the loss preview, taken from the name-sorted
                        // pack array. A pack shorter than that throws into the catch, which keeps
                        // the new loss adapter but the old grid.
                        ChannelList[] remainingSelectedChannels = new ChannelList[AddedIds.size() + 3];
                        for (int i = 0; i < AddedIds.size() + 3; i++) {
                            if (!("," + SharedPreferencesUtil.getInstance().getDeletedIDs()).contains("," + AllSelectedPackChannelList[i].ChannelId + ",")&& !("," + SharedPreferencesUtil.getInstance().getDeletedAddonNames()).contains("," + AllSelectedPackChannelList[i].ChannelName + ",")) {
                                remainingSelectedChannels[i] = AllSelectedPackChannelList[i];

                            }
                        }
                        List<ChannelList> list1 = new LinkedList<ChannelList>(Arrays.asList(remainingSelectedChannels));
                        ChannelList[] selectedChannels = list1.toArray(new ChannelList[list1.size()]);
                        contentInfoAdapter = new ContentInfoAdapter(BestFitActivity.this, selectedChannels, null);
                        RecyclerView.LayoutManager mLayoutManager5;
                        mLayoutManager5 = new GridLayoutManager(BestFitActivity.this, 2);
                        RecylerViewRecommendedPackage.setLayoutManager(mLayoutManager5);
                        // Each broadcast adds one more zero-spacing decoration; with spacing 0
                        // they add no offsets.
                        RecylerViewRecommendedPackage.addItemDecoration(new GridSpacingItemDecoration(2, 0, true));
                        RecylerViewRecommendedPackage.setItemAnimator(new DefaultItemAnimator());
                        RecylerViewRecommendedPackage.setAdapter(contentInfoAdapter);
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    };
}
