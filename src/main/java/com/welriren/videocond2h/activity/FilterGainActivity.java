/*
 * Lets the user pick definition and genre filter values from a GainChannelList array passed in the
 * intent under gainChannelLists, and hands the picks back to the activity that started it.
 * onCreate builds distinct SD/HD and genre lists, shows a two-category grid whose taps call
 * onContentFilterClicked, and shows the definition list first. Row taps toggle values in one
 * filterlist that both categories share. Apply and back both finish with result code 200 and
 * filterlist in the result intent; back sends it emptied.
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
import com.welriren.videocond2h.viewmodel.GainChannelList;
import com.welriren.videocond2h.viewmodel.UpgradePackResponse;
import com.rey.material.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterGainActivity extends Activity implements FilterFitAdapter.OnContentFilterClicked {

    private ListView listView;
    private ArrayAdapter<String> adapter;
    private Button applyFilterButton;
    private Button clearFilterButton;

    private RecyclerView RecylerViewRecommendedPackage;
    private FilterFitAdapter filterFitAdapter;
    private UpgradePackResponse responseVM;
    private ImageView backIcon;
    private SearchView searchView;

    List<String> Broadcaster = new ArrayList<>();
    List<String> Definition = new ArrayList<>();
    List<String> Zone = new ArrayList<>();
    List<String> Genre = new ArrayList<>();
    List<String> filterlist = new ArrayList<>();
    GainChannelList[] gainChannelLists;
    /**
     * 0 means Definition and 1 means Genre, matching the order the categories are added below; the
     * clear button uses this value to redraw the current list.
     */
    private int lastposition = 0;
    private Tracker mTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_list);

        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getApplication();
        mTracker = application.getDefaultTracker();

        listView = (ListView) findViewById(R.id.listView);
        applyFilterButton = (Button) findViewById(R.id.applyFilterButton);
        clearFilterButton = (Button) findViewById(R.id.clearFilterButton);

        List<String> contentfilter = new ArrayList<>();
        gainChannelLists = (GainChannelList[]) getIntent().getSerializableExtra("gainChannelLists");

        Intent intent = getIntent();


        // The grid follows this order: onContentFilterClicked treats 0 as Definition and 1 as
        // Genre.
        contentfilter.add("Definition");
        contentfilter.add("Genre");


        RecylerViewRecommendedPackage = (RecyclerView) findViewById(R.id.RecylerViewRecommendedPackage);
        filterFitAdapter = new FilterFitAdapter(this, contentfilter);
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 3);
        RecylerViewRecommendedPackage.setLayoutManager(manager);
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

        List<String> localselectpackage = new ArrayList<>();

            // A null or empty array leaves both lists empty. Every element must have a non-null
            // IsHD and Genre, since both are read with toString.
            if (gainChannelLists != null && gainChannelLists.length > 0 && gainChannelLists.length != 0) {


                for (int i = 0; i < gainChannelLists.length; i++) {


                    if (i == 0) {
                        // The first element seeds the lists: any IsHD other than "false" (ignoring
                        // case) counts as HD here.
                        if (gainChannelLists[i].IsHD.toString().equalsIgnoreCase("false")) {
                            Definition.add("SD");
                        } else {
                            Definition.add("HD");
                        }

                        Genre.add(gainChannelLists[i].Genre.toString());
                    }


                    // Later elements add a label only for "false" or "true" ignoring case, and
                    // contains keeps each label once. The first element passes these checks too
                    // but finds its label already present. Example: false, TRUE, maybe give [SD,
                    // HD].
                    if (gainChannelLists[i].IsHD.toString().equalsIgnoreCase("false")) {
                        if (!Definition.contains("SD"))
                            Definition.add("SD");
                    }

                    if (gainChannelLists[i].IsHD.toString().equalsIgnoreCase("true")) {
                        if (!Definition.contains("HD"))
                            Definition.add("HD");
                    }


                    // The match is case-sensitive, so genres that differ only in case are listed
                    // twice; first-seen order is kept.
                    if (!Genre.contains(gainChannelLists[i].Genre.toString()))
                        Genre.add(gainChannelLists[i].Genre.toString());
                }

            }


            adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, Definition);
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Toggles by value, so a value picked under either category stays in filterlist
                // while the other category is shown.
                if(filterlist.contains((String) parent.getItemAtPosition(position))){
                    filterlist.remove((String) parent.getItemAtPosition(position));
                }
                else {
                    filterlist.add((String) parent.getItemAtPosition(position));
                }

            }
        });


        if (localselectpackage.size() == 1) {

            listView.setItemChecked(0, true);  // check the first item
            listView.setItemChecked(1, true);

            listView.setSelection(0);  // scroll the listview to the top
            listView.setSelection(1);
        }


        // An earlier selection passed back in replaces filterlist, and its definition values get
        // checked because the definition list is shown first. Example: [HD, Movies] with
        // Definition [SD, HD] checks row 1.
        if (intent.hasExtra("filterlist")) {
            filterlist = (List<String>) getIntent().getSerializableExtra("filterlist");

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, Definition);
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

            for(int i=0; i < filterlist.size(); i++){
                if(Definition.contains(filterlist.get(i))){
                    int arraypos = Definition.indexOf(filterlist.get(i));
                    listView.setItemChecked(arraypos,true);
                }

            }
        }
        else {
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, Definition);
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }


        adapter.notifyDataSetChanged();


        applyFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // With nothing chosen, only a toast is shown; no result is set and the screen
                // stays open.
                if (filterlist.size() == 0) {
                    Toast.makeText(FilterGainActivity.this, "Please select any filter", Toast.LENGTH_SHORT).show();
                } else {

                    Intent resultAct = new Intent();
                    resultAct.putExtra("filterlist", (Serializable) filterlist);
                    // The result code is 200, not RESULT_OK, so the caller must test for 200 to
                    // read filterlist.
                    setResult(200, resultAct);

                    finish();
                }
            }
        });
        clearFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empties the shared selection, unchecks rows and rebuilds the current category's
                // list with a fresh adapter so that no row stays checked.
                filterlist.clear();
                listView.clearChoices();
                if (lastposition == 0) {

                    adapter = new ArrayAdapter<>(FilterGainActivity.this, android.R.layout.simple_list_item_multiple_choice, Definition);
                    listView.setAdapter(adapter);
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                }
                if (lastposition == 1) {

                    adapter = new ArrayAdapter<>(FilterGainActivity.this, android.R.layout.simple_list_item_multiple_choice, Genre);
                    listView.setAdapter(adapter);
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                }

            }
        });
    }


    /**
     * Shows the tapped category's values and re-checks the ones already in filterlist. A position
     * other than 0 or 1 only changes lastposition.
     */
    @Override
    public void onContentFilterClicked(int lastpositionclick) {
        lastposition = lastpositionclick;
        if (lastpositionclick == 0) {


            adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, Definition);
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            for(int i=0; i < filterlist.size(); i++){
                if(Definition.contains(filterlist.get(i))){
                    int arraypos = Definition.indexOf(filterlist.get(i));
                    listView.setItemChecked(arraypos,true);
                }

            }

        }

        if (lastpositionclick == 1) {

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, Genre);
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            for(int i=0; i < filterlist.size(); i++){
                if(Genre.contains(filterlist.get(i))){
                    int arraypos = Genre.indexOf(filterlist.get(i));
                    listView.setItemChecked(arraypos,true);
                }

            }
        }
    }

    /**
     * Does not call super. It clears the selection and finishes with code 200 and an empty
     * filterlist, so pressing back discards any picks.
     */
    @Override
    public void onBackPressed() {
        filterlist.clear();
        listView.clearChoices();
        Intent resultAct = new Intent();
        resultAct.putExtra("filterlist", (Serializable) filterlist);
        setResult(200, resultAct);
        finish();
    }

    /**
     * Sets per-item offsets so a grid of spanCount columns has equal gaps of spacing pixels. With
     * 3 columns and spacing 5, and with edges, columns 0 to 2 get left/right 5/1, 4/3 and 2/5, so
     * every gap, outer ones included, is 5.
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
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing, because the bottom spacing of each item
                // separates the rows below it.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides get 0: for spacing 5, columns 0 to 2 get
                // left/right 0/4, 1/2 and 3/0, still 5 between cells. Rows after the first take
                // top spacing instead.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


}
