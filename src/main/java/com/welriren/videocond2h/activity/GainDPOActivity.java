/*
 * Shows a searchable, filterable list of ChannelList entries received through the launching Intent
 * under "AllSelectedPackChannelList". onCreate reads that array and binds it to a
 * GainAndLossDPOAdapter in the RecyclerView. It also installs a search listener that rebuilds the
 * adapter with the channels whose name contains the query. Tapping the filter text opens
 * SimpleFilterActivity with request code 100. onActivityResult then keeps channels whose Genre is
 * in the returned list, or whose IsHD flag matches an "SD" or "HD" entry. Search and filter both
 * start from the full array and never combine: each one replaces the adapter with a new one.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.GainAndLossDPOAdapter;
import com.welriren.videocond2h.adapter.SpinnerNavItem;
import com.welriren.videocond2h.viewmodel.ChannelList;
import com.welriren.videocond2h.viewmodel.CombinedChannelList;
import com.welriren.videocond2h.viewmodel.CombinedChannelListResponse;
import com.welriren.videocond2h.viewmodel.TRAIChannelList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GainDPOActivity extends Activity {
	private RecyclerView recyclerView_viewall;
	List<String> ITEMS = new ArrayList<String>();
	private SearchView searchView;
	GainAndLossDPOAdapter gainAndLossAdapter;
	ChannelList[] ITEMS_Array;
	      CombinedChannelList[] combinedChannelLists;
	      public  TRAIChannelList traiChannelList;
	      public CombinedChannelListResponse combinedChannelListResponse=new CombinedChannelListResponse();
	      public ChannelList[] AllSelectedPackChannelList;
	      private ProgressBar progressBar;
	        private TextView text_filter;
	      List<String> filterlistforgain=new ArrayList<>();
	      /**
	       * Reused for every filter result and cleared at the start of each, so it holds only the
	       * channels chosen by the most recent selection.
	       */
	      List<ChannelList> AfterFilteringChannelList=new ArrayList<>();
	      private ArrayList<SpinnerNavItem> navSpinner;
	      /**
	       * Last filter selection returned by SimpleFilterActivity; it is sent back on the next
	       * launch only when it is non-empty.
	       */
	      List<String> filterlist=new ArrayList<>();
	      List<String> ITEMS1 = new ArrayList<String>();
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_view_all);
            DisplayMetrics dm=new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            ArrayList<ChannelList> genreList=new ArrayList<ChannelList>();

            recyclerView_viewall=(RecyclerView)findViewById(R.id.recyclerView_viewall);
            searchView=(SearchView)findViewById(R.id.searchView);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);

        text_filter = (TextView) findViewById(R.id.text_filter);
        searchView.setIconified(false);
        searchView.setQueryHint("Search");
        Intent iin= getIntent();
        try {
            // The cast sits inside the try, so a wrong extra type is caught and printed and
            // AllSelectedPackChannelList stays null.
            if(iin.hasExtra("AllSelectedPackChannelList")) {
                AllSelectedPackChannelList = (ChannelList[]) getIntent().getSerializableExtra("AllSelectedPackChannelList");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try{

                    List<ChannelList> filterdNames = new ArrayList<>();
                    // When the source array is null or empty, ITEMS_Array is left unchanged (null
                    // before the first match), and the adapter below is built from that value.
                    if(AllSelectedPackChannelList != null && AllSelectedPackChannelList.length > 0){
                        for (int i = 0; i < AllSelectedPackChannelList.length; i++) {
                            //This loop will go through all the channels and starts searching.
                            String channelName = AllSelectedPackChannelList[i].ChannelName;
                            // Both sides are lowercased, so the match ignores case: the query
                            // "NEW" matches a channel named "News 24".
                            if (channelName.toLowerCase().contains(newText.toLowerCase())) {
                                //If any channel matches with our search key, then we add it to our new list.
                                filterdNames.add(AllSelectedPackChannelList[i]);
                            }
                        }
                        // The array is sized to the match count and keeps the source order.
                        ITEMS_Array = filterdNames.toArray(new ChannelList[filterdNames.size()]);
                    }
                     gainAndLossAdapter = new GainAndLossDPOAdapter(GainDPOActivity.this, ITEMS_Array);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(GainDPOActivity.this);
                    recyclerView_viewall.setLayoutManager(layoutManager);
                    recyclerView_viewall.setAdapter(gainAndLossAdapter);


                    // An empty query swaps in a fresh adapter over the full array, replacing the
                    // one just built. contains("") is true for every name, so both adapters hold
                    // the same channels.
                    if(newText.equals("")) {
                        gainAndLossAdapter = new GainAndLossDPOAdapter(GainDPOActivity.this, AllSelectedPackChannelList);
                        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(GainDPOActivity.this);
                        recyclerView_viewall.setLayoutManager(layoutManager1);
                        recyclerView_viewall.setAdapter(gainAndLossAdapter);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return false;
            }
        });
            // Initial display of the full array, shown before any search or filter runs.
            gainAndLossAdapter = new GainAndLossDPOAdapter(GainDPOActivity.this, AllSelectedPackChannelList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(GainDPOActivity.this);
        recyclerView_viewall.setLayoutManager(layoutManager);
        recyclerView_viewall.setAdapter(gainAndLossAdapter);

        text_filter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GainDPOActivity.this,SimpleFilterActivity.class);
                intent.putExtra("AllSelectedPackChannelList",AllSelectedPackChannelList);
                // An empty selection is not sent, so the filter screen then receives only the
                // channel array.
                if(filterlist.size() !=0 ){
                    intent.putExtra("filterlist",(Serializable)filterlist);
                }
                // Request code 100 must match the case handled in onActivityResult, or the result
                // is ignored.
                startActivityForResult(intent,100);
            }
        });


      }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        switch(requestCode) {
            case (100) :
            {
                // With no result Intent, the list, the icon and the stored selection all stay as
                // they were.
                if (data != null) {
                    AfterFilteringChannelList.clear();
                    filterlistforgain = (List<String> )data.getSerializableExtra("filterlist");
                    // Stored so the next launch of the filter screen can be given the same
                    // selection.
                    filterlist = filterlistforgain;
                    // An empty selection means no filter: the else branch restores the full array
                    // and the unchecked icon.
                    if(filterlistforgain.size() != 0){
                        for (int i = 0;i < AllSelectedPackChannelList.length;i++){
                            if (filterlistforgain.contains(AllSelectedPackChannelList[i].Genre)) {
                                // The contains checks stop a channel that meets several criteria
                                // from being added twice. For example, with the selection
                                // ["Sports", "HD"], an HD sports channel passes both the Genre
                                // test and the HD test but is listed once.
                                if(!AfterFilteringChannelList.contains(AllSelectedPackChannelList[i])){
                                    AfterFilteringChannelList.add(AllSelectedPackChannelList[i]);
                                }
                            }
                            // An "SD" entry selects channels whose IsHD is "false" and an "HD"
                            // entry selects those whose IsHD is "true", ignoring case. Results
                            // keep the source array order.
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
                        // A checked icon marks that a non-empty filter is in effect.
                        text_filter.setBackground(getResources().getDrawable(R.drawable.icon_checked));

                        ChannelList[] mChannelLists = AfterFilteringChannelList.toArray(new ChannelList[AfterFilteringChannelList.size()]);
                        gainAndLossAdapter = new GainAndLossDPOAdapter(GainDPOActivity.this,mChannelLists);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(GainDPOActivity.this);
                        recyclerView_viewall.setLayoutManager(layoutManager);
                        recyclerView_viewall.setAdapter(gainAndLossAdapter);

                    }else{
                        text_filter.setBackground(getResources().getDrawable(R.drawable.icon_unchecked));

                        gainAndLossAdapter = new GainAndLossDPOAdapter(GainDPOActivity.this,AllSelectedPackChannelList);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(GainDPOActivity.this);
                        recyclerView_viewall.setLayoutManager(layoutManager);
                        recyclerView_viewall.setAdapter(gainAndLossAdapter);
                    }
                }
            }
        }
    }

  }
