/*
 * Lets the user pick one or more add-ons for a subscriber and sends that choice to the server as a
 * single request. The add-on list, smart card number, customer id and GST rate all come in as
 * intent extras. A search box narrows the multiple-choice list and keeps checked names checked
 * across each filter change. Submit maps the checked names back to add-on ids and passes them to
 * toAddAddon, which posts the request through the app's API service. A response code of "0" opens
 * the status screen with the ids, names and response; any other outcome shows a toast and leaves
 * the user here to retry.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.AddAlaCarteResponseVM;
import com.welriren.videocond2h.viewmodel.AddonForUpgrade;
import com.welriren.videocond2h.viewmodel.AvailableAddonResponseVM;
import com.welriren.videocond2h.viewmodel.AvailableAlaCarteArgVM;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddOnDetailsActivity extends Activity {

    private ListView listView;
    private ArrayAdapter<String> adapter;
    private AvailableAddonResponseVM availableAddonResponseVM;
    private SearchView searchView;
    private ArrayList<Integer> integers;
    private Button submitButton;
    private ProgressBar progressBar;
    /**
     * Holds the smart card number and customer id from the launching intent; both are copied into
     * the add request.
     */
    private String alacarteId;
    private String ScNumber;
    private String CustomerID;
    /**
     * Scratch values overwritten while submit maps each checked name to its add-on.
     */
    private String id;
    private String name;
    /**
     * Read from the intent and forwarded unchanged to the status screen on success.
     */
    double GSTRate;
    /**
     * Parallel lists rebuilt on every submit, so index i of idsList and index i of nameList
     * describe the same add-on.
     */
    private ArrayList<String> idsList = new ArrayList<>();
    private ArrayList<String> nameList = new ArrayList<>();
    /**
     * Set on submit to the last add-on whose name equals the first checked name; no code here
     * reads it afterwards.
     */
    private AddonForUpgrade packageVM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alacarte_details);
        listView = (ListView) findViewById(R.id.listView);
        searchView = (SearchView) findViewById(R.id.searchView);
        submitButton = (Button) findViewById(R.id.submitButton);
        progressBar = (ProgressBar) findViewById(R.id.spinner);

        searchView.setIconified(false);
        searchView.setQueryHint("Enter Addon name");

        // The caller must supply all four extras, and GSTRate must be a Double, since it is
        // unboxed into a primitive here.
        availableAddonResponseVM = (AvailableAddonResponseVM) getIntent().getSerializableExtra("applicableAddon");
        ScNumber = (String) getIntent().getSerializableExtra("ScNumber");
        CustomerID = (String) getIntent().getSerializableExtra("CustId");
        GSTRate = (Double) getIntent().getSerializableExtra("GSTRate");

        // The full, unfiltered name list; the search listener filters from it and restores it, so
        // it is final and never changed after this loop.
        final List<String> ITEMS = new ArrayList<>();

        // A null add-on list leaves ITEMS empty, so the screen shows no rows and submit can only
        // hit the empty-selection toast.
        if(availableAddonResponseVM.availableAddonList != null){
            System.out.println("alcarte  vm :::: "+availableAddonResponseVM.availableAddonList.size());
            for(AddonForUpgrade addonForUpgrade : availableAddonResponseVM.availableAddonList){
                ITEMS.add(addonForUpgrade.addOnName);
            }
        }

        adapter = new ArrayAdapter<>(AddOnDetailsActivity.this, android.R.layout.simple_list_item_multiple_choice, ITEMS);

        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter.notifyDataSetChanged();

        // With only one add-on, it is checked up front so the user can submit without tapping it.
        if(ITEMS.size() == 1){
            listView.setItemChecked(0,true);
            listView.setItemChecked(1,true);
            listView.setSelection(0);
            listView.setSelection(1);
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Builds a case-insensitive substring match, e.g. ITEMS ["Sports HD", "Kids"] and
                // text "SPO" give temp ["Sports HD"].
                List<String> temp = new ArrayList<>();
                for (String s : ITEMS) {

                    System.out.println("s :::: " +newText);
                    System.out.println("s1 :::: " +s);

                    if (s.toLowerCase().contains(newText.toLowerCase())) {
                        temp.add(s);
                    }
                }

                // Checked names are captured before any adapter swap, because the checked
                // positions index the old list and would point at other rows once the list
                // changes.
                final List<String> keep = new ArrayList<>();
                SparseBooleanArray prev = listView.getCheckedItemPositions();
                for (int k = 0; prev != null && k < prev.size(); k++) {
                    if (prev.valueAt(k)) {
                        keep.add(adapter.getItem(prev.keyAt(k)));
                    }
                }
                // A query that matches nothing keeps the previous adapter, so the last non-empty
                // result stays on screen rather than an empty list.
                if (temp.size() > 0) {
                    adapter = new ArrayAdapter<String>(AddOnDetailsActivity.this, android.R.layout.simple_list_item_multiple_choice, temp);
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    listView.setAdapter(adapter);
                }

                // Clearing the search text brings back the full list; this runs after the temp
                // check, so with empty text ITEMS always wins.
                if (newText.equals("")) {

                    adapter = new ArrayAdapter<String>(AddOnDetailsActivity.this, android.R.layout.simple_list_item_multiple_choice, ITEMS);
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    listView.setAdapter(adapter);
                }

                // Re-checks by name in whatever list is now shown, e.g. "Kids" checked before
                // filtering to "Spo" is not in the new list and so is not re-checked.
                for (int k = 0; k < adapter.getCount(); k++) {
                    if (keep.contains(adapter.getItem(k))) {
                        listView.setItemChecked(k, true);
                    }
                }

                System.out.println("selectedPositions :::: "+getIntent().getIntegerArrayListExtra("selectedPositions"));
                // Positions passed in by the caller are re-applied against the list now shown, so
                // they mark rows by index and not by name.
                for (Integer position : getIntent().getIntegerArrayListExtra("selectedPositions")) {
                    listView.setItemChecked(position, true);
                }
                // Returning false leaves the SearchView to do its default handling.
                return false;
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays disabled and grey until a server callback, or the
                // empty-selection branch, turns it back on, which blocks a second request while
                // one is in flight.
                submitButton.setEnabled(false);
                submitButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.light_gray));
                integers = new ArrayList<>();
                // Checked positions refer to the adapter currently shown, so only names visible
                // under the current filter can be picked up.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                ArrayList<String> selectedItems = new ArrayList<String>();

                String[] outputStrArr = new String[selectedItems.size()];
                // The sparse array can hold positions that were unchecked, which is why each
                // entry's value is tested before its name is used.
                for (int i = 0; i < checked.size(); i++) {
                    int position = checked.keyAt(i);

                    System.out.println("hhhhhhhhhhhhhhhhhhhhhh  "+idsList.toString());
                    System.out.println("hhhhhhhhhhhhhhhhhhhhhh  "+checked.size());
                    if (checked.valueAt(i)) {
                        selectedItems.add(adapter.getItem(position));
                    }
                }

                List<AddonForUpgrade>  addonForUpgrades = availableAddonResponseVM.availableAddonList;

                idsList.clear();
                nameList.clear();
                // Every add-on whose name equals a checked name is added, so two add-ons sharing
                // one name both reach the request.
                for(String name : selectedItems){

                    for(AddonForUpgrade addonForUpgrade : addonForUpgrades){
                        if(addonForUpgrade.addOnName.equals(name)){
                            id = addonForUpgrade.addOnId;
                            name = addonForUpgrade.addOnName;
                            nameList.add(name);
                            idsList.add(id);
                        }
                    }
                }

                final ArrayList<String> finalList = new ArrayList<>();
                // At least one name must be checked; otherwise the button is re-enabled and a
                // toast asks for a selection.
                if (selectedItems.size() > 0) {
                    for (int i = 0; i < selectedItems.size(); i++) {
                        finalList.add(selectedItems.get(i));
                    }
                    packageVM=null;
                    if(availableAddonResponseVM.availableAddonList!=null &&  finalList.size()>0){
                        for(AddonForUpgrade addonForUpgrade : availableAddonResponseVM.availableAddonList) {
                            if(addonForUpgrade.addOnName.equals(finalList.get(0))) {
                                packageVM=addonForUpgrade;
                            }
                        }
                    }
                    // Sends the ids and names built above; packageVM is not passed along.
                    toAddAddon(availableAddonResponseVM, idsList, nameList);
                }else{
                    submitButton.setEnabled(true);
                    submitButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary));
                    final Toast toast = Toast.makeText(AddOnDetailsActivity.this, "Select At Least one Addon !", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        // Setting the initial adapter again and re-checking the single item keeps the one-item
        // preselect in place once both listeners are wired.
        listView.setAdapter(adapter);
        if(ITEMS.size() == 1){
            listView.setItemChecked(0,true);
        }
    }

    /**
     * Builds the add request from the selected ids, the intent values and the stored login and
     * terminal details, then posts it asynchronously. The screen stays blurred with the spinner
     * shown until either callback undoes that and re-enables submit.
     */
    public void toAddAddon(final AvailableAddonResponseVM availableAddonResponseVM, final ArrayList<String> idsList, final ArrayList<String> nameList){

        AvailableAlaCarteArgVM argVM = new AvailableAlaCarteArgVM();
        // Concatenates the current time in milliseconds with the device id, e.g. 1234 and "D9"
        // give "1234D9", so requests from one device differ by time.
        argVM.requestId = System.currentTimeMillis()+SharedPreferencesUtil.getInstance().getDeviceId();
        argVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        argVM.userType =SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        argVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        argVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        argVM.customeridentification = CustomerID;
        argVM.stateId = "";
        argVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        argVM.SCNumber = ScNumber;
        argVM.date = String.valueOf(System.currentTimeMillis());
        argVM.dealerId = SharedPreferencesUtil.getInstance().getAccountId();
        argVM.dealerName = SharedPreferencesUtil.getInstance().getTerminalName();
        argVM.dealerState = SharedPreferencesUtil.getInstance().getStateName();
        argVM.dealerPinCode = SharedPreferencesUtil.getInstance().getPincode();
        // Only ids go to the server; names are kept locally for the status screen.
        argVM.CommercialProductIds = idsList;
        argVM.CustomerId =CustomerID;

        Constants.blurBackground(AddOnDetailsActivity.this, R.id.drawer_layout);
        progressBar.setVisibility(View.VISIBLE);
        MyApplication.getApiService().toAddAlaCarte(argVM, new Callback<AddAlaCarteResponseVM>() {
            @Override
            public void success(AddAlaCarteResponseVM addAlaCarteResponseVM, Response response) {
                submitButton.setEnabled(true);
                submitButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary));
                Constants.unBlurBackground(AddOnDetailsActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                // Only the exact code "0" counts as success; a null or any other code falls to the
                // server-message toast.
                if (addAlaCarteResponseVM.responseCode!=null && addAlaCarteResponseVM.responseCode.equals("0")) {
                    progressBar.setVisibility(View.GONE);
                    Intent intent = new Intent(AddOnDetailsActivity.this,AddAddonstatusActiviy.class);
                    intent.putExtra("addAddonResponseVM",addAlaCarteResponseVM);
                    intent.putExtra("nameList",nameList);
                    intent.putExtra("idList",idsList);
                    intent.putExtra("GSTRate",GSTRate);
                    intent.putExtra("availableAddonResponseVM",availableAddonResponseVM);
                    startActivity(intent);
                    // Finishing here means Back from the status screen does not return to this
                    // selection list.
                    finish();
                }else {
                    final Toast toast = Toast.makeText(getApplicationContext(), addAlaCarteResponseVM.responseMessage, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network or conversion failure shows a generic connection error and logs the
                // stack trace.
                submitButton.setEnabled(true);
                submitButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary));
                progressBar.setVisibility(View.GONE);

                Constants.unBlurBackground(AddOnDetailsActivity.this, R.id.drawer_layout);
                error.printStackTrace();
                final Toast toast = Toast.makeText(getApplicationContext(),R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
    /**
     * Back never closes the screen directly; it always asks first through homeDialog.
     */
    @Override
    public void onBackPressed(){
        homeDialog();
    }
    /**
     * Asks whether to leave for home; "Yes" opens MainActivity with the "Wallet" extra set to
     * "Home" and finishes this screen, while "No" only dismisses the dialog.
     */
    public  void homeDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Do you want to go to home?");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent intent=new Intent(AddOnDetailsActivity.this, MainActivity.class);
                intent.putExtra("Wallet","Home");
                startActivity(intent);
                finish();
                dialog.cancel();
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
