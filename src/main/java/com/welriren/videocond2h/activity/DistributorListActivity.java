/*
 * Shows the distributor names from a DisributorResponseVM intent extra in a single-choice list
 * that can be searched. Every text change in the SearchView rebuilds the adapter from the names
 * whose lowercase form contains the lowercase query. The submit button returns the checked
 * distributor's ID and name to the caller via setResult(RESULT_OK) and finishes. The adapter field
 * always holds the list currently on screen, and submit relies on that to read the checked row.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.DisributorResponseVM;
import com.welriren.videocond2h.viewmodel.DistributorsList;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class DistributorListActivity extends Activity implements View.OnClickListener, SearchView.OnQueryTextListener {

    private DisributorResponseVM disributorResponseVM;
    private Button submitButton;
    private SearchView searchView;
    private ListView distrListView;
    /**
     * Declared but not read or written in this class.
     */
    private int selected;
    private List<String> ITEMS;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup, such as a missing extra making disributorResponseVM null, is
        // shown as a toast and logged, and the activity stays open.
        try {
        setContentView(R.layout.activity_distributor_list);
        distrListView = (ListView) findViewById(R.id.listView);
        searchView = (SearchView) findViewById(R.id.searchView);
        submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this);
        searchView.setOnQueryTextListener(this);
        // Keeps the soft keyboard hidden when the window opens, even though the search view is
        // expanded just below.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //automatically focus on search view
        searchView.setIconified(false);


        disributorResponseVM = (DisributorResponseVM) getIntent().getSerializableExtra("DisributorResponseVM");

        // ITEMS keeps the names in the same order as distributorsList, so an index in ITEMS is an
        // index into distributorsList. Duplicate names keep their relative order in any filtered list.
        ITEMS = new ArrayList<>();

        for (DistributorsList distributorsList : disributorResponseVM.distributorsList) {

            ITEMS.add(distributorsList.distributorName);
        }

        // The row layout has check marks, but CHOICE_MODE_SINGLE allows at most one checked row.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice,ITEMS);
        distrListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        distrListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        }catch (Exception e){
            Toast toast = Toast.makeText(DistributorListActivity.this, ""+e.getMessage(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submitButton) {
            // In single-choice mode the checked count is 0 or 1, so this rejects a submit with
            // nothing selected.
            if(distrListView.getCheckedItemCount() != 0) {
                if(distrListView.getCheckedItemCount() <= disributorResponseVM.distributorsList.size()) {
                    // Guards the get() below against an empty distributor list.
                    if(disributorResponseVM.distributorsList.size() > 0) {
                        Intent intent1 = new Intent();
                        // the checked position refers to the (possibly filtered) adapter, so map it back to the full list
                        intent1.putExtra("SelectedDistributorID",
                                disributorResponseVM.distributorsList.get(ViewUtil.fullListIndex(adapter, distrListView.getCheckedItemPosition(), ITEMS)).distributorID);
                        // The name is read from the current adapter, so it is the text of the row
                        // the user actually checked, even when the list is filtered.
                        intent1.putExtra("DistributorList", adapter.getItem(distrListView.getCheckedItemPosition()));
                        setResult(Activity.RESULT_OK, intent1);
                        finish();
                        }else{
                         Toast toast = Toast.makeText(DistributorListActivity.this, "Please select again", Toast.LENGTH_SHORT);
                         toast.setGravity(Gravity.CENTER, 0, 0);
                         toast.show();
                        }
                }else{
                    Toast toast = Toast.makeText(DistributorListActivity.this, "Please select again", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }else{
                Toast toast = Toast.makeText(DistributorListActivity.this, "Please Select at least one item", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to SearchView; filtering happens only on text
        // changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // A case-insensitive substring match. For example, query "ab" keeps "Abc" and "Cab" but
        // drops "Bca".
        List<String> toSearch = new ArrayList<>();
        for (String item : ITEMS) {
            if (item.toLowerCase().contains(query.toLowerCase())) {
                toSearch.add(item);
            }
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice,toSearch);
        distrListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        distrListView.setAdapter(adapter);
        // An empty query is contained in every name, so the filtered list would already be
        // complete. This branch still swaps in an adapter backed by ITEMS itself.
        if(query.equals("")) {
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice,ITEMS);
            distrListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            distrListView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        return false;
    }
}
