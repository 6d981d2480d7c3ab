/*
 * Presents the user types from a UserTypeResponseVM in the Intent as a searchable single-choice
 * list, leaving out any type named "FOS", and returns the chosen UserType. onCreate fills ITEMS,
 * and the query listener then replaces the shared adapter with a filtered one and re-checks the
 * caller's earlier positions where they are still visible. On submit, the checked row is read from
 * the current adapter, matched back to a UserType by exact name, and returned with the checked
 * positions through setResult before finishing. With nothing checked, it only shows a toast.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.viewmodel.UserType;
import com.welriren.videocond2h.viewmodel.UserTypeResponseVM;

import java.util.ArrayList;
import java.util.List;

public class UpdateAadhaarCardUserTypeActivity extends Activity{

    private ListView listView;
    /**
     * Replaced on each query change; submit reads names from this field, so checked positions are
     * relative to the filtered list whenever a query is active.
     */
    private ArrayAdapter<String> adapter;

    private SearchView searchView;
    /**
     * Source of the names shown and of the UserType objects matched by name on submit.
     */
    private UserTypeResponseVM userTypeResponseVM;
    private Button submitButton;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_type);

        // Keeps the keyboard hidden on entry, although the search field is expanded below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        listView = (ListView) findViewById(R.id.listView);
        submitButton = (Button) findViewById(R.id.submitButton);
        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setIconified(false);
        searchView.setQueryHint("Enter User Type");

        // The caller must supply a UserTypeResponseVM under "UserTypeResponse"; only userTypeList
        // is null-checked.
        userTypeResponseVM = (UserTypeResponseVM) this.getIntent().getSerializableExtra("UserTypeResponse");
        final List<String> ITEMS = new ArrayList<String>();
        if (userTypeResponseVM.userTypeList != null) {
            System.out.println("package vm :::: " + userTypeResponseVM.userTypeList.size());
            for (UserType userType : userTypeResponseVM.userTypeList) {
                // Names equal to "FOS" in any letter case are never added, so they cannot be
                // shown, checked or returned.
                if(!userType.typeName.toString().equalsIgnoreCase("FOS")){
                    ITEMS.add(userType.typeName);
                }
            }
        }
        adapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_multiple_choice, ITEMS);
        listView.setAdapter(adapter);
        // Checkbox rows, but single choice mode allows only one checked row at a time.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter.notifyDataSetChanged();

        // Preselect the only entry
        if(ITEMS.size()==1){
            listView.setItemChecked(0, true);
            listView.setSelection(0);
            listView.setSelection(1);
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false hands the submit key to the SearchView; the list is filtered on
                // each text change instead.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                // Case-insensitive substring match in ITEMS order, e.g. "adm" keeps "Admin" and
                // drops "Agent"; an empty query keeps every name.
                final List<String> filteredModelList = new ArrayList<String>();
                for (String model : ITEMS) {
                    System.out.println("s :::: "+s);
                    System.out.println("s1 :::: "+model);
                    if (model.toLowerCase().contains(s.toLowerCase())) {
                        filteredModelList.add(model);
                    }
                }
                adapter = new ArrayAdapter(UpdateAadhaarCardUserTypeActivity.this,
                        android.R.layout.simple_list_item_multiple_choice, filteredModelList);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listView.setAdapter(adapter);
                // With an empty query, an adapter over ITEMS replaces the filtered copy.
                if(s.equals("")){
                    adapter = new ArrayAdapter(UpdateAadhaarCardUserTypeActivity.this,
                            android.R.layout.simple_list_item_multiple_choice, ITEMS);
                    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    listView.setAdapter(adapter);
                }

                System.out.println("selectedPositions :::: "+getIntent().getIntegerArrayListExtra("selectedPositions"));
                // Re-checks the caller's "selectedPositions" (positions in ITEMS) where those items
                // appear in the list now shown, so the caller must supply that extra whenever the
                // query can change.
                for (int index: getIntent().getIntegerArrayListExtra("selectedPositions")) {
                    // Out-of-range indexes and names hidden by the current query both yield -1 and
                    // leave rows unchecked.
                    int position = (index >= 0 && index < ITEMS.size())
                            ? filteredModelList.indexOf(ITEMS.get(index)) : -1;
                    if (position >= 0) {
                        listView.setItemChecked(position, true);
                    }
                }
                return false;
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
                // Keys are positions in the attached adapter; false entries still enter
                // selectedPositions, though their names are not collected.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                ArrayList<String> selectedItems = new ArrayList<String>();
                for (int i = 0; i < checked.size(); i++) {
                    // Item position in adapter
                    selectedPositions.add(checked.keyAt(i));
                    // Add item if it is checked
                    int position = checked.keyAt(i);
                    if (checked.valueAt(i))
                        selectedItems.add(adapter.getItem(position));
                }

                ArrayList<String> strings = new ArrayList<String>();
                if (selectedItems.size() > 0) {

                    for (int i = 0; i < selectedItems.size(); i++) {
                        strings.add(selectedItems.get(i));
                    }

                    // Only the first selected name is searched for, by exact case-sensitive match;
                    // the last of any duplicates wins, and data stays null without a match.
                    UserType data = null;
                    if (userTypeResponseVM.userTypeList != null && strings.size() > 0) {
                        for (UserType userType : userTypeResponseVM.userTypeList) {
                            if (userType.typeName.equals((strings.get(0)).toString())) {
                                data = userType;
                            }
                        }
                    }
                    if (userTypeResponseVM.userTypeList != null && strings.size() > 0) {
                        for (UserType userType : userTypeResponseVM.userTypeList) {
                            if (userType.typeName.equals((strings.get(0)).toString())) {
                                data = userType;
                            }
                        }
                    }

                    // Sends the checked positions as shown at submit time and the matched UserType
                    // under "selectedItems" back with RESULT_OK.
                    Intent returnIntent = new Intent();
                    returnIntent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                    returnIntent.putExtra("selectedItems", data);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();

                } else {
                    // Shown when nothing is checked; no result is set and the activity does not
                    // finish.
                    Toast toast = Toast.makeText(UpdateAadhaarCardUserTypeActivity.this,
                            "Select User Type !",
                            Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                System.out.println("Selected items positions :: " + selectedPositions.size());
            }
        });

        // At the end of onCreate, adapter still wraps ITEMS, so the full list is attached and a
        // lone entry is checked again.
        listView.setAdapter(adapter);
        if(ITEMS.size()==1){
            listView.setItemChecked(0, true);
        }


    }

}
