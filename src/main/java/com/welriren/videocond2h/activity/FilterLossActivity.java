/*
 * Lets the user pick definition (SD/HD) and genre filters for an array of LossChannelList entries
 * passed in the "lostChannelLists" extra, and hands the picks back to the caller. onCreate builds
 * de-duplicated Definition and Genre option lists from that array. It shows two category tiles in
 * a three-column RecyclerView and fills one multiple-choice ListView with whichever category is
 * active. Tapping a tile calls onContentFilterClicked, which swaps the ListView's data and
 * re-checks the rows already in filterlist; row taps toggle strings in that one shared list. Apply
 * returns filterlist under result code 100, while back returns an emptied list under the same
 * code.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.FilterFitAdapter;
import com.welriren.videocond2h.viewmodel.LossChannelList;
import com.welriren.videocond2h.viewmodel.UpgradePackResponse;
import com.rey.material.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterLossActivity extends   Activity implements FilterFitAdapter.OnContentFilterClicked{



    private ListView listView;
    private Button applyFilterButton, clearFilterButton;

    private RecyclerView RecylerViewRecommendedPackage;

    private FilterFitAdapter filterFitAdapter;

    private ImageView backIcon;

    List<String> Broadcaster = new ArrayList<>();
    /**
     * Option lists shown in the ListView: Definition holds at most "SD" and "HD", and Genre holds
     * each distinct genre in order of first appearance. Both are filled once in onCreate.
     */
    List<String> Definition = new ArrayList<>();
    List<String> Zone = new ArrayList<>();
    List<String> Genre = new ArrayList<>();
    /**
     * Selected filter strings from both categories together. Row taps toggle entries here, and it
     * is what apply and back return under the "filterlist" extra.
     */
    List<String> filterlist = new ArrayList<>();

    private ArrayAdapter<String> adapter;

    private UpgradePackResponse responseVM;
    private SearchView searchView;

    List<String> AfterFilteringChannelList = new ArrayList<>();

    LossChannelList[] lostChannelLists,AlllostChannelLists_filter;

    private Tracker mTracker;
    /**
     * Index of the category tile last tapped, 0 for Definition and 1 for Genre. Clear uses it to
     * rebuild the list for the category on screen, and it starts at 0 because onCreate shows
     * Definition first.
     */
    private int lastposition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_list);

        mTracker = ((MyApplication) getApplication()).getDefaultTracker();
        listView = (ListView) findViewById(R.id.listView);
        applyFilterButton = (Button) findViewById(R.id.applyFilterButton);
        clearFilterButton = (Button) findViewById(R.id.clearFilterButton);


        List<String> items = new ArrayList<>();

        // The loop below dereferences this array. Each element needs non-null IsHD and Genre,
        // since toString is called on both.
        lostChannelLists = (LossChannelList[]) getIntent().getSerializableExtra("lostChannelLists");



        items.add("Definition");
        items.add("Genre");

        RecylerViewRecommendedPackage = (RecyclerView) findViewById(R.id.RecylerViewRecommendedPackage);

        // Two category tiles; their positions 0 and 1 are the values onContentFilterClicked acts
        // on.
        filterFitAdapter = new FilterFitAdapter(FilterLossActivity.this, items);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(FilterLossActivity.this, 3);
        RecylerViewRecommendedPackage.setLayoutManager(gridLayoutManager);
        // Three columns with 5 pixels of spacing, outer edges included; GridSpacingItemDecoration
        // shows how the 5 is split per column.
        RecylerViewRecommendedPackage.addItemDecoration(new GridSpacingItemDecoration(3, 5, true));
        RecylerViewRecommendedPackage.setItemAnimator(new DefaultItemAnimator());


        RecylerViewRecommendedPackage.setAdapter(filterFitAdapter);
        // Registers this activity so tile taps reach onContentFilterClicked.
        filterFitAdapter.setOnClick(this);

        backIcon = (ImageView) findViewById(R.id.backIcon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        final List<String> selectedItems = new ArrayList<>();

        Intent intent = getIntent();
        // Collects distinct options in order of first appearance: IsHD values "false", "true",
        // "false" with genres "News", "Music", "News" give Definition SD, HD and Genre News,
        // Music. The first element is added unconditionally, and the contains checks after it stop
        // it being added twice. For that first element any IsHD other than "false" counts as HD,
        // while later elements need "true".
        if (lostChannelLists.length != 0) {
            for (int i = 0; i < lostChannelLists.length; i++) {
                if (i == 0) {
                    if (lostChannelLists[i].IsHD.toString().equalsIgnoreCase("false")) {
                        Definition.add("SD");
                    } else {
                        Definition.add("HD");
                    }
                    Genre.add(lostChannelLists[i].Genre.toString());
                }

                if (lostChannelLists[i].IsHD.toString().equalsIgnoreCase("false") && !Definition.contains("SD")) {
                    Definition.add("SD");
                }
                if (lostChannelLists[i].IsHD.toString().equalsIgnoreCase("true") && !Definition.contains("HD")) {
                    Definition.add("HD");
                }
                if (!Genre.contains(lostChannelLists[i].Genre.toString())) {
                    Genre.add(lostChannelLists[i].Genre.toString());
                }
            }
        }

        // The initial adapter shows the Definition options; multiple-choice mode lets several rows
        // stay checked at once.
        adapter = new ArrayAdapter<>(FilterLossActivity.this, android.R.layout.simple_list_item_multiple_choice, Definition);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped row's text in filterlist, so a second tap on the same row
                // removes it again; the check mark itself is toggled by the ListView's choice
                // mode.
                if (filterlist.contains((String) parent.getItemAtPosition(position))) {
                    filterlist.remove((String) parent.getItemAtPosition(position));
                } else {
                    filterlist.add((String) parent.getItemAtPosition(position));
                }
            }
        });

        if (selectedItems.size() == 1) {
            listView.setItemChecked(0, true);
            listView.setItemChecked(1, true);
            listView.setSelection(0);
            listView.setSelection(1);
        }

        // Earlier picks from the caller replace filterlist, and the matching Definition rows are
        // re-checked by index. Genre picks stay in filterlist and get checked when the Genre tile
        // is tapped.
        if (intent.hasExtra("filterlist")) {
            filterlist = (List<String>) getIntent().getSerializableExtra("filterlist");
            adapter = new ArrayAdapter<>(FilterLossActivity.this, android.R.layout.simple_list_item_multiple_choice, Definition);
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            for (int i = 0; i < filterlist.size(); i++) {
                if (Definition.contains(filterlist.get(i))) {
                    int pos = Definition.indexOf(filterlist.get(i));
                    listView.setItemChecked(pos, true);
                }
            }

        } else {
            adapter = new ArrayAdapter<>(FilterLossActivity.this, android.R.layout.simple_list_item_multiple_choice, Definition);
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }

        adapter.notifyDataSetChanged();


        applyFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty selection keeps the screen open with a prompt; a non-empty one is
                // returned under result code 100 in the "filterlist" extra.
                if (filterlist.size() == 0) {
                    Toast.makeText(FilterLossActivity.this, "Please select any filter", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();

                    intent.putExtra("filterlist", (Serializable) filterlist);
                    setResult(100, intent);
                    finish();
                }
            }
        });

        clearFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the selection, then rebuilds the adapter for the category on screen
                // (lastposition) so every row shows unchecked.
                filterlist.clear();
                listView.clearChoices();

                if (lastposition == 0) {
                    adapter = new ArrayAdapter<>(FilterLossActivity.this, android.R.layout.simple_list_item_multiple_choice, Definition);
                    listView.setAdapter(adapter);
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                }
                if (lastposition == 1) {
                    adapter = new ArrayAdapter<>(FilterLossActivity.this, android.R.layout.simple_list_item_multiple_choice, Genre);
                    listView.setAdapter(adapter);
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                }
            }
        });


    }


    /**
     * Shows the option list for the tapped tile: 0 for Definition, 1 for Genre; any other position
     * only updates lastposition.
     */
    @Override
    public void onContentFilterClicked(int position) {


        lastposition = position;
        if (position == 0) {
            adapter = new ArrayAdapter<>(FilterLossActivity.this, android.R.layout.simple_list_item_multiple_choice, Definition);
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            // Setting a new adapter resets the ListView's checked rows, so rows whose text is in
            // filterlist are checked again by their index in the list now shown. Example:
            // filterlist [HD, News] with Definition [SD, HD] checks row 1, and tapping tile 1
            // later checks News at its Genre index.
            for (int i = 0; i < filterlist.size(); i++) {
                if (Definition.contains(filterlist.get(i))) {
                    int pos = Definition.indexOf(filterlist.get(i));
                    listView.setItemChecked(pos, true);
                }
            }
        }
        if (position == 1) {
            adapter = new ArrayAdapter<>(FilterLossActivity.this, android.R.layout.simple_list_item_multiple_choice, Genre);
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            for (int i = 0; i < filterlist.size(); i++) {
                if (Genre.contains(filterlist.get(i))) {
                    int pos = Genre.indexOf(filterlist.get(i));
                    listView.setItemChecked(pos, true);
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back discards every pick: filterlist is emptied and still returned under result code
        // 100, so the caller gets an empty list rather than no data. finish closes the screen
        // directly.
        filterlist.clear();
        listView.clearChoices();
        Intent intent = new Intent();

        intent.putExtra("filterlist", (Serializable) filterlist);
        setResult(100, intent);
        finish();
    }

    /**
     * Offsets grid cells so that each gap between neighbouring columns equals spacing. With
     * includeEdge, the outer left and right edges, the top of the first row and the bottom of
     * every row also get spacing. Without it, the outer edges get none and only rows after the
     * first get a top gap.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer arithmetic, multiplying before dividing. For spanCount 3 and spacing 5,
                // columns 0, 1, 2 get left 5, 4, 2 and right 1, 3, 5, so each inner gap is 1+4 or
                // 3+2, which is 5.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // For the same numbers, columns 0, 1, 2 get left 0, 1, 3 and right 4, 2, 0, again
                // giving inner gaps of 5.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

}
