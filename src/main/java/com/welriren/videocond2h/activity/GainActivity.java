/*
 * Shows the channel array from the "AllSelectedPackChannelList" extra in a RecyclerView through
 * GainAndLossAdapter, with name search and a genre/definition filter. Search rebuilds the adapter
 * from channels whose name contains the query. The filter text launches SimpleFilterActivity with
 * request code 100, passing the channels and any earlier picks, and onActivityResult narrows the
 * list to the returned picks. OK sends a local "delete_channel" broadcast and closes; Cancel
 * passes "" and null to saveDeletedIDs and closes.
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
import com.welriren.videocond2h.adapter.GainAndLossAdapter;
import com.welriren.videocond2h.adapter.SpinnerNavItem;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.ChannelList;
import com.welriren.videocond2h.viewmodel.CombinedChannelList;
import com.welriren.videocond2h.viewmodel.CombinedChannelListResponse;
import com.welriren.videocond2h.viewmodel.TRAIChannelList;
import com.rey.material.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GainActivity extends Activity implements View.OnClickListener{

    private RecyclerView recyclerView_viewall;
    private SearchView searchView;
    private ProgressBar progressBar;
    /**
     * Full channel array from the intent; search and filter both start from it and never change
     * it. It stays null if the extra is absent, yet the adapter, search and filter all read it.
     */
    public ChannelList[]  AllSelectedPackChannelList;
    List<String> ITEMS = new ArrayList<>();
    public CombinedChannelListResponse combinedChannelListResponse = new CombinedChannelListResponse();
    public TRAIChannelList traiChannelList;
    Button btn_ok,btn_cancel;


    List<String> filterlistforgain = new ArrayList<>();
    /**
     * Channels kept by the last filter result, in the order of AllSelectedPackChannelList; cleared
     * before each new result is applied.
     */
    List<ChannelList> AfterFilteringChannelList = new ArrayList<>();

    private TextView text_filter;
    private ArrayList<SpinnerNavItem> navSpinner;
    CombinedChannelList[] combinedChannelLists;
    /**
     * Picks from the last filter result, sent back to SimpleFilterActivity on the next launch only
     * when non-empty.
     */
    List<String> filterlist = new ArrayList<>();
    List<String> ITEMS1 = new ArrayList<>();

    GainAndLossAdapter gainAndLossAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_button);

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        List<String> ITEMS = new ArrayList<>();


        recyclerView_viewall = (RecyclerView)findViewById(R.id.recyclerView_viewall);
        searchView = (SearchView)findViewById(R.id.searchView);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        text_filter = (TextView)findViewById(R.id.text_filter);


        btn_ok = (Button)findViewById(R.id.btn_ok);
        btn_cancel = (Button)findViewById(R.id.btn_cancel);

        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        // Touches outside the window do not close this screen, so it ends through OK, Cancel or
        // back.
        setFinishOnTouchOutside(false);

        searchView.setIconified(false);

        searchView.setQueryHint("Search");

        if (getIntent().hasExtra("AllSelectedPackChannelList")) {
            AllSelectedPackChannelList = (ChannelList[]) getIntent().getSerializableExtra("AllSelectedPackChannelList");
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Search always works on the full array, not on AfterFilteringChannelList, so
                // typing shows matches from all channels even while a filter is active, and the
                // filter icon keeps its state. Matching is a case-insensitive substring test on
                // ChannelName.
                List<ChannelList> FilteredArrList = new ArrayList<ChannelList>();

                for ( int i=0; i< AllSelectedPackChannelList.length; i++) {
                    if (AllSelectedPackChannelList[i].ChannelName.toLowerCase().contains(newText.toLowerCase())) {
                        FilteredArrList.add(AllSelectedPackChannelList[i]);
                    }
                }
                ChannelList[]  filteredChannelList = FilteredArrList.toArray(new ChannelList[FilteredArrList.size()]);

                gainAndLossAdapter = new GainAndLossAdapter(GainActivity.this, filteredChannelList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(GainActivity.this);
                recyclerView_viewall.setLayoutManager(layoutManager);
                recyclerView_viewall.setAdapter(gainAndLossAdapter);

                // An empty query swaps back to the full array, which also drops the view of any
                // filter applied earlier.
                if (newText.equals("")) {
                    gainAndLossAdapter = new GainAndLossAdapter(GainActivity.this, AllSelectedPackChannelList);
                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(GainActivity.this);
                    recyclerView_viewall.setLayoutManager(layoutManager1);
                    recyclerView_viewall.setAdapter(gainAndLossAdapter);
                }

                System.out.println("selectedPositions :::: "+ getIntent().getIntegerArrayListExtra("selectedPositions"));

                return false;
            }
        });


        gainAndLossAdapter = new GainAndLossAdapter(GainActivity.this,AllSelectedPackChannelList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(GainActivity.this);
        recyclerView_viewall.setLayoutManager(layoutManager);
        recyclerView_viewall.setAdapter(gainAndLossAdapter);

        text_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(GainActivity.this, SimpleFilterActivity.class);
                intent.putExtra("AllSelectedPackChannelList",AllSelectedPackChannelList);

                // Earlier picks go along only when there are some; request code 100 is what
                // onActivityResult matches on return.
                if (filterlist.size() != 0) {
                    intent.putExtra("filterlist", (Serializable) filterlist);
                }
                startActivityForResult(intent,100);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Cancel clears the stored deleted IDs before closing. OK leaves them stored and sends a
        // "delete_channel" broadcast through LocalBroadcastManager, which reaches only receivers
        // registered in this app's process.
        if (v.getId() == R.id.btn_cancel){
            SharedPreferencesUtil.getInstance().saveDeletedIDs("", null);
            finish();
        }
        if (v.getId() == R.id.btn_ok){
            Intent intent = new Intent("delete_channel");
            LocalBroadcastManager.getInstance(GainActivity.this).sendBroadcast(intent);
            finish();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code and a non-null data intent are checked, not the result code, so
        // any returned result that carries data is applied.
        if (requestCode == 100) {
            if (data != null) {

                AfterFilteringChannelList.clear();

                // filterlist is set to the same list object so the next launch of the filter
                // screen sends these picks back.
                filterlistforgain = (List<String>) data.getSerializableExtra("filterlist");
                filterlist = filterlistforgain;

                // A channel is kept if its Genre is one of the picks, or SD is picked and IsHD is
                // "false", or HD is picked and IsHD is "true"; the criteria are joined by or.
                // Example: picks [News, HD] keep a News SD channel and a Sports HD channel but
                // drop a Sports SD one. The contains checks stop a channel that meets several
                // criteria from being added twice.
                if (filterlistforgain.size() != 0) {
                    for (int i = 0; i < AllSelectedPackChannelList.length; i++) {
                        if (filterlistforgain.contains(AllSelectedPackChannelList[i].Genre) && !AfterFilteringChannelList.contains(AllSelectedPackChannelList[i])) {
                            AfterFilteringChannelList.add(AllSelectedPackChannelList[i]);
                        }
                        if (filterlistforgain.contains("SD") && AllSelectedPackChannelList[i].IsHD.equalsIgnoreCase("false") && !AfterFilteringChannelList.contains(AllSelectedPackChannelList[i])) {
                            AfterFilteringChannelList.add(AllSelectedPackChannelList[i]);
                        }
                        if (filterlistforgain.contains("HD") && AllSelectedPackChannelList[i].IsHD.equalsIgnoreCase("true") && !AfterFilteringChannelList.contains(AllSelectedPackChannelList[i])) {
                            AfterFilteringChannelList.add(AllSelectedPackChannelList[i]);
                        }
                    }
                    text_filter.setBackground(getResources().getDrawable(R.drawable.icon_checked));
                    ChannelList[] afterFilterArray = AfterFilteringChannelList.toArray(new ChannelList[AfterFilteringChannelList.size()]);

                    gainAndLossAdapter = new GainAndLossAdapter(this, afterFilterArray);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(GainActivity.this);
                    recyclerView_viewall.setLayoutManager(layoutManager);
                    recyclerView_viewall.setAdapter(gainAndLossAdapter);
                } else {
                    // An empty pick list restores every channel and the unchecked filter icon.
                    text_filter.setBackground(getResources().getDrawable(R.drawable.icon_unchecked));
                    gainAndLossAdapter = new GainAndLossAdapter(GainActivity.this,AllSelectedPackChannelList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(GainActivity.this);
                    recyclerView_viewall.setLayoutManager(layoutManager);
                    recyclerView_viewall.setAdapter(gainAndLossAdapter);
                }
            }
        }
    }
}
