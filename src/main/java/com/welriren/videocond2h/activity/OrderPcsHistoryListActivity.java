/*
 * Fetches and shows the dealer's PCS order history for a date range in a tabbed pager, with one
 * API request sent while the screen is created. The dates arrive as intent extras, are reformatted
 * to dd-MM-yyyy, and are sent with terminal credentials read from SharedPreferencesUtil. A
 * response with code "200" is kept in checkPcsHistoryResponseVMforSort, and both the sort button
 * and the search box work only on that kept response. Each of them builds a new
 * OrderPcsHistoryFragment adapter and rebinds the tab strip. Pressing back asks for confirmation
 * before going to MainActivity.
 */
package com.welriren.videocond2h.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.OrderPcsHistoryListAdapter;
import com.welriren.videocond2h.fragment.OrderPcsHistoryFragment;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.CheckPcsHistoryReqVM;
import com.welriren.videocond2h.viewmodel.CheckPcsHistoryResponseVM;
import com.welriren.videocond2h.viewmodel.OrderedPCSHist;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderPcsHistoryListActivity extends BaseNavActivity {


    private OrderPcsHistoryListAdapter pcsHistoryListAdapter;
    public ImageView homeIcon;
    private TextView titleText;


    String toDate, fromDate;


    private SearchView searchView;


    private ProgressBar spinner;


    private TextView emptyText;
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    private OrderPcsHistoryFragment orderPcsHistoryFragment;
    private Button sortButton1;

    /**
     * Set only by a successful response and null until then. This field is the state shared
     * between the network callback and the sort and search listeners, which both check it before
     * use.
     */
    private CheckPcsHistoryResponseVM checkPcsHistoryResponseVMforSort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState, R.layout.activity_order_pcs_history_list, R.string.app_name);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        sortButton1 = (Button) findViewById(R.id.sortButton1);


        spinner = (ProgressBar) findViewById(R.id.spinner);
        emptyText = (TextView) findViewById(R.id.emptyText);


        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater mInflater = LayoutInflater.from(this);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
        View mCustomView = mInflater.inflate(R.layout.main_actionbar, null);

        homeIcon = (ImageView) mCustomView.findViewById(R.id.homeIcon);
        titleText = (TextView) mCustomView.findViewById(R.id.titleText);

        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        titleText.setText("Order PCS Amount History");

        // The home icon in the custom action bar leaves through ViewUtil.homeClicked, so it skips
        // the confirmation dialog that the back button shows.
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(OrderPcsHistoryListActivity.this);
            }
        });


        // The dates are expected in day-month-year order with dashes. They are normalised further
        // below before they reach the request.
        fromDate = getIntent().getStringExtra("fromDate");
        toDate = getIntent().getStringExtra("toDate");


        // Reverses the current order of the loaded history and rebuilds the pager
        sortButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collections.reverse changes the stored list in place, so each press flips the
                // order again, and a later search filters the list in whatever order it is now in.
                // Presses made before a successful response are ignored.
                if (checkPcsHistoryResponseVMforSort != null && checkPcsHistoryResponseVMforSort.OrderedPCShistory != null) {
                Collections.reverse(checkPcsHistoryResponseVMforSort.OrderedPCShistory);
                // A new adapter is created instead of notifying the old one, and the tab strip is
                // bound to the pager again so that its tabs match the new pages.
                orderPcsHistoryFragment = new OrderPcsHistoryFragment(getSupportFragmentManager(), checkPcsHistoryResponseVMforSort.OrderedPCShistory);
                viewPager.setAdapter(orderPcsHistoryFragment);
                tabs.setViewPager(viewPager);
                tabs.notifyDataSetChanged();
                }

            }
        });


        searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setIconified(false);
        searchView.setQueryHint("Enter Order No");
        searchView.clearFocus();
        searchView.setFocusable(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Filter the loaded history by order number
                List<OrderedPCSHist> newList = new ArrayList<OrderedPCSHist>();
                // Until a "200" response is stored this block is skipped, so typing before then
                // shows an empty pager.
                if (checkPcsHistoryResponseVMforSort != null && checkPcsHistoryResponseVMforSort.OrderedPCShistory != null) {
                    for (OrderedPCSHist s1 : checkPcsHistoryResponseVMforSort.OrderedPCShistory) {
                        System.out.println("s :::: " + newText);
                        System.out.println("s1 :::: " + s1);
                        // Matching is a case-insensitive substring test on orderNo, so "ab"
                        // matches "XAB12". An empty query matches every order and brings back the
                        // full list in its current order.
                        if (s1.orderNo.toLowerCase().contains(newText.toLowerCase())) {
                            newList.add(s1);
                        }
                    }
                }
                // The pager always shows the filtered copy, while checkPcsHistoryResponseVMforSort
                // keeps the full list. Each new query therefore filters from all orders, not from
                // the previous result.
                orderPcsHistoryFragment = new OrderPcsHistoryFragment(getSupportFragmentManager(), newList);
                viewPager.setAdapter(orderPcsHistoryFragment);
                tabs.setViewPager(viewPager);
                tabs.notifyDataSetChanged();


                if (newText.equals("")) {
                    orderPcsHistoryFragment = new OrderPcsHistoryFragment(getSupportFragmentManager(), newList);
                    viewPager.setAdapter(orderPcsHistoryFragment);
                    tabs.setViewPager(viewPager);
                    tabs.notifyDataSetChanged();

                }

                System.out.println("selectedPositions :::: " + getIntent().getIntegerArrayListExtra("selectedPositions"));

                return false;
            }

        });

        System.out.println("fromDate ::: " + fromDate);
        System.out.println("toDate ::: " + toDate);

        // Normalize the dates to zero-padded day and month
        SimpleDateFormat currentdate = new SimpleDateFormat("d-M-yyyy");
        SimpleDateFormat newtdate = new SimpleDateFormat("dd-MM-yyyy");
        // If fromDate parses but toDate throws, fromDate stays reformatted and toDate is sent
        // exactly as received. If fromDate fails, both are sent as received.
        try {
            fromDate = newtdate.format(currentdate.parse(fromDate));
            toDate = newtdate.format(currentdate.parse(toDate));
            System.out.println("newDateString1  " + fromDate);
            System.out.println("newDateString2  " + toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        getIntent().getStringExtra("amount");

        // The terminal number from preferences fills dealerId, customeridentification and loginId.
        // pincode and stateId are sent as empty strings.
        CheckPcsHistoryReqVM checkPcsHistoryReqVM = new CheckPcsHistoryReqVM();
        checkPcsHistoryReqVM.dealerId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        checkPcsHistoryReqVM.fromDate = fromDate;
        checkPcsHistoryReqVM.toDate = toDate;
        // requestId combines the current time in milliseconds with the device id, so repeated
        // requests from one device differ.
        checkPcsHistoryReqVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        checkPcsHistoryReqVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        checkPcsHistoryReqVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        checkPcsHistoryReqVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        checkPcsHistoryReqVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        checkPcsHistoryReqVM.pincode = "";
        checkPcsHistoryReqVM.stateId = "";
        checkPcsHistoryReqVM.userType = SharedPreferencesUtil.getInstance().getUserType();


        // The background is blurred and the spinner shown before the call. Each callback path
        // below unblurs again, so none of them leaves the screen blocked.
        Constants.blurBackground(this, R.id.drawer_layout);
        spinner.setVisibility(View.VISIBLE);
        MyApplication.getApiService().checkPCSHistory(checkPcsHistoryReqVM, new retrofit.Callback<CheckPcsHistoryResponseVM>() {
            @Override
            public void success(CheckPcsHistoryResponseVM checkPcsHistoryResponseVM, Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(OrderPcsHistoryListActivity.this, R.id.drawer_layout);
                // A null body skips straight to the generic toast at the else branch, and the
                // tabs, sort button and search box stay visible but have nothing to act on.
                if (checkPcsHistoryResponseVM != null) {

                    // Only the string "200" counts as success. Any other code, including a null
                    // one, hides the tabs, sort button and search box, and shows responseMessage
                    // both in emptyText and as a centred toast. That response is not stored.
                    if (checkPcsHistoryResponseVM.responseCode != null && checkPcsHistoryResponseVM.responseCode.equals("200")) {
                        checkPcsHistoryResponseVMforSort = checkPcsHistoryResponseVM;
                        orderPcsHistoryFragment = new OrderPcsHistoryFragment(getSupportFragmentManager(), checkPcsHistoryResponseVM.OrderedPCShistory);
                        viewPager.setAdapter(orderPcsHistoryFragment);
                        tabs.setViewPager(viewPager);
                        tabs.notifyDataSetChanged();


                    } else {
                        tabs.setVisibility(View.GONE);
                        sortButton1.setVisibility(View.GONE);
                        searchView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setText(checkPcsHistoryResponseVM.responseMessage);

                        Toast toast = Toast.makeText(OrderPcsHistoryListActivity.this, checkPcsHistoryResponseVM.responseMessage, Toast.LENGTH_SHORT);
                        toast.setGravity(android.view.Gravity.CENTER, 0, 0);
                        toast.show();


                    }

                } else {
                    Constants.unBlurBackground(OrderPcsHistoryListActivity.this, R.id.drawer_layout);

                    Toast toast = Toast.makeText(OrderPcsHistoryListActivity.this, R.string.reponse_null, Toast.LENGTH_SHORT);
                    toast.setGravity(android.view.Gravity.CENTER, 0, 0);
                    toast.show();


                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On a connection failure the pager stays empty and
                // checkPcsHistoryResponseVMforSort stays null, so sorting and searching do
                // nothing.
                Constants.unBlurBackground(OrderPcsHistoryListActivity.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                Toast toast = Toast.makeText(OrderPcsHistoryListActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(android.view.Gravity.CENTER, 0, 0);
                toast.show();
                error.printStackTrace();

            }
        });


    }


    /**
     * Back never finishes this screen directly; it always goes through the confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        homeDialog();
    }

    /**
     * With setCancelable(true), back or a tap outside closes the dialog the same way as "No" and
     * leaves this screen open.
     */
    public void homeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to go to home?");
        builder.setCancelable(true);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {


                // "Yes" opens MainActivity with a "Wallet" extra of "Home" and finishes this
                // activity, so back from MainActivity does not return here.
                Intent intent = new Intent(OrderPcsHistoryListActivity.this, MainActivity.class);
                intent.putExtra("Wallet", "Home");
                startActivity(intent);
                finish();
                dialog.cancel();


            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

}
