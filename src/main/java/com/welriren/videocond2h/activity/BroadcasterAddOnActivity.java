/*
 * Shows a tabbed pager for choosing packages and add-ons, then sends the choice to an optimizer
 * service and opens CheckoutActivity with the result. onCreate reads the flow type, customer id,
 * channel ids and dates from the launching Intent and installs a BroadcasterAddOnAdapter with no
 * data. A local broadcast receiver, live between onStart and onStop, goes back or moves to the
 * second page. RunOptimizer merges a buffer of selected ids with the channel ids and values from
 * SharedPreferencesUtil into a request, and on success stores id lists back into preferences. The
 * balance and mini-statement calls blur the screen while they run, and the statement can rebuild
 * the pager with transactions.
 */
package com.welriren.videocond2h.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.BroadcasterAddOnAdapter;
import com.welriren.videocond2h.adapter.CheckoutActivity;
import com.welriren.videocond2h.adapter.StatementAdapter;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.AddonList;
import com.welriren.videocond2h.viewmodel.BalanceInfo;
import com.welriren.videocond2h.viewmodel.BalanceResponseVM;
import com.welriren.videocond2h.viewmodel.ListHeader_new;
import com.welriren.videocond2h.viewmodel.LoginArgVM;
import com.welriren.videocond2h.viewmodel.MiniStmtArgVM;
import com.welriren.videocond2h.viewmodel.MiniStmtResponseVM;
import com.welriren.videocond2h.viewmodel.OptimizedList;
import com.welriren.videocond2h.viewmodel.RunOptimizerResponse;
import com.welriren.videocond2h.viewmodel.RunOptimizerRqVM;
import com.welriren.videocond2h.viewmodel.TransactionVM;
import com.rey.material.widget.Button;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BroadcasterAddOnActivity extends BaseNavActivity implements View.OnClickListener {
    /**
     * Holds this instance so that the mini-statement callback can test isFinishing() on it.
     */
    BroadcasterAddOnActivity activity;
    private ListView detailListView;
    private ProgressBar spinner;
    private TextView emptyText;
    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private List<TransactionVM> statementVMList;
    private StatementAdapter statementAdapter;
    private TextView homeIcon, titleText, totalButton;
    Button btn_optimizer;
    private String fromDate;
    private String toDate;
    Button btn_back;
    /**
     * Read from the launching Intent in onCreate; it picks the branch in RunOptimizer and in the
     * receiver, and since it is compared with equalsIgnoreCase it must be non-null before either
     * runs.
     */
    private String Flow;
    private String CustomrId;
    /**
     * FTA_string and BROADCAST_string are set by RunOptimizer and read in its success callback as
     * the Ftalist and Selectedpacakgeids extras.
     */
    String FTA_string = "";
    String BROADCAST_string = "";


    /**
     * Searched by recipient id in populateList to add a MobileNumber to each row; while it is
     * empty, no row gets that key.
     */
    List<BalanceInfo> getBalanceInfoList = new ArrayList<>();
    /**
     * Rows built by populateList, one map per transaction, replaced by a new list on each call.
     */
    ArrayList<HashMap> list = new ArrayList<>();
    /**
     * Channel ids from the Intent extra; when the extra is absent this stays the empty list from
     * its initializer, which gives RunOptimizer an empty FTA list.
     */
    List<String> Channel_Id = new ArrayList<>();
    List<String> delaerMobList = new ArrayList<>();
    OptimizedList optimizedList;

    /**
     * Rebuilt from Channel_Id on each RunOptimizer call and then trimmed of deleted ids in the FTA
     * flow, so deletions never carry over from one call to the next.
     */
    StringBuffer FTAList = new StringBuffer();
    StringBuffer PackageIds = new StringBuffer();
    /**
     * Comma-separated selected ids; the home icon passes this buffer to RunOptimizer, and the
     * btn_optimizer action empties and refills it.
     */
    StringBuffer BROADCAST_SELECTED = new StringBuffer();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_broadcaster_addon, R.string.app_name);
        // Stores "false" as the back-checkout status each time this screen is created.
        SharedPreferencesUtil.getInstance().saveBackCheckoutStatus("false", null);
        activity = this;
        detailListView = (ListView) findViewById(R.id.detailListView);
        spinner = (ProgressBar) findViewById(R.id.spinner);
        pager = (ViewPager) findViewById(R.id.sellerPager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.sellerTabs);
        btn_back = (Button) findViewById(R.id.btn_back);

        btn_optimizer = (Button) findViewById(R.id.btn_optimizer);
        btn_optimizer.setVisibility(View.GONE);
        statementVMList = new ArrayList<>();

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);

        View mCustomView = mInflater.inflate(R.layout.best_fit_actionbar, null);
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);

        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);
        titleText = (TextView) findViewById(R.id.titleText);
        totalButton = (TextView) findViewById(R.id.totalButton);
        // Hidden here; the balance call later writes its text but keeps it hidden.
        totalButton.setVisibility(View.GONE);
        emptyText = (TextView) findViewById(R.id.emptyText);
        titleText.setText("PACKAGE & ADD ON");


        btn_optimizer.setOnClickListener(this);

        homeIcon = (TextView) findViewById(R.id.homeIcon);
        homeIcon.setVisibility(View.INVISIBLE);
        // Flow is read in both branches; only Channel_Id depends on the extra being present.
        if (getIntent().hasExtra("Channel_Id")) {
            Channel_Id = getIntent().getStringArrayListExtra("Channel_Id");
            Flow = getIntent().getStringExtra("Flow");
        } else {
            Flow = getIntent().getStringExtra("Flow");
        }

        CustomrId = getIntent().getStringExtra("CustomrId");
        optimizedList = (OptimizedList) getIntent().getSerializableExtra("OptimizedList");
        fromDate = getIntent().getStringExtra("fromDate");
        toDate = getIntent().getStringExtra("toDate");

        Constants.unBlurBackground(BroadcasterAddOnActivity.this, R.id.drawer_layout);
        // This first adapter gets null transactions and rows, so the tabs appear before any
        // statement is loaded; populateList later swaps in an adapter that has data.
        BroadcasterAddOnAdapter broadcasterAddOnAdapter = new BroadcasterAddOnAdapter(getSupportFragmentManager(), 10L, null, null, SharedPreferencesUtil.getInstance().getTerminalNumber());
        pager.setAdapter(broadcasterAddOnAdapter);
        tabs.setViewPager(pager);
        tabs.notifyDataSetChanged();

        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the optimizer only when the saved broadcast list is non-empty. The list is
                // cleared at the end of onCreate, so this test stays false until a non-empty list
                // is saved again.
                if (!SharedPreferencesUtil.getInstance().getBroadCastList().equalsIgnoreCase("")) {
                    RunOptimizer(BROADCAST_SELECTED);
                } else {
                    Toast.makeText(BroadcasterAddOnActivity.this, "Please Select Addon or Ala Carte ", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Runs after the listener is set but before any tap can arrive, so each new screen starts
        // with an empty saved list.
        SharedPreferencesUtil.getInstance().saveBroadCastList("",null);
    }

    public void getTerminalBalanceForMini() {
        // Blur and spinner are shown before the request and cleared in both callbacks.
        Constants.blurBackground(BroadcasterAddOnActivity.this, R.id.drawer_layout);

        spinner.setVisibility(View.VISIBLE);
        final LoginArgVM balanceArgVM = new LoginArgVM();
        // The current time in milliseconds is joined as text with the device id; a time of 1234
        // and a device id D1 give "1234D1".
        balanceArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        balanceArgVM.stateId = "";
        balanceArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        balanceArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        balanceArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        balanceArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        balanceArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;

        balanceArgVM.TerminalNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
        balanceArgVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        balanceArgVM.TerminalPassword = SharedPreferencesUtil.getInstance().getTerminalPassword();


        // The call is asynchronous; Retrofit 1 on Android delivers the callback on the main
        // thread, which is why the callbacks update views directly.
        MyApplication.getApiService().getTerminalBalance(balanceArgVM, new Callback<BalanceResponseVM>() {
            @Override
            public void success(BalanceResponseVM balanceResponseVM, Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(BroadcasterAddOnActivity.this, R.id.drawer_layout);

                // Only code "200" counts as success; any other code shows the server message as a
                // toast.
                if ("200".equals(balanceResponseVM.responseCode)) {
                    System.out.println("getTerminalBalance success ::: ");
                    totalButton.setText("");
                    // The balance text is written, but the view is kept GONE, so it is not shown.
                    totalButton.setText("Terminal Balance : Rs. " + balanceResponseVM.Balance);
                    totalButton.setVisibility(View.GONE);
                } else {
                    Toast.makeText(BroadcasterAddOnActivity.this, "" + balanceResponseVM.responseMessage,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(BroadcasterAddOnActivity.this, R.id.drawer_layout);

                spinner.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }

    /**
     * Shows one of these results: rows when the code is "200" and transactions exist; the server
     * message when "200" comes with no transactions; a fixed text when another code's message
     * contains "No Records Found"; otherwise that message. A null body gives a toast.
     */
    public void getAccountMiniStatement(MiniStmtArgVM miniStmtArgVM) {
        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(BroadcasterAddOnActivity.this, R.id.drawer_layout);
        MyApplication.getApiService().getAccountMiniStatement(miniStmtArgVM, new Callback<MiniStmtResponseVM>() {
            @Override
            public void success(MiniStmtResponseVM miniStmtResponseVM, Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(BroadcasterAddOnActivity.this, R.id.drawer_layout);
                System.out.println("getAccountMiniStatement success ::: ");
                if (miniStmtResponseVM != null) {
                    if ("200".equals(miniStmtResponseVM.responseCode)) {
                        if (miniStmtResponseVM.TransactionInfo != null && miniStmtResponseVM.TransactionInfo.size() > 0) {
                            // Skips rebuilding the pager when the activity is finishing, since the
                            // response can arrive after the user has left.
                            if (!activity.isFinishing()) populateList(miniStmtResponseVM);
                        } else {
                            // Tabs are hidden so the empty text takes their place.
                            tabs.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                            emptyText.setText(miniStmtResponseVM.responseMessage);
                        }
                    } else {
                        tabs.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        if (miniStmtResponseVM.responseMessage.contains("No Records Found")) {
                            emptyText.setText("No transaction records found for selected date. ");
                        } else {
                            emptyText.setText(miniStmtResponseVM.responseMessage);
                        }
                    }
                } else
                    Toast.makeText(BroadcasterAddOnActivity.this, "Response is getting NULL", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void failure(RetrofitError error) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(BroadcasterAddOnActivity.this, R.id.drawer_layout);
                error.printStackTrace();
            }
        });
    }

    /**
     * Sends empty dates when the launching Intent had no fromDate extra and converted dates
     * otherwise; both paths fill the same credential fields from SharedPreferencesUtil and call
     * getAccountMiniStatement.
     */
    public void callService() {
        // Tests the Intent extra; the field fromDate holds the same value from onCreate until it
        // is reformatted below.
        if (getIntent().getStringExtra("fromDate") == null) {
            MiniStmtArgVM miniStmtArgVM = new MiniStmtArgVM();
            miniStmtArgVM.TerminalNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
            miniStmtArgVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
            miniStmtArgVM.TerminalPassword = SharedPreferencesUtil.getInstance().getTerminalPassword();
            miniStmtArgVM.FromDate = "";
            miniStmtArgVM.ToDate = "";
            // A new requestId is made for each request from the clock and the device id, as in
            // getTerminalBalanceForMini.
            miniStmtArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
            miniStmtArgVM.stateId = "";
            miniStmtArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
            miniStmtArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
            miniStmtArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
            miniStmtArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
            miniStmtArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();

            getAccountMiniStatement(miniStmtArgVM);

        } else {
            System.out.println("fromDate ::: " + fromDate);
            System.out.println("toDate ::: " + toDate);
            // Parses day, month and year with one or more digits each and writes a two-digit day
            // and month, so a date already in the output form parses unchanged and a second call
            // leaves it as it is.
            DateFormat inputFormat = new SimpleDateFormat("d-M-yyyy");
            DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
            // If a parse fails, that field keeps its unconverted text; if only toDate fails,
            // fromDate has already been converted.
            try {
                fromDate = outputFormat.format(inputFormat.parse(fromDate));
                toDate = outputFormat.format(inputFormat.parse(toDate));
                System.out.println("newDateString1  " + fromDate);
                System.out.println("newDateString2  " + toDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            MiniStmtArgVM miniStmtArgVM = new MiniStmtArgVM();
            miniStmtArgVM.TerminalNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
            miniStmtArgVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
            miniStmtArgVM.TerminalPassword = SharedPreferencesUtil.getInstance().getTerminalPassword();
            miniStmtArgVM.FromDate = fromDate;
            miniStmtArgVM.ToDate = toDate;
            miniStmtArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
            miniStmtArgVM.stateId = "";
            miniStmtArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
            miniStmtArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
            miniStmtArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
            miniStmtArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
            miniStmtArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
            getAccountMiniStatement(miniStmtArgVM);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    /**
     * Builds one map per transaction with its fields under fixed keys, then installs a new adapter
     * that gets both the raw transactions and the maps.
     */
    public void populateList(MiniStmtResponseVM miniStmtResponseVM) {
        list = new ArrayList<>();
        if (miniStmtResponseVM.TransactionInfo != null) {
            for (TransactionVM transactionVM : miniStmtResponseVM.TransactionInfo) {
                HashMap h1 = new HashMap();
                // A case-insensitive id match adds MobileNumber; with several matches the last one
                // wins, and with none the key is absent.
                for (int i = 0; i < getBalanceInfoList.size(); i++) {
                    if (getBalanceInfoList.get(i).id.equalsIgnoreCase(transactionVM.RecipientId)) {
                        h1.put("MobileNumber", getBalanceInfoList.get(i).mobileNo);
                    }
                }
                h1.put("Amount", transactionVM.Amount);
                h1.put("CustomerID", transactionVM.CustomerID);
                h1.put("RecipientId", transactionVM.RecipientId);
                h1.put("RecipientUserType", transactionVM.RecipientUserType);
                h1.put("TerminalBalance", transactionVM.TerminalBalance);
                h1.put("TransactionID", transactionVM.TransactionID);
                h1.put("TransactionDate", transactionVM.TransactionDate);
                h1.put("TransTypeDesc", transactionVM.TransTypeDesc);
                h1.put("TransactionType", transactionVM.TransactionType);
                list.add(h1);
            }



            // Replacing the adapter and binding the tab strip to the pager again is what makes the
            // new rows visible.
            BroadcasterAddOnAdapter broadcasterAddOnAdapter = new BroadcasterAddOnAdapter(getSupportFragmentManager(), 10L, miniStmtResponseVM.TransactionInfo, list, SharedPreferencesUtil.getInstance().getTerminalNumber());
            pager.setAdapter(broadcasterAddOnAdapter);
            tabs.setViewPager(pager);
            tabs.notifyDataSetChanged();

        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    /**
     * Handles local broadcasts by action name, ignoring case. "back" and "next" are tested in
     * separate ifs, while "next" and "btn_optimizer" are alternatives of one if-else.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("back")) {
                try {
                    // Exceptions from going back are printed and swallowed, so the receiver itself
                    // does not fail.
                    BroadcasterAddOnActivity.this.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (intent.getAction().equalsIgnoreCase("next")) {
                // Moves to the second page with animation, then sends a "swipe" broadcast so that
                // receivers of that action can react to the change.
                pager.setCurrentItem(1, true);
                Intent in = new Intent("swipe");
                LocalBroadcastManager.getInstance(context).sendBroadcast(in);

            } else if (intent.getAction().equalsIgnoreCase("btn_optimizer")) {
                try {
                    ArrayList<String> message = new ArrayList<String>();
                    message = intent.getStringArrayListExtra("message");

                    // Emptying the buffer first means each btn_optimizer action replaces the
                    // earlier selection instead of adding to it. Each id is followed by a comma,
                    // so ids "11" and "12" give "11,12,".
                    BROADCAST_SELECTED.delete(0, BROADCAST_SELECTED.length());
                    for (int i = 0; i < message.size(); i++) {
                        BROADCAST_SELECTED.append(message.get(i));
                        BROADCAST_SELECTED.append(",");
                    }

                    // In the DPO flow only the added ids follow, and only when they are non-empty;
                    // in other flows the FTA id, a comma and the added ids follow. With FTA id "3"
                    // and added ids "20", "11,12," becomes "11,12,3,20".
                    if (Flow.equalsIgnoreCase("DPO")) {
                        if (!SharedPreferencesUtil.getInstance().getAddedIDs().equalsIgnoreCase("")) {
                            BROADCAST_SELECTED.append(SharedPreferencesUtil.getInstance().getAddedIDs());

                        }
                    }
                    else {

                        BROADCAST_SELECTED.append(SharedPreferencesUtil.getInstance().getFTAID());
                        BROADCAST_SELECTED.append(",");
                        BROADCAST_SELECTED.append(SharedPreferencesUtil.getInstance().getAddedIDs());

                    }
                    List<ListHeader_new> selectedData = new ArrayList<ListHeader_new>();
                    List<AddonList> selectedAddons = new ArrayList<>();
                    if (selectedData.size() == 0) {
                        if (BROADCAST_SELECTED.toString().endsWith(",")) {

                            BROADCAST_SELECTED.substring(0, BROADCAST_SELECTED.length() - 1);
                        }
                        RunOptimizer(BROADCAST_SELECTED);
                    } else {
                        for (int i = 0; i < selectedData.size(); i++) {

                            // Reads the parallel lists of each header at the same index j, so each
                            // must be at least as long as selecteditem_new_category_id; a shorter
                            // one throws, and the catch below ends the handling.
                            for (int j = 0; j < selectedData.get(i).selecteditem_new_category_id.size(); j++) {
                                AddonList addonList = new AddonList();
                                addonList.setCategoryId(selectedData.get(i).selecteditem_new_category_id.get(j).toString());
                                addonList.setIsDefaultAddOn(selectedData.get(i).selecteditem_new_IsDefaultAddOn.get(j).toString());
                                addonList.setName(selectedData.get(i).selecteditem_new_name.get(j).toString());
                                addonList.setPreselected(Boolean.parseBoolean(selectedData.get(i).selecteditem_new_IsPreselected.get(j).toString()));
                                addonList.setPrice(selectedData.get(i).selecteditem_new_price.get(j).toString());
                                addonList.setId(selectedData.get(i).selecteditem_new_id.get(j).toString());
                                selectedAddons.add(addonList);
                                // Ids appended here are separated by a comma and a space, not by a
                                // bare comma.
                                BROADCAST_SELECTED.append(addonList.Id.toString());
                                BROADCAST_SELECTED.append(", ");
                            }
                        }

                        if (BROADCAST_SELECTED.toString().endsWith(",")) {
                            BROADCAST_SELECTED.substring(0, BROADCAST_SELECTED.length() - 1);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    };


    @Override
    protected void onStart() {
        super.onStart();
        // Registered for "back" and "next" here and removed in onStop, so broadcasts are handled
        // only while the activity is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("back"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("next"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // unregisterReceiver removes every filter registered for this receiver, so both
        // registrations from onStart go.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Builds a RunOptimizerRqVM from the given buffer, Channel_Id, Flow, CustomrId and saved
     * preferences, and posts it. On success it saves id lists to preferences and opens
     * CheckoutActivity. Flow decides how FTAList and PackageIds are filled.
     */
    public void RunOptimizer(StringBuffer PACKAGE_SELEETED) {

        final RunOptimizerRqVM vm = new RunOptimizerRqVM();
        // Rebuilt from Channel_Id here, so the deleted ids removed below affect only this call.
        FTAList = getStringforList(Channel_Id);


        if (PACKAGE_SELEETED.toString().endsWith(",")) {

            PACKAGE_SELEETED.substring(0, PACKAGE_SELEETED.length() - 1);
        }


        vm.CustomerId = CustomrId;
        vm.FlowType = Flow;


        if (Flow.equalsIgnoreCase("FTA")) {
            // Deleted ids come from one comma-separated preference and are removed from FTAList
            // one at a time.
            if (!SharedPreferencesUtil.getInstance().getDeletedIDs().equalsIgnoreCase("")) {


                // String.split drops trailing empty strings, so a saved value that ends in a comma
                // adds no empty id.
                List<String> list_deleted = new ArrayList<String>(Arrays.asList(SharedPreferencesUtil.getInstance().getDeletedIDs().split(",")));
                try {
                    if (list_deleted.size() != 0) {
                        for (int j = 0; j < list_deleted.size(); j++) {
                            // Each deleted id is removed together with the comma before it, and
                            // only its last occurrence is removed. For example, FTAList "5,7,9"
                            // with deleted id "7" searches for ",7," in "5,7,9," and leaves "5,9",
                            // so a longer id such as "77" is never hit. The first id goes with the
                            // comma after it; an id that is not found is skipped.
                            String str_search = "," + list_deleted.get(j);
                            int start_index = (FTAList.toString() + ",").lastIndexOf(str_search + ",");
                            if (start_index < 0 && (FTAList.toString() + ",").startsWith(list_deleted.get(j) + ",")) {
                                start_index = 0;
                                // When the buffer is exactly the id, the whole buffer is removed:
                                // "7" with deleted id "7" becomes empty, while "7,9" becomes "9".
                                str_search = FTAList.length() > list_deleted.get(j).length() ? list_deleted.get(j) + "," : list_deleted.get(j);
                            }
                            if (start_index < 0) {
                                continue;
                            }
                            FTAList.replace(start_index, start_index + str_search.length(), "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // These three assignments share one try block. FTAList has no trailing comma. An
                // empty buffer throws, so vm.PackageIds stays unset.
                vm.FTAList = FTAList.toString();
                FTA_string = FTAList.toString();

                vm.FlowType = Flow;
                // PackageIds drops a last comma of the buffer. For example, "101,102," becomes
                // "101,102".
                vm.PackageIds = PACKAGE_SELEETED.charAt(PACKAGE_SELEETED.length() - 1) == ',' ? PACKAGE_SELEETED.substring(0, PACKAGE_SELEETED.length() - 1) : PACKAGE_SELEETED.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (Flow.equalsIgnoreCase("DPO")) {
            // In the DPO flow no FTA list is sent, and the saved DPO channel list is appended to
            // the package ids.
            vm.FTAList = "";
            FTA_string = "";
            vm.FlowType = Flow;
            // This appends to the caller's buffer itself, so a BROADCAST_SELECTED passed in still
            // holds the DPO list after the call.
            PACKAGE_SELEETED.append(SharedPreferencesUtil.getInstance().getDPOChannelList());

            if (PACKAGE_SELEETED.toString().endsWith(",")) {

                PACKAGE_SELEETED.substring(0, PACKAGE_SELEETED.length() - 1);
            }
            vm.PackageIds = PACKAGE_SELEETED.toString();

        } else {
            // Any flow other than FTA or DPO is handled the same way as DPO.
            vm.FTAList = "";
            FTA_string = "";
            vm.FlowType = Flow;
            PACKAGE_SELEETED.append(SharedPreferencesUtil.getInstance().getDPOChannelList());

            if (PACKAGE_SELEETED.toString().endsWith(",")) {

                PACKAGE_SELEETED.substring(0, PACKAGE_SELEETED.length() - 1);
            }
            vm.PackageIds = PACKAGE_SELEETED.toString();
        }

        try {
            // BROADCAST_string drops a last comma or space of the buffer as it stands after any
            // append above. If the buffer is empty, charAt throws, and BROADCAST_string keeps
            // its value from the previous call.
            BROADCAST_string = ", ".indexOf(PACKAGE_SELEETED.charAt(PACKAGE_SELEETED.length() - 1)) >= 0 ? PACKAGE_SELEETED.substring(0, PACKAGE_SELEETED.length() - 1) : PACKAGE_SELEETED.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both values are read from preferences and sent for every flow.
        vm.isMirror = SharedPreferencesUtil.getInstance().getSelectedIsMirrorStatus();
        vm.SCNumber = SharedPreferencesUtil.getInstance().getSelectedRoomSmartCardNumber();

        // The spinner is shown without the blur that the balance and statement calls use, and it
        // is hidden in both callbacks.
        spinner.setVisibility(View.VISIBLE);
        MyApplication.getApiServiceNew().RunOptimizer(vm, new Callback<RunOptimizerResponse>() {
            @Override
            public void success(RunOptimizerResponse runOptimizerResponse, Response response) {
                spinner.setVisibility(View.GONE);
                try {
                    // Only ResponseCode "0" is handled; any other code, or a null one, ends with
                    // just the spinner hidden.
                    if (runOptimizerResponse.ResponseCode != null && runOptimizerResponse.ResponseCode.equals("0")) {

                        //clearing the optimizer related shared preferences.
                        SharedPreferencesUtil.getInstance().saveOptimizerIBSID("", null);
                        // Because these are cleared first, if reading the package list throws, the
                        // two values are left empty instead of holding ids from an earlier run.
                        SharedPreferencesUtil.getInstance().saveOptimizer_list_all_fta("", null);

                        StringBuffer optimizerIBSID = new StringBuffer();
                        StringBuffer optimizerIDForFTA = new StringBuffer();
                        StringBuffer optimizer_list_fta_ids = new StringBuffer();
                        //collecting IBSIDs and ids of the packages with category 1, and ids of all packages
                        try {
                            // For packages (Id 10, IBSID A, category 1) and (Id 20, category 2),
                            // the loop yields IBSIDs "A,", category-1 ids "10," and all ids
                            // "10,20,"; the steps below save them as "A", "10" and "10,20".
                            for (int i = 0; i < runOptimizerResponse.OptimizedList.OptimizePackageList.length; i++) {
                                if (runOptimizerResponse.OptimizedList.OptimizePackageList[i].CategoryId.equalsIgnoreCase("1")) {
                                    optimizerIBSID.append(runOptimizerResponse.OptimizedList.OptimizePackageList[i].IBSID);
                                    optimizerIBSID.append(",");
                                    optimizerIDForFTA.append(runOptimizerResponse.OptimizedList.OptimizePackageList[i].Id);
                                    optimizerIDForFTA.append(",");
                                }
                                optimizer_list_fta_ids.append(runOptimizerResponse.OptimizedList.OptimizePackageList[i].Id);
                                optimizer_list_fta_ids.append(",");
                            }
                            //saving the IBSIDs of the category 1 packages and the ids of all packages
                            SharedPreferencesUtil.getInstance().saveOptimizerIBSID(optimizerIBSID.toString(), null);
                            SharedPreferencesUtil.getInstance().saveOptimizer_list_all_fta(optimizer_list_fta_ids.toString(), null);
                            // A trailing comma is removed by saving, reading the value back and
                            // saving the shortened string; an empty list saves an empty string and
                            // skips the trim.
                            if (SharedPreferencesUtil.getInstance().getOptimizerIBSID().toString().endsWith(",")) {
                                SharedPreferencesUtil.getInstance().saveOptimizerIBSID(SharedPreferencesUtil.getInstance().getOptimizerIBSID().substring(0, SharedPreferencesUtil.getInstance().getOptimizerIBSID().length() - 1), null);
                            }
                            if (SharedPreferencesUtil.getInstance().getOptimizer_list_all_fta().toString().endsWith(",")) {
                                SharedPreferencesUtil.getInstance().saveOptimizer_list_all_fta(SharedPreferencesUtil.getInstance().getOptimizer_list_all_fta().substring(0, SharedPreferencesUtil.getInstance().getOptimizer_list_all_fta().length() - 1), null);
                            }

                            //saving the ids of the category 1 packages
                            SharedPreferencesUtil.getInstance().saveOptimizerIDFORFTA(optimizerIDForFTA.toString(), null);
                            if (SharedPreferencesUtil.getInstance().getOptimizerIDFORFTA().toString().endsWith(",")) {
                                SharedPreferencesUtil.getInstance().saveOptimizerIDFORFTA(SharedPreferencesUtil.getInstance().getOptimizerIDFORFTA().substring(0, SharedPreferencesUtil.getInstance().getOptimizerIDFORFTA().length() - 1), null);
                            }
                            if (runOptimizerResponse.OptimizedList != null) {
                                // The extras carry the optimizer's list and the strings built
                                // before the request; CheckoutActivity is started on top of this
                                // screen without finishing it.
                                Intent intent = new Intent(BroadcasterAddOnActivity.this, CheckoutActivity.class);
                                intent.putExtra("OptimizedList", runOptimizerResponse.OptimizedList);
                                intent.putExtra("Broadcast_flow", "Broadcast_flow");
                                intent.putExtra("Flow", Flow);
                                intent.putExtra("CustomrId", CustomrId);
                                // Both strings are read from the fields when the response arrives,
                                // so a later RunOptimizer call that has already run would change
                                // them.
                                intent.putExtra("Selectedpacakgeids", BROADCAST_string);
                                intent.putExtra("Ftalist", FTA_string);
                                intent.putExtra("optimized", "optimized");
                                startActivity(intent);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                } catch (Exception error) {
                    error.printStackTrace();

                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Failure only hides the spinner; no message is shown to the user.
                spinner.setVisibility(View.GONE);

            }
        });

    }


    /**
     * Joins the ids with commas and no trailing comma, so ["5","7","9"] gives "5,7,9" and an empty
     * list gives an empty buffer. A new buffer is returned on each call.
     */
    private StringBuffer getStringforList(List<String> isList) {
        StringBuffer isIdStrigBuff = new StringBuffer();
        for (int i = 0; i < isList.size(); i++) {
            isIdStrigBuff.append(isList.get(i));
            if (i != isList.size() - 1)
                isIdStrigBuff.append(",");
        }
        return isIdStrigBuff;
    }
}
