/*
 * Lets the user pick one pack from the names in a PackageResponseVM passed as the "package" extra,
 * and returns the matching PackageVM to the caller. Names from packageList and then from Packages
 * are merged into one single-choice list, which a search box filters. Submit maps the checked row
 * back to its PackageVM and finishes with RESULT_OK, together with the checked positions.
 * Positions passed in as "selectedPositions" are checked again after each search change.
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
import android.widget.Toast;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.viewmodel.PackageResponseVM;
import com.welriren.videocond2h.viewmodel.PackageVM;

import java.util.ArrayList;
import java.util.List;

public class PackListActivity extends Activity {

	private SearchView searchView;
	private ListView listView;
    private ArrayAdapter<String> adapter;
    private Button submitButton;
    
    /**
     * Read again on submit so that the chosen name can be mapped back to its PackageVM.
     */
    private PackageResponseVM responseVM;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pack_list);
		listView = (ListView) findViewById(R.id.listView);
		searchView = (SearchView) findViewById(R.id.searchView);
		submitButton = (Button) findViewById(R.id.submitButton);
		searchView.setIconified(false);
		searchView.setQueryHint("Enter Pack Name");

		responseVM = (PackageResponseVM) getIntent().getSerializableExtra("package");
		
		// The packageList names come first, then the Packages names, and duplicate names stay as
		// separate rows. With two names in packageList and one in Packages, the Packages name sits
		// at position 2.
		final List<String> ITEMS = new ArrayList<String>();
		if(responseVM.packageList!= null) {
			System.out.println("package vm :::: "+responseVM.packageList.size());
			
			for(PackageVM vm : responseVM.packageList) {
				ITEMS.add(vm.packageName);
			}
		}
	
		if(responseVM.Packages != null) {
			System.out.println("package vm :::: "+responseVM.Packages.size());
			for(PackageVM vm : responseVM.Packages) {
				ITEMS.add(vm.packageName);
			}
		}
		
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_multiple_choice, ITEMS);
 
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        
        
		
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				
				// Rebuild the list with the pack names matching the query
				List<String> newList = new ArrayList<String>();
				// Matching is a case-insensitive substring test, so "hd" matches "Gold HD". An
				// empty query keeps every name.
				for (String s1 : ITEMS) {
					System.out.println("s :::: "+newText);
					System.out.println("s1 :::: "+s1);
					if (s1.toLowerCase().contains(newText.toLowerCase())) {
						newList.add(s1);
					}
				}
				adapter = new ArrayAdapter<String>(PackListActivity.this,android.R.layout.simple_list_item_multiple_choice, newList);
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

				// Setting a new adapter clears the checked rows, which is why the positions from
				// the intent are applied again below.
				listView.setAdapter(adapter);
				
				if(newText.equals("")){
					adapter = new ArrayAdapter<String>(PackListActivity.this,android.R.layout.simple_list_item_multiple_choice, ITEMS);
					listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					listView.setAdapter(adapter);
				}
				
			
					System.out.println("selectedPositions :::: "+getIntent().getIntegerArrayListExtra("selectedPositions"));
					
					/* restore the previously checked positions */
					for(Integer index : getIntent().getIntegerArrayListExtra("selectedPositions")) {
						// The positions are applied to whichever list is showing now, so after
						// filtering they mark rows of the filtered list.
						listView.setItemChecked(index, true);
						  }
				
				
				return false;
			}

		});
		
		
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					
	            ArrayList<Integer> selectedItemsIndexList=new ArrayList<Integer>();
				// Checked positions index the adapter currently shown, so after a search they
				// refer to filtered rows, and adapter.getItem reads names from that same list. An
				// index is recorded even when its value is false, but only true entries add a
				// name.
				SparseBooleanArray checked = listView.getCheckedItemPositions();
				List<String> selectedItemsList =  new ArrayList<String>();
	             try
	             {
	                   if (checked.size()>0)
	                 {
	                     for (int i = 0; i < checked.size(); i++)
	                     {
	                         selectedItemsIndexList.add(checked.keyAt(i));
	                         int position = checked.keyAt(i);

	                         /* add each of selected items to the list */
	                        if (checked.valueAt(i))
	                             selectedItemsList.add(adapter.getItem(position));
	                     }
	                 }
	             }catch(Exception e){e.printStackTrace();}
				
				
	                List<String> li = new ArrayList<String>();
	                try {
	                    if(selectedItemsList.size()>0)
	                        for(int i=0; i<selectedItemsList.size(); i++) {
	                            li.add(selectedItemsList.get(i));
	                        }
	                	
	                	/* look up the package matching the first selected name */
	                	PackageVM packageVm = null;
	                	if(responseVM.packageList != null && li.size() > 0) {
	                		for(PackageVM vm : responseVM.packageList) {
	                			if(vm.packageName.equals(li.get(0).toString())) {
	                				packageVm = vm;
	                			}
	                		}
	                		
	    				}
	                	
	    				if(responseVM.Packages != null && li.size() > 0)
	    				{
	    					for(PackageVM vm : responseVM.Packages) {
	                			if(vm.packageName.equals(li.get(0).toString())) {
	                				packageVm = vm;
	                			}
	                		}
	    				}
	    				
	    				// With nothing checked, a toast asks for a pack and the activity stays
	    				// open.
	    				if(selectedItemsList.size() >0) {
	    					Intent returnIntent = new Intent();
		                    
		                    /* add the selected positions and package to the result */
		                    returnIntent.putIntegerArrayListExtra("selectedPositions",selectedItemsIndexList);
		                    returnIntent.putExtra("selectedItems",packageVm);

		                    setResult(Activity.RESULT_OK, returnIntent);
		                    finish();
	    				
	    				} else {
	    					
	    						Toast toast = Toast.makeText(PackListActivity.this, "Select Pack !", Toast.LENGTH_LONG);
	    						toast.setGravity(android.view.Gravity.CENTER, 0, 0);
	    						toast.show();
	    				
	    				}
						
	                } catch(Exception e) {e.printStackTrace();}
			}
		});
		
		System.out.println("selectedPositions 1 :: "+getIntent().getIntegerArrayListExtra("selectedPositions"));
		
		listView.setAdapter(adapter);
		
        // A lone pack is checked in advance, so submit returns it without a tap.
        if(ITEMS.size()==1){
        	  listView.setItemChecked(0, true);
        	  listView.setSelection(0);
        }
	
		
	}

}
