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
import java.util.List;

/**
 * Offers a fixed list of à-la-carte names for multiple selection and returns the choice to the
 * caller as an activity result.
 */
public class AlacarteListActivity extends Activity {

    private ListView listView;
    private  SearchView searchView;
    private  Button submitButton;
    private ArrayAdapter<String> adapter;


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
                List<String> temp = new ArrayList<>();
                for (String s : ITEMS) {
                    System.out.println("s :::: "+newText);
                    System.out.println("s1 :::: "+s);
                    // The filter is a case-insensitive substring match, and an empty query
                    // restores every row.
                    if (s.toLowerCase().contains(newText.toLowerCase())) {
                        temp.add(s);
                    }
                }
                adapter = new ArrayAdapter<>(AlacarteListActivity.this, android.R.layout.simple_list_item_multiple_choice, temp);
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

                listView.setAdapter(adapter);

                if(newText.equals("")){
                    adapter = new ArrayAdapter<>(AlacarteListActivity.this, android.R.layout.simple_list_item_multiple_choice, ITEMS);
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    listView.setAdapter(adapter);
                }

                System.out.println("selectedCartePositions :::: "+ getIntent().getIntegerArrayListExtra("selectedCartePositions"));
                // Earlier positions from "selectedCartePositions" are re-checked on the adapter
                // just bound. While filtering, they index the filtered rows.
                for (int i : getIntent().getIntegerArrayListExtra("selectedCartePositions")) {
                    listView.setItemChecked(i, true);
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
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            ArrayList<String> selectedItems = new ArrayList<String>();
            for (int i = 0; i < checked.size(); i++) {
                // Item position in adapter
                int position = checked.keyAt(i);
                // Every position the list has recorded is returned, including ones checked and
                // then unchecked. Only rows still checked go into the name list.
                integerArrayList.add(position);
                // Add the item if it is checked

                if (checked.valueAt(i) == true)
                    selectedItems.add(adapter.getItem(position));
            }
                ArrayList<String> alalist=new ArrayList<>();
                for (String s: selectedItems) {
                    alalist.add(s);
                }

            Intent intent = new Intent();
            // The caller reads "selectedCartePositions" and "selectedAlacarte". The positions
            // refer to the adapter bound at submit time.
            intent.putIntegerArrayListExtra("selectedCartePositions",integerArrayList);
                intent.putStringArrayListExtra("selectedAlacarte",alalist);
            setResult(Activity.RESULT_OK, intent);
            finish();
            }
        });
        listView.setAdapter(adapter);
    }
}
