/*
 * Lets the user review a list of OptimizePackageList items passed in under
 * "AllSelectedPackChannelList". Search by Name and filtering work as in the DPO list: the filter
 * screen here is OptimizedFilterActivity, and its result comes back under request code 100. Each
 * search or filter result replaces the adapter with one built from a subset of the full array. The
 * screen ignores touches outside it, and only the two buttons close it. OK sends a local
 * "delete_channel" broadcast and finishes. Cancel calls SharedPreferencesUtil.saveDeletedIDs and
 * finishes without broadcasting.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.GainAndLossOptimizerAdapter;
import com.welriren.videocond2h.adapter.SpinnerNavItem;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.CombinedChannelList;
import com.welriren.videocond2h.viewmodel.CombinedChannelListResponse;
import com.welriren.videocond2h.viewmodel.OptimizePackageList;
import com.welriren.videocond2h.viewmodel.TRAIChannelList;
import com.rey.material.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GainOptimizedActivity extends Activity implements View.OnClickListener {

	private RecyclerView recyclerView_viewall;
	List<String> ITEMS = new ArrayList<String>();
	private SearchView searchView;
	GainAndLossOptimizerAdapter gainAndLossAdapter;
	      CombinedChannelList[] combinedChannelLists;
	      public  TRAIChannelList traiChannelList;
	      public CombinedChannelListResponse combinedChannelListResponse=new CombinedChannelListResponse();
	      /**
	       * The full item array from the launching Intent; search and filter both read it and
	       * never change it.
	       */
	      public OptimizePackageList[] AllSelectedPackChannelList;
	      private ProgressBar progressBar;
	        private TextView text_filter;
	        Button btn_ok,btn_cancel;
          /**
           * Holds the last selection from OptimizedFilterActivity. It is both applied in
           * onActivityResult and sent back on the next launch.
           */
          List<String> filterlistforgain=new ArrayList<>();
	      List<OptimizePackageList> AfterFilteringChannelList=new ArrayList<>();
	      private ArrayList<SpinnerNavItem> navSpinner;
	      List<String> filterlist=new ArrayList<>();
	      List<String> ITEMS1 = new ArrayList<String>();
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_view_all_button);
            DisplayMetrics dm=new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            new ArrayList<>();

            recyclerView_viewall=(RecyclerView)findViewById(R.id.recyclerView_viewall);
            searchView=(SearchView)findViewById(R.id.searchView);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);

        text_filter = (TextView) findViewById(R.id.text_filter);
		btn_ok=(Button)findViewById(R.id.btn_ok);
		btn_cancel=(Button)findViewById(R.id.btn_cancel);

		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		// Touches outside the window do not finish the activity, so only OK or Cancel close it.
		setFinishOnTouchOutside(false);
		searchView.setIconified(false);
        searchView.setQueryHint("Search");

        // If the extra is absent, AllSelectedPackChannelList stays null.
        if(getIntent().hasExtra("AllSelectedPackChannelList")) {
			AllSelectedPackChannelList = (OptimizePackageList[]) getIntent().getSerializableExtra("AllSelectedPackChannelList");
		}
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The loop below reads AllSelectedPackChannelList.length directly, so this
                // listener requires that the array was passed in.
                List<OptimizePackageList> filterdNames = new ArrayList<OptimizePackageList>();

                //looping through existing elements
                for (int i = 0; i < AllSelectedPackChannelList.length; i++) {
                    //if the existing elements contains the search input
                    String channelName = AllSelectedPackChannelList[i].Name;
                    // The match ignores case: the query "sPoRt" matches an item named "Sports
                    // Pack".
                    if (channelName.toLowerCase().contains(newText.toLowerCase())) {
                        //adding the element to filtered list
                        filterdNames.add(AllSelectedPackChannelList[i]);
                    }
                }


                // Sized to the match count, in source order; no matches gives an empty adapter.
                OptimizePackageList[] mChannelLists = filterdNames.toArray(new OptimizePackageList[filterdNames.size()]);
                gainAndLossAdapter = new GainAndLossOptimizerAdapter(GainOptimizedActivity.this, mChannelLists);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(GainOptimizedActivity.this);
                recyclerView_viewall.setLayoutManager(layoutManager);
                recyclerView_viewall.setAdapter(gainAndLossAdapter);


                // An empty query rebinds the full array, replacing the adapter just built from the
                // matches.
                if(newText.equals("")) {
                    gainAndLossAdapter = new GainAndLossOptimizerAdapter(GainOptimizedActivity.this, AllSelectedPackChannelList);
                    RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(GainOptimizedActivity.this);
                    recyclerView_viewall.setLayoutManager(layoutManager1);
                    recyclerView_viewall.setAdapter(gainAndLossAdapter);
                }
				// Reads "selectedPositions" from the launching Intent on every keystroke and only
				// prints it; the list is not affected.
				ArrayList<Integer> selected_pos=getIntent().getIntegerArrayListExtra("selectedPositions");

				System.out.println("selectedPositions :::: "+selected_pos);

                return false;
            }
        });
			// Initial display of every item, before any search or filter.
			gainAndLossAdapter = new GainAndLossOptimizerAdapter(GainOptimizedActivity.this, AllSelectedPackChannelList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(GainOptimizedActivity.this);
        recyclerView_viewall.setLayoutManager(layoutManager);
        recyclerView_viewall.setAdapter(gainAndLossAdapter);

        text_filter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GainOptimizedActivity.this,OptimizedFilterActivity.class);
				intent.putExtra("AllSelectedPackChannelList", AllSelectedPackChannelList);
				// Only a non-empty previous selection is sent with the item array.
				if(filterlistforgain.size() !=0 ){
                    intent.putExtra("filterlist",(Serializable)filterlistforgain);
                }
                startActivityForResult(intent,100);
            }
        });


    }



	/**
	 * Handles both buttons. The two id checks are independent, and since a view has one id, at
	 * most one branch runs per click.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_cancel) {
			// Cancel calls saveDeletedIDs with an empty string and null and closes without sending
			// the broadcast that OK sends.
			SharedPreferencesUtil.getInstance().saveDeletedIDs("", null);



			finish();
		}
		if (v.getId() == R.id.btn_ok) {

			// LocalBroadcastManager delivers the "delete_channel" action only to receivers
			// registered with it inside this app. No extras are attached.
			Intent deleteChannelIntent = new Intent("delete_channel");
			LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(GainOptimizedActivity.this);
			mgr.sendBroadcast(deleteChannelIntent);
			finish();
		}
	}


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        switch(requestCode) {
            case (100) :
            {
                // With no result Intent, the list, the icon and the stored selection are left
                // unchanged.
                if (data != null) {
                    AfterFilteringChannelList.clear();
                    // This replaces the selection that the filter button sends on its next launch.
                    filterlistforgain = (List<String>) data.getSerializableExtra("filterlist");
                    // An empty selection restores the full array and sets the unchecked icon in
                    // the else branch.
                    if(filterlistforgain.size() != 0){
                        for (int i = 0;i < AllSelectedPackChannelList.length;i++){
                            if (filterlistforgain.contains(AllSelectedPackChannelList[i].Genre)) {
                                // The duplicate checks keep an item that matches a genre and the
                                // SD or HD entry from appearing twice.
                                if(!AfterFilteringChannelList.contains(AllSelectedPackChannelList[i])){
                                    AfterFilteringChannelList.add(AllSelectedPackChannelList[i]);
                                }
                            }
                            // "SD" keeps items whose IsHD equals "false" and "HD" keeps those
                            // whose IsHD equals "true", both ignoring case.
                            if(filterlistforgain.contains("SD") && AllSelectedPackChannelList[i].IsHD.equalsIgnoreCase("false")){
                                if(!AfterFilteringChannelList.contains(AllSelectedPackChannelList[i])){
                                    AfterFilteringChannelList.add(AllSelectedPackChannelList[i]);
                                }
                            }
                            if(filterlistforgain.contains("HD") && AllSelectedPackChannelList[i].IsHD.equalsIgnoreCase("true")){
                                if(!AfterFilteringChannelList.contains(AllSelectedPackChannelList[i])){
                                    AfterFilteringChannelList.add(AllSelectedPackChannelList[i]);
                                }
                            }
                        }
                        text_filter.setBackground(getResources().getDrawable(R.drawable.icon_checked));

                        // The filtered list becomes a new adapter; the checked icon set above
                        // shows that a filter is active.
                        OptimizePackageList[] mChannelLists = AfterFilteringChannelList.toArray(new OptimizePackageList[AfterFilteringChannelList.size()]);
                        gainAndLossAdapter = new GainAndLossOptimizerAdapter(GainOptimizedActivity.this,mChannelLists);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(GainOptimizedActivity.this);
                        recyclerView_viewall.setLayoutManager(layoutManager);
                        recyclerView_viewall.setAdapter(gainAndLossAdapter);

                    }else{
                        text_filter.setBackground(getResources().getDrawable(R.drawable.icon_unchecked));

                        gainAndLossAdapter = new GainAndLossOptimizerAdapter(GainOptimizedActivity.this,AllSelectedPackChannelList);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(GainOptimizedActivity.this);
                        recyclerView_viewall.setLayoutManager(layoutManager);
                        recyclerView_viewall.setAdapter(gainAndLossAdapter);
                    }
                }
            }
        }
    }
  }
