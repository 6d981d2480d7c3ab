/*
 * Shows a dealer list with balances fetched from the check-balance service, plus a search box and
 * a sort toggle. onCreate sets up a custom action bar and then calls checkBalanceMethod. That
 * method requests balances for the logged-in terminal, or, when the intent carries a BalanceInfo
 * under "Response", for that entry's number and user type. A reply with code "0" is kept in
 * checkBalanceResponseVMforSearch, the shared state that both the search filter and the sort
 * button read; before it arrives, searching shows an empty list and sorting does nothing. Each
 * filter or sort builds a new CheckbalanceMultipleTypeAdapter rather than updating the current
 * one.
 */
package com.welriren.videocond2h.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.CheckbalanceMultipleTypeAdapter;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.BalanceInfo;
import com.welriren.videocond2h.viewmodel.CheckBalanceArgVM;
import com.welriren.videocond2h.viewmodel.CheckBalanceResponseVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DealerListCheckBalanceActivity extends BaseNavActivity {
    /**
     * Rows built by populateList, one map per balance entry keyed Name, Mobile and Balance.
     */
    ArrayList<HashMap> list;
    ListView listView;
    SearchView searchView;
    /**
     * Last successful service reply, null until one arrives; filtering never modifies it, while
     * sorting reorders its balanceInfo list in place.
     */
    CheckBalanceResponseVM checkBalanceResponseVMforSearch;
    Button submitButton;
    ProgressBar spinner;
    CheckbalanceMultipleTypeAdapter checkbalanceMultipleTypeAdapter;
    ImageButton sortButton;
    TextView titleText;
    public ImageView homeIcon;
    /**
     * False means the next sort press also reverses the list and shows the up icon; true means the
     * next press sorts only and shows the down icon.
     */
    Boolean flagtoSetImage = false;
    /**
     * Entry passed in by the caller under "Response"; when absent, checkBalanceMethod queries the
     * stored terminal instead.
     */
    BalanceInfo balanceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_dealer_list_check_balance, R.string.app_name);
        // Keeps the keyboard hidden on entry even though the search view is expanded below.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        listView = (ListView) findViewById(R.id.listView);
        searchView = (SearchView) findViewById(R.id.searchView);
        submitButton = (Button) findViewById(R.id.submitButton);
        spinner = (ProgressBar) findViewById(R.id.spinner);
        sortButton = (ImageButton) findViewById(R.id.sortButton);
        sortButton.setImageResource(R.drawable.ic_double_down);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        View actionBarView = inflator
                .inflate(R.layout.main_actionbar, null);
        // Replaces the default title and home display with the inflated main_actionbar view, whose
        // title and home icon are looked up next.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
                | ActionBar.DISPLAY_HOME_AS_UP
                | ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setCustomView(actionBarView);
        actionBar.setDisplayShowCustomEnabled(true);
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Dealer List");
        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        searchView.setIconified(false);
        searchView.setQueryHint("Enter Number");
        balanceInfo = (BalanceInfo) getIntent().getSerializableExtra("Response");
        System.out.println("Inside Dealer Activity");
        checkBalanceMethod();
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is nothing to sort until a successful reply has been stored.
                if (checkBalanceResponseVMforSearch == null || checkBalanceResponseVMforSearch.balanceInfo == null) {
                    return;
                }
                // Sorting the shared list in place means a later search also sees entries in this
                // order.
                Collections.sort(checkBalanceResponseVMforSearch.balanceInfo, new BalanceInfo.SortByCustomer());
                checkbalanceMultipleTypeAdapter = new CheckbalanceMultipleTypeAdapter(DealerListCheckBalanceActivity.this, checkBalanceResponseVMforSearch.balanceInfo);
                listView.setAdapter(checkbalanceMultipleTypeAdapter);
                checkbalanceMultipleTypeAdapter.notifyDataSetChanged();
                // Presses alternate: the first sorts, notifies the adapter, then reverses the
                // list; the second sorts only. The reversal happens after notifyDataSetChanged has
                // already run.
                if (!flagtoSetImage) {
                    flagtoSetImage = true;
                    sortButton.setImageResource(R.drawable.ic_double_up);
                    Collections.reverse(checkBalanceResponseVMforSearch.balanceInfo);
                } else {
                    flagtoSetImage = false;
                    sortButton.setImageResource(R.drawable.ic_double_down);
                }

            }
        });
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.homeClicked(DealerListCheckBalanceActivity.this);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {

                // Stays empty when no reply has arrived, so typing before the data loads clears
                // the list.
                List<BalanceInfo> filteredValues = new ArrayList<BalanceInfo>();
                if (checkBalanceResponseVMforSearch != null && checkBalanceResponseVMforSearch.balanceInfo != null) {
                    for (BalanceInfo s1 : checkBalanceResponseVMforSearch.balanceInfo) {

                        System.out.println("s :::: " + s);
                        System.out.println("s1 :::: " + s1);
                        // Matches on mobile number only, case-insensitively: the query "98" keeps
                        // any entry whose number contains "98" anywhere.
                        if (s1.mobileNo.toLowerCase().contains(s.toLowerCase())) {
                            filteredValues.add(s1);
                        }
                    }
                }


                checkbalanceMultipleTypeAdapter = new CheckbalanceMultipleTypeAdapter(DealerListCheckBalanceActivity.this, filteredValues);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listView.setAdapter(checkbalanceMultipleTypeAdapter);

                // An empty query matches every number, so filteredValues already holds the whole
                // list and this block rebuilds the same adapter.
                if (s.equals("")) {
                    checkbalanceMultipleTypeAdapter = new CheckbalanceMultipleTypeAdapter(DealerListCheckBalanceActivity.this, filteredValues);
                    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    listView.setAdapter(checkbalanceMultipleTypeAdapter);
                }

                System.out.println("selectedPositions :::: " + DealerListCheckBalanceActivity.this.getIntent().getIntegerArrayListExtra("selectedPositions"));


                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

        });
    }

    public void checkBalanceMethod() {
        CheckBalanceArgVM checkBalanceArgVM = new CheckBalanceArgVM();
        // Without a passed-in entry the request is for the logged-in terminal; with one, it drills
        // down to that entry's number and user type.
        if (getIntent().getSerializableExtra("Response") == null) {
            checkBalanceArgVM.terminalNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
            checkBalanceArgVM.typeOfUser = SharedPreferencesUtil.getInstance().getUserType();
        } else {
            checkBalanceArgVM.terminalNumber = balanceInfo.mobileNo;
            checkBalanceArgVM.typeOfUser = balanceInfo.TypeOfUser;
        }
        // loginId and customeridentification come from the stored terminal even when the query
        // targets a passed-in entry.
        checkBalanceArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        // Millisecond time joined to the device id as text, e.g. 1000 and "dev" give "1000dev".
        checkBalanceArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        checkBalanceArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        checkBalanceArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        checkBalanceArgVM.stateId = "";
        checkBalanceArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        checkBalanceArgVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        checkBalanceArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;

        // The spinner and blur stay until one of the callbacks below clears them, which both do
        // before anything else.
        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        MyApplication.getApiService().checkBalance(checkBalanceArgVM, new retrofit.Callback<CheckBalanceResponseVM>() {
            @Override
            public void success(CheckBalanceResponseVM checkBalanceResponse, Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(DealerListCheckBalanceActivity.this, R.id.drawer_layout);
                // Only code "0" counts as success; any other code shows the service's message and
                // keeps the earlier list and search data.
                if (checkBalanceResponse.responseCode.equals("0")) {

                    checkBalanceResponseVMforSearch = checkBalanceResponse;
                    checkbalanceMultipleTypeAdapter = new CheckbalanceMultipleTypeAdapter(DealerListCheckBalanceActivity.this, checkBalanceResponseVMforSearch.balanceInfo);
                    listView.setAdapter(checkbalanceMultipleTypeAdapter);
                } else {
                    Toast toast=Toast.makeText(getApplicationContext(), checkBalanceResponse.responseMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(DealerListCheckBalanceActivity.this, R.id.drawer_layout);
                // A failed call logs the error and says so; the list and search stay as they were.
                error.printStackTrace();
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
    /**
     * Flattens each balance entry into a map of name, mobile number and current balance; a reply
     * with null balanceInfo yields an empty list.
     */
    public void populateList(CheckBalanceResponseVM checkBalanceResponseVM) {
        list = new ArrayList<HashMap>();
        if (checkBalanceResponseVM.balanceInfo != null) {
            for (BalanceInfo balanceInfo : checkBalanceResponseVM.balanceInfo) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("Name", balanceInfo.name);
                map.put("Mobile", balanceInfo.mobileNo);
                map.put("Balance", balanceInfo.currentBalance);
                list.add(map);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly.
        this.finish();
    }
}
