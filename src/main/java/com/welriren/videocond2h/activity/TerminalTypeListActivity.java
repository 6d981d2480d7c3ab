/*
 * Shows the terminal type names from a TerminalTypeResponseVM passed in the Intent as a searchable
 * single-choice list, and returns the user's pick to the caller. onCreate builds ITEMS from that
 * list, and the query listener and the submit button share listView and the adapter field, which
 * is replaced by a new adapter on every query change. On submit, the checked row is read from
 * whichever adapter is current and mapped back to a TerminalTypeList by its name. That object and
 * the checked positions go back through setResult before the activity finishes; with nothing
 * checked, only a toast is shown and the screen stays open.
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
import com.welriren.videocond2h.viewmodel.TerminalTypeList;
import com.welriren.videocond2h.viewmodel.TerminalTypeResponseVM;

import java.util.ArrayList;
import java.util.List;

public class TerminalTypeListActivity extends Activity{

    private ListView listView;
    /**
     * Replaced on every query change; submit reads names from whichever adapter is current, so
     * checked positions index the list as shown, which equals ITEMS only when no filter is active.
     */
    private ArrayAdapter<String> adapter;

    private SearchView searchView;
    /**
     * Caller-supplied data: its terminalTypeLst is the source of ITEMS and also the pool searched
     * on submit to turn the chosen name back into an object.
     */
    private TerminalTypeResponseVM terminalTypeResponseVM;
    private Button submitButton;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_type_list);

        listView = (ListView) findViewById(R.id.listView);
        searchView = (SearchView) findViewById(R.id.searchView);
        submitButton = (Button) findViewById(R.id.submitButton);
        // Expands the search field at once instead of showing only the search icon.
        searchView.setIconified(false);
        searchView.setQueryHint("Enter Terminal Type");

        // The caller must put a TerminalTypeResponseVM under "TerminalTypeResponse"; below, only
        // its list is null-checked, not the object itself.
        terminalTypeResponseVM = (TerminalTypeResponseVM) this.getIntent().getSerializableExtra("TerminalTypeResponse");
        // Names in the order of terminalTypeLst; final so the listeners can read it, and it is not
        // changed after this loop.
        final List<String> ITEMS = new ArrayList<String>();
        if (terminalTypeResponseVM.terminalTypeLst != null) {
            System.out.println("package vm :::: "+terminalTypeResponseVM.terminalTypeLst.size());
            for (TerminalTypeList terminalType : terminalTypeResponseVM.terminalTypeLst) {
                ITEMS.add(terminalType.terminalTypeName);
            }}
        adapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_multiple_choice, ITEMS);
        listView.setAdapter(adapter);
        // Rows use the checkbox layout, but single choice mode keeps at most one row checked.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter.notifyDataSetChanged();

        // Preselect the only entry
        if (ITEMS.size() == 1) {
            listView.setItemChecked(0, true);
            listView.setSelection(0);
            listView.setSelection(1);
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves the submit key to the SearchView's default handling;
                // filtering happens only on text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Case-insensitive substring filter that keeps ITEMS order, e.g. the query "rea"
                // keeps "Card Reader" and drops "Mobile"; an empty query keeps every name.
                final List<String> filteredModelList = new ArrayList<String>();
                for (String model : ITEMS) {
                    System.out.println("s :::: " + s);
                    System.out.println("s1 :::: " + model);
                    if (model.toLowerCase().contains(s.toLowerCase())) {
                        filteredModelList.add(model);
                    }
                }
                adapter = new ArrayAdapter(TerminalTypeListActivity.this,
                        android.R.layout.simple_list_item_multiple_choice, filteredModelList);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listView.setAdapter(adapter);
                // For an empty query the filtered copy is dropped and an adapter over ITEMS itself
                // is installed.
                if (s.equals("")) {
                    adapter = new ArrayAdapter(TerminalTypeListActivity.this,
                            android.R.layout.simple_list_item_multiple_choice, ITEMS);
                    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    listView.setAdapter(adapter);
                }

                System.out.println("selectedPositions :::: "+getIntent().getIntegerArrayListExtra("selectedPositions"));
                // Re-checks the caller's "selectedPositions" (positions in ITEMS) where those items
                // appear in the list now shown, so the caller must supply that extra whenever the
                // query can change.
                for (int index: getIntent().getIntegerArrayListExtra("selectedPositions")) {
                    // An index outside ITEMS gives -1, and so does an item the current query
                    // filtered out; both are skipped.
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
                // Keys are positions in the current adapter; a key whose value is false is still
                // added to selectedPositions, but its name is not taken.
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

                    // Only the first selected name is looked up, by exact, case-sensitive
                    // equality; if several entries share the name, the last one wins, and data
                    // stays null when none matches.
                    TerminalTypeList data = null;
                    if (terminalTypeResponseVM.terminalTypeLst != null && strings.size() > 0) {
                        for (TerminalTypeList terminalType : terminalTypeResponseVM.terminalTypeLst) {
                            if (terminalType.terminalTypeName.equals((strings.get(0)).toString())) {
                                data = terminalType;
                            }
                        }
                    }
                    if (terminalTypeResponseVM.terminalTypeLst != null && strings.size() > 0) {
                        for (TerminalTypeList terminalType : terminalTypeResponseVM.terminalTypeLst) {
                            if (terminalType.terminalTypeName.equals((strings.get(0)).toString())) {
                                data = terminalType;
                            }
                        }
                    }

                    // Returns the checked positions as shown at submit time and the matched object
                    // under "selectedItems"; finish() then delivers RESULT_OK to the caller.
                    Intent returnIntent = new Intent();
                    returnIntent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                    returnIntent.putExtra("selectedItems", data);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();

                } else {
                    // Nothing is checked, so no result is set and the activity stays open.
                    Toast toast = Toast.makeText(TerminalTypeListActivity.this,
                            "Select Terminal Type !",
                            Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                System.out.println("Selected items positions :: " + selectedPositions.size());
            }
        });

        // Runs at the end of onCreate, while adapter still wraps ITEMS, so the full list is shown
        // and a lone entry is checked again.
        listView.setAdapter(adapter);
        if (ITEMS.size() == 1) {
            listView.setItemChecked(0, true);
        }


    }

}
