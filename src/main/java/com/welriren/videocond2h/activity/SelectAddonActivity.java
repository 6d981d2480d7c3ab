/*
 * Shows the add-ons available for the package chosen on the previous screen, lets the user tick
 * several while keeping a running total, and passes the choice on to CheckoutActivity. onCreate
 * reads the package id, price, name and customer id from the Intent, then calls getMWPList, which
 * requests the items for that package id. When the request succeeds, the returned array fills
 * parallel lists and a multiple-choice ListView, and each row tap adds the item to
 * selected_item_main (or removes it) and adjusts price. On submit, addonList and alacarteList
 * split the selection by CategoryId into two comma-separated Id strings, which are forwarded along
 * with the package details.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import com.welriren.videocond2h.adapter.AddonSelectAdapter;
import com.welriren.videocond2h.adapter.CheckoutActivity;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.viewmodel.CommercialListCollection;
import com.welriren.videocond2h.viewmodel.GetMWPListResVM;
import com.welriren.videocond2h.viewmodel.GetMWPListVM;
import com.rey.material.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SelectAddonActivity extends Activity implements AddonSelectAdapter.OnAddonClicked {
    private ListView listView;
    private SearchView searchView;
    private ArrayAdapter<String> adapter;
    private Button submitButton;
    /**
     * Stays "" unless the Intent carries it; it is sent as DPOPackageId in the request and
     * forwarded to checkout as NewPackageId.
     */
    private String selectedDPOPackageId = "";
    private String selectedDPOPackagePrice = "";
    private String selectedDPOPackageName;
    private String CustomrId = "";
    private TextView amount_txt;
    /**
     * Holds the response array; row position i indexes it directly because the rows are built from
     * it in the same order.
     */
    CommercialListCollection commercialListCollection[];
    /**
     * Ticked items in tap order; row clicks toggle entries, OnAddonClicked replaces the whole
     * list, and submit splits it by category.
     */
    List<CommercialListCollection> selected_item_main = new ArrayList<CommercialListCollection>();
    /**
     * Running total updated by adding or subtracting each toggled price rather than recomputing;
     * e.g. tick 49.0 and 20.0, untick 49.0, and the total shows "Rs 20.0".
     */
    Double price = 0.00;
    private ProgressBar progressBar;
    private AddonSelectAdapter addonSelectAdapter;
    /**
     * These lists are filled in parallel, so the same index refers to the same response item;
     * ITEMS_COMB holds the row labels in the form "Name  Rs Price".
     */
    List<String> ITEMS_PRICE = new ArrayList<String>();
    List<String> ITEMS1 = new ArrayList<String>();
    List<String> ITEMS = new ArrayList<String>();
    List<String> ITEMS_COMB = new ArrayList<String>();
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addon_afterpack);
      // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getApplication();
        mTracker = application.getDefaultTracker();

        listView = (ListView) findViewById(R.id.listView);

        searchView = (SearchView) findViewById(R.id.searchView);
        submitButton = (Button) findViewById(R.id.submitButton);
        searchView.setIconified(false);
        searchView.setQueryHint("Enter Addon Name");
        amount_txt = (TextView) findViewById(R.id.amount_txt);
        List<String> ITEMS = new ArrayList<String>();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // All four extras are read only when the package id extra is present; otherwise the id and
        // CustomrId stay "".
        if (getIntent().hasExtra("selectedDPOPackageId")){
            selectedDPOPackageId = getIntent().getStringExtra("selectedDPOPackageId");
            selectedDPOPackagePrice = getIntent().getStringExtra("selectedDPOPackagePrice");
            selectedDPOPackageName = getIntent().getStringExtra("selectedDPOPackageName");
            CustomrId = getIntent().getStringExtra("CustomrId");
        }

        // The request is asynchronous, so the list is filled later in the callback, after the
        // listeners below are attached.
        getMWPList();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                List<String> filteredValues = new ArrayList<String>();
                for (String s1 : SelectAddonActivity.this.ITEMS) {

                    System.out.println("s :::: " + s);
                    System.out.println("s1 :::: " + s1);

                    if (s1.toLowerCase().contains(s.toLowerCase())) {
                        filteredValues.add(s1);
                    }
                }
                System.out.println("selectedPositions :::: " + getIntent().getIntegerArrayListExtra("selectedPositions"));
                return false;
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items whose CategoryId is neither "6" nor "2" appear in neither string but still
                // travel in the selected_item_main extra.
                String addons = addonList(selected_item_main);
                String alacarteList = alacarteList(selected_item_main);
                Intent intent = new Intent(SelectAddonActivity.this, CheckoutActivity.class);
                intent.putExtra("SelectedAlacartes", alacarteList);
                intent.putExtra("SelectedAddons", addons);
                intent.putExtra("CustomrId", CustomrId);
                intent.putExtra("NewPackageId", selectedDPOPackageId);
                intent.putExtra("selected_item_main", (Serializable) selected_item_main);
                intent.putExtra("selectedDPOPackagePrice", selectedDPOPackagePrice);
                intent.putExtra("selectedDPOPackageName", selectedDPOPackageName);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the progress bar before the call; both outcomes hide it, but only success removes the
     * background blur.
     */
    public void getMWPList() {
        com.welriren.videocond2h.viewmodel.GetMWPListVM vm = new GetMWPListVM();
        vm.DPOPackageId = selectedDPOPackageId;

        progressBar.setVisibility(View.VISIBLE);

        MyApplication.getApiServiceNew().getMWPList(vm, new Callback<GetMWPListResVM>() {

            @Override
            public void success(GetMWPListResVM getMWPListResVM, Response response) {

                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(SelectAddonActivity.this, R.id.drawer_layout);

                // ResponseCode "0" means success; any other code shows the same connection-error
                // toast as a network failure.
                if (getMWPListResVM.ResponseCode.equals("0")) {
                    commercialListCollection = getMWPListResVM.DPOListCollection.CommercialListCollection;

                    // Lists are appended to, not cleared, with one entry per response element in
                    // array order, so row position i matches commercialListCollection[i].
                    for (int i = 0; i < commercialListCollection.length; i++) {
                        ITEMS.add(commercialListCollection[i].Id);
                        ITEMS1.add(commercialListCollection[i].Name);
                        ITEMS_PRICE.add(commercialListCollection[i].Price);
                        ITEMS_COMB.add(commercialListCollection[i].Name + "  Rs " + commercialListCollection[i].Price);
                    }

                    // Multiple-choice mode lets the ListView show its own checkmarks, while
                    // selected_item_main separately records what is ticked.
                    adapter = new ArrayAdapter<String>(SelectAddonActivity.this, android.R.layout.simple_list_item_multiple_choice, ITEMS_COMB);
                    listView.setAdapter(adapter);
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    adapter.notifyDataSetChanged();
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            CommercialListCollection commercialListCollection1 = new CommercialListCollection();
                            // Membership decides whether a tap adds or removes; Double.valueOf
                            // throws NumberFormatException on a non-numeric Price. Example: Price
                            // "49.0" on an empty selection moves price from 0.0 to 49.0 and shows
                            // "Rs 49.0".
                            if (!(selected_item_main.contains(commercialListCollection[i]))){
                                selected_item_main.add(commercialListCollection[i]);
                                price = price + Double.valueOf(commercialListCollection[i].Price);
                                amount_txt.setText("Rs " + Double.toString(price));
                            }else {
                                selected_item_main.remove(commercialListCollection[i]);
                                price = price - Double.valueOf(commercialListCollection[i].Price);
                                amount_txt.setText("Rs " + Double.toString(price));
                            }
                        }
                    });

                } else {
                    Toast toast = Toast.makeText(SelectAddonActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);

                Toast toast = Toast.makeText(SelectAddonActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    @Override
    public void OnAddonClicked(double amount, List<CommercialListCollection> selectedcommercialListCollections) {
        this.selected_item_main = selectedcommercialListCollections;
        amount_txt.setText("Rs " + Double.toString(amount));
    }

/**
 * Collects the Ids whose CategoryId equals "6", ignoring case, and separates them with commas; a
 * null list or no match gives "". Example: A(6), B(2), C(6) gives "A,C".
 */
public String addonList(List<CommercialListCollection> selected_item_main) {
    StringBuffer stringAcart = new StringBuffer();
    if (selected_item_main != null) {

        int count = 0;
        for (int i = 0; i < selected_item_main.size(); i++) {
            if (selected_item_main.get(i).CategoryId.equalsIgnoreCase("6")) {
                // A comma goes before every matching Id after the first.
                if (count > 0) {
                    stringAcart.append(",");
                }
                stringAcart.append(selected_item_main.get(i).Id);
                count++;
            }
        }
    }
    return stringAcart.toString();
}

    /**
     * Works like addonList for CategoryId "2"; with A(6), B(2), C(6) the result is "B".
     */
    public String alacarteList(List<CommercialListCollection> selected_item_main) {
        StringBuffer stringAcart = new StringBuffer();
        if (selected_item_main != null) {

            int count = 0;
            for (int i = 0; i < selected_item_main.size(); i++) {
                if (selected_item_main.get(i).CategoryId.equalsIgnoreCase("2")) {
                    if (count > 0) {
                        stringAcart.append(",");
                    }
                    stringAcart.append(selected_item_main.get(i).Id);
                    count++;
                }
            }
        }
        return stringAcart.toString();
    }
}
