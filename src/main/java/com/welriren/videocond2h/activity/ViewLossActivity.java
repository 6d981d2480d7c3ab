/*
 * Lists channels from a LossChannelList array carried in the intent, each with its alacarte id,
 * and narrows the list by an SD/HD/genre filter and by a search box. onCreate fills ITEMS with
 * channel names and ITEMS_ID with the matching ids in parallel. When a non-empty "filterlist"
 * extra arrives, it also collects the matching channel objects into AfterFilteringChannelList. The
 * search listener rebuilds ITEMS_ID from lostChannelLists so the ids line up with the names still
 * shown. The filter button hands the current array and filter to FilterLossActivity and closes
 * this screen.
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
import com.welriren.videocond2h.adapter.LossAdapter;
import com.welriren.videocond2h.adapter.SpinnerNavItem;
import com.welriren.videocond2h.viewmodel.LossChannelList;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ViewLossActivity extends Activity {
    /**
     * Channel names from every array loaded in onCreate. The search box always filters this list.
     */
    List<String> ITEMS=new ArrayList<>();
    /**
     * Alacarte ids kept in the same order as the names handed to the adapter. It is cleared and
     * refilled before each adapter build.
     */
    List<String> ITEMS_ID=new ArrayList<>();
    private TextView filter_text;
    LossAdapter lossAdapter;
    private  RecyclerView recyclerView_viewall;
    /**
     * The array loaded most recently. The filter button forwards it, and the search pass rebuilds
     * ids from it.
     */
    private LossChannelList lostChannelLists[];
    public static String dash = "-";
    /**
     * Channel objects that pass the SD/HD or genre filter. They are filled only in the non-empty
     * filterlist branch.
     */
    List<LossChannelList>AfterFilteringChannelList=new ArrayList<LossChannelList>();
    private ProgressBar progressBar;
    private SearchView searchView;

    private MaterialSpinner typeSpinner;

    private ArrayAdapter<String> typeAdapter;
    private Spinner mySpinner;
    private ArrayList<SpinnerNavItem> navSpinner;
    AdapterTagSpinnerItem adapterTagSpinnerItem;
    private TextView text_filter;
    List<String>filterlist=new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        List<String> type = new ArrayList<String>();



        recyclerView_viewall = (RecyclerView) findViewById(R.id.recyclerView_viewall);
        searchView = (SearchView) findViewById(R.id.searchView);
        text_filter = (TextView) findViewById(R.id.text_filter);
        searchView.setIconified(false);
        searchView.setQueryHint("Search");



        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        try{
            Intent intent=getIntent();
            if(intent.hasExtra("lostChannelLists"))
            {

                lostChannelLists = (LossChannelList[]) getIntent().getSerializableExtra("lostChannelLists");

                // The first pass collects names. The second pass below then adds ids in the same
                // array order.
                for(int line=0;line<lostChannelLists.length;line++) {


                    ITEMS.add(lostChannelLists[line].ChannelName);
                }
                // ITEMS is empty when onCreate starts, so every name added above is found here and
                // every channel's id is added. For example, three channels give three names and
                // three ids, index for index.
                for(int line=0;line<lostChannelLists.length;line++) {
                    if(ITEMS.contains(lostChannelLists[line].ChannelName))
                    {
                        ITEMS_ID.add(lostChannelLists[line].AlacarteId);
                    }

                }

                // AfterFilteringChannelList is still empty here, because it is only filled in the
                // filterlist branch further down.
                lossAdapter = new LossAdapter(ViewLossActivity.this, ITEMS, AfterFilteringChannelList,ITEMS_ID);
                LinearLayoutManager layoutManager = new LinearLayoutManager(ViewLossActivity.this);
                recyclerView_viewall.setLayoutManager(layoutManager);
                recyclerView_viewall.setAdapter(lossAdapter);

            }
            // An empty filter list means the filter was cleared, and the full array is read from
            // "gainChannelListsback". A non-empty one reads "lostChannelListsback" and applies the
            // filter.
            if(intent.hasExtra("filterlist"))
            {
                filterlist=(List<String>) getIntent().getSerializableExtra("filterlist");
                if(filterlist.size()==0)
                {
                    ITEMS_ID.clear();
                    lostChannelLists = (LossChannelList[]) getIntent().getSerializableExtra("gainChannelListsback");

                    for(int line=0;line<lostChannelLists.length;line++) {


                        ITEMS.add(lostChannelLists[line].ChannelName);

                        // Names and ids are appended together in one loop, so they stay
                        // index-aligned for this array.
                        ITEMS_ID.add(lostChannelLists[line].AlacarteId);

                    }

                    lossAdapter = new LossAdapter(ViewLossActivity.this, ITEMS, null,ITEMS_ID);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(ViewLossActivity.this);
                    recyclerView_viewall.setLayoutManager(layoutManager);
                    recyclerView_viewall.setAdapter(lossAdapter);

                }
                else
                {
                    lostChannelLists= (LossChannelList[]) getIntent().getSerializableExtra("lostChannelListsback");
                    ITEMS_ID.clear();
                    for(int line=0;line<lostChannelLists.length;line++) {

                        ITEMS.add(lostChannelLists[line].ChannelName);

                        ITEMS_ID.add(lostChannelLists[line].AlacarteId);

                    }
                    // keep the channels whose HD flag or genre was picked in the filter
                    for(int line=0;line<lostChannelLists.length;line++) {

                        // A channel passes if SD is selected and IsHD is "false", or HD is
                        // selected and IsHD is "true", ignoring case. For example, with the filter
                        // ["HD","Movies"], a channel with IsHD "TRUE" passes here.
                        if(((filterlist.contains("SD")&&lostChannelLists[line].IsHD.equalsIgnoreCase("false"))||(filterlist.contains("HD")&&lostChannelLists[line].IsHD.equalsIgnoreCase("true")))&&!AfterFilteringChannelList.contains(lostChannelLists[line].ChannelName)){
                            AfterFilteringChannelList.add(lostChannelLists[line]);
                        }

                        // The genre test adds only objects not already in the list. This keeps a
                        // channel that matched both tests, such as HD plus genre "Movies", from
                        // appearing twice.
                        if(filterlist.contains(lostChannelLists[line].Genre)&&
                                !AfterFilteringChannelList.contains(lostChannelLists[line])){
                            AfterFilteringChannelList.add(lostChannelLists[line]);
                        }

                    }
                    // Swaps the filter button's background to show that a filter is active.
                    text_filter.setBackground(getResources().getDrawable(R.drawable.icon_checked));

                    // This builds the adapter in its object-list form, with null names. ITEMS_ID
                    // still holds the ids of every channel in the array, not only the filtered
                    // ones.
                    lossAdapter = new LossAdapter(ViewLossActivity.this, null, AfterFilteringChannelList,ITEMS_ID);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(ViewLossActivity.this);
                    recyclerView_viewall.setLayoutManager(layoutManager);
                    recyclerView_viewall.setAdapter(lossAdapter);

                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                List<String> filteredModelList = new ArrayList<String>();

                // The search runs over ITEMS, the names of all loaded channels, rather than over
                // AfterFilteringChannelList.
                for (String s1 : ITEMS) {

                    System.out.println("s :::: "+s);
                    System.out.println("s1 :::: "+s1);
                    final String text = s1.toLowerCase();
                    final String text1 = s.toLowerCase();
                    if (text.contains(text1)) {

                        filteredModelList.add(s1);
                    }

                }
                // The ids are rebuilt to match the search result. For names ["Sony HD","Colors"]
                // and query "hd", only Sony HD survives, so ITEMS_ID ends up holding only its id.
                ITEMS_ID.clear();
                for(int line=0;line<lostChannelLists.length;line++) {
                    if(filteredModelList.contains(lostChannelLists[line].ChannelName)){
                        ITEMS_ID.add(lostChannelLists[line].AlacarteId);
                    }

                }

                lossAdapter=new LossAdapter(ViewLossActivity.this,filteredModelList,null,ITEMS_ID);

                LinearLayoutManager layoutManager = new LinearLayoutManager(ViewLossActivity.this);
                recyclerView_viewall.setLayoutManager(layoutManager);
                recyclerView_viewall.setAdapter(lossAdapter);

                // an empty query shows the full list again
                if(s.equals(""))
                {
                    // An empty query restores the ids for every name in ITEMS, then rebinds the
                    // unfiltered name list.
                    ITEMS_ID.clear();
                    for(int line=0;line<lostChannelLists.length;line++) {
                        if(ITEMS.contains(lostChannelLists[line].ChannelName)){
                            ITEMS_ID.add(lostChannelLists[line].AlacarteId);
                        }

                    }

                    lossAdapter=new LossAdapter(ViewLossActivity.this,ITEMS,null,ITEMS_ID);

                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(ViewLossActivity.this);
                    recyclerView_viewall.setLayoutManager(layoutManager1);
                    recyclerView_viewall.setAdapter(lossAdapter);

                }
                // The extra is only read and printed; it does not change the list.
                ArrayList<Integer> result = getIntent().getIntegerArrayListExtra("selectedPositions");
                System.out.println("selectedPositions :::: "+result);
                return false;
            }
        });




        text_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ViewLossActivity.this, FilterLossActivity.class);
                intent.putExtra("lostChannelLists", lostChannelLists);
                // The filter list is forwarded only when it is non-empty. Without it, the filter
                // screen gets just the channel array.
                if (filterlist.size() != 0) {
                    intent.putExtra("filterlist", (Serializable) filterlist);
                }
                startActivity(intent);
                // finish() closes this screen, so none of its lists outlive the hand-off to the
                // filter screen.
                finish();
            }
        });


    }

    /**
     * A plain holder for a tag id, its text and a selected flag. Because it is an inner class,
     * creating one needs an instance of the enclosing activity.
     */
    public class TagListSimpleSearch{

        private String TagId;
        private String TagText;
        private boolean selected;

        public String getTagId() {
            return TagId;
        }

        public void setTagId(String tagId) {
            TagId = tagId;
        }

        public String getTagText() {
            return TagText;
        }

        public void setTagText(String tagText) {
            TagText = tagText;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }



}
