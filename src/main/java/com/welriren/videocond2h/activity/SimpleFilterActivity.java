/*
 * Presents a two-level filter picker for a channel array passed in the intent: a three-column grid
 * of categories (Definition and Genre) and a multiple-choice list of that category's values. The
 * option lists are built once from the channels, and tapping a category tile calls
 * onContentFilterClicked, which swaps the list's adapter and re-checks values already chosen. A
 * single filterlist holds the selected values of both categories and survives category switches.
 * Apply returns it with result code 200 and refuses an empty selection. Back clears it and returns
 * an empty list under the same code.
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
import com.welriren.videocond2h.viewmodel.ChannelList;
import com.welriren.videocond2h.viewmodel.UpgradePackResponse;
import com.rey.material.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SimpleFilterActivity extends Activity implements FilterFitAdapter.OnContentFilterClicked {


    private UpgradePackResponse responseVM;
    private ImageView backIcon;
    private RecyclerView RecylerViewRecommendedPackage;
    private FilterFitAdapter filterFitAdapter;
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private SearchView searchView;
    ChannelList[] gainChannelLists;
    /**
     * Index of the category currently shown (0 Definition, 1 Genre); Clear uses it to rebuild the
     * matching list. It starts at 0 because the Definition list is the one shown first.
     */
    private int lastposition = 0;
    private Button applyFilterButton, clearFilterButton;
    List<String> Broadcaster = new ArrayList<>();
    /**
     * Distinct definition values found in the channels, at most "SD" and "HD", in first-seen
     * order.
     */
    List<String> Definition = new ArrayList<>();
    List<String> Zone = new ArrayList<>();
    /**
     * Distinct genre strings from the channels, in first-seen order.
     */
    List<String> Genre = new ArrayList<>();
    /**
     * Chosen values from both categories together; list positions are never stored, only the item
     * text, so checks can be restored after an adapter swap.
     */
    List<String> filterlist = new ArrayList<>();
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_list);

        mTracker = ((MyApplication) getApplication()).getDefaultTracker();

        listView = (ListView) findViewById(R.id.listView);
        applyFilterButton = (Button) findViewById(R.id.applyFilterButton);
        clearFilterButton = (Button) findViewById(R.id.clearFilterButton);

        List<String> list = new ArrayList<>();
        // Every option list below is derived from this array, so the extra is expected to be
        // present.
        gainChannelLists = (ChannelList[]) getIntent().getSerializableExtra("AllSelectedPackChannelList");
        list.add("Definition");
        list.add("Genre");

        RecylerViewRecommendedPackage = (RecyclerView) findViewById(R.id.RecylerViewRecommendedPackage);
        // The tile order matters: position 0 is "Definition" and position 1 is "Genre", matching
        // the two branches in onContentFilterClicked.
        filterFitAdapter = new FilterFitAdapter(this, list);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        RecylerViewRecommendedPackage.setLayoutManager(mLayoutManager);
        RecylerViewRecommendedPackage.addItemDecoration(new GridSpacingItemDecoration(3, 5, true));
        RecylerViewRecommendedPackage.setItemAnimator(new DefaultItemAnimator());
        RecylerViewRecommendedPackage.setAdapter(filterFitAdapter);
        filterFitAdapter.setOnClick(this);

        backIcon = (ImageView) findViewById(R.id.backIcon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        List<Object> filterGainLiveTV = new ArrayList<>();
        // Builds the option lists without duplicates. For example, channels with IsHD false, true,
        // false and genres "News", "Movies", "News" give Definition [SD, HD] and Genre [News,
        // Movies]: the first channel adds SD and News, the second adds HD and Movies, and the
        // third adds nothing.
        for (int i = 0; i < gainChannelLists.length; i++) {
            if (gainChannelLists.length != 0) {
                if (i == 0) {
                    // For the first channel only, any IsHD text other than "false" counts as HD.
                    // For later channels, a value that is neither "true" nor "false" adds nothing.
                    if (gainChannelLists[i].IsHD.toString().equalsIgnoreCase("false")) {
                        Definition.add("SD");
                    } else {
                        Definition.add("HD");
                    }
                    Genre.add(gainChannelLists[i].Genre.toString());
                }
                if (gainChannelLists[i].IsHD.toString().equalsIgnoreCase("false") && !Definition.contains("SD"))
                    Definition.add("SD");
                if (gainChannelLists[i].IsHD.toString().equalsIgnoreCase("true") && !Definition.contains("HD"))
                    Definition.add("HD");
                if (!Genre.contains(gainChannelLists[i].Genre.toString()))
                    Genre.add(gainChannelLists[i].Genre.toString());
            }
        }
        // The Definition values are shown first, which agrees with lastposition starting at 0.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, Definition);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row toggles its text in filterlist, so a second tap removes a value
                // that the first tap added.
                if (filterlist.contains(parent.getItemAtPosition(position).toString())) {
                    filterlist.remove(parent.getItemAtPosition(position).toString());
                } else {
                    filterlist.add((parent.getItemAtPosition(position).toString()));
                }
            }
        });
        if (filterGainLiveTV.size() == 1) {
            listView.setItemChecked(0, true);
            listView.setItemChecked(1, true);
            listView.setSelection(0);
            listView.setSelection(1);
        }

        // A filter list passed back in replaces the empty one. Only Definition entries can be
        // re-checked here because that list is on screen; Genre entries are re-checked when the
        // Genre tile is chosen.
        if (getIntent().hasExtra("filterlist")) {
            filterlist = (List<String>) getIntent().getSerializableExtra("filterlist");
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, Definition);
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            for (int j = 0; j < filterlist.size(); j++) {
                if (Definition.contains(filterlist.get(j))) {
                    int i = Definition.indexOf(filterlist.get(j));
                    listView.setItemChecked(i, true);
                }
            }
        } else {
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, Definition);
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        adapter.notifyDataSetChanged();

        applyFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection keeps the screen open with a toast, so the caller never
                // receives an empty list from Apply.
                if (filterlist.size() == 0) {
                    Toast.makeText(SimpleFilterActivity.this, "Please select any filter", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("filterlist", (Serializable) filterlist);
                    // Result code 200 is used instead of RESULT_OK, so the caller has to test for
                    // 200.
                    setResult(200, intent);
                    finish();//finishing activity
                }
            }
        });

        clearFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both the stored values and the list's checked state, then setting a
                // fresh adapter for the current category, leaves no row drawn as checked.
                filterlist.clear();
                listView.clearChoices();
                if (lastposition == 0) {
                    adapter = new ArrayAdapter<String>(SimpleFilterActivity.this, android.R.layout.simple_list_item_multiple_choice, Definition);
                    listView.setAdapter(adapter);
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                }
                if (lastposition == 1) {
                    adapter = new ArrayAdapter<String>(SimpleFilterActivity.this, android.R.layout.simple_list_item_multiple_choice, Genre);
                    listView.setAdapter(adapter);
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

                }
            }
        });
    }

    @Override
    public void onContentFilterClicked(int position) {
        lastposition = position;
        // Setting a new adapter drops the list's checked rows, so each branch re-checks every
        // stored value that belongs to the new category. Positions other than 0 and 1 only update
        // lastposition.
        if (position == 0) {
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, Definition);
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

            // For example, with filterlist [HD, News] and Definition [SD, HD], only "HD" is found
            // and row 1 is checked; "News" is skipped because it is not a Definition value.
            for (int i = 0; i < filterlist.size(); i++) {
                if (Definition.contains(filterlist.get(i))) {
                    int j = Definition.indexOf(filterlist.get(i));
                    listView.setItemChecked(j, true);
                }
            }
        }
        if (position == 1) {
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, Genre);
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

            for (int i = 0; i < filterlist.size(); i++) {
                if (Genre.contains(filterlist.get(i))) {
                    int j = Genre.indexOf(filterlist.get(i));
                    listView.setItemChecked(j, true);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back discards every selection and still returns code 200 with an empty list, so the
        // caller sees "no filters" rather than a cancelled result.
        filterlist.clear();
        listView.clearChoices();
        Intent intent = new Intent();
        intent.putExtra("filterlist", (Serializable) filterlist);
        setResult(200, intent);
        finish();//finishing activity
    }

    /**
     * Spreads a fixed gap between grid cells so that every column ends up the same width. Each
     * cell takes a share of the spacing that depends on its column.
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
            // Column is the adapter position modulo the span count; for example, with 3 columns,
            // position 4 is in column 1.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Multiplication happens before integer division. With spanCount 3 and spacing 5,
                // the left/right insets are 5/1, 4/3 and 2/5 for columns 0, 1 and 2, so each inner
                // gap is 1+4 or 3+2, which is 5, and the outer edges are 5.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing, while every item gets bottom spacing, so
                // the gaps between rows are also equal to spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the same example gives 0/4, 1/2 and 3/0, so the inner gaps are
                // again 5 and the outer edges are 0. Rows after the first get top spacing instead
                // of bottom spacing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
