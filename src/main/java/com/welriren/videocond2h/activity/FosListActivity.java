/*
 * Lets the user pick one FOS entry from the FOSResponseVM in the "FOSResponseVM" extra and returns
 * its ID and name with RESULT_OK. onCreate copies each FOSName into ITEMS in FOSList order and
 * shows the names in a single-choice ListView. Typing in the SearchView replaces the adapter with
 * the names that contain the query, ignoring case. On submit, the checked row of the possibly
 * filtered adapter is mapped back to a FOSList entry through ITEMS.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.FOSList;
import com.welriren.videocond2h.viewmodel.FOSResponseVM;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class FosListActivity extends Activity implements View.OnClickListener, SearchView.OnQueryTextListener{


    private Button submitButton;
    private FOSResponseVM fosResponseVM;
    private ListView fosListView;
    /**
     * Names in the same order as fosResponseVM.FOSList, so an index into ITEMS is also an index
     * into FOSList; the submit lookup relies on that.
     */
    private List<String> ITEMS;
    private SearchView searchView;
    private ArrayAdapter<String> adapter;

    private ArrayList<Integer> integers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while inflating the layout or reading the extra, such as a missing
        // FOSResponseVM, is shown as a centered toast with its message, and the screen stays open.
        try{
            setContentView(R.layout.activity_fos_list);
            fosListView = (ListView)findViewById(R.id.listView);
            submitButton = (Button)findViewById(R.id.submitButton);
            searchView = (SearchView)findViewById(R.id.searchView);

            submitButton.setOnClickListener(this);

            searchView.setOnQueryTextListener(this);
            searchView.setIconified(false);

           // Keeps the soft keyboard hidden when the screen opens, even though the SearchView
           // above is expanded.
           getWindow().setSoftInputMode(      WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            fosResponseVM = (FOSResponseVM)getIntent().getSerializableExtra("FOSResponseVM");
            ITEMS = new ArrayList<>();
            for (FOSList cc : fosResponseVM.FOSList) {
                ITEMS.add(cc.FOSName);
            }

            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, ITEMS);
            // Single choice: at most one row is checked, and that row is what the submit handler
            // reads.
            fosListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            fosListView.setAdapter(adapter);
        }
        catch(Exception e){
            Toast toast = Toast.makeText(FosListActivity.this, ""+e.getMessage(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.submitButton) {
            // The count is 0 until a row is tapped, and again after each re-filter, because a new
            // adapter resets the check state.
            if (fosListView.getCheckedItemCount() != 0){

                Intent intent = new Intent();
                // the list may be filtered, so map the checked name back to its entry in the full list
                String fosName = adapter.getItem(fosListView.getCheckedItemPosition());
                int index = ViewUtil.fullListIndex(adapter, fosListView.getCheckedItemPosition(), ITEMS);
                intent.putExtra("SelectedFosID",fosResponseVM.FOSList.get(index).FOSID);
                intent.putExtra("FosName",fosName);

                setResult(RESULT_OK,intent);
                finish();
            }
            else {
                Toast toast = Toast.makeText(FosListActivity.this, "Please Select at least one item", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Returning false leaves submit to the SearchView's default handling; filtering happens only
     * in onQueryTextChange.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Case-insensitive substring match over every name, keeping ITEMS order: the query "al"
        // keeps "Alpha" and "Salt" but drops "Beta".
        List<String> FilteredArrList = new ArrayList<>();

        for ( String ch : ITEMS) {
            if (ch.toLowerCase().contains(newText.toLowerCase())) {
                FilteredArrList.add(ch);
            }
        }
        // A new adapter is set on each keystroke, which clears any checked row, so the user picks
        // again from the shown list.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, FilteredArrList);
        fosListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        fosListView.setAdapter(adapter);

        // An empty query already matches every name above; this rebuilds the adapter straight from
        // ITEMS.
        if (newText.equals("")) {
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, ITEMS);
            fosListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            fosListView.setAdapter(adapter);
        }

        return false;
    }

}
