/*
 * Lets the user pick a distributor and a FOS, enter an amount and submit an order, then shows the
 * server's order number, amount and status in a dialog. Tapping the distributor field or the FOS
 * field first fetches a list from the API and then opens a picker activity for a result: request
 * code 101 for distributors and 102 for FOS. onActivityResult stores the picked IDs in two fields.
 * fosList and the order request both read those fields, so a distributor should be picked before
 * the FOS list or the order is requested. Every API call shows the spinner and blurs the drawer
 * layout, and both of its callbacks undo that first.
 */
package com.welriren.videocond2h.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.DisributorResponseVM;
import com.welriren.videocond2h.viewmodel.DistributorReqVM;
import com.welriren.videocond2h.viewmodel.FOSReqVM;
import com.welriren.videocond2h.viewmodel.FOSResponseVM;
import com.welriren.videocond2h.viewmodel.OrderPcsAmountReqVM;
import com.welriren.videocond2h.viewmodel.OrderPcsAmountResponseVM;
import com.rey.material.widget.Button;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderPcsAmountHomeActivity extends BaseNavActivity implements OnClickListener {

	private TextView titleText;
	private EditText textdistributor;
	private EditText textfos;
	private EditText textamount;
	private Button btn_orderPcshistory;
	private Button btn_orderAmount;
	private ImageView homeIcon;
	private ProgressBar spinner;
	/**
	 * Null until the matching picker returns RESULT_OK; the FOS ID is null again after the
	 * distributor changes.
	 */
	private String selectedDistributorID;
	/**
	 * Sent as FOSId with the order. The order button checks only the distributor and amount texts,
	 * so this can still be null when the order is sent.
	 */
	private String SelectedFosID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,
				R.layout.activity_order_pcs_amount_home, R.string.app_name);
		try {
			titleText = (TextView) findViewById(R.id.titleText);
			homeIcon = (ImageView) findViewById(R.id.homeIcon);
			textdistributor = (EditText) findViewById(R.id.distributorText);
			textfos = (EditText) findViewById(R.id.fosText);
			textamount = (EditText) findViewById(R.id.amountText);
			spinner = (ProgressBar) findViewById(R.id.spinner);
			btn_orderPcshistory = (Button) findViewById(R.id.btn_orderPcshistory);
			btn_orderAmount = (Button) findViewById(R.id.btn_orderAmount);
			// The default title and home icon are hidden and a custom action bar view is inflated.
			// Its titleText and homeIcon are looked up again once that view is attached.
			ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);
			LayoutInflater mInflater = LayoutInflater.from(this);
			View mCustomView = mInflater.inflate(R.layout.main_actionbar, null);
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
					| ActionBar.DISPLAY_HOME_AS_UP
					| ActionBar.DISPLAY_SHOW_HOME);
			actionBar.setCustomView(mCustomView);
			actionBar.setDisplayShowCustomEnabled(true);
			titleText = (TextView) findViewById(R.id.titleText);
			titleText.setText("Order Pcs Amount");
			homeIcon = (ImageView) findViewById(R.id.homeIcon);

			textdistributor.setOnClickListener(this);
			btn_orderAmount.setOnClickListener(this);
			btn_orderPcshistory.setOnClickListener(this);
			// FOS taps reach fosList through this listener, which replaces any listener set
			// earlier. The shared onClick is not used for this field.
			textfos.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					fosList();
				}
			});
			homeIcon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ViewUtil.homeClicked(OrderPcsAmountHomeActivity.this);

				}
			});
		} catch (Exception e) {
			Toast toast = Toast.makeText(OrderPcsAmountHomeActivity.this,
					"" + e.getMessage(), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 101 is the distributor picker started from distributorList. The handler
		// reads its name and ID extras.
		if (resultCode == RESULT_OK && requestCode == 101) {
			String distributorName = data.getStringExtra("DistributorList");
			String newDistributorID = data.getStringExtra("SelectedDistributorID");
			// A FOS list is fetched per distributor, so a different distributor clears the FOS
			// choice. For example, going from "D1" to "D2" clears it, while picking "D1" again
			// keeps it. A null ID also clears it.
			if (newDistributorID == null || !newDistributorID.equals(selectedDistributorID)) {
				SelectedFosID = null;
				textfos.setText("");
			}
			selectedDistributorID = newDistributorID;
			textdistributor.setText(distributorName);
		}

		// Request code 102 is the FOS picker started from fosList. Its ID is stored as given, even
		// if null.
		if (resultCode == RESULT_OK && requestCode == 102) {
			String fosName = data.getStringExtra("FosName");
			SelectedFosID = data.getStringExtra("SelectedFosID");
			textfos.setText(fosName);
		}

	}

	/**
	 * Builds the request from stored terminal credentials and the login response. On a "200"
	 * response it hands the whole response to DistributorListActivity, and the user's pick returns
	 * through onActivityResult with code 101.
	 */
	public void distributorList() {
		final DistributorReqVM reqVM = new DistributorReqVM();
		reqVM.dealerId = SharedPreferencesUtil.getInstance().getTerminalNumber();
		reqVM.requestId = System.currentTimeMillis()
				+ SharedPreferencesUtil.getInstance().getDeviceId();
		reqVM.customeridentification = SharedPreferencesUtil.getInstance()
				.getTerminalNumber();
		reqVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
		reqVM.password = SharedPreferencesUtil.getInstance()
				.getTerminalPassword();
		reqVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
		reqVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
		reqVM.stateId = "";

		reqVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
		// The overlay goes on before the async call. Each callback clears it before checking the
		// result, so it is removed on failure, on an error code and on a null body alike.
		spinner.setVisibility(View.VISIBLE);
		Constants.blurBackground(OrderPcsAmountHomeActivity.this,
				R.id.drawer_layout);
		MyApplication.getApiService().getDistributorsList(reqVM,
				new Callback<DisributorResponseVM>() {

					@Override
					public void failure(RetrofitError arg0) {
						spinner.setVisibility(View.GONE);
						Constants.unBlurBackground(
								OrderPcsAmountHomeActivity.this,
								R.id.drawer_layout);
						Toast toast = Toast.makeText(
								OrderPcsAmountHomeActivity.this,
								R.string.error_conn, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

					}

					@Override
					public void success(DisributorResponseVM disributorResponseVM,
							Response arg1) {
						spinner.setVisibility(View.GONE);
						Constants.unBlurBackground(
								OrderPcsAmountHomeActivity.this,
								R.id.drawer_layout);
						if (disributorResponseVM != null) {

							// The response code is compared as a string. Putting the constant
							// first means a null code falls to the else branch and shows the
							// server's message instead of throwing.
							if ("200".equals(disributorResponseVM.responseCode)) {

								Intent ActDist = new Intent(
										OrderPcsAmountHomeActivity.this,
										DistributorListActivity.class);
								// This putExtra overload accepts the object only because its type
								// is Serializable or Parcelable. The picker reads it back under
								// the same key.
								ActDist.putExtra("DisributorResponseVM",
										disributorResponseVM);
								startActivityForResult(ActDist, 101);

							} else {
								Toast toast = Toast.makeText(
										OrderPcsAmountHomeActivity.this,
										disributorResponseVM.responseMessage,
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						} else {
							Toast toast = Toast.makeText(
									OrderPcsAmountHomeActivity.this,
									R.string.reponse_null, Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				});

	}

	/**
	 * Works like distributorList but for the FOS picker. The FOS list is scoped by the currently
	 * selected distributor ID.
	 */
	public void fosList() {
		final FOSReqVM fosReqVM = new FOSReqVM();
		fosReqVM.dealerId = SharedPreferencesUtil.getInstance().getTerminalNumber();
		System.out.println("distributor Id"+selectedDistributorID);
		// This is null until a distributor has been picked, and the request is still sent in that
		// case.
		fosReqVM.distributorID=selectedDistributorID;
		fosReqVM.requestId = System.currentTimeMillis()
				+ SharedPreferencesUtil.getInstance().getDeviceId()
				;
		fosReqVM.customeridentification = SharedPreferencesUtil.getInstance()
				.getTerminalNumber();
		fosReqVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
		fosReqVM.password = SharedPreferencesUtil.getInstance()
				.getTerminalPassword();
		fosReqVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
		fosReqVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
		fosReqVM.stateId = "";

		fosReqVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
		spinner.setVisibility(View.VISIBLE);
		Constants.blurBackground(OrderPcsAmountHomeActivity.this,
				R.id.drawer_layout);
		MyApplication.getApiService().getFosList(fosReqVM,
				new Callback<FOSResponseVM>() {

					@Override
					public void success(FOSResponseVM fosResponseVM, Response response) {
						spinner.setVisibility(View.GONE);
						Constants.unBlurBackground(OrderPcsAmountHomeActivity.this,
								R.id.drawer_layout);
						if (fosResponseVM != null) {
							// On "200" the picker opens with request code 102. Any other code
							// shows the server's responseMessage in a toast.
							if ("200".equals(fosResponseVM.responseCode)) {
								Intent ActFos = new Intent(
										OrderPcsAmountHomeActivity.this, FosListActivity.class);
								ActFos.putExtra("FOSResponseVM", fosResponseVM);
								startActivityForResult(ActFos, 102);
							} else {
								Toast toast = Toast.makeText(
										OrderPcsAmountHomeActivity.this,
										fosResponseVM.responseMessage,
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						} else {
							Toast toast = Toast.makeText(
									OrderPcsAmountHomeActivity.this,
									R.string.reponse_null, Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();

						}

					}

					@Override
					public void failure(RetrofitError arg0) {
						spinner.setVisibility(View.GONE);
						Constants.unBlurBackground(OrderPcsAmountHomeActivity.this,
								R.id.drawer_layout);
						Toast toast = Toast.makeText(OrderPcsAmountHomeActivity.this,
								R.string.error_conn, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				});
	}

	/**
	 * Handles the history button, the order button and the distributor field. The fosText branch
	 * is here too, though that field has its own listener.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_orderPcshistory) {
			Intent ActOrderPcsHistory = new Intent(OrderPcsAmountHomeActivity.this,
					CheckPcsHistoryDateSelectorActivity.class);
			// finish() takes this screen off the back stack, so going back from the history screen
			// does not return here.
			startActivity(ActOrderPcsHistory);
			finish();
		} else if (v.getId() == R.id.btn_orderAmount) {
			// The checks run in order, so with both fields empty only "Enter Distributor" is
			// shown. The check reads the field's text, not selectedDistributorID.
			if (textdistributor.getText().length() == 0) {
				Toast toast = Toast.makeText(
						OrderPcsAmountHomeActivity.this,
						"Enter Distributor", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (textamount.getText().length() == 0) {
				Toast toast = Toast.makeText(
						OrderPcsAmountHomeActivity.this,
						"Enter Amount", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {

				OrderPcsAmountReqVM orderPcsAmountReqVM = new OrderPcsAmountReqVM();
				orderPcsAmountReqVM.dealerId = SharedPreferencesUtil.getInstance()
						.getTerminalNumber();
				orderPcsAmountReqVM.distributorId = selectedDistributorID;
				orderPcsAmountReqVM.FOSId=SelectedFosID;
				// The amount is sent as the raw text of the field. No number parsing or range
				// check happens here.
				orderPcsAmountReqVM.amount = textamount.getText().toString();
				orderPcsAmountReqVM.requestId = System.currentTimeMillis()
						+ SharedPreferencesUtil.getInstance().getDeviceId();
				orderPcsAmountReqVM.customeridentification = SharedPreferencesUtil
						.getInstance().getTerminalNumber();
				orderPcsAmountReqVM.deviceId = SharedPreferencesUtil.getInstance()
						.getDeviceId();
				orderPcsAmountReqVM.password = SharedPreferencesUtil.getInstance()
						.getTerminalPassword();
				orderPcsAmountReqVM.loginId = SharedPreferencesUtil.getInstance()
						.getTerminalNumber();
				orderPcsAmountReqVM.pincode = SharedPreferencesUtil.getInstance()
						.getLoginResponse().Pincode;
				orderPcsAmountReqVM.stateId = "";
				orderPcsAmountReqVM.userType = SharedPreferencesUtil.getInstance()
						.getLoginResponse().TerminalType;
				spinner.setVisibility(View.VISIBLE);
				Constants.blurBackground(OrderPcsAmountHomeActivity.this,
						R.id.drawer_layout);
				// The order is submitted asynchronously. On "200" the result dialog is shown, and
				// otherwise a toast carries the server message or a connection or null-response
				// error.
				MyApplication.getApiService().toOrderPcsAmount(orderPcsAmountReqVM,
						new Callback<OrderPcsAmountResponseVM>() {

							@Override
							public void failure(RetrofitError arg0) {
								spinner.setVisibility(View.GONE);
								Constants.unBlurBackground(
										OrderPcsAmountHomeActivity.this,
										R.id.drawer_layout);
								Toast toast = Toast.makeText(
										OrderPcsAmountHomeActivity.this,
										R.string.error_conn, Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}

							@Override
							public void success(OrderPcsAmountResponseVM orderPcsAmountResponseVM,
									Response arg1) {
								spinner.setVisibility(View.GONE);
								Constants.unBlurBackground(
										OrderPcsAmountHomeActivity.this,
										R.id.drawer_layout);
								if (orderPcsAmountResponseVM != null) {
									if ("200".equals(orderPcsAmountResponseVM.responseCode)) {
										orderAmountDialog(orderPcsAmountResponseVM);
									} else {
										Toast toast = Toast
												.makeText(
														OrderPcsAmountHomeActivity.this,
														orderPcsAmountResponseVM.responseMessage,
														Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}
								} else {
									Toast toast = Toast.makeText(
											OrderPcsAmountHomeActivity.this,
											R.string.reponse_null,
											Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
							}
						});
			}

		} else if (v.getId() == R.id.distributorText) {
			distributorList();

		} else if (v.getId() == R.id.fosText) {
			fosList();

		}
	}

	/**
	 * Fills a custom dialog from the order response, using the stored terminal number for the
	 * dealer ID. setCancelable(false) means back or an outside tap can't close it, so the only way
	 * out is OK, which returns to the main screen.
	 */
	public void orderAmountDialog(
			OrderPcsAmountResponseVM orderpcsAmountResponseVM) {
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("Order PCS Amount");
		dialog.setCancelable(false);
		// The title feature must be removed before setContentView, or the window throws. The title
		// set above therefore never appears.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.order_amount_dialog);
		TextView dealerIdText = (TextView) dialog.findViewById(R.id.dealerIdText);
		TextView orderNoText = (TextView) dialog.findViewById(R.id.orderNoText);
		TextView requestedAmountText = (TextView) dialog
				.findViewById(R.id.requestedAmountText);
		TextView statusText = (TextView) dialog.findViewById(R.id.statusText);
		Button okButton = (Button) dialog.findViewById(R.id.okButton);
		dealerIdText.setText(SharedPreferencesUtil.getInstance()
				.getTerminalNumber());
		// String.valueOf lets non-string response fields such as the order number and amount be
		// put into the TextViews.
		orderNoText.setText(String.valueOf(orderpcsAmountResponseVM.orderNo));
		requestedAmountText.setText(String
				.valueOf(orderpcsAmountResponseVM.requestedAmount));
		statusText.setText(orderpcsAmountResponseVM.status);
		dialog.show();
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// The "Wallet" extra with value "Home" goes to MainActivity, and finish() takes
				// this order screen off the back stack.
				Intent homeintent = new Intent(OrderPcsAmountHomeActivity.this,
						MainActivity.class);
				homeintent.putExtra("Wallet", "Home");
				startActivity(homeintent);
				finish();

			}
		});
	}

	/**
	 * Back no longer closes the screen directly. It opens a confirmation instead, and the screen
	 * closes only when the user agrees.
	 */
	@Override
	public void onBackPressed() {

		homeDialog();
	}

	/**
	 * "Yes" opens MainActivity with the same "Wallet" extra as the order dialog and finishes this
	 * screen. "No", back, or an outside tap (the dialog is cancelable) just closes the dialog and
	 * leaves the screen as it was.
	 */
	public void homeDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to go to home?");
		builder.setCancelable(true);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent homeintent = new Intent(OrderPcsAmountHomeActivity.this,
						MainActivity.class);
				homeintent.putExtra("Wallet", "Home");
				startActivity(homeintent);
				finish();

				dialog.cancel();
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}
}
