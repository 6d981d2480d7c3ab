/*
 * Shows the add-on packs returned for a customer as a multiple-choice list and tracks which pack
 * Ids the user has picked. onCreateView binds the views, reads the customer Id and flow from the
 * activity intent, then calls getDPOBouquetList, whose success callback fills several
 * index-aligned lists, pre-checks packs the saved customer details already hold and installs the
 * tap handler. The search box rebuilds a filtered list and its own adapter and tap handler on each
 * keystroke, and the select-all toggle checks or unchecks every visible row. Every change updates
 * ITEMS_SELECTED, saves the count and a comma-terminated Id string through SharedPreferencesUtil,
 * and sends a local "broadcaster" intent carrying the Ids and the flow. The back and optimizer
 * buttons send local "back" and "next" intents for the host to act on.
 */
package com.welriren.videocond2h.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.GetAddonRqVm;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.AddonAlacarteList;
import com.welriren.videocond2h.viewmodel.CommercialListCollection;
import com.welriren.videocond2h.viewmodel.GetBouquetListResponse;
import com.welriren.videocond2h.viewmodel.GetCustomerPackDetailsWithCustomerIdResponseVM;
import com.welriren.videocond2h.viewmodel.UpgradePackResponse;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BroadcasterPackageFragment extends Fragment {

    /**
     * Set true after a select-all tap and false after an unselect-all tap, so the next tap on
     * text_filter does the opposite.
     */
    boolean flag = false;
    String selectedDPOPackageId = "";
    String selectedDPOPackageName;
    String selectedDPOPackagePrice = "";
    UpgradePackResponse responseVM;
    public ArrayAdapter<String> adapter;
    ListView listView;
    /**
     * Copied from the activity intent's "Flow" extra and attached to every "broadcaster" intent
     * this fragment sends.
     */
    private String Flow;
    /**
     * Stays "" when the intent has no "CustomrId" extra, and is sent as the CustomerId of the
     * add-on list request.
     */
    String  CustomrId="";
    List<String> ITEMS_BROADCASTER = new ArrayList<>();
    List<String> ITEMS_PRICE = new ArrayList<>();
    /**
     * Display strings for every pack: name, a line break, then broadcaster and price. While this
     * list backs the adapter, its index is the row position.
     */
    List<String> ITEMS1 = new ArrayList<>();
    /**
     * Names from ITEMS1 that match the current query. It is replaced by a new list on every query
     * change, so the adapter built for an earlier query keeps its own list.
     */
    List<String> ITEMS2 = new ArrayList<>();
    /**
     * Pack Ids for the rows in ITEMS2, in the same order, so position i in the filtered list maps
     * to ITEMS2_IDS.get(i).
     */
    List<String> ITEMS2_IDS = new ArrayList<>();
    List<String> ITEMS2_IDS_SEARCH = new ArrayList<>();
    /**
     * Pack Id per pack, at the same index as ITEMS1; tap handlers map a row position to an Id
     * through it when no filtered list exists.
     */
    List<String> ITEMS = new ArrayList<>();
    List<String> ITEM_IBSIDS = new ArrayList<>();
    List<String> ITEM_PACK_IDS = new ArrayList<>();
    List<String> Channel_Id = new ArrayList<>();
    /**
     * Pack Ids the user has chosen. Every add is guarded by a contains check, so each Id appears
     * at most once; the list is broadcast as the "message" extra and saved as a comma-terminated
     * string.
     */
    List<String> ITEMS_SELECTED = new ArrayList<>();
    Context context = null;
    public int last_position;
    CommercialListCollection[] commercialListCollection;
    SearchView searchView;
    ProgressBar progressBar;
    Button btn_optimizer;
    TextView text_filter;
    TextView count_text;
    Button btn_back;
    private GetBouquetListResponse savedBouquetListResponse;
    ArrayList list;

    Tracker mTracker;


    public BroadcasterPackageFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The analytics tracker is fetched from the application object, so the host activity's
        // application must be MyApplication or the cast throws.
        View view = inflater.inflate(R.layout.fragment_broadcaster_package, container, false);
        mTracker = ((MyApplication) getActivity().getApplication()).getDefaultTracker();

        listView = (ListView) view.findViewById(R.id.listView);
        searchView = (SearchView) view.findViewById(R.id.searchView);
        // Expands the search field at once instead of showing only the search icon.
        searchView.setIconified(false);
        searchView.setQueryHint("Enter Pack Name");
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        btn_optimizer = (Button) view.findViewById(R.id.btn_optimizer);
        text_filter = (TextView) view.findViewById(R.id.text_filter);
        count_text = (TextView) view.findViewById(R.id.count_text);
        btn_back = (Button) view.findViewById(R.id.btn_back);
        btn_optimizer.setEnabled(true);

        // Flow is read in both branches; Channel_Id is replaced only when the intent carries that
        // extra and otherwise keeps its empty list.
        Intent i =getActivity().getIntent();
        if(i.hasExtra("CustomrId"))
        {
            CustomrId=getActivity().getIntent().getStringExtra("CustomrId");
        }

        if(i.hasExtra("Channel_Id")) {
            Channel_Id=getActivity().getIntent().getStringArrayListExtra("Channel_Id");
            Flow=getActivity().getIntent().getStringExtra("Flow");
        }
        else
        {
            Flow=getActivity().getIntent().getStringExtra("Flow");
        }
        // Started only after every view is bound, because the request callbacks write to
        // progressBar, listView, count_text and btn_optimizer.
        getDPOBouquetList(view);

        text_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag records whether select-all was the last tap, so each tap alternates between
                // checking and unchecking every row. The count saved on select is the selection
                // size.
                if (!flag) {
                    // With a query typed, only the filtered rows (positions 0 to ITEMS2.size() -
                    // 1) are checked and only their Ids are added; with no query every row of the
                    // full list is checked through CheckChangeListener.
                    if (searchView.getQuery().length() > 0) {
                        for (int i = 0; i < ITEMS2.size(); i++) {
                            listView.setItemChecked(i, true);
                            if (!ITEMS_SELECTED.contains(ITEMS2_IDS.get(i)))
                                ITEMS_SELECTED.add(ITEMS2_IDS.get(i));
                        }
                    } else {
                        for (int i = 0; i < ITEMS1.size(); i++) {
                            listView.setItemChecked(i, true);
                            CheckChangeListener(i,true);
                        }
                    }
                    // The count is stored as a string built from the selection size, then read
                    // back to fill the label, so the label always shows the value that was saved.
                    SharedPreferencesUtil.getInstance().saveChannelCount(ITEMS_SELECTED.size()+"",null);
                    count_text.setText("Count: " + SharedPreferencesUtil.getInstance().getChannelCount());
                    finalSelDesel("select");
                    flag = true;
                    text_filter.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_checked));
                    btn_optimizer.setEnabled(true);
                    btn_optimizer.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
                } else {
                    for (int i = 0; i < ITEMS1.size(); i++) {
                        ITEMS_SELECTED.remove(ITEMS1.get(i));
                        listView.setItemChecked(i, false);
                        CheckChangeListener(i,false);
                        Log.e("@NTO_Select/UnSelect", "@NTO_Select/UnSelect_!flag_else" + ITEMS1.get(i));
                    }
                    SharedPreferencesUtil.getInstance().saveChannelCount("0",null);
                    count_text.setText("Count: " + SharedPreferencesUtil.getInstance().getChannelCount());
                    finalSelDesel("remove");
                    flag = false;
                    text_filter.setBackground(getActivity().getResources().getDrawable(R.drawable.custom_spinner_icon));
                }
                // Whatever branch ran, the icon is finally set from the sizes: all packs selected
                // shows the checked icon, fewer shows the plain one.
                if (ITEMS_SELECTED.size() < ITEMS1.size())
                    text_filter.setBackground(getActivity().getResources().getDrawable(R.drawable.custom_spinner_icon));
                if (ITEMS_SELECTED.size() == ITEMS1.size())
                    text_filter.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_checked));
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String s) {

                // Each keystroke rebuilds the filter from scratch. ITEMS2_IDS_SEARCH is cleared
                // here and in the empty-query branch.
                ITEMS2 = new ArrayList<>();
                ITEMS2_IDS.clear();
                ITEMS2_IDS_SEARCH.clear();

                for (int i = 0; i < ITEMS1.size(); i++) {
                    // Matching is a case-insensitive substring test on the display string, so a
                    // query of "sun" matches a row starting "Sun Pack" and also one whose
                    // broadcaster or price text contains "sun".
                    if (ITEMS1.get(i).toLowerCase().contains(s.toLowerCase())) {
                        ITEMS2.add(ITEMS1.get(i));
                        ITEMS2_IDS.add(ITEM_PACK_IDS.get(i));
                    }

                }

                // A fresh adapter over the filtered list is set on every query change, which also
                // clears the ListView's checked positions; they are restored from the saved Id
                // string at the end of this method.
                adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, ITEMS2) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView tv = (TextView) view.findViewById(android.R.id.text1);
                        tv.setTextSize(13);
                        // Filtered rows are 150 pixels tall, while the initial list built in
                        // getDPOBouquetList uses 110.
                        tv.setHeight(150);
                        return view;
                    }
                };
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                listView.setAdapter(adapter);

                // This handler replaces the one installed by getDPOBouquetList and stays in place
                // until the next query change.
                listView.setOnItemClickListener(
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> l, View v, int position, long id) {

                                // For a non-empty filtered list, position is read through
                                // ITEMS2_IDS; otherwise it is read through ITEMS, the full Id
                                // list.
                                if (ITEMS2 != null && ITEMS2.size() > 0) {
                                    Log.e("@NTO_ITEM_SELECTED_DF", "" + ITEMS_SELECTED);
                                    // The tap toggles membership: an Id not yet selected is added,
                                    // one already selected is removed.
                                    if (!ITEMS_SELECTED.contains(ITEMS2_IDS.get(position))) {
                                        Log.e("@NTO_ITEM_SELECTED_BA", "" + ITEMS_SELECTED);
                                        ITEMS_SELECTED.add(ITEMS2_IDS.get(position));
                                        Log.e("@NTO_ITEM_SELECTED_AA", "" + ITEMS_SELECTED);
                                        if (listView.getCheckedItemCount() > 0) {
                                            btn_optimizer.setEnabled(true);
                                            btn_optimizer.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
                                        }
                                    } else {
                                        Log.e("@NTO_ITEM_SELECTED_BR", "" + ITEMS_SELECTED);
                                        ITEMS_SELECTED.remove(ITEMS2_IDS.get(position));
                                        Log.e("@NTO_ITEM_SELECTED_AR", "" + ITEMS_SELECTED);
                                        if (listView.getCheckedItemCount() > 0) {
                                            btn_optimizer.setEnabled(true);
                                            btn_optimizer.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
                                        }
                                    }
                                    Intent intent = new Intent("broadcaster");
                                    intent.putStringArrayListExtra("message", (ArrayList) ITEMS_SELECTED);
                                    // Each Id is followed by a comma, the last one included, so
                                    // Ids "12" and "40" give "12,40,"; the restore check at the
                                    // end of this method depends on that trailing comma.
                                    StringBuffer buffer = new StringBuffer();
                                    for (int i = 0; i < ITEMS_SELECTED.size(); i++) {
                                        buffer.append(ITEMS_SELECTED.get(i));
                                        buffer.append(",");
                                        Log.e("@NTO_BROADCAST_SELECTED" + i, "@NTO_BROADCAST_SELECTED" + ITEMS_SELECTED.get(i));
                                    }

                                    if (ITEMS_SELECTED.size() < ITEMS1.size())
                                        text_filter.setBackground(getActivity().getResources().getDrawable(R.drawable.custom_spinner_icon));

                                    SharedPreferencesUtil.getInstance().saveChannelCount(ITEMS_SELECTED.size()+"",null);
                                    count_text.setText("Count: " + SharedPreferencesUtil.getInstance().getChannelCount());
                                    SharedPreferencesUtil.getInstance().saveBroadCastList(buffer.toString(),null);
                                    Log.e("NTO_BB", buffer.toString());
                                    intent.putExtra("Flow",Flow);
                                    // Sent through LocalBroadcastManager, so only receivers in
                                    // this app process registered for "broadcaster" get it.
                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                                } else {
                                    Log.e("@NTO_ITEM_SELECTED_DF", "" + ITEMS_SELECTED);
                                    if (!ITEMS_SELECTED.contains(ITEMS.get(position))) {
                                        Log.e("@NTO_ITEM_SELECTED_BA", "" + ITEMS_SELECTED);
                                        ITEMS_SELECTED.add(ITEMS.get(position));
                                        Log.e("@NTO_ITEM_SELECTED_AA", "" + ITEMS_SELECTED);
                                        if (listView.getCheckedItemCount() > 0) {
                                            btn_optimizer.setEnabled(true);
                                            btn_optimizer.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
                                        }
                                    } else {
                                        Log.e("@NTO_ITEM_SELECTED_BR", "" + ITEMS_SELECTED);
                                        ITEMS_SELECTED.remove(ITEMS.get(position));
                                        Log.e("@NTO_ITEM_SELECTED_AR", "" + ITEMS_SELECTED);
                                        if (listView.getCheckedItemCount() > 0) {
                                            btn_optimizer.setEnabled(true);
                                            btn_optimizer.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
                                        }
                                    }
                                    SharedPreferencesUtil.getInstance().saveChannelCount(ITEMS_SELECTED.size()+"",null);
                                    count_text.setText("Count: " + SharedPreferencesUtil.getInstance().getChannelCount());
                                    Intent intent = new Intent("broadcaster");
                                    intent.putStringArrayListExtra("message", (ArrayList) ITEMS_SELECTED);
                                    StringBuffer buffer = new StringBuffer();
                                    for (int i = 0; i < ITEMS_SELECTED.size(); i++) {
                                        buffer.append(ITEMS_SELECTED.get(i));
                                        buffer.append(",");
                                        Log.e("@NTO_BROADCAST_SELECTED" + i, "@NTO_BROADCAST_SELECTED" + ITEMS_SELECTED.get(i));
                                    }
                                    SharedPreferencesUtil.getInstance().saveBroadCastList(buffer.toString(),null);
                                    Log.e("NTO_BB", buffer.toString());
                                    intent.putExtra("Flow",Flow);
                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                                }
                                if (ITEMS_SELECTED.size() < ITEMS1.size())
                                    text_filter.setBackground(getActivity().getResources().getDrawable(R.drawable.custom_spinner_icon));
                                if (ITEMS_SELECTED.size() == ITEMS1.size())
                                    text_filter.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_checked));
                            }
                        }
                );

                // An empty query is contained in every display string, so ITEMS2 already holds all
                // packs in ITEMS1 order. This branch swaps in an adapter over ITEMS1, and because
                // the order matches, the tap handler above still maps positions to the right Ids
                // through ITEMS2_IDS.
                if (s.equals("")) {
                    ITEMS2_IDS_SEARCH.clear();
                    adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, ITEMS1) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            TextView tv = (TextView) view.findViewById(android.R.id.text1);
                            tv.setTextSize(13);
                            tv.setHeight(150);
                            return view;
                        }
                    };
                    // The saved count is refreshed from the in-memory selection before the full
                    // list is shown again.
                    SharedPreferencesUtil.getInstance().saveChannelCount(ITEMS_SELECTED.size()+"",null);
                    count_text.setText("Count: " + SharedPreferencesUtil.getInstance().getChannelCount());
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    listView.setAdapter(adapter);

                }

                // The label always ends up showing the in-memory selection size, even when the
                // saved count was not refreshed above.
                count_text.setText("Count: " + ITEMS_SELECTED.size());

                // Restore the check state of the filtered items from the saved broadcaster list
                for (int i = 0; i < ITEMS2_IDS.size(); i++) {
                        // Wrapping both sides in commas makes the match exact: with saved string
                        // "12,40," the test string is ",12,40,", so Id "40" matches as ",40," but
                        // Id "4" does not match, because ",4," is not in it.
                        if (("," + SharedPreferencesUtil.getInstance().getBroadCastList()).contains("," + ITEMS2_IDS.get(i) + ",")) {
                            listView.setItemChecked(i, true);
                        }
                    }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("back");
                // The host receives the current selection under the "back" key and decides what
                // going back means.
                intent.putStringArrayListExtra("back", (ArrayList<String>) ITEMS_SELECTED);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
        });

        btn_optimizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "next" intent carries no extras; the receiver has to rely on the saved
                // broadcaster string and count for the selection.
                Intent intent = new Intent("next");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shown again here because the request started in onCreateView may still be running; both
        // request callbacks hide it.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests the add-on pack list for the current customer, zone and HD setting, then builds the
     * list, pre-checks packs the customer already owns and installs the tap handler. The view
     * parameter supplies the context for the adapter.
     */
    private void getDPOBouquetList(final View view) {

        GetAddonRqVm model = new GetAddonRqVm();
        model.CustomerId=CustomrId;
        model.ZoneId=SharedPreferencesUtil.getInstance().getZoneID();
        // SchemeId is always sent as "0"; zone and HD flag come from values saved earlier in
        // SharedPreferencesUtil.
        model.SchemeId="0";
        model.IsHD=SharedPreferencesUtil.getInstance().getIsHdBox();

        progressBar.setVisibility(View.VISIBLE);
        MyApplication.getApiServiceNew().GetAddonList(model,new Callback<GetBouquetListResponse>() {

            @Override
            public void success(GetBouquetListResponse getBouquetListResponse, Response response) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(getActivity(), R.id.drawer_layout);
                savedBouquetListResponse = getBouquetListResponse;
                // Only ResponseCode "0" builds the list; any other code shows the connection error
                // toast and leaves the list empty.
                if (getBouquetListResponse.ResponseCode.equals("0")) {

                    commercialListCollection = getBouquetListResponse.AddonList.CommercialListCollection;
                    // Each list below gets exactly one entry per pack in this one pass, so index i
                    // names the same pack in ITEMS, ITEMS1, ITEMS_PRICE, ITEMS_BROADCASTER,
                    // ITEM_IBSIDS and ITEM_PACK_IDS. While ITEMS1 backs the adapter, i is also the
                    // pack's row position. ITEMS and ITEM_PACK_IDS both hold Id, and ITEM_IBSIDS holds
                    // IBSID.
                    for (int i = 0; i < commercialListCollection.length; i++) {
                        ITEMS.add(commercialListCollection[i].Id);

                        String Name = commercialListCollection[i].Name;
                        String BroadCasterName = "Broadcaster: " + commercialListCollection[i].BroadCasterName;
                        String Price = "( \u20B9 " + commercialListCollection[i].Price + ")";

                        // Html.fromHtml turns the "<br>" into a line break, so each row shows the
                        // name on one line and broadcaster and price on the next, with the rupee
                        // sign before the price.
                        ITEMS1.add(String.valueOf(Html.fromHtml(Name + " <br> " + BroadCasterName + " " + Price).toString()));
                        ITEMS_PRICE.add(commercialListCollection[i].Price);
                        ITEMS_BROADCASTER.add(commercialListCollection[i].BroadCasterName);
                        ITEM_IBSIDS.add(commercialListCollection[i].IBSID);
                        ITEM_PACK_IDS.add(commercialListCollection[i].Id);

                    }
                    adapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_list_item_multiple_choice, ITEMS1) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            TextView tv = (TextView) view.findViewById(android.R.id.text1);
                            tv.setTextSize(13);
                            tv.setHeight(110);
                            return view;
                        }
                    };

                    // The count and the button state are taken from the ListView before the new
                    // adapter is set, so they reflect any checks it held earlier.
                    count_text.setText("Count: " + listView.getCheckedItemCount());

                    if (listView.getCheckedItemCount() > 0) {
                        btn_optimizer.setEnabled(true);
                        btn_optimizer.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
                    }

                    listView.setAdapter(adapter);
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

                    // Pre-checks packs the customer already has. For every room in the saved
                    // customer details, each pack's IBSID is compared case-insensitively with the
                    // Ids of that room's add-on list; a match checks row j and adds that pack's Id
                    // to the selection.
                    try {
                        GetCustomerPackDetailsWithCustomerIdResponseVM SavedCustomerDetailResponse = SharedPreferencesUtil.getInstance().getCustomerDetailResponse();
                        // With no saved customer details, nothing is pre-checked and the saved
                        // broadcaster string is left as it was.
                        if (SavedCustomerDetailResponse != null) {
                            for (int i = 0; i < SavedCustomerDetailResponse.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection.length; i++) {
                                AddonAlacarteList[] AddonAlacarteLists = SavedCustomerDetailResponse.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[i].CurrentProductDetails.AddonAlacarteList;

                                for (int j = 0; j < ITEM_IBSIDS.size(); j++) {
                                    for (int k = 0; k < AddonAlacarteLists.length; k++) {
                                        if (ITEM_IBSIDS.get(j).toString().equalsIgnoreCase(AddonAlacarteLists[k].Id.toString())) {
                                            listView.setItemChecked(j, true);
                                            Log.e("@NTO_SavedBCaster", "@NTO_SavedBCaster" + ITEM_IBSIDS.get(j));
                                            if (!ITEMS_SELECTED.contains(ITEM_PACK_IDS.get(j)))
                                                ITEMS_SELECTED.add(ITEM_PACK_IDS.get(j));
                                        }
                                    }
                                }
                                // The saved string is rebuilt after each room, so after the last
                                // room it lists every Id selected so far.
                                StringBuffer buffer = new StringBuffer();
                                for (int j = 0; j < ITEMS_SELECTED.size(); j++) {
                                    buffer.append(ITEMS_SELECTED.get(j));
                                    buffer.append(",");
                                }
                                SharedPreferencesUtil.getInstance().saveBroadCastList(buffer.toString(),null);
                                count_text.setText("Count: " + listView.getCheckedItemCount());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                    listView.setOnItemClickListener(
                            new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> l, View v, int position, long id) {

                                    // ITEMS2 starts as an empty list and is filled only by the
                                    // search listener, so before any search the else branch runs.
                                    // Both branches read the same Id for a position, because
                                    // ITEM_PACK_IDS and ITEMS hold the same Id at each index.
                                    if (ITEMS2 != null && ITEMS2.size() > 0) {

                                        // In multiple-choice mode the ListView toggles the row's
                                        // check before calling this listener, so the checked count
                                        // already includes this tap.
                                        count_text.setText("Count: " + listView.getCheckedItemCount());

                                        Log.e("@NTO_ITEM_SELECTED_DF", "" + ITEMS_SELECTED);
                                        if (!ITEMS_SELECTED.contains(ITEM_PACK_IDS.get(position))) {
                                            Log.e("@NTO_ITEM_SELECTED_BA", "" + ITEMS_SELECTED);
                                            ITEMS_SELECTED.add(ITEM_PACK_IDS.get(position));
                                            Log.e("@NTO_ITEM_SELECTED_AA", "" + ITEMS_SELECTED);
                                            if (listView.getCheckedItemCount() > 0) {
                                                btn_optimizer.setEnabled(true);
                                                btn_optimizer.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
                                            }
                                        } else {
                                            Log.e("@NTO_ITEM_SELECTED_BR", "" + ITEMS_SELECTED);
                                            ITEMS_SELECTED.remove(ITEM_PACK_IDS.get(position));
                                            Log.e("@NTO_ITEM_SELECTED_AR", "" + ITEMS_SELECTED);
                                            if (listView.getCheckedItemCount() > 0) {
                                                btn_optimizer.setEnabled(true);
                                                btn_optimizer.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
                                            }
                                        }
                                        Intent intent = new Intent("broadcaster");
                                        intent.putStringArrayListExtra("message", (ArrayList) ITEMS_SELECTED);
                                        StringBuffer buffer = new StringBuffer();
                                        for (int i = 0; i < ITEMS_SELECTED.size(); i++) {
                                            buffer.append(ITEMS_SELECTED.get(i));
                                            buffer.append(",");
                                            Log.e("@NTO_BROADCAST_SELECTED" + i, "@NTO_BROADCAST_SELECTED" + ITEMS_SELECTED.get(i));
                                        }
                                        SharedPreferencesUtil.getInstance().saveBroadCastList(buffer.toString(),null);
                                        Log.e("NTO_BB", buffer.toString());
                                        intent.putExtra("Flow", Flow);
                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                                    } else {
                                        count_text.setText("Count: " + listView.getCheckedItemCount());
                                        Log.e("@NTO_ITEM_SELECTED_DF", "" + ITEMS_SELECTED);
                                        if (!ITEMS_SELECTED.contains(ITEMS.get(position))) {
                                            Log.e("@NTO_ITEM_SELECTED_BA", "" + ITEMS_SELECTED);
                                            ITEMS_SELECTED.add(ITEMS.get(position));
                                            Log.e("@NTO_ITEM_SELECTED_AA", "" + ITEMS_SELECTED);
                                            if (listView.getCheckedItemCount() > 0) {
                                                btn_optimizer.setEnabled(true);
                                                btn_optimizer.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
                                            }
                                            // In this branch the select-all icon is updated right
                                            // away, then set again from the same sizes after both
                                            // branches.
                                            if (ITEMS_SELECTED.size() < ITEMS1.size())
                                                text_filter.setBackground(getActivity().getResources().getDrawable(R.drawable.custom_spinner_icon));
                                            if (ITEMS_SELECTED.size() == ITEMS1.size())
                                                text_filter.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_checked));

                                        } else {
                                            Log.e("@NTO_ITEM_SELECTED_BR", "" + ITEMS_SELECTED);
                                            ITEMS_SELECTED.remove(ITEMS.get(position));
                                            if (ITEMS_SELECTED.size() < ITEMS1.size())
                                                text_filter.setBackground(getActivity().getResources().getDrawable(R.drawable.custom_spinner_icon));
                                            Log.e("@NTO_ITEM_SELECTED_AR", "" + ITEMS_SELECTED);
                                            if (listView.getCheckedItemCount() > 0) {
                                                btn_optimizer.setEnabled(true);
                                                btn_optimizer.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
                                            }
                                        }

                                        Intent intent = new Intent("broadcaster");
                                        intent.putStringArrayListExtra("message", (ArrayList) ITEMS_SELECTED);
                                        StringBuffer buffer = new StringBuffer();
                                        for (int i = 0; i < ITEMS_SELECTED.size(); i++) {
                                            buffer.append(ITEMS_SELECTED.get(i));
                                            buffer.append(",");
                                            Log.e("@NTO_BROADCAST_SELECTED" + i, "@NTO_BROADCAST_SELECTED" + ITEMS_SELECTED.get(i));
                                        }
                                        SharedPreferencesUtil.getInstance().saveBroadCastList(buffer.toString(),null);
                                        Log.e("NTO_BB", buffer.toString());
                                        intent.putExtra("Flow", Flow);
                                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                    }
                                    if (ITEMS_SELECTED.size() < ITEMS1.size())
                                        text_filter.setBackground(getActivity().getResources().getDrawable(R.drawable.custom_spinner_icon));
                                    if (ITEMS_SELECTED.size() == ITEMS1.size())
                                        text_filter.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_checked));
                                }

                            }
                    );
                } else {
                    try {
                        // The toast is wrapped so that a failure to show it is printed instead of
                        // ending the callback.
                        Toast t = Toast.makeText(getActivity(), R.string.error_conn, Toast.LENGTH_SHORT);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {

                // A network or conversion failure only hides the progress bar and shows the error
                // toast; the lists keep whatever they held.
                progressBar.setVisibility(View.GONE);
                try {
                    Toast t = Toast.makeText(getActivity(), R.string.error_conn, Toast.LENGTH_SHORT);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Adds or removes the Id of the pack at position in the full list. The contains check keeps
     * Ids unique; removal takes out the matching Id and does nothing if it is absent. Only
     * ITEMS_SELECTED changes; the caller sets the ListView check itself.
     */
    public void CheckChangeListener(int position, boolean isChecked) {
        if (isChecked) {
            // add the item id to the selected items
            if (!ITEMS_SELECTED.contains(ITEMS.get(position)))
                ITEMS_SELECTED.add(ITEMS.get(position));
        } else {
            // remove the item id from the selected items
            ITEMS_SELECTED.remove(ITEMS.get(position));
        }
    }

    /**
     * Finishes a select-all or unselect-all: enables the optimizer button if any row is checked,
     * then saves the selection. "select" saves and broadcasts after each appended Id, so the last
     * save holds the whole comma-terminated list; when nothing is selected, nothing is saved or
     * sent. Any other value saves the buffer with nothing appended.
     */
    private void finalSelDesel(String str) {

        if (listView.getCheckedItemCount() > 0) {
            btn_optimizer.setEnabled(true);
            btn_optimizer.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
        }

        Intent intent = new Intent("broadcaster");
        intent.putStringArrayListExtra("message", (ArrayList) ITEMS_SELECTED);
        StringBuffer buffer = new StringBuffer();
        if (str.equalsIgnoreCase("select")) {
            for (int i = 0; i < ITEMS_SELECTED.size(); i++) {
                buffer.append(ITEMS_SELECTED.get(i));
                buffer.append(",");
                SharedPreferencesUtil.getInstance().saveBroadCastList(buffer.toString(),null);
                Log.e("NTO_BB", buffer.toString());
                intent.putExtra("Flow", Flow);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
        } else {
            SharedPreferencesUtil.getInstance().saveBroadCastList(buffer.toString(),null);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart is paired with unregistration in onStop, so the receiver is
        // registered only while the fragment is started and is never unregistered twice.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
                new IntentFilter("btn_optimizer"));

    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);

    }
}
