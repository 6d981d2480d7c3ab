/*
 * Fills a customer information screen from the ResponseVM passed under "responseVM": ID, name,
 * status, next recharge date, minimum monthly recharge, balance, RTN numbers and address. It also
 * sets up a tabbed ViewPager over the primary and secondary packs. onCreate sets a custom action
 * bar view whose home icon delegates to ViewUtil.homeClicked, then writes each field in turn. The
 * screen requires the extra and its custInfo, RTN and address to be present.
 */
package com.welriren.videocond2h.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.ResponseVM;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class InformationActivity extends BaseNavActivity {

	private TextView addressText,statusText,subscriberIDText,subscriberNameText,dateText,titleText,
			rtnText,monthlyRechargeText,nextRechargeDateText;
	private ViewPager viewPager;
	private ReviewPagerAdapter adapter;
	private ProgressBar progressBar;
	private ImageView homeIcon;
	private PagerSlidingTabStrip tabs;
	public static InformationActivity informationActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// BaseNavActivity's onCreate overload takes the layout and title resources.
		super.onCreate(savedInstanceState, R.layout.activity_information,R.string.app_name);
		tabs=(PagerSlidingTabStrip) findViewById(R.id.sellerTabs);
		viewPager=(ViewPager) findViewById(R.id.sellerPager);
		progressBar=(ProgressBar) findViewById(R.id.progressBar);
		nextRechargeDateText = (TextView) findViewById(R.id.nextRechargeDateText);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflator = LayoutInflater.from(this);
		View v = inflator.inflate(R.layout.main_actionbar, null);
		// These flags enable the home and up affordances and show the custom view inflated above.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME |
				ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(v);
		actionBar.setDisplayShowCustomEnabled(true);
		titleText=(TextView) findViewById(R.id.titleText);
		subscriberIDText=(TextView)findViewById(R.id.subscriberIDText);
		subscriberNameText=(TextView)findViewById(R.id.subscriberNameText);
		statusText=(TextView)findViewById(R.id.statusText);
		dateText=(TextView)findViewById(R.id.dateText);
		monthlyRechargeText=(TextView)findViewById(R.id.monthlyRechargeText);
		rtnText=(TextView)findViewById(R.id.rtnText);
		addressText=(TextView)findViewById(R.id.addressText);
		titleText.setText("Customer Information");
		homeIcon=(ImageView) findViewById(R.id.homeIcon);
		homeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ViewUtil.homeClicked(InformationActivity.this);
			}
		});

		progressBar.setVisibility(View.GONE);
		// Runs after the progress bar is hidden, on the drawer layout of this screen.
		Constants.unBlurBackground(this,R.id.drawer_layout);



		ResponseVM responseVM=(ResponseVM) getIntent().getSerializableExtra("responseVM");
		subscriberIDText.setText(responseVM.custInfo.customerID);
		subscriberNameText.setText(responseVM.custInfo.Name);


		// Both formats use the same pattern, so the parse-then-format step only normalizes the
		// text; for example, a one-digit day gains a leading zero. Text that fails to parse is
		// caught and leaves the field unset.
		SimpleDateFormat output = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
		SimpleDateFormat input = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
		Date nextRechargeDate  = null;  // parse input
		try {
			nextRechargeDate = input.parse(responseVM.custInfo.nextRechargeDate);

			String str = output.format(nextRechargeDate);    // format output

			nextRechargeDateText.setText(str);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		statusText.setText(responseVM.custInfo.subscriptionStatus);

		// A null or empty value shows "Not Available"; any other value is prefixed with the rupee
		// sign.
		if (responseVM.custInfo.MinimumMonthlyRecharge != null) {
			if(responseVM.custInfo.MinimumMonthlyRecharge.equals("")){
				monthlyRechargeText.setText("Not Available");
			}else
			{
				monthlyRechargeText.setText("₹."+responseVM.custInfo.MinimumMonthlyRecharge);
			}
		}else {
			System.out.println("sssss");
			monthlyRechargeText.setText("Not Available");
		}
		Calendar c = Calendar.getInstance();
		// Uses the device's default locale, unlike the English formats above, so the month
		// abbreviation follows the device language.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");

		String reportDate = sdf.format(c.getTime());
		System.out.println("reportDate ::: "+reportDate);

		try {
			// Every hyphen is removed, so "-120.50" is shown as "₹. 120.50". The "as on" date is
			// today's device date, not a date from the response.
			String balanceas = responseVM.custInfo.balanceAsOn.replaceAll("[-]", "");
			dateText.setText("₹. " + balanceas  + " as on "+reportDate);
		}catch (Exception e){
			e.printStackTrace();
		}
		// RTN1 is shown first; RTN2 is appended after a comma only when it is non-null and
		// non-empty.
		rtnText.setText(responseVM.custInfo.RTN.RTN1);
		// The address parts are joined with ", " in area, city, district, state, pin order.
		addressText.setText(responseVM.custInfo.address.area);
		addressText.append(", "+responseVM.custInfo.address.city);
		addressText.append(", "+responseVM.custInfo.address.district);
		addressText.append(", "+responseVM.custInfo.address.state);
		addressText.append(", "+responseVM.custInfo.address.pin);

		if(responseVM.custInfo.RTN.RTN2!= null) {
			if (!responseVM.custInfo.RTN.RTN2.equals("") ) {
				rtnText.append(", " + responseVM.custInfo.RTN.RTN2);
			}
		}
		// The adapter is built from the fragment manager, 10L, the primary pack, the secondary
		// pack list and the customer ID.
		adapter = new ReviewPagerAdapter(getSupportFragmentManager(), 10L,
				responseVM.custInfo.primaryPack,responseVM.custInfo.secondaryPackLst, responseVM.custInfo.customerID);
		viewPager.setAdapter(adapter);
		// The tab strip is bound after the pager has its adapter, so its tabs can come from that
		// adapter's pages.
		tabs.setViewPager(viewPager);
	}
}
