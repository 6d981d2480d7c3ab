/*
 * Lets the user pick one user name from a list passed in as a serialized "NameListResponse" extra,
 * and returns the matching entry to the caller. onCreate fills a single-choice list with each
 * entry's userName and pre-checks the row when there is only one. As the search text changes, the
 * list is filtered by case-insensitive substring. The submit button maps the checked row back
 * through the adapter currently shown to its name, finds the UserNameList with that name, and
 * finishes with RESULT_OK carrying it and the checked positions. With nothing checked it only
 * shows a toast.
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
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.viewmodel.UserNameList;
import com.welriren.videocond2h.viewmodel.UserNameListResponseVM;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NameListActivity extends Activity {

    private ListView listView;
    private ArrayAdapter<String> adapter ;
    public UserNameListResponseVM userNameListResponseVM;
     private Button submitButton;
     private  SearchView searchView;
    private ArrayList<Integer> integers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.activity_name_list);
            listView = (ListView) findViewById(R.id.listView);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            submitButton=(Button) findViewById(R.id.submitButton);
            searchView=(SearchView)findViewById(R.id.searchView);
            // Expands the search field at once instead of showing only the search icon.
            searchView.setIconified(false);
            searchView.setQueryHint("Enter Number");
            userNameListResponseVM= (UserNameListResponseVM)getIntent().getSerializableExtra("NameListResponse");
            // Holds the names in the same order as userNameList. A null list leaves it empty, so
            // the screen shows no rows and submit can only show the toast.
            final List ITEMS=new ArrayList();
            if(userNameListResponseVM.userNameList!=null){
                System.out.println("package vm :::: "+userNameListResponseVM.userNameList.size());
                for(UserNameList userNameList:userNameListResponseVM.userNameList){
                    ITEMS.add(userNameList.userName);
                }
            }

            adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_multiple_choice, ITEMS);
            listView.setAdapter(adapter);
            // Rows use the checkbox-style multiple-choice layout, but the list lets only one row
            // be checked at a time.
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            adapter.notifyDataSetChanged();
            // A single entry is pre-selected
            if(ITEMS.size()==1){
                listView.setItemChecked(0, true);
                listView.setSelection(0);
                listView.setSelection(1);

            }

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextChange(String newText) {

                    // Matching lowercases both sides, so the query "RA" keeps "Ravi" and "Karan"
                    // and drops "Amit".
                    List filterList = new ArrayList<String>();
                        for (String s : (List<String>) ITEMS) {
                            System.out.println("s :::: " + newText);
                            System.out.println("s1 :::: " + s);
                        if (s.toLowerCase().contains(newText.toLowerCase())) {
                            filterList.add(s);
                        }
                    }
                    // Each text change installs a new adapter, so row positions from then on refer
                    // to the filtered list rather than to ITEMS.
                    adapter=new ArrayAdapter<String>(NameListActivity.this,android.R.layout.simple_list_item_multiple_choice,filterList);
                    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    listView.setAdapter(adapter);
                    // An empty query puts back an adapter over ITEMS itself, so positions again
                    // match the full list.
                    if (newText.equals("")) {
                        adapter = new ArrayAdapter<String>(NameListActivity.this,android.R.layout.simple_list_item_multiple_choice,ITEMS);
                        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        listView.setAdapter(adapter);

                    }
                    System.out.println("selectedPositions :::: "+getIntent().getIntegerArrayListExtra("selectedPositions"));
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
                    ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
                    // Checked positions come from the list view and are turned into names through
                    // the adapter now shown. After filtering, position 0 means the first filtered
                    // name, not the first entry in ITEMS.
                    SparseBooleanArray checkedPositions = listView.getCheckedItemPositions();
                    ArrayList<Object> listItems=new ArrayList<Object>();
                    for(int index=0; index < checkedPositions.size(); index++) {
                        // selectedPositions records every key in the sparse array, whether its
                        // value is true or false. listItems keeps only the rows whose value is
                        // true.
                        selectedPositions.add(checkedPositions.keyAt(index));
                        int key=checkedPositions.keyAt(index);
                        if(checkedPositions.valueAt(index))
                            listItems.add(adapter.getItem(key));
                    }
                    Collection<Object> list1=new ArrayList<Object>();

                    if(listItems.size()>0){
                        for(int i=0;i<listItems.size();i++){
                            list1.add(listItems.get(i));
                        }
                        UserNameList userNameList1 = null;

                        // Only the first collected name is looked up. If several entries share
                        // that name, the last one in userNameList wins. If none matches,
                        // userNameList1 stays null and null is what gets returned.
                        if(userNameListResponseVM.userNameList!=null&&list1.size()>0) {
                            for (UserNameList userNameList : userNameListResponseVM.userNameList) {
                                if (userNameList.userName.equals(((String) list1.iterator().next()).toString())) {
                                    userNameList1 = userNameList;
                                }
                            }
                        }

                        if(userNameListResponseVM.userNameList!=null&&list1.size()>0) {
                            for (UserNameList userNameList : userNameListResponseVM.userNameList) {
                                if (userNameList.userName.equals(((String) list1.iterator().next()).toString())) {
                                    userNameList1 = userNameList;
                                }
                            }
                        }
                        Intent intent = new Intent();
                        // The caller receives the raw positions under "selectedPositions" and the
                        // matched entry under "selectedItems", then the screen closes.
                        intent.putIntegerArrayListExtra("selectedPositions", selectedPositions);
                        intent.putExtra("selectedItems",userNameList1);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }else{
                        Toast toast = Toast.makeText(NameListActivity.this,"Select User Name !", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                    System.out.println("Selected items positions :: " + selectedPositions.size());

                }
            });
            // Sets the adapter again after the listeners are wired and repeats the one-entry
            // pre-check, so a single name is still checked when the screen first appears.
            listView.setAdapter(adapter);
            if(ITEMS.size()==1){
                listView.setItemChecked(0, true);
            }
           }catch (Exception e){
            Toast toast = Toast.makeText(this, ""+e.getMessage(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            e.printStackTrace();
        }
    }


}
