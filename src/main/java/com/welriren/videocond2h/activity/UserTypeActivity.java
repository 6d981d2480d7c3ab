/*
 * Lets the user pick one user type from the UserTypeResponseVM passed in the "UserTypeResponse"
 * extra, with a search box that filters the list and a submit button that returns the matching
 * UserType. onCreate collects the typeName values into a final ITEMS list that both listeners
 * share. On each query change the adapter field is rebuilt from ITEMS, and the indices in the
 * launching intent's "selectedPositions" extra are mapped through ITEMS to rows of the new list
 * and re-checked. On submit the checked name is resolved to its UserType by typeName and returned
 * with the checked positions; with no row checked a centred toast is shown instead.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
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

public class UserTypeActivity extends Activity {

    private ListView listView;
    private ArrayAdapter<String> adapter;
    private SearchView searchView;
    private Button submitButton;
    private UserTypeResponseVM userTypeResponseVM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_type);

        // Keeps the soft keyboard hidden when the screen opens, even though the search view starts
        // expanded.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        listView = (ListView) findViewById(R.id.listView);
        submitButton = (Button) findViewById(R.id.submitButton);
        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setIconified(false);
        searchView.setQueryHint("Enter User Type");

        // A required extra; a null userTypeList inside it gives an empty list rather than a
        // failure.
        userTypeResponseVM = (UserTypeResponseVM) getIntent().getSerializableExtra("UserTypeResponse");
        final List<String> ITEMS = new ArrayList<String>();
        if (userTypeResponseVM.userTypeList != null) {
            System.out.println("package vm :::: " + userTypeResponseVM.userTypeList.size());
            for (final UserType userTypeVM : userTypeResponseVM.userTypeList) {
                ITEMS.add(userTypeVM.typeName);
            }
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice,
                ITEMS);
        listView.setAdapter(adapter);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        adapter.notifyDataSetChanged();
        // A single user type is pre-checked so it can be submitted directly.
        if (ITEMS.size() == 1) {
            listView.setItemChecked(0, true);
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
                final List<String> filteredModelList = new ArrayList<String>();
                for (String userTypeName : ITEMS) {
                    System.out.println("s :::: " + s);
                    System.out.println("s1 :::: " + userTypeName);
                    // Case-insensitive substring match: with ITEMS ["Dealer", "FOS"] and query
                    // "fo", only "FOS" is kept.
                    if (userTypeName.toLowerCase().contains(s.toLowerCase())) {
                        filteredModelList.add(userTypeName);
                    }
                }
                adapter = new ArrayAdapter<String>(UserTypeActivity.this,
                        android.R.layout.simple_list_item_multiple_choice,
                        filteredModelList);
                listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                listView.setAdapter(adapter);
                // An empty query installs an adapter over ITEMS itself in place of the filtered
                // copy.
                if (s.equals("")) {
                    adapter = new ArrayAdapter<String>(UserTypeActivity.this,
                            android.R.layout.simple_list_item_multiple_choice,
                            ITEMS);
                    listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                    listView.setAdapter(adapter);
                }
                System.out.println("selectedPositions :::: " + getIntent().getIntegerArrayListExtra("selectedPositions"));
                // re-checks the previously selected rows
                final ArrayList<Integer> previousPositions = getIntent().getIntegerArrayListExtra("selectedPositions");
                if (previousPositions != null) {
                    for (Integer selectedItems : previousPositions) {
                        // Indices outside ITEMS are skipped, and getPosition returns -1 for a name
                        // that was filtered out. For example, previous positions [1] with query
                        // "d" give the filtered list ["Dealer"]; "FOS" is not in it, so nothing is
                        // checked.
                        if (selectedItems >= 0 && selectedItems < ITEMS.size()) {
                            final int position = adapter.getPosition(ITEMS.get(selectedItems));
                            if (position >= 0) {
                                listView.setItemChecked(position, true);
                            }
                        }
                    }
                }

                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final ArrayList<Integer> selectedItemsIndexList = new ArrayList<Integer>();
                final SparseBooleanArray checkItemsPosition = listView.getCheckedItemPositions();
                final ArrayList<String> selectedItemsList = new ArrayList<String>();
                // Only entries whose value is true add a name; the keys are positions in the
                // adapter currently installed, so after filtering they index the filtered rows.
                for (int i = 0; i < checkItemsPosition.size(); i++) {
                    selectedItemsIndexList.add(checkItemsPosition.keyAt(i));
                    Integer index = checkItemsPosition.keyAt(i);
                    if (checkItemsPosition.valueAt(i)) {
                        selectedItemsList.add(adapter.getItem(index));
                    }
                }
                ArrayList<String> selectedItemsList1 = new ArrayList<String>();
                // Proceeds only when a row is checked; single-choice mode leaves at most one name.
                if (selectedItemsList.size() > 0) {
                    for (int i = 0; i < selectedItemsList.size(); i++) {

                        selectedItemsList1.add(selectedItemsList.get(i));

                    }
                    UserType userTypeVM = null;

                    if (userTypeResponseVM.userTypeList != null) {
                        if (selectedItemsList1.size() > 0) {
                            // Exact typeName comparison against the first checked name. The last
                            // match wins, and userTypeVM stays null if nothing matches.
                            for (final UserType userType : userTypeResponseVM.userTypeList) {
                                if (userType.typeName.equals(selectedItemsList1.get(0).toString())) {
                                    userTypeVM = userType;
                                }
                            }
                        }
                    }

                    if (userTypeResponseVM.userTypeList != null) {
                        if (selectedItemsList1.size() > 0) {
                            for (final UserType userTypeVMs : userTypeResponseVM.userTypeList) {
                                if (userTypeVMs.typeName.equals(selectedItemsList1.get(0).toString())) {
                                    userTypeVM = userTypeVMs;
                                }
                            }
                        }
                    }
                    // The caller gets the checked positions under "selectedPositions" and the
                    // matching UserType under "selectedItems".
                    Intent intent = new Intent();
                    intent.putIntegerArrayListExtra("selectedPositions", selectedItemsIndexList);
                    intent.putExtra("selectedItems", userTypeVM);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // No row is checked, so the activity stays open and a centred toast asks for a
                    // user type.
                    Toast toast = Toast.makeText(UserTypeActivity.this, "Select User Type !", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                System.out.println("Selected items positions :: " + selectedItemsIndexList.size());
            }
        });
        // Installing the adapter again clears the checked rows, including the pre-check made
        // above, so a single item is checked once more below.
        listView.setAdapter(adapter);
        if (ITEMS.size() == 1) {
            listView.setItemChecked(0, true);
        }
    }
}
