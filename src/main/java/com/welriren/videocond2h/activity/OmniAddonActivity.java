/*
 * Lets the user pick add-on channels from groups delivered in the serialized "addon" extra, shown
 * as an expandable list with one header per add-on group. prepareListData turns the response into
 * header objects (title, min, max) and a map from each header to its add-on rows. It marks every
 * row preselected in groups whose title contains "Default Addon" and in empty groups. The adapter
 * is then built over these structures and the first group is expanded. On submit, each selected
 * group's count is checked against its minimum, and only when all groups pass is the adapter's
 * selection returned with RESULT_OK under "addon".
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Toast;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.ExpandableListAdapter;
import com.welriren.videocond2h.viewmodel.AddonList;
import com.welriren.videocond2h.viewmodel.GetAddOnsByConfigIdByPinV2Result_new;
import com.welriren.videocond2h.viewmodel.ListHeaderVM;
import com.welriren.videocond2h.viewmodel.ListHeader_new;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OmniAddonActivity extends Activity {
    private ExpandableListView listView;
    private SearchView searchView;
    private Button submitButton;
    List<String> configMinList;
    List<String> configMaxList;
    ExpandableListAdapter expandableListAdapter;
    GetAddOnsByConfigIdByPinV2Result_new responseVM;
    HashMap<ListHeaderVM, List<AddonList>> listDataChild;
    List<ListHeaderVM> listDataHeader;
    private ProgressBar progressBar;

    String configMax = "0";
    String configMin = "0";
    String langMax = "0";
    String langMin = "0";
    String roiMax = "0";
    String roiMin = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addon_list);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        listView = (ExpandableListView) findViewById(R.id.listView);
        searchView = (SearchView) findViewById(R.id.searchView);
        submitButton = (Button) findViewById(R.id.submitButton);
        searchView.setIconified(false);
        searchView.setQueryHint("Enter Add Ons");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The cast requires the extra to be a GetAddOnsByConfigIdByPinV2Result_new.
        // prepareListData dereferences it without a null check, so the extra must be present.
        responseVM = (GetAddOnsByConfigIdByPinV2Result_new) getIntent().getSerializableExtra("addon");

        progressBar.setVisibility(View.VISIBLE);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads expandableListAdapter at click time. That field is assigned
                // further down in onCreate, before any click can arrive.
                boolean isSelected = true;

                List<ListHeader_new> selecteditemInList = expandableListAdapter.getSelecteditems();
                // Every group is checked, so each short group shows its own toast, and one failure
                // is enough to keep the screen open. min must parse as an int, or parseInt throws
                // NumberFormatException. Example: min "2" with one id selected fails and shows
                // "You must select at least 2 ... channels".
                for (int i = 0; i < selecteditemInList.size(); i++) {
                    if (selecteditemInList.get(i).selecteditem_new_id.size()<Integer.parseInt(selecteditemInList.get(i).min)) {
                        Toast toast = Toast.makeText(getApplicationContext(), "You must select at least " + Integer.parseInt(selecteditemInList.get(i).min) + " " + selecteditemInList.get(i).title + " channels", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        isSelected = false;
                    }
                }

                if (isSelected) {
                    Intent intent = new Intent();
                    // The cast throws ClassCastException if the list the adapter returns is not
                    // Serializable at runtime.
                    intent.putExtra("addon", (Serializable) selecteditemInList);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });

        prepareListData();
        progressBar.setVisibility(View.GONE);


        // This must run after prepareListData, which fills listDataHeader and listDataChild. The
        // six range strings passed here still hold their initial "0" in this class.
        expandableListAdapter = new ExpandableListAdapter(OmniAddonActivity.this, listDataHeader, listDataChild, configMin, configMax,langMin,langMax,roiMax,roiMin);
        listView.setChoiceMode(listView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(expandableListAdapter);
        listView.expandGroup(0);
        expandableListAdapter.notifyDataSetChanged();
    }


    /**
     * Converts a dp value to pixels, rounding to nearest. For
     * example, 10 at density 2.625 gives 26.25 + 0.5 = 26.75, truncated to 26.
     */
    public int GetPixelFromDips(float dips) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }


    /**
     * Makes two passes in the same group order. The first builds one header per group and the
     * second fills that header's rows, so header i and group i stay aligned.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<ListHeaderVM>();
        listDataChild = new HashMap<ListHeaderVM, List<AddonList>>();

        int pkgcount= responseVM.getAddonDetailsNew().getAddOnGroup().size();

        for (int i = 0; i < pkgcount; i++) {
            ListHeaderVM vm = new ListHeaderVM();
            // These lists are recreated for each group, so after the loop they hold only the last
            // group's max and min.
            configMaxList = new ArrayList<String>();
            configMinList = new ArrayList<String>();
            // max and min are copied only when non-null and non-empty; otherwise the header keeps
            // the values ListHeaderVM starts with.
            if (responseVM.getAddonDetailsNew().getAddOnGroup().get(i).getGroupMaxCount() != null && !responseVM.getAddonDetailsNew().getAddOnGroup().get(i).getGroupMaxCount().equals("")) {
                configMaxList.add(responseVM.getAddonDetailsNew().getAddOnGroup().get(i).getGroupMaxCount());
                vm.max = responseVM.getAddonDetailsNew().getAddOnGroup().get(i).getGroupMaxCount();
            }

            if (responseVM.getAddonDetailsNew().getAddOnGroup().get(i).getGroupMinCount() != null && !responseVM.getAddonDetailsNew().getAddOnGroup().get(i).getGroupMinCount().equals("")) {
                vm.min = responseVM.getAddonDetailsNew().getAddOnGroup().get(i).getGroupMinCount();
                configMinList.add(responseVM.getAddonDetailsNew().getAddOnGroup().get(i).getGroupMinCount());
            }


            vm.title = responseVM.getAddonDetailsNew().getAddOnGroup().get(i).getAddOnGroupName();

            listDataHeader.add(vm);

        }

        for (int i = 0; i < listDataHeader.size(); i++) {
            List<AddonList> loadAllList = new ArrayList<AddonList>();

            if (responseVM.getAddonDetailsNew().getAddOnGroup().get(i).addonLists.size() != 0) {
                // Rows are the response's own AddonList objects, so marking them preselected
                // changes the objects held in responseVM. put runs once per item but stores the
                // same list under the same header each time, leaving one full list per group.
                for (AddonList vm : responseVM.getAddonDetailsNew().getAddOnGroup().get(i).getAddonList()) {
                    loadAllList.add(vm);
                    listDataChild.put(listDataHeader.get(i), loadAllList);
                }
                // The title match is a case-sensitive substring test: "Default Addon Pack" is
                // fully preselected, while "default addon" is not.
                if (listDataHeader.get(i).title.contains("Default Addon")) {
                    sortAndMarkPreselectedAddons(loadAllList);
                }
            } else {
                // An empty group still gets one placeholder row flagged isEmpty, so it has a child
                // to show. That row is marked preselected like a default group's rows.
                AddonList vm = new AddonList();
                vm.setName("Default addon list is empty");
                vm.isEmpty = true;
                loadAllList.add(vm);
                listDataChild.put(listDataHeader.get(i), loadAllList);
                sortAndMarkPreselectedAddons(loadAllList);
            }
        }
    }

    /**
     * Sets preselected on every item in place. The list's order is left unchanged.
     */
    private void sortAndMarkPreselectedAddons(List<AddonList> preSelectedList) {
        if (preSelectedList.size() != 0) {
            for (int i = 0; i < preSelectedList.size(); i++) {
                AddonList vm = preSelectedList.get(i);
                vm.setPreselected(true);
            }
        }
    }

    /**
     * Flips the state of the R.id.checkbox view found under the clicked view's parent. A parent
     * without one gives null, and setChecked then throws NullPointerException.
     */
    public void onClick(View view) {
        CheckBox cb =  (CheckBox)((View)view.getParent()).findViewById(R.id.checkbox);
        cb.setChecked(!cb.isChecked());
    }

}
