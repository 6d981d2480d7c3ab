/*
 * Shows the package names from the UpgradePackResponse passed in the "package" extra as a
 * single-choice list that a search box filters, and returns the chosen AvailablePackList to the
 * caller. onCreate builds the name list once and shares it, through the final ITEMS local, with
 * the query listener and the submit handler. The query listener rebuilds the adapter field on
 * every keystroke, and the submit handler reads the checked rows through whichever adapter is
 * current. On submit the checked name is matched back to its AvailablePackList by packageName, and
 * the activity finishes with that object and the checked positions; with nothing checked a centred
 * toast appears and the activity stays open.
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

import com.google.android.gms.analytics.Tracker;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.viewmodel.AvailablePackList;
import com.welriren.videocond2h.viewmodel.UpgradePackResponse;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class UpgradePackListActivity extends Activity {

    private ListView listView;
    /**
     * Replaced on every search change; the submit handler resolves checked positions through this
     * field, so they refer to the rows of the filtered list on screen, not to ITEMS.
     */
    private ArrayAdapter<String> adapter;
    private SearchView searchView;
    private Button submitButton;
    private Tracker mTracker;
    /**
     * Deserialized from the launching intent's "package" extra and dereferenced without a null
     * check, so the caller has to supply it.
     */
    private UpgradePackResponse responseVM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_list);

        //Get the tracker object
        MyApplication application = (MyApplication) getApplication();
        mTracker = application.getDefaultTracker();

        listView = (ListView) findViewById(R.id.listView);

        searchView = (SearchView) findViewById(R.id.searchView);
        submitButton = (Button) findViewById(R.id.submitButton);
        // Expanding the search view at once shows the text field instead of only the search icon.
        searchView.setIconified(false);
        searchView.setQueryHint("Enter Pack Name");

        responseVM = (UpgradePackResponse) getIntent().getSerializableExtra("package");
        // Filled once here and left unchanged; every filter pass starts from this full list.
        final List<String> ITEMS = new ArrayList<String>();
        // A null AvailablePackList leaves ITEMS empty, which gives an empty list on screen.
        if (responseVM.AvailablePackList != null) {
            System.out.println("package vm :::: " + responseVM.AvailablePackList.size());
            for (AvailablePackList packageVM : responseVM.AvailablePackList) {
                ITEMS.add(packageVM.packageName);
            }
        }
        // The multiple-choice row layout draws a checkbox on each row, while CHOICE_MODE_SINGLE
        // below lets only one row be checked at a time.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice,
                ITEMS);

        listView.setAdapter(adapter);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // With exactly one package, that row is pre-checked so the user can submit without tapping
        // it.
        if (ITEMS.size() == 1) {
            listView.setItemChecked(0,true);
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
                // Case-insensitive substring match: with ITEMS ["Gold HD", "Silver"] and query
                // "hd", only "Gold HD" is kept.
                final List<String> filteredModelList = new ArrayList<String>();
                for (String packName : ITEMS) {
                    System.out.println("s :::: " + s);
                    System.out.println("s1 :::: " + packName);
                    if (packName.toLowerCase().contains(s.toLowerCase())) {
                        filteredModelList.add(packName);
                    }
                }
                // setAdapter clears the list's checked rows, so a choice made before typing does
                // not carry over into the filtered list.
                adapter = new ArrayAdapter<String>(UpgradePackListActivity.this,
                        android.R.layout.simple_list_item_multiple_choice,
                        filteredModelList);
                listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                listView.setAdapter(adapter);
                // An empty query already matches every name; this branch installs an adapter over
                // ITEMS itself instead of the filtered copy.
                if (s.equals("")) {
                    adapter = new ArrayAdapter<String>(UpgradePackListActivity.this,
                            android.R.layout.simple_list_item_multiple_choice,
                            ITEMS);
                    listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                    listView.setAdapter(adapter);
                }
                System.out.println("selectedPositions :::: " + getIntent().getIntegerArrayListExtra("selectedPositions"));

                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Holds the key of every entry in the checked-position array, including entries
                // whose value is false.
                final ArrayList<Integer> selectedItemsIndexList = new ArrayList<Integer>();
                final SparseBooleanArray checkItemsPosition = listView.getCheckedItemPositions();
                final ArrayList<String> selectedItemsList = new ArrayList<String>();
                // getCheckedItemPositions can contain entries whose value is false, so only
                // entries with a true value add a name.
                for (int i = 0; i < checkItemsPosition.size(); i++) {
                    selectedItemsIndexList.add(checkItemsPosition.keyAt(i));
                    Integer index = checkItemsPosition.keyAt(i);
                    if (checkItemsPosition.valueAt(i)) {
                        selectedItemsList.add(adapter.getItem(index));
                    }
                }
                ArrayList<String> selectedItemsList1 = new ArrayList<String>();
                // Proceeds only when at least one row is checked; single-choice mode allows at
                // most one name here.
                if (selectedItemsList.size() > 0) {
                    for (int i = 0; i < selectedItemsList.size(); i++) {

                        selectedItemsList1.add(selectedItemsList.get(i));

                    }
                    AvailablePackList packagevm = null;

                    if (responseVM.AvailablePackList != null) {
                        if (selectedItemsList1.size() > 0) {
                            // The first checked name is compared by exact packageName. If names
                            // repeat, the last match wins; if none match, packagevm stays null.
                            for (final AvailablePackList packageVM : responseVM.AvailablePackList) {
                                if (packageVM.packageName.equals(selectedItemsList1.get(0).toString())) {
                                    packagevm = packageVM;
                                }
                            }
                        }
                    }

                    if (responseVM.AvailablePackList!= null) {
                        if (selectedItemsList1.size() > 0) {
                            for (final AvailablePackList packageVM : responseVM.AvailablePackList) {
                                if (packageVM.packageName.equals(selectedItemsList1.get(0).toString())) {
                                    packagevm = packageVM;
                                }
                            }
                        }
                    }
                    // The caller gets the checked positions under "selectedPositions" and the
                    // matching AvailablePackList under "selectedItems".
                    Intent intent = new Intent();
                    intent.putIntegerArrayListExtra("selectedPositions", selectedItemsIndexList);
                    intent.putExtra("selectedItems", packagevm);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Nothing is checked, so no result is set and a centred toast asks the user to
                    // choose a pack.
                    Toast toast = Toast.makeText(UpgradePackListActivity.this, "Select Pack !", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                System.out.println("Selected items positions :: " + selectedItemsIndexList.size());
            }
        });
        System.out.println("selectedPositions 1 :: " + getIntent().getIntegerArrayListExtra("selectedPositions"));
        adapter.notifyDataSetChanged();

    }
}
