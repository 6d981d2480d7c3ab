/*
 * Shows the a-la-carte entries passed in the launching intent as a checklist the user can filter
 * by typing, and sends the checked ones to the server as an add request. onCreate reads the intent
 * extras into fields and builds "name(price: p )" labels. The list and the submit handler both
 * depend on that label text. Submit rebuilds the same text from each AlaCarteList entry to find
 * the checked entries, and collects their ids and names into idsList and nameList, which
 * toAddAlaCarte sends. On response code "0" the result, those lists, GSTRate and the original list
 * go to AddAlaCarteStatusActivity and this screen finishes; other outcomes show a toast and
 * re-enable submit.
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
import com.welriren.videocond2h.util.AppLogger;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.AddAlaCarteResponseVM;
import com.welriren.videocond2h.viewmodel.AlaCarteList;
import com.welriren.videocond2h.viewmodel.ApplicableAlaCarte;
import com.welriren.videocond2h.viewmodel.AvailableAlaCarteArgVM;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AlacarteDetailsActivity extends Activity {

    private ListView listView;
    private SearchView searchView;
    private Button submitButton;
    /**
     * The search listener replaces this adapter on each query change. Submit resolves checked
     * positions through whichever adapter is current, so while a filter is active those positions
     * index the filtered rows, not ITEMS.
     */
    private ArrayAdapter<String> adapter;
    String id;
    String name;
    /**
     * Source of the labels and of the id lookup on submit, and passed unchanged to the status
     * screen on success.
     */
    ApplicableAlaCarte applicableAlaCarte;
    AlaCarteList packageVM;
    /**
     * Copied from the intent and sent as SCNumber, CustomerId and customeridentification in the
     * request.
     */
    private  String ScNumber,CustomerID,alacarteId;
    /**
     * Not part of the request; only passed on to the status screen.
     */
    private double GSTRate;
    ProgressBar progressBar;
    ArrayList<Integer> integers;
    /**
     * Filled in step with nameList on submit: each matched entry appends its id here and its name
     * there at the same index. Two entries with equal name and price both match one checked label,
     * so both are added.
     */
    ArrayList<String> idsList = new ArrayList<>();
    ArrayList<String> nameList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alacarte_details);
        listView =  findViewById(R.id.listView);
        searchView =  findViewById(R.id.searchView);
        submitButton =  findViewById(R.id.submitButton);
        progressBar = findViewById(R.id.spinner);
        searchView.setIconified(false);
        searchView.setQueryHint("Enter A-La-Carte name");
        applicableAlaCarte = (ApplicableAlaCarte)getIntent().getSerializableExtra("applicableAlaCarte");
        ScNumber = (String) getIntent().getSerializableExtra("ScNumber");
        CustomerID = (String)getIntent().getSerializableExtra("CustId");
        // The cast unboxes the extra, so the launching intent must carry a Double under "GSTRate".
        GSTRate = (double) getIntent().getSerializableExtra("GSTRate");
        final List<String> ITEMS = new ArrayList<>();
        // A null ApplicableAlaCarte or list leaves ITEMS empty. The screen still opens, and submit
        // then only shows the "Select Alacarte !" toast.
        if (applicableAlaCarte != null && applicableAlaCarte.alaCarteList != null) {
            System.out.println("alcarte  vm :::: "+applicableAlaCarte.alaCarteList.size());
            for (AlaCarteList c : applicableAlaCarte.alaCarteList) {
                // This label is the join key. Submit rebuilds exactly this string per entry to
                // match a checked row, e.g. name Sports with price 50 gives "Sports(price: 50 )".
                ITEMS.add(c.alaCarteName+"(price: "+c.price+" )");
            }
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, ITEMS);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter.notifyDataSetChanged();
        // A lone entry is checked in advance, so the user can submit without tapping it.
        if(ITEMS.size()==1)
        {
            listView.setItemChecked(0,true);
            listView.setItemChecked(1,true);
            listView.setSelection(0);
            listView.setSelection(1);

        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Case-insensitive substring match on the full label, price included, so typing
                // "50" keeps "Sports(price: 50 )".
                List<String> filteredValues = new ArrayList<String>();
                for (String value : ITEMS) {

                    System.out.println("s :::: " + s);
                    System.out.println("s1 :::: " + value);
                    if (value.toLowerCase().contains(s.toLowerCase())) {
                        filteredValues.add(value);
                    }
                }
                // Each keystroke builds a new adapter, and setting it drops all checks. The choice
                // mode stays multiple here, so several rows can still be checked.
                adapter = new ArrayAdapter<String>(AlacarteDetailsActivity.this, android.R.layout.simple_list_item_multiple_choice, filteredValues);
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                listView.setAdapter(adapter);
                // Every string contains "", so the filtered adapter already held all items; this
                // branch swaps in an adapter backed by ITEMS itself.
                if (s.equals("")) {
                    adapter = new ArrayAdapter<String>(AlacarteDetailsActivity.this, android.R.layout.simple_list_item_multiple_choice, ITEMS);
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    listView.setAdapter(adapter);
                }
                // This expects the launching intent to carry "selectedPositions". Those positions
                // index ITEMS and are mapped to the matching rows of whichever adapter was just set.
                ArrayList<Integer> selectedPositions = getIntent().getIntegerArrayListExtra("selectedPositions");
                System.out.println("selectedPositions :::: "+selectedPositions);
                for (int position : selectedPositions) {
                    if (position >= 0 && position < ITEMS.size()) {
                        // getPosition matches by equals on the label, so an entry filtered out
                        // returns -1 and is not checked.
                        int rowPosition = adapter.getPosition(ITEMS.get(position));
                        if (rowPosition >= 0) {
                            listView.setItemChecked(rowPosition, true);
                        }
                    }
                }
                return false;
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                integers = new ArrayList<>();
                // Start from the current selection only, so a repeated submit does not resend earlier ids
                idsList.clear();
                nameList.clear();
                // Keys are positions in the current adapter. A row that was checked and then
                // unchecked can still appear with value false, hence the valueAt test below.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                ArrayList<String> selectedItems = new ArrayList<String>();
                String[] checkedItems = new String[selectedItems.size()];
                for (int i = 0; i < checked.size(); i++) {
                    // Item position in adapter
                    int position = checked.keyAt(i);
                    System.out.println("hhhhhhhhhhhhhhhhhhhhhh  "+idsList.toString());
                    System.out.println("hhhhhhhhhhhhhhhhhhhhhh  "+checked.size());
                    if (checked.valueAt(i)){ selectedItems.add(adapter.getItem(position)); }

                }

                // Each checked label is compared with every entry and the scan does not stop at a
                // match, so every entry with an equal label is collected.
                List<AlaCarteList>  data = applicableAlaCarte.alaCarteList;
                for(String str : selectedItems)
                {
                    for(AlaCarteList  al : data)
                    {
                        if((al.alaCarteName+"(price: "+al.price+" )").equals(str))
                        {
                           id=al.alaCarteId;
                           nameList.add(al.alaCarteName);
                            idsList.add(id);
                        }
                    }
                }

                ArrayList<String> selectedLabels = new ArrayList<>();
                // The request goes out only when at least one row was checked. Otherwise the toast
                // below is shown and nothing is sent.
                if (selectedItems.size() > 0) {
                    for (int i = 0; i < selectedItems.size(); i++) {
                        selectedLabels.add(selectedItems.get(i));
                    }
                    // Reset on each submit, then set to the last entry whose plain name equals the
                    // first selected label.
                    packageVM= null;
                    if(applicableAlaCarte.alaCarteList!=null)
                    {
                        if(selectedLabels.size()>0)
                        {
                            for(AlaCarteList ala :applicableAlaCarte.alaCarteList)
                            {
                                if(ala.alaCarteName.equals(selectedLabels.get(0).toString()))
                                {
                                    packageVM = ala;
                                }
                            }
                        }
                    }
                    // selectedLabels holds display labels. This call passes the field nameList,
                    // so the plain names collected in the loop above are sent.
                    toAddAlaCarte(applicableAlaCarte,idsList,AlacarteDetailsActivity.this.nameList);
                } else {
                    final Toast toast=Toast.makeText(AlacarteDetailsActivity.this,"Select Alacarte !",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
            }
        });
        // The adapter is set again and the single-entry check is applied once more after both
        // listeners are in place.
        listView.setAdapter(adapter);
        if(ITEMS.size()==1)
        {
            listView.setItemChecked(0,true);
        }
    }

    /**
     * Builds the request from the intent values and stored login data, locks the screen, then
     * posts asynchronously. Each callback first restores the button, spinner and background, so a
     * rejected or failed request leaves the screen usable for another try.
     */
    public  void toAddAlaCarte(ApplicableAlaCarte applicableAlaCarte,final ArrayList<String> idsList,final ArrayList<String> nameList)
    {

        AvailableAlaCarteArgVM argVM = new AvailableAlaCarteArgVM();
        argVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        argVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();;
        argVM.userType =  SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        argVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        argVM.password =   SharedPreferencesUtil.getInstance().getTerminalPassword();
        argVM.customeridentification =  CustomerID;
        argVM.stateId = "";
        argVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        argVM.SCNumber = ScNumber;
        argVM.CustomerId = CustomerID;
        // This is the same list object as the field that submit clears. The button stays disabled
        // until a callback runs, so no further submit clears it while this request is pending.
        argVM.CommercialProductIds = idsList;
        argVM.date = String.valueOf(System.currentTimeMillis());
        argVM.dealerId = SharedPreferencesUtil.getInstance().getAccountId();
        argVM.dealerName = SharedPreferencesUtil.getInstance().getTerminalName();
        argVM.dealerState = SharedPreferencesUtil.getInstance().getStateName();
        argVM.dealerPinCode = SharedPreferencesUtil.getInstance().getPincode();
        argVM.CommercialProductIds = idsList;
        argVM.CustomerId = CustomerID;
        argVM.date = String.valueOf(System.currentTimeMillis());
        argVM.dealerId = SharedPreferencesUtil.getInstance().getAccountId();
        argVM.dealerName =SharedPreferencesUtil.getInstance().getTerminalName();
        argVM.dealerState =SharedPreferencesUtil.getInstance().getStateName();
        argVM.dealerPinCode =SharedPreferencesUtil.getInstance().getPincode();
        argVM.CustomerId = CustomerID;
        progressBar.setVisibility(View.VISIBLE);
        // Blur, spinner and disabled button together show that a request is in flight; both
        // callbacks undo all three.
        Constants.blurBackground(this, R.id.drawer_layout);
        submitButton.setEnabled(false);
        submitButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
        MyApplication.getApiService().toAddAlaCarte(argVM, new Callback<AddAlaCarteResponseVM>() {
            @Override
            public void success(AddAlaCarteResponseVM addAlaCarteResponseVM, Response response) {
                submitButton.setEnabled(true);
                submitButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(AlacarteDetailsActivity.this, R.id.drawer_layout);
                // Only a non-null code equal to "0" counts as success; any other code shows the
                // server's own message.
                if (addAlaCarteResponseVM.responseCode!=null && addAlaCarteResponseVM.responseCode.equals("0")) {
                    Intent i = new Intent(AlacarteDetailsActivity.this, AddAlaCarteStatusActivity.class);
                    i.putExtra("addAlaCarteResponseVM", addAlaCarteResponseVM);
                    // nameList and idsList keep matching order, so index i in both refers to the
                    // same entry.
                    i.putExtra("nameList",nameList);
                    i.putExtra("idList",idsList);
                    i.putExtra("GSTRate", GSTRate);
                    i.putExtra("alaCarteList", applicableAlaCarte);
                    startActivity(i);
                    // Finishing here means Back from the status screen does not return to this
                    // selection.
                    finish();
                }
                else {
                    final Toast toast=Toast.makeText(getApplicationContext(),addAlaCarteResponseVM.responseMessage,Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                submitButton.setEnabled(true);
                submitButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(AlacarteDetailsActivity.this, R.id.drawer_layout);
                error.printStackTrace();
                // The request URL is logged, and the user gets a generic connection-error message
                // rather than the error detail.
                AppLogger.d("error recharge :::: ", error.getUrl());
                final Toast toast=Toast.makeText(getApplicationContext(),R.string.error_conn,Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        });

    }

    @Override
    public void onBackPressed() {

        homeDialog();
    }

    public void homeDialog()
    {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage("Do you want to go to home?");
        // A cancelable dialog closes on Back or an outside tap and leaves the user on this screen,
        // the same as "No".
        builder.setCancelable(true);

        builder.setPositiveButton("Yes", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Opens MainActivity with "Wallet" set to "Home" and finishes this screen,
                        // so it is dropped from the back stack.
                        Intent i  = new Intent(AlacarteDetailsActivity.this,MainActivity.class);
                        i.putExtra("Wallet","Home");
                        startActivity(i);
                        finish();
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        android.support.v7.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
