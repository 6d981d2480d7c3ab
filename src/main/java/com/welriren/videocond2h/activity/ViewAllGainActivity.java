/*
 * Shows the names from a GainChannelList array in a RecyclerView, with live search and a filter
 * screen that returns its choices as a result. onCreate fills ITEMS from the "gainChannelLists"
 * extra, or from "gainChannelListsback" when a "filterlist" extra is present, and with a non-empty
 * token list shows only channels matching a token. Tapping the filter text starts
 * FilterGainActivity with request code 200. onActivityResult then rebuilds the filtered list from
 * the same gainChannelLists array, so that array must be loaded in onCreate first. Every adapter
 * gets either a name list with null, or null with the filtered names.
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
import com.welriren.videocond2h.viewmodel.GainChannelList;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ViewAllGainActivity extends Activity {
    private RecyclerView recyclerView_viewall;
    ViewAllAdapter viewAllAdapter;
    private TextView filter_text, text_filter;
    private SearchView searchView;
    /**
     * All channel names from the loaded array, in array order; search always runs over this list,
     * even while a filter is active.
     */
    List<String> ITEMS = new ArrayList<>();
    private ProgressBar progressBar;
    private Spinner mySpinner;
    private ArrayList<SpinnerNavItem> navSpinner;
    private ArrayAdapter<String> typeAdapter;
    private MaterialSpinner typeSpinner;
    AdapterTagSpinnerItem adapterTagSpinnerItem;
    /**
     * Loaded in onCreate and reused by the filter button and by onActivityResult.
     */
    private GainChannelList[] gainChannelLists;


    private GainChannelList[] gainChannelLists_new;
    /**
     * The token list last returned by FilterGainActivity; after a result, filterlist refers to
     * this same object.
     */
    List<String> filterlistforgain = new ArrayList<>();
    /**
     * Matching names, each at most once; cleared and rebuilt on every filter result.
     */
    List<String> AfterFilteringChannelList = new ArrayList<>();

    List<String> filterlist = new ArrayList<>();

    public static String dash = "-";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        new ArrayList<>();


        recyclerView_viewall = (RecyclerView) findViewById(R.id.recyclerView_viewall);
        searchView = (SearchView) findViewById(R.id.searchView);
        text_filter = (TextView) findViewById(R.id.text_filter);

        searchView.setIconified(false);
        searchView.setQueryHint("Search");


        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        // Exceptions while reading extras or building lists are only printed; search and the
        // filter button are still set up after this block.
        try {

            // First launch: show every name from the array.
            if (getIntent().hasExtra("gainChannelLists")) {
                gainChannelLists = (GainChannelList[]) getIntent().getSerializableExtra("gainChannelLists");

                for (int i = 0; i < gainChannelLists.length; i++) {
                    ITEMS.add(gainChannelLists[i].ChannelName);
                }
                viewAllAdapter = new ViewAllAdapter(ViewAllGainActivity.this, ITEMS, null);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ViewAllGainActivity.this);
                recyclerView_viewall.setLayoutManager(linearLayoutManager);
                recyclerView_viewall.setAdapter(viewAllAdapter);
            }
            if (getIntent().hasExtra("filterlist")) {
                filterlist = (List<String>) getIntent().getSerializableExtra("filterlist");
                // Launch with tokens: both ITEMS and the filtered list are built from
                // "gainChannelListsback".
                if (filterlist.size() != 0) {
                    gainChannelLists = (GainChannelList[]) getIntent().getSerializableExtra("gainChannelListsback");

                    for (int i = 0; i < gainChannelLists.length; i++) {
                        ITEMS.add(gainChannelLists[i].ChannelName);
                    }
                    // Unlike ViewAllActivity, there is no broadcaster test here: a channel
                    // qualifies if its SD/HD state or its Genre matches a token. For example,
                    // tokens ["SD"] add every channel whose IsHD is "false", whatever its genre.
                    for (int i = 0; i < gainChannelLists.length; i++) {
                        // As in onActivityResult, the "SD" and "HD" tokens map to IsHD "false"
                        // and "true".
                        if (((filterlist.contains("SD") && gainChannelLists[i].IsHD.equalsIgnoreCase("false")) || (filterlist.contains("HD") && gainChannelLists[i].IsHD.equalsIgnoreCase("true"))) && !AfterFilteringChannelList.contains(gainChannelLists[i].ChannelName))
                            AfterFilteringChannelList.add(gainChannelLists[i].ChannelName);
                        if (filterlist.contains(gainChannelLists[i].Genre) && !AfterFilteringChannelList.contains(gainChannelLists[i].ChannelName)) {
                            AfterFilteringChannelList.add(gainChannelLists[i].ChannelName);
                        }
                    }
                    text_filter.setBackground(getResources().getDrawable(R.drawable.icon_checked));
                    // The first list is null, so only the filtered names are passed.
                    viewAllAdapter = new ViewAllAdapter(ViewAllGainActivity.this, null, AfterFilteringChannelList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ViewAllGainActivity.this);
                    recyclerView_viewall.setLayoutManager(linearLayoutManager);
                    recyclerView_viewall.setAdapter(viewAllAdapter);
                } else {
                    // An empty token list shows every name with the unchecked icon.
                    text_filter.setBackground(getResources().getDrawable(R.drawable.icon_unchecked));
                    gainChannelLists = (GainChannelList[]) getIntent().getSerializableExtra("gainChannelListsback");
                    for (int i = 0; i < gainChannelLists.length; i++) {
                        ITEMS.add(gainChannelLists[i].ChannelName);
                    }

                    viewAllAdapter = new ViewAllAdapter(ViewAllGainActivity.this, ITEMS, null);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ViewAllGainActivity.this);
                    recyclerView_viewall.setLayoutManager(linearLayoutManager);
                    recyclerView_viewall.setAdapter(viewAllAdapter);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; matching
                // happens per keystroke below.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                List<String> arrayList = new ArrayList<>();
                // Case-insensitive substring match over ITEMS in list order; for example, "sp"
                // matches both "Sports 1" and "Crisp TV".
                for (String s1 : ITEMS) {
                    System.out.println("s :::: " + s);
                    System.out.println("s1 :::: " + s1);
                    if (s1.toLowerCase().contains(s.toLowerCase())) {
                        arrayList.add(s1);
                    }
                }
                viewAllAdapter = new ViewAllAdapter(ViewAllGainActivity.this, arrayList, null);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ViewAllGainActivity.this);
                recyclerView_viewall.setLayoutManager(linearLayoutManager);
                recyclerView_viewall.setAdapter(viewAllAdapter);
                // An empty query rebinds the adapter to ITEMS itself rather than to the copied
                // list.
                if (s.equals("")) {
                    viewAllAdapter = new ViewAllAdapter(ViewAllGainActivity.this, ITEMS, null);
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(ViewAllGainActivity.this);
                    recyclerView_viewall.setLayoutManager(linearLayoutManager1);
                    recyclerView_viewall.setAdapter(viewAllAdapter);
                }

                // Debug print; shows null when the "selectedPositions" extra is absent.
                System.out.println("selectedPositions :::: " + getIntent().getIntegerArrayListExtra("selectedPositions"));
                return false;
            }
        });
        // This adapter is only stored in the field; the RecyclerView keeps whichever adapter was
        // attached above.
        viewAllAdapter = new ViewAllAdapter(ViewAllGainActivity.this, ITEMS, null);
        text_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ViewAllGainActivity.this, FilterGainActivity.class);
                // Sends the array loaded in onCreate, and the token list only when it is
                // non-empty.
                intent.putExtra("gainChannelLists", gainChannelLists);
                if (filterlist.size() != 0) {
                    intent.putExtra("filterlist", (Serializable) filterlist);
                }
                // Unlike ViewAllActivity, this activity stays alive and receives the choices in
                // onActivityResult under code 200.
                startActivityForResult(intent, 200);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 200 is handled, and resultCode is not read: any non-null data has its
        // "filterlist" extra applied.
        if (requestCode == 200) {
            if (data != null) {
                AfterFilteringChannelList.clear();
                filterlistforgain = (List<String>) data.getSerializableExtra("filterlist");
                // Pointing filterlist at the new tokens makes the next filter-button tap send them
                // back.
                filterlist = filterlistforgain;

                if (filterlistforgain.size() != 0) {

                    // Same OR test as in onCreate, checked in the order genre, SD, HD. The test
                    // order does not change the result, since channels are visited in array order
                    // and each name is added once.
                    for (int i = 0; i < gainChannelLists.length; i++) {
                        if (filterlistforgain.contains(gainChannelLists[i].Genre) && !AfterFilteringChannelList.contains(gainChannelLists[i].ChannelName)) {
                            AfterFilteringChannelList.add(gainChannelLists[i].ChannelName);
                        }
                        if (filterlistforgain.contains("SD") && gainChannelLists[i].IsHD.equalsIgnoreCase("false") && !AfterFilteringChannelList.contains(gainChannelLists[i].ChannelName)) {//false=sd
                            AfterFilteringChannelList.add(gainChannelLists[i].ChannelName);
                        }
                        if (filterlistforgain.contains("HD") && (gainChannelLists[i].IsHD.equalsIgnoreCase("true")) && !AfterFilteringChannelList.contains(gainChannelLists[i].ChannelName)) {//true=hd
                            AfterFilteringChannelList.add(gainChannelLists[i].ChannelName);
                        }
                    }
                    text_filter.setBackground(getResources().getDrawable(R.drawable.icon_checked));
                    viewAllAdapter = new ViewAllAdapter(ViewAllGainActivity.this, null, AfterFilteringChannelList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ViewAllGainActivity.this);
                    recyclerView_viewall.setLayoutManager(linearLayoutManager);
                    recyclerView_viewall.setAdapter(viewAllAdapter);
                } else {
                    // An empty token list clears the filter: the unchecked icon and the full ITEMS
                    // list.
                    text_filter.setBackground(getResources().getDrawable(R.drawable.icon_unchecked));
                    viewAllAdapter = new ViewAllAdapter(ViewAllGainActivity.this, ITEMS, null);
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(ViewAllGainActivity.this);
                    recyclerView_viewall.setLayoutManager(linearLayoutManager1);
                    recyclerView_viewall.setAdapter(viewAllAdapter);
                }
            }
        }

    }


}
