/*
 * Runs a pack-change screen where the operator identifies a customer by customer id, RTN or serial
 * number, and touching one input clears and hides the other two. Three buttons start different
 * remote flows: a customer-info lookup that routes to OmniActivity or RechargeTypeActivity based
 * on balance, an available-upgrade lookup that opens PackageInfoActivity, and a pack-details
 * lookup that opens ChangePackageActivity. Each request shows the spinner and blurs the drawer
 * layout, and the Retrofit callbacks undo this before acting on the result. Session data such as
 * terminal credentials, device id and login response comes from the SharedPreferencesUtil
 * singleton, and the pack-details flows write the customer's details back into it for later
 * screens.
 */
package com.welriren.videocond2h.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.ChangePackArg;
import com.welriren.videocond2h.viewmodel.ChangePackageVM;
import com.welriren.videocond2h.viewmodel.CustInfoArgVM;
import com.welriren.videocond2h.viewmodel.GetCustomerPackDetailsWithCustomerIdArgVM;
import com.welriren.videocond2h.viewmodel.GetCustomerPackDetailsWithCustomerIdResponseVM;
import com.welriren.videocond2h.viewmodel.GetCustomerPackDetailsWithRTNArgVM;
import com.welriren.videocond2h.viewmodel.ResponseVM;
import com.welriren.videocond2h.viewmodel.UpgradePackArg;
import com.welriren.videocond2h.viewmodel.UpgradePackResponse;
import com.rey.material.widget.Button;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NTOADVRequestActivity extends BaseNavActivity {

	/**
	 * The customer id, serial number and RTN inputs are used one at a time: the touch listeners
	 * empty and hide the other two, and the click handlers take the first non-empty one in the
	 * order customer id, RTN, serial number.
	 */
	private EditText custIdText;

	private EditText serialNoText;

	/**
	 * Points at the most recently created instance of this activity until it is destroyed.
	 */
	public static NTOADVRequestActivity ntoadvRequestActivity;

	private ImageView homeIcon;

	private ProgressBar progressBar;

	/**
	 * textor1 and textor2 are the separators between the three inputs; they are hidden with the
	 * inputs when one field is touched and shown again by onBackPressed.
	 */
	private TextView titleText, textor1, textor2;

	/**
	 * Each button starts its own request: fetchInfoForOmniOffer calls fetchCustInfo,
	 * fetchInfoButton calls upgrade, and changePackage calls one of the pack-detail lookups.
	 */
	private Button fetchInfoForOmniOffer, changePackage;
	private EditText rtnText;

	/**
	 * Default analytics tracker taken from the application object in onCreate.
	 */
	private Tracker mTracker;

	private Button fetchInfoButton;

	public String saveCustomerLanguageId;

	/**
	 * Built at the end of onCreate with the App Indexing API.
	 */
	private GoogleApiClient client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class's three-argument onCreate receives the content layout and the title
		// string resource.
		super.onCreate(savedInstanceState, R.layout.activity_nto_info,
				R.string.app_name);

		mTracker = ((MyApplication) getApplication()).getDefaultTracker();

		fetchInfoForOmniOffer = (Button) findViewById(R.id.fetchInfoForOmniOffer);
		changePackage = (Button) findViewById(R.id.changePackage);
		fetchInfoButton = (Button) findViewById(R.id.fetchInfoButton);
		custIdText = (EditText) findViewById(R.id.custIdText);
		rtnText = (EditText) findViewById(R.id.rtnText);
		serialNoText = (EditText) findViewById(R.id.serialNoText);
		textor1 = (TextView) findViewById(R.id.textor1);
		textor2 = (TextView) findViewById(R.id.textor2);
		progressBar = (ProgressBar) findViewById(R.id.spinner);

		// Publishes this instance through the static field; onDestroy clears it again.
		ntoadvRequestActivity = NTOADVRequestActivity.this;

		// Unblur background
		Constants.unBlurBackground(this, R.id.drawer_layout);

		// Replaces the standard title with the inflated main_actionbar view, keeping home-as-up
		// enabled.
		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		LayoutInflater inflater = LayoutInflater.from(this);
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
				| ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);
		ab.setCustomView(inflater.inflate(R.layout.main_actionbar, null));
		ab.setDisplayShowCustomEnabled(true);

		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("Pack Change");

		// Touching the customer id field makes it the only input: the other two are emptied and
		// hidden along with both separators, so the click handlers can only see this field's
		// value.
		custIdText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				custIdText.setFocusable(true);
				custIdText.setFocusableInTouchMode(true);
				rtnText.setText("");
				serialNoText.setText("");

				rtnText.setVisibility(View.GONE);
				serialNoText.setVisibility(View.GONE);
				textor1.setVisibility(View.GONE);
				textor2.setVisibility(View.GONE);

				// Returning false leaves the touch unconsumed, so the EditText still takes focus
				// and places the cursor normally.
				return false;
			}
		});

		// Same as the customer id listener, with RTN as the kept field.
		rtnText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				rtnText.setFocusable(true);
				rtnText.setFocusableInTouchMode(true);
				custIdText.setText("");
				serialNoText.setText("");

				custIdText.setVisibility(View.GONE);
				serialNoText.setVisibility(View.GONE);
				textor1.setVisibility(View.GONE);
				textor2.setVisibility(View.GONE);
				return false;
			}
		});

		// Same again, with serial number as the kept field.
		serialNoText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				serialNoText.setFocusable(true);
				serialNoText.setFocusableInTouchMode(true);
				custIdText.setText("");
				rtnText.setText("");

				custIdText.setVisibility(View.GONE);
				rtnText.setVisibility(View.GONE);
				textor1.setVisibility(View.GONE);
				textor2.setVisibility(View.GONE);
				return false;
			}
		});

		homeIcon = (ImageView) findViewById(R.id.homeIcon);
		homeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtil.homeClicked(NTOADVRequestActivity.this);
			}
		});

		// Picks the first non-empty input in a fixed order, so if several were filled only the
		// customer id (or else the RTN) is sent; with all three empty nothing happens.
		fetchInfoForOmniOffer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (custIdText.getText().toString() != null
						&& !custIdText.getText().toString().equals("")) {
					// The type tags "custId", "rtn" and "serialNo" must match the strings compared
					// inside fetchCustInfo and upgrade, or the request fields are left unset.
					fetchCustInfo(custIdText.getText().toString(), "custId");

				} else if (rtnText.getText().toString() != null
						&& !rtnText.getText().toString().equals("")) {
					fetchCustInfo(rtnText.getText().toString(), "rtn");
				} else if (serialNoText.getText().toString() != null
						&& !serialNoText.getText().toString().equals("")) {
					fetchCustInfo(serialNoText.getText().toString(), "serialNo");

				}
			}
		});

		// Same priority order as the omni-offer button, routed to the upgrade lookup.
		fetchInfoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (custIdText.getText().toString() != null
						&& !custIdText.getText().toString().equals("")) {
					upgrade(custIdText.getText().toString(), "custId");

				} else if (rtnText.getText().toString() != null
						&& !rtnText.getText().toString().equals("")) {
					upgrade(rtnText.getText().toString(), "rtn");
				} else if (serialNoText.getText().toString() != null
						&& !serialNoText.getText().toString().equals("")) {
					upgrade(serialNoText.getText().toString(), "serialNo");

				}
			}
		});
		
		
		// Customer id and RTN go to their own pack-detail lookups on the new API service; a serial
		// number goes to changePack.
		changePackage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (custIdText.getText().toString() != null
						&& !custIdText.getText().toString().equals("")) {
					GetCustomerPackDetailsWithCustomerId(custIdText.getText().toString(), "CustomerId");

				} else if (rtnText.getText().toString() != null
						&& !rtnText.getText().toString().equals("")) {
					GetCustomerPackDetailsWithRTN(rtnText.getText().toString(), "rtn");
				} else if (serialNoText.getText().toString() != null
						&& !serialNoText.getText().toString().equals("")) {
					changePack(serialNoText.getText().toString(), "serialNo");
				}
			}
		});

		// Only the builder result is stored here; nothing else in this activity calls the client.
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}
	
	
	/**
	 * Sends a pack-change lookup through getApiServiceNew(). The second parameter is a type tag.
	 * On success with code "0" and at least one room, it opens ChangePackageActivity
	 * with the whole response.
	 */
	public void changePack(String custId, String type) {
		// Exactly one of CustomerId and custRTN carries the entered value; the other is set to an
		// empty string.
		final ChangePackArg changePackArg = new ChangePackArg();

		if(type.equals("custId")){
			changePackArg.CustomerId = custId;	
			changePackArg.custRTN = "";		
		} else if(type.equals("rtn")){
			changePackArg.CustomerId = "";
			changePackArg.custRTN = custId;	
		}
		
	
		// Show Spinner
		progressBar.setVisibility(View.VISIBLE);

		// The blur and the disabled, greyed button stay in place until either callback runs, which
		// keeps a second pack-change request from being sent while one is pending.
		Constants.blurBackground(this, R.id.drawer_layout);
		changePackage.setEnabled(false);
		changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
				R.color.light_gray));
		// Retrofit 1 delivers callbacks on the Android main thread, which is what allows the
		// callbacks to touch views directly.
		MyApplication.getApiServiceNew().changePack(changePackArg,
				new Callback<ChangePackageVM>() {

					@Override
					public void success(ChangePackageVM changePackageVM,
							Response response) {
						// The button, spinner and blur are reset before the response is inspected,
						// so every success branch below leaves the screen usable again.
						changePackage.setEnabled(true);
						changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
								R.color.colorPrimary));
						// Hide Spinner
						progressBar.setVisibility(View.GONE);

						Constants
								.unBlurBackground(NTOADVRequestActivity.this,
										R.id.drawer_layout);
						changePackage.setEnabled(true);

						changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
								R.color.colorPrimary));
						
					
						
						// A null ResponseCode is treated as bad input, code "0" as success, and
						// any other code shows the server's Message.
						if (changePackageVM.ResponseCode != null) {
							if (changePackageVM.ResponseCode.equals("0")) {
								
								// A successful response with an empty room collection means the
								// customer has no active base pack, so no screen is opened.
								if(changePackageVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection.length==0)
								{
									Toast toast = Toast.makeText(
											NTOADVRequestActivity.this,
											"No Active Base Pack found",
											Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}else
								{
									Intent packageActivity = new Intent(
											NTOADVRequestActivity.this,
											ChangePackageActivity.class);
									// The whole response object travels as an intent extra, so
									// ChangePackageVM must be Serializable or Parcelable.
									packageActivity.putExtra("changePackageVM",
											changePackageVM);
									startActivity(packageActivity);
								}
							} else {
								Toast toast = Toast.makeText(
										NTOADVRequestActivity.this,
										"" + changePackageVM.Message,
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						} else {
							Toast toast = Toast.makeText(
									NTOADVRequestActivity.this,
									"Please check the input",
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}

					// On a transport or HTTP error the same UI reset runs and Retrofit's error
					// message is shown.
					@Override
					public void failure(RetrofitError error) {
						// Hide Spinner
						progressBar.setVisibility(View.GONE);

						Constants
								.unBlurBackground(NTOADVRequestActivity.this,
										R.id.drawer_layout);
						changePackage.setEnabled(true);

						changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
								R.color.colorPrimary));
						
						Toast toast = Toast.makeText(NTOADVRequestActivity.this,
								error.getMessage(), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

					
					}
		});
	}


	/**
	 * Looks up the upgrade packs available for the entered customer through the original API
	 * service and opens PackageInfoActivity when the server returns code "0".
	 */
	public void upgrade(String custId, String type) {
		final UpgradePackArg upgradePackArg = new UpgradePackArg();

		// customeridentification carries the entered value in all three branches; custID, custRTN
		// or cardNo also gets it depending on the type, and boxNo is always empty.
		if(type.equals("custId")){
			upgradePackArg.custID = custId;	
			upgradePackArg.custRTN = "";			
			upgradePackArg.boxNo = "";
			upgradePackArg.cardNo = "";
			upgradePackArg.customeridentification = custId;
		} else if(type.equals("rtn")){
			upgradePackArg.custID = "";
			upgradePackArg.custRTN = custId;	
			upgradePackArg.customeridentification = custId;
			upgradePackArg.boxNo = "";
			upgradePackArg.cardNo = "";
		}  else if(type.equals("serialNo")){
			upgradePackArg.custID = "";
			upgradePackArg.custRTN = "";
			upgradePackArg.cardNo = custId;
			upgradePackArg.customeridentification = custId;
			upgradePackArg.boxNo = "";
		}
		
		// The request id is formed from the current time in milliseconds together with the stored
		// device id, giving each call a different id from the same device.
		upgradePackArg.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
		// These reads assume a login response has already been stored, because its TerminalType
		// and Pincode are read without a null check.
		upgradePackArg.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
		upgradePackArg.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
		upgradePackArg.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
		upgradePackArg.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
		upgradePackArg.stateId = "";
		upgradePackArg.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;

		// Show Spinner
		progressBar.setVisibility(View.VISIBLE);

		Constants.blurBackground(this, R.id.drawer_layout);
		// Only fetchInfoButton is disabled here; the other two buttons stay active during this
		// request.
		fetchInfoButton.setEnabled(false);
		fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
				R.color.light_gray));
		MyApplication.getApiService().availableUpgradePack(upgradePackArg,
				new Callback<UpgradePackResponse>() {

					@Override
					public void success(
							UpgradePackResponse upgradePackResponse,
							Response response) {
						fetchInfoButton.setEnabled(true);
						fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
								R.color.colorPrimary));
						// Hide Spinner
						progressBar.setVisibility(View.GONE);

						Constants
								.unBlurBackground(NTOADVRequestActivity.this,
										R.id.drawer_layout);
						fetchInfoButton.setEnabled(true);

						fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
								R.color.colorPrimary));
						// responseCode is compared without a null check, so the server is expected
						// to always send it.
						if (upgradePackResponse.responseCode.equals("0")) {
							Intent packageActivity = new Intent(
									NTOADVRequestActivity.this,
									PackageInfoActivity.class);
							packageActivity.putExtra("upgradePackResponse",
									upgradePackResponse);
							startActivity(packageActivity);
							// finish() removes this screen, so going back from PackageInfoActivity
							// does not return to the lookup form.
							finish();
						} else {
							Toast toast = Toast.makeText(
									NTOADVRequestActivity.this,
									"" + upgradePackResponse.responseMessage,
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						// Hide Spinner
						progressBar.setVisibility(View.GONE);

						Constants
								.unBlurBackground(NTOADVRequestActivity.this,
										R.id.drawer_layout);
						fetchInfoButton.setEnabled(true);

						fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
								R.color.colorPrimary));
						Toast toast = Toast.makeText(NTOADVRequestActivity.this,
								error.getMessage(), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When all three inputs are visible, back goes straight to the inherited onBackPressed;
		// otherwise this class's onBackPressed only brings the hidden inputs back.
		if(keyCode == KeyEvent.KEYCODE_BACK && custIdText.getVisibility()==View.VISIBLE && rtnText.getVisibility()==View.VISIBLE &&
				serialNoText.getVisibility()==View.VISIBLE) {
			super.onBackPressed();
		}
		
		// Before Jelly Bean, the first back key press (repeat count 0) calls this class's
		// onBackPressed directly from onKeyDown.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			onBackPressed();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows all three inputs and both separators again without calling the superclass, so this
	 * path resets the form instead of leaving the screen.
	 */
	public void onBackPressed() {
		custIdText.setVisibility(View.VISIBLE);
		rtnText.setVisibility(View.VISIBLE);
		serialNoText.setVisibility(View.VISIBLE);
		textor1.setVisibility(View.VISIBLE);
		textor2.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onDestroy() {
		// The check keeps a newer instance that has already replaced the static field from being
		// cleared when an older instance is destroyed.
		if (ntoadvRequestActivity == this) {
			ntoadvRequestActivity = null;
		}
		super.onDestroy();
	}

	/**
	 * Fetches customer info for the omni offer and decides from the primary pack, the connection
	 * count and the balance whether to go straight to OmniActivity or to RechargeTypeActivity
	 * first.
	 */
	public void fetchCustInfo(String custId, String type) {
		System.out.println("Type :: " + type);
		System.out.println("ID :: " + custId);
		final CustInfoArgVM custInfoArgVM = new CustInfoArgVM();

		// customeridentification always holds the entered value; custID, custRTN or cardNo gets it
		// as well depending on the type tag.
		if (type.equals("custId")) {
			custInfoArgVM.custID = custId;
			custInfoArgVM.custRTN = "";
			custInfoArgVM.customeridentification = custId;
			custInfoArgVM.boxNo = "";
			custInfoArgVM.cardNo = "";
		} else if (type.equals("rtn")) {
			custInfoArgVM.custID = "";
			custInfoArgVM.custRTN = custId;
			custInfoArgVM.customeridentification = custId;
			custInfoArgVM.boxNo = "";
			custInfoArgVM.cardNo = "";
		} else if (type.equals("serialNo")) {
			custInfoArgVM.custID = "";
			custInfoArgVM.custRTN = "";
			custInfoArgVM.cardNo = custId;
			custInfoArgVM.customeridentification = custId;
			custInfoArgVM.boxNo = "";
		}
		System.out.println("SharedPreferencesUtil.getInstance().getDeviceId()   "+ SharedPreferencesUtil.getInstance().getDeviceId());
		// Same request-id and credential scheme as upgrade, read from the SharedPreferencesUtil
		// session.
		custInfoArgVM.requestId = System.currentTimeMillis()
				+ SharedPreferencesUtil.getInstance().getDeviceId();
		custInfoArgVM.loginId = SharedPreferencesUtil.getInstance()
				.getTerminalNumber();
		custInfoArgVM.userType = SharedPreferencesUtil.getInstance()
				.getLoginResponse().TerminalType;
		custInfoArgVM.deviceId = SharedPreferencesUtil.getInstance()
				.getDeviceId();
		custInfoArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
		custInfoArgVM.stateId = "";
		custInfoArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;

		// Show Spinner
		progressBar.setVisibility(View.VISIBLE);

		// Unlike the other flows, no button is disabled here; only the spinner and the blur mark
		// the pending call.
		Constants.blurBackground(this, R.id.drawer_layout);
		MyApplication.getApiService().getCustomerInfo(custInfoArgVM,
				new Callback<ResponseVM>() {

					@Override
					public void success(ResponseVM responseVM, Response response) {

						// The blur and spinner are undone first, so every branch below, including
						// the ones that open another screen, leaves this screen unblurred.
						Constants.unBlurBackground(
								NTOADVRequestActivity.this, R.id.drawer_layout);

						// Hide Spinner
						progressBar.setVisibility(View.GONE);

						// A null body gives the generic connection error, a missing custInfo or
						// non-"0" custInfo code shows the top-level responseMessage, and only code
						// "0" goes on to the offer logic.
						if (responseVM != null) {
							if (responseVM.custInfo != null) {
								if (responseVM.custInfo.responseCode
										.equals("0")) {

									// Keeps only digits and dots from the balance text, so a
									// balance such as "INR 5,200" becomes "5200" for parseDouble.
									String balance = responseVM.custInfo.balanceAsOn.replaceAll("[^\\d.]", "");

									// The checks run in order: no primary pack id, then an
									// already-subscribed pack, then an empty balance, and only
									// after all three does the amount logic run.
									if (responseVM.custInfo.primaryPack.packID == null) {
										Toast toast = Toast.makeText(getApplicationContext(), R.string.primarypack,Toast.LENGTH_LONG); 
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									} else if(responseVM.custInfo.primaryPack.packID.equalsIgnoreCase("3227") || responseVM.custInfo.primaryPack.packID.equalsIgnoreCase("3228")){
										Toast toast = Toast.makeText(getApplicationContext(), R.string.already_subsribed,Toast.LENGTH_LONG); 
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									} else if (balance.trim().isEmpty()) {
										Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									} else {
										// With more than one connection the required amount grows
										// per extra connection; when ModelCategory is neither HD
										// nor SD no screen opens and no message appears.
										if(responseVM.custInfo.totalExistingConnection>1) {
											if(responseVM.custInfo.primaryPack.ModelCategory.equalsIgnoreCase("HD")) {
												// HD base amount: 4999 plus 2999 for each connection
												// after the first, so 3 connections need 4999 +
												// 2999*2 = 10997.
												int baseAmount = 4999+(2999*(responseVM.custInfo.totalExistingConnection-1));
												// When the balance covers the base amount,
												// OmniActivity opens with fixed_amount set to base
												// minus balance, which is zero or negative on this
												// branch.
												if(Double.parseDouble(balance.trim())>=baseAmount) {
													Intent intent = new Intent(
															NTOADVRequestActivity.this,
															OmniActivity.class);
													intent.putExtra("Hardware", "HD");
													intent.putExtra("customerId", custIdText.getText().toString());
													intent.putExtra("fixed_amount", (baseAmount-Double.parseDouble(balance.trim())));
													startActivity(intent);
												} else {
													// When the balance falls short, RechargeTypeActivity
													// receives the whole response, the hardware type,
													// the "omnioffer" marker and the shortfall as
													// fixed_amount.
													Intent rechargeTypeIntent = new Intent(
															NTOADVRequestActivity.this,
															RechargeTypeActivity.class);
													rechargeTypeIntent.putExtra("responseVM",
															responseVM);
													rechargeTypeIntent.putExtra("Hardware", "HD");
													rechargeTypeIntent.putExtra("omnioffer", "omnioffer");
													rechargeTypeIntent.putExtra("fixed_amount", (baseAmount-Double.parseDouble(balance.trim())));
													startActivity(rechargeTypeIntent);
												}
											} else if(responseVM.custInfo.primaryPack.ModelCategory.equalsIgnoreCase("SD")) {
												// SD base amount: 3999 plus 2799 for each extra
												// connection, so 3 connections need 3999 + 2799*2 =
												// 9597.
												int baseAmount = 3999+(2799*(responseVM.custInfo.totalExistingConnection-1));
												if(Double.parseDouble(balance.trim())>=baseAmount) {
													Intent intent = new Intent(
															NTOADVRequestActivity.this,
															OmniActivity.class);
													intent.putExtra("Hardware", "SD");
													intent.putExtra("customerId", custIdText.getText().toString());
													intent.putExtra("fixed_amount", (baseAmount-Double.parseDouble(balance.trim())));
													startActivity(intent);
												} else {
													Intent rechargeTypeIntent = new Intent(
															NTOADVRequestActivity.this,
															RechargeTypeActivity.class);
													rechargeTypeIntent.putExtra("responseVM",
															responseVM);
													rechargeTypeIntent.putExtra("Hardware", "SD");
													rechargeTypeIntent.putExtra("omnioffer", "omnioffer");
													rechargeTypeIntent.putExtra("fixed_amount", (baseAmount-Double.parseDouble(balance.trim())));
													startActivity(rechargeTypeIntent);
												}
											}
										} else {
											// With a single connection the fixed amounts are used
											// directly: an SD balance of "1,500" becomes 1500,
											// which is below 3999, so RechargeTypeActivity opens
											// with fixed_amount 2499.
											if(responseVM.custInfo.primaryPack.ModelCategory.equalsIgnoreCase("HD")) {
												if(Double.parseDouble(balance.trim())>=4999) {
													Intent intent = new Intent(
															NTOADVRequestActivity.this,
															OmniActivity.class);
													intent.putExtra("Hardware", "HD");
													intent.putExtra("customerId", custIdText.getText().toString());
													intent.putExtra("fixed_amount", 4999-Double.parseDouble(balance.trim()));
													startActivity(intent);
												} else {
													Intent rechargeTypeIntent = new Intent(
															NTOADVRequestActivity.this,
															RechargeTypeActivity.class);
													rechargeTypeIntent.putExtra("responseVM",
															responseVM);
													rechargeTypeIntent.putExtra("Hardware", "HD");
													rechargeTypeIntent.putExtra("omnioffer", "omnioffer");
													rechargeTypeIntent.putExtra("fixed_amount", 4999-Double.parseDouble(balance.trim()));
													startActivity(rechargeTypeIntent);
												}
											} else if(responseVM.custInfo.primaryPack.ModelCategory.equalsIgnoreCase("SD")) {
												if(Double.parseDouble(balance.trim())>=3999) {
													Intent intent = new Intent(
															NTOADVRequestActivity.this,
															OmniActivity.class);
													intent.putExtra("Hardware", "SD");
													intent.putExtra("customerId", custIdText.getText().toString());
													intent.putExtra("fixed_amount", 3999-Double.parseDouble(balance.trim()));
													startActivity(intent);
												} else {
													Intent rechargeTypeIntent = new Intent(
															NTOADVRequestActivity.this,
															RechargeTypeActivity.class);
													rechargeTypeIntent.putExtra("responseVM",
															responseVM);
													rechargeTypeIntent.putExtra("Hardware", "SD");
													rechargeTypeIntent.putExtra("omnioffer", "omnioffer");
													rechargeTypeIntent.putExtra("fixed_amount", 3999-Double.parseDouble(balance.trim()));
													startActivity(rechargeTypeIntent);
												}
											}
										}
									}
								} else {
									// custInfo is present but its code is not "0"; the message
									// shown is the top-level responseMessage, not one inside
									// custInfo.
									Toast toast = Toast
											.makeText(
													getApplicationContext(),
													responseVM.responseMessage,
													Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
							} else {
								Toast toast = Toast
										.makeText(
												getApplicationContext(),
												responseVM.responseMessage,
												Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						} else {
							// A null response body is reported with the generic connection-error
							// string.
							Toast toast = Toast.makeText(getApplicationContext(),
									R.string.error_conn, Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}

					// Only the spinner and blur need resetting, since this flow never disabled a
					// button; the stack trace is also printed.
					@Override
					public void failure(RetrofitError error) {
						// Hide Spinner
						progressBar.setVisibility(View.GONE);

						Constants.unBlurBackground(
								NTOADVRequestActivity.this, R.id.drawer_layout);

						Toast toast = Toast.makeText(getApplicationContext(),
								error.getMessage(), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

						error.printStackTrace();
					}
				});

	}
	
	
	/**
	 * Looks up the customer's current pack details by RTN and, on code "0" with at least one room,
	 * stores details from the first room and opens ChangePackageActivity.
	 */
	public void GetCustomerPackDetailsWithRTN(String rtn, String type) {
		final GetCustomerPackDetailsWithRTNArgVM getCustomerPackDetailsWithRTNArgVM = new GetCustomerPackDetailsWithRTNArgVM();

			getCustomerPackDetailsWithRTNArgVM.RTN = rtn;		
			// The request sends this app's own version name, read through getVersion.
			getCustomerPackDetailsWithRTNArgVM.appVersion = getVersion();
		
		progressBar.setVisibility(View.VISIBLE);

		Constants.blurBackground(this, R.id.drawer_layout);
		// changePackage is greyed and disabled until a callback runs, blocking repeat submissions.
		changePackage.setEnabled(false);
		changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
				R.color.light_gray));
		MyApplication.getApiServiceNew().GetCustomerPackDetailsWithRTN(getCustomerPackDetailsWithRTNArgVM,
				new Callback<GetCustomerPackDetailsWithCustomerIdResponseVM>() {

					@Override
					public void success(
							GetCustomerPackDetailsWithCustomerIdResponseVM changePackageVM,
							Response response) {
						changePackage.setEnabled(true);
						changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
								R.color.colorPrimary));
						// Hide Spinner
						progressBar.setVisibility(View.GONE);

						Constants
								.unBlurBackground(NTOADVRequestActivity.this,
										R.id.drawer_layout);
						changePackage.setEnabled(true);

						changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
								R.color.colorPrimary));
						
					
						
						if (changePackageVM.ResponseCode != null) {
							// On code "0" the full response is saved under
							// "CustomerDetailResponse" before the room check, so it is stored even
							// when no base pack is found.
							if (changePackageVM.ResponseCode.equals("0")) {
								SharedPreferencesUtil
									.getInstance()
									.saveCustomerDetailResponse(
											"CustomerDetailResponse",
											changePackageVM); 
								// An empty room collection only shows a toast; the smart card, HD
								// flag and pack id from a previous lookup are left as they were.
								if(changePackageVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection.length==0)
								{
									Toast toast = Toast.makeText(NTOADVRequestActivity.this, "No Active Base Pack found", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}else
								{
										// The intent extra key differs from the one changePack
										// uses, so ChangePackageActivity gets this response under
										// "getCustomerPackDetailsWithCustomerIdResponseVM".
										Intent packageActivity = new Intent(NTOADVRequestActivity.this,
												ChangePackageActivity.class);
										packageActivity.putExtra("getCustomerPackDetailsWithCustomerIdResponseVM",
										changePackageVM);
										// Only the first room is read; its smart card number is
										// stored for the following screens.
										SharedPreferencesUtil.getInstance().saveSmartCardNumnber(changePackageVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].SmartCardNumber.toString(), null);
										// The HD flag is stored as "0" only when IsHDHardware
										// reads "false" in any letter case; any other value stores
										// "1".
										if(changePackageVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].IsHDHardware.toString().equalsIgnoreCase("false")){
											SharedPreferencesUtil.getInstance().saveIsHdBox("0", null);
										}else{
											SharedPreferencesUtil.getInstance().saveIsHdBox("1", null);
										}	
					
										// If any object on the path to the package id is null, the
										// exception is caught. The stored pack id is then cleared
										// and the screen still opens.
										try{
											// The id is stored only when it is non-null and
											// non-empty; the other outcomes all store an empty
											// string so no earlier customer's pack id survives.
											if(changePackageVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].CurrentProductDetails.PackageDetail.getId()!=null){
							
												if(!changePackageVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].CurrentProductDetails.PackageDetail.getId().equalsIgnoreCase("")){
													final String id=changePackageVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].CurrentProductDetails.PackageDetail.getId();
													SharedPreferencesUtil.getInstance().saveCustomerCurrentPackId(id, "");
										}else{
											SharedPreferencesUtil.getInstance().saveCustomerCurrentPackId("", "");
										}
							
									}else{
										SharedPreferencesUtil.getInstance().saveCustomerCurrentPackId("", "");		
									}
									}catch(Exception ex){
										ex.printStackTrace();
										SharedPreferencesUtil.getInstance().saveCustomerCurrentPackId("", "");
									}
									// The activity starts after all values are stored, so
									// ChangePackageActivity can read them from
									// SharedPreferencesUtil.
									startActivity(packageActivity);
								}
							} else {
								// A non-"0" code overwrites the stored response with an empty
								// string, so the previous customer's details are not left behind.
								SharedPreferencesUtil
									.getInstance()
									.saveCustomerDetailResponse(
											"CustomerDetailResponse",
											"");
								Toast toast = Toast.makeText(NTOADVRequestActivity.this,
										"" + changePackageVM.Message, Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						} else {
							// A null code gets the same clearing as a non-"0" code, with a generic
							// input message in place of the server's text.
							SharedPreferencesUtil
								.getInstance()
								.saveCustomerDetailResponse(
										"CustomerDetailResponse",
										"");
							Toast toast = Toast.makeText(NTOADVRequestActivity.this,
									"Please check the input", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}

					// Failure does not touch the stored response; it only resets the UI and shows
					// Retrofit's message.
					@Override
					public void failure(RetrofitError error) {
						// Hide Spinner
						progressBar.setVisibility(View.GONE);

						Constants
								.unBlurBackground(NTOADVRequestActivity.this,
										R.id.drawer_layout);
						changePackage.setEnabled(true);

						changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
								R.color.colorPrimary));
						
						Toast toast = Toast.makeText(NTOADVRequestActivity.this,
								error.getMessage(), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

					
					}
		});
	}
	
	

	/**
	 * Same flow as the RTN lookup, but the request carries a CustomerId and goes to the
	 * customer-id endpoint; the response type, the stored keys and the screen that opens are the
	 * same.
	 */
	public void GetCustomerPackDetailsWithCustomerId(String custId, String type) {
		final GetCustomerPackDetailsWithCustomerIdArgVM getCustomerPackDetailsWithCustomerIdArgVM = new GetCustomerPackDetailsWithCustomerIdArgVM();

			getCustomerPackDetailsWithCustomerIdArgVM.CustomerId = custId;		
			// The app version name goes with the request, as in the RTN lookup.
			getCustomerPackDetailsWithCustomerIdArgVM.appVersion = getVersion();
		
		progressBar.setVisibility(View.VISIBLE);

		Constants.blurBackground(this, R.id.drawer_layout);
		changePackage.setEnabled(false);
		changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
				R.color.light_gray));
		MyApplication.getApiServiceNew().GetCustomerPackDetailsWithCustomerId(getCustomerPackDetailsWithCustomerIdArgVM,
				new Callback<GetCustomerPackDetailsWithCustomerIdResponseVM>() {

					@Override
					public void success(
							GetCustomerPackDetailsWithCustomerIdResponseVM changePackageVM,
							Response response) {
						changePackage.setEnabled(true);
						changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
								R.color.colorPrimary));
						// Hide Spinner
						progressBar.setVisibility(View.GONE);

						Constants
								.unBlurBackground(NTOADVRequestActivity.this,
										R.id.drawer_layout);
						
					
						
						if (changePackageVM.ResponseCode != null) {
							// On code "0" the response is stored before the room check, as in the
							// RTN variant.
							if (changePackageVM.ResponseCode.equals("0")) {
								SharedPreferencesUtil
									.getInstance()
									.saveCustomerDetailResponse(
											"CustomerDetailResponse",
											changePackageVM); 
								if(changePackageVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection.length==0)
								{
									Toast toast = Toast.makeText(NTOADVRequestActivity.this, "No Active Base Pack found", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}else
								{
										Intent packageActivity = new Intent(NTOADVRequestActivity.this,
												ChangePackageActivity.class);
										packageActivity.putExtra("getCustomerPackDetailsWithCustomerIdResponseVM",
										changePackageVM);
										// Smart card number and HD flag come from the first room
										// only, the same as in the RTN variant.
										SharedPreferencesUtil.getInstance().saveSmartCardNumnber(changePackageVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].SmartCardNumber.toString(), null);
										if(changePackageVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].IsHDHardware.toString().equalsIgnoreCase("false")){
											SharedPreferencesUtil.getInstance().saveIsHdBox("0", null);
										}else{
											SharedPreferencesUtil.getInstance().saveIsHdBox("1", null);
										}
					
										// A null anywhere on the package path is caught, the
										// stored id is cleared and the screen still opens.
										try{
											if(changePackageVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].CurrentProductDetails.PackageDetail.getId()!=null){
							
												if(!changePackageVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].CurrentProductDetails.PackageDetail.getId().equalsIgnoreCase("")){
													final String id=changePackageVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].CurrentProductDetails.PackageDetail.getId();
													SharedPreferencesUtil.getInstance().saveCustomerCurrentPackId(id, "");
										}else{
											SharedPreferencesUtil.getInstance().saveCustomerCurrentPackId("", "");
										}
							
									}else{
										SharedPreferencesUtil.getInstance().saveCustomerCurrentPackId("", "");		
									}
									}catch(Exception ex){
										ex.printStackTrace();
										SharedPreferencesUtil.getInstance().saveCustomerCurrentPackId("", "");
									}
									startActivity(packageActivity);
								}
							} else {
								// Any non-"0" code clears the stored customer details before
								// showing the server message.
								SharedPreferencesUtil
									.getInstance()
									.saveCustomerDetailResponse(
											"CustomerDetailResponse",
											"");
								Toast toast = Toast.makeText(NTOADVRequestActivity.this,
										"" + changePackageVM.Message, Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						} else {
							SharedPreferencesUtil
								.getInstance()
								.saveCustomerDetailResponse(
										"CustomerDetailResponse",
										"");
							Toast toast = Toast.makeText(NTOADVRequestActivity.this,
									"Please check the input", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}

					// The error path restores the button, spinner and blur and leaves stored
					// customer data unchanged.
					@Override
					public void failure(RetrofitError error) {
						// Hide Spinner
						progressBar.setVisibility(View.GONE);

						Constants
								.unBlurBackground(NTOADVRequestActivity.this,
										R.id.drawer_layout);
						changePackage.setEnabled(true);

						changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
								R.color.colorPrimary));
						
						Toast toast = Toast.makeText(NTOADVRequestActivity.this,
								error.getMessage(), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

					
					}
		});
	}
	
	/**
	 * Returns the versionName of this app's own package from PackageManager, which both
	 * pack-detail lookups send as appVersion.
	 */
	public String getVersion(){
		 PackageManager manager = getPackageManager();
		    PackageInfo info = null;
			try {
				info = manager.getPackageInfo(
				        this.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		    System.out.println("info.versionName ::::: "+info.versionName);
		    return info.versionName;
	}
}
