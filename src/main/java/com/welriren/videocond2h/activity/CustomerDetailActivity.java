/*
 * Loads the customers linked to the logged-in dealer when the screen opens and shows them in a
 * vertical RecyclerView. onCreate builds the request from values kept in SharedPreferencesUtil and
 * passes it to getListOfDisconnectedCustomers. That method shows a spinner and blurs the drawer
 * layout while the Retrofit call runs. The success callback hands a non-empty list to
 * populateList, which turns each customer into a map of six keys for CustomerListnewAdapter; every
 * other outcome ends in a toast. The back icon only finishes the activity.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.CustomerList;
import com.welriren.videocond2h.viewmodel.CustomerListnewAdapter;
import com.welriren.videocond2h.viewmodel.DisconnectedCustomerArgVM;
import com.welriren.videocond2h.viewmodel.DisconnectedCustomerResponseVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CustomerDetailActivity extends Activity{
	
	CustomerDetailActivity activity = null;
	private RecyclerView detailListView;
	CustomerListnewAdapter customerListAdapter;
	List<CustomerList> getDisconnectedCustomerList= new ArrayList<CustomerList>();
	/**
	 * Rows handed to the adapter, one HashMap per customer. populateList replaces the whole list
	 * rather than appending to it, so a second load shows only the newest reply.
	 */
	ArrayList<HashMap> list = new ArrayList<HashMap>();
	private ProgressBar spinner;
	
	public static CustomerDetailActivity customerDetailActivity;
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	private ImageView backIcon;
	private ImageView homeIcon;
	private TextView titleText;
	private TextView totalButton;
	private TextView emptyText;
	List<String> delaerList = new ArrayList<>();
	List<String> delaerMobList = new ArrayList<>();
	private String fromDate;
	private String toDate;
	private String amount;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail);
        // Kept so the asynchronous callback can check isFinishing on this instance before it
        // touches views.
        activity= this;
        spinner = (ProgressBar)findViewById(R.id.progressBar);
        backIcon= (ImageView) findViewById(R.id.backIcon);
        backIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        detailListView = (RecyclerView)findViewById(R.id.detailListView);
        
    // Clears any blur on the drawer layout at start. getListOfDisconnectedCustomers blurs it again
    // straight after, for as long as the request runs.
    Constants.unBlurBackground(this, R.id.drawer_layout);
        
        // Every value except MethodName and the empty stateId comes from the stored session, so a
        // login response must already be saved or the getLoginResponse reads fail.
        DisconnectedCustomerArgVM args = new DisconnectedCustomerArgVM ();
        args.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
		args.DealerID = SharedPreferencesUtil.getInstance().getAccountId();
		// The request id is built from the current time in milliseconds and the device id, so two
		// requests from one device differ by their timestamp.
		args.requestId=System.currentTimeMillis()+SharedPreferencesUtil.getInstance().getDeviceId();
		args.loginId=SharedPreferencesUtil.getInstance().getTerminalNumber();
		args.password=SharedPreferencesUtil.getInstance().getTerminalPassword();
		args.deviceId=SharedPreferencesUtil.getInstance().getDeviceId();
		args.stateId="";
		args.userType=SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
		args.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
		args.MethodName = "GetDealerContactedCustomersJSON";
		// The same pincode is sent under both the lower-case and the capitalised field name.
		args.Pincode=SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        getListOfDisconnectedCustomers(args);
	}

	/**
	 * The spinner and blur go on before the call. Both callbacks take them off first, whatever the
	 * outcome, so no path leaves the screen blurred.
	 */
	public void getListOfDisconnectedCustomers(DisconnectedCustomerArgVM args) {
		spinner.setVisibility(View.VISIBLE);
		Constants.blurBackground(this, R.id.drawer_layout);
		MyApplication.getApiService().getDisconnectedCustomerList(args, new Callback<DisconnectedCustomerResponseVM>() {
					@Override
					public void success(DisconnectedCustomerResponseVM response, retrofit.client.Response arg1) {
						System.out.println("getListOfDisconnectedCustomers success ::: ");
						spinner.setVisibility(View.GONE);
						Constants.unBlurBackground(CustomerDetailActivity.this, R.id.drawer_layout);
						if (response != null) {
							// Only responseCode "200" counts as success. Any other code, null
							// included, shows the server's responseMessage.
							if ("200".equals(response.responseCode)) {
								if (response.CustomerList != null && response.CustomerList.size() > 0) {
									// The reply can arrive after the user has left with the back
									// icon, so populating is skipped while the activity is
									// finishing.
									if (!activity.isFinishing()) {
										populateList(response);
									}

								} else {
									// A "200" reply with a null or empty customer list is reported
									// through responseMessage, and the list view stays as it was.
									Toast.makeText(CustomerDetailActivity.this, response.responseMessage, Toast.LENGTH_SHORT).show();
								}

							} else {
								Toast.makeText(CustomerDetailActivity.this, response.responseMessage, Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(CustomerDetailActivity.this, "Response is getting NULL", Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void failure(RetrofitError error) {
						spinner.setVisibility(View.GONE);
						Constants.unBlurBackground(CustomerDetailActivity.this, R.id.drawer_layout);
						error.printStackTrace();
						Toast.makeText(CustomerDetailActivity.this, "Unable to load customer list. Please try again.", Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	
	/**
	 * Rebuilds list from scratch on each call: one map per customer with six keys, handed to the
	 * adapter.
	 */
	public void populateList(DisconnectedCustomerResponseVM response) {
		list = new ArrayList<HashMap>();
		if(response.CustomerList!=null){
			for (CustomerList vm : response.CustomerList) {
				HashMap map = new HashMap();
				map.put("CustomerID", vm.CustomerID);
				map.put("RTN", vm.RTN);
				map.put("Pincode", vm.Pincode);
				map.put("Name", vm.Name);
				map.put("FinancialAccountStatus",vm.FinancialAccountStatus);	
				map.put("DisconnectedDays",vm.DisconnectedDays);	
				list.add(map);
			}
			// A new adapter is built on each call and replaces the old one. Its second argument is
			// null and row clicks do nothing.
			customerListAdapter = new CustomerListnewAdapter(this, null, list, new CustomItemClickListener() {  
				@Override
				public void onItemClick(View v, int position) {
				}
			});
			detailListView.setAdapter(customerListAdapter);
			
			// The RecyclerView lays out no rows until it has a layout manager, so the list appears
			// only once this is set.
			LinearLayoutManager llm = new LinearLayoutManager(this);
			detailListView.setLayoutManager(llm); 

			/*List of Items will be shown in LinearLayout*/
			llm.setSmoothScrollbarEnabled(true);  
		}
		}
		@Override
		protected void onResume() {
			super.onResume();
		}
		
}
