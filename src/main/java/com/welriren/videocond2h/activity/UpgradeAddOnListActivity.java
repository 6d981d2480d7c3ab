/*
 * Shows a searchable, expandable list of add-ons for a pack upgrade and sends the user's choice
 * back to the calling activity as a result intent. onCreate reads the intent extras and takes one
 * of two paths. With the "OnlySecondary" flag it wraps a single SecondaryConnectionInfo into
 * upgradePackResponse and builds the list with prepareListDataForSecondaryOnly. Otherwise it takes
 * the whole UpgradePackAddOnRepsonse from the intent and builds the list with prepareListData.
 * Both paths fill two groups, default and available add-ons, flag entries that also appear in the
 * preselected list, and pass them to an UpgradeExpandableListAdapter along with DefaultMax,
 * DefaultMin and GSTRate. Every change to the search text rebuilds the filtered groups and a new
 * adapter through searchQuery. The submit button checks the chosen default add-ons against
 * DefaultMin before it returns RESULT_OK and finishes.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.UpgradeExpandableListAdapter;
import com.welriren.videocond2h.viewmodel.AddonForUpgrade;
import com.welriren.videocond2h.viewmodel.DefaultAddon;
import com.welriren.videocond2h.viewmodel.ListHeaderVM;
import com.welriren.videocond2h.viewmodel.SecondaryConnectionInfo;
import com.welriren.videocond2h.viewmodel.UpgradeAddonForSingleConnectionResponseVM;
import com.welriren.videocond2h.viewmodel.UpgradePackAddOnRepsonse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The parsed extras and the list model are kept as fields, so the submit listeners, the list
 * builders and searchQuery all read and overwrite the same state, and whichever of them ran last
 * decides what the list and the result show.
 */
public class UpgradeAddOnListActivity extends Activity {
    /**
     * Read from the "GSTRate" extra and passed unchanged to every adapter factory call; it is null
     * when the extra is absent.
     */
    Double GSTRate;
    /**
     * ExpandableListView object.
     */
    private ExpandableListView listView;
    private SearchView searchView;
    private Button submitButton;
    public ProgressBar spinner;
    /**
     * Unchecked cast of the "secondaryAddonToSubmit" extra; it is null when the caller did not
     * send it, and the shown code only logs it.
     */
    Map<String,Set<AddonForUpgrade>> secondaryAddonToSubmit;
    private Tracker mTracker;
    private GoogleApiClient client;
    /**
     * Taken from the "ViewTag" extra. prepareListData and searchQuery compare it with each
     * secondary connection's SCNumber, and it is passed to getInstancePrimary.
     */
    private String SCNumber;
    /**
     * Starts as an empty instance so that the OnlySecondary path has an object to attach its
     * single connection to. The other path replaces it wholesale with the "addon" extra, and both
     * submit handlers return it under "addon".
     */
    private UpgradePackAddOnRepsonse upgradePackResponse=new UpgradePackAddOnRepsonse();
    private UpgradeExpandableListAdapter expandableListAdapter;
    /**
     * DefaultMax and DefaultMin hold counts as strings, starting at "0". The list builders
     * overwrite them only with a non-null, non-empty maxConunt or minCount from the server data.
     * Submit runs DefaultMin through Integer.parseInt, so it must hold a decimal integer.
     */
    private String DefaultMax = "0";
    private String DefaultMin="0";
    /**
     * langMax and langMin are never reassigned in this class, so every adapter receives "0" for
     * both.
     */
    private String langMax="0";
    private String langMin="0";
    /**
     * Compared with selectedPackageId to pick which connection (primary or secondary) supplies the
     * add-on lists.
     */
    private String packageId;
    /**
     * Rebuilt from scratch by prepareListData, prepareListDataForSecondaryOnly and searchQuery,
     * and always holding exactly two headers: default at index 0 and available at index 1.
     */
    private List<ListHeaderVM> listDataHeader;
    /**
     * Maps each of the two header objects in listDataHeader to the add-on rows shown under it. A
     * group with no data gets one placeholder row whose isEmpty is true.
     */
    private HashMap<ListHeaderVM, List<AddonForUpgrade>>listDataChild;
    private HashMap<ListHeaderVM,List<DefaultAddon>> listDefaultChild;
    private UpgradeAddonForSingleConnectionResponseVM addonForSecondary;
    /**
     * Set only on the OnlySecondary path. Its SCNumber keys the selection lookup at submit and is
     * passed to getInstanceSecondary, both during setup and in searchQuery.
     */
    private SecondaryConnectionInfo secondaryConnectionInfo;
    /**
     * Read from the "packType" extra. It decides which add-on extras the primary-path submit puts
     * into the result, and it is passed to getInstancePrimary.
     */
    private String packType=null;
    /**
     * Holds the single connection of the OnlySecondary path, so that upgradePackResponse can carry
     * it in its secondaryConnectionInfo list.
     */
    private List<SecondaryConnectionInfo> connectionInfos=new ArrayList<>();
    private String secondaryConnectionValue="SecondaryConnectionValue";
    /**
     * Compared with the literal "OnlySecondary" in onCreate and searchQuery to choose between the
     * secondary-only mode and the primary mode.
     */
    private String onlySecondary=null;
    final List<String> ITEMS= new ArrayList<>();
    /**
     * Never filled in this class, so getInstanceSecondary always receives an empty map.
     */
    Map<String, Set<AddonForUpgrade>> primaryConn = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_add_on_list);
        // getSerializableExtra returns null for a missing key, and the cast lets null through, so
        // every field set from an extra may be null.
        secondaryAddonToSubmit=(Map<String,Set<AddonForUpgrade>>)getIntent().getSerializableExtra("secondaryAddonToSubmit");
        mTracker =((MyApplication)this.getApplication()).getDefaultTracker();
        listView = (ExpandableListView) findViewById(R.id.listView);
        searchView = (SearchView) findViewById(R.id.searchView);
        submitButton = (Button) findViewById(R.id.submitButton);
        spinner = (ProgressBar) findViewById(R.id.spinner);
        // Expands the SearchView to its text field at once instead of showing only the search
        // icon.
        searchView.setIconified(false);
        searchView.setQueryHint("Enter Add-on Name");
        packType=(String)getIntent().getSerializableExtra("packType");
        onlySecondary=(String)getIntent().getSerializableExtra("OnlySecondary");
        SCNumber=(String)getIntent().getSerializableExtra("ViewTag");
        packageId=(String)getIntent().getSerializableExtra("packageId");
        // The cast throws ClassCastException if the caller put anything other than a Double under
        // "GSTRate".
        GSTRate=(Double)getIntent().getSerializableExtra("GSTRate");
        System.out.println("packageId  "+packageId);

        // The literal is the receiver, so a missing extra (null) simply falls through to the
        // primary path without a NullPointerException.
        if("OnlySecondary".equals(onlySecondary)){
            // The single connection is wrapped into a one-element list on the otherwise empty
            // upgradePackResponse. This lets prepareListDataForSecondaryOnly use the same
            // secondaryConnectionInfo loop as the full response.
            secondaryConnectionInfo =(SecondaryConnectionInfo)getIntent().getSerializableExtra("addonForSecondary");
            connectionInfos.add(secondaryConnectionInfo);
            upgradePackResponse.setSecondaryConnectionInfo(connectionInfos);
            forSecondoryOnly();

        }
        else {
            System.out.println("Pack Type is "+packType);
            // Replaces the empty default response with the full response sent by the caller;
            // prepareListData then reads both its primary and its secondary connections.
            upgradePackResponse = (UpgradePackAddOnRepsonse) getIntent().getSerializableExtra("addon");
            forPrimaryWithSecondary();
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit action to the SearchView's default handling.
                // Filtering already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on each text change, including clearing the box. An empty query matches
                // every name, because contains("") is true, so clearing restores the full lists.
                searchQuery(newText);
                // Reads "selectedPositions" from the launch intent only to log it; the value plays
                // no part in filtering.
                ArrayList<Integer> selected = getIntent().getIntegerArrayListExtra("selectedPositions");
                System.out.println("selectedPositions :::: "+selected);
                return false;
            }
        });
    }

    /**
     * The submit listener is registered before the adapter exists. It reads the
     * expandableListAdapter field at click time, so it uses whichever adapter was installed last,
     * either at setup or by a later searchQuery.
     */
    private void forSecondoryOnly(){
        System.out.println("ResponseVM"+upgradePackResponse);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(expandableListAdapter.getPreselectedList()!=null)
                    System.out.println("pre selectedItems :::: "+expandableListAdapter.getPreselectedList().size());
                // Each status map returned by the adapter is read as add-on id to add-on name, as
                // the loops below show by taking the key as addOnId and the value as addOnName.
                HashMap<String, String> statusPreSelectedAddon = expandableListAdapter.getPreselectedList();
                if(expandableListAdapter.getAvailableList()!=null)
                    System.out.println("available selectedItems :::: "+expandableListAdapter.getAvailableList().size());
                HashMap<String, String> statusAvailableAddon = expandableListAdapter.getAvailableList();
                if(expandableListAdapter.getDefaultList()!=null)
                    System.out.println("default selectedItems :::: "+expandableListAdapter.getDefaultList().size());
                HashMap<String, String> statusDfaultAddon = expandableListAdapter.getDefaultList();
                System.out.println("printing Primary Addon form Submit ");
                System.out.println(expandableListAdapter.getPrimaryAddonToSubmit());
                System.out.println("Prinitning Secondary Addon for Submit");
                System.out.println(expandableListAdapter.getSecondaryAddonToSubmit());
                List<AddonForUpgrade> finalPreselectedList = new ArrayList<>();
                List<AddonForUpgrade> finalAvailableList = new ArrayList<>();
                List<AddonForUpgrade> finalDefaultList = new ArrayList<>();

                // For Available
                HashMap<String, String> statusA = new HashMap<>();
                // Turns each id-to-name entry into a fresh AddonForUpgrade that carries only those
                // two fields.
                for(Map.Entry<String, String> entry : statusAvailableAddon.entrySet()) {
                    AddonForUpgrade availableAddon = new AddonForUpgrade();
                    availableAddon.addOnName = entry.getValue();
                    availableAddon.addOnId = entry.getKey();
                    finalAvailableList.add(availableAddon);
                }
                // For PreSelected
                HashMap<String, String> statusB = new HashMap<>();
                for(Map.Entry<String, String> entry : statusPreSelectedAddon.entrySet()) {
                    AddonForUpgrade preSelectedAddon = new AddonForUpgrade();
                    preSelectedAddon.addOnName = entry.getValue();
                    preSelectedAddon.addOnId = entry.getKey();
                    finalPreselectedList.add(preSelectedAddon);
                }
                // For Default
                HashMap<String, String> statusC = new HashMap<>();
                for(Map.Entry<String, String> entry : statusDfaultAddon.entrySet()) {
                    AddonForUpgrade defaultAddon = new AddonForUpgrade();
                    defaultAddon.addOnName = entry.getValue();
                    defaultAddon.addOnId = entry.getKey();
                    finalDefaultList.add(defaultAddon);
                }
                System.out.println("configMin size ::: "+DefaultMin);
                System.out.println("configMax size ::: "+DefaultMax);

                // The size of the adapter's default selection map decides the check. For example,
                // with DefaultMin "2" and one default add-on chosen, 1 < 2 shows "You must select
                // at least 2 Add-ons" and the activity stays open. With DefaultMin "0" the check
                // never blocks.
                if(expandableListAdapter.getDefaultList().size()< Integer.parseInt(DefaultMin)){
                    Toast toast = Toast.makeText(getApplicationContext(),"You must select at least "+DefaultMin+" Add-ons",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                else{
                    // Builds the result for the caller. The response object goes back under
                    // "addon", so any preselected flags set while the list was built travel with
                    // it.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("addon",upgradePackResponse);
                    // When packType is null, the literal receiver makes this false instead of
                    // throwing, so only the secondary extras below are added.
                    if("Primary".equals(packType)){
                        returnIntent.putExtra("packType",packType);
                        returnIntent.putExtra("ViewTag", getIntent().getSerializableExtra("ViewTag"));
                        returnIntent.putExtra("addonsForPrimary",(Serializable)expandableListAdapter.getPrimaryAddonToSubmit());
                    }
                    System.out.println(" getSecondaryAddonToSubmit    "+expandableListAdapter.getSecondaryAddonToSubmit());
                    returnIntent.putExtra("packType",packType);
                    // The adapter's per-connection selection map is sent whole. The entry for this
                    // connection's SCNumber is also turned into display text below.
                    returnIntent.putExtra("addonsForSecondary",(Serializable)expandableListAdapter.getSecondaryAddonToSubmit());
                    List<AddonForUpgrade> secAddonList=new ArrayList<AddonForUpgrade>();
                    Set<AddonForUpgrade> secAddon=expandableListAdapter.getSecondaryAddonToSubmit().get(secondaryConnectionInfo.SCNumber);
                    secAddonList.addAll(secAddon);
                    StringBuilder addOnString=new StringBuilder();
                    // Joins the selected names with a trailing comma after each one. For example,
                    // names A and B give "A,B,". The order follows the set's iteration order.
                    if(!secAddonList.isEmpty())
                    for(AddonForUpgrade secondary : secAddonList){
                        addOnString.append(secondary.getAddOnName());
                        addOnString.append(",");
                    }

                    System.out.println(addOnString.toString());
                    returnIntent.putExtra("addOnText",addOnString.toString());
                    // Tells the caller that the result came from the secondary-only mode.
                    returnIntent.putExtra("OnlySecondary","true");
                    // setResult must be called before finish, so that the caller's
                    // onActivityResult receives RESULT_OK and this intent.
                    setResult(RESULT_OK,returnIntent);
                    finish();
                }
            }
        });
        // Must run before the adapter is created, because it fills listDataHeader, listDataChild,
        // DefaultMax and DefaultMin, which the factory call below receives.
        prepareListDataForSecondaryOnly();
        System.out.println("Passing ============> "+SecondaryPacks.getSecondaryAddOnForUpgrades());
        // The secondary factory always receives the literal "Secondary" rather than packType. It
        // also receives the SCNumber of the one connection passed in by the caller.
        expandableListAdapter = UpgradeExpandableListAdapter.getInstanceSecondary(this, listDataHeader,
                listDataChild, DefaultMax, DefaultMin,langMax,langMin,"Secondary",secondaryConnectionInfo.SCNumber,SecondaryPacks.getSecondaryAddOnForUpgrades(),primaryConn,GSTRate);
        // Multiple choice lets several add-on rows be checked at once.
        listView.setChoiceMode(ExpandableListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(expandableListAdapter);
        expandableListAdapter.notifyDataSetChanged();
        // The client is built with the AppIndex API; nothing in this class connects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }
    /**
     * Sets up the primary mode. It registers the submit listener, builds the list data from the
     * full response, then installs the adapter and expands both groups.
     */
    private void forPrimaryWithSecondary(){
        System.out.println("ResponseVM"+upgradePackResponse);
        System.out.println("Current pack type  "+packType);
        System.out.println("Current SC Number  "+SCNumber);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( expandableListAdapter.getPreselectedList()!=null)
                    System.out.println("pre selectedItems :::: "+ expandableListAdapter.getPreselectedList().size());
                HashMap<String, String> statusPreSelectedAddon = expandableListAdapter.getPreselectedList();
                if(expandableListAdapter.getAvailableList()!=null)
                    System.out.println("available selectedItems :::: "+expandableListAdapter.getAvailableList().size());
                HashMap<String, String> statusAvailableAddon = expandableListAdapter.getAvailableList();
                if(expandableListAdapter.getDefaultList()!=null)
                    System.out.println("default selectedItems :::: "+expandableListAdapter.getDefaultList().size());
                HashMap<String, String> statusDfaultAddon = expandableListAdapter.getDefaultList();
                System.out.println("printing Primary Addon form Submit ");
                System.out.println(expandableListAdapter.getPrimaryAddonToSubmit());
                System.out.println("Prinitning Secondary Addon for Submit");
                System.out.println(expandableListAdapter.getSecondaryAddonToSubmit());
                List<AddonForUpgrade> finalPreselectedList = new ArrayList<>();
                List<AddonForUpgrade> finalAvailableList = new ArrayList<>();
                List<AddonForUpgrade> finalDefaultList = new ArrayList<>();

                // For Available
                HashMap<String, String> statusA = new HashMap<>();
                for(Map.Entry<String, String> entry : statusAvailableAddon.entrySet()) {
                    AddonForUpgrade availableAddon = new AddonForUpgrade();
                    availableAddon.addOnName = entry.getValue();
                    availableAddon.addOnId = entry.getKey();
                    finalAvailableList.add(availableAddon);
                }
                // For PreSelected
                HashMap<String, String> statusB = new HashMap<>();
                for(Map.Entry<String, String> entry : statusPreSelectedAddon.entrySet()) {
                    AddonForUpgrade preSelectedAddon = new AddonForUpgrade();
                    preSelectedAddon.addOnName = entry.getValue();
                    preSelectedAddon.addOnId = entry.getKey();
                    finalPreselectedList.add(preSelectedAddon);
                }
                // For Default
                HashMap<String, String> statusC = new HashMap<>();
                for(Map.Entry<String, String> entry : statusDfaultAddon.entrySet()) {
                    AddonForUpgrade defaultAddon = new AddonForUpgrade();
                    defaultAddon.addOnName = entry.getValue();
                    defaultAddon.addOnId = entry.getKey();
                    finalDefaultList.add(defaultAddon);
                }

                System.out.println("configMin size ::: "+DefaultMin);
                System.out.println("configMax size ::: "+DefaultMax);

                // The same minimum rule as the secondary-only submit: fewer chosen default add-ons
                // than DefaultMin shows a toast and keeps the activity open.
                if(expandableListAdapter.getDefaultList().size()< Integer.parseInt(DefaultMin)){
                    Toast toast = Toast.makeText(getApplicationContext(),"You must select at least "+DefaultMin+" Add-ons",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                else {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("addon", upgradePackResponse);
                    // For "Primary" the result carries SecondaryPacks.getPrimaryAddOnForUpgrades()
                    // under "addonsForPrimary", together with packType and the original ViewTag.
                    if(packType.equals("Primary")){
                        returnIntent.putExtra("packType",packType);
                        returnIntent.putExtra("ViewTag", getIntent().getSerializableExtra("ViewTag"));
                        System.out.println("yyyyyyyyyyyyyyyyyy  "+SecondaryPacks.getPrimaryAddOnForUpgrades());
                        returnIntent.putExtra("addonsForPrimary",(Serializable)SecondaryPacks.getPrimaryAddOnForUpgrades());

                    }
                    // This check is independent of the "Primary" one. For "Secondary" the result
                    // carries SecondaryPacks.getSecondaryAddOnForUpgrades() under
                    // "addonsForSecondary". Any other packType value adds neither.
                    if("Secondary".equals(packType)){
                        returnIntent.putExtra("packType",packType);
                        returnIntent.putExtra("ViewTag", getIntent().getSerializableExtra("ViewTag"));
                        System.out.println("ExpandableList SecondaryAddonToSubmit "+SecondaryPacks.getSecondaryAddOnForUpgrades());
                        returnIntent.putExtra("addonsForSecondary", (Serializable)SecondaryPacks.getSecondaryAddOnForUpgrades());
                    }

                    // Nothing is appended on this path, so addOnText goes back as an empty string.
                    StringBuilder addOnString = new StringBuilder();

                    System.out.println(addOnString.toString());
                    returnIntent.putExtra("addOnText", addOnString.toString());
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }
        });
        System.out.println("Preparing Data List");
        // Must run before getInstancePrimary, which takes the headers, the children and the limits
        // that this call sets.
        prepareListData();
        System.out.println("Passing ============> "+secondaryAddonToSubmit);

        System.out.println(" packtye pass to adapter "+packType);

        // Unlike the secondary-only setup, this passes the caller's packType and the ViewTag
        // SCNumber, and it does not pass the primaryConn map.
        expandableListAdapter = UpgradeExpandableListAdapter.getInstancePrimary(this, listDataHeader,
                listDataChild,DefaultMax, DefaultMin,langMax,langMin,packType,SCNumber, SecondaryPacks.getSecondaryAddOnForUpgrades(),GSTRate);
        listView.setChoiceMode(ExpandableListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(expandableListAdapter);
        // Indexes 0 and 1 always exist, because prepareListData adds exactly two headers before
        // anything else.
        listView.expandGroup(0);
        listView.expandGroup(1);
        expandableListAdapter.notifyDataSetChanged();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    /***
     * Preparing the list data
     */
    private void prepareListData() {
        System.out.println("PrepareListData.............");
        // Fresh collections are created on every call, so no rows from an earlier build remain.
        listDataHeader = new ArrayList<ListHeaderVM>();
        listDataChild = new HashMap<ListHeaderVM, List<AddonForUpgrade>>();
        ListHeaderVM defaultAddon= new ListHeaderVM();
        defaultAddon.title = "Default Add-ons";
        defaultAddon.max = DefaultMax;
        defaultAddon.min = DefaultMin;
        ListHeaderVM availableAddon=new ListHeaderVM();
        availableAddon.title = "Available Add-on";
        ListHeaderVM preSelectedAddons= new ListHeaderVM();
        preSelectedAddons.title = "PreSelected Add-on";

        // Only the default and available groups are shown. Preselected add-ons do not get a group;
        // instead they mark the matching rows in the other two groups.
        listDataHeader.add(defaultAddon);
        listDataHeader.add(availableAddon);
        // Uses the primary connection when its selected package is the requested one. Otherwise it
        // looks for a secondary connection that matches both packageId and SCNumber.
        if(packageId.equals(upgradePackResponse.primaryConnectionInfo.selectedPackageId)) {
            // A null or empty maxConunt leaves DefaultMax at its previous value, which is "0" on
            // the first build.
            if ((upgradePackResponse.primaryConnectionInfo.deafaultAddonListToUpgrade.maxConunt != null) && (!upgradePackResponse.primaryConnectionInfo.deafaultAddonListToUpgrade.maxConunt.equals(""))) {
                DefaultMax = upgradePackResponse.primaryConnectionInfo.deafaultAddonListToUpgrade.maxConunt;
                System.out.println("ddddddddddd   " + DefaultMax);
            }
            if ((upgradePackResponse.primaryConnectionInfo.deafaultAddonListToUpgrade.minCount != null) && (!upgradePackResponse.primaryConnectionInfo.deafaultAddonListToUpgrade.minCount.equals(""))) {
                DefaultMin = upgradePackResponse.primaryConnectionInfo.deafaultAddonListToUpgrade.minCount;
                System.out.println("mmmmmmmnnnnnnnnn   "+DefaultMin);
            }
            // The new lists hold references to the response's own AddonForUpgrade objects, so
            // setPreselected later marks those shared objects inside upgradePackResponse too.
            List<AddonForUpgrade> defaultAddOn = new ArrayList<AddonForUpgrade>();
            if (upgradePackResponse.primaryConnectionInfo.deafaultAddonListToUpgrade.defaultAddon.size() != 0) {
                for (AddonForUpgrade defaultChild : upgradePackResponse.primaryConnectionInfo.deafaultAddonListToUpgrade.defaultAddon) {
                    defaultAddOn.add(defaultChild);
                }
            } else {
                AddonForUpgrade defaultAddOnsChild = new AddonForUpgrade();
                defaultAddOnsChild.addOnName = "Default addon list is empty";
                defaultAddOnsChild.isEmpty = true;
                defaultAddOn.add(defaultAddOnsChild);
            }
            List<AddonForUpgrade> availableAddOns = new ArrayList<AddonForUpgrade>();
            if (upgradePackResponse.primaryConnectionInfo.availableAddon.size() != 0) {
                for (AddonForUpgrade availableChild : upgradePackResponse.primaryConnectionInfo.availableAddon) {
                    availableAddOns.add(availableChild);
                }
            } else {
                AddonForUpgrade availableAddOnChild = new AddonForUpgrade();
                availableAddOnChild.addOnName = "Available addon list is empty";
                availableAddOnChild.isEmpty = true;
                availableAddOns.add(availableAddOnChild);
            }
            List<AddonForUpgrade> preSelectedAddOns = new ArrayList<AddonForUpgrade>();
            if (upgradePackResponse.primaryConnectionInfo.preSelectedAddon.size() != 0) {
                for (AddonForUpgrade preSelectedChild : upgradePackResponse.primaryConnectionInfo.preSelectedAddon) {
                    preSelectedAddOns.add(preSelectedChild);
                }
            } else {
                AddonForUpgrade preSelectedAddOnChild = new AddonForUpgrade();
                preSelectedAddOnChild.addOnName = "Preselected addon list is empty";
                preSelectedAddOnChild.isEmpty = true;
                preSelectedAddOns.add(preSelectedAddOnChild);
            }
            // Both headers were added just above, so this guard always passes here.
            if((listDataHeader!=null)&&(listDataHeader.size()>=2)) {
                listDataChild.put(listDataHeader.get(0), defaultAddOn);
                listDataChild.put(listDataHeader.get(1), availableAddOns);
            }
            // Marks default and available rows whose ids appear in the preselected list. This runs
            // after the lists are put into listDataChild, and the flags show because the map holds
            // the same list objects.
            sortAndMarkPreselectedAddons(preSelectedAddOns,availableAddOns,defaultAddOn);
        }
        else{
            // If several secondaries match, each one overwrites the map entries and the limits, so
            // the last match wins. If none match, listDataChild stays empty and the limits keep
            // their old values.
            for(SecondaryConnectionInfo secondaryConnectionInfo : upgradePackResponse.secondaryConnectionInfo) {
                if (packageId.equals(secondaryConnectionInfo.selectedPackageId)&&(SCNumber.equals(secondaryConnectionInfo.SCNumber))){
                    if ((secondaryConnectionInfo.deafaultAddonListToUpgrade.maxConunt!= null) && (!secondaryConnectionInfo.deafaultAddonListToUpgrade.maxConunt.equals(""))) {
                        DefaultMax =secondaryConnectionInfo.deafaultAddonListToUpgrade.maxConunt;
                        System.out.println("ddddddddddd   " + DefaultMax);
                    }
                    if ((secondaryConnectionInfo.deafaultAddonListToUpgrade.minCount!= null) && (!secondaryConnectionInfo.deafaultAddonListToUpgrade.minCount.equals(""))) {
                        DefaultMin = secondaryConnectionInfo.deafaultAddonListToUpgrade.minCount;
                        System.out.println("mmmmmmmnnnnnnnnn   "+DefaultMin);
                    }
                    List<AddonForUpgrade> defaultAddOn = new ArrayList<AddonForUpgrade>();
                    if (secondaryConnectionInfo.deafaultAddonListToUpgrade.defaultAddon
                            .size() != 0) {
                        for (AddonForUpgrade defaultChild : secondaryConnectionInfo
                                .deafaultAddonListToUpgrade.defaultAddon) {
                            defaultAddOn.add(defaultChild);
                        }
                    } else {
                        AddonForUpgrade defaultAddOnsChild = new AddonForUpgrade();
                        defaultAddOnsChild.addOnName = "Default addon list is empty";
                        defaultAddOnsChild.isEmpty = true;
                        defaultAddOn.add(defaultAddOnsChild);
                    }
                    List<AddonForUpgrade> availableAddOns = new ArrayList<AddonForUpgrade>();
                    if (secondaryConnectionInfo.availableAddon.size() != 0) {
                        for (AddonForUpgrade availableChild : secondaryConnectionInfo.availableAddon) {
                            availableAddOns.add(availableChild);
                        }
                    } else {
                        AddonForUpgrade availableAddOnChild = new AddonForUpgrade();
                        availableAddOnChild.addOnName = "Available addon list is empty";
                        availableAddOnChild.isEmpty = true;
                        availableAddOns.add(availableAddOnChild);
                    }
                    List<AddonForUpgrade> preSelectedAddOns = new ArrayList<AddonForUpgrade>();
                    if (secondaryConnectionInfo.preSelectedAddon.size() != 0) {
                        for (AddonForUpgrade preSelectedChild : secondaryConnectionInfo.preSelectedAddon) {
                            preSelectedAddOns.add(preSelectedChild);
                        }
                    } else {
                        AddonForUpgrade preSelectedAddOnChild = new AddonForUpgrade();
                        preSelectedAddOnChild.addOnName = "Preselected addon list is empty";
                        preSelectedAddOnChild.isEmpty = true;
                        preSelectedAddOns.add(preSelectedAddOnChild);
                    }
                    if((listDataHeader!=null)&&(listDataHeader.size()>=2)) {
                        listDataChild.put(listDataHeader.get(0), defaultAddOn);
                        listDataChild.put(listDataHeader.get(1), availableAddOns);

                    }
                    sortAndMarkPreselectedAddons(preSelectedAddOns,availableAddOns,defaultAddOn);
                }
            }
        }
        // The header was created with the limits as they were before this call. Setting them again
        // gives the header the values just read; for example, a header made with min "0" gets min
        // "2" after minCount "2" is read.
        defaultAddon.max = DefaultMax;
        defaultAddon.min = DefaultMin;
    }
    /**
     * Same build as prepareListData, but only the secondary connections are searched, and a match
     * needs only packageId. SCNumber is not compared because the list holds the single connection
     * passed in by the caller.
     */
    private void prepareListDataForSecondaryOnly() {
        System.out.println("PrepareListDataSecondary.............");
        listDataHeader = new ArrayList<ListHeaderVM>();
        listDataChild = new HashMap<ListHeaderVM, List<AddonForUpgrade>>();
        ListHeaderVM defaultAddon= new ListHeaderVM();
        defaultAddon.title = "Default Add-ons";
        defaultAddon.max = DefaultMax;
        defaultAddon.min = DefaultMin;
        ListHeaderVM availableAddon=new ListHeaderVM();
        availableAddon.title = "Available Add-on";
        ListHeaderVM preSelectedAddons= new ListHeaderVM();
        preSelectedAddons.title = "PreSelected Add-on";

        listDataHeader.add(defaultAddon);
        listDataHeader.add(availableAddon);
        // In this mode the list holds the one connection added in onCreate, so the loop body runs
        // at most once.
        for(SecondaryConnectionInfo secondaryConnectionInfo : upgradePackResponse.secondaryConnectionInfo) {
            if(packageId.equals(secondaryConnectionInfo.selectedPackageId)){
                if ((secondaryConnectionInfo.deafaultAddonListToUpgrade.maxConunt!= null) && (!secondaryConnectionInfo.deafaultAddonListToUpgrade.maxConunt.equals(""))) {
                    DefaultMax =secondaryConnectionInfo.deafaultAddonListToUpgrade.maxConunt;
                    System.out.println("ddddddddddd   " + DefaultMax);
                }
                if ((secondaryConnectionInfo.deafaultAddonListToUpgrade.minCount!= null) && (!secondaryConnectionInfo.deafaultAddonListToUpgrade.minCount.equals(""))) {
                    DefaultMin = secondaryConnectionInfo.deafaultAddonListToUpgrade.minCount;
                    System.out.println("mmmmmmmnnnnnnnnn   "+DefaultMin);
                }
                List<AddonForUpgrade> defaultAddOn = new ArrayList<AddonForUpgrade>();
                if (secondaryConnectionInfo.deafaultAddonListToUpgrade.defaultAddon
                        .size() != 0) {
                    for (AddonForUpgrade defaultChild : secondaryConnectionInfo
                            .deafaultAddonListToUpgrade.defaultAddon) {
                        defaultAddOn.add(defaultChild);
                    }
                } else {
                    AddonForUpgrade defaultAddOnsChild = new AddonForUpgrade();
                    defaultAddOnsChild.addOnName = "Default addon list is empty";
                    defaultAddOnsChild.isEmpty = true;
                    defaultAddOn.add(defaultAddOnsChild);
                }
                List<AddonForUpgrade> availableAddOns = new ArrayList<AddonForUpgrade>();
                if (secondaryConnectionInfo.availableAddon.size() != 0) {
                    for (AddonForUpgrade availableChild : secondaryConnectionInfo.availableAddon) {
                        availableAddOns.add(availableChild);
                    }
                } else {
                    AddonForUpgrade availableAddOnChild = new AddonForUpgrade();
                    availableAddOnChild.addOnName = "Available addon list is empty";
                    availableAddOnChild.isEmpty = true;
                    availableAddOns.add(availableAddOnChild);
                }
                List<AddonForUpgrade> preSelectedAddOns = new ArrayList<AddonForUpgrade>();
                if (secondaryConnectionInfo.preSelectedAddon.size() != 0) {
                    for (AddonForUpgrade preSelectedChild : secondaryConnectionInfo.preSelectedAddon) {
                        preSelectedAddOns.add(preSelectedChild);
                    }
                } else {
                    AddonForUpgrade preSelectedAddOnChild = new AddonForUpgrade();
                    preSelectedAddOnChild.addOnName = "Preselected addon list is empty";
                    preSelectedAddOnChild.isEmpty = true;
                    preSelectedAddOns.add(preSelectedAddOnChild);
                }
                if((listDataHeader!=null)&&(listDataHeader.size()>=2)) {
                    listDataChild.put(listDataHeader.get(0), defaultAddOn);
                    listDataChild.put(listDataHeader.get(1), availableAddOns);
                }
                // As in prepareListData, the marks land on shared objects, so they persist into
                // the "addon" result.
                sortAndMarkPreselectedAddons(preSelectedAddOns,availableAddOns,defaultAddOn);
            }
        }
        defaultAddon.max = DefaultMax;
        defaultAddon.min = DefaultMin;
    }

    /**
     * Get the preselected addons and mark the addon as preselected
     *
     * @param preSelectedAddOns
     * @param availableAddOns
     * @param defaultAddOn
     */
    private void sortAndMarkPreselectedAddons(
            List<AddonForUpgrade> preSelectedAddOns, List<AddonForUpgrade> availableAddOns,
            List<AddonForUpgrade> defaultAddOn) {
        // For each preselected id, every available and default row with the same non-null id is
        // flagged. For example, preselected ids {"7"} and available ids "5" and "7" flag only "7",
        // and a default "7" is flagged too. Rows are only ever set to true, never cleared.
        for (AddonForUpgrade preSelAddon : preSelectedAddOns) {
            String preSelectedAddOnId = preSelAddon.addOnId;
            System.out.println("preSelectedAddOnId -=-----> "+preSelectedAddOnId);
            System.out.println(availableAddOns.size());
            System.out.println(defaultAddOn.size());
            for (AddonForUpgrade availableAddOn : availableAddOns) {
                // Rows without an id are skipped before equals is called on them.
                if (null != availableAddOn.addOnId) {
                    if(availableAddOn.addOnId.equals(preSelectedAddOnId)) {
                        System.out.print("Checking the availableAddOns "+availableAddOn.addOnId);
                        System.out.println(availableAddOn.addOnId);
                        System.out.print("AddonForUpgrade PreSelected Found"+availableAddOn.addOnId);
                        availableAddOn.setPreselected(true);
                    }
                }
            }
            for (AddonForUpgrade defaultChild : defaultAddOn) {
                if (null != defaultChild.addOnId) {
                    if(defaultChild.addOnId.equals(preSelectedAddOnId)) {
                        System.out.println(defaultChild.addOnId);
                        System.out.print("Checking the DefaultAddons "+defaultChild.addOnId);
                        System.out.print("AddonForUpgrade PreSelected Found in defaultAddon"+defaultChild.addOnId);
                        defaultChild.setPreselected(true);
                    }
                }
            }
        }
    }

    /**
     * Toggles the checkbox that sits next to the clicked view. The clicked view's parent must
     * contain a view with id checkbox; otherwise findViewById returns null and the toggle throws.
     */
    public void onClick(View v) {

        View parent = (View) v.getParent();
        CheckBox checkbox = (CheckBox) parent.findViewById(R.id.checkbox);
        checkbox.setChecked(!checkbox.isChecked());
    }

    /**
     * Rebuilds both groups, keeping only the add-ons whose lowercased name contains the lowercased
     * query, then builds and attaches a new adapter. It picks the connection the same way
     * prepareListData does.
     */
    public void searchQuery(String query) {
        // toLowerCase uses the default locale; the names are lowercased the same way below, so the
        // match ignores case. For example, "Spo" matches "Sports Pack".
        query = query.toLowerCase();
        System.out.println("PrepareListData.............");
        listDataHeader = new ArrayList<ListHeaderVM>();
        listDataChild = new HashMap<ListHeaderVM, List<AddonForUpgrade>>();
        ListHeaderVM defaultAddon= new ListHeaderVM();
        defaultAddon.title = "Default Add-ons";
        defaultAddon.max = DefaultMax;
        defaultAddon.min = DefaultMin;
        ListHeaderVM availableAddon=new ListHeaderVM();
        availableAddon.title = "Available Add-on";
        ListHeaderVM preSelectedAddons= new ListHeaderVM();
        preSelectedAddons.title = "PreSelected Add-on";

        listDataHeader.add(defaultAddon);
        listDataHeader.add(availableAddon);
        // Chooses the primary connection when its selected package is the requested one, whichever
        // mode the activity is in.
        if(packageId.equals(upgradePackResponse.primaryConnectionInfo.selectedPackageId)) {
            if ((upgradePackResponse.primaryConnectionInfo.deafaultAddonListToUpgrade.maxConunt != null) && (!upgradePackResponse.primaryConnectionInfo.deafaultAddonListToUpgrade.maxConunt.equals(""))) {
                DefaultMax = upgradePackResponse.primaryConnectionInfo.deafaultAddonListToUpgrade.maxConunt;
                System.out.println("ddddddddddd   " + DefaultMax);
            }
            if ((upgradePackResponse.primaryConnectionInfo.deafaultAddonListToUpgrade.minCount != null) && (!upgradePackResponse.primaryConnectionInfo.deafaultAddonListToUpgrade.minCount.equals(""))) {
                DefaultMin = upgradePackResponse.primaryConnectionInfo.deafaultAddonListToUpgrade.minCount;
                System.out.println("mmmmmmmnnnnnnnnn   "+DefaultMin);
            }
            List<AddonForUpgrade> defaultAddOn = new ArrayList<AddonForUpgrade>();
            if (upgradePackResponse.primaryConnectionInfo.deafaultAddonListToUpgrade.defaultAddon.size() != 0) {
                for (AddonForUpgrade defaultChild : upgradePackResponse.primaryConnectionInfo.deafaultAddonListToUpgrade.defaultAddon) {
                    // Filtering happens inside the non-empty branch. When the source has entries
                    // but none match, the check after the loop adds the same placeholder row as
                    // for an empty source.
                    if (defaultChild.addOnName.toLowerCase().contains(query)) {
                        defaultAddOn.add(defaultChild);
                    }
                }
                if (defaultAddOn.size() == 0) {
                    AddonForUpgrade defaultAddOnsChild = new AddonForUpgrade();
                    defaultAddOnsChild.addOnName = "Default addon list is empty";
                    defaultAddOnsChild.isEmpty = true;
                    defaultAddOn.add(defaultAddOnsChild);
                }
            } else {
                AddonForUpgrade defaultAddOnsChild = new AddonForUpgrade();
                defaultAddOnsChild.addOnName = "Default addon list is empty";
                defaultAddOnsChild.isEmpty = true;
                defaultAddOn.add(defaultAddOnsChild);
            }
            List<AddonForUpgrade> availableAddOns = new ArrayList<AddonForUpgrade>();
            if (upgradePackResponse.primaryConnectionInfo.availableAddon.size() != 0) {
                for (AddonForUpgrade availableChild : upgradePackResponse.primaryConnectionInfo.availableAddon) {
                    if (availableChild.addOnName.toLowerCase().contains(query)) {
                        availableAddOns.add(availableChild);
                    }
                }
                if (availableAddOns.size() == 0) {
                    AddonForUpgrade availableAddOnChild = new AddonForUpgrade();
                    availableAddOnChild.addOnName = "Available addon list is empty";
                    availableAddOnChild.isEmpty = true;
                    availableAddOns.add(availableAddOnChild);
                }
            } else {
                AddonForUpgrade availableAddOnChild = new AddonForUpgrade();
                availableAddOnChild.addOnName = "Available addon list is empty";
                availableAddOnChild.isEmpty = true;
                availableAddOns.add(availableAddOnChild);
            }
            List<AddonForUpgrade> preSelectedAddOns = new ArrayList<AddonForUpgrade>();
            // Preselected entries are filtered by the query as well. Only preselected add-ons
            // whose names match therefore mark rows in the filtered groups.
            if (upgradePackResponse.primaryConnectionInfo.preSelectedAddon.size() != 0) {
                for (AddonForUpgrade preSelectedChild : upgradePackResponse.primaryConnectionInfo.preSelectedAddon) {
                    if (preSelectedChild.addOnName.toLowerCase().contains(query)) {
                        preSelectedAddOns.add(preSelectedChild);
                    }
                }
                if (preSelectedAddOns.size() == 0) {
                    AddonForUpgrade preSelectedAddOnChild = new AddonForUpgrade();
                    preSelectedAddOnChild.addOnName = "Preselected addon list is empty";
                    preSelectedAddOnChild.isEmpty = true;
                    preSelectedAddOns.add(preSelectedAddOnChild);
                }
            } else {
                AddonForUpgrade preSelectedAddOnChild = new AddonForUpgrade();
                preSelectedAddOnChild.addOnName = "Preselected addon list is empty";
                preSelectedAddOnChild.isEmpty = true;
                preSelectedAddOns.add(preSelectedAddOnChild);
            }
            if ((listDataHeader != null) && (listDataHeader.size() >= 2)) {
                listDataChild.put(listDataHeader.get(0), defaultAddOn);
                listDataChild.put(listDataHeader.get(1), availableAddOns);
            }
            // The marks go onto the shared response objects. A flag set by an earlier build or
            // search therefore stays set.
            sortAndMarkPreselectedAddons(preSelectedAddOns, availableAddOns, defaultAddOn);
            // clearAdapterHistory is called both before the new adapter is built and after it is
            // attached.
            UpgradeExpandableListAdapter.clearAdapterHistory();
            // collapse and expand list view adapter
            if("OnlySecondary".equals(onlySecondary)) {
                // In secondary-only mode the SCNumber comes from the connection passed in by the
                // caller, not from the ViewTag extra.
                expandableListAdapter = UpgradeExpandableListAdapter.getInstanceSecondary(this,
                        listDataHeader, listDataChild, DefaultMax, DefaultMin, langMax, langMin, "Secondary", secondaryConnectionInfo.SCNumber, SecondaryPacks.getSecondaryAddOnForUpgrades(), primaryConn, GSTRate);
            }
            else {
                expandableListAdapter = UpgradeExpandableListAdapter.getInstancePrimary(this, listDataHeader,
                        listDataChild, DefaultMax, DefaultMin, langMax, langMin, packType, SCNumber, SecondaryPacks.getSecondaryAddOnForUpgrades(), GSTRate);
            }
            listView.setChoiceMode(ExpandableListView.CHOICE_MODE_MULTIPLE);
            // Attaching a new adapter replaces the old one. Selections that the new adapter does
            // not restore on its own are no longer shown.
            listView.setAdapter(expandableListAdapter);
            expandableListAdapter.notifyDataSetChanged();
            UpgradeExpandableListAdapter.clearAdapterHistory();
        }
        else{
            // Unlike prepareListDataForSecondaryOnly, this match also requires the ViewTag
            // SCNumber to equal the connection's SCNumber. If nothing matches, no adapter is built
            // here and the list view keeps its previous adapter.
            for(SecondaryConnectionInfo info : upgradePackResponse.secondaryConnectionInfo) {
                if (packageId.equals(info.selectedPackageId)&&(SCNumber.equals(info.SCNumber))){
                    // As in the list builders, only a non-null, non-empty count replaces the
                    // stored limit.
                    if ((info.deafaultAddonListToUpgrade.maxConunt!= null) && (!info.deafaultAddonListToUpgrade.maxConunt.equals(""))) {
                        DefaultMax =info.deafaultAddonListToUpgrade.maxConunt;
                        System.out.println("ddddddddddd   " + DefaultMax);
                    }
                    if ((info.deafaultAddonListToUpgrade.minCount!= null) && (!info.deafaultAddonListToUpgrade.minCount.equals(""))) {
                        DefaultMin = info.deafaultAddonListToUpgrade.minCount;
                        System.out.println("mmmmmmmnnnnnnnnn   "+DefaultMin);
                    }
                    List<AddonForUpgrade> defaultAddOn = new ArrayList<AddonForUpgrade>();
                    if (info.deafaultAddonListToUpgrade.defaultAddon.size() != 0) {
                        for (AddonForUpgrade defaultChild : info.deafaultAddonListToUpgrade.defaultAddon) {
                            // The same case-insensitive substring filter as the primary branch,
                            // applied to the matched secondary connection's default add-ons.
                            if (defaultChild.addOnName.toLowerCase().contains(query)) {
                                defaultAddOn.add(defaultChild);
                            }
                        }
                        if (defaultAddOn.size() == 0) {
                            AddonForUpgrade defaultAddOnsChild = new AddonForUpgrade();
                            defaultAddOnsChild.addOnName = "Default addon list is empty";
                            defaultAddOnsChild.isEmpty = true;
                            defaultAddOn.add(defaultAddOnsChild);
                        }
                    } else {
                        AddonForUpgrade defaultAddOnsChild = new AddonForUpgrade();
                        defaultAddOnsChild.addOnName = "Default addon list is empty";
                        defaultAddOnsChild.isEmpty = true;
                        defaultAddOn.add(defaultAddOnsChild);
                    }
                    List<AddonForUpgrade> availableAddOns = new ArrayList<AddonForUpgrade>();
                    if (info.availableAddon.size() != 0) {
                        for (AddonForUpgrade availableChild : info.availableAddon) {
                            if (availableChild.addOnName.toLowerCase().contains(query)) {
                                availableAddOns.add(availableChild);
                            }
                        }
                        if (availableAddOns.size() == 0) {
                            AddonForUpgrade availableAddOnChild = new AddonForUpgrade();
                            availableAddOnChild.addOnName = "Available addon list is empty";
                            availableAddOnChild.isEmpty = true;
                            availableAddOns.add(availableAddOnChild);
                        }
                    } else {
                        AddonForUpgrade availableAddOnChild = new AddonForUpgrade();
                        availableAddOnChild.addOnName = "Available addon list is empty";
                        availableAddOnChild.isEmpty = true;
                        availableAddOns.add(availableAddOnChild);
                    }
                    List<AddonForUpgrade> preSelectedAddOns = new ArrayList<AddonForUpgrade>();
                    if (info.preSelectedAddon.size() != 0) {
                        for (AddonForUpgrade preSelectedChild : info.preSelectedAddon) {
                            if (preSelectedChild.addOnName.toLowerCase().contains(query)) {
                                preSelectedAddOns.add(preSelectedChild);
                            }
                        }
                        if (preSelectedAddOns.size() == 0) {
                            AddonForUpgrade preSelectedAddOnChild = new AddonForUpgrade();
                            preSelectedAddOnChild.addOnName = "Preselected addon list is empty";
                            preSelectedAddOnChild.isEmpty = true;
                            preSelectedAddOns.add(preSelectedAddOnChild);
                        }
                    } else {
                        AddonForUpgrade preSelectedAddOnChild = new AddonForUpgrade();
                        preSelectedAddOnChild.addOnName = "Preselected addon list is empty";
                        preSelectedAddOnChild.isEmpty = true;
                        preSelectedAddOns.add(preSelectedAddOnChild);
                    }
                    if ((listDataHeader != null) && (listDataHeader.size() >= 2)) {
                        listDataChild.put(listDataHeader.get(0), defaultAddOn);
                        listDataChild.put(listDataHeader.get(1), availableAddOns);
                    }
                    // This runs inside the loop, so each matching connection rebuilds and
                    // re-attaches the adapter, and the last match is what the user sees.
                    sortAndMarkPreselectedAddons(preSelectedAddOns, availableAddOns, defaultAddOn);
                    UpgradeExpandableListAdapter.clearAdapterHistory();
                    // collapse and expand list view adapter
                    if("OnlySecondary".equals(onlySecondary)) {
                        // secondaryConnectionInfo here is the field set in onCreate, not the loop
                        // variable info. It is non-null only because this branch runs only in
                        // secondary-only mode.
                        expandableListAdapter = UpgradeExpandableListAdapter.getInstanceSecondary(this,
                                listDataHeader, listDataChild, DefaultMax, DefaultMin, langMax, langMin, "Secondary", secondaryConnectionInfo.SCNumber, SecondaryPacks.getSecondaryAddOnForUpgrades(), primaryConn, GSTRate);
                    }
                    else {
                        expandableListAdapter = UpgradeExpandableListAdapter.getInstancePrimary(this, listDataHeader,
                                listDataChild, DefaultMax, DefaultMin, langMax, langMin, packType, SCNumber, SecondaryPacks.getSecondaryAddOnForUpgrades(), GSTRate);
                    }
                    // Sets multiple choice again on each rebuild, matching the setup paths, before
                    // the new adapter is attached.
                    listView.setChoiceMode(ExpandableListView.CHOICE_MODE_MULTIPLE);
                    listView.setAdapter(expandableListAdapter);
                    expandableListAdapter.notifyDataSetChanged();
                    UpgradeExpandableListAdapter.clearAdapterHistory();
                }
            }
        }
    }
}
