/*
 * Lets the user pick one FOS by name from the FOSResponseVM passed as "FOSListResponse", with a
 * name filter that updates as the user types. ITEMS holds the names in FOSList order, so an index
 * into ITEMS also indexes FOSList. Submit returns the chosen FOSList entry through setResult under
 * "selectedItems", along with the checked positions, so the caller must start this screen for a
 * result.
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
import com.welriren.videocond2h.viewmodel.FOSList;
import com.welriren.videocond2h.viewmodel.FOSResponseVM;

import java.util.ArrayList;
import java.util.List;

public class FOSListForPendingOrderActvity extends Activity {

	ListView listView;

	private ArrayAdapter<String> adapter;

	SearchView searchView;
	Button submitButton;

	private FOSResponseVM fosListResponseVM;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fos_list);

		listView = (ListView) findViewById(R.id.listView);

		searchView = (SearchView) findViewById(R.id.searchView);
		submitButton = (Button) findViewById(R.id.submitButton);

		searchView.setIconified(false);
		searchView.setQueryHint("Enter Fos Name");

		// The extra must be present; a null FOSList leaves ITEMS empty and the list blank.
		fosListResponseVM = (FOSResponseVM) getIntent().getSerializableExtra("FOSListResponse");

		final List<String> ITEMS = new ArrayList<>();

		if (fosListResponseVM.FOSList != null) {
			System.out.println("fosListResponseVM vm :::: " + fosListResponseVM.FOSList.size());
			for (FOSList fosList : fosListResponseVM.FOSList) {
				ITEMS.add(fosList.FOSName);
			}
		}

		// The multiple-choice row layout shows a checkbox on each row, but single choice mode
		// allows at most one checked row.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, ITEMS);
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		adapter.notifyDataSetChanged();

		listView.setAdapter(adapter);

		// A lone entry is checked in advance, so Submit works without a tap.
		if(ITEMS.size() == 1){
			listView.setItemChecked(0, true);
			listView.setSelection(0);
		}

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
		    @Override
		    public boolean onQueryTextSubmit(String text) {
		        return false;
		    }

		    @Override
		    public boolean onQueryTextChange(String s) {

		        // Keeps names that contain the query, ignoring case, and shows them through a new
		        // adapter, so list positions now refer to the filtered names.
		        List<String> ITEMStemp = new ArrayList<String>();
		        for (String s1 : ITEMS) {
		            System.out.println("s :::: " + s);
		            System.out.println("s1 :::: " + s1);
		            if (s1.toLowerCase().contains(s.toLowerCase())) {
		                ITEMStemp.add(s1);
		            }
		        }
		        adapter = new ArrayAdapter<String>(FOSListForPendingOrderActvity.this, android.R.layout.simple_list_item_multiple_choice, ITEMStemp);
		        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		        listView.setAdapter(adapter);

		        // An empty query restores the adapter over the full ITEMS list.
		        if (s.equals("")) {
		            adapter = new ArrayAdapter<String>(FOSListForPendingOrderActvity.this, android.R.layout.simple_list_item_multiple_choice, ITEMS);
		            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		            listView.setAdapter(adapter);
		        }
		        Intent i = getIntent();
		        System.out.println("selectedPositions :::: " + i.getIntegerArrayListExtra("selectedPositions"));
		        return false;
		    }
		});

		submitButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {

		        ArrayList selectedPositions = new ArrayList();
		        // Positions refer to the current, possibly filtered, adapter. Each key is recorded
		        // in selectedPositions, but only keys whose value is true add an item.
		        SparseBooleanArray sp = listView.getCheckedItemPositions();
		        ArrayList selectedItems = new ArrayList<>();
		        for (int i = 0; i < sp.size(); i++) {

		            selectedPositions.add(sp.keyAt(i));
		            int position = sp.keyAt(i);
		            if (sp.valueAt(i)) {

		                selectedItems.add(adapter.getItem(position));

		            }
		        }

		        ArrayList selectedNames = new ArrayList();
		        // At least one checked name is needed to return a result; otherwise the screen
		        // stays open and shows a toast.
		        if (selectedItems.size() > 0) {
		            for (int i = 0; i < selectedItems.size(); i++) {

		                selectedNames.add(selectedItems.get(i));
		            }

		            // Only a non-negative index from fullListIndex is looked up in FOSList;
		            // otherwise null is returned as "selectedItems".
		            FOSList selectedFosList = null;
		            // ITEMS holds the FOS list's names in its order.
		            int index = ViewUtil.fullListIndex(adapter, listView.getCheckedItemPosition(), ITEMS);
		            if (index >= 0) {
		                selectedFosList = fosListResponseVM.FOSList.get(index);
		            }

		            Intent data = new Intent();
		            data.putIntegerArrayListExtra("selectedPositions", selectedPositions);
		            data.putExtra("selectedItems", selectedFosList);
		            // RESULT_OK is set before finish so the caller receives the data.
		            setResult(RESULT_OK, data);
		            finish();

		        } else {
		            // Nothing is returned and the activity stays open, so the user can check a
		            // name and submit again.
		            Toast toast = Toast.makeText(FOSListForPendingOrderActvity.this, "Select FOS !", Toast.LENGTH_LONG);
		            toast.setGravity(Gravity.CENTER, 0, 0);
		            toast.show();
		        }

		        System.out.println("Selected items positions :: " + selectedPositions.size());
		    }
		});

	}
	}
