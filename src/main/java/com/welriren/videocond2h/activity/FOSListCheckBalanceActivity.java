/*
 * Requests balance data from the checkBalance API and shows it in a list that can be filtered by
 * mobile number and sorted by customer. With no "Response" extra the request is for the logged-in
 * terminal; otherwise it is for the BalanceInfo passed in that extra. Tapping a row opens
 * DealerListCheckBalanceActivity with that row's BalanceInfo. The last successful response is kept
 * in checkBalanceResponseVMforSearch, and both the search and sort handlers read its list, so they
 * show nothing until the asynchronous call has succeeded.
 */
package com.welriren.videocond2h.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FOSListCheckBalanceActivity extends BaseNavActivity {

	ListView listView;


	/**
	 * Holds one map per BalanceInfo, keyed "Name", "Mobile" and "Balance", and is rebuilt by
	 * populateList on each successful response.
	 */
	ArrayList<HashMap> list;

	SearchView searchView;
	Button submitButton;
	TextView titleText;
	ProgressBar spinner;

	public ImageView homeIcon;

	ImageButton sortButton;

	/**
	 * This is the parent entry received as the "Response" extra; it is null when the screen is
	 * opened without that extra.
	 */
	BalanceInfo balanceInfo;

	CheckbalanceMultipleTypeAdapter checkbalanceMultipleTypeAdapter;

	/**
	 * Set only when a response comes back with responseCode "0"; the sort reorders its balanceInfo
	 * list in place.
	 */
	CheckBalanceResponseVM checkBalanceResponseVMforSearch;

	/**
	 * Tracks the sort direction and the icon. When it is false, a tap sorts the list, reverses it
	 * and shows the up icon. When it is true, a tap only sorts and shows the down icon.
	 */
	Boolean flagtoSetImage = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_foslist_check_balance, R.string.app_name);

		// The search view is expanded below, so the keyboard is kept hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		listView = (ListView) findViewById(R.id.listView);
		searchView = (SearchView) findViewById(R.id.searchView);
		submitButton = (Button) findViewById(R.id.submitButton);
		spinner = (ProgressBar) findViewById(R.id.spinner);
		sortButton = (ImageButton) findViewById(R.id.sortButton);
		sortButton.setImageResource(R.drawable.ic_double_down);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflater = LayoutInflater.from(this);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setCustomView(inflater.inflate(R.layout.main_actionbar, null));
		actionBar.setDisplayShowCustomEnabled(true);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("FOS List");

		homeIcon = (ImageView) findViewById(R.id.homeIcon);


		searchView.setIconified(false);
		searchView.setQueryHint("Enter Number");

		// This must be assigned before checkBalanceMethod, which reads balanceInfo whenever the
		// extra is present.
		balanceInfo = (BalanceInfo) getIntent().getSerializableExtra("Response");
		checkBalanceMethod();

		sortButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The tap is ignored until a successful response with a balance list has arrived.
				if (checkBalanceResponseVMforSearch == null || checkBalanceResponseVMforSearch.balanceInfo == null) {
					return;
				}
				// The sort is done in place on the response list, so later search results keep the
				// same order.
				Collections.sort(checkBalanceResponseVMforSearch.balanceInfo, new BalanceInfo.SortByCustomer());

				checkbalanceMultipleTypeAdapter = new CheckbalanceMultipleTypeAdapter(FOSListCheckBalanceActivity.this, checkBalanceResponseVMforSearch.balanceInfo);
				listView.setAdapter(checkbalanceMultipleTypeAdapter);
				checkbalanceMultipleTypeAdapter.notifyDataSetChanged();

				// Example: on the first tap the flag is false, so the list is sorted, then
				// reversed, and the up icon is shown. On the second tap it is only sorted and the
				// down icon returns.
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
			public void onClick(View v) {
				ViewUtil.homeClicked(FOSListCheckBalanceActivity.this);
			}
		});

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
		    @Override
		    public boolean onQueryTextSubmit(String text) {

		        // Returning false leaves submit handling to SearchView; the filtering happens on
		        // each text change instead.
		        return false;
		    }

		    @Override
		    public boolean onQueryTextChange(String s) {

		        // Keeps entries whose mobileNo contains the query, ignoring case; for example "98"
		        // keeps every number with "98" anywhere in it. Before a response exists, the list
		        // stays empty.
		        List<BalanceInfo> balanceInfoTemp = new ArrayList<BalanceInfo>();
		        if (checkBalanceResponseVMforSearch != null && checkBalanceResponseVMforSearch.balanceInfo != null) {
		            for (BalanceInfo s1 : checkBalanceResponseVMforSearch.balanceInfo) {
		                System.out.println("s :::: " + s);
		                System.out.println("s1 :::: " + s1);
		                if (s1.mobileNo.toLowerCase().contains(s.toLowerCase())) {
		                    balanceInfoTemp.add(s1);
		                }
		            }
		        }
		        checkbalanceMultipleTypeAdapter = new CheckbalanceMultipleTypeAdapter(FOSListCheckBalanceActivity.this, balanceInfoTemp);
		        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		        listView.setAdapter(checkbalanceMultipleTypeAdapter);

		        // An empty query already matched every entry in the loop, so this adapter shows
		        // the full response list.
		        if (s.equals("")) {
		            checkbalanceMultipleTypeAdapter = new CheckbalanceMultipleTypeAdapter(FOSListCheckBalanceActivity.this, balanceInfoTemp);
		            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		            listView.setAdapter(checkbalanceMultipleTypeAdapter);
		        }

		        // The "selectedPositions" extra of the launching Intent is only logged; the return
		        // value does not depend on it.
		        Intent i = getIntent();
		        System.out.println("selectedPositions :::: " + i.getIntegerArrayListExtra("selectedPositions"));
		        return false;
		    }
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view,
		                            int position, long id) {
		        System.out.println("Inside FOSActivity");
		        // The row object comes from the adapter and is forwarded under "Response", the
		        // same key this activity reads in onCreate.
		        BalanceInfo balanceInfo = (BalanceInfo) parent.getItemAtPosition(position);
		        System.out.println("Id" + balanceInfo.id);
		        System.out.println("Mobile no" + balanceInfo.mobileNo);
		        System.out.println("Name" + balanceInfo.name);
		        System.out.println("Current Balance" + balanceInfo.currentBalance);

		        Intent dealerBalanceIntent = new Intent(FOSListCheckBalanceActivity.this, DealerListCheckBalanceActivity.class);
		        dealerBalanceIntent.putExtra("Response", balanceInfo);
		        startActivity(dealerBalanceIntent);
		    }
		});
	}


	/**
	 * Builds the request and runs it asynchronously. The account being checked comes either from
	 * the stored login or from the passed entry's mobileNo and TypeOfUser. The login id, password,
	 * device id and user type always come from SharedPreferencesUtil.
	 */
	public void checkBalanceMethod() {
		CheckBalanceArgVM checkBalanceArgVM = new CheckBalanceArgVM();
		if(getIntent().getSerializableExtra("Response") == null){
			checkBalanceArgVM.terminalNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
			checkBalanceArgVM.typeOfUser = SharedPreferencesUtil.getInstance().getUserType();
		} else{
			checkBalanceArgVM.terminalNumber = balanceInfo.mobileNo;
			checkBalanceArgVM.typeOfUser = balanceInfo.TypeOfUser;
		}

		checkBalanceArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
		// The request id is the current time in milliseconds followed by the device id; for
		// example 12345 and "abc" give "12345abc".
		checkBalanceArgVM.requestId = Long.toString(System.currentTimeMillis()) + SharedPreferencesUtil.getInstance().getDeviceId();
		checkBalanceArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
		checkBalanceArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
		checkBalanceArgVM.stateId = "";
		checkBalanceArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
		checkBalanceArgVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
		checkBalanceArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;

		// The spinner and the background blur are both undone in the success callback and in the
		// failure callback.
		spinner.setVisibility(View.VISIBLE);
		Constants.blurBackground(this, R.id.drawer_layout);
		MyApplication.getApiService().checkBalance(checkBalanceArgVM, new Callback<CheckBalanceResponseVM>() {
			@Override
			public void success(CheckBalanceResponseVM checkBalanceResponseVMforSearch, Response response) {
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(FOSListCheckBalanceActivity.this, R.id.drawer_layout);
				// Only code "0" counts as success; any other code shows the server's
				// responseMessage and leaves the current list unchanged.
				if (checkBalanceResponseVMforSearch.responseCode.equals("0")) {
					FOSListCheckBalanceActivity.this.checkBalanceResponseVMforSearch = checkBalanceResponseVMforSearch;
					populateList(FOSListCheckBalanceActivity.this.checkBalanceResponseVMforSearch);
					// The adapter is built on the same list object the field now holds, so sort
					// and search work on the data that was just shown.
					checkbalanceMultipleTypeAdapter = new CheckbalanceMultipleTypeAdapter(FOSListCheckBalanceActivity.this, checkBalanceResponseVMforSearch.balanceInfo);
					listView.setAdapter(checkbalanceMultipleTypeAdapter);
				} else {
					Toast toast = Toast.makeText(getApplicationContext(), checkBalanceResponseVMforSearch.responseMessage, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(FOSListCheckBalanceActivity.this, R.id.drawer_layout);
				retrofitError.printStackTrace();
				Toast toast = Toast.makeText(getApplicationContext(), "Unable to check balance. Please try again.", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

	/**
	 * This copies name, mobile and balance into maps; when the response has no balanceInfo, the
	 * result is an empty list.
	 */
	public void populateList(CheckBalanceResponseVM checkBalanceResponseVM) {
		list = new ArrayList<>();
		if (checkBalanceResponseVM.balanceInfo != null) {
			for (BalanceInfo balanceInfo : checkBalanceResponseVM.balanceInfo) {
				HashMap map = new HashMap<>();
				map.put("Name", balanceInfo.name);
				map.put("Mobile", balanceInfo.mobileNo);
				map.put("Balance", balanceInfo.currentBalance);
				list.add(map);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes only this screen and returns to whichever activity started it.
		finish();
	}
}
