/*
 * Fetches the pack list for a fixed zone, lets the user pick one pack, and opens
 * SelectAddonActivity with that pack's id, price and name plus the customer id. onCreate reads the
 * customer id and calls getDPOBoquetList, whose callback fills three parallel lists (Id, Name,
 * Price) and a single-choice ListView of names. The search listener rebuilds the adapter from the
 * matching names. A row click maps the shown name back to its index in the full lists and stores
 * the pack fields, which submit then forwards once a row is checked.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.viewmodel.CommercialListCollection;
import com.welriren.videocond2h.viewmodel.GetDPOBoquetListResVM;
import com.welriren.videocond2h.viewmodel.GetDPOBoquetListVM;
import com.welriren.videocond2h.viewmodel.UpgradePackResponse;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SelectPackActivity extends Activity {
    private ListView listView;
    private SearchView searchView;
    private ArrayAdapter<String> adapter;
    private Button submitButton;
    private UpgradePackResponse responseVM;
    /**
     * These three fields are set only by the row click listener; until a row is tapped they stay
     * "" or null and are forwarded as they are.
     */
    private String selectedDPOPackageId = "";
    private String selectedDPOPackagePrice = "";
    private String selectedDPOPackageName;
    private String CustomrId = "";
    CommercialListCollection commercialListCollection[];
    private ProgressBar progressBar;

    /**
     * Parallel by index: ITEMS holds Ids, ITEMS1 holds the names used for display and search, and
     * ITEMS_PRICE holds the prices.
     */
    List<String> ITEMS_PRICE = new ArrayList<String>();
    List<String> ITEMS1 = new ArrayList<String>();
    List<String> ITEMS = new ArrayList<String>();

    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pack_list);
      // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getApplication();
        mTracker = application.getDefaultTracker();

        listView = (ListView) findViewById(R.id.listView);

        searchView = (SearchView) findViewById(R.id.searchView);
        submitButton = (Button) findViewById(R.id.submitButton);
        searchView.setIconified(false);
        searchView.setQueryHint("Enter Pack Name");

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Without this extra, CustomrId stays "" and is still forwarded.
        if (getIntent().hasExtra("CustomrId")){
            CustomrId = getIntent().getStringExtra("CustomrId");
        }

        // Asynchronous; the lists and adapter are filled in the success callback.
        getDPOBoquetList();

        if (ITEMS.size() == 1){
            listView.setItemChecked(0, true);
            listView.setItemChecked(1, true);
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
                List<String> filteredValues = new ArrayList<String>();
                for (String s1 : ITEMS1) {

                    System.out.println("s :::: " + s);
                    System.out.println("s1 :::: " + s1);

                    if (s1.toLowerCase().contains(s.toLowerCase())) {
                        filteredValues.add(s1);
                    }
                }
                adapter = new ArrayAdapter<String>(SelectPackActivity.this, android.R.layout.simple_list_item_multiple_choice, filteredValues);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listView.setAdapter(adapter);
                if (s.equals("")){
                    adapter = new ArrayAdapter<String>(SelectPackActivity.this, android.R.layout.simple_list_item_multiple_choice, ITEMS1);
                    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    listView.setAdapter(adapter);
                }

                System.out.println("selectedPositions :::: " + getIntent().getIntegerArrayListExtra("selectedPositions"));
                return false;
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions refer to the current adapter, which may be filtered, so names are read
                // through adapter.getItem; only entries whose value is true count as checked.
                SparseBooleanArray positions = listView.getCheckedItemPositions();
                if (positions == null)
                    positions = new SparseBooleanArray();
                List<Integer> selectedPositions = new ArrayList<Integer>();
                List<String> checkedPackNames = new ArrayList<String>();
                for (int i = 0; i < positions.size(); i++) {
                    selectedPositions.add(positions.keyAt(i));

                    int pos = positions.keyAt(i);
                    if (positions.valueAt(i))
                        checkedPackNames.add(adapter.getItem(pos));

                }
                List<String> selectedNames = new ArrayList<String>();

                // The values sent come from the fields stored by the row click listener, not from
                // checkedPackNames; finish removes this screen from the back stack.
                if (checkedPackNames.size() > 0){
                    for (int i = 0; i < checkedPackNames.size(); i++){
                        Intent intent = new Intent(SelectPackActivity.this, SelectAddonActivity.class);
                        intent.putExtra("selectedDPOPackageId", selectedDPOPackageId);
                        intent.putExtra("selectedDPOPackagePrice", selectedDPOPackagePrice);
                        intent.putExtra("selectedDPOPackageName", selectedDPOPackageName);
                        intent.putExtra("CustomrId", CustomrId);
                        startActivity(intent);
                        finish();
                    }
                }else {
                    // With no checked row, a toast asks for a pack and the screen stays.
                    Toast toast = Toast.makeText(SelectPackActivity.this, "Select Pack !", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                System.out.println("Selected items positions :: " + selectedPositions.size());
            }
        });
        System.out.println("selectedPositions 1 :: " + getIntent().getIntegerArrayListExtra("selectedPositions"));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list may be filtered, so map the shown name back to its index in the full lists
                int index = ITEMS1.indexOf(adapter.getItem(i));
                // indexOf returns the first match, so two packs with the same name both resolve to
                // the first one's Id and price.
                selectedDPOPackageId = ITEMS.get(index);
                selectedDPOPackagePrice = ITEMS_PRICE.get(index);
                selectedDPOPackageName = ITEMS1.get(index);
            }
        });
    }

    /**
     * Requests the pack list for the fixed zone "Hindi" and shows the progress bar until the
     * callback runs.
     */
    private void getDPOBoquetList() {
        com.welriren.videocond2h.viewmodel.GetDPOBoquetListVM vm = new GetDPOBoquetListVM();
        vm.Zone = "Hindi";

        progressBar.setVisibility(View.VISIBLE);

        MyApplication.getApiServiceNew().getDPOBoquetList(vm, new Callback<GetDPOBoquetListResVM>() {
            @Override
            public void success(GetDPOBoquetListResVM getDPOBoquetListResVM, Response response) {

                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(SelectPackActivity.this, R.id.drawer_layout);

                // ResponseCode "0" means success; any other code shows the connection-error toast
                // and leaves the list empty.
                if (getDPOBoquetListResVM.ResponseCode.equals("0")) {
                    commercialListCollection = getDPOBoquetListResVM.DPOListCollection.CommercialListCollection;

                    // One entry per response element in array order keeps the three lists aligned,
                    // which the row click listener relies on.
                    for (int i = 0; i < commercialListCollection.length; i++) {
                        ITEMS.add(commercialListCollection[i].Id);
                        ITEMS1.add(commercialListCollection[i].Name);
                        ITEMS_PRICE.add(commercialListCollection[i].Price);
                    }

                    // Single-choice mode means at most one row stays checked, and that checked row
                    // is what submit reads.
                    adapter = new ArrayAdapter<String>(SelectPackActivity.this, android.R.layout.simple_list_item_multiple_choice, ITEMS1);
                    listView.setAdapter(adapter);
                    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    adapter.notifyDataSetChanged();

                } else {
                    Toast toast = Toast.makeText(SelectPackActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure hides the progress bar and shows a toast, but unlike success it does not
                // call unBlurBackground.
                progressBar.setVisibility(View.GONE);

                Toast toast = Toast.makeText(SelectPackActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
