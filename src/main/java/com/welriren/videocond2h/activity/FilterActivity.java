/*
 * Lets the user pick channel filter values from a channel list passed in the launching intent
 * under combinedChannelListResponse. onCreate collects distinct broadcaster, definition, zone and
 * genre values, then shows a three-cell category grid whose taps call back into
 * onContentFilterClicked. It fills one multiple-choice list with the values of the chosen
 * category. Row taps toggle values in filterlist, which all categories share, so picks made under
 * one tab survive switching to another. Apply and back both start ViewAllActivity with the
 * response and filterlist, then finish this screen; back sends the list emptied.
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
import com.welriren.videocond2h.viewmodel.CombinedChannelListResponse;
import com.welriren.videocond2h.viewmodel.UpgradePackResponse;
import com.rey.material.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends Activity implements FilterFitAdapter.OnContentFilterClicked {

    private ListView listView;
    private ArrayAdapter<String> adapter;
    private Button applyFilterButton;
    private Button clearFilterButton;

    private RecyclerView RecylerViewRecommendedPackage;
    private FilterFitAdapter filterFitAdapter;
    private UpgradePackResponse responseVM;
    private ImageView backIcon;
    private SearchView searchView;
    /**
     * Distinct non-empty values seen in the channel list, kept in first-seen order; each one backs
     * the list shown for a category. Definition only ever holds the labels SD and HD.
     */
    List<String> Broadcaster = new ArrayList<>();
    List<String> Definition = new ArrayList<>();
    List<String> Zone = new ArrayList<>();
    List<String> Genre = new ArrayList<>();
    /**
     * Every value the user has checked, across all categories at once. It is replaced by the
     * intent's filterlist extra when one is present, so an earlier selection comes back checked.
     */
    List<String> filterlist = new ArrayList<>();
    CombinedChannelListResponse combinedChannelListResponse;
    /**
     * Index of the category last tapped in the grid: 0 broadcaster, 1 definition, 2 genre. The
     * clear button uses it to redraw the same list, and it starts at 0 because the broadcaster
     * list is shown first.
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
        // The channel response must be present in the intent, since its TRAIChannelList is read
        // below without a null check.
        combinedChannelListResponse = (CombinedChannelListResponse) getIntent().getSerializableExtra("combinedChannelListResponse");

        Intent intent = getIntent();


            // The order here matches the positions onContentFilterClicked handles: 0 Broadcaster,
            // 1 Definition, 2 Genre.
            contentfilter.add("Broadcaster");
            contentfilter.add("Definition");
            contentfilter.add("Genre");

            RecylerViewRecommendedPackage = (RecyclerView) findViewById(R.id.RecylerViewRecommendedPackage);
            filterFitAdapter = new FilterFitAdapter(this, contentfilter);
            // Three columns put the three categories in one row; the decoration adds 5 pixels of
            // spacing between and around the cells.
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

          // A null channel array leaves every value list empty, so each category list shows no
          // rows.
          if (combinedChannelListResponse.TRAIChannelList.CombinedChannelList != null ) {


                for (int i = 0; i < combinedChannelListResponse.TRAIChannelList.CombinedChannelList.length; i++) {


                    // The first channel seeds each list. The blocks below add each later channel's
                    // value when it is new and not empty, even if the first channel had none.
                    // Example: broadcasters A, B, A give [A, B], in first-seen order.
                    if (i == 0) {
                        if (combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Broadcaster != null && !combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Broadcaster.equalsIgnoreCase(""))
                            Broadcaster.add(combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Broadcaster.toString());
                        // Any IsHD other than "false", in any case, counts as HD, so "true" or any
                        // other text gives HD.
                        if (combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].IsHD != null) {
                            if (combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].IsHD.equalsIgnoreCase("false")) {
                                Definition.add("SD");
                            } else {
                                Definition.add("HD");
                            }
                        }

                    if (combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Zoner != null && !combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Zoner.equalsIgnoreCase(""))
                        Zone.add(combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Zoner.toString());
                    if (combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Genre != null && !combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Genre.equalsIgnoreCase(""))
                        Genre.add(combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Genre.toString());
                     }


                    // The first channel was handled above, so these blocks start at the second.
                    if (i != 0) {
                        if (combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Broadcaster != null && !Broadcaster.contains(combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Broadcaster.toString())
                                && !combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Broadcaster.equalsIgnoreCase(""))
                            Broadcaster.add(combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Broadcaster.toString());
                    }

                    if (i != 0) {
                        // A later IsHD maps to SD or HD the same way as for the first channel, and
                        // the inner contains checks keep each label at most once. Example: IsHD
                        // values false, true, false give [SD, HD].
                        if (combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].IsHD != null && !Definition.contains(combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].IsHD.toString())) {
                            if (combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].IsHD.toString().equalsIgnoreCase("false")) {
                                if (!Definition.contains("SD"))
                                    Definition.add("SD");
                            } else {
                                if (!Definition.contains("HD"))
                                    Definition.add("HD");
                            }
                        }
                    }
                    if (i != 0) {
                        // contains is case-sensitive, so "News" and "news" are kept as two
                        // separate entries.
                        if (combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Zoner != null && !Zone.contains(combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Zoner.toString())
                                && combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Zoner != null && !combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Zoner.equalsIgnoreCase(""))
                            Zone.add(combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Zoner.toString());
                    }
                    if (i != 0) {
                        if (combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Genre != null && !Genre.contains(combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Genre.toString())
                                && combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Genre != null && !combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Genre.equalsIgnoreCase(""))
                            Genre.add(combinedChannelListResponse.TRAIChannelList.CombinedChannelList[i].Genre.toString());
                    }
                }

            }



        // When the caller passes back an earlier selection, it replaces filterlist and its
        // broadcaster values get checked, because the broadcaster list is the one shown first.
        // Example: filterlist [Star, HD] with Broadcaster [Zee, Star] checks row 1 only.
        if (intent.hasExtra("filterlist")) {
            filterlist = (List<String>) getIntent().getSerializableExtra("filterlist");

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, Broadcaster);
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

            for(int i=0; i < filterlist.size(); i++){
                if(Broadcaster.contains(filterlist.get(i))){
                    // indexOf gives the row position because the adapter shows Broadcaster in list
                    // order.
                    int arraypos = Broadcaster.indexOf(filterlist.get(i));
                    listView.setItemChecked(arraypos,true);
                }

            }
        }
        else {
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, Broadcaster);
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



               // Toggles by value rather than by row, so one filterlist serves every category and
               // survives adapter swaps. Example: tapping HD twice adds it and then removes it.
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

        adapter.notifyDataSetChanged();


        applyFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // With nothing selected, only a toast is shown and the screen stays open.
                if (filterlist.size() == 0) {
                    Toast.makeText(FilterActivity.this, "Please select any filter", Toast.LENGTH_SHORT).show();
                } else {


                    // Starts ViewAllActivity afresh rather than returning a result, so the channel
                    // response travels with it under combinedChannelListResponseback, together
                    // with the chosen values.
                    Intent resultAct = new Intent(FilterActivity.this, ViewAllActivity.class);
                    resultAct.putExtra("combinedChannelListResponseback", combinedChannelListResponse);
                    resultAct.putExtra("filterlist", (Serializable) filterlist);
                    startActivity(resultAct);

                    finish();
                }
            }
        });
        clearFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empties the shared selection and unchecks rows. The list of the category last
                // tapped is then rebuilt with a new adapter so that it draws with no checks.
                filterlist.clear();
                listView.clearChoices();
                if (lastposition == 0) {

                    adapter = new ArrayAdapter<>(FilterActivity.this, android.R.layout.simple_list_item_multiple_choice, Broadcaster);
                    listView.setAdapter(adapter);
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                }
                if (lastposition == 1) {

                    adapter = new ArrayAdapter<>(FilterActivity.this, android.R.layout.simple_list_item_multiple_choice, Definition);
                    listView.setAdapter(adapter);
                    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                }
                if (lastposition == 2) {

                    for (int i = 0; i < Genre.size(); i++) {
                        adapter = new ArrayAdapter<>(FilterActivity.this, android.R.layout.simple_list_item_multiple_choice, Genre);
                        listView.setAdapter(adapter);
                        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    }
                }
            }
        });
    }


    /**
     * Swaps in the value list for the tapped category and re-checks the rows whose values are
     * already in filterlist, so moving between categories keeps earlier picks visible. A position
     * outside 0 to 2 only updates lastposition.
     */
    @Override
    public void onContentFilterClicked(int lastpositionclick) {
        lastposition = lastpositionclick;
        if (lastpositionclick == 0) {


            adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, Broadcaster);
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            for(int i=0; i < filterlist.size(); i++){
                if(Broadcaster.contains(filterlist.get(i))){
                    int arraypos = Broadcaster.indexOf(filterlist.get(i));
                    listView.setItemChecked(arraypos,true);
                }

            }

        }

        if (lastpositionclick == 1) {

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
        if (lastpositionclick == 2) {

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
     * super.onBackPressed runs first. Then filterlist is cleared, so ViewAllActivity is started
     * with the response and an empty selection, and this screen finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        filterlist.clear();
        listView.clearChoices();
        Intent resultAct = new Intent(FilterActivity.this, ViewAllActivity.class);
        resultAct.putExtra("combinedChannelListResponseback", combinedChannelListResponse);
        resultAct.putExtra("filterlist", (Serializable) filterlist);
        startActivity(resultAct);
        finish();
    }

    /**
     * Sets per-item offsets so a grid of spanCount columns has equal gaps of spacing pixels; with
     * includeEdge the outer sides get the full gap too.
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
                // Integer division is applied after the multiplication. With spanCount 3 and
                // spacing 5, columns 0 to 2 get left/right of 5/1, 4/3 and 2/5, so each inner gap
                // is 1+4 or 3+2, which is 5.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing, since the bottom spacing of each item
                // already separates it from the row below.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides get 0: for spacing 5, columns 0 to 2 get
                // left/right 0/4, 1/2 and 3/0, again 5 between cells. Rows after the first take
                // top spacing instead of bottom.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


}
