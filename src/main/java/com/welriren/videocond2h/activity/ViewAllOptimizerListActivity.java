/*
 * Shows a searchable list of strings passed in the launching intent and narrows it as the user
 * types. onCreate reads the array from one of three extras into addonLists and binds an
 * OptimizerResultAdapter to the RecyclerView. The search listener reads that same field on every
 * keystroke, filters it by case-insensitive substring, and swaps in a freshly built adapter.
 * Searching never changes addonLists, so clearing the query can always restore the full list.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.AdapterTagSpinnerItem;
import com.welriren.videocond2h.adapter.OptimizerResultAdapter;
import com.welriren.videocond2h.adapter.SpinnerNavItem;
import com.welriren.videocond2h.viewmodel.GainChannelList;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

public class ViewAllOptimizerListActivity extends Activity {

    List<String> ITEMS=new ArrayList<>();
    private TextView filter_text;
    OptimizerResultAdapter viewAllAdapter;
    private  RecyclerView recyclerView_viewall;
    List<String>filterlistforgain=new ArrayList<>();
    private GainChannelList gainChannelLists_new[];
    private MaterialSpinner typeSpinner;
    public static String dash = "-";
    List<String>AfterFilteringChannelList=new ArrayList<String>();
    private ProgressBar progressBar;
    private SearchView searchView;
    /**
     * Holds the whole array read from the intent, unchanged by searching. It is the source for
     * both the initial list and every search pass.
     */
    private String addonLists[];



    private ArrayAdapter<String> typeAdapter;
    private Spinner mySpinner;
    private ArrayList<SpinnerNavItem> navSpinner;
    AdapterTagSpinnerItem adapterTagSpinnerItem;
   private TextView text_filter;
    List<String>filterlist=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_optimizer);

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
            if(intent.hasExtra("addonLists"))
            {

                addonLists = (String[]) getIntent().getSerializableExtra("addonLists");

                // The array goes in as the second argument with null for the list. The search path
                // below passes the opposite pair, a null array with a filtered list.
                viewAllAdapter = new OptimizerResultAdapter(ViewAllOptimizerListActivity.this, addonLists, null);
                LinearLayoutManager layoutManager = new LinearLayoutManager(ViewAllOptimizerListActivity.this);
                recyclerView_viewall.setLayoutManager(layoutManager);
                recyclerView_viewall.setAdapter(viewAllAdapter);

            }

            // These checks are separate ifs, not else-if. If several extras are present, each
            // later one overwrites addonLists and the adapter, so "package" is checked last and
            // wins.
            if(intent.hasExtra("alacarteLists"))
            {

                addonLists = (String[]) getIntent().getSerializableExtra("alacarteLists");

                viewAllAdapter = new OptimizerResultAdapter(ViewAllOptimizerListActivity.this, addonLists, null);
                LinearLayoutManager layoutManager = new LinearLayoutManager(ViewAllOptimizerListActivity.this);
                recyclerView_viewall.setLayoutManager(layoutManager);
                recyclerView_viewall.setAdapter(viewAllAdapter);

            }
            if(intent.hasExtra("package")){

                addonLists = (String[]) getIntent().getSerializableExtra("package");
                viewAllAdapter = new OptimizerResultAdapter(ViewAllOptimizerListActivity.this, addonLists, null);
                LinearLayoutManager layoutManager = new LinearLayoutManager(ViewAllOptimizerListActivity.this);
                recyclerView_viewall.setLayoutManager(layoutManager);
                recyclerView_viewall.setAdapter(viewAllAdapter);
            }

        }
        catch (Exception e)
        {
            // A failed cast is only printed. The activity still opens, and addonLists keeps
            // whatever value it had before the throw, which may be none.
            e.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // Returning false leaves submit to the SearchView's default handling; all
                // filtering happens in onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                ArrayList<String> filteredModelList = new ArrayList<String>();

                // Both sides are lowercased before the contains test. For example, entry "Star
                // Sports" and query "SPORT" become "star sports" and "sport", so the entry is
                // kept.
                for (String s1 : addonLists) {

                    System.out.println("s :::: "+s);
                    System.out.println("s1 :::: "+s1);
                    final String text = s1.toLowerCase();
                    final String text1 = s.toLowerCase();
                    if (text.contains(text1)) {

                        filteredModelList.add(s1);
                    }

                }

                // A new adapter and layout manager are built on each keystroke rather than
                // updating the existing adapter's data.
                viewAllAdapter=new OptimizerResultAdapter(ViewAllOptimizerListActivity.this,null,filteredModelList);

                LinearLayoutManager layoutManager = new LinearLayoutManager(ViewAllOptimizerListActivity.this);
                recyclerView_viewall.setLayoutManager(layoutManager);
                recyclerView_viewall.setAdapter(viewAllAdapter);

                // an empty query shows the full list again
                if(s.equals(""))
                {
                    // An empty query is contained in every entry, so the filtered list already
                    // holds everything. This branch rebinds using the array form of the adapter
                    // instead of the list form.
                    viewAllAdapter=new OptimizerResultAdapter(ViewAllOptimizerListActivity.this,addonLists,null);

                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(ViewAllOptimizerListActivity.this);
                    recyclerView_viewall.setLayoutManager(layoutManager1);
                    recyclerView_viewall.setAdapter(viewAllAdapter);

                }
                // The extra is only read and printed; it has no effect on what is shown.
                ArrayList<Integer> result = getIntent().getIntegerArrayListExtra("selectedPositions");
                System.out.println("selectedPositions :::: "+result);
                return false;
            }
        });


    }

}
