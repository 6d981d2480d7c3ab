/*
 * Shows a terminal's account statement screen by firing three independent asynchronous requests
 * from onCreate: the terminal balance, a balance-info list used to attach mobile numbers to
 * statement rows, and the mini statement, either for no date range or for the range passed in the
 * intent extras. Each request shows the shared spinner and blurs the drawer layout, and its
 * callback hides and unblurs them again. A successful non-empty statement is kept in
 * lastMiniStmtResponse and turned into pager rows by populateList. If the balance-info list
 * arrives after the statement, populateList runs again on the stored response so the rows gain
 * their mobile numbers. onResume repeats the statement and balance requests.
 */
package com.welriren.videocond2h.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.StatementAdapter;
import com.welriren.videocond2h.fragment.TransactionFragment;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.BalanceInfo;
import com.welriren.videocond2h.viewmodel.BalanceResponseVM;
import com.welriren.videocond2h.viewmodel.CheckBalanceArgVM;
import com.welriren.videocond2h.viewmodel.CheckBalanceResponseVM;
import com.welriren.videocond2h.viewmodel.LoginArgVM;
import com.welriren.videocond2h.viewmodel.MiniStmtArgVM;
import com.welriren.videocond2h.viewmodel.MiniStmtResponseVM;
import com.welriren.videocond2h.viewmodel.TransactionVM;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AccountDetailActivity extends BaseNavActivity{

    private ImageView homeIcon;
    private TextView totalButton;
    private ProgressBar spinner;
    /**
     * Replaced as a whole, not appended to, by each successful balance-info response. populateList
     * scans it to match statement rows to mobile numbers, so it is empty until that response
     * arrives.
     */
    List<BalanceInfo> getBalanceInfoList = new ArrayList<>();
    /**
     * Same instance as this; the callbacks use it to check isFinishing before building the pager.
     */
    AccountDetailActivity activity;
    private StatementAdapter statementAdapter;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private ListView detailListView;
    private TextView titleText;
    private TextView emptyText;
    private List<TransactionVM> statementVMList;
    private String amount;
    /**
     * One HashMap per transaction, rebuilt from scratch on each populateList call and handed to
     * TransactionFragment alongside the raw transactions.
     */
    ArrayList<HashMap> list = new ArrayList<>();
    /**
     * Parallel to delaerMobList: index i holds a DEALER's name with its balance appended, and
     * delaerMobList at i holds that dealer's mobile number.
     */
    List<String> delaerList = new ArrayList<>();
    List<String> delaerMobList = new ArrayList<>();
    /**
     * Holds the raw intent extra (null when absent) until callService rewrites it as zero-padded
     * dd-MM-yyyy.
     */
    private String fromDate;
    private String toDate;
    /**
     * Latest successful, non-empty statement. It is reset to null on every statement response, so
     * a later balance-info arrival never rebuilds rows from an older or empty result.
     */
    private MiniStmtResponseVM lastMiniStmtResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.activity_account_detail, R.string.app_name);
        activity = this;
        detailListView = (ListView) findViewById(R.id.detailListView);
        spinner = (ProgressBar) findViewById(R.id.spinner);
        pager = (ViewPager) findViewById(R.id.sellerPager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.sellerTabs);
        statementVMList = new ArrayList<>();
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater mInflater = LayoutInflater.from(this);

        View mCustomView = mInflater.inflate(R.layout.main_actionbar, null);
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);

        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);

        titleText = (TextView) findViewById(R.id.titleText);
        totalButton = (TextView) findViewById(R.id.totalButton);
        emptyText = (TextView) findViewById(R.id.emptyText);
        titleText.setText("Account Statement");


        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(AccountDetailActivity.this);
            }
        });
        // These extras are absent when the screen is opened without a date range; callService
        // decides its branch from the extra itself, not from these fields.
        fromDate=getIntent().getStringExtra("fromDate");
        toDate=getIntent().getStringExtra("toDate");
        Constants.unBlurBackground(this, R.id.drawer_layout);

        // The three requests run concurrently and may complete in any order; the spinner is
        // shared, so it is hidden by whichever callback finishes first.
        getTerminalBalanceForMini();
        System.out.println("FromDate From Activity "+getIntent().getStringExtra("fromDate"));
        // Fills getBalanceInfoList, which populateList reads to add mobile numbers. If the
        // statement response arrives first, its rows are rebuilt when this list arrives.
        getMobileNumberList();
        callService();


    }

    /**
     * Builds the login-style argument entirely from stored preferences and the saved login
     * response, then shows the balance in totalButton on a "200" response code.
     */
    public void getTerminalBalanceForMini() {
        Constants.blurBackground(this, R.id.drawer_layout);

        spinner.setVisibility(View.VISIBLE);
        LoginArgVM mLoginArgVM = new LoginArgVM();
        // A long plus a String concatenates as text, so a time of 1234 and device id "d1" give the
        // requestId "1234d1".
        mLoginArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        mLoginArgVM.stateId = "";
        mLoginArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        mLoginArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        mLoginArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        mLoginArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        mLoginArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        mLoginArgVM.TerminalNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
        mLoginArgVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        mLoginArgVM.TerminalPassword = SharedPreferencesUtil.getInstance().getTerminalPassword();

        MyApplication.getApiService().getTerminalBalance(mLoginArgVM, new Callback<BalanceResponseVM>() {
            @Override
            public void success(BalanceResponseVM mBalanceResponseVM, retrofit.client.Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(AccountDetailActivity.this, R.id.drawer_layout);
                // Calling equals on the literal keeps a null responseCode from throwing and sends
                // it to the error branch.
                if ("200".equals(mBalanceResponseVM.responseCode)) {
                    System.out.println("getTerminalBalance success ::: ");
                    totalButton.setText("");
                    // For a Balance of 500 this reads "Terminal Balance : Rs. 500".
                    totalButton.setText("Terminal Balance" + " : Rs. " + mBalanceResponseVM.Balance);



                } else {
                    // Appending "" makes a null message display as the text "null" instead of
                    // failing.
                    Toast.makeText(AccountDetailActivity.this, mBalanceResponseVM.responseMessage + "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On a network failure the balance text is left unchanged and no message is shown.
                Constants.unBlurBackground(AccountDetailActivity.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }

    /**
     * Sends the given argument and, depending on the response, either builds the pager or hides
     * the tabs and shows a message in emptyText.
     */
    public void getAccountMiniStatement(MiniStmtArgVM vm) {
        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        MyApplication.getApiService().getAccountMiniStatement(vm, new Callback<MiniStmtResponseVM>() {
            @Override
            public void success(MiniStmtResponseVM miniStmtResponseVM, retrofit.client.Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(AccountDetailActivity.this, R.id.drawer_layout);
                System.out.println("getAccountMiniStatement success ::: ");
                // Cleared before inspecting the response so that only a usable result survives for
                // getMobileNumberList to reuse.
                lastMiniStmtResponse = null;
                if (miniStmtResponseVM != null) {
                    if ("200".equals(miniStmtResponseVM.responseCode)) {
                        if (miniStmtResponseVM.TransactionInfo != null && miniStmtResponseVM.TransactionInfo.size() > 0) {
                            // When the activity is closing, the rows are not built and the
                            // response is not stored.
                            if (!activity.isFinishing()) {
                                lastMiniStmtResponse = miniStmtResponseVM;
                                populateList(miniStmtResponseVM);
                            }
                        } else {
                            // A "200" response with no transactions hides the tabs and shows the
                            // server's message as the empty state.
                            tabs.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                            emptyText.setText(miniStmtResponseVM.responseMessage);
                        }
                    } else {
                        tabs.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        // The null check comes first so contains is never called on a null
                        // message; a "No Records Found" message is replaced with a friendlier
                        // sentence.
                        if(miniStmtResponseVM.responseMessage != null && miniStmtResponseVM.responseMessage.contains("No Records Found"))
                        {
                            emptyText.setText("No transaction records found for selected date. ");
                        }else {
                            emptyText.setText(miniStmtResponseVM.responseMessage);
                        }
                    }
                } else {
                    // A null body gets only a toast; the tabs and the empty text keep their
                    // previous state.
                    Toast.makeText(AccountDetailActivity.this, "Response is getting NULL", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(AccountDetailActivity.this, R.id.drawer_layout);
                error.printStackTrace();
            }
        });
    }

    /**
     * Chooses between an unbounded statement request and a date-range request, depending on
     * whether a "fromDate" extra was supplied.
     */
    public void callService() {
        if(getIntent().getStringExtra("fromDate")==null) {
            MiniStmtArgVM mMiniStmtArgVM = new MiniStmtArgVM();
            mMiniStmtArgVM.TerminalNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
            mMiniStmtArgVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
            mMiniStmtArgVM.TerminalPassword = SharedPreferencesUtil.getInstance().getTerminalPassword();
            // Without a picked range, both dates are sent as empty strings.
            mMiniStmtArgVM.FromDate = "";
            mMiniStmtArgVM.ToDate = "";
            mMiniStmtArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
            mMiniStmtArgVM.stateId = "";
            mMiniStmtArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
            mMiniStmtArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
            mMiniStmtArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
            mMiniStmtArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
            mMiniStmtArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
            getAccountMiniStatement(mMiniStmtArgVM);
        }
        else {
            System.out.println("fromDate ::: "+fromDate);
            System.out.println("toDate ::: "+toDate);
            // Convert the picked dates to zero-padded dd-MM-yyyy
            final SimpleDateFormat inputFormat = new SimpleDateFormat("d-M-yyyy");
            // A single-digit day 5 and month 3 parse under d-M-yyyy and come out as 05 and 03
            // under dd-MM-yyyy.
            final SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");

            try {
                Date newDate1 = inputFormat.parse(fromDate);
                String newDateString1 = outputFormat.format(newDate1);
                fromDate=newDateString1;
                Date newDate2 = inputFormat.parse(toDate);
                String newDateString2 = outputFormat.format(newDate2);
                toDate=newDateString2;
                System.out.println("newDateString1  "+newDateString1);
                System.out.println("newDateString2  "+newDateString2);


            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Same argument as the unbounded branch, except that it carries the reformatted dates.
            MiniStmtArgVM mMiniStmtArgVM = new MiniStmtArgVM();
            mMiniStmtArgVM.TerminalNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
            mMiniStmtArgVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
            mMiniStmtArgVM.TerminalPassword = SharedPreferencesUtil.getInstance().getTerminalPassword();
            mMiniStmtArgVM.FromDate = fromDate;
            mMiniStmtArgVM.ToDate = toDate;
            mMiniStmtArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
            mMiniStmtArgVM.stateId = "";
            mMiniStmtArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
            mMiniStmtArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
            mMiniStmtArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
            mMiniStmtArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
            mMiniStmtArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
            getAccountMiniStatement(mMiniStmtArgVM);
        }
    }


    /**
     * This also runs right after onCreate, so on first start the statement and balance requests go
     * out from both places. On each later return, the pager is rebuilt from a fresh response.
     */
    @Override
    protected void onResume() {
        super.onResume();
        callService();
        getTerminalBalanceForMini();

    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        System.out.println("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
    }

    /**
     * Each transaction becomes a map of its fields plus, when a balance-info entry's id matches
     * its RecipientId ignoring case, that entry's mobile number. The maps are then bound to a new
     * TransactionFragment pager adapter.
     */
    public void populateList(MiniStmtResponseVM miniStmtResponseVM) {


        // A fresh list, so that a second call, such as the rebuild from getMobileNumberList,
        // replaces the rows instead of duplicating them.
        list = new ArrayList<>();
        if (miniStmtResponseVM.TransactionInfo != null) {
            for (TransactionVM vm : miniStmtResponseVM.TransactionInfo) {
                HashMap map = new HashMap();

                    // Linear scan for each transaction. When several entries match, the last one's
                    // number wins; with no match, the map simply has no "MobileNumber" key.
                    for(int i=0;i<getBalanceInfoList.size();i++)
                        if(getBalanceInfoList.get(i).id.equalsIgnoreCase(vm.RecipientId)) {
                            map.put("MobileNumber",getBalanceInfoList.get(i).mobileNo);
                        }
                map.put("Amount", vm.Amount);
                map.put("CustomerID", vm.CustomerID);
                map.put("RecipientId", vm.RecipientId);
                map.put("RecipientUserType", vm.RecipientUserType);
                map.put("TerminalBalance", vm.TerminalBalance);
                map.put("TransactionID", vm.TransactionID);
                map.put("TransactionDate", vm.TransactionDate);
                map.put("TransTypeDesc", vm.TransTypeDesc);
                map.put("TransactionType", vm.TransactionType);
                list.add(map);


            }


            // The fragment adapter receives both the raw TransactionInfo list and the derived
            // maps, together with the terminal number from preferences.
            TransactionFragment adapter = new TransactionFragment(getSupportFragmentManager(), 10L, miniStmtResponseVM.TransactionInfo, list, SharedPreferencesUtil.getInstance().getTerminalNumber());

            pager.setAdapter(adapter);

            // The tabs are attached after the adapter is set, so they read the new page set.
            tabs.setViewPager(pager);

            // Redraws the tab titles for the replaced adapter.
            tabs.notifyDataSetChanged();
        }
    }


    /**
     * Fetches balance info for the terminal's related users. It stores the list for populateList
     * and extracts dealer names and numbers, then rebuilds the statement rows if a statement has
     * already arrived.
     */
    public void getMobileNumberList()
    {
        CheckBalanceArgVM checkBalanceArgVM = new CheckBalanceArgVM();
        checkBalanceArgVM.terminalNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
        // typeOfUser comes from the stored user type, while userType below comes from the login
        // response's TerminalType.
        checkBalanceArgVM.typeOfUser = SharedPreferencesUtil.getInstance().getUserType();
        checkBalanceArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        checkBalanceArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        checkBalanceArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        checkBalanceArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        checkBalanceArgVM.stateId = "";
        checkBalanceArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        checkBalanceArgVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        checkBalanceArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;

        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        // Cleared before the request, so the lists hold only the dealers from this response.
        delaerList.clear();
        delaerMobList.clear();
        MyApplication.getApiService().checkBalance(checkBalanceArgVM, new Callback<CheckBalanceResponseVM>() {
            @Override
            public void success(CheckBalanceResponseVM checkBalanceResponseVM, retrofit.client.Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(AccountDetailActivity.this, R.id.drawer_layout);

                // A null or non-"200" code leaves getBalanceInfoList as it was and does not
                // rebuild the rows.
                if (checkBalanceResponseVM.responseCode != null && checkBalanceResponseVM.responseCode.equals("200")) {

                    getBalanceInfoList = checkBalanceResponseVM.balanceInfo;

                    for(BalanceInfo response1 : getBalanceInfoList) {

                        // Only DEALER entries, matched ignoring case, go into the two parallel
                        // lists; every entry still stays available for the mobile-number lookup.
                        if(response1.TypeOfUser.equalsIgnoreCase("DEALER")) {
                            String name = response1.name;
                            String currentBalance = response1.currentBalance;
                            // A name "X" with a current balance of "250" becomes "X(Current
                            // Balance :250 )".
                            name = name.concat("(Current Balance :").concat(currentBalance).concat(" )");

                            delaerList.add(name);
                            delaerMobList.add(response1.mobileNo);
                        }

                    }

                    // This covers the case where the statement arrived first and its rows were
                    // built without mobile numbers; they are rebuilt now that the list exists.
                    if (lastMiniStmtResponse != null && !activity.isFinishing()) {
                        populateList(lastMiniStmtResponse);
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(AccountDetailActivity.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                Toast toast = Toast.makeText(AccountDetailActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                error.printStackTrace();
            }
        });

    }

}
