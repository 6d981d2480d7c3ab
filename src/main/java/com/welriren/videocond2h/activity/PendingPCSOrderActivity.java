/*
 * Loads a server list of pending PCS orders and shows it with terminal balance, pending totals, a
 * dealer-name search filter and a button that flips the list order. onCreate reads optional
 * date-range and FOS extras from the launching intent, fills a request from stored login data and
 * passes it to getPendingPcsOrderDetails. That method's Retrofit callback fills the header texts
 * and the list adapter. A response with code "200" is kept in pendingPcsOrderResponseVMforsort,
 * which the sort button and the search listener read; before it arrives, sorting does nothing and
 * searching shows an empty list. Pressing back asks whether to return to the home screen.
 */
package com.welriren.videocond2h.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.PendingPcsOrderListAdapter;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.PendingPCS;
import com.welriren.videocond2h.viewmodel.PendingPcsOrderArgVM;
import com.welriren.videocond2h.viewmodel.PendingPcsOrderResponseVM;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PendingPCSOrderActivity extends BaseNavActivity {

	/**
	 * Every sort, search or load builds a new adapter and sets it on the list, rather than
	 * updating the existing one.
	 */
	private PendingPcsOrderListAdapter pcsHistoryListAdapter;
	private ProgressBar spinner;
	private ListView orderPcsHistoryListView;
	private Button sortButton,sortButton1;
	final List<String> ITEMS = new ArrayList<>();
	public ImageView homeIcon;
	private TextView titleText,balanceText,emptyText,pendingpcsOrderamounttext, pendingOrderText;
	private SearchView searchView;
	/**
	 * fromDate and toDate start as the raw intent extras and are rewritten to dd-MM-yyyy when both
	 * parse; every adapter receives the current values along with fosId and fosName.
	 */
	private String fosId,fosName,fromDate,toDate,amount;
	LinearLayout layout;
	/**
	 * Set only by a successful load; the sort button reverses its pendingPCS list in place, so
	 * later searches also walk the list in that reversed order.
	 */
	private PendingPcsOrderResponseVM pendingPcsOrderResponseVMforsort;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_pending_pcsorder,R.string.app_name);
		// Any exception during setup, including a null view or missing login data, is caught below
		// and shown as a centred toast.
		try{
			orderPcsHistoryListView = (ListView) findViewById(R.id.orderPcsHistoryListView);
			spinner=(ProgressBar)findViewById(R.id.spinner);
			searchView=(SearchView)findViewById(R.id.searchView);
			// Expanding the field and then dropping focus keeps the search box open without
			// grabbing focus when the screen opens.
			searchView.setIconified(false);
			searchView.setQueryHint("Enter Dealer Name");
			searchView.clearFocus();
			searchView.setFocusable(false);
			emptyText=(TextView)findViewById(R.id.emptyText);
			layout = (LinearLayout) findViewById(R.id.layout1);
			ActionBar ab = getSupportActionBar();
			ab.setDisplayShowHomeEnabled(false);
			ab.setDisplayShowTitleEnabled(false);
			LayoutInflater inflator = LayoutInflater.from(this);
			ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME |ActionBar.DISPLAY_HOME_AS_UP|ActionBar.DISPLAY_SHOW_CUSTOM);
			View v = inflator.inflate(R.layout.main_actionbar, null);
			homeIcon = (ImageView) v.findViewById(R.id.homeIcon);
			titleText = (TextView) v.findViewById(R.id.titleText);
			titleText.setText("Pending PCS Order ");
			balanceText = (TextView)findViewById(R.id.fosCurrentbalancetext);
			pendingpcsOrderamounttext = (TextView)findViewById(R.id.pendingPcsOrderAmounttext);
			pendingOrderText=(TextView)findViewById(R.id.pendingPcsOrders);
			ab.setCustomView(v);
			ab.setDisplayShowCustomEnabled(true);
			sortButton1 = (Button)findViewById(R.id.sortButton1);
			// homeIcon is looked up again through the activity window, replacing the reference
			// taken from the inflated action bar view; the click listener below goes on whichever
			// view this lookup returns.
			homeIcon = (ImageView) findViewById(R.id.homeIcon);
			// Clears any blur first; getPendingPcsOrderDetails blurs the drawer layout again while
			// its request runs.
			Constants.unBlurBackground(PendingPCSOrderActivity.this, R.id.drawer_layout);
			homeIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewUtil.homeClicked(PendingPCSOrderActivity.this);
				}
			});
			fromDate = getIntent().getStringExtra("fromDate");
			toDate = getIntent().getStringExtra("toDate");
			System.out.println("fromDate and to date InPending pcs Order Activity "+fromDate+" " +toDate);
			System.out.println("fromDate and to date InPending pcs Order Activity using getIntent"+getIntent().getStringExtra("fromDate")+" " +getIntent().getStringExtra("toDate"));
			fosId=getIntent().getStringExtra("FOSId");
			fosName=getIntent().getStringExtra("FOSName");
			System.out.println("FOsId in Pending pcs OrderActivity " + getIntent().getStringExtra("FOSId"));
			// A missing fromDate extra means no range was chosen, so empty dates are sent. The two
			// branches fill the request the same way except for the dates, so a change to one must
			// be made in both.
			if(getIntent().getStringExtra("fromDate")==null) {
				System.out.println("Inside if condition if from date is null");
				PendingPcsOrderArgVM argVM = new PendingPcsOrderArgVM();
				argVM.loggedInUserType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
			// Distributors send their own AccountID as userId plus the FOS passed in the intent,
			// or empty strings when no FOSId extra exists. Other user types send an empty userId
			// and themselves as the FOS.
			if(SharedPreferencesUtil.getInstance().getUserType().equalsIgnoreCase("distributor")){
				argVM.userId = SharedPreferencesUtil.getInstance().getLoginResponse().AccountID;
				if(getIntent().getStringExtra("FOSId")==null) {
					argVM.FOSiD = "";
					argVM.FOSName = "";
				}else{
					argVM.FOSiD = fosId;
					argVM.FOSName = fosName;
				}
			}else{
				argVM.userId = "";
				argVM.FOSiD = SharedPreferencesUtil.getInstance().getLoginResponse().AccountID;
				argVM.FOSName = SharedPreferencesUtil.getInstance().getLoginResponse().UserName;
			}
				argVM.fromDate = "";
				argVM.toDate = "";
				argVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
				argVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
				argVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
				argVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
				argVM.stateId = "";
				argVM.pincode=SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
				argVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
				// A long plus a String concatenates, so millis 12345 and device id "dev" give
				// "12345dev".
				argVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
				getPendingPcsOrderDetails(argVM);
			}
			else{
				System.out.println("fromDate ::: " + fromDate);
				System.out.println("toDate ::: " + toDate);



				// f1 accepts one- or two-digit day and month, and f2 pads them, so day 5, month 3
				// comes out as 05-03 with the year unchanged.
				DateFormat f1 = new SimpleDateFormat("d-M-yyyy");
				DateFormat f2 = new SimpleDateFormat("dd-MM-yyyy");
				String newDateString1="";
				String newDateString2="";
				// If fromDate fails to parse, both dates stay as received; if only toDate fails,
				// fromDate is already converted and toDate is not.
				try {
					newDateString1 = f2.format(f1.parse(fromDate));
					fromDate=newDateString1;
					newDateString2 = f2.format(f1.parse(toDate));
					toDate=newDateString2;
					System.out.println("newDateString1  " + newDateString1);
					System.out.println("newDateString2  " + newDateString2);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}

				PendingPcsOrderArgVM argVM = new PendingPcsOrderArgVM();
				argVM.loggedInUserType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
				if(SharedPreferencesUtil.getInstance().getUserType().equalsIgnoreCase("distributor")){
					argVM.userId = SharedPreferencesUtil.getInstance().getLoginResponse().AccountID;
					if(getIntent().getStringExtra("FOSId")==null) {
						argVM.FOSiD = "";
						argVM.FOSName = "";
					}else{
						argVM.FOSiD = fosId;
						argVM.FOSName = fosName;
					}
				}else{
					argVM.userId = "";
					argVM.FOSiD = SharedPreferencesUtil.getInstance().getLoginResponse().AccountID;
					argVM.FOSName = SharedPreferencesUtil.getInstance().getLoginResponse().UserName;
				}
				argVM.fromDate = fromDate;
				argVM.toDate = toDate;
				argVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
				argVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
				argVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
				argVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
				argVM.stateId = "";
				argVM.pincode=SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
				argVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
				argVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
				getPendingPcsOrderDetails(argVM);
			}
			// Each tap reverses the stored order, so two taps restore it; it flips the order
			// rather than sorting by any field.
			sortButton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pendingPcsOrderResponseVMforsort != null && pendingPcsOrderResponseVMforsort.pendingPCS != null) {
						Collections.reverse(pendingPcsOrderResponseVMforsort.pendingPCS);
						pcsHistoryListAdapter = new PendingPcsOrderListAdapter(PendingPCSOrderActivity.this,
								pendingPcsOrderResponseVMforsort.pendingPCS, fosId,fosName,fromDate,toDate);
						orderPcsHistoryListView.setAdapter(pcsHistoryListAdapter);
						pcsHistoryListAdapter.notifyDataSetChanged();
					}
				}
			});
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

				@Override
				public boolean onQueryTextSubmit(String query) {
					// Returning false leaves submit handling to the SearchView itself.
					return false;
				}

				@Override
				public boolean onQueryTextChange(String newText) {
					// Case-insensitive substring match on dealerName. An empty query matches every
					// order because contains("") is true.
					List<PendingPCS> matchingOrders = new ArrayList<PendingPCS>();
					if (pendingPcsOrderResponseVMforsort != null && pendingPcsOrderResponseVMforsort.pendingPCS != null) {
						for (PendingPCS vm : pendingPcsOrderResponseVMforsort.pendingPCS) {
							System.out.println("s :::: " + newText);
							System.out.println("s1 :::: " + vm);
							if ((vm.dealerName.toLowerCase().contains(newText.toLowerCase()))) {
								matchingOrders.add(vm);
							}
						}
					}
					pcsHistoryListAdapter = new PendingPcsOrderListAdapter(PendingPCSOrderActivity.this,
							matchingOrders, fosId,fosName,fromDate,toDate);
					// The list is put into single-choice mode each time the filtered adapter is
					// set.
					orderPcsHistoryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					orderPcsHistoryListView.setAdapter(pcsHistoryListAdapter);
					// For empty text the matching list already holds every order, so this rebuilds
					// the same full adapter.
					if (newText.equals("")) {
						pcsHistoryListAdapter = new PendingPcsOrderListAdapter(PendingPCSOrderActivity.this,
								matchingOrders, fosId,fosName,fromDate,toDate);
						orderPcsHistoryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
						orderPcsHistoryListView.setAdapter(pcsHistoryListAdapter);
					}

					System.out.println("selectedPositions :::: " + getIntent().getIntegerArrayListExtra("selectedPositions"));
					return false;
				}

			});

		}catch (Exception e){
			// Concatenating with "" turns a null exception message into the text "null" instead of
			// passing null to the toast.
			Toast toast = Toast.makeText(this, ""+e.getMessage(), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			e.printStackTrace();

		}
	}


	/**
	 * Shows a reversed copy and leaves the stored list untouched, unlike the sort button. It needs
	 * pendingPcsOrderResponseVMforsort to be set by a successful load first.
	 */
	public void sortinAscendingOrder(){
		if(pendingPcsOrderResponseVMforsort.pendingPCS != null) {

			int count = pendingPcsOrderResponseVMforsort.pendingPCS.size();
			List<PendingPCS> reversedOrders = new ArrayList<PendingPCS>();
			// With count 3 this adds indices 2, 1, 0.
			for (int i = count - 1; i >=0; i--) {
				reversedOrders.add(pendingPcsOrderResponseVMforsort.pendingPCS.get(i));
			}
			pcsHistoryListAdapter = new PendingPcsOrderListAdapter(PendingPCSOrderActivity.this,
					 reversedOrders, fosId,fosName,fromDate,toDate);
			orderPcsHistoryListView.setAdapter(pcsHistoryListAdapter);
			pcsHistoryListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the spinner and blurs the drawer before the asynchronous call. Both success and
	 * failure hide the spinner and remove the blur before anything else.
	 */
	public void getPendingPcsOrderDetails(final PendingPcsOrderArgVM Pending_pcsorder) {

		spinner.setVisibility(View.VISIBLE);
		Constants.blurBackground(PendingPCSOrderActivity.this, R.id.drawer_layout);
		MyApplication.getApiService().getPendingPCSOrder(Pending_pcsorder, new Callback<PendingPcsOrderResponseVM>() {
			@Override
			public void success(PendingPcsOrderResponseVM pendingPcsOrderResponseVM, Response response) {
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(PendingPCSOrderActivity.this, R.id.drawer_layout);
				if (pendingPcsOrderResponseVM != null) {
					// Only the string "200" counts as success. Any other code, or a null code,
					// takes the else branch.
					if (pendingPcsOrderResponseVM.responseCode != null && pendingPcsOrderResponseVM.responseCode.equals("200")) {
						// Saved so the sort button and search listener can work on this response's
						// list.
						pendingPcsOrderResponseVMforsort=pendingPcsOrderResponseVM;
						spinner.setVisibility(View.GONE);
						balanceText.setText(" Terminal Balance : " + pendingPcsOrderResponseVM.terminalBalance+" ₹");
						pendingpcsOrderamounttext.setText("Total Pending Order Request Amount :" + pendingPcsOrderResponseVM.totalPendingAmount+" ₹");
						pendingOrderText.setText("Total Pending          Orders :"+pendingPcsOrderResponseVM.totalPendingOrderCount);
						pcsHistoryListAdapter = new PendingPcsOrderListAdapter(PendingPCSOrderActivity.this,
								pendingPcsOrderResponseVM.pendingPCS, fosId,fosName,fromDate,toDate);
						orderPcsHistoryListView.setAdapter(pcsHistoryListAdapter);
					} else {
						// On a non-200 code the server message replaces the list area: the
						// balance, search field, sort button and layout1 are hidden, and the
						// message is also toasted.
						emptyText.setVisibility(View.VISIBLE);
						emptyText.setText(pendingPcsOrderResponseVM.responseMessage);
						balanceText.setVisibility(View.GONE);
						searchView.setVisibility(View.GONE);
						sortButton1.setVisibility(View.GONE);
						layout.setVisibility(View.GONE);
						Toast toast = Toast.makeText(PendingPCSOrderActivity.this, pendingPcsOrderResponseVM.responseMessage, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} else {
					// A null body shows a generic toast and leaves all views as they were.
					Toast toast = Toast.makeText(PendingPCSOrderActivity.this, R.string.reponse_null, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// Runs for network or HTTP errors. The screen keeps whatever it showed before and
				// only a connection-error toast appears.
				spinner.setVisibility(View.GONE);
				Constants.unBlurBackground(PendingPCSOrderActivity.this, R.id.drawer_layout);
				Toast toast = Toast.makeText(PendingPCSOrderActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				error.printStackTrace();
			}
		});
	}


	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; it always goes through the confirmation dialog.
		homeDialog();
	}

	/**
	 * Yes opens MainActivity with extra "Wallet" set to "Home" and finishes this activity, so it
	 * leaves the back stack. No only closes the dialog.
	 */
	public void homeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(PendingPCSOrderActivity.this);
		builder.setMessage("Do you want to go to home?");
		// Being cancelable, tapping outside the dialog or pressing back dismisses it and stays on
		// this screen.
		builder.setCancelable(true);
		builder.setPositiveButton("Yes", new android.content.DialogInterface.OnClickListener() {
			public void onClick(android.content.DialogInterface dialog, int which) {
				Intent intent = new Intent(PendingPCSOrderActivity.this, MainActivity.class);
				intent.putExtra("Wallet", "Home");
				startActivity(intent);
				finish();
				dialog.cancel();
			}

		});
		builder.setNegativeButton("No", new android.content.DialogInterface.OnClickListener() {
			public void onClick(android.content.DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.create().show();

	}

}
