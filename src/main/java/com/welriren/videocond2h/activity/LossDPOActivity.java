/*
 * Shows a searchable, filterable list of LossChannelList entries that arrive through the launching
 * Intent. onCreate reads the array from the "AlllostChannelLists" extra, binds it to the
 * RecyclerView through a LossDPOAdapter, and wires the SearchView and the text_filter button. Each
 * query change rebuilds the adapter from channels whose name contains the query. The filter button
 * opens FilterLossActivity with request code 100, and onActivityResult turns the returned
 * selection into a filtered list. AlllostChannelList is the single source for both search and
 * filter, and filterlistforloss carries the last selection into the next filter launch.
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
import com.welriren.videocond2h.adapter.LossDPOAdapter;
import com.welriren.videocond2h.adapter.SpinnerNavItem;
import com.welriren.videocond2h.viewmodel.CombinedChannelList;
import com.welriren.videocond2h.viewmodel.CombinedChannelListResponse;
import com.welriren.videocond2h.viewmodel.LossChannelList;
import com.welriren.videocond2h.viewmodel.TRAIChannelList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LossDPOActivity extends Activity {

    List<String> ITEMS=new ArrayList<String>();
    public TRAIChannelList traiChannelList;
    public CombinedChannelListResponse combinedChannelListResponse=new CombinedChannelListResponse();
    /**
     * Stays null when the launching Intent has no AlllostChannelLists extra; the search listener
     * returns early in that case.
     */
    LossChannelList[] AlllostChannelList;
    CombinedChannelList[] combinedChannelLists;
    private ArrayList<SpinnerNavItem> navSpinner;
    private RecyclerView recyclerView_viewall;
    TextView text_filter;
    LossDPOAdapter lossAdapter;

    TextView  filter_text;
    private SearchView searchView;
    private ProgressBar progressBar;
    /**
     * Holds the last selection returned by FilterLossActivity; it is sent back as the "filterlist"
     * extra on the next launch, but only when non-empty.
     */
    List<String> filterlistforloss=new ArrayList<>();
    /**
     * Reused for every filter result and cleared first, so channels from an earlier selection do
     * not carry over.
     */
    List<LossChannelList> AfterFilteringChannelList = new ArrayList<>();
    List<String > filterlist =new ArrayList<String>();


    List<String> ITEMS1=new ArrayList<String>();
    /**
     * Replaced by a fixed-size list view of AlllostChannelList when the extra is present,
     * otherwise stays an empty ArrayList; it is used whenever the full, unfiltered list must be
     * shown.
     */
    List<LossChannelList> AlllostChannel=new ArrayList<LossChannelList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ArrayList<SpinnerNavItem> navSpinner=new ArrayList<SpinnerNavItem>();
        recyclerView_viewall = (RecyclerView) findViewById(R.id.recyclerView_viewall);
        text_filter = (TextView) findViewById(R.id.text_filter);
        filter_text = (TextView) findViewById(R.id.filter_text);
        searchView=(SearchView) findViewById(R.id.searchView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        text_filter = (TextView) findViewById(R.id.text_filter);

        filter_text.setVisibility(View.VISIBLE);
        text_filter.setVisibility(View.VISIBLE);
        searchView.setIconified(false);
        searchView.setQueryHint("Search");

            // The array must be read before the initial adapter is built further down, since that
            // adapter takes AlllostChannel.
            if (getIntent().hasExtra("AlllostChannelLists")) {
                AlllostChannelList = (LossChannelList[]) getIntent().getSerializableExtra("AlllostChannelLists");
                AlllostChannel= Arrays.asList(AlllostChannelList);
            }

        // Search....
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                if (AlllostChannelList == null) return false;
                List<LossChannelList> matchingChannels=new ArrayList<LossChannelList>();
                int i=0;
                for( i=0; i<AlllostChannelList.length; i++)
                {
                    if (AlllostChannelList[i].ChannelName.toLowerCase().contains(newText.toLowerCase())) {
                        matchingChannels.add(AlllostChannelList[i]);
                    }

                }

                List<String> filterlist = new ArrayList<>();
                List<LossChannelList> allChannelList1 = new ArrayList<LossChannelList>();
                int j = 0;
                // Both sides are lowercased, so the query "news" matches a channel named "World
                // News HD"; each match adds its ChannelId to filterlist and the channel itself to
                // allChannelList1, in array order.
                for (j = 0; j < AlllostChannelList.length; j++) {
                    if (AlllostChannelList[j].ChannelName.toLowerCase().contains(newText.toLowerCase())) {
                        filterlist.add(AlllostChannelList[j].ChannelId);
                        allChannelList1.add(AlllostChannelList[j]);

                    }
                }


                LossChannelList[] FilterlostChannelList= matchingChannels.toArray(new LossChannelList[matchingChannels.size()]);
                // A new adapter and layout manager are created on every keystroke rather than
                // updating the existing adapter's data.
                lossAdapter =new LossDPOAdapter(LossDPOActivity.this,null,allChannelList1,null);

                LinearLayoutManager linearLayoutManager1 =new LinearLayoutManager(LossDPOActivity.this);
                recyclerView_viewall.setLayoutManager(linearLayoutManager1);
                recyclerView_viewall.setAdapter(lossAdapter);
                // An empty query shows the full list again
                if (newText.equals("")) {
                    // An empty string is contained in every name, so the matched list already
                    // holds every channel; this branch rebinds with AlllostChannel, the list built
                    // from the original array.
                    lossAdapter = new LossDPOAdapter(LossDPOActivity.this,null,AlllostChannel,null);

                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(LossDPOActivity.this);
                    recyclerView_viewall.setLayoutManager(linearLayoutManager2);
                    recyclerView_viewall.setAdapter(lossAdapter);
                }

                // Reads the selectedPositions extra from the launching Intent and only prints it.
                ArrayList<Integer> selectedPositions = getIntent().getIntegerArrayListExtra("selectedPositions");
                System.out.println("selectedPositions :::: "+selectedPositions);

                // Returning false leaves the SearchView free to run its default handling of the
                // change.
                return false;
            }
        });
        // Initial binding shows every channel, or an empty list when no extra was passed.
        lossAdapter = new LossDPOAdapter(LossDPOActivity.this,null,AlllostChannel,null);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(LossDPOActivity.this);
        recyclerView_viewall.setLayoutManager(linearLayoutManager2);
        recyclerView_viewall.setAdapter(lossAdapter);

        text_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the full channel array, not the currently searched list, so filtering
                // always starts from every channel.
                Intent intent=new Intent(LossDPOActivity.this,FilterLossActivity.class);
                intent.putExtra("lostChannelLists", AlllostChannelList);
                if(filterlistforloss.size() !=0) {
                    intent.putExtra("filterlist", (Serializable) filterlistforloss);
                }

                // The request code 100 is the one onActivityResult checks for.
                startActivityForResult(intent, 100);
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not examined; any non-null data returned for request 100 is applied.
        if (requestCode == 100) {

            if (data != null) {
                AfterFilteringChannelList.clear();
                // The returned list replaces the previous selection outright; an empty list means
                // no filter and takes the else branch below.
                filterlistforloss = (List<String>) data.getSerializableExtra("filterlist");
                if (filterlistforloss.size() != 0) {
                    // Keep channels whose genre is selected, or that match a selected SD/HD option
                    for (int i = 0; i < AlllostChannelList.length; i++) {
                        // The selection is a union: with ["Movies", "HD"], a channel is kept if
                        // its Genre is "Movies" or its IsHD is "true". The contains checks stop a
                        // channel that matches both from being added twice, and kept channels stay
                        // in array order.
                        if (filterlistforloss.contains(AlllostChannelList[i].Genre)) {
                            if (!AfterFilteringChannelList.contains(AlllostChannelList[i]))
                                AfterFilteringChannelList.add(AlllostChannelList[i]);
                        }
                        if (filterlistforloss.contains("SD")) {
                            // IsHD is compared as text, case-insensitively, so "False" and "false"
                            // both count as SD; any other value matches neither SD nor HD.
                            if ((AlllostChannelList[i].IsHD.equalsIgnoreCase("false"))) {
                                if (!AfterFilteringChannelList.contains(AlllostChannelList[i]))
                                    AfterFilteringChannelList.add(AlllostChannelList[i]);
                            }
                        }
                        if (filterlistforloss.contains("HD")) {
                            if ((AlllostChannelList[i].IsHD.equalsIgnoreCase("true"))) {
                                if (!AfterFilteringChannelList.contains(AlllostChannelList[i]))
                                    AfterFilteringChannelList.add(AlllostChannelList[i]);
                            }
                        }
                    }
                    // The checked icon on text_filter signals that a filter is active.
                    text_filter.setBackground(getResources().getDrawable(R.drawable.icon_checked));
                    LossChannelList[] FilterlostChannelList = AfterFilteringChannelList.toArray(new LossChannelList[AfterFilteringChannelList.size()]);
                    lossAdapter = new LossDPOAdapter(LossDPOActivity.this, null, AfterFilteringChannelList, null);
                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(LossDPOActivity.this);
                    recyclerView_viewall.setLayoutManager(linearLayoutManager2);
                    recyclerView_viewall.setAdapter(lossAdapter);
                } else {
                    // An empty selection restores the unchecked icon and rebinds the full channel
                    // list.
                    text_filter.setBackground(getResources().getDrawable(R.drawable.icon_unchecked));
                    lossAdapter = new LossDPOAdapter(LossDPOActivity.this, null, AlllostChannel, null);

                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(LossDPOActivity.this);
                    recyclerView_viewall.setLayoutManager(linearLayoutManager2);
                    recyclerView_viewall.setAdapter(lossAdapter);
                }
            }

        }

    }
}
