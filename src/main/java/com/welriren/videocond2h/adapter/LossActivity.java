/*
 * Shows a list of lost channels passed in through the intent and lets the user narrow it by typed
 * text or by genre and SD/HD choices picked on FilterLossActivity. The channel array arrives as
 * the "AlllostChannelLists" extra, and AlllostChannel is a list view over that same array. Each
 * search change or filter result builds a new LossAdapter and a fresh LinearLayoutManager. The
 * adapter stores the user's picks through SharedPreferencesUtil. OK closes the screen with an
 * "add_channel" local broadcast, while cancel first clears the saved added IDs.
 */
package com.welriren.videocond2h.adapter;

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
import com.welriren.videocond2h.activity.FilterLossActivity;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.CombinedChannelList;
import com.welriren.videocond2h.viewmodel.CombinedChannelListResponse;
import com.welriren.videocond2h.viewmodel.LossChannelList;
import com.welriren.videocond2h.viewmodel.TRAIChannelList;
import com.rey.material.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LossActivity extends Activity implements View.OnClickListener {

    private RecyclerView recyclerView_viewall;
    LossAdapter lossAdapter;
    List<String> ITEMS = new ArrayList<>();
    CombinedChannelList[] combinedChannelLists;
    /**
     * Channel array from the intent; it stays null when the "AlllostChannelLists" extra is absent.
     */
    LossChannelList[] AlllostChannelList;
    public CombinedChannelListResponse combinedChannelListResponse = new CombinedChannelListResponse();
    public TRAIChannelList traiChannelList;
    private SearchView searchView;
    private ProgressBar progressBar;
    TextView filter_text;
    Button btn_ok, btn_cancel;
    /**
     * Filter choices last returned by FilterLossActivity, such as genres or "SD"/"HD". They are
     * sent back on the next launch only when non-empty.
     */
    List<String> filterlistforloss = new ArrayList<>();
    /**
     * Channels kept by the last filter pass. It is cleared at the start of every pass.
     */
    List<LossChannelList> AfterFilteringChannelList = new ArrayList<>();
    List<String> filterlist = new ArrayList<>();
    /**
     * Arrays.asList view backed by AlllostChannelList. It has a fixed size, and it is the list
     * shown whenever no search or filter applies.
     */
    List<LossChannelList> AlllostChannel = new ArrayList<>();
    List<String> ITEMS1 = new ArrayList<>();

    TextView text_filter;
    private ArrayList<SpinnerNavItem> navSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_button);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        recyclerView_viewall = (RecyclerView) findViewById(R.id.recyclerView_viewall);
        searchView = (SearchView) findViewById(R.id.searchView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        text_filter = (TextView) findViewById(R.id.text_filter);
        filter_text = (TextView) findViewById(R.id.filter_text);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        setFinishOnTouchOutside(false);
        searchView.setIconified(false);
        searchView.setQueryHint("Search");

        // Without this extra, AlllostChannel stays an empty list and the initial adapter shows no
        // rows.
        if (getIntent().hasExtra("AlllostChannelLists")) {
            AlllostChannelList = (LossChannelList[]) getIntent().getSerializableExtra("AlllostChannelLists");
            AlllostChannel =Arrays.asList(AlllostChannelList);
        }

        filter_text.setVisibility(View.VISIBLE);
        text_filter.setVisibility(View.VISIBLE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                List<String> listToBePassed = new ArrayList<>();
                List<LossChannelList> combinedChannelLists = new ArrayList<>();
                for (String item : ITEMS) {
                    System.out.println("s :::: " + s);
                    System.out.println("s1 :::: " + item);
                    if (item.toLowerCase().contains(s.toLowerCase())) {
                        listToBePassed.add(item);
                    }
                }

                // Case-insensitive substring match on ChannelName against the full array, not
                // against any filtered result. For example, the query "spo" keeps a channel named
                // "Sports HD".
                List<String> listforID = new ArrayList<>();
                for (int i = 0; i < AlllostChannelList.length; i++) {
                    if (AlllostChannelList[i].ChannelName.toLowerCase().contains(s.toLowerCase())) {
                        listforID.add(AlllostChannelList[i].ChannelId);
                        combinedChannelLists.add(AlllostChannelList[i]);
                    }
                }
                // Passing null for the first and last arguments puts LossAdapter in its
                // LossChannelList mode, which binds names from the channel objects.
                lossAdapter = new LossAdapter(LossActivity.this, null, combinedChannelLists, null);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LossActivity.this);
                recyclerView_viewall.setLayoutManager(linearLayoutManager);
                recyclerView_viewall.setAdapter(lossAdapter);
                // Every name contains the empty string, so the match list already holds all
                // channels here. The adapter is rebuilt on AlllostChannel itself in this case.
                if (s.equals("")) {
                    lossAdapter = new LossAdapter(LossActivity.this, null, AlllostChannel, null);
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(LossActivity.this);
                    recyclerView_viewall.setLayoutManager(linearLayoutManager1);
                    recyclerView_viewall.setAdapter(lossAdapter);
                }
                System.out.println("selectedPositions :::: " + getIntent().getIntegerArrayListExtra("selectedPositions"));
                return false;
            }
        });

        // Initial listing of every received channel, using the same object-list mode as search and
        // filter.
        lossAdapter = new LossAdapter(this, null,AlllostChannel, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView_viewall.setLayoutManager(linearLayoutManager);
        recyclerView_viewall.setAdapter(lossAdapter);

        text_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is the value onActivityResult checks to recognise the filter
                // screen's reply.
                Intent filteredIntent = new Intent(LossActivity.this, FilterLossActivity.class);
                filteredIntent.putExtra("lostChannelLists", AlllostChannelList);
                // An empty filter list is not sent, so the filter screen receives no "filterlist"
                // extra on a first or cleared use.
                if (filterlistforloss.size() != 0) {
                    filteredIntent.putExtra("filterlist", (Serializable) filterlistforloss);
                }
                startActivityForResult(filteredIntent,100);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Cancel saves an empty added-ID string before closing, which drops any picks the adapter
        // stored.
        if (v.getId() == R.id.btn_cancel) {
            SharedPreferencesUtil.getInstance().saveAddedIDs("", null);
            finish();
        }
        if (v.getId() == R.id.btn_ok) {
            // OK leaves the saved IDs in place and announces the change through a local
            // "add_channel" broadcast before closing.
            Intent intent = new Intent("add_channel");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply to any other request, or one with no data Intent, leaves the current list
        // unchanged.
        if (requestCode == 100 && data != null){
            AfterFilteringChannelList.clear();
            filterlistforloss = (List<String>) data.getSerializableExtra("filterlist");
            if (filterlistforloss.size() != 0) {
                // Keep channels matching a selected genre or the selected SD/HD option
                for (int i = 0; i < AlllostChannelList.length; i++) {
                    // The three checks act as an OR. A channel joins if its Genre is selected, or
                    // if "SD" is selected and IsHD is "false", or if "HD" is selected and IsHD is
                    // "true". The contains guards stop a channel that matches more than one test
                    // from being added twice. With ["News","HD"], a News SD channel and a Movies
                    // HD channel both join, but a Movies SD channel does not. Kept channels stay
                    // in array order.
                    if (filterlistforloss.contains(AlllostChannelList[i].Genre)) {
                        if (!AfterFilteringChannelList.contains(AlllostChannelList[i]) & !filterlistforloss.equals(null)) {
                            AfterFilteringChannelList.add(AlllostChannelList[i]);
                        }
                    }
                    if (filterlistforloss.contains("SD")) {

                        if (AlllostChannelList[i].IsHD.equalsIgnoreCase("false")) {
                            if (!AfterFilteringChannelList.contains(AlllostChannelList[i])) {
                                AfterFilteringChannelList.add(AlllostChannelList[i]);
                            }
                        }

                    }
                    if (filterlistforloss.contains("HD")) {

                        if (AlllostChannelList[i].IsHD.equalsIgnoreCase("true")) {
                            if (!AfterFilteringChannelList.contains(AlllostChannelList[i])) {
                                AfterFilteringChannelList.add(AlllostChannelList[i]);
                            }
                        }
                    }
                }
                // The checked icon on the filter label shows that a non-empty filter is active.
                text_filter.setBackground(getResources().getDrawable(R.drawable.icon_checked));
                LossChannelList[] after = AfterFilteringChannelList.toArray(new LossChannelList[AfterFilteringChannelList.size()]);
                lossAdapter = new LossAdapter(this, null,AfterFilteringChannelList, null);
                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
                recyclerView_viewall.setLayoutManager(linearLayoutManager1);
                recyclerView_viewall.setAdapter(lossAdapter);
            } else {
                // An empty selection clears the filter: the icon is reset and the full channel
                // list is shown again.
                text_filter.setBackground(getResources().getDrawable(R.drawable.icon_unchecked));
                lossAdapter = new LossAdapter(LossActivity.this, null, AlllostChannel, null);
                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(LossActivity.this);
                recyclerView_viewall.setLayoutManager(linearLayoutManager1);
                recyclerView_viewall.setAdapter(lossAdapter);
            }
        }
    }
}
