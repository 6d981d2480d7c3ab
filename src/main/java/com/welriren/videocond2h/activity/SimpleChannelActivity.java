/*
 * Shows a searchable list of the channels passed in by the caller and lets the user confirm or
 * cancel a deletion. The channel array arrives as an intent extra and is bound to a
 * GainAndLossAdapter at start. Each change to the search text rebuilds the adapter from the
 * matching channels. OK sends a local "delete_channel" broadcast and Cancel calls saveDeletedIDs
 * with an empty value and null; both then close the screen. The filter link hands over to
 * FilterGainActivity and closes this one.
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

public class SimpleChannelActivity extends Activity implements View.OnClickListener {

    List<String> ITEMS = new ArrayList<>();
    Button btn_ok, btn_cancel;
    private RecyclerView recyclerView_viewall;
    private SearchView searchView;
    private ProgressBar progressBar;
    /**
     * Channels supplied by the caller; the first binding and every search read this array, so the
     * intent is expected to carry it under "AllSelectedPackChannelList".
     */
    public ChannelList[] AllSelectedPackChannelList;
    GainAndLossAdapter gainAndLossAdapter;
    private ArrayList<SpinnerNavItem> navSpinner;
    CombinedChannelList[] combinedChannelLists;
    /**
     * Created empty here and never reassigned in this class; the filter link forwards this same
     * instance.
     */
    public CombinedChannelListResponse combinedChannelListResponse = new CombinedChannelListResponse();
    public TRAIChannelList traiChannelList;
    List<String> AfterFilteringChannelList = new ArrayList<>();
    /**
     * Not added to within this class; it is only put on the filter intent when it holds entries.
     */
    List<String> filterlist = new ArrayList<>();
    List<String> ITEMS1 = new ArrayList<>();
    private TextView text_filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_button);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        List<String> list = new ArrayList<>();
        recyclerView_viewall = (RecyclerView) findViewById(R.id.recyclerView_viewall);
        searchView = (SearchView) findViewById(R.id.searchView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        text_filter = (TextView) findViewById(R.id.text_filter);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);

        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        // Keeps the window open when the user touches outside it, so it has to be closed through
        // the buttons, the filter link or the system back action.
        setFinishOnTouchOutside(false);

        // Opens the search field straight away instead of showing only the search icon.
        searchView.setIconified(false);
        searchView.setQueryHint("Search");

        if (getIntent().hasExtra("AllSelectedPackChannelList")) {
            AllSelectedPackChannelList = (ChannelList[]) getIntent().getSerializableExtra("AllSelectedPackChannelList");
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Case-insensitive substring match on the channel name; for example, the query
                // "sp" keeps "Star Sports" because "star sports" contains "sp". Every keystroke
                // builds a new adapter and layout manager rather than filtering the existing one.
                List<ChannelList> channelListList = new ArrayList<>();
                for (int i = 0; i < AllSelectedPackChannelList.length; i++) {
                    String str_title = AllSelectedPackChannelList[i].ChannelName;
                    if (str_title.toLowerCase().contains(s.toLowerCase())) {
                        channelListList.add(AllSelectedPackChannelList[i]);
                    }
                }
                ChannelList[] allChannelList = channelListList.toArray(new ChannelList[channelListList.size()]);
                gainAndLossAdapter = new GainAndLossAdapter(SimpleChannelActivity.this, allChannelList);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(SimpleChannelActivity.this);
                recyclerView_viewall.setLayoutManager(mLayoutManager);
                recyclerView_viewall.setAdapter(gainAndLossAdapter);
                // An empty query binds the full caller-supplied array again, so clearing the
                // search restores every channel.
                if (s.equals("")) {
                    gainAndLossAdapter = new GainAndLossAdapter(SimpleChannelActivity.this, AllSelectedPackChannelList);
                    LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(SimpleChannelActivity.this);
                    recyclerView_viewall.setLayoutManager(mLayoutManager1);
                    recyclerView_viewall.setAdapter(gainAndLossAdapter);
                }
                // Logs the "selectedPositions" extra on each query change; nothing else in this
                // class reads it.
                System.out.println("selectedPositions :::: " + getIntent().getIntegerArrayListExtra("selectedPositions"));
                return false;
            }
        });

        // Binds the full list before any query is typed, so every channel is visible when the
        // screen opens.
        gainAndLossAdapter = new GainAndLossAdapter(this, AllSelectedPackChannelList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView_viewall.setLayoutManager(mLayoutManager);
        recyclerView_viewall.setAdapter(gainAndLossAdapter);

        text_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SimpleChannelActivity.this, FilterGainActivity.class);
                // The response object is put as a Serializable or Parcelable extra, so the
                // receiving screen gets its own copy.
                intent.putExtra("combinedChannelListResponse", combinedChannelListResponse);
                if (filterlist.size() != 0) {
                    intent.putExtra("filterlist", (Serializable) filterlist);
                }
                startActivity(intent);
                // Closing this screen means FilterGainActivity replaces it rather than stacking on
                // top of it.
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_cancel) {
            // Cancel passes an empty value and null to saveDeletedIDs and sends no broadcast, so
            // nothing listening for "delete_channel" is triggered.
            SharedPreferencesUtil.getInstance().saveDeletedIDs("", null);
            finish();
        }
        if (view.getId() == R.id.btn_ok) {
            // OK only announces the action through an in-process broadcast; any receiver
            // registered for "delete_channel" is the one that acts on it.
            Intent intent = new Intent("delete_channel");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        }
    }

}
