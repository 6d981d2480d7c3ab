/*
 * Shows the equivalent packs from a server response passed in by Intent, and for the chosen pack
 * fetches which channels are gained, lost and included. onCreate reads the extras and calls
 * getComparedChannelDetails for pack 0. A pack tap, reported through onContentFitClicked, stores
 * its index and repeats the request. The success callback fills three lists: gained channels, lost
 * channels, and a two-column grid with the first three channels of the pack, which Expand/Hide
 * swaps for the full list. The gain and loss filters go to other screens through
 * startActivityForResult, and onActivityResult rebuilds the matching list from the filter strings
 * returned.
 */
package com.welriren.videocond2h.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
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
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.viewmodel.AddonAlacarteList;
import com.welriren.videocond2h.viewmodel.ChannelList;
import com.welriren.videocond2h.viewmodel.ComparedChannelDetailsResVM;
import com.welriren.videocond2h.viewmodel.ComparedChannelDetailsVM;
import com.welriren.videocond2h.viewmodel.EquivalentPackResVM;
import com.welriren.videocond2h.viewmodel.GainChannelList;
import com.welriren.videocond2h.viewmodel.LossChannelList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements both listener interfaces itself, so one onClick handles, by view id, every button and
 * text link registered in onCreate.
 */
public class PackUpdateActivity extends BaseNavActivity implements View.OnClickListener, ContentFitAdapter.OnContentFitClicked {

    Button btn_BuildonPack;
    TextView tv_ViewAll, tv_ViewAllgain, tv_ViewAllloss, filter_content_info, filter_gain_info, filter_loss_info;
    ProgressBar progressBar;
    private RecyclerView recycler_view_list_channels;
    private RecyclerView recycler_view_list_Content_info;
    private RecyclerView recycler_view_list_Content_info_cons;
    private RecyclerView RecylerViewRecommendedPackage;
    /**
     * Last filter selections returned by the loss and gain filter screens; they are sent back as
     * "filterlist" when those screens are opened again.
     */
    List<String> filterlistforloss = new ArrayList<>();
    List<String> filterlistforgain = new ArrayList<>();
    ContentFitAdapter customAllDataAdapter;
    ComparissionInfoAdapter comparissionInfoAdapter;
    private ComparissionInfoLossAdapter comparissionInfoLossAdapter;
    ContentInfoAdapter contentInfoAdapter;
    EquivalentPackResVM equivalentPackResVM;
    /**
     * Set only by a successful compare response; they stay null until then and are the source the
     * filters work on.
     */
    LossChannelList[] lostChannelLists;
    GainChannelList[] gainChannelLists;
    /**
     * Index of the pack whose comparison was last requested; starts at 0 to match the first
     * request made in onCreate and picks the pack sent to checkout.
     */
    private int lastposition = 0;
    public TextView homeIcon;
    private TextView tv_ViewAllcontentinfo;
    private List<String> name = new ArrayList<>();
    /**
     * Always three slots. Slots past the end of the pack's channel list are null, so the preview
     * adapter gets a fixed-size array.
     */
    ChannelList[] ThreeSelectedPackChannelList = new ChannelList[3];
    public ChannelList[] AllSelectedPackChannelList;
    /**
     * Raw extras from the launching Intent; getComparedChannelDetails trims their last character
     * before sending them.
     */
    private String CurrentOrOldPackageId, CurrentOrOldAddons, CurrentOrOldAlacartes;
    /**
     * True while the content grid shows every channel of the pack ("Hide" label), false while it
     * shows the three-channel preview ("Expand" label).
     */
    boolean flag = false;
    private Button btn_Choose;
    /**
     * Comma-joined ids for the pack of the latest request, with no trailing comma; they are
     * forwarded to checkout.
     */
    public String SelectedAlacartes = "", SelectedAddons = "";
    private TextView titleText;
    /**
     * Channel names that passed the latest loss or gain filter; each is cleared before it is
     * refilled.
     */
    List<String> AfterFilteringChannelList = new ArrayList<>();
    List<String> AfterFilteringChannelGainList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_pack_update_new, R.string.app_name);

        btn_BuildonPack = (Button) findViewById(R.id.btn_BuildonPack);
        progressBar = (ProgressBar) findViewById(R.id.spinner);
        btn_Choose = (Button) findViewById(R.id.btn_Choose);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
        View mCustomView = mInflater.inflate(R.layout.best_fit_actionbar, null);
        actionBar.setCustomView(mCustomView);
        actionBar.setTitle("BEST FIT");
        actionBar.setDisplayShowCustomEnabled(true);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The response must be present and must have at least one room. Everything below reads
        // only RoomWiseDetailCollection[0], and a missing extra fails at the adapter construction
        // below.
        equivalentPackResVM = (EquivalentPackResVM) getIntent().getSerializableExtra("EquivalentPackResVM");
        CurrentOrOldPackageId = getIntent().getStringExtra("CurrentOrOldPackageId");
        CurrentOrOldAddons = getIntent().getStringExtra("CurrentOrOldAddons");
        CurrentOrOldAlacartes = getIntent().getStringExtra("CurrentOrOldAlacartes");


        /**ALL DATA**/
        RecylerViewRecommendedPackage = (RecyclerView) findViewById(R.id.RecylerViewRecommendedPackage);
        // This grid gets its adapter and click callback but is set to GONE. Its field is then
        // pointed at another view, so nothing in this class makes it visible again. Taps on it
        // still reach onContentFitClicked.
        customAllDataAdapter = new ContentFitAdapter(this, equivalentPackResVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].EquivalentPackDetails);
        GridLayoutManager manager1 = new GridLayoutManager(PackUpdateActivity.this, 4);
        RecylerViewRecommendedPackage.setLayoutManager(manager1);
        RecylerViewRecommendedPackage.addItemDecoration(new GridSpacingItemDecoration(4, 5, true));
        RecylerViewRecommendedPackage.setItemAnimator(new DefaultItemAnimator());
        RecylerViewRecommendedPackage.setAdapter(customAllDataAdapter);
        RecylerViewRecommendedPackage.setVisibility(View.GONE);
        customAllDataAdapter.setOnClick(PackUpdateActivity.this);

        tv_ViewAllcontentinfo = (TextView) findViewById(R.id.tv_ViewAllcontentinfo);
        filter_gain_info = (TextView) findViewById(R.id.filter_gain_info);
        filter_content_info = (TextView) findViewById(R.id.filter_content_info);
        filter_loss_info = (TextView) findViewById(R.id.filter_loss_info);
        tv_ViewAllgain = (TextView) findViewById(R.id.tv_ViewAllgain);
        tv_ViewAllloss = (TextView) findViewById(R.id.tv_ViewAllloss);

        tv_ViewAllgain.setOnClickListener(this);
        tv_ViewAllcontentinfo.setOnClickListener(this);
        tv_ViewAllloss.setOnClickListener(this);
        btn_BuildonPack.setOnClickListener(this);
        btn_Choose.setOnClickListener(this);
        filter_content_info.setOnClickListener(this);
        filter_loss_info.setOnClickListener(this);
        filter_gain_info.setOnClickListener(this);

        // From here on the channel grid is the list the content info is shown in
        RecylerViewRecommendedPackage = (RecyclerView) findViewById(R.id.recycler_view_list_channels);
        recycler_view_list_Content_info_cons = (RecyclerView) findViewById(R.id.recycler_view_list_Content_info_cons);
        recycler_view_list_Content_info = (RecyclerView) findViewById(R.id.recycler_view_list_Content_info);

        // First comparison uses pack 0, the same index lastposition starts with. The progress bar
        // is not shown for this call, unlike later calls from onContentFitClicked.
        getComparedChannelDetails(0);

        homeIcon = (TextView) findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts DPOPackActivity without finishing this activity.
                Intent intent = new Intent(PackUpdateActivity.this, DPOPackActivity.class);
                startActivity(intent);


            }
        });
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("BEST FIT");
        Constants.unBlurBackground(this, R.id.drawer_layout);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_ViewAllgain) {
            Intent viewAllGainActivity = new Intent(this, ViewAllGainActivity.class);
            // Sends whatever the last successful response stored; before any response it is null.
            viewAllGainActivity.putExtra("gainChannelLists", gainChannelLists);
            startActivity(viewAllGainActivity);
        } else if (view.getId() == R.id.tv_ViewAllloss) {
            final Intent viewLossActivity = new Intent(this, ViewLossActivity.class);
            viewLossActivity.putExtra("lostChannelLists", lostChannelLists);
            startActivity(viewLossActivity);
        }


        if (view.getId() == R.id.btn_BuildonPack) {
            Intent checkout = new Intent(this, CheckoutActivity.class);
            // lastposition selects the pack, and SelectedAlacartes and SelectedAddons come from
            // the latest getComparedChannelDetails call. They are set before the request is sent,
            // so they follow the last tapped pack even when that request failed.
            checkout.putExtra("EquivalentPackDetails", equivalentPackResVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].EquivalentPackDetails[lastposition]);
            checkout.putExtra("SelectedAlacartes", SelectedAlacartes);
            checkout.putExtra("SelectedAddons", SelectedAddons);
            checkout.putExtra("CustomrId", equivalentPackResVM.TRAICustomerWithPackDetailCollection.CustomrId);
            checkout.putExtra("NewPackageId", equivalentPackResVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].EquivalentPackDetails[lastposition].PackageDetail.Id);
            startActivity(checkout);
        }

        if (view.getId() == R.id.tv_ViewAllcontentinfo) {
            // Each branch builds a fresh ContentInfoAdapter. The constructor takes the preview
            // array or the full array, with the other one null; flag records which one is shown.
            if (!flag) {
                contentInfoAdapter = new ContentInfoAdapter(this, null, AllSelectedPackChannelList);
                GridLayoutManager manager = new GridLayoutManager(PackUpdateActivity.this, 2);
                RecylerViewRecommendedPackage.setLayoutManager(manager);
                RecylerViewRecommendedPackage.addItemDecoration(new GridSpacingItemDecoration(2, 0, true));
                RecylerViewRecommendedPackage.setItemAnimator(new DefaultItemAnimator());
                RecylerViewRecommendedPackage.setAdapter(contentInfoAdapter);
                flag = true;
                tv_ViewAllcontentinfo.setText("Hide");
            } else {
                contentInfoAdapter = new ContentInfoAdapter(this, ThreeSelectedPackChannelList, null);
                GridLayoutManager manager = new GridLayoutManager(PackUpdateActivity.this, 2);
                RecylerViewRecommendedPackage.setLayoutManager(manager);
                RecylerViewRecommendedPackage.addItemDecoration(new GridSpacingItemDecoration(2, 0, true));
                RecylerViewRecommendedPackage.setItemAnimator(new DefaultItemAnimator());
                RecylerViewRecommendedPackage.setAdapter(contentInfoAdapter);
                flag = false;
                tv_ViewAllcontentinfo.setText("Expand");
            }
        }

        if (view.getId() == R.id.btn_Choose) {
            startActivity(new Intent(this, BroadcasterAddOnActivity.class));
        }


        if (view.getId() == R.id.filter_content_info) {
            Intent filterActivity = new Intent(this, FilterActivity.class);
        }

        if (view.getId() == R.id.filter_loss_info) {
            final Intent filterLossActivity = new Intent(this, FilterLossActivity.class);
            filterLossActivity.putExtra("lostChannelLists", lostChannelLists);
            // The previous selection is passed only when it is non-empty, so on a first visit the
            // filter screen gets no "filterlist" extra. Request codes 100 and 200 are the ones
            // onActivityResult checks.
            if (filterlistforloss.size() != 0) {
                filterLossActivity.putExtra("filterlist", (Serializable) filterlistforloss);
            }
            startActivityForResult(filterLossActivity, 100);
        }

        if (view.getId() == R.id.filter_gain_info) {
            final Intent filterGainActivity = new Intent(this, FilterGainActivity.class);
            filterGainActivity.putExtra("gainChannelLists", gainChannelLists);
            if (filterlistforgain.size() != 0) {
                filterGainActivity.putExtra("filterlist", (Serializable) filterlistforgain);
            }
            startActivityForResult(filterGainActivity, 200);
        }
    }

    @Override
    public void onContentFitClicked(int position) {
        // Stored before the request so Build on Pack uses this pack even while the response is
        // pending. The progress bar is hidden again in both callbacks.
        lastposition = position;
        progressBar.setVisibility(View.VISIBLE);
        getComparedChannelDetails(position);

    }

    /**
     * Builds the request from the pack at positionAtview and the original package data, then
     * replaces all three lists when the call succeeds. Add-on and a-la-carte ids are also kept in
     * fields for checkout.
     */
    private void getComparedChannelDetails(int positionAtview) {
        ComparedChannelDetailsVM comparedChannelDetailsVM = new ComparedChannelDetailsVM();
        comparedChannelDetailsVM.SelectedPackageId = equivalentPackResVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].EquivalentPackDetails[positionAtview].PackageDetail.getId();
        comparedChannelDetailsVM.SelectedAddons = addonList(equivalentPackResVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].EquivalentPackDetails[positionAtview].AddonAlacarteList);
        // Mirrored into the field right away, and again after trimming below, so the field always
        // ends up with the trimmed value.
        SelectedAddons = comparedChannelDetailsVM.SelectedAddons;
        comparedChannelDetailsVM.SelectedAlacartes = alacarteList(equivalentPackResVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].EquivalentPackDetails[positionAtview].AddonAlacarteList);
        SelectedAlacartes = comparedChannelDetailsVM.SelectedAlacartes;
        // Strip the trailing separator
        if (comparedChannelDetailsVM.SelectedAlacartes.endsWith(",")) {
            comparedChannelDetailsVM.SelectedAlacartes = comparedChannelDetailsVM.SelectedAlacartes.substring(0, comparedChannelDetailsVM.SelectedAlacartes.length() - 1);
            SelectedAlacartes = comparedChannelDetailsVM.SelectedAlacartes;
        }
        if (comparedChannelDetailsVM.SelectedAddons.endsWith(",")) {
            comparedChannelDetailsVM.SelectedAddons = comparedChannelDetailsVM.SelectedAddons.substring(0, comparedChannelDetailsVM.SelectedAddons.length() - 1);
            SelectedAddons = comparedChannelDetailsVM.SelectedAddons;

        }

        comparedChannelDetailsVM.CurrentOrOldPackageId = CurrentOrOldPackageId;
        // Both extras must be non-null. The condition is true for any non-empty string, and in
        // that case the last character is always removed, comma or not, so "12,15," becomes
        // "12,15". The empty string is sent unchanged.
        if (!CurrentOrOldAlacartes.equalsIgnoreCase("") || CurrentOrOldAlacartes.length() > 1) {
            comparedChannelDetailsVM.CurrentOrOldAlacartes = CurrentOrOldAlacartes.substring(0, CurrentOrOldAlacartes.length() - 1);
        } else {
            comparedChannelDetailsVM.CurrentOrOldAlacartes = CurrentOrOldAlacartes;
        }
        if (!CurrentOrOldAddons.equalsIgnoreCase("") || CurrentOrOldAddons.length() > 1) {
            comparedChannelDetailsVM.CurrentOrOldAddons = CurrentOrOldAddons.substring(0, CurrentOrOldAddons.length() - 1);
        } else {
            comparedChannelDetailsVM.CurrentOrOldAddons = CurrentOrOldAddons;
        }
        // Blurred here and unblurred in both callbacks, so every path out of the request restores
        // the background.
        Constants.blurBackground(this, R.id.drawer_layout);
        MyApplication.getApiServiceNew().getComparedChannelDetails(comparedChannelDetailsVM, new Callback<ComparedChannelDetailsResVM>() {
            @Override
            public void success(ComparedChannelDetailsResVM comparedChannelDetailsResVM, Response response) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(PackUpdateActivity.this, R.id.drawer_layout);
                // "0" is the success code. ResponseCode must be non-null or equals throws.
                if (comparedChannelDetailsResVM.ResponseCode.equals("0")) {
                    gainChannelLists = comparedChannelDetailsResVM.TRAIComparedChannelDetials.GainChannelList;
                    comparissionInfoAdapter = new ComparissionInfoAdapter(PackUpdateActivity.this, comparedChannelDetailsResVM.TRAIComparedChannelDetials.GainChannelList, null);
                    LinearLayoutManager llm = new LinearLayoutManager(PackUpdateActivity.this);
                    recycler_view_list_Content_info.setLayoutManager(llm);
                    recycler_view_list_Content_info.setAdapter(comparissionInfoAdapter);


                    // The stored adapter keeps the unfiltered lost list, and onActivityResult
                    // reuses it when the loss filter is cleared.
                    lostChannelLists = comparedChannelDetailsResVM.TRAIComparedChannelDetials.LostChannelList;
                    comparissionInfoLossAdapter = new ComparissionInfoLossAdapter(PackUpdateActivity.this, lostChannelLists, null);
                    recycler_view_list_Content_info_cons.setLayoutManager(new LinearLayoutManager(PackUpdateActivity.this));
                    recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);

                    // The selected pack's channels: all of them for Expand, the first three for
                    // the preview.
                    AllSelectedPackChannelList = comparedChannelDetailsResVM.TRAIComparedChannelDetials.SelectedPackChannelList;
                    for (int i = 0; i < 3; i++) {
                        // With two channels the slots become [c0, c1, null]; with a null list all
                        // three are null.
                        ThreeSelectedPackChannelList[i] = AllSelectedPackChannelList != null && i < AllSelectedPackChannelList.length ? AllSelectedPackChannelList[i] : null;
                    }
                    contentInfoAdapter = new ContentInfoAdapter(PackUpdateActivity.this, ThreeSelectedPackChannelList,null);
                    GridLayoutManager manager = new GridLayoutManager(PackUpdateActivity.this, 2);
                    // Targets the channel grid that the field was re-pointed to in onCreate. Each
                    // response adds one more spacing decoration with zero spacing.
                    RecylerViewRecommendedPackage.setLayoutManager(manager);
                    RecylerViewRecommendedPackage.addItemDecoration(new GridSpacingItemDecoration(2, 0, true));
                    RecylerViewRecommendedPackage.setItemAnimator(new DefaultItemAnimator());
                    RecylerViewRecommendedPackage.setAdapter(contentInfoAdapter);


                } else {
                    // Concatenating "" turns a null Message into the text "null" instead of
                    // passing a null string.
                    Toast toast = Toast.makeText(PackUpdateActivity.this, comparedChannelDetailsResVM.Message + "", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(PackUpdateActivity.this, R.id.drawer_layout);
                Toast toast = Toast.makeText(PackUpdateActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Joins the Ids of entries whose CategoryId is "6". The counter i counts only matches and is
     * compared with the full array length, so a comma follows every match except the one reached
     * when every entry matched. For example, [6, 6] gives "a,b", while [6, 2] gives "a,", which
     * the caller trims. Unlike alacarteList, there is no null check, so the array must be
     * non-null.
     */
    public String addonList(AddonAlacarteList[] addon) {
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        for (AddonAlacarteList addonAlacarteList : addon) {
            if (addonAlacarteList.CategoryId.equalsIgnoreCase("6")) {
                stringBuffer.append(addonAlacarteList.Id);
                if (addon.length - 1 > i)
                    stringBuffer.append(",");
                ++i;
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Same joining rule as addonList, for CategoryId "2". The comma is skipped only when i equals
     * length - 1, which happens only if all entries matched. A null array yields "".
     */
    public String alacarteList(AddonAlacarteList[] addon) {
        StringBuffer stringBuffer = new StringBuffer();
        if (addon != null) {
            int i = 0;
            for (AddonAlacarteList addonAlacarteList : addon) {
                if (addonAlacarteList.CategoryId.equalsIgnoreCase("2")) {
                    stringBuffer.append(addonAlacarteList.Id);
                    if (i != addon.length - 1)
                        stringBuffer.append(",");
                    ++i;
                }
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Only whether an Intent came back decides between applying and
        // clearing the filter.
        if (requestCode == 100) {
            if (data != null) {
                // The returned Intent must carry "filterlist", because size() is called on the
                // result without a null check.
                filterlistforloss = ((List<String>) data.getSerializableExtra("filterlist"));
                if (filterlistforloss.size() != 0) {

                    // A channel is kept if its Broadcaster or its IsHD value is among the selected
                    // filter strings, and it is added at most once. Names from an earlier filter
                    // are dropped first.
                    AfterFilteringChannelList.clear();
                    for (int i = 0; i < lostChannelLists.length; i++) {
                        if (filterlistforloss.contains(lostChannelLists[i].Broadcaster) && !AfterFilteringChannelList.contains(lostChannelLists[i].ChannelName))
                            AfterFilteringChannelList.add(lostChannelLists[i].ChannelName);
                        if (filterlistforloss.contains(lostChannelLists[i].IsHD) && !AfterFilteringChannelList.contains(lostChannelLists[i].ChannelName))
                            AfterFilteringChannelList.add(lostChannelLists[i].ChannelName);

                    }

                    // The filtered adapter gets only channel names, with null for the full array.
                    // The stored comparissionInfoLossAdapter is left untouched for the reset
                    // branches.
                    filter_loss_info.setBackgroundColor(getResources().getColor(R.color.gray));
                    filter_loss_info.setText("Filtered");
                    LinearLayoutManager llm = new LinearLayoutManager(this);
                    recycler_view_list_Content_info_cons.setLayoutManager(llm);
                    recycler_view_list_Content_info_cons.setAdapter(new ComparissionInfoLossAdapter(this, null, AfterFilteringChannelList));
                } else {
                    filter_loss_info.setText("Filter");
                    filter_loss_info.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    LinearLayoutManager llm = new LinearLayoutManager(this);
                    recycler_view_list_Content_info_cons.setLayoutManager(llm);
                    recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);

                }
            } else {
                // With no returned Intent, filterlistforloss keeps its earlier value. The list
                // resets to unfiltered, but the next visit to the filter screen still receives
                // that earlier selection.
                filter_loss_info.setText("Filter");
                filter_loss_info.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                LinearLayoutManager llm = new LinearLayoutManager(this);
                recycler_view_list_Content_info_cons.setLayoutManager(llm);
                recycler_view_list_Content_info_cons.setAdapter(comparissionInfoLossAdapter);

            }
        }
        if (requestCode == 200) {
            if (data != null) {
                filterlistforgain = ((List<String>) data.getSerializableExtra("filterlist"));
                if (filterlistforgain.size() != 0) {
                    AfterFilteringChannelGainList.clear();
                    // Same Broadcaster-or-IsHD matching as the loss filter above, with each
                    // channel name added at most once.
                    for (int i = 0; i < gainChannelLists.length; i++) {
                        if (filterlistforgain.contains(gainChannelLists[i].Broadcaster) && !AfterFilteringChannelGainList.contains(gainChannelLists[i].ChannelName))
                            AfterFilteringChannelGainList.add(gainChannelLists[i].ChannelName);
                        if (filterlistforgain.contains(gainChannelLists[i].IsHD) && !AfterFilteringChannelGainList.contains(gainChannelLists[i].ChannelName))
                            AfterFilteringChannelGainList.add(gainChannelLists[i].ChannelName);

                    }
                    filter_gain_info.setBackgroundColor(getResources().getColor(R.color.gray));
                    filter_gain_info.setText("Filtered");
                    // Unlike the loss branch, this replaces the stored comparissionInfoAdapter.
                    // The reset branches below rebuild it from gainChannelLists instead of reusing
                    // an earlier adapter.
                    comparissionInfoAdapter = new ComparissionInfoAdapter(PackUpdateActivity.this, null, AfterFilteringChannelGainList);
                    LinearLayoutManager llm = new LinearLayoutManager(PackUpdateActivity.this);
                    recycler_view_list_Content_info.setLayoutManager(llm);
                    recycler_view_list_Content_info.setAdapter(comparissionInfoAdapter);
                } else {
                    filter_gain_info.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    filter_gain_info.setText("Filter");
                    comparissionInfoAdapter = new ComparissionInfoAdapter(PackUpdateActivity.this, gainChannelLists, null);
                    LinearLayoutManager llm = new LinearLayoutManager(PackUpdateActivity.this);
                    recycler_view_list_Content_info.setLayoutManager(llm);
                    recycler_view_list_Content_info.setAdapter(comparissionInfoAdapter);

                }
            } else {
                // As in the loss branch, a missing Intent resets the view but keeps the previous
                // filterlistforgain.
                filter_gain_info.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                filter_gain_info.setText("Filter");
                comparissionInfoAdapter = new ComparissionInfoAdapter(PackUpdateActivity.this, gainChannelLists, null);
                LinearLayoutManager llm = new LinearLayoutManager(PackUpdateActivity.this);
                recycler_view_list_Content_info.setLayoutManager(llm);
                recycler_view_list_Content_info.setAdapter(comparissionInfoAdapter);

            }
        }
    }

    /**
     * Adds spacing around grid cells so that each cell edge and each outer edge gets the same gap.
     * Used with 4 columns and spacing 5 for the pack grid and with 2 columns and spacing 0 for the
     * channel grid.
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
            // position % spanCount gives the column only when every item takes one span, as with
            // the default span sizes of the GridLayoutManager used here.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Splits the spacing so that neighbours add up to it. With 4 columns and spacing
                // 5, in integer maths, the left/right pairs are 5/1, 4/2, 3/3 and 2/5. Each inner
                // gap is 1+4, 2+3 or 3+2 = 5, and both outer edges are 5.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets a top gap; each row gets a bottom gap, so rows are also
                // spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the outer sides get 0 and the spacing is split only between
                // neighbours. For example, with 2 columns and spacing 4: column 0 gets 0/2 and
                // column 1 gets 2/0.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Rows after the first get a top gap and no row gets a bottom gap, so there is no
                // spacing above the first row or below the last.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
