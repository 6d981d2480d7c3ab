/*
 * Offers Definition (SD/HD) and Genre filters over the channels in the serialized
 * "AllSelectedPackChannelList" array and hands the chosen values back. A three-column grid of tab
 * titles drives onContentFilterClicked, which switches the single ListView between the Definition
 * and Genre lists and re-checks rows already chosen. Choices from both tabs go into one shared
 * filterlist, toggled by row taps and restored from a "filterlist" extra when one is passed. Apply
 * returns that list with result code 200 when it is not empty. Back and the back icon return an
 * empty list with the same code, and clear empties the list without leaving.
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
import com.welriren.videocond2h.viewmodel.OptimizePackageList;
import com.welriren.videocond2h.viewmodel.UpgradePackResponse;
import com.rey.material.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OptimizedFilterActivity extends Activity implements FilterFitAdapter.OnContentFilterClicked {
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private SearchView searchView;
    private Button applyFilterButton;
    private Button clearFilterButton;
    private ImageView backIcon;
    private RecyclerView RecylerViewRecommendedPackage;
    private FilterFitAdapter filterFitAdapter;
    private UpgradePackResponse responseVM;
    OptimizePackageList[] gainChannelLists;
    /**
     * Index of the tab last shown: 0 for Definition, 1 for Genre. The clear button uses it to
     * rebuild the list on screen.
     */
    private int lastposition = 0;
    List<String> Broadcaster = new ArrayList<String>();
    List<String> Definition = new ArrayList<String>();
    List<String> Zone = new ArrayList<String>();
    List<String> Genre = new ArrayList<String>();
    /**
     * Shared by both tabs: this one list holds every chosen definition and genre string, and it is
     * what gets returned.
     */
    List<String> filterlist = new ArrayList<String>();
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_list);
        mTracker = ((MyApplication) getApplication()).getDefaultTracker();
        listView = (ListView) findViewById(R.id.listView);
        applyFilterButton = (Button) findViewById(R.id.applyFilterButton);
        clearFilterButton = (Button) findViewById(R.id.clearFilterButton);

        List<String> filtertitle = new ArrayList<String>();
        // The cast needs the extra to be an OptimizePackageList array. Its length is read below
        // without a null check.
        gainChannelLists = (OptimizePackageList[]) getIntent().getSerializableExtra("AllSelectedPackChannelList");
        filtertitle.add("Definition");
        filtertitle.add("Genre");

        RecylerViewRecommendedPackage = (RecyclerView) findViewById(R.id.RecylerViewRecommendedPackage);
        // The tab order here fixes the positions onContentFilterClicked receives: 0 is Definition
        // and 1 is Genre.
        filterFitAdapter = new FilterFitAdapter(this, filtertitle);
        RecyclerView.LayoutManager mLayoutManager2 = new GridLayoutManager(this, 3);
        RecylerViewRecommendedPackage.setLayoutManager(mLayoutManager2);
        // Three columns with 5 px spacing, with the outer edges padded too.
        // GridSpacingItemDecoration splits that spacing across the columns.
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

        List<String> list = new ArrayList<String>();

        // Collects each distinct definition and genre in first-seen order. At index 0, any IsHD
        // other than "false" (in any case) counts as HD. Later entries add SD only for "false" and
        // HD only for "true". Example: IsHD "false", "true", "False" gives [SD, HD], and genres
        // "News", "Movies", "News" give [News, Movies].
        if (gainChannelLists.length != 0) {
            for (int i = 0; i < gainChannelLists.length; i++) {
                if (i == 0) {
                    if (gainChannelLists[i].IsHD.toString().equalsIgnoreCase("false")) {
                        Definition.add("SD");
                    } else {
                        Definition.add("HD");
                    }
                    Genre.add(gainChannelLists[i].Genre.toString());
                }


                if (gainChannelLists[i].IsHD.toString().equalsIgnoreCase("false") && !Definition.contains("SD")) {
                    Definition.add("SD");
                }

                if (gainChannelLists[i].IsHD.toString().equalsIgnoreCase("true") && !Definition.contains("HD")) {
                    Definition.add("HD");
                }

                if (!Genre.contains(gainChannelLists[i].Genre.toString())) {
                    Genre.add(gainChannelLists[i].Genre.toString());
                }
            }
        }


        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, Definition);
        listView.setAdapter(adapter);
        listView.setChoiceMode(listView.CHOICE_MODE_MULTIPLE);

        // Toggles the tapped row's text in filterlist, alongside the ListView's own check toggle
        // in multiple-choice mode. remove(Object) drops one matching entry.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (filterlist.contains((String) parent.getItemAtPosition(position))) {
                    filterlist.remove((String) parent.getItemAtPosition(position));
                } else {
                    filterlist.add((String) parent.getItemAtPosition(position));
                }
            }
        });

        if (list.size() == 1) {
            listView.setItemChecked(0, true);
            listView.setItemChecked(1, true);
            listView.setSelection(0);
            listView.setSelection(1);
        }
        // A passed "filterlist" replaces the empty list; the unchecked cast assumes it holds
        // Strings. Only its Definition entries are checked now, since that tab shows first. Its
        // Genre entries get checked when that tab is opened.
        if (getIntent().hasExtra("filterlist")) {
            filterlist = (List<String>) getIntent().getSerializableExtra("filterlist");
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, Definition);
            listView.setAdapter(adapter);
            listView.setChoiceMode(listView.CHOICE_MODE_MULTIPLE);
            for (int j = 0; j < filterlist.size(); j++) {
                if (Definition.contains(filterlist.get(j))) {
                    // indexOf gives the row of the first equal entry, and Definition holds no
                    // duplicates.
                    int i = Definition.indexOf(filterlist.get(j));
                    listView.setItemChecked(i, true);
                }
            }
        } else {
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, Definition);
            listView.setAdapter(adapter);
            listView.setChoiceMode(listView.CHOICE_MODE_MULTIPLE);
        }
        adapter.notifyDataSetChanged();

        applyFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection keeps the screen open with a toast. The result code is 200,
                // not RESULT_OK, so the caller has to test for 200.
                if (filterlist.size() == 0) {
                    Toast.makeText(OptimizedFilterActivity.this, "Please select any filter", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("filterlist", (Serializable) filterlist);
                    setResult(200, intent);
                    finish();
                }
            }
        });

        clearFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the choices of both tabs at once, since filterlist is shared, then
                // rebuilds the list for the tab on screen. Nothing is returned until apply or
                // back.
                filterlist.clear();
                listView.clearChoices();
                if (lastposition == 0) {
                    adapter = new ArrayAdapter<String>(OptimizedFilterActivity.this, android.R.layout.simple_list_item_multiple_choice, Definition);
                    listView.setAdapter(adapter);
                    listView.setChoiceMode(listView.CHOICE_MODE_MULTIPLE);
                }

                if (lastposition == 1) {
                    adapter = new ArrayAdapter<String>(OptimizedFilterActivity.this, android.R.layout.simple_list_item_multiple_choice, Genre);
                    listView.setAdapter(adapter);
                    listView.setChoiceMode(listView.CHOICE_MODE_MULTIPLE);
                }
            }
        });
    }

    @Override
    public void onContentFilterClicked(int position) {
        // Remember the selected filter tab
        lastposition = position;
        if (position == 0) {
            adapter = new ArrayAdapter<String>(OptimizedFilterActivity.this, android.R.layout.simple_list_item_multiple_choice, Definition);
            listView.setAdapter(adapter);
            listView.setChoiceMode(listView.CHOICE_MODE_MULTIPLE);

            for (int j = 0; j < filterlist.size(); j++) {
                if (Definition.contains(filterlist.get(j))) {
                    int i = Definition.indexOf(filterlist.get(j));
                    listView.setItemChecked(i, true);
                }
            }
        }
        if (position == 1) {
            adapter = new ArrayAdapter<String>(OptimizedFilterActivity.this, android.R.layout.simple_list_item_multiple_choice, Genre);
            listView.setAdapter(adapter);
            listView.setChoiceMode(listView.CHOICE_MODE_MULTIPLE);
            for (int j = 0; j < filterlist.size(); j++) {
                if (Genre.contains(filterlist.get(j))) {
                    int i = Genre.indexOf(filterlist.get(j));
                    listView.setItemChecked(i, true);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back discards every choice yet still reports code 200. The caller can tell it from apply
        // only by the list being empty.
        filterlist.clear();
        listView.clearChoices();
        Intent intent = new Intent();
        intent.putExtra("filterlist", (Serializable) filterlist);
        setResult(200, intent);
        finish();
    }

    /**
     * Splits the spacing among spanCount columns using integer division, so each gap between
     * neighbours comes to spacing wide.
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

            // Example with spanCount 3 and spacing 5, as used above: column 0 gets left 5 and
            // right 1, column 1 gets left 4 and right 3, and column 2 gets left 2 and right 5. The
            // neighbouring gaps 1+4 and 3+2 are 5 each. Only the first row gets top spacing, and
            // every row gets bottom spacing.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides get nothing. With 3 and 5, the lefts are 0, 1, 3
                // and the rights are 4, 2, 0, so the inner gaps 4+1 and 2+3 are still 5. Top
                // spacing goes only to rows after the first.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
