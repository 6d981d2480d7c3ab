/*
 * Shows the channel names from a CombinedChannelListResponse in a RecyclerView, with live search
 * and a button that opens a filter screen. onCreate picks its data from intent extras. A first
 * launch carries the full response. A launch with "filterlist" also carries the response under
 * "combinedChannelListResponseback" and, when the token list is non-empty, narrows the channels to
 * those matching any token. The search listener and the filter button both read the ITEMS,
 * AfterFilteringChannelList and filterlist fields that onCreate fills, so those are in place
 * before any query is typed.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.AdapterTagSpinnerItem;
import com.welriren.videocond2h.adapter.SpinnerNavItem;
import com.welriren.videocond2h.adapter.ViewAllAdapter;
import com.welriren.videocond2h.viewmodel.CombinedChannelList;
import com.welriren.videocond2h.viewmodel.CombinedChannelListResponse;
import com.welriren.videocond2h.viewmodel.TRAIChannelList;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ViewAllActivity extends Activity {
    private RecyclerView recyclerView_viewall;
    ViewAllAdapter viewAllAdapter;
    private TextView filter_text, text_filter;
    private SearchView searchView;
    /**
     * All channel names in response order; search runs over this list when no filter is active.
     */
    List<String> ITEMS = new ArrayList<>();
    private ProgressBar progressBar;
    private Spinner mySpinner;
    private ArrayList<SpinnerNavItem> navSpinner;
    private ArrayAdapter<String> typeAdapter;
    private MaterialSpinner typeSpinner;
    AdapterTagSpinnerItem adapterTagSpinnerItem;
    public TRAIChannelList traiChannelList;
    CombinedChannelList[] combinedChannelLists;

    /**
     * Starts as an empty instance, so the filter button has an object to send even if no response
     * extra was read.
     */
    public CombinedChannelListResponse combinedChannelListResponse = new CombinedChannelListResponse();

    /**
     * Names of channels that match at least one filter token, each name at most once, in response
     * order; stays empty when no filter is active.
     */
    List<String> AfterFilteringChannelList = new ArrayList<>();
    /**
     * Filter tokens received through the intent: broadcaster names, genre names, and "SD" or "HD".
     * Whether it is empty decides which list search runs over and whether it is sent on to the
     * filter screen.
     */
    List<String> filterlist = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        new ArrayList<>();

        recyclerView_viewall = (RecyclerView) findViewById(R.id.recyclerView_viewall);
        searchView = (SearchView) findViewById(R.id.searchView);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        text_filter = (TextView) findViewById(R.id.text_filter);
        text_filter.setVisibility(View.VISIBLE);
        filter_text = (TextView) findViewById(R.id.filter_text);
        filter_text.setVisibility(View.VISIBLE);
        // Any exception while reading extras or building the lists is only printed; the search and
        // filter listeners below are still installed whatever happened here.
        try {
            // First launch: every channel name goes into ITEMS and the unfiltered list is shown.
            if (getIntent().hasExtra("CombinedChannelListResponse")) {
                combinedChannelListResponse = (CombinedChannelListResponse) getIntent().getSerializableExtra("CombinedChannelListResponse");
                for (int i = 0; i < combinedChannelListResponse.TRAIChannelList.CombinedChannelList.length; i++) {
                    ITEMS.add(combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].ChannelName);
                }
                viewAllAdapter = new ViewAllAdapter(ViewAllActivity.this, ITEMS, AfterFilteringChannelList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ViewAllActivity.this);
                recyclerView_viewall.setLayoutManager(linearLayoutManager);
                recyclerView_viewall.setAdapter(viewAllAdapter);
            }
            // Launch that carries the chosen filter tokens.
            if (getIntent().hasExtra("filterlist")) {
                filterlist = (List<String>) getIntent().getSerializableExtra("filterlist");

                if (filterlist.size() != 0) {
                    combinedChannelListResponse = (CombinedChannelListResponse) getIntent().getSerializableExtra("combinedChannelListResponseback");
                    combinedChannelLists = combinedChannelListResponse.TRAIChannelList.CombinedChannelList;
                    // ITEMS always gets every channel name, even when a filter is active; search
                    // runs over the filtered list instead while a filter is active.
                    for (int i = 0; i < combinedChannelListResponse.TRAIChannelList.CombinedChannelList.length; i++) {
                        ITEMS.add(combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].ChannelName);
                    }
                    // A channel qualifies if any one test holds: its Broadcaster or Genre is a
                    // token, or "SD"/"HD" is a token and IsHD is "false"/"true", ignoring case.
                    // The contains check on the name keeps each name once. For example, with
                    // tokens ["HD", "News"], a channel with IsHD "true" and Genre "Sports" is
                    // added by the HD test, and one with IsHD "false" and Genre "News" by the
                    // genre test.
                    for (int i = 0; i < combinedChannelLists.length; i++) {
                        if (filterlist.contains(combinedChannelLists[i].Broadcaster) && !AfterFilteringChannelList.contains(combinedChannelLists[i].ChannelName))
                            AfterFilteringChannelList.add(combinedChannelLists[i].ChannelName);
                        if (filterlist.contains("SD") && combinedChannelLists[i].IsHD.equalsIgnoreCase("false") && !AfterFilteringChannelList.contains(combinedChannelLists[i].ChannelName)) {//false=sd
                            AfterFilteringChannelList.add(combinedChannelLists[i].ChannelName);
                        }
                        if (filterlist.contains("HD") && (combinedChannelLists[i].IsHD.equalsIgnoreCase("true")) && !AfterFilteringChannelList.contains(combinedChannelLists[i].ChannelName)) {//true=hd
                            AfterFilteringChannelList.add(combinedChannelLists[i].ChannelName);
                        }
                        if (filterlist.contains(combinedChannelLists[i].Genre) && !AfterFilteringChannelList.contains(combinedChannelLists[i].ChannelName)) {
                            AfterFilteringChannelList.add(combinedChannelLists[i].ChannelName);
                        }
                    }
                    // The checked icon marks that a filter is in effect.
                    text_filter.setBackground(getResources().getDrawable(R.drawable.icon_checked));
                    // The filtered list is passed as both lists, so only matching channels are
                    // handed to the adapter.
                    viewAllAdapter = new ViewAllAdapter(ViewAllActivity.this, AfterFilteringChannelList, AfterFilteringChannelList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ViewAllActivity.this);
                    recyclerView_viewall.setLayoutManager(linearLayoutManager);
                    recyclerView_viewall.setAdapter(viewAllAdapter);
                } else {

                    // An empty token list falls back to showing every channel, as on a first
                    // launch.
                    combinedChannelListResponse = (CombinedChannelListResponse) getIntent().getSerializableExtra("combinedChannelListResponseback");

                    for (int i = 0; i < combinedChannelListResponse.TRAIChannelList.CombinedChannelList.length; i++) {
                        ITEMS.add(combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].ChannelName);
                    }

                    viewAllAdapter = new ViewAllAdapter(ViewAllActivity.this, ITEMS, AfterFilteringChannelList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ViewAllActivity.this);
                    recyclerView_viewall.setLayoutManager(linearLayoutManager);
                    recyclerView_viewall.setAdapter(viewAllAdapter);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Expands the search field at once instead of showing only its icon.
        searchView.setIconified(false);
        searchView.setQueryHint("Search");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Case-insensitive substring match over the filtered list when a filter is active,
                // otherwise over ITEMS, keeping list order. For example,
                // "ne" matches both "News One" and "Disney".
                List<String> source = filterlist.size() != 0 ? AfterFilteringChannelList : ITEMS;
                List<String> arrayList = new ArrayList<>();
                for (String s1 : source) {
                    System.out.println("s :::: " + s);
                    System.out.println("s1 :::: " + s1);
                    if (s1.toLowerCase().contains(s.toLowerCase())) {
                        arrayList.add(s1);
                    }
                }
                // A new adapter and layout manager are built on every keystroke; the matches are
                // always paired with AfterFilteringChannelList as the second list.
                viewAllAdapter = new ViewAllAdapter(ViewAllActivity.this, arrayList, AfterFilteringChannelList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ViewAllActivity.this);
                recyclerView_viewall.setLayoutManager(linearLayoutManager);
                recyclerView_viewall.setAdapter(viewAllAdapter);
                // With an empty query the adapter is bound to the source list itself rather than
                // to the copied list.
                if (s.equals("")) {
                    viewAllAdapter = new ViewAllAdapter(ViewAllActivity.this, source, AfterFilteringChannelList);
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(ViewAllActivity.this);
                    recyclerView_viewall.setLayoutManager(linearLayoutManager1);
                    recyclerView_viewall.setAdapter(viewAllAdapter);
                }

                // Debug print of the "selectedPositions" extra; getIntegerArrayListExtra gives
                // null when the extra is absent.
                System.out.println("selectedPositions :::: " + getIntent().getIntegerArrayListExtra("selectedPositions"));
                return false;
            }
        });
        text_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ViewAllActivity.this, FilterActivity.class);
                // The current response always goes along; the token list goes only when it is
                // non-empty, so an absent extra means no filter.
                intent.putExtra("combinedChannelListResponse", combinedChannelListResponse);
                if (filterlist.size() != 0) {
                    intent.putExtra("filterlist", (Serializable) filterlist);
                }
                startActivity(intent);
                // This activity finishes here, so a filtered view can only come from a new launch
                // carrying the extras read in onCreate.
                finish();
            }
        });
    }

    /**
     * Holds a tag's id, text and selected flag with plain getters and setters. As a non-static
     * inner class, each instance needs an enclosing ViewAllActivity.
     */
    public class TagListSimpleSearch {

        private String TagId;
        private String TagText;
        private boolean selected;


        public String getTagId() {
            return TagId;
        }

        public void setTagId(String tagId) {
            this.TagId = tagId;
        }

        public String getTagText() {
            return TagText;
        }

        public void setTagText(String tagText) {
            this.TagText = tagText;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }


}
