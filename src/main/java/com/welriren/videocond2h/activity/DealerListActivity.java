/*
 * Lets the user pick one dealer from a list of names passed in the launching intent, and hands
 * that choice back to the caller as a result. onCreate shows the names in a single-choice list and
 * checks the only entry when there is just one. It also wires a search box that swaps in a
 * filtered adapter on each keystroke. On submit, the checked row of whichever adapter is current
 * gives the name, which is looked up again in the full list so the returned position refers to the
 * unfiltered list.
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
import com.welriren.videocond2h.viewmodel.FOSResponseVM;

import java.util.ArrayList;
import java.util.List;

public class DealerListActivity extends Activity {

	private ListView listView;
	private ArrayAdapter<String> adapter;
	private SearchView searchView;
	private Button submitButton;
	private FOSResponseVM fosListResponseVM;

	/**
	 * Full dealer names, replaced in onCreate by the intent's list and never changed by filtering,
	 * so it is the reference list for the position returned on submit.
	 */
	List<String> delaerList=new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dealer_list);
		listView = (ListView) findViewById(R.id.listView);
		searchView = (SearchView) findViewById(R.id.searchView);
		submitButton = (Button) findViewById(R.id.submitButton);
		searchView.setIconified(false);
		searchView.setQueryHint("Enter Dealer Name");
		delaerList = getIntent().getStringArrayListExtra("DelaerListResponse");

			// The multiple-choice row layout only supplies a check mark per row;
			// CHOICE_MODE_SINGLE lets at most one row be checked.
			adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice ,delaerList);
		   listView.setAdapter(adapter);
		   listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		   adapter.notifyDataSetChanged();

		// With exactly one dealer the row starts checked, so the user can submit without tapping
		// it.
		if(delaerList.size()==1){
			listView.setItemChecked(0, true);
			listView.setSelection(0);

		}
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

				public boolean onQueryTextChange(String s) {

					List<String> filteredValues=new ArrayList<String>();

					// Case-insensitive substring match: the query "nor" keeps both "North" and
					// "Elnora".
					for(String s1 : delaerList){

						System.out.println("s :::: "+s);
						System.out.println("s1 :::: "+s1);
						if(s1.toLowerCase().contains(s.toLowerCase())){
							filteredValues.add(s1);
					}

					}

					// A new adapter replaces the old one on every change, so row positions now
					// index filteredValues rather than delaerList, and a row checked before typing
					// is no longer checked.
					adapter=new ArrayAdapter<String>(DealerListActivity.this, android.R.layout.simple_list_item_multiple_choice ,filteredValues);
					listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					listView.setAdapter(adapter);

					// An empty query matches every name anyway, so this puts back the full list
					// exactly as the filter already built it.
					if(s.equals("")){
						adapter=new ArrayAdapter<String>(DealerListActivity.this, android.R.layout.simple_list_item_multiple_choice ,delaerList);
						listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
						listView.setAdapter(adapter);
					}

					System.out.println("selectedPositions :::: "+DealerListActivity.this.getIntent().getIntegerArrayListExtra("selectedPositions"));


					// Returning false leaves the SearchView's default handling in place.
					return false;
				}

				@Override
				public boolean onQueryTextSubmit(String s) {
					return false;
				}

			});



		submitButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
				// In single-choice mode this holds the checked position in the current adapter; an
				// entry can remain with a false value after its row is unchecked, which the value
				// test below skips.
				SparseBooleanArray sparseBooleanArray = listView
						.getCheckedItemPositions();
				int selectedPosition = 0;

				ArrayList<String> delaerListTemp=new ArrayList<String>();

                for (int i = 0; i < sparseBooleanArray.size(); i++) {
                    selectedPositions.add(sparseBooleanArray.keyAt(i));
                    selectedPosition=sparseBooleanArray.keyAt(i);
                    if(sparseBooleanArray.valueAt(i)==true){
                    	delaerListTemp.add(adapter.getItem(selectedPosition));
                    }
                  }
                ArrayList<String> selectedDelear=new ArrayList<String>();

                // With nothing checked the screen stays open and a toast asks for a dealer.
                if(delaerListTemp.size()>0){

                	for(int i=0; i<delaerListTemp.size(); i++){
                		selectedDelear.add(delaerListTemp.get(i));
                	}

                	String selectedDealer=null;

                	Intent intent=new Intent();

                	System.out.println("DealerPosition "+listView.getSelectedItemPosition());
                	System.out.println("DealerPosition in adapter "+adapter.getItem(selectedPosition));
                	System.out.println("selectedDealer in adapter "+selectedPosition);

                	// Keeps the last checked name; single-choice mode leaves at most one.
                	for(String D:selectedDelear){
                		selectedDealer=D;

                	}
                	// position of the last matching entry in the full, unfiltered list
                	for (int i = 0; i < delaerList.size(); i++) {
    					if(delaerList.get(i).equalsIgnoreCase(selectedDealer)){
    						// Example: full list [A, B, Ab] filtered by "b" shows [B, Ab];
    						// checking row 1 gives "Ab", and this loop sets selectedPosition to 2.
    						selectedPosition = i;
    					}
    				}


                	// The caller gets the name under SelectedDelaerName and its full-list index
                	// under selectedDealer.
                	intent.putExtra("SelectedDelaerName", selectedDealer);

                	intent.putExtra("selectedDealer", selectedPosition);
                	setResult(RESULT_OK, intent);
                	finish();	                	
                }
                else{
                    Toast toast = Toast.makeText(DealerListActivity.this ,"Select Dealer !", Toast.LENGTH_LONG);
                	toast.setGravity(Gravity.CENTER, 0, 0);
                	toast.show();
                }

				System.out.println("Selected items positions :: " + selectedPositions.size());

			}
		});

		listView.setAdapter(adapter);
		// Setting the adapter again just above clears the check made earlier, so a lone dealer is
		// checked once more.
		if(delaerList.size()==1){
			listView.setItemChecked(0, true);
		}

	}



}
