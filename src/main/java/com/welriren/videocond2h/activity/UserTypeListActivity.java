/*
 * Offers a fixed choice between "Dealer" and "FOS" in a single-choice list that a search box
 * filters, and returns the checked name to the caller on submit. The activity is itself the click
 * and query listener. onCreate fills the ITEMS field; onQueryTextChange rebuilds the adapter field
 * from ITEMS on each change and re-checks the rows named by the launching intent's
 * "selectedPositions" extra. onClick returns the checked names as a string list under "user" and
 * finishes even when nothing is checked.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.welriren.videocond2h.R;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class UserTypeListActivity extends Activity implements View.OnClickListener,
                                     SearchView.OnQueryTextListener{
    private ListView userTypeListView;
    List<String> ITEMS;
    private Button submitButton;
    private ArrayAdapter<String> adapter;
    private ArrayList<Integer> integers;
    private SearchView searchView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If setup throws, its message is shown in a centred toast and the stack trace is printed,
        // and the activity stays open.
        try{
            setContentView(R.layout.activity_user_type_list);
            userTypeListView = (ListView) findViewById(R.id.listView);
            submitButton = (Button) findViewById(R.id.submitButton);
            submitButton.setOnClickListener(this);
            searchView = (SearchView) findViewById(R.id.searchView);
            searchView.setOnQueryTextListener(this);

            ITEMS = new ArrayList<String>();
            ITEMS.add("Dealer");
            ITEMS.add("FOS");
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice,
                    ITEMS);
            userTypeListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            userTypeListView.setAdapter(adapter);
        }catch (Exception e){
            Toast toast = Toast.makeText(this, ""+e.getMessage(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // The id check limits this handler to the submit button, the only view registered with it
        // here.
        if(v.getId() == R.id.submitButton){
            integers = new ArrayList<>();
            SparseBooleanArray checkedItems = userTypeListView.getCheckedItemPositions();
            ArrayList<String> selected = new ArrayList<>();
            // Entries whose value is false are skipped; positions index the adapter currently
            // installed, so after filtering they point into the filtered rows.
            for (int i = 0; i < checkedItems.size(); i++) {
                // Item position in adapter
                int position = checkedItems.keyAt(i);
                System.out.println("check size :::"+ checkedItems.size());
                // Add the item if it is checked
                if (checkedItems.valueAt(i)){
                    selected.add(adapter.getItem(position));
                }
            }
            // The list goes out under "user" as a serializable ArrayList and may be empty.
            Intent intent = new Intent();
            intent.putExtra("user",selected);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        final List<String> filteredModelList= new ArrayList<String>();
        for (String model : ITEMS) {
            // Case-insensitive substring match: the query "er" keeps only "Dealer", and "o" keeps
            // only "FOS".
            if (model.toLowerCase().contains(s.toLowerCase())) {
                filteredModelList.add(model);
            }
        }
        adapter = new ArrayAdapter<String>(UserTypeListActivity.this,
                android.R.layout.simple_list_item_multiple_choice,
                filteredModelList);
        userTypeListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        userTypeListView.setAdapter(adapter);
        // An empty query installs an adapter over ITEMS itself, so both rows show again.
        if(s.equals("")) {
            adapter = new ArrayAdapter<String>(UserTypeListActivity.this,
                    android.R.layout.simple_list_item_multiple_choice,
                    ITEMS);
            userTypeListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            userTypeListView.setAdapter(adapter);
        }
        // The launching intent must carry "selectedPositions". Positions index the full list and
        // are mapped to the rows of the adapter just installed; rows filtered out stay unchecked.
        for(Integer selectedItems : getIntent().getIntegerArrayListExtra("selectedPositions")){
            // With positions [1] and query "dea", ITEMS.get(1) is "FOS", which is not in the
            // filtered ["Dealer"], so getPosition returns -1.
            int filteredPosition = adapter.getPosition(ITEMS.get(selectedItems));
            if(filteredPosition >= 0) {
                userTypeListView.setItemChecked(filteredPosition,true);
            }
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;

    }
}
