/*
 * Shows the FOS names from the "FOSListResponse" string-list extra as a single-choice list with a
 * search box, and returns the picked name to the caller. ITEMS holds the full list for the whole
 * screen. Each keystroke builds a filtered copy and swaps in a new adapter, so the adapter field
 * always backs the rows on screen. Submit reads the checked row from that current adapter. It
 * finishes with RESULT_OK, putting the picked name under "selectedItems" and the positions under
 * "selectedPositions". With nothing checked it only shows a toast and the screen stays open.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.CheckBalanceResponseVM;
import com.welriren.videocond2h.viewmodel.FOSResponseVM;

import java.util.ArrayList;
import java.util.List;

public class NewFOSListForPendingOrderActivity extends Activity {


    private ListView listView;
    private SearchView searchView;
    private Button submitButton;
    List<String> fosList = new ArrayList<String>();
    List<String> FOSList = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private FOSResponseVM fosListResponseVM;
    private CheckBalanceResponseVM checkBalanceResponseVM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fos_list);

        listView = (ListView) findViewById(R.id.listView);
        searchView = (SearchView) findViewById(R.id.searchView);
        submitButton = (Button) findViewById(R.id.submitButton);

        searchView.setIconified(false);
        searchView.setQueryHint("Enter Fos Name");
        // getStringArrayListExtra returns null when the extra is absent, which is why the copy
        // below is guarded and ITEMS may stay empty.
        fosList = getIntent().getStringArrayListExtra("FOSListResponse");
        // ITEMS is the unfiltered list that every search filters from and that an empty query
        // restores.
        final List<String> ITEMS = new ArrayList<String>();
        if (fosList != null) {
            System.out.println("fosListResponseVM vm :::: " + fosList.size());
            for (int i = 0; i < fosList.size(); i++) {
                ITEMS.add(fosList.get(i));
            }
        }

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, ITEMS);
        listView.setAdapter(adapter);
        // At most one row can be checked at a time, even though each row uses the multiple-choice
        // layout with a checkbox.
        listView.setChoiceMode(listView.CHOICE_MODE_SINGLE);
        adapter.notifyDataSetChanged();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            // Matching is a case-insensitive substring test that keeps ITEMS order: query "nor"
            // keeps "North Team" and "Team Nordic" but drops "South Team". A fresh adapter
            // replaces the old one on every change, and this code does not check any rows again
            // afterwards.
            public boolean onQueryTextChange(String s) {
                List<String> adapterItemList = new ArrayList<String>();
                for (String s1 : ITEMS) {
                    System.out.println("s :::: " + s);
                    System.out.println("s1 :::: " + s1);
                    if (s1.toLowerCase().contains(s.toLowerCase())) {
                        adapterItemList.add(s1);
                    }
                }

                adapter = new ArrayAdapter<String>(NewFOSListForPendingOrderActivity.this, android.R.layout.simple_list_item_multiple_choice, adapterItemList);
                listView.setChoiceMode(listView.CHOICE_MODE_SINGLE);
                listView.setAdapter(adapter);
                // An empty query already matches every name, since contains("") is true. This
                // branch swaps in an adapter over ITEMS itself in place of the copy.
                if (s.equals("")) {
                    adapter = new ArrayAdapter<String>(NewFOSListForPendingOrderActivity.this, android.R.layout.simple_list_item_multiple_choice, ITEMS);
                    listView.setChoiceMode(listView.CHOICE_MODE_SINGLE);
                    listView.setAdapter(adapter);
                }
                System.out.println("selectedPositions :::: " + getIntent().getIntegerArrayListExtra("selectedPositions"));
                return false;
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> selectedItems = new ArrayList<Integer>();

                // Positions are sent back as positions in ITEMS: a name's n-th row in the list shown
                // is that name's n-th entry in ITEMS, as a search keeps the order.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                ArrayList<String> selectedItem = new ArrayList<>();
                // checked may hold keys whose value is false, for rows that were checked and then
                // unchecked. Only true entries contribute a name, and in single-choice mode there
                // is at most one.
                for (int i = 0; i < checked.size(); i++) {
                    int position = checked.keyAt(i);
                    // A negative result from fullListIndex is left out of the returned positions.
                    int index = ViewUtil.fullListIndex(adapter, position, ITEMS);
                    if (index >= 0) selectedItems.add(index);
                    // Add the item if it is checked
                    if (checked.valueAt(i))
                        selectedItem.add(adapter.getItem(position));
                }

                ArrayList<String> items = new ArrayList<>();

                if (selectedItem.size() > 0) {
                    for (int i = 0; i < selectedItem.size(); i++) {
                        items.add(selectedItem.get(i).toString());

                    }

                    String selectedItemValue = null;
                    // Looks the first picked name up in fosList, and the last equal entry wins.
                    // The value sent back is therefore that same name, or null if fosList does not
                    // contain it.
                    if (fosList != null && items.size() > 0) {
                        for (int i = 0; i < fosList.size(); i++) {
                            if (fosList.get(i).equals(items.get(0).toString())) {
                                selectedItemValue = fosList.get(i);
                            }
                        }
                    }
                    Intent intent = new Intent();
                    intent.putIntegerArrayListExtra("selectedPositions", selectedItems);
                    // The caller receives a single String under this key, while the positions are
                    // sent as a list.
                    intent.putExtra("selectedItems", selectedItemValue);
                    setResult(RESULT_OK, intent);
                    finish();

                } else {
                    Toast toast = Toast.makeText(NewFOSListForPendingOrderActivity.this, "Select FOS !", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                System.out.println("Selected items positions :: " + selectedItems.size());
            }
        });

        listView.setAdapter(adapter);
        // With exactly one FOS the row starts checked, so Submit works without a tap.
        if (ITEMS.size() == 1) {
            listView.setItemChecked(0, true);
            listView.setSelection(0);
        }
    }
}
