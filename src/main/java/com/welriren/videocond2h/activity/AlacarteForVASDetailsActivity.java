/*
 * Lets the user pick one or more VAS à-la-carte entries from the list passed in the launching
 * intent, then submits their ids to the server. onCreate turns each entry into a "name(price: p )"
 * label and binds the labels to a multiple-choice list. It also wires a search box that rebuilds
 * the adapter on each keystroke and carries checks over by label. On submit, checked labels are
 * matched back to entries by rebuilding the same label, and the resulting id and name lists feed
 * toAddAlaCarte. On a "0" response code, toAddAlaCarte hands the lists and the response to
 * AddAlaCarteStatusActivity; back presses go through a confirmation dialog instead of closing the
 * screen.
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
import com.welriren.videocond2h.viewmodel.AvailableAlaCarteArgForVASVM;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AlacarteForVASDetailsActivity extends Activity {

    /**
     * Intent payload supplying the entries shown; its alaCarteList is also the lookup table for
     * mapping checked labels back to ids on submit, and the whole object is forwarded to the
     * status screen.
     */
    ApplicableAlaCarte applicableAlaCarte;
    AlaCarteList packageVM;
    /**
     * Ids and names of the entries matched on the latest submit, kept in matching order; cleared
     * at the start of each submit and passed by reference to toAddAlaCarte.
     */
    ArrayList<String> idsList=new ArrayList<>();
    ArrayList<String> nameList=new ArrayList<>();
    private String alacarteId;
    private String ScNumber;
    private String CustomerID;
    private Button submitButton;
    private ListView listView;
    private SearchView searchView;
    private ArrayAdapter<String> adapter;
    /**
     * Read from the "GSTRate" extra and only passed through to the status screen.
     */
    private double GSTRate;
    ArrayList<Integer> integers;

    ProgressBar progressBar;
 String id,name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alacarte_details);

        listView = (ListView) findViewById(R.id.listView);
        searchView = (SearchView) findViewById(R.id.searchView);
        submitButton=(Button)findViewById(R.id.submitButton);
        progressBar = (ProgressBar) findViewById(R.id.spinner);
        searchView.setIconified(false);
        searchView.setQueryHint("Enter VAS A-La-Carte name");
        // The extras are read under these keys; GSTRate is unboxed from a Double, so that extra
        // has to be present when the screen starts.
        applicableAlaCarte=(ApplicableAlaCarte) getIntent().getSerializableExtra("applicableAlaCarte");
         ScNumber=(String)getIntent().getSerializableExtra("ScNumber");
        CustomerID=(String)getIntent().getSerializableExtra("CustId");
        GSTRate=(Double)getIntent().getSerializableExtra("GSTRate");
        // Labels are built as name + "(price: " + price + " )", and submit rebuilds the same
        // string to find the entry, so both formats must stay identical; e.g. name A with a price
        // that prints as 25 gives "A(price: 25 )".
        final List<String> ITEMS = new ArrayList<>();
        // With no list, ITEMS stays empty and the screen offers nothing to pick.
        if(applicableAlaCarte.alaCarteList!=null){
            System.out.println("alcarte  vm :::: "+applicableAlaCarte.alaCarteList.size());
            for (AlaCarteList alaCarte : applicableAlaCarte.alaCarteList) {
                ITEMS.add(alaCarte.alaCarteName+"(price: "+alaCarte.price+" )");

            }
        }


        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, ITEMS);

        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter.notifyDataSetChanged();

        // A single entry is pre-checked so the user can submit directly; the check is repeated at
        // the end of onCreate after the adapter is bound again.
        if(ITEMS.size()==1){
            listView.setItemChecked(0,true);

            listView.setSelection(0);
            listView.setSelection(1);
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // Case-insensitive substring match over the whole label, price text included; an
                // empty query matches every label.
                List<String> temp = new ArrayList<>();
                for (String s : ITEMS) {
                    System.out.println("s :::: "+newText);
                    System.out.println("s1 :::: "+s);
                    if (s.toLowerCase().contains(newText.toLowerCase())) {
                        temp.add(s);
                    }
                }
                // ListView.setAdapter clears checked positions, so the labels of checked rows in
                // the outgoing adapter are captured before the swap and re-applied by label,
                // because positions shift when the filter changes.
                final List<String> keep = new ArrayList<>();
                SparseBooleanArray prev = listView.getCheckedItemPositions();
                for (int k = 0; prev != null && k < prev.size(); k++) {
                    if (prev.valueAt(k)) {
                        keep.add(adapter.getItem(prev.keyAt(k)));
                    }
                }
                adapter = new ArrayAdapter<>(AlacarteForVASDetailsActivity.this, android.R.layout.simple_list_item_multiple_choice, temp);
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

                listView.setAdapter(adapter);

                // An empty query rebinds the complete ITEMS list in its original order, replacing
                // the filtered adapter just set.
                if(newText.equals("")){
                    adapter = new ArrayAdapter<>(AlacarteForVASDetailsActivity.this, android.R.layout.simple_list_item_multiple_choice, ITEMS);
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    listView.setAdapter(adapter);
                }

                // Example: with A checked at position 2 of the full list, a query that leaves only
                // A re-checks position 0 of the new adapter.
                for (int k = 0; k < adapter.getCount(); k++) {
                    if (keep.contains(adapter.getItem(k))) {
                        listView.setItemChecked(k, true);
                    }
                }

                // Positions from the "selectedPositions" extra are applied to whichever adapter is
                // bound now; the loop needs that extra to be present.
                System.out.println("selectedPositions :::: "+ getIntent().getIntegerArrayListExtra("selectedPositions"));
                for (int i : getIntent().getIntegerArrayListExtra("selectedPositions")) {
                    listView.setItemChecked(i, true);
                }

                // Returning false leaves the SearchView's default handling in place.
                return false;
            }



            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each submit rebuilds the id and name lists from scratch, so a repeated submit
                // after a failed request does not append to the earlier ones.
                integers = new ArrayList<>();
                // Start from a fresh selection on every submit
                idsList.clear();
                nameList.clear();

                // Only rows of the adapter bound now are read, so labels come from the current
                // filter's view; valueAt skips positions that were checked and then unchecked
                // again.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                final ArrayList<String> selectedItems = new ArrayList<String>();
                String[] outputStrArr = new String[selectedItems.size()];

                for (int i = 0; i < checked.size(); i++) {
                    // Item position in adapter
                    int position = checked.keyAt(i);

                    System.out.println("hhhhhhhhhhhhhhhhhhhhhh  " + idsList.toString());
                    System.out.println("hhhhhhhhhhhhhhhhhhhhhh  " + checked.size());

                    if (checked.valueAt(i) == true) {
                        selectedItems.add(adapter.getItem(position));
                    }
                }

                List<AlaCarteList> alaCarteLists = applicableAlaCarte.alaCarteList;

                // Each checked label is compared with every entry's rebuilt label, and every match
                // adds its id and name, so two entries with identical name and price would both be
                // sent.
                for (String s : selectedItems) {
                    for (AlaCarteList s2 : alaCarteLists) {
                        if ((s2.alaCarteName+"(price: "+s2.price+" )").equals(s)) {
                            id = s2.alaCarteId;
                            s = s2.alaCarteName;
                            nameList.add(s);
                            idsList.add(id);
                        }

                    }
                }

                ArrayList<String> selectedLabels = new ArrayList();
                // With nothing checked, a centred toast is shown and no request is sent.
                if(selectedItems.size() > 0) {
                    for(int i = 0; i < selectedItems.size(); ++i) {
                        selectedLabels.add(selectedItems.get(i));
                    }

                    packageVM = null;
                    if (applicableAlaCarte.alaCarteList != null) {
                        if (selectedLabels.size() > 0) {
                            for (AlaCarteList l : applicableAlaCarte.alaCarteList) {
                                if (l.alaCarteName.equals(selectedLabels.get(0).toString())) {
                                    packageVM = l;
                                }
                            }

                        }
                    }

                    // The field lists are passed in, so the lists sent in the request and the
                    // lists later put on the status intent are the same objects.
                    toAddAlaCarte(applicableAlaCarte, idsList,nameList);

                }else{
                    Toast toast = Toast.makeText(AlacarteForVASDetailsActivity.this, "Select Alacarte !", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }



            }
        });
        listView.setAdapter(adapter);
        if(ITEMS.size()==1){
            listView.setItemChecked(0,true);
        }
    }


    /**
     * Fills the request from stored login data plus this screen's customer and smart-card values,
     * locks the submit button and shows a blurred progress state, then calls the service; both
     * callbacks undo that state before acting on the outcome.
     */
    public void toAddAlaCarte(final ApplicableAlaCarte applicableAlaCarte , final ArrayList<String> idsList, final ArrayList<String> nameList){
        AvailableAlaCarteArgForVASVM availableAlaCarteArgVM = new AvailableAlaCarteArgForVASVM();

        // long + String concatenates: the current millisecond count followed by the device id
        // forms the request id.
        availableAlaCarteArgVM.requestId=System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        availableAlaCarteArgVM.loginId=SharedPreferencesUtil.getInstance().getTerminalNumber();
        availableAlaCarteArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        availableAlaCarteArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        availableAlaCarteArgVM.password=SharedPreferencesUtil.getInstance().getTerminalPassword();
        availableAlaCarteArgVM.customeridentification = CustomerID;
        availableAlaCarteArgVM.stateId = "";
        availableAlaCarteArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        availableAlaCarteArgVM.SCNumber = ScNumber;
        availableAlaCarteArgVM.CustomerId=CustomerID;
        availableAlaCarteArgVM.CommercialProductIds=idsList;
        availableAlaCarteArgVM.date=String.valueOf(System.currentTimeMillis());
        availableAlaCarteArgVM.dealerId=SharedPreferencesUtil.getInstance().getAccountId();
        availableAlaCarteArgVM.dealerName=SharedPreferencesUtil.getInstance().getTerminalName();
        availableAlaCarteArgVM.dealerState=SharedPreferencesUtil.getInstance().getStateName();
        availableAlaCarteArgVM.dealerPinCode=SharedPreferencesUtil.getInstance().getPincode();
        availableAlaCarteArgVM.CommercialProductIds=idsList;
        availableAlaCarteArgVM.CustomerId=CustomerID;
        availableAlaCarteArgVM.DealerId=SharedPreferencesUtil.getInstance().getAccountId();
        availableAlaCarteArgVM.DealerTerminalId=SharedPreferencesUtil.getInstance().getTerminalNumber();

        // The button stays disabled until a callback fires, so no second request can be started
        // while one is outstanding.
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(AlacarteForVASDetailsActivity.this,R.id.drawer_layout);
        submitButton.setEnabled(false);
        submitButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.light_gray));
        MyApplication.getApiService().toAddAlaCarteForVAS(availableAlaCarteArgVM, new Callback<AddAlaCarteResponseVM>() {
            @Override
            public void success(final AddAlaCarteResponseVM addAlaCarteResponseVM, Response response) {
                submitButton.setEnabled(true);
                submitButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary));
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(AlacarteForVASDetailsActivity.this,R.id.drawer_layout);
                // Only the response code string "0" counts as success; a null or other code falls
                // through to a toast showing the server message.
                if (addAlaCarteResponseVM.responseCode!=null&&addAlaCarteResponseVM.responseCode.equals("0")) {
                    Intent i =new Intent(AlacarteForVASDetailsActivity.this,AddAlaCarteStatusActivity.class);
                    i.putExtra("addAlaCarteResponseVM",addAlaCarteResponseVM);
                    i.putExtra("nameList",nameList);
                    i.putExtra("idList",idsList);
                    i.putExtra("GSTRate",GSTRate);
                    // The full applicable list goes along with the chosen names and ids; finish()
                    // then removes this screen from the back stack.
                    i.putExtra("alaCarteList",applicableAlaCarte);
                    startActivity(i);
                    finish();

                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), addAlaCarteResponseVM.responseMessage, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                submitButton.setEnabled(true);
                submitButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary));
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(AlacarteForVASDetailsActivity.this,R.id.drawer_layout);
                error.printStackTrace();
                AppLogger.d("error recharge :::: ", error.getUrl());
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    @Override
    public void onBackPressed(){
        homeDialog();
    }


    /**
     * Yes starts MainActivity with extra "Wallet"="Home" and finishes this screen; No only
     * dismisses the dialog, and since it is cancelable the back key dismisses it as well.
     */
    public void homeDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(AlacarteForVASDetailsActivity.this);
        builder.setMessage("Do you want to go to home?");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(AlacarteForVASDetailsActivity.this,MainActivity.class);
                        intent.putExtra("Wallet","Home");
                        startActivity(intent);
                        finish();
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

}
