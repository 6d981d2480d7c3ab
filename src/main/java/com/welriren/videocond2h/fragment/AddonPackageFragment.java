/*
 * Shows add-on packages grouped by genre in an expandable list, filters them by name, and sends
 * the chosen package IDs, together with IDs kept in SharedPreferencesUtil, to an optimizer service
 * whose result opens CheckoutActivity. When the page becomes visible, setMenuVisibility loads
 * either the default list (getMWPList) or the exclusion-filtered list (getMWPListAfter), and each
 * load rebuilds listDataHeader, listDataChild and a new ExpandableAddonAdapter. The optimizer
 * button and the "btn_optimizer" local broadcast both build the shared BROADCAST_SELECTED buffer
 * and pass it to RunOptimizer, which shapes PackageIds by the Flow string read from the activity
 * intent. The "broadcaster" broadcast fills EXCLUSEPACKAGEID2, which getMWPListAfter reads, so it
 * must arrive before a "swipe" reload for its IDs to be sent. Broadcasts are received only between
 * onStart and onStop.
 */
package com.welriren.videocond2h.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.CheckoutActivity;
import com.welriren.videocond2h.adapter.ExpandableAddonAdapter;
import com.welriren.videocond2h.adapter.StatementAdapter;
import com.welriren.videocond2h.interfaces.OnClick;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.AddonList;
import com.welriren.videocond2h.viewmodel.CommercialListCollection;
import com.welriren.videocond2h.viewmodel.GetDPOBoquetListResVM;
import com.welriren.videocond2h.viewmodel.GetDPOBoquetListVM;
import com.welriren.videocond2h.viewmodel.GetDefaultMWPListResponse;
import com.welriren.videocond2h.viewmodel.GetDefaultMWPListRqVM;
import com.welriren.videocond2h.viewmodel.GetMWPListAfterResponse;
import com.welriren.videocond2h.viewmodel.GetMWPListAfterRqVM;
import com.welriren.videocond2h.viewmodel.ListHeaderVM;
import com.welriren.videocond2h.viewmodel.ListHeader_new;
import com.welriren.videocond2h.viewmodel.RunOptimizerResponse;
import com.welriren.videocond2h.viewmodel.RunOptimizerRqVM;
import com.welriren.videocond2h.viewmodel.TransactionVM;
import com.welriren.videocond2h.viewmodel.UpgradePackResponse;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as the adapter's listener through two interfaces: OnExpandableAddonClicked for
 * selected-price updates and OnClick for checked-state reports.
 */
public class AddonPackageFragment extends Fragment implements ExpandableAddonAdapter.OnExpandableAddonClicked, OnClick {

    public ArrayAdapter<String> adapter;
    ListHeader_new listHeader_new_selected;
    Button btn_back, btn_optimizer;
    TextView text_filter;
    SearchView searchView;
    ExpandableListView listView;
    ArrayList list;
    /**
     * Full add-on data from the latest load, where each genre header maps to the add-ons with that
     * genre. The search filter builds its filtered map from this, and closing search shows it
     * again.
     */
    HashMap<ListHeaderVM, List<AddonList>> listDataChild;
    /**
     * Filtered copy rebuilt on each query change. A genre with no matching add-on gets no key at
     * all, and text_filter uses the key count.
     */
    HashMap<ListHeaderVM, List<AddonList>> listDataChild_new;
    /**
     * Genre headers in first-seen order from the latest response. Both maps are keyed by these
     * same objects, so headers and maps must come from the same load.
     */
    List<ListHeaderVM> listDataHeader;
    ProgressBar progressBar;
    ExpandableAddonAdapter.OnExpandableAddonClicked mListener;
    Tracker mTracker;
    UpgradePackResponse responseVM;
    ExpandableAddonAdapter expandableAddonAdapter;
    private TextView amount_txt;
    String selectedDPOPackageId = "";
    String selectedDPOPackageName;
    String selectedDPOPackagePrice = "";
    /**
     * Id, name and price of every add-on from every load, kept in parallel order. Loads append to
     * these lists and no method here clears them, so a second load adds repeat entries.
     */
    List<String> ITEMS_PRICE = new ArrayList<>();
    List<String> ITEMS1 = new ArrayList<>();
    List<String> ITEMS = new ArrayList<>();
    List<ListHeader_new> selecteditems = new ArrayList<>();
    StatementAdapter statementAdapter;
    Double price = 0.0;
    StringBuffer ADDONIDS = new StringBuffer();
    List<TransactionVM> transactionVMs;
    /**
     * Display labels built alongside ITEMS. The two loaders format them differently: getMWPList
     * puts parentheses around the price and getMWPListAfter does not.
     */
    List<String> ITEMS_COMB = new ArrayList<>();
    /**
     * Raw server array from the most recent successful load. Each loader overwrites it before
     * building the maps.
     */
    CommercialListCollection[] commercialListCollection;
    /**
     * Customer ID from the activity intent, sent with every request. It stays null when the intent
     * lacks the extra.
     */
    private String CustomrId;
    /**
     * Channel IDs from the intent that RunOptimizer joins into FTAList. It stays an empty list if
     * the intent has no Channel_Id extra.
     */
    List<String> Channel_Id = new ArrayList<>();
    /**
     * FTA channel string sent to CheckoutActivity as Ftalist. RunOptimizer sets it empty for
     * non-FTA flows and leaves it unchanged in the FTA flow when FTAList is empty.
     */
    String FTA_string = "";
    /**
     * Package IDs passed to CheckoutActivity as Selectedpacakgeids, derived from the buffer that
     * RunOptimizer receives.
     */
    String BROADCAST_string = "";
    /**
     * Comma-joined Channel_Id rebuilt by getStringForList, then stripped of deleted IDs in the FTA
     * flow.
     */
    StringBuffer FTAList = new StringBuffer();
    StringBuffer PackageIds = new StringBuffer();
    List<AddonList> AddonList2 = new ArrayList<>();
    /**
     * Comma-joined IDs from the latest "broadcaster" broadcast. getMWPListAfter sends it as
     * EXCLUSEPACKAGEID2 after dropping one trailing comma.
     */
    StringBuffer EXCLUSEPACKAGEID2 = new StringBuffer();
    /**
     * Working buffer of IDs for the optimizer request. Both the button handler and the
     * "btn_optimizer" broadcast rebuild it. RunOptimizer receives this same object and may insert
     * into it or append to it in place.
     */
    StringBuffer BROADCAST_SELECTED = new StringBuffer();
    /**
     * Set by the "addon" broadcast when any selected item has at least one name. An empty
     * selection leaves its previous value.
     */
    public Boolean isChecked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Static, so every instance shares it and it outlives the view. onDestroyView resets it to
     * false.
     */
    public static Boolean isUnChecked = false;

    private CheckBox unCheckAll;
    /**
     * This row is hidden after the uncheck-all box is used, when the "addon" broadcast finds
     * nothing selected, or when OnClick reports a checked state.
     */
    private RelativeLayout relCheck;
    /**
     * Flow string from the activity intent, compared ignoring case. "FTA", "DPO" or any other
     * value decides how RunOptimizer shapes PackageIds. A missing extra leaves it null, and each
     * handler that calls equalsIgnoreCase on it then throws into its own catch.
     */
    private String Flow;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view creation clears the stored after-list response here, and the fragment add-in
        // value below, so neither carries over from an earlier visit.
        SharedPreferencesUtil.getInstance().saveMWPListAfterRsVm("getMWPListAfterResponse", null);
        View v = inflater.inflate(R.layout.fragment_addon_package, container, false);
        // Both optimizer paths append this add-in value when the selection holds items with no
        // entries, so it starts empty here.
        SharedPreferencesUtil.getInstance().saveFragmentaddin("", null);
        mTracker = ((MyApplication) getActivity().getApplication()).getDefaultTracker();
        listView = (ExpandableListView) v.findViewById(R.id.listView);
        text_filter = (TextView) v.findViewById(R.id.text_filter);
        searchView = (SearchView) v.findViewById(R.id.searchView);
        btn_optimizer = (Button) v.findViewById(R.id.btn_optimizer);
        searchView.setIconified(false);
        searchView.setQueryHint("Enter Addon Name");
        btn_back = (Button) v.findViewById(R.id.btn_back);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        amount_txt = (TextView) v.findViewById(R.id.amount_txt);
        relCheck = (RelativeLayout) v.findViewById(R.id.relCheck);
        unCheckAll = (CheckBox) v.findViewById(R.id.unCheckAll);

        Intent intent = getActivity().getIntent();
        // CustomrId is read only when the extra is present. Flow is read in both branches, and
        // Channel_Id is replaced only when the intent carries it.
        if (intent.hasExtra("CustomrId")) {
            CustomrId = getActivity().getIntent().getStringExtra("CustomrId");
        }
        if (intent.hasExtra("Channel_Id")) {
            Channel_Id = getActivity().getIntent().getStringArrayListExtra("Channel_Id");
            Flow = getActivity().getIntent().getStringExtra("Flow");
        } else {
            Flow = getActivity().getIntent().getStringExtra("Flow");
        }
        text_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a query, marks positions 0 up to the filtered key count minus one as
                // checked; for example, matches in two genres check positions 0 and 1. With no
                // query, it shows the checked icon and enables the optimizer button.
                if (searchView.getQuery().length() > 0) {
                    for (int i = 0; i < listDataChild_new.size(); i++) {
                        listView.setItemChecked(i, true);
                    }
                } else {
                    text_filter.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_checked));
                    btn_optimizer.setEnabled(true);
                    btn_optimizer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                }
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {
                // Closing search swaps back to an adapter over the full data and expands every
                // group. Returning false keeps the SearchView's default close behaviour of
                // clearing and collapsing the field.
                try {
                    expandableAddonAdapter = new ExpandableAddonAdapter(getContext(), listDataHeader, listDataChild, null, null, null, null, null, null, AddonPackageFragment.this);
                    listView.setChoiceMode(ExpandableListView.CHOICE_MODE_MULTIPLE);
                    listView.setAdapter(expandableAddonAdapter);
                    int count = expandableAddonAdapter.getGroupCount();
                    for (int position = 0; position < count; position++)
                        listView.expandGroup(position);
                    expandableAddonAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // A fresh map is made on each keystroke, so matches from the previous query
                    // never carry over.
                    listDataChild_new = new HashMap<ListHeaderVM, List<AddonList>>();

                    try {

                        if (listDataChild != null && listDataChild.size() > 0 &&
                                listDataHeader != null && listDataHeader.size() > 0) {
                            for (int i = 0; i < listDataHeader.size(); i++) {
                                List<AddonList> list = new ArrayList<>();

                                for (int j = 0; j < listDataChild.get(listDataHeader.get(i)).size(); j++) {
                                    // Case-insensitive substring match on Name, which carries the
                                    // price suffix added by the loader. For example, "Sports(₹20)"
                                    // matches both "spo" and "20".
                                    if (listDataChild.get(listDataHeader.get(i)).get(j).Name.toLowerCase().contains(newText.toLowerCase())) {
                                        // Copies the matched fields into a new AddonList with
                                        // IsDefaultAddOn set to "No". Fields that are not copied,
                                        // such as the preselected flag, keep their defaults.
                                        AddonList addonList = new AddonList();
                                        addonList.IsDefaultAddOn = "No";
                                        addonList.Name = listDataChild.get(listDataHeader.get(i)).get(j).Name;
                                        addonList.IBSID = listDataChild.get(listDataHeader.get(i)).get(j).IBSID;
                                        addonList.Price = listDataChild.get(listDataHeader.get(i)).get(j).Price;
                                        addonList.Id = listDataChild.get(listDataHeader.get(i)).get(j).Id;
                                        addonList.Genre = listDataChild.get(listDataHeader.get(i)).get(j).Genre;
                                        addonList.CategoryId = listDataChild.get(listDataHeader.get(i)).get(j).CategoryId;
                                        list.add(addonList);
                                        // The put repeats for each match with the same list
                                        // object, so each genre ends with one entry that holds all
                                        // of its matches.
                                        listDataChild_new.put(listDataHeader.get(i), list);
                                    }
                                }

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Shows the filtered adapter with only the first group expanded. An empty
                        // query then replaces it with the full-data adapter, which also has only
                        // group 0 expanded.
                        expandableAddonAdapter = new ExpandableAddonAdapter(getContext(), listDataHeader, listDataChild_new, null, null, null, null, null, null, AddonPackageFragment.this);
                        listView.setChoiceMode(ExpandableListView.CHOICE_MODE_MULTIPLE);
                        listView.setAdapter(expandableAddonAdapter);
                        listView.expandGroup(0);
                        expandableAddonAdapter.notifyDataSetChanged();
                        if (newText.equals("")) {
                            expandableAddonAdapter = new ExpandableAddonAdapter(getContext(), listDataHeader, listDataChild, null, null, null, null, null, null, AddonPackageFragment.this);
                            listView.setChoiceMode(ExpandableListView.CHOICE_MODE_MULTIPLE);
                            listView.setAdapter(expandableAddonAdapter);
                            listView.expandGroup(0);
                            expandableAddonAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false leaves suggestion handling to the SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                // Submitting does nothing beyond the live filtering done on each change.
                return false;
            }
        });


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the "back" action to whichever local receiver listens for it. This
                // fragment does not register for that action itself.
                Intent broadcastBack = new Intent("back");
                broadcastBack.putExtra("back", "back");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastBack);
            }
        });
        btn_optimizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Starts from the stored broadcaster list each time and discards whatever the
                    // buffer held before.
                    BROADCAST_SELECTED = new StringBuffer();
                    BROADCAST_SELECTED.append((SharedPreferencesUtil.getInstance().getBroadCastList()));
                    Log.e("NTO_BA", BROADCAST_SELECTED.toString());

                    // DPO adds nothing here. FTA appends the stored added IDs after a comma when
                    // the buffer is not empty. Any other flow appends them directly.
                    if (!Flow.equalsIgnoreCase("DPO")) {
                        if (Flow.equalsIgnoreCase("FTA")) {
                            if (!TextUtils.isEmpty(BROADCAST_SELECTED)) {
                                BROADCAST_SELECTED.append(",");
                            }
                            BROADCAST_SELECTED.append(SharedPreferencesUtil.getInstance().getAddedIDs());
                            Log.e("NTO_BA", BROADCAST_SELECTED.toString());
                        } else {
                            BROADCAST_SELECTED.append(SharedPreferencesUtil.getInstance().getAddedIDs());
                            Log.e("NTO_BA", BROADCAST_SELECTED.toString());
                        }
                    }

                    // Stays empty when no list has loaded and no adapter exists, so only the
                    // stored IDs are sent.
                    List<ListHeader_new> selecteditems = new ArrayList<>();

                    if (expandableAddonAdapter != null) {
                        selecteditems = expandableAddonAdapter.getSelecteditems();
                    }

                    List<AddonList> commercialListCollection = new ArrayList<>();

                    // With no selected items, the stored IDs alone go to RunOptimizer.
                    if (selecteditems.size() == 0) {
                        if ((BROADCAST_SELECTED.toString()).endsWith(",")) {
                            BROADCAST_SELECTED.substring(0, (BROADCAST_SELECTED.length() - 1));
                        }
                        RunOptimizer(BROADCAST_SELECTED);
                    } else {
                        boolean addedata = true;
                        // Each selected item holds parallel lists indexed by k. The category-ID
                        // list sets the count, so the other lists must be at least that long, or
                        // get throws into the outer catch and no request is sent.
                        for (int i = 0; i < selecteditems.size(); i++) {
                            for (int k = 0; k < selecteditems.get(i).selecteditem_new_category_id.size(); k++) {
                                AddonList addonList = new AddonList();
                                addonList.setCategoryId(selecteditems.get(i).selecteditem_new_category_id.get(k).toString());
                                addonList.setIsDefaultAddOn(selecteditems.get(i).selecteditem_new_IsDefaultAddOn.get(k).toString());
                                addonList.setName(selecteditems.get(i).selecteditem_new_name.get(k).toString());
                                addonList.setPreselected(Boolean.parseBoolean(selecteditems.get(i).selecteditem_new_IsPreselected.get(k).toString()));
                                addonList.setPrice(selecteditems.get(i).selecteditem_new_price.get(k).toString());
                                addonList.setId((selecteditems.get(i).selecteditem_new_id.get(k).toString()));
                                commercialListCollection.add(addonList);
                                // Each ID gets a comma before it unless the buffer already ends in
                                // one, and a comma after it. For example, "B1" with IDs A1 and A2
                                // becomes "B1,A1,A2,". An empty buffer gives ",A1,A2,", and
                                // RunOptimizer strips the leading comma from PackageIds.
                                if (!BROADCAST_SELECTED.toString().endsWith(",")) {
                                    BROADCAST_SELECTED.append(",");
                                }
                                BROADCAST_SELECTED.append(addonList.Id.toString());
                                BROADCAST_SELECTED.append(",");
                                addedata = false;
                            }
                        }

                        Log.e("NTO_BA", BROADCAST_SELECTED.toString());
                        // addedata is still true only when a selection exists but no item has any
                        // entry. In that case the stored add-in value and ", " are appended
                        // instead.
                        if (addedata) {
                            BROADCAST_SELECTED.append((SharedPreferencesUtil.getInstance().getFragmentaddin()));
                            Log.e("NTO_BA", BROADCAST_SELECTED.toString());
                            BROADCAST_SELECTED.append(", ");
                        }

                        if ((BROADCAST_SELECTED.toString()).endsWith(",")) {
                            BROADCAST_SELECTED.substring(0, (BROADCAST_SELECTED.length() - 1));
                        }


                        RunOptimizer(BROADCAST_SELECTED);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box sets the shared flag, refreshes the adapter, then unchecks the
                // box and hides the row. That setChecked(false) call runs this listener again with
                // false, which sets isUnChecked back to false.
                if (isChecked) {
                    isUnChecked = true;
                    expandableAddonAdapter.notifyDataSetChanged();
                    unCheckAll.setChecked(false);
                    relCheck.setVisibility(View.GONE);

                } else {
                    isUnChecked = false;
                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);

        // Runs the load when the page becomes visible, which FragmentPagerAdapter reports through
        // this call. A non-empty stored broadcaster list loads the exclusion-filtered list;
        // otherwise the default list loads.
        if (visible) {
            try {
                if (SharedPreferencesUtil.getInstance().getBroadCastList().length() > 0) {
                    getMWPListAfter();
                } else {
                    getMWPList();
                }
                // Both loads are asynchronous, so these lines act on the adapter from an earlier
                // load. If there is none yet, the call throws and the catch ends this block.
                int count = expandableAddonAdapter.getGroupCount();
                for (int position = 0; position < count; position++)
                    listView.expandGroup(position);

                // Passes the list's measured height in pixels as the target position, 50 px from
                // the top, over 500 ms.
                int listSize = listView.getMeasuredHeight();
                listView.smoothScrollToPositionFromTop(listSize, 50, 500);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches the bouquet list for the fixed zone "Hindi" and appends each entry's Id, Name and
     * Price to ITEMS, ITEMS1 and ITEMS_PRICE. It builds no list views.
     */
    private void getDPOBoquetList() {
        GetDPOBoquetListVM reqVal = new GetDPOBoquetListVM();

        reqVal.Zone = "Hindi";

        progressBar.setVisibility(View.VISIBLE);
        MyApplication.getApiServiceNew().getDPOBoquetList(reqVal, new Callback<GetDPOBoquetListResVM>() {
            @Override
            public void success(GetDPOBoquetListResVM getDPOBoquetListResVM, Response response) {

                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(getActivity(), R.id.drawer_layout);

                // Response code "0" means success. Any other code shows the same connection-error
                // toast as a failed request.
                if (getDPOBoquetListResVM.ResponseCode.equals("0")) {
                    commercialListCollection = getDPOBoquetListResVM.DPOListCollection.CommercialListCollection;
                    for (int i = 0; i < commercialListCollection.length; i++) {
                        ITEMS.add(commercialListCollection[i].Id);
                        ITEMS1.add(commercialListCollection[i].Name);
                        ITEMS_PRICE.add(commercialListCollection[i].Price);
                    }


                } else {
                    Toast myToast = Toast.makeText(getActivity(), R.string.error_conn, Toast.LENGTH_SHORT);

                    myToast.setGravity(Gravity.CENTER, 0, 0);
                    myToast.show();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    progressBar.setVisibility(View.GONE);
                    Toast myToast = Toast.makeText(getActivity(), R.string.error_conn, Toast.LENGTH_SHORT);

                    myToast.setGravity(Gravity.CENTER, 0, 0);
                    myToast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Requests the default add-on list for this customer. SchemeId is sent as "0", and both ZoneId
     * and languageId take the stored zone ID.
     */
    public void getMWPList() {
        GetDefaultMWPListRqVM reqVal = new GetDefaultMWPListRqVM();
        reqVal.CustomerId = CustomrId;
        reqVal.IsHD = SharedPreferencesUtil.getInstance().getIsHdBox();
        reqVal.SchemeId = "0";
        reqVal.ZoneId = SharedPreferencesUtil.getInstance().getZoneID();
        reqVal.languageId = SharedPreferencesUtil.getInstance().getZoneID();
        progressBar.setVisibility(View.VISIBLE);
        MyApplication.getApiServiceNew().GetDefaultMWPList(reqVal, new Callback<GetDefaultMWPListResponse>() {
            @Override
            public void success(GetDefaultMWPListResponse getDefaultMWPListResponse, Response response) {
                progressBar.setVisibility(View.GONE);

                // Only code "0" rebuilds the list. Any other code keeps the current list and shows
                // no message, unlike getMWPListAfter.
                if (getDefaultMWPListResponse.ResponseCode.equals("0")) {

                    commercialListCollection = getDefaultMWPListResponse.MWPListCollection.CommercialListCollection;
                    // Both maps are replaced rather than cleared, so the filter and close handlers
                    // pick up the new data on their next run.
                    listDataChild = new HashMap<>();
                    listDataHeader = new ArrayList<ListHeaderVM>();
                    List<String> title = new ArrayList<>();
                    ArrayList<AddonList> commercialListCollectionList = new ArrayList<>();
                    for (int i = 0; i < commercialListCollection.length; i++) {
                        title.add(commercialListCollection[i].Genre);

                    }
                    // Deduplicates genres in first-seen order; for example, [News, Sports, News]
                    // gives the headers News and Sports.
                    title = removeDuplicates((ArrayList) title);
                    for (int i = 0; i < title.size(); i++) {
                        ListHeaderVM listHeaderVM = new ListHeaderVM();
                        listHeaderVM.max = "1000";
                        listHeaderVM.min = "1";
                        listHeaderVM.title = title.get(i);
                        listDataHeader.add(listHeaderVM);
                    }

                    try {
                        for (int i = 0; i < commercialListCollection.length; i++) {
                            ITEMS.add(commercialListCollection[i].Id);
                            ITEMS1.add(commercialListCollection[i].Name);
                            ITEMS_PRICE.add(commercialListCollection[i].Price);
                            // The label puts the price in parentheses after the name; for example,
                            // Name "Sports" with Price "20" gives "Sports(₹20)". The search filter
                            // matches on this label too.
                            ITEMS_COMB.add(commercialListCollection[i].Name + "(₹" + commercialListCollection[i].Price + ")");
                            AddonList addonList = new AddonList();
                            addonList.CategoryId = commercialListCollection[i].CategoryId;
                            addonList.Id = commercialListCollection[i].Id;
                            addonList.IsDefaultAddOn = "No";
                            addonList.Name = commercialListCollection[i].Name + "(₹" + commercialListCollection[i].Price + ")";
                            addonList.CategoryId = commercialListCollection[i].CategoryId;
                            addonList.Price = commercialListCollection[i].Price;
                            addonList.Genre = commercialListCollection[i].Genre;
                            addonList.IBSID = commercialListCollection[i].IBSID;
                            commercialListCollectionList.add(addonList);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (int i = 0; i < title.size(); i++) {
                        // Genres are deduplicated by exact match but grouped ignoring case, so
                        // "News" and "news" make two headers that each hold the items of both.
                        listDataChild.put(listDataHeader.get(i), getItemListByHeader(commercialListCollectionList, title.get(i)));
                    }


                    // Each load replaces the adapter, and every later getSelecteditems call reads
                    // from the new one.
                    expandableAddonAdapter = new ExpandableAddonAdapter(getContext(), listDataHeader, listDataChild, null, null, null, null, null, null, AddonPackageFragment.this);
                    listView.setChoiceMode(ExpandableListView.CHOICE_MODE_MULTIPLE);
                    listView.setAdapter(expandableAddonAdapter);
                    expandableAddonAdapter.notifyDataSetChanged();
                    try {
                        int count = expandableAddonAdapter.getGroupCount();
                        for (int position = 0; position < count; position++)
                            listView.expandGroup(position);
                        expandableAddonAdapter.setOnClick(mListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        int listSize = listView.getMeasuredHeight();
                        listView.smoothScrollToPositionFromTop(listSize, 50, 500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Enables the optimizer button only when the list view reports checked items;
                    // otherwise the button keeps its state.
                    if (listView.getCheckedItemCount() > 0) {
                        btn_optimizer.setEnabled(true);
                        btn_optimizer.setBackgroundColor(Color.parseColor("#633d74"));
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    public void OnExpandableAddonClicked(ListHeader_new listHeader_new) {

        // Sums the selected prices of the object passed in and shows the total; for example,
        // prices "10" and "25.5" show " ₹ 35.5". A price that is not a number throws
        // NumberFormatException, which this method does not catch.
        listHeader_new_selected = listHeader_new;

        Double a = 0.0;

        for (int i = 0; i < listHeader_new_selected.selecteditem_new_price.size(); i++) {
            a += Double.valueOf(listHeader_new_selected.selecteditem_new_price.get(i).toString());
        }
        amount_txt.setText(" ₹ " + Double.toString(a));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers one receiver under four actions, and onReceive tells them apart by the intent
        // action.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("addon"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("btn_optimizer"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("broadcaster"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("swipe"));

    }

    @Override
    public void onStop() {
        super.onStop();
        // One unregister call removes the receiver from all four filters.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {

            if (intent.getAction().equalsIgnoreCase("broadcaster")) {
                try {
                    // The message list replaces EXCLUSEPACKAGEID2, joined by commas with no
                    // trailing comma; for example, ["P1","P2"] gives "P1,P2".
                    List<String> FTAListstring = intent.getStringArrayListExtra("message");
                    String Flow = intent.getStringExtra("Flow");


                    // Clearing happens before the Flow check, so a broadcast with no Flow extra
                    // throws there and leaves the buffer empty.
                    EXCLUSEPACKAGEID2.delete(0, EXCLUSEPACKAGEID2.length());


                    if (Flow.equalsIgnoreCase("DPO")) {

                    }

                    for (int i = 0; i < FTAListstring.size(); i++) {
                        EXCLUSEPACKAGEID2.append(FTAListstring.get(i));
                        if (!(i == FTAListstring.size() - 1)) {
                            EXCLUSEPACKAGEID2.append(",");
                        }
                        // The optimizer button is enabled once the list has at least one entry. An
                        // empty list leaves the buffer empty and the button unchanged.
                        if (FTAListstring.size() != 0) {
                            btn_optimizer.setEnabled(true);
                            btn_optimizer.setBackgroundColor(Color.parseColor("#633d74"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            if (intent.getAction().equalsIgnoreCase("swipe")) {
                // Reloads the exclusion-filtered list with the current EXCLUSEPACKAGEID2.
                getMWPListAfter();


            }
            if (intent.getAction().equalsIgnoreCase("btn_optimizer")) {
                try {
                    StringBuffer selectedpacakgeids = new StringBuffer();
                    ArrayList<String> selection = intent.getStringArrayListExtra("message");

                    // The message entries replace the buffer contents, each followed by a comma;
                    // for example, ["B1","B2"] gives "B1,B2,".
                    BROADCAST_SELECTED.delete(0, BROADCAST_SELECTED.length());

                    for (int i = 0; i < selection.size(); i++) {

                        BROADCAST_SELECTED.append(selection.get(i));
                        BROADCAST_SELECTED.append(",");

                    }

                    Log.e("NTO_BA", BROADCAST_SELECTED.toString());

                    // This uses the Flow field from the activity intent, not a broadcast extra.
                    // DPO appends the stored added IDs only when they are not empty, FTA appends
                    // them as they are, and other flows add nothing.
                    if (Flow.equalsIgnoreCase("DPO")) {
                        if (!SharedPreferencesUtil.getInstance().getAddedIDs().equalsIgnoreCase("")) {
                            BROADCAST_SELECTED.append((SharedPreferencesUtil.getInstance().getAddedIDs()));
                            Log.e("NTO_BA", BROADCAST_SELECTED.toString());

                        }

                    } else if (Flow.equalsIgnoreCase("FTA")) {
                        BROADCAST_SELECTED.append((SharedPreferencesUtil.getInstance().getAddedIDs()));
                        Log.e("NTO_BA", BROADCAST_SELECTED.toString());

                    }

                    // A null adapter throws here into the catch below, so no request is sent.
                    List<ListHeader_new> selecteditems = expandableAddonAdapter.getSelecteditems();

                    List<AddonList> commercialListCollection = new ArrayList<>();

                    if (selecteditems.size() == 0) {
                        if ((BROADCAST_SELECTED.toString()).endsWith(",")) {
                            BROADCAST_SELECTED.substring(0, (BROADCAST_SELECTED.length() - 1));
                        }
                        RunOptimizer(BROADCAST_SELECTED);
                    } else {
                        boolean addedata = true;
                        for (int i = 0; i < selecteditems.size(); i++) {
                            for (int k = 0; k < selecteditems.get(i).selecteditem_new_category_id.size(); k++) {
                                AddonList addonList = new AddonList();
                                addonList.setCategoryId(selecteditems.get(i).selecteditem_new_category_id.get(k).toString());
                                addonList.setIsDefaultAddOn(selecteditems.get(i).selecteditem_new_IsDefaultAddOn.get(k).toString());
                                addonList.setName(selecteditems.get(i).selecteditem_new_name.get(k).toString());
                                addonList.setPreselected(Boolean.parseBoolean(selecteditems.get(i).selecteditem_new_IsPreselected.get(k).toString()));
                                addonList.setPrice(selecteditems.get(i).selecteditem_new_price.get(k).toString());
                                addonList.setId((selecteditems.get(i).selecteditem_new_id.get(k).toString()));
                                commercialListCollection.add(addonList);
                                selectedpacakgeids.append(addonList.Id.toString());
                                // Unlike the button path, IDs are followed by ", " and the comma
                                // check trims first. For example, "B1,B2," with IDs A1 and A2
                                // gives "B1,B2,A1, A2, ". RunOptimizer's trimming of PackageIds
                                // removes only the spaces and commas at the two ends.
                                if (BROADCAST_SELECTED.length() > 0 && !BROADCAST_SELECTED.toString().trim().endsWith(",")) {
                                    BROADCAST_SELECTED.append(",");
                                }
                                BROADCAST_SELECTED.append((addonList.Id.toString()));
                                BROADCAST_SELECTED.append(", ");
                                addedata = false;
                            }
                            Log.e("NTO_BA", BROADCAST_SELECTED.toString());
                        }
                        // Same fallback as the button path: a selection with no entries appends
                        // the stored add-in value.
                        if (addedata) {
                            BROADCAST_SELECTED.append((SharedPreferencesUtil.getInstance().getFragmentaddin()));
                            Log.e("NTO_BA", BROADCAST_SELECTED.toString());
                            BROADCAST_SELECTED.append(", ");
                        }


                        if ((BROADCAST_SELECTED.toString()).endsWith(",")) {
                            BROADCAST_SELECTED.substring(0, (BROADCAST_SELECTED.length() - 1));
                        }


                        RunOptimizer(BROADCAST_SELECTED);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }


            }


            if (intent.getAction().equalsIgnoreCase("addon")) {
                try {
                    List<ListHeader_new> selecteditems = expandableAddonAdapter.getSelecteditems();

                    // Enables the optimizer button when any selected item has a non-null name list
                    // whose string form is not empty.
                    for (int i = 0; i < selecteditems.size(); i++) {
                        if (selecteditems.get(i).selecteditem_new_name != null) {
                            if (!selecteditems.get(i).selecteditem_new_name.toString().equalsIgnoreCase("")) {
                                btn_optimizer.setEnabled(true);
                                btn_optimizer.setBackgroundColor(Color.parseColor("#633d74"));
                            }
                        }
                    }
                    // isChecked becomes true at the first item with at least one name, and false
                    // when no item has any. An empty selection leaves it unchanged.
                    for (int i = 0; i < selecteditems.size(); i++) {
                        if (selecteditems.get(i).selecteditem_new_name.size() != 0) {
                            isChecked = true;

                            break;
                        }
                        isChecked = false;
                    }
                    // When nothing is checked, the uncheck-all box is cleared and its row is
                    // hidden.
                    if (!isChecked) {
                        unCheckAll.setChecked(false);
                        relCheck.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

        }


    };


    /**
     * Keeps the first occurrence of each string in its original order, comparing with equals; for
     * example, [a, b, a] gives [a, b].
     */
    static ArrayList<String> removeDuplicates(ArrayList<String> leave) {
        ArrayList<String> uniqueArrayList = new ArrayList<String>();

        HashSet hs = new HashSet();
        for (String s : leave) {
            if (hs.contains(s)) {
                continue;
            } else {
                uniqueArrayList.add(s);
                hs.add(s);
            }
        }
        return uniqueArrayList;
    }

    /**
     * Returns the items whose Genre equals the given one ignoring case, in input order.
     */
    static ArrayList<AddonList> getItemListByHeader(ArrayList<AddonList> leave, String Genre) {
        ArrayList<AddonList> uniqueArrayList = new ArrayList<>();

        HashSet hs = new HashSet();
        for (AddonList s : leave) {
            if (s.Genre.equalsIgnoreCase(Genre)) {
                uniqueArrayList.add(s);
                hs.add(s);
            }
        }
        return uniqueArrayList;
    }


    /**
     * Requests the add-on list and sends the IDs from EXCLUSEPACKAGEID2 as the exclusion list.
     * Unlike getMWPList, EXCLUSEPACKAGEID1 is sent empty and no languageId is set.
     */
    public void getMWPListAfter() {
        GetMWPListAfterRqVM reqVal = new GetMWPListAfterRqVM();
        reqVal.CustomerId = CustomrId;
        reqVal.IsHD = SharedPreferencesUtil.getInstance().getIsHdBox();
        reqVal.SchemeId = "0";
        reqVal.ZoneId = SharedPreferencesUtil.getInstance().getZoneID();
        reqVal.EXCLUSEPACKAGEID1 = "";
        // Drops one trailing comma; for example, "P1,P2," becomes "P1,P2".
        if ((EXCLUSEPACKAGEID2.toString()).endsWith(",")) {
            reqVal.EXCLUSEPACKAGEID2 = EXCLUSEPACKAGEID2.substring(0, (EXCLUSEPACKAGEID2.length() - 1));
        } else {
            reqVal.EXCLUSEPACKAGEID2 = EXCLUSEPACKAGEID2.toString();
        }

        progressBar.setVisibility(View.VISIBLE);
        MyApplication.getApiServiceNew().GetMWPListAfter(reqVal, new Callback<GetMWPListAfterResponse>() {
            @Override
            public void success(GetMWPListAfterResponse getMWPListAfterResponse, Response response) {
                progressBar.setVisibility(View.GONE);

                if (getMWPListAfterResponse.ResponseCode.equals("0")) {
                    // Every successful reload enables the button, whatever is selected.
                    btn_optimizer.setEnabled(true);
                    btn_optimizer.setBackgroundColor(Color.parseColor("#633d74"));
                    commercialListCollection = getMWPListAfterResponse.MWPListCollection.CommercialListCollection;
                    listDataChild = new HashMap<>();
                    listDataHeader = new ArrayList<ListHeaderVM>();
                    List<String> title = new ArrayList<>();
                    ArrayList<AddonList> commercialListCollectionList = new ArrayList<>();
                    for (int i = 0; i < commercialListCollection.length; i++) {
                        title.add(commercialListCollection[i].Genre);

                    }
                    title = removeDuplicates((ArrayList) title);
                    for (int i = 0; i < title.size(); i++) {
                        ListHeaderVM listHeaderVM = new ListHeaderVM();
                        listHeaderVM.max = "1000";
                        listHeaderVM.min = "1";
                        listHeaderVM.title = title.get(i);
                        listDataHeader.add(listHeaderVM);
                    }

                    for (int i = 0; i < commercialListCollection.length; i++) {
                        ITEMS.add(commercialListCollection[i].Id);
                        ITEMS1.add(commercialListCollection[i].Name);
                        ITEMS_PRICE.add(commercialListCollection[i].Price);
                        // Here the price follows the name directly with no parentheses, as in
                        // "Sports₹20", so these labels differ from the default loader's.
                        ITEMS_COMB.add(commercialListCollection[i].Name + "₹" + commercialListCollection[i].Price);
                        AddonList addonList = new AddonList();
                        addonList.CategoryId = commercialListCollection[i].CategoryId;
                        addonList.Id = commercialListCollection[i].Id;
                        addonList.IsDefaultAddOn = "No";
                        addonList.Name = commercialListCollection[i].Name + "₹" + commercialListCollection[i].Price;
                        addonList.CategoryId = commercialListCollection[i].CategoryId;
                        addonList.Price = commercialListCollection[i].Price;
                        addonList.Genre = commercialListCollection[i].Genre;
                        addonList.IBSID = commercialListCollection[i].IBSID;
                        commercialListCollectionList.add(addonList);

                    }
                    for (int i = 0; i < title.size(); i++) {
                        listDataChild.put(listDataHeader.get(i), getItemListByHeader(commercialListCollectionList, title.get(i)));
                    }


                    expandableAddonAdapter = new ExpandableAddonAdapter(getContext(), listDataHeader, listDataChild, null, null, null, null, null, null, AddonPackageFragment.this);
                    listView.setChoiceMode(ExpandableListView.CHOICE_MODE_MULTIPLE);
                    listView.setAdapter(expandableAddonAdapter);
                    // Groups are expanded twice, before and after the refresh. Errors in the
                    // second pass are caught and ignored.
                    int count = expandableAddonAdapter.getGroupCount();
                    for (int position = 0; position < count; position++)
                        listView.expandGroup(position);
                    expandableAddonAdapter.notifyDataSetChanged();
                    try {
                        int count1 = expandableAddonAdapter.getGroupCount();
                        for (int position = 0; position < count1; position++)
                            listView.expandGroup(position);
                        expandableAddonAdapter.setOnClick(mListener);
                    } catch (Exception e) {
                    }
                    try {
                        int listSize = listView.getMeasuredHeight();
                        listView.smoothScrollToPositionFromTop(listSize, 50, 500);
                    } catch (Exception e) {

                    }
                } else {
                    // A non-zero code shows the connection-error toast and keeps the previous
                    // list.
                    try {
                        Toast myToast = Toast.makeText(getActivity(), R.string.error_conn, Toast.LENGTH_SHORT);

                        myToast.setGravity(Gravity.CENTER, 0, 0);
                        myToast.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {

                try {
                    progressBar.setVisibility(View.GONE);
                    Toast myToast = Toast.makeText(getActivity(), R.string.error_conn, Toast.LENGTH_SHORT);

                    myToast.setGravity(Gravity.CENTER, 0, 0);
                    myToast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Builds the optimizer request from addIDs according to Flow and sends it. On success it
     * stores the optimized IDs in preferences and opens CheckoutActivity. addIDs is changed in
     * place in the DPO and other flows, and callers pass the BROADCAST_SELECTED field, so that
     * field changes too. A null Flow throws before any request is made.
     */
    public void RunOptimizer(StringBuffer addIDs) {
        final RunOptimizerRqVM runOptimizerRqVM = new RunOptimizerRqVM();
        // FTAList is rebuilt from the Channel_Id entries on each call.
        getStringForList(Channel_Id);
        if ((addIDs.toString()).endsWith(",")) {
            addIDs.substring(0, (addIDs.length() - 1));
        }
        runOptimizerRqVM.CustomerId = CustomrId;
        runOptimizerRqVM.FlowType = Flow;
        if (Flow.equalsIgnoreCase("FTA")) {
            try {
                // Each deleted ID is removed together with the comma before it, at its last
                // occurrence. For example, "C1,C2,C3" minus "C2" gives "C1,C3". An ID with no
                // leading comma, such as the first entry, is removed with the comma after it. An
                // ID is matched whole, so "C2" never hits "C22". An ID that is not found is skipped.
                if (!SharedPreferencesUtil.getInstance().getDeletedIDs().equalsIgnoreCase("")) {
                    List<String> DeletedIDs = new ArrayList<>(Arrays.asList(SharedPreferencesUtil.getInstance().getDeletedIDs().split(",")));

                    try {
                        for (int j = 0; j < DeletedIDs.size(); j++) {
                            String removableString = "," + DeletedIDs.get(j);
                            int Indexofstring = (FTAList.toString() + ",").lastIndexOf(removableString + ",");
                            if (Indexofstring < 0 && (FTAList.toString() + ",").startsWith(DeletedIDs.get(j) + ",")) {
                                Indexofstring = 0;
                                removableString = FTAList.length() > DeletedIDs.get(j).length() ? DeletedIDs.get(j) + "," : DeletedIDs.get(j);
                            }
                            if (Indexofstring < 0) {
                                continue;
                            }
                            FTAList.replace(Indexofstring, Indexofstring + removableString.length(), "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The request's FTAList is the stored FTA ID, not the FTAList buffer. That buffer only
            // feeds FTA_string for the checkout screen.
            runOptimizerRqVM.FTAList = SharedPreferencesUtil.getInstance().getFTAID();


            if (FTAList.length() > 0) {
                // FTA_string is FTAList, which has no trailing comma.
                FTA_string = FTAList.toString();
            }
            runOptimizerRqVM.FlowType = Flow;
            Log.e("NTO_BA", addIDs.toString());
            // In the FTA flow, addIDs must not be empty. With an empty buffer this line
            // throws before any request is made, and callers catch the exception.
            runOptimizerRqVM.PackageIds = addIDs.charAt(addIDs.length() - 1) == ',' ? addIDs.substring(0, (addIDs.length() - 1)) : addIDs.toString();
        } else if (Flow.equalsIgnoreCase("DPO")) {
            runOptimizerRqVM.FTAList = "";
            FTA_string = "";
            runOptimizerRqVM.FlowType = Flow;

            // Puts the stored DPO ID first; for example, DPO ID "D1" with "A1,A2," gives
            // "D1,A1,A2,". The trimming below turns this into "D1,A1,A2" for PackageIds.
            addIDs.insert(0, SharedPreferencesUtil.getInstance().getDPOID() + ",");
            Log.e("NTO_BA", addIDs.toString());
            if ((addIDs.toString()).endsWith(",")) {
                addIDs.substring(0, (addIDs.length() - 1));
            }

            runOptimizerRqVM.PackageIds = addIDs.toString();
        } else {
            runOptimizerRqVM.FTAList = "";
            FTA_string = "";
            runOptimizerRqVM.FlowType = Flow;

            // Appends the stored DPO channel list, then takes PackageIds only if the result ends
            // with a comma. For example, "B1,C1," gives "B1,C1", while "B1,C1" gives an empty
            // PackageIds.
            addIDs.append((SharedPreferencesUtil.getInstance().getDPOChannelList()));
            Log.e("NTO_BA", addIDs.toString());
            runOptimizerRqVM.PackageIds = addIDs.toString().endsWith(",") ? addIDs.substring(0, (addIDs.length() - 1)) : "";
        }
        try {
            // Trims spaces, then strips all leading and trailing commas; for example, " ,A1,A2,, "
            // becomes "A1,A2".
            runOptimizerRqVM.PackageIds = runOptimizerRqVM.PackageIds.trim();
            while (runOptimizerRqVM.PackageIds.startsWith(",")) {
                runOptimizerRqVM.PackageIds = runOptimizerRqVM.PackageIds.substring(1);
            }
            while (runOptimizerRqVM.PackageIds.endsWith(",")) {
                runOptimizerRqVM.PackageIds = runOptimizerRqVM.PackageIds.substring(0, runOptimizerRqVM.PackageIds.length() - 1);
            }
        } catch (Exception e) {
        }


        if (addIDs.length() > 0) {
            // The checkout screen receives addIDs minus a last comma or space. For example, "D1,X,"
            // becomes "D1,X". An empty buffer leaves the previous BROADCAST_string in place.
            BROADCAST_string = ", ".indexOf(addIDs.charAt(addIDs.length() - 1)) >= 0 ? addIDs.substring(0, (addIDs.length() - 1)) : addIDs.toString();
        }


        // Mirror status and smart card number come from the stored selection.
        runOptimizerRqVM.isMirror = SharedPreferencesUtil.getInstance().getSelectedIsMirrorStatus();
        runOptimizerRqVM.SCNumber = SharedPreferencesUtil.getInstance().getSelectedRoomSmartCardNumber();
        Log.e("NTO_BA", runOptimizerRqVM.PackageIds.toString());
        progressBar.setVisibility(View.VISIBLE);

        MyApplication.getApiServiceNew().RunOptimizer(runOptimizerRqVM, new Callback<RunOptimizerResponse>() {
            @Override
            public void success(RunOptimizerResponse runOptimizerResponse, Response response) {

                progressBar.setVisibility(View.GONE);

                // A null response code, or any code other than "0", ends here with no message.
                if (runOptimizerResponse.ResponseCode != null) {
                    String responseCode = runOptimizerResponse.ResponseCode;
                    if (responseCode.equals("0")) {

                        // Both stored lists are cleared first, so an exception partway through
                        // leaves them empty rather than holding the previous result.
                        SharedPreferencesUtil.getInstance().saveOptimizerIBSID("", null);
                        SharedPreferencesUtil.getInstance().saveOptimizer_list_all_fta("", null);
                        StringBuffer data = new StringBuffer();
                        StringBuffer data1 = new StringBuffer();
                        StringBuffer Combined = new StringBuffer();

                        try {
                            // Items with CategoryId "1" add their IBSID to data and their Id to
                            // data1, and every item adds its Id to Combined. For example, (P1,
                            // category 1, IBSID X1) and (P2, category 2) store IBSID "X1", FTA IDs
                            // "P1" and all IDs "P1,P2" once the trailing commas are removed.
                            for (int i = 0; i < runOptimizerResponse.OptimizedList.OptimizePackageList.length; i++) {
                                if (runOptimizerResponse.OptimizedList.OptimizePackageList[i].CategoryId.equalsIgnoreCase("1")) {
                                    data.append(runOptimizerResponse.OptimizedList.OptimizePackageList[i].IBSID);
                                    data.append(",");
                                    data1.append(runOptimizerResponse.OptimizedList.OptimizePackageList[i].Id);
                                    data1.append(",");
                                }
                                Combined.append(runOptimizerResponse.OptimizedList.OptimizePackageList[i].Id);
                                Combined.append(",");
                            }

                            SharedPreferencesUtil.getInstance().saveOptimizerIBSID(data.toString(), null);
                            SharedPreferencesUtil.getInstance().saveOptimizer_list_all_fta(Combined.toString(), null);


                            // Each stored list loses one trailing comma by being read back,
                            // shortened and saved again.
                            if ((SharedPreferencesUtil.getInstance().getOptimizerIBSID().toString()).endsWith(",")) {
                                SharedPreferencesUtil.getInstance().saveOptimizerIBSID(SharedPreferencesUtil.getInstance().getOptimizerIBSID().substring(0, (SharedPreferencesUtil.getInstance().getOptimizerIBSID().length() - 1)), null);
                            }

                            SharedPreferencesUtil.getInstance().saveOptimizerIDFORFTA(data1.toString(), null);

                            if ((SharedPreferencesUtil.getInstance().getOptimizerIDFORFTA().toString()).endsWith(",")) {
                                SharedPreferencesUtil.getInstance().saveOptimizerIDFORFTA(SharedPreferencesUtil.getInstance().getOptimizerIDFORFTA().substring(0, (SharedPreferencesUtil.getInstance().getOptimizerIDFORFTA().length() - 1)), null);
                            }

                            if ((SharedPreferencesUtil.getInstance().getOptimizer_list_all_fta().toString()).endsWith(",")) {
                                SharedPreferencesUtil.getInstance().saveOptimizer_list_all_fta(SharedPreferencesUtil.getInstance().getOptimizer_list_all_fta().substring(0, (SharedPreferencesUtil.getInstance().getOptimizer_list_all_fta().length() - 1)), null);
                            }

                            if (runOptimizerResponse.OptimizedList != null) {
                                // CheckoutActivity receives the optimized list plus the flow,
                                // customer ID, package string and FTA string built here.
                                Intent intent = new Intent(getActivity(), CheckoutActivity.class);
                                intent.putExtra("OptimizedList", runOptimizerResponse.OptimizedList);
                                intent.putExtra("Broadcast_flow", "Broadcast_flow");
                                intent.putExtra("Flow", Flow);
                                intent.putExtra("CustomrId", CustomrId);
                                intent.putExtra("Selectedpacakgeids", BROADCAST_string);
                                intent.putExtra("Ftalist", FTA_string);
                                intent.putExtra("optimized", "optimized");
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            // Any error while reading the list or launching checkout is only
                            // printed; nothing is shown to the user.
                            progressBar.setVisibility(View.GONE);
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    progressBar.setVisibility(View.GONE);
                    // A failed request shows the RetrofitError message directly.
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Joins the list with commas and no trailing comma, replacing any existing FTAList content.
     * For example, ["C1","C2"] gives "C1,C2".
     */
    private void getStringForList(List<String> fta_string) {
        FTAList.setLength(0);
        for (int i = 0; i < fta_string.size(); i++) {
            FTAList.append(fta_string.get(i));
            if (!(i == fta_string.size() - 1)) {
                FTAList.append(",");
            }
        }
    }

    @Override
    public void onClick(boolean isChecked) {
        // Only a checked state hides the uncheck-all row; false leaves it as it is.
        if (isChecked) {
            relCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this reset, the static flag would stay set for the next view or instance.
        isUnChecked = false;
    }
}
