/*
 * Shows a list of balance entries in a tabbed pager (all, FOS and dealer), fetched through the
 * checkBalance service call. The list can be searched by name or mobile number, and the back key
 * steps up to earlier parents. onCreate binds the views, reads an optional "Response" entry from
 * the intent and starts checkBalanceMethod. Its success callback keeps the response in
 * checkBalanceResponseVMforSearch, flattens it into list through populateList, and installs a new
 * CheckBalancePagerAdapter on the pager and tab strip. The search listener filters that stored
 * response and rebuilds the adapter with the current tabValue, which the tab listeners keep up to
 * date. onBackPressed reloads the list for an entry of the shared
 * SecondaryPacks.balanceInfoHashMap and removes it after a successful reload, or offers to go home
 * when that map is empty.
 */
package com.welriren.videocond2h.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.CheckBalancePagerAdapter;
import com.welriren.videocond2h.adapter.CheckbalanceMultipleTypeAdapter;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.BalanceInfo;
import com.welriren.videocond2h.viewmodel.CheckBalanceArgVM;
import com.welriren.videocond2h.viewmodel.CheckBalanceResponseVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Distributor list check balance Activity.
 */
public class DistributorListCheckBalanceActivity extends BaseNavActivity {

    /**
     * Self reference, used only inside the first request's success callback.
     */
    DistributorListCheckBalanceActivity activty;
    Boolean flagtoSetImage = false;
    ListView listView;
    SearchView searchView;
    Button submitButton;
    ProgressBar spinner;
    LinearLayout layout;
    RelativeLayout relativeLayoutofCheckBalance;
    /**
     * Flattened rows, one map per entry with the keys Name, Mobile, Balance and typeOfUser;
     * populateList replaces it on each load and the search listener refills it on each keystroke.
     */
    ArrayList<HashMap> list = new ArrayList<>();
    ArrayList<HashMap> list1 = new ArrayList<>();
    TextView emptyText;
    CheckBalancePagerAdapter checkBalanceAdapter;
    /**
     * Entry handed over by the previous screen under the "Response" extra, or null when there is
     * none; when present, its userLoginId and TypeOfUser choose whose balances are requested.
     */
    BalanceInfo balanceInfoForSendData;
    CheckbalanceMultipleTypeAdapter checkbalanceMultipleTypeAdapter;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    /**
     * Latest response with code "200", from either the first load or a back reload; it stays null
     * until the first success, so searching before then shows nothing.
     */
    CheckBalanceResponseVM checkBalanceResponseVMforSearch;
    CheckBalanceResponseVM checkBalanceResponseVMforSearchFos;
    CheckBalanceResponseVM checkBalanceResponseVMforSearchDealer;
    public ImageView homeIcon;
    TextView titleText;
    Boolean activityTofinish = false;
    HashMap<String, BalanceInfo> balanceInfoHashMap = new HashMap<>();
    HashMap<String, BalanceInfo> togetValuesFromhashmap = new HashMap<>();
    /**
     * One of "ALL", "FOS" or "DEALER", set from the selected or reselected tab; only the search
     * path passes it on to the adapter, while load paths pass "".
     */
    String tabValue = "ALL";
    ImageButton sortButton;
    int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_distributor_list_check_balance_activty, R.string.app_name);
        activty = DistributorListCheckBalanceActivity.this;
        listView = (ListView) findViewById(R.id.listView);
        searchView = (SearchView) findViewById(R.id.searchView);
        submitButton = (Button) findViewById(R.id.submitButton);
        spinner = (ProgressBar) findViewById(R.id.spinner);
        layout = (LinearLayout) findViewById(R.id.layout);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.sellerTabs);
        emptyText = (TextView) findViewById(R.id.emptyText);
        pager = (ViewPager) findViewById(R.id.sellerPager);
        relativeLayoutofCheckBalance = (RelativeLayout) findViewById(R.id.RelativeLayoutofCheckBalance);
        // Null when the screen was opened without the extra; checkBalanceMethod checks the extra
        // again to pick its request target.
        balanceInfoForSendData = (BalanceInfo) getIntent().getSerializableExtra("Response");
        System.out.println("response previous Activity" + getIntent().getSerializableExtra("Response"));

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        // The custom bar inflated here is installed before titleText and homeIcon are looked up
        // below, so those lookups come after it.
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
        View mCustomView = mInflater.inflate(R.layout.main_actionbar, null);
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);

        titleText = (TextView) findViewById(R.id.titleText);
        homeIcon = (ImageView) findViewById(R.id.homeIcon);

        // Shows the search field expanded but without focus, so the keyboard does not open on
        // entry.
        searchView.setIconified(false);
        searchView.setQueryHint("Enter Name or Mobile Number");
        searchView.clearFocus();
        searchView.setFocusable(false);



        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(DistributorListCheckBalanceActivity.this);
            }
        });
        // The background stays blurred while the first request runs; both the success and failure
        // callbacks unblur it.
        Constants.blurBackground(this, R.id.drawer_layout);
        // The request is asynchronous, so the listeners below are attached before any result
        // arrives.
        checkBalanceMethod();

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps page 0 to "ALL", 1 to "FOS" and 2 to "DEALER"; any other position keeps the
                // previous value.
                if (position == 0) {
                    tabValue = "ALL";
                }
                if (position == 1)
                    tabValue = "FOS";
                else if (position == 2)
                    tabValue = "DEALER";


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The same mapping is repeated on the tab strip's listener, which gets page changes once
        // the strip is bound to the pager with setViewPager.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tabValue = "ALL";
                }
                if (position == 1)
                    tabValue = "FOS";
                else if (position == 2)
                    tabValue = "DEALER";

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tapping the tab that is already selected applies the same mapping again.
        tabs.setOnTabReselectedListener(new PagerSlidingTabStrip.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int position) {
                if (position == 0) {
                    tabValue = "ALL";
                }
                if (position == 1)
                    tabValue = "FOS";
                else if (position == 2)
                    tabValue = "DEALER";

            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Collects entries whose name contains the query, ignoring case, or whose mobile
                // number contains it as typed; for example "ram" matches "Ramesh" and "98" matches
                // a number starting with 98.
                List<BalanceInfo> temp = new ArrayList<>();
                if (checkBalanceResponseVMforSearch != null && checkBalanceResponseVMforSearch.balanceInfo != null) {
                    System.out.println("CheckBalance Info Search Size " + checkBalanceResponseVMforSearch.balanceInfo.size());

                    for (BalanceInfo bal : checkBalanceResponseVMforSearch.balanceInfo) {
                        if (bal.name.toLowerCase().contains(newText.toLowerCase()) || bal.getMobileNo().contains(newText.toString())) {
                            temp.add(bal);
                        }
                    }
                }

                // The rows are rebuilt with the same four keys populateList uses, but only for the
                // matches in temp.
                list.clear();
                if (checkBalanceResponseVMforSearch != null && checkBalanceResponseVMforSearch.balanceInfo != null) {
                    for (BalanceInfo balanceInfo : temp) {

                        HashMap<String, String> maps = new HashMap<String, String>();

                        maps.put("Name", balanceInfo.name);
                        maps.put("Mobile", balanceInfo.mobileNo);
                        maps.put("Balance", balanceInfo.currentBalance);
                        maps.put("typeOfUser", balanceInfo.TypeOfUser);

                        list.add(maps);
                    }


                }
                if (checkBalanceResponseVMforSearch != null && checkBalanceResponseVMforSearch.balanceInfo != null) {
                    // The adapter gets the matching entries, the filtered rows and the current tab,
                    // and is built again on every keystroke.
                    checkBalanceAdapter = new CheckBalancePagerAdapter(getSupportFragmentManager(), temp, list, tabValue);
                    pager.setAdapter(checkBalanceAdapter);
                    tabs.setViewPager(pager);

                }
                // For an empty query the adapter is built once more from the full response list,
                // replacing the one just set from temp.
                if (newText.equals("") && checkBalanceResponseVMforSearch != null && checkBalanceResponseVMforSearch.balanceInfo != null) {
                    checkBalanceAdapter = new CheckBalancePagerAdapter(getSupportFragmentManager(), checkBalanceResponseVMforSearch.balanceInfo, list, tabValue);
                    pager.setAdapter(checkBalanceAdapter);
                    tabs.setViewPager(pager);

                }

                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });


    }

    /**
     * This method is used to fetch CheckBalance details.
     */
    public void checkBalanceMethod() {

        CheckBalanceArgVM checkBalanceArgVM = new CheckBalanceArgVM();
        // Without an entry from the previous screen, the request targets the logged-in terminal
        // and its stored user type.
        if (getIntent().getSerializableExtra("Response") == null) {
            checkBalanceArgVM.terminalNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
            checkBalanceArgVM.typeOfUser = SharedPreferencesUtil.getInstance().getUserType();
        } else {
            checkBalanceArgVM.terminalNumber = balanceInfoForSendData.userLoginId;
            checkBalanceArgVM.typeOfUser = balanceInfoForSendData.TypeOfUser;
        }
        // Login id, password, device id and identification always come from the logged-in session,
        // whoever the target is.
        checkBalanceArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        // The request id joins the current time in milliseconds with the device id.
        checkBalanceArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        checkBalanceArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        checkBalanceArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        checkBalanceArgVM.stateId = "";
        checkBalanceArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        checkBalanceArgVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        checkBalanceArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        // Hidden again in both callbacks.
        spinner.setVisibility(View.VISIBLE);
        MyApplication.getApiService().checkBalance(checkBalanceArgVM, new retrofit.Callback<CheckBalanceResponseVM>() {
            @Override
            public void success(CheckBalanceResponseVM checkBalanceResponseVMforSearch, Response response) {
                spinner.setVisibility(View.GONE);

                Constants.unBlurBackground(DistributorListCheckBalanceActivity.this, R.id.drawer_layout);
                try {
                    activty.getCurrentFocus();
                    if (checkBalanceResponseVMforSearch != null) {
                        // The response code is compared as the string "200"; any other code, or
                        // none, goes to the message branch.
                        if (checkBalanceResponseVMforSearch.responseCode != null && checkBalanceResponseVMforSearch.responseCode.equals("200")) {
                            // The callback parameter has the same name as the field, so the
                            // qualified form is needed to store it.
                            DistributorListCheckBalanceActivity.this.checkBalanceResponseVMforSearch = checkBalanceResponseVMforSearch;
                            if (checkBalanceResponseVMforSearch != null && checkBalanceResponseVMforSearch.balanceInfo != null) {
                                // The title follows the user type of the first entry
                                for (BalanceInfo balanceInfo : checkBalanceResponseVMforSearch.balanceInfo) {
                                    titleText.setText(balanceInfo.TypeOfUser.concat("  List"));
                                    break;
                                }
                                System.out.println("Size of balanceInfo " + checkBalanceResponseVMforSearch.balanceInfo.size());
                                // Reset on every fresh load; the adapter below still receives ""
                                // as its tab value.
                                tabValue = "All";
                                // Must run before the adapter is built, because the adapter is
                                // handed the list that this call fills.
                                populateList(DistributorListCheckBalanceActivity.this.checkBalanceResponseVMforSearch);
                                checkBalanceAdapter = new CheckBalancePagerAdapter(getSupportFragmentManager(), checkBalanceResponseVMforSearch.balanceInfo, list, "");
                                pager.setAdapter(checkBalanceAdapter);
                                tabs.setViewPager(pager);
                                // Refreshes the tab titles for the new adapter.
                                tabs.notifyDataSetChanged();

                            }

                        } else {
                            // On a non-200 code the search bar and list area are hidden and the
                            // server's message is shown in emptyText and as a centred toast.
                            searchView.setVisibility(View.GONE);
                            layout.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                            emptyText.setText(checkBalanceResponseVMforSearch.responseMessage);
                            Toast toast = Toast.makeText(getApplicationContext(), checkBalanceResponseVMforSearch.responseMessage, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), R.string.reponse_null, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(DistributorListCheckBalanceActivity.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                Toast toast = Toast.makeText(DistributorListCheckBalanceActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                error.printStackTrace();

            }
        });


    }

    @Override
    public void onBackPressed() {
        System.out.println("back button called ");
        final String keyValue, value;
        CheckBalanceArgVM checkBalanceArgVM = new CheckBalanceArgVM();
        // Keeps the soft keyboard hidden while the reload runs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int size = SecondaryPacks.balanceInfoHashMap.size();
        System.out.println("Size of hashmap " + size);
        System.out.println("SecondaryPacks HashMap " + SecondaryPacks.balanceInfoHashMap);
        Set s = SecondaryPacks.balanceInfoHashMap.entrySet();
        // An empty map means there is no parent left to return to, so the user is asked about
        // going home instead.
        if (SecondaryPacks.balanceInfoHashMap.size() == 0) {
            homeDialog();
            SecondaryPacks.balanceInfoHashMap.clear();
        } else {
            // Go back to the first stored parent entry
            Iterator iterator = s.iterator();
            // Both branches assign keyValue and value because they are final locals that the
            // callback below captures.
            if (iterator.hasNext()) {
                Map.Entry me = (Map.Entry) iterator.next();
                keyValue = (String) me.getKey();
                value = (String) me.getValue();
            } else {
                value = null;
                keyValue = null;
            }
            // The stored entry's key becomes the terminal number and its value the user type;
            // every other field is filled the same way as in checkBalanceMethod.
            checkBalanceArgVM.terminalNumber = keyValue;
            checkBalanceArgVM.typeOfUser = value;
            checkBalanceArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
            checkBalanceArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
            checkBalanceArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
            checkBalanceArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
            checkBalanceArgVM.stateId = "";
            checkBalanceArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
            checkBalanceArgVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
            checkBalanceArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
            spinner.setVisibility(View.VISIBLE);
            Constants.blurBackground(DistributorListCheckBalanceActivity.this, R.id.drawer_layout);
            MyApplication.getApiService().checkBalance(checkBalanceArgVM, new retrofit.Callback<CheckBalanceResponseVM>() {
                @Override
                public void success(CheckBalanceResponseVM checkBalanceResponseVMforSearch, Response response) {
                    spinner.setVisibility(View.GONE);

                    Constants.unBlurBackground(DistributorListCheckBalanceActivity.this, R.id.drawer_layout);
                    if (checkBalanceResponseVMforSearch != null) {
                        // Same "200" check as the first load; success replaces the stored
                        // response, the rows, the adapter and the title.
                        if (checkBalanceResponseVMforSearch.responseCode != null && checkBalanceResponseVMforSearch.responseCode.equals("200")) {
                            DistributorListCheckBalanceActivity.this.checkBalanceResponseVMforSearch = checkBalanceResponseVMforSearch;
                            populateList(DistributorListCheckBalanceActivity.this.checkBalanceResponseVMforSearch);
                            checkBalanceAdapter = new CheckBalancePagerAdapter(getSupportFragmentManager(), checkBalanceResponseVMforSearch.balanceInfo, list, "");
                            pager.setAdapter(checkBalanceAdapter);
                            tabs.setViewPager(pager);
                            if (checkBalanceResponseVMforSearch != null && checkBalanceResponseVMforSearch.balanceInfo != null) {
                                for (BalanceInfo balanceInfo : checkBalanceResponseVMforSearch.balanceInfo) {
                                    titleText.setText(balanceInfo.TypeOfUser.concat("  List"));
                                    break;
                                }
                            }
                            System.out.println("after remove value from map is " + keyValue);
                            // The entry is removed only after a successful reload, so a failed or
                            // non-200 reply leaves it for the next back press.
                            SecondaryPacks.balanceInfoHashMap.remove(keyValue);

                        } else {
                            // Unlike the first load, a non-200 reply here only shows a toast and
                            // keeps the search bar and list visible.
                            Toast toast = Toast.makeText(getApplicationContext(), checkBalanceResponseVMforSearch.responseMessage, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), R.string.reponse_null, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Constants.unBlurBackground(DistributorListCheckBalanceActivity.this, R.id.drawer_layout);
                    spinner.setVisibility(View.GONE);
                    Toast toast = Toast.makeText(DistributorListCheckBalanceActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    error.printStackTrace();

                }
            });
        }
    }

    /**
     * This method is used to populate the List.
     *
     * @param CheckBalanceResponseVMforSearch response whose entries fill the list.
     */
    public void populateList(CheckBalanceResponseVM CheckBalanceResponseVMforSearch) {
        // Assigns a new list instead of clearing the old one; a null balanceInfo leaves it empty,
        // and two entries give two maps.
        list = new ArrayList<>();
        if (CheckBalanceResponseVMforSearch.balanceInfo != null) {
            for (BalanceInfo balanceInfo : CheckBalanceResponseVMforSearch.balanceInfo) {
                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("Name", balanceInfo.name);
                maps.put("Mobile", balanceInfo.mobileNo);
                maps.put("Balance", balanceInfo.currentBalance);
                maps.put("typeOfUser", balanceInfo.TypeOfUser);
                list.add(maps);

            }
        }
    }

    /**
     * This method is used to show alert/dailog box before going to homescreen.
     */
    public void homeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DistributorListCheckBalanceActivity.this);
        builder.setMessage("Do you want to go to home?");
        // A cancelable dialog can also be closed with back or an outside tap, which acts like
        // "No".
        builder.setCancelable(true);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Opens MainActivity with the extra "Wallet" set to "Home", then closes this
                // screen.
                Intent intent = new Intent(DistributorListCheckBalanceActivity.this, MainActivity.class);
                intent.putExtra("Wallet", "Home");
                startActivity(intent);
                finish();
                dialog.cancel();
            }
        });

        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

}
