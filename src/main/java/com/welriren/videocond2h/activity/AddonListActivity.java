/*
 * Shows the add-on groups carried in the launching intent as an expandable checkbox list and sends
 * the user's picks back to the caller under the "addon" extra. prepareListData turns the
 * serialized response into group headers and child lists, which feed the ExpandableListAdapter
 * built at the end of onCreate. While the activity is started, a local "addon" broadcast relabels
 * the bottom button as "Optimizer" or "Submit". "Submit" checks each group's minimum and returns
 * the selection. "Optimizer" sends the pack id plus the selected ids to the optimizer service and
 * shows a result dialog whose OK button returns the selection; for a MultiTVOrderActivity caller,
 * a result containing a "mirror" entry first fetches NCF details, whose price and id may overwrite
 * the selected NCF entry. Every handler reads the adapter created in onCreate, and the NCF fields
 * set by getNCFdetails are read again in onBackPressed.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.ExpandableListAdapter;
import com.welriren.videocond2h.adapter.OptimizerResultAdapter;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.viewmodel.AddOnGroup;
import com.welriren.videocond2h.viewmodel.AddonList;
import com.welriren.videocond2h.viewmodel.CommercialListCollection;
import com.welriren.videocond2h.viewmodel.GetAddOnsByConfigIdByPinV2Result_new;
import com.welriren.videocond2h.viewmodel.ListHeaderVM;
import com.welriren.videocond2h.viewmodel.ListHeader_new;
import com.welriren.videocond2h.viewmodel.NCFdetailsRequest;
import com.welriren.videocond2h.viewmodel.NCFdetailsResponse;
import com.welriren.videocond2h.viewmodel.RoomsNCFCollectionDetail_;
import com.welriren.videocond2h.viewmodel.RunOptimizerForNIResponse;
import com.welriren.videocond2h.viewmodel.RunOptimizerRqVM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reads its input from intent extras "addon", "customerId", "packId" and "ParentActivity", and
 * reports the chosen groups through setResult(RESULT_OK) with a Serializable list under the
 * "addon" key.
 */
public class AddonListActivity extends Activity {
    private ExpandableListView listView;
    /**
     * Created at the end of onCreate. The submit handler, the broadcast receiver, getNCFdetails,
     * both dialog OK buttons and onBackPressed all call getSelecteditems() on it, so none of them
     * can run before onCreate finishes.
     */
    ExpandableListAdapter expandableListAdapter;
    /**
     * One header per add-on group, in the order the response lists them; prepareListData relies on
     * header index j matching group index j in the response.
     */
    List<ListHeaderVM> listDataHeader;
    /**
     * Keyed by the header object itself, so lookups use the same ListHeaderVM instances held in
     * listDataHeader.
     */
    HashMap<ListHeaderVM, List<AddonList>> listDataChild;
    private SearchView searchView;
    private Button submitButton;
    /**
     * Deserialized from the "addon" extra; prepareListData dereferences it without a null check,
     * so callers must supply it.
     */
    GetAddOnsByConfigIdByPinV2Result_new responseVM;
    private String customerId;
    /**
     * Always the first id in the comma-separated id strings built by getNCFdetails and
     * RunOptimizerForNI.
     */
    private String packId;

    private ProgressBar progressBar;
    /**
     * Assigned only by the one-argument successDialog; the NCF dialog uses local adapters instead.
     */
    OptimizerResultAdapter optimizerResultAdapter, alacarteResultAdapter, packageResultAdapter;


    String[] addonLists;
    String[] alacarteLists;
    boolean flag = false;
    /**
     * Reused across optimizer runs; RunOptimizerForNI clears it before each build so ids from an
     * earlier press do not pile up.
     */
    StringBuffer BROADCAST_SELECTED = new StringBuffer();

    /**
     * Recreated for every group inside prepareListData, so after the loop they hold at most the
     * last group's min and max.
     */
    List<String> configMinList, configMaxList;

    /**
     * These min/max pairs keep their "0" defaults in this class and are handed unchanged to the
     * adapter constructor.
     */
    String configMax = "0", configMin = "0";

    String langMax = "0", langMin = "0";

    String roiMax = "0", roiMin = "0";
    /**
     * Name of the calling screen. When it equals "MultiTVOrderActivity" (ignoring case), the
     * optimizer can take the NCF path and the back key returns the selection instead of plain back
     * handling.
     */
    String ParentActivity = "";
    /**
     * Cleared at the start of getNCFdetails and filled in its success callback; onBackPressed
     * rewrites the default group's NCF entry only when the price is non-empty.
     */
    String NCFIdNew,NCFpriceNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addon_list);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);


        listView = (ExpandableListView) findViewById(R.id.listView);
        searchView = (SearchView) findViewById(R.id.searchView);
        submitButton = (Button) findViewById(R.id.submitButton);
        // Opens the search field expanded instead of as a collapsed icon.
        searchView.setIconified(false);
        searchView.setQueryHint("Enter Add Ons");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The casts assume String extras. A missing extra yields null, and a missing "addon"
        // breaks prepareListData further down.
        responseVM = (GetAddOnsByConfigIdByPinV2Result_new) getIntent().getSerializableExtra("addon");
        customerId = (String) getIntent().getSerializableExtra("customerId");
        packId = (String) getIntent().getSerializableExtra("packId");
        // A non-String "ParentActivity" extra makes the cast fail, and the value falls back to "".
        // A missing extra still leaves null, which is why every comparison checks for null first.
        try {
            ParentActivity = (String) getIntent().getSerializableExtra("ParentActivity");
        } catch (Exception e) {
            ParentActivity = "";
        }
        // prepareListData runs on the UI thread between showing and hiding this bar.
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The label is the mode switch. The broadcast receiver sets it to "Optimizer" when
                // any group has a selection and to "Submit" otherwise.
                if (submitButton.getText().toString().equalsIgnoreCase("Optimizer")) {
                    RunOptimizerForNI();
                } else {

                    List<ListHeader_new> RECEIVED_SELECTED = new ArrayList<>();
                    boolean a = true;

                    System.out.println("language selectedItems :::: " + expandableListAdapter.getLanguageList().size());
                    System.out.println("config selectedItems :::: " + expandableListAdapter.getConfigList().size());
                    System.out.println("default selectedItems :::: " + expandableListAdapter.getDefaultList().size());

                    // Each selected group's chosen id count is checked against its minimum. For
                    // example, with min "2" and one chosen id, a toast reads "You must select at
                    // least 2" followed by the title and " channels". One toast is shown per
                    // failing group.
                    List<ListHeader_new> selectedGroups = expandableListAdapter.getSelecteditems();
                    for (int h = 0; h < selectedGroups.size(); h++) {
                        if (selectedGroups.get(h).selecteditem_new_id.size() < Integer.parseInt(selectedGroups.get(h).min)) {
                            a = false;
                            Toast toast = Toast.makeText(getApplicationContext(), "You must select at least " + Integer.parseInt(selectedGroups.get(h).min) + selectedGroups.get(h).title + " channels", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }

                    // The selection is returned and the screen closed only when no group failed
                    // its minimum; otherwise the user stays to fix it.
                    if (a) {
                        Intent result = new Intent();
                        result.putExtra("addon", (Serializable) selectedGroups);
                        setResult(RESULT_OK, result);
                        finish();
                    }
                }
            }
        });

        // The list data must be filled before the adapter is built because the constructor
        // receives listDataHeader and listDataChild.
        prepareListData();
        progressBar.setVisibility(View.GONE);

        expandableListAdapter = new ExpandableListAdapter(AddonListActivity.this, listDataHeader, listDataChild, configMin, configMax, langMin, langMax, roiMax, roiMin);
        listView.setChoiceMode(ExpandableListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(expandableListAdapter);
        // Expands the first group, which assumes the response held at least one add-on group.
        listView.expandGroup(0);
        expandableListAdapter.notifyDataSetChanged();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 5 dips at density
     * 1.5 gives 7.5 + 0.5 = 8.0, or 8 px, and 10 dips at density 2.0 gives 20.5, or 20 px.
     */
    public int GetPixelFromDips(float dips) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }

    /**
     * Makes two passes over the response: the first creates a header per group with optional
     * min/max and the group name as title, and the second attaches each group's add-ons to the
     * header at the same index.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<ListHeaderVM>();
        listDataChild = new HashMap<ListHeaderVM, List<AddonList>>();
        ListHeaderVM obj;

        for (int i = 0; i < responseVM.getAddonDetailsNew().getAddOnGroup().size(); i++) {
            obj = new ListHeaderVM();
            configMinList = new ArrayList<>();
            configMaxList = new ArrayList<>();
            // A null or empty count leaves the header's max unset; min below follows the same
            // rule.
            if (responseVM.getAddonDetailsNew().getAddOnGroup().get(i).getGroupMaxCount() != null && !responseVM.getAddonDetailsNew().getAddOnGroup().get(i).getGroupMaxCount().equals("")) {
                configMaxList.add(responseVM.getAddonDetailsNew().getAddOnGroup().get(i).getGroupMaxCount());
                obj.max = responseVM.getAddonDetailsNew().getAddOnGroup().get(i).getGroupMaxCount();
            }
            if (responseVM.getAddonDetailsNew().getAddOnGroup().get(i).getGroupMinCount() != null && !responseVM.getAddonDetailsNew().getAddOnGroup().get(i).getGroupMinCount().equals("")) {
                obj.min = responseVM.getAddonDetailsNew().getAddOnGroup().get(i).getGroupMinCount();
                configMinList.add(responseVM.getAddonDetailsNew().getAddOnGroup().get(i).getGroupMinCount());
            }
            obj.title = responseVM.getAddonDetailsNew().getAddOnGroup().get(i).getAddOnGroupName();
            listDataHeader.add(obj);

        }

        // Iterates headers but reads the response group at the same index, so both lists must stay
        // aligned.
        for (int j = 0; j < listDataHeader.size(); j++) {
            List<AddonList> channelList = new ArrayList<>();
            // A group with add-ons gets its real list. A group with none gets a single placeholder
            // entry instead, so every header has at least one child.
            if (responseVM.getAddonDetailsNew().getAddOnGroup().get(j).addonLists.size() != 0) {
                for (AddonList channelName : responseVM.getAddonDetailsNew().getAddOnGroup().get(j).getAddonList()) {
                    channelList.add(channelName);
                    listDataChild.put(listDataHeader.get(j), channelList);
                }
                // Only groups whose title contains "Default Addon" (case-sensitive) have every
                // entry marked preselected.
                if (listDataHeader.get(j).title.contains("Default Addon")) {
                    sortAndMarkPreselectedAddons(channelList);
                }
            } else {
                AddonList ch = new AddonList();
                ch.setName("Default addon list is empty");
                ch.isEmpty = true;
                channelList.add(ch);
                listDataChild.put(listDataHeader.get(j), channelList);
                sortAndMarkPreselectedAddons(channelList);
            }
        }
    }

    /**
     * Sets preselected to true on every entry in place; the order of the list is left as it was.
     */
    private void sortAndMarkPreselectedAddons(List<AddonList> channelList) {
        if (channelList.size() != 0) {
            for (AddonList temp : channelList) {
                temp.setPreselected(true);
            }
        }
    }

    /**
     * Toggles the CheckBox with id "checkbox" found in the clicked view's parent, so the tapped
     * view must sit beside that checkbox in the same parent layout.
     */
    public void onClick(View v) {

        View parent = (View) v.getParent();
        CheckBox chk = (CheckBox) parent.findViewById(R.id.checkbox);
        chk.setChecked(!chk.isChecked());

    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart and removal in onStop keep the receiver live only while the
        // activity is started, and the two calls must stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("addon"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Recomputes the button label whenever an "addon" broadcast arrives. A non-empty
     * selected-group list sets "Optimizer", and an empty one leaves the flag false, which sets
     * "Submit". Any exception is only logged and the label is left as it was.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equalsIgnoreCase("addon")) {
                try {
                    List<ListHeader_new> RECEIVED_SELECTED = new ArrayList<>();
                    boolean flag = false;
                    List<ListHeader_new> selectedGroups = expandableListAdapter.getSelecteditems();
                    for (int i = 0; i < selectedGroups.size(); i++) {

                        if (selectedGroups.size() != 0) {
                            flag = true;
                            submitButton.setText("Optimizer");
                        }

                    }
                    if (flag == false) {
                        submitButton.setText("Submit");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Builds the pack id followed by each selected add-on id, each ending in a comma. For example,
     * packId "P1" with ids "A" and "B" gives "P1,A,B,". It posts that string with the customer and
     * smart card number, then opens the NCF result dialog with the optimizer's list.
     */
    public void getNCFdetails(String customerId, final CommercialListCollection[] vmlist, String smartCardNo) {

        StringBuffer commProdIds = new StringBuffer();


        List<ListHeader_new> RECEIVED_SELECTED = new ArrayList<>();
        List<ListHeader_new> selectedGroups = expandableListAdapter.getSelecteditems();
        // Clearing both fields first means a failed call leaves them empty, so onBackPressed will
        // not rewrite anything with values from an earlier run.
        NCFIdNew = "";

        NCFpriceNew = "";

        commProdIds.append(packId);
        commProdIds.append(",");


        if (selectedGroups != null && selectedGroups.size() != 0) {
            for (int i = 0; i < selectedGroups.size(); i++) {
                // The selected-item lists are parallel: index j across category id, default flag,
                // name, preselected, price and id describes one add-on, so they must all be at
                // least as long as the category list.
                for (int j = 0; j < selectedGroups.get(i).selecteditem_new_category_id.size(); j++) {
                    AddonList selectedAddon = new AddonList();
                    selectedAddon.setCategoryId(selectedGroups.get(i).selecteditem_new_category_id.get(j).toString());
                    selectedAddon.setIsDefaultAddOn(selectedGroups.get(i).selecteditem_new_IsDefaultAddOn.get(j).toString());
                    selectedAddon.setName(selectedGroups.get(i).selecteditem_new_name.get(j).toString());
                    selectedAddon.setPreselected(Boolean.parseBoolean(selectedGroups.get(i).selecteditem_new_IsPreselected.get(j).toString()));
                    selectedAddon.setPrice(selectedGroups.get(i).selecteditem_new_price.get(j).toString());
                    selectedAddon.setId(selectedGroups.get(i).selecteditem_new_id.get(j).toString());

                    // Keeps exactly one comma between ids.
                    if (!commProdIds.toString().endsWith(",")) {
                        commProdIds.append(",");
                    }
                    commProdIds.append(selectedAddon.Id.toString());
                    commProdIds.append(",");
                }
            }
        }

        NCFdetailsRequest request = new NCFdetailsRequest();
        request.setCommProdIds(commProdIds.toString());
        request.setCustomerId(customerId);
        request.setSource("Dealer App");
        request.setProcessType("Android");
        request.setSmartCardNo(smartCardNo);

        progressBar.setVisibility(View.VISIBLE);
        // The blur on the drawer layout stays on while the request is in flight; both callbacks
        // remove it.
        Constants.blurBackground(AddonListActivity.this, R.id.drawer_layout);
        MyApplication.getApiServiceNew().GetNCFdetails(request, new Callback<NCFdetailsResponse>() {
            @Override
            public void success(NCFdetailsResponse response, Response response2) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(AddonListActivity.this, R.id.drawer_layout);
                String NCFPrice = "";
                String id = "";
                try {
                    // Takes the first room whose smart card number equals "new" (ignoring case).
                    // With no match, price and id stay "". Any exception here resets the price to
                    // "", which keeps the NCF row hidden and skips the later NCF rewrite.
                    for (int i = 0; i < response.getRoomsNCFCollectionDetail().getRoomsNCFCollectionDetails().size(); i++) {
                        if (response.getRoomsNCFCollectionDetail().getRoomsNCFCollectionDetails().get(i).getSmartCardNo().equalsIgnoreCase("new")) {
                            NCFPrice = (response.getRoomsNCFCollectionDetail().getRoomsNCFCollectionDetails().get(i).getNewNCFPrice() + "");
                            id = response.getRoomsNCFCollectionDetail().getRoomsNCFCollectionDetails().get(i).getNewNCFId() + "";
                            break;
                        }
                    }
                } catch (Exception e) {
                     NCFPrice="";
                }


                // Stored for onBackPressed before the dialog opens.
                NCFIdNew = id;
                NCFpriceNew = NCFPrice;
                // The dialog opens even when no matching room was found; the empty price then
                // hides the NCF row and skips the NCF rewrite on OK.
                successDialog(vmlist,NCFPrice,id);


            }

            @Override
            public void failure(RetrofitError error) {
                // On failure no dialog is shown and the NCF fields stay empty; the user remains on
                // the list.
                Constants.unBlurBackground(AddonListActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }


    /**
     * Result dialog with an NCF price. Category "2" entries whose names do not contain "ncf" are
     * listed with the NCF price. Category "6" entries are listed as à la carte, again excluding
     * names containing "ncf". Categories "5" and "1" are listed as packages. An exception anywhere
     * in the body is logged and the dialog is dismissed.
     */
    public void successDialog(CommercialListCollection[] vmlist, String NCFprice,String ncfID) {
        // Not cancelable, so the only way out is the OK button, which finishes the activity.
        // Category "2" entries also get their Price overwritten in the caller's array with the NCF
        // price.
        final Dialog successDialog = new Dialog(AddonListActivity.this);
        successDialog.setTitle("Info");
        successDialog.setCancelable(false);
        ArrayList<String> addonList = new ArrayList<String>();
        ArrayList<String> AlacarteList = new ArrayList<String>();
        ArrayList<String> packageList = new ArrayList<String>();
        ArrayList<String> addonTopList = new ArrayList<String>();
        ArrayList<String> AlacarteTopList = new ArrayList<String>();
        ArrayList<String> packageTopList = new ArrayList<String>();
        try {
            // requestWindowFeature must come before setContentView, and the views below are looked
            // up in the content that setContentView installs.
            successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            successDialog.setContentView(R.layout.optimizer_dialog_withncf);
            // This variant shows the dialog before filling its lists; the one-argument variant
            // shows it last.
            successDialog.show();

            if (vmlist != null && vmlist.length > 0) {
                for (int i = 0; i < vmlist.length; i++) {
                    if (vmlist[i].CategoryId.equalsIgnoreCase("2")) {
                        if (!vmlist[i].Name.toLowerCase().contains("ncf")) {
                            addonList.add(vmlist[i].Name + "(Price :" + NCFprice + ")");
                            vmlist[i].Price = NCFprice;
                        }
                    }

                    if (vmlist[i].CategoryId.equalsIgnoreCase("6")) {
                        if (!vmlist[i].Name.toLowerCase().contains("ncf"))
                            AlacarteList.add(vmlist[i].Name + "(Price :" + vmlist[i].Price + ")");
                    }

                    if (vmlist[i].CategoryId.equalsIgnoreCase("5") || vmlist[i].CategoryId.equalsIgnoreCase("1")) {
                        packageList.add(vmlist[i].Name + "(Price :" + vmlist[i].Price + ")");
                    }
                }
            }
            TextView packageTV = (TextView) successDialog.findViewById(R.id.package_text);
            LinearLayout layncfPrice = (LinearLayout) successDialog.findViewById(R.id.lay_ncfpricce);
            TextView priceTV = (TextView) successDialog.findViewById(R.id.ncfPrice);
            RecyclerView packageRecyclerView = (RecyclerView) successDialog.findViewById(R.id.package_recycleerview);
            RecyclerView addonRecyclerView = (RecyclerView) successDialog.findViewById(R.id.addon_recycleerview);
            RecyclerView AlacarteRecyclerView = (RecyclerView) successDialog.findViewById(R.id.alacarte_recyclerview);
            TextView alacarte_title = (TextView) successDialog.findViewById(R.id.alacarte_title);

            TextView tv_ViewAllcontentinfo_addon = (TextView) successDialog.findViewById(R.id.tv_ViewAllcontentinfo_addon);
            TextView tv_ViewAllcontentinfo_alacarte = (TextView) successDialog.findViewById(R.id.tv_ViewAllcontentinfo_alacarte);
            View view_line_alacarte = successDialog.findViewById(R.id.view_line_2);
            View view_line_addon = successDialog.findViewById(R.id.view_line_2);
            TextView tv_ViewAllcontentinfo_package = (TextView) successDialog.findViewById(R.id.tv_ViewAllcontentinfo_package);
            com.rey.material.widget.Button okButton = (com.rey.material.widget.Button) successDialog.findViewById(R.id.okButton);

            // The NCF row is made visible only for a non-empty price and is otherwise left as the
            // layout defines it.
            if (NCFprice != null && !TextUtils.isEmpty(NCFprice)) {
                layncfPrice.setVisibility(View.VISIBLE);
                priceTV.setText("₹" + NCFprice);
            }
            try {
                // Each list shows at most three rows. With more than three, the first three go to
                // the dialog and the "view all" link stays. With three or fewer, the whole list is
                // shown and the link is hidden. For example, five add-ons show three rows, and the
                // link opens all five.
                if (addonList.size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        addonTopList.add(addonList.get(i));
                    }
                } else {
                    tv_ViewAllcontentinfo_addon.setVisibility(View.GONE);
                    addonTopList = addonList;
                }

                if (AlacarteList.size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        AlacarteTopList.add(AlacarteList.get(i));
                    }
                } else {
                    tv_ViewAllcontentinfo_alacarte.setVisibility(View.GONE);
                    AlacarteTopList = AlacarteList;
                }

                if (packageList.size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        packageTopList.add(packageList.get(i));
                    }
                } else {
                    tv_ViewAllcontentinfo_package.setVisibility(View.GONE);
                    packageTopList = packageList;
                }

                if (AlacarteList.size() == 0) {
                    AlacarteRecyclerView.setVisibility(View.GONE);
                    view_line_alacarte.setVisibility(View.GONE);
                    alacarte_title.setVisibility(View.GONE);
                }
                if (addonList.size() == 0) {
                    addonRecyclerView.setVisibility(View.GONE);
                    view_line_addon.setVisibility(View.GONE);
                }
                // The package recycler is hidden whatever the count; only the first package entry
                // appears, as text.
                packageRecyclerView.setVisibility(View.GONE);

                if (packageList.size() > 0) {
                    packageTV.setText("Package Details : " + packageList.get(0));
                } else {
                    packageTV.setText("Package Details : ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The package "view all" link is hidden after the truncation step whatever the package
            // count.
            tv_ViewAllcontentinfo_package.setVisibility(View.GONE);
            String[] addonLists = addonTopList.toArray(new String[addonTopList.size()]);
            String[] packageLists = packageTopList.toArray(new String[packageTopList.size()]);
            String[] alacarteLists = AlacarteTopList.toArray(new String[AlacarteTopList.size()]);

            // Each section gets its own adapter over a fixed array of display strings.
            OptimizerResultAdapter optimizerResultAdapter_addon = new OptimizerResultAdapter(this, addonLists, null);
            addonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            addonRecyclerView.setAdapter(optimizerResultAdapter_addon);

            OptimizerResultAdapter optimizerResultAdapter__alacarte = new OptimizerResultAdapter(this, alacarteLists, null);
            AlacarteRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            AlacarteRecyclerView.setAdapter(optimizerResultAdapter__alacarte);

            OptimizerResultAdapter optimizerResultAdapter___packagelist = new OptimizerResultAdapter(this, packageLists, null);
            packageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            packageRecyclerView.setAdapter(optimizerResultAdapter___packagelist);

            // The "view all" links pass the full, untruncated lists to
            // ViewAllOptimizerListActivity under "addonLists", "alacarteLists" or "package".
            tv_ViewAllcontentinfo_addon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] mm = addonList.toArray(new String[addonList.size()]);

                    Intent viewAllIntent = new Intent(AddonListActivity.this, ViewAllOptimizerListActivity.class);
                    viewAllIntent.putExtra("addonLists", mm);
                    startActivity(viewAllIntent);
                }
            });

            tv_ViewAllcontentinfo_alacarte.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] nn = AlacarteList.toArray(new String[AlacarteList.size()]);

                    Intent viewAllIntent = new Intent(AddonListActivity.this, ViewAllOptimizerListActivity.class);
                    viewAllIntent.putExtra("alacarteLists", nn);
                    startActivity(viewAllIntent);

                }
            });

            tv_ViewAllcontentinfo_package.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] qq = packageList.toArray(new String[packageList.size()]);

                    Intent viewAllIntent = new Intent(AddonListActivity.this, ViewAllOptimizerListActivity.class);
                    viewAllIntent.putExtra("package", qq);
                    startActivity(viewAllIntent);

                }
            });

            // Closes the dialog and returns the selection. With a non-empty NCF price, it first
            // rewrites the first entry in each selected group whose name contains "ncf".
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    successDialog.dismiss();
                    List<ListHeader_new> RECEIVED_SELECTED = new ArrayList<>();
                    List<ListHeader_new> selectedGroups = expandableListAdapter.getSelecteditems();
                    if (NCFprice != null && !TextUtils.isEmpty(NCFprice)) {
                        if (selectedGroups != null && selectedGroups.size() != 0) {
                            for (int i = 0; i < selectedGroups.size(); i++) {
                                for (int j = 0; j < selectedGroups.get(i).selecteditem_new_name.size(); j++) {
                                    if (selectedGroups.get(i).selecteditem_new_name.get(j).toString().toLowerCase().contains("ncf")) {
                                        Double ncfUpdated = 0.0;
                                        Double ncfOLD = 0.0;

                                        String ncfOLD_String = selectedGroups.get(i).selecteditem_new_price.get(j).toString();
                                        ncfOLD = ncfOLD_String.contains(".") ? Double.parseDouble(ncfOLD_String) : Double.parseDouble(ncfOLD_String + ".00");
                                        ncfUpdated = NCFprice.contains(".") ? Double.parseDouble(NCFprice) : Double.parseDouble(NCFprice + ".00");
                                        if (ncfUpdated != ncfOLD) {
                                            selectedGroups.get(i).selecteditem_new_price.set(j, String.format("%.2f", ncfUpdated));
                                            selectedGroups.get(i).selecteditem_new_name.set(j,"NCF Charge@"+ String.format("%.2f", ncfUpdated));
                                            selectedGroups.get(i).selecteditem_new_id.set(j,ncfID);
                                        }
                                        // Only the first NCF entry per group is examined.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The whole selected list goes back, rewritten entries included.
                    Intent result = new Intent();
                    result.putExtra("addon", (Serializable) selectedGroups);
                    setResult(RESULT_OK, result);
                    finish();


                }
            });


        } catch (Exception e) {
            // Any failure while building the dialog is logged and the dialog dismissed; the
            // activity stays open.
            e.printStackTrace();
            successDialog.dismiss();
        }
    }

    /**
     * Sends the customer id and the comma-joined pack and add-on ids to the optimizer service,
     * then chooses which result dialog to show.
     */
    public void RunOptimizerForNI() {

        List<ListHeader_new> RECEIVED_SELECTED = new ArrayList<>();
        List<ListHeader_new> selectedGroups = expandableListAdapter.getSelecteditems();

        // Resets the shared buffer so each press starts again from packId.
        BROADCAST_SELECTED.setLength(0);
        BROADCAST_SELECTED.append(packId);
        BROADCAST_SELECTED.append(",");


        if (selectedGroups != null && selectedGroups.size() != 0) {
            for (int i = 0; i < selectedGroups.size(); i++) {
                for (int j = 0; j < selectedGroups.get(i).selecteditem_new_category_id.size(); j++) {
                    AddonList selectedAddon = new AddonList();
                    selectedAddon.setCategoryId(selectedGroups.get(i).selecteditem_new_category_id.get(j).toString());
                    selectedAddon.setIsDefaultAddOn(selectedGroups.get(i).selecteditem_new_IsDefaultAddOn.get(j).toString());
                    selectedAddon.setName(selectedGroups.get(i).selecteditem_new_name.get(j).toString());
                    selectedAddon.setPreselected(Boolean.parseBoolean(selectedGroups.get(i).selecteditem_new_IsPreselected.get(j).toString()));
                    selectedAddon.setPrice(selectedGroups.get(i).selecteditem_new_price.get(j).toString());
                    selectedAddon.setId(selectedGroups.get(i).selecteditem_new_id.get(j).toString());

                    if (!BROADCAST_SELECTED.toString().endsWith(",")) {
                        BROADCAST_SELECTED.append(",");
                    }
                    BROADCAST_SELECTED.append(selectedAddon.Id.toString());
                    BROADCAST_SELECTED.append(",");
                }
            }
        }

        RunOptimizerRqVM vm = new RunOptimizerRqVM();
        // FTAList and FlowType go out empty; PackageIds carries the same "pack,id,id," layout that
        // getNCFdetails builds.
        flag = true;
        vm.CustomerId = customerId;
        vm.FTAList = "";
        vm.FlowType = "";
        vm.PackageIds = BROADCAST_SELECTED.toString();

        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(AddonListActivity.this, R.id.drawer_layout);
        MyApplication.getApiServiceNew().RunOptimizerForNI(vm, new Callback<RunOptimizerForNIResponse>() {
            @Override
            public void success(RunOptimizerForNIResponse runOptimizerForNIResponse, Response response) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(AddonListActivity.this, R.id.drawer_layout);
                try {

                    // Only response code "0" opens a dialog. Any other code, or an exception such
                    // as a null result collection, just ends with the progress bar hidden.
                    if (runOptimizerForNIResponse.ResponseCode != null && runOptimizerForNIResponse.ResponseCode.equals("0")) {

                        // For a MultiTVOrderActivity caller, any result name containing "mirror"
                        // (ignoring case) sends the flow through getNCFdetails with smart card
                        // "New", which its callback matches as "new" ignoring case. Otherwise the
                        // plain dialog opens.
                        if (ParentActivity!=null && ParentActivity.equalsIgnoreCase("MultiTVOrderActivity")) {

                            CommercialListCollection[] vmlist = runOptimizerForNIResponse.OptimzedPackListForNI.CommercialListCollection;
                            boolean flag = false;
                            if (vmlist != null && vmlist.length > 0) {
                                for (int i = 0; i < vmlist.length; i++) {
                                    if (vmlist[i].Name.toLowerCase().contains("mirror")) {
                                        flag = true;
                                        break;
                                    }
                                }
                            }
                            if (flag) {
                                getNCFdetails(customerId, runOptimizerForNIResponse.OptimzedPackListForNI.CommercialListCollection, "New");
                            } else {
                                successDialog(runOptimizerForNIResponse.OptimzedPackListForNI.CommercialListCollection);
                            }

                        } else {
                            successDialog(runOptimizerForNIResponse.OptimzedPackListForNI.CommercialListCollection);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure restores the screen and shows nothing else.
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(AddonListActivity.this, R.id.drawer_layout);
            }
        });

    }






   /**
    * For a MultiTVOrderActivity caller, back rewrites the NCF entry of groups titled exactly
    * "Default Addon Group" (ignoring case), using NCFpriceNew and NCFIdNew from the last
    * getNCFdetails, then returns every selected group with RESULT_OK. Other callers get the
    * default back handling, and no result is set here.
    */
   @Override
    public void onBackPressed() {
        if (ParentActivity!=null && ParentActivity.equalsIgnoreCase("MultiTVOrderActivity")) {
            List<ListHeader_new> selectedGroups = expandableListAdapter.getSelecteditems();
            List<ListHeader_new> sendback = new ArrayList<>();
            for (int i = 0; i < selectedGroups.size(); i++) {
                if (selectedGroups.get(i).title.equalsIgnoreCase("Default Addon Group")) {
                    // Without a stored NCF price, the group is left unchanged.
                    if (NCFpriceNew != null && !TextUtils.isEmpty(NCFpriceNew)) {

                        for (int j = 0; j < selectedGroups.get(i).selecteditem_new_name.size(); j++) {
                            if (selectedGroups.get(i).selecteditem_new_name.get(j).toString().toLowerCase().contains("ncf")) {
                                Double ncfUpdated = 0.0;
                                Double ncfOLD = 0.0;

                                String ncfOLD_String = selectedGroups.get(i).selecteditem_new_price.get(j).toString();
                                // Applies the same parse and rewrite rule as the NCF dialog's OK
                                // button, but takes the id from NCFIdNew.
                                ncfOLD = ncfOLD_String.contains(".") ? Double.parseDouble(ncfOLD_String) : Double.parseDouble(ncfOLD_String + ".00");
                                ncfUpdated = NCFpriceNew.contains(".") ? Double.parseDouble(NCFpriceNew) : Double.parseDouble(NCFpriceNew + ".00");
                                if (ncfUpdated != ncfOLD) {
                                    selectedGroups.get(i).selecteditem_new_price.set(j, String.format("%.2f", ncfUpdated));
                                    selectedGroups.get(i).selecteditem_new_name.set(j,"NCF Charge@"+ String.format("%.2f", ncfUpdated));
                                    selectedGroups.get(i).selecteditem_new_id.set(j,NCFIdNew);
                                }
                                break;
                            }
                        }
                    }
                    sendback.add(selectedGroups.get(i));
                }
            }

            Intent result = new Intent();
            // Returns selectedGroups, the full list, including groups other than the default one.
            result.putExtra("addon", (Serializable) selectedGroups);
            setResult(RESULT_OK, result);
            finish();
        }else{
            super.onBackPressed();
        }
    }


    /**
     * Result dialog without NCF data. Categories "2", "6" and "1" fill the add-on, à la carte and
     * package lists, shown as "Name(Price X:)". Nothing is filtered by "ncf", prices are left
     * untouched, and OK returns the selection unchanged.
     */
    public void successDialog(CommercialListCollection[] vmlist) {
        final Dialog successDialog = new Dialog(AddonListActivity.this);
        successDialog.setTitle("Recharge Successful");
        successDialog.setCancelable(false);
        ArrayList<String> addonList = new ArrayList<String>();
        ArrayList<String> AlacarteList = new ArrayList<String>();
        ArrayList<String> packageList = new ArrayList<String>();
        ArrayList<String> addonTopList = new ArrayList<String>();
        ArrayList<String> AlacarteTopList = new ArrayList<String>();
        ArrayList<String> packageTopList = new ArrayList<String>();

        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content must be set before the findViewById calls below can find the dialog's views.
        successDialog.setContentView(R.layout.optimizer_dialog);

        // A null or empty result array leaves all three lists empty, which hides the add-on and à
        // la carte sections and gives an empty package text.
        if (vmlist != null && vmlist.length > 0) {
            for (int i = 0; i < vmlist.length; i++) {
                if (vmlist[i].CategoryId.equalsIgnoreCase("2")) {
                    addonList.add(vmlist[i].Name + "(Price " + vmlist[i].Price + ":)");
                }

                if (vmlist[i].CategoryId.equalsIgnoreCase("6")) {
                    AlacarteList.add(vmlist[i].Name + "(Price " + vmlist[i].Price + ":)");
                }

                if (vmlist[i].CategoryId.equalsIgnoreCase("1")) {
                    packageList.add(vmlist[i].Name + "(Price " + vmlist[i].Price + ":)");
                }
            }
        }
        TextView packageTV = (TextView) successDialog.findViewById(R.id.package_text);
        RecyclerView packageRecyclerView = (RecyclerView) successDialog.findViewById(R.id.package_recycleerview);
        RecyclerView addonRecyclerView = (RecyclerView) successDialog.findViewById(R.id.addon_recycleerview);
        RecyclerView AlacarteRecyclerView = (RecyclerView) successDialog.findViewById(R.id.alacarte_recyclerview);
        TextView alacarte_title = (TextView) successDialog.findViewById(R.id.alacarte_title);

        TextView tv_ViewAllcontentinfo_addon = (TextView) successDialog.findViewById(R.id.tv_ViewAllcontentinfo_addon);
        TextView tv_ViewAllcontentinfo_alacarte = (TextView) successDialog.findViewById(R.id.tv_ViewAllcontentinfo_alacarte);
        View view_line_alacarte = successDialog.findViewById(R.id.view_line_2);
        View view_line_addon = successDialog.findViewById(R.id.view_line_2);
        TextView tv_ViewAllcontentinfo_package = (TextView) successDialog.findViewById(R.id.tv_ViewAllcontentinfo_package);
        com.rey.material.widget.Button okButton = (com.rey.material.widget.Button) successDialog.findViewById(R.id.okButton);

        try {
            // Applies the same at-most-three rule as the NCF dialog: longer lists keep three rows
            // plus the "view all" link, and shorter ones show everything with the link hidden.
            if (addonList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    addonTopList.add(addonList.get(i));
                }
            } else {
                tv_ViewAllcontentinfo_addon.setVisibility(View.GONE);
                addonTopList = addonList;
            }

            if (AlacarteList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    AlacarteTopList.add(AlacarteList.get(i));
                }
            } else {
                tv_ViewAllcontentinfo_alacarte.setVisibility(View.GONE);
                AlacarteTopList = AlacarteList;
            }

            if (packageList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    packageTopList.add(packageList.get(i));
                }
            } else {
                tv_ViewAllcontentinfo_package.setVisibility(View.GONE);
                packageTopList = packageList;
            }

            if (AlacarteList.size() == 0) {
                AlacarteRecyclerView.setVisibility(View.GONE);
                view_line_alacarte.setVisibility(View.GONE);
                alacarte_title.setVisibility(View.GONE);
            }
            if (addonList.size() == 0) {
                addonRecyclerView.setVisibility(View.GONE);
                view_line_addon.setVisibility(View.GONE);
            }
            // As in the NCF dialog, packages appear only as the first entry in text form.
            packageRecyclerView.setVisibility(View.GONE);

            if (packageList.size() > 0) {
                packageTV.setText("Package Details : " + packageList.get(0));
            } else {
                packageTV.setText("Package Details : ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_ViewAllcontentinfo_package.setVisibility(View.GONE);
        String[] addonLists = addonTopList.toArray(new String[addonTopList.size()]);
        String[] packageLists = packageTopList.toArray(new String[packageTopList.size()]);
        String[] alacarteLists = AlacarteTopList.toArray(new String[AlacarteTopList.size()]);

        // Stored in the activity's adapter fields, so each call replaces the adapters from an
        // earlier dialog.
        optimizerResultAdapter = new OptimizerResultAdapter(this, addonLists, null);
        addonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        addonRecyclerView.setAdapter(optimizerResultAdapter);

        alacarteResultAdapter = new OptimizerResultAdapter(this, alacarteLists, null);
        AlacarteRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        AlacarteRecyclerView.setAdapter(alacarteResultAdapter);

        packageResultAdapter = new OptimizerResultAdapter(this, packageLists, null);
        packageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        packageRecyclerView.setAdapter(packageResultAdapter);

        // The "view all" handlers capture the full local lists and pass them under the same keys
        // as the NCF dialog.
        tv_ViewAllcontentinfo_addon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] mm = addonList.toArray(new String[addonList.size()]);

                Intent viewAllIntent = new Intent(AddonListActivity.this, ViewAllOptimizerListActivity.class);
                viewAllIntent.putExtra("addonLists", mm);
                startActivity(viewAllIntent);
            }
        });

        tv_ViewAllcontentinfo_alacarte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] nn = AlacarteList.toArray(new String[AlacarteList.size()]);

                Intent viewAllIntent = new Intent(AddonListActivity.this, ViewAllOptimizerListActivity.class);
                viewAllIntent.putExtra("alacarteLists", nn);
                startActivity(viewAllIntent);

            }
        });

        tv_ViewAllcontentinfo_package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] qq = packageList.toArray(new String[packageList.size()]);

                Intent viewAllIntent = new Intent(AddonListActivity.this, ViewAllOptimizerListActivity.class);
                viewAllIntent.putExtra("package", qq);
                startActivity(viewAllIntent);

            }
        });


        // The dialog cannot be cancelled, so this button is its only exit; it returns the
        // adapter's current selection as the activity result and finishes.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
                List<ListHeader_new> RECEIVED_SELECTED = new ArrayList<>();
                List<ListHeader_new> selectedGroups = expandableListAdapter.getSelecteditems();
                Intent result = new Intent();
                result.putExtra("addon", (Serializable) selectedGroups);
                setResult(RESULT_OK, result);
                finish();


            }
        });
        // Shown only after every view is filled and every listener attached.
        successDialog.show();


    }

}
