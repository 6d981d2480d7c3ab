/*
 * Shows a fixed list of seven channel names in a searchable multiple-choice list and returns the
 * picked ones to the caller. Checks are held by name in the chosen set, so they survive the
 * adapter swap that each query change causes. rememberChecks syncs that set from the visible rows
 * before every swap and again at submit. Submit walks the full list in order and returns with
 * RESULT_OK the positions and names found in chosen.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;

import com.welriren.videocond2h.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AlacarteListActivity extends Activity {

    private ListView listView;
    private  SearchView searchView;
    private  Button submitButton;
    private ArrayAdapter<String> adapter;
    // Names checked so far, kept across filter changes.
    private final Set<String> chosen = new HashSet<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alacarte_details);

        listView = (ListView) findViewById(R.id.listView);
        searchView = (SearchView) findViewById(R.id.searchView);
        submitButton=(Button)findViewById(R.id.submitButton);
        searchView.setIconified(false);
        searchView.setQueryHint("Select A-la-carte");
        final List<String> ITEMS = new ArrayList<>();
        //Add all items
        ITEMS.add("Star Plus");
        ITEMS.add("National Geography");
        ITEMS.add("Colors HD");
        ITEMS.add("Start Sport 3");
        ITEMS.add("Star Cricket HD");
        ITEMS.add("Super Gold Pack");
        ITEMS.add("Romedy Now");

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, ITEMS);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // Saves the outgoing adapter's rows first, because setAdapter clears the list's
                // checked positions.
                rememberChecks();
                List<String> temp = new ArrayList<>();
                for (String s : ITEMS) {
                    System.out.println("s :::: "+newText);
                    System.out.println("s1 :::: "+s);
                    if (s.toLowerCase().contains(newText.toLowerCase())) {
                        temp.add(s);
                    }
                }
                adapter = new ArrayAdapter<>(AlacarteListActivity.this, android.R.layout.simple_list_item_multiple_choice, temp);
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

                listView.setAdapter(adapter);

                // An empty query rebinds the full list in original order over the filtered adapter
                // just set.
                if(newText.equals("")){
                    adapter = new ArrayAdapter<>(AlacarteListActivity.this, android.R.layout.simple_list_item_multiple_choice, ITEMS);
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    listView.setAdapter(adapter);
                }

                System.out.println("selectedCartePositions :::: "+ getIntent().getIntegerArrayListExtra("selectedCartePositions"));
                // Earlier positions from "selectedCartePositions" index the full list. Their names
                // join the kept checks, which are re-checked on the adapter just bound.
                for (int i : getIntent().getIntegerArrayListExtra("selectedCartePositions")) {
                    chosen.add(ITEMS.get(i));
                }
                // Every row of the bound adapter is set checked or unchecked from chosen, so the
                // view matches the set exactly.
                for (int i = 0; i < adapter.getCount(); i++) {
                    listView.setItemChecked(i, chosen.contains(adapter.getItem(i)));
                }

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
                ArrayList<Integer> integerArrayList = new ArrayList<>();
            rememberChecks();
            ArrayList<String> selectedItems = new ArrayList<String>();
            // Example: chosen = {Colors HD, Romedy Now} yields positions [2, 6] and the names in
            // that same full-list order, whatever order they were checked in.
            for (int i = 0; i < ITEMS.size(); i++) {
                // Item position in the full list; only rows still checked are returned
                if (chosen.contains(ITEMS.get(i))) {
                    integerArrayList.add(i);
                    selectedItems.add(ITEMS.get(i));
                }
            }
                ArrayList<String> alalist=new ArrayList<>();
                for (String s: selectedItems) {
                    alalist.add(s);
                }

            Intent intent = new Intent();
            // The caller reads "selectedCartePositions" and "selectedAlacarte". The positions
            // refer to the full list, whatever filter is shown at submit time.
            intent.putIntegerArrayListExtra("selectedCartePositions",integerArrayList);
                intent.putStringArrayListExtra("selectedAlacarte",alalist);
            setResult(Activity.RESULT_OK, intent);
            finish();
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Syncs chosen from the current adapter's rows only: a checked row adds its name, an unchecked
     * one removes it, and names hidden by the filter keep their earlier state.
     * SparseBooleanArray.get returns false for positions never checked, which counts them as
     * unchecked.
     */
    private void rememberChecks() {
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (checked.get(i)) {
                chosen.add(adapter.getItem(i));
            } else {
                chosen.remove(adapter.getItem(i));
            }
        }
    }
}
