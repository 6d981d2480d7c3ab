/*
 * Lists PCS order history rows in a ListView and lets the user cancel pending orders. getView
 * fills each row from an OrderedPCSHist. A pending row's cancel button opens homeDialog, and its
 * Yes button calls cancelPCSOrderMethod, which builds a CancelPcsOrederReqArg from values in
 * SharedPreferencesUtil. That method sends the request through the Retrofit API service while the
 * activity's spinner and background blur are shown. A "200" response opens showDialog, whose OK
 * button returns to MainActivity and finishes this activity; any other outcome only shows a toast.
 */
package com.welriren.videocond2h.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.activity.MainActivity;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.BaseResponseVM;
import com.welriren.videocond2h.viewmodel.CancelPcsOrederReqArg;
import com.welriren.videocond2h.viewmodel.OrderedPCSHist;
import com.rey.material.widget.Button;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderPcsHistoryListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Source rows; getCount returns its size and getView reads each row by position.
	 */
	private List<OrderedPCSHist> checkPcsHistoryResponseVM;

	public OrderPcsHistoryListAdapter(Activity activity,
			List<OrderedPCSHist> checkPcsHistoryResponseVM) {
		this.activity = activity;
		this.checkPcsHistoryResponseVM = checkPcsHistoryResponseVM;
	}

	@Override
	public int getCount() {
		return checkPcsHistoryResponseVM.size();
	}

	@Override
	public Object getItem(int location) {
		// Returns the position number itself, not the OrderedPCSHist at that position.
		return location;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup parent) {
		// The inflater is fetched from the activity once and reused for later rows.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Any exception while binding is shown as a centered toast with its message and printed;
		// the recycled or new view is still returned, possibly only partly filled. This covers a
		// date that does not match the expected pattern.
		try {
			if (convertView == null) {
				// A view is inflated only when the ListView offers none to recycle. The child
				// views are still looked up on every bind.
				convertView = inflater.inflate(R.layout.order_pcs_history_deails, null);
			}
		
		
			final TextView textOrderDate = (TextView) convertView
					.findViewById(R.id.textOrderDate);
	
			final ImageButton imageButton = (ImageButton) convertView
					.findViewById(R.id.ImageButton);
	
			final TextView textOrderNo = (TextView) convertView
					.findViewById(R.id.textOrderNo);
	
			final TextView amountText = (TextView) convertView
					.findViewById(R.id.amountText);
	
			final TextView approvedBytext = (TextView) convertView
					.findViewById(R.id.approvedBytext);
	
			final TextView pendingwithtext = (TextView) convertView
					.findViewById(R.id.pendingwithtext);
	
			final TextView orderByText = (TextView) convertView
					.findViewById(R.id.orderByText);
	
			final TextView statusText = (TextView) convertView
					.findViewById(R.id.statusText);
	
		
			Button cancelButton = (Button)convertView
					.findViewById(R.id.cancelButton);
		final  OrderedPCSHist finalOrderedPCShistory = checkPcsHistoryResponseVM == null ? null : checkPcsHistoryResponseVM.get(i);
		// Status checks ignore case. Only a pending order shows the pending icon and the cancel
		// button; every other status hides the button.
		if(finalOrderedPCShistory.status.equalsIgnoreCase("pending")) {
			imageButton.setImageResource(R.drawable.pending);
			cancelButton.setVisibility(View.VISIBLE);
		}
		else
			cancelButton.setVisibility(View.GONE);

		// Cancelled orders get the rejected icon and approved orders the check icon. Any other
		// non-pending status sets no image, so a recycled row keeps its previous icon.
		if(checkPcsHistoryResponseVM.get(i).status.equalsIgnoreCase("cancelled")) {
			imageButton.setImageResource(R.drawable.rejected);
	
		}
		if(checkPcsHistoryResponseVM.get(i).status.equalsIgnoreCase("approved")) {
			imageButton.setImageResource(R.drawable.check);
	
		}
		
		// The listener is replaced on every bind and captures this row's order, so a click cancels
		// the order the row currently shows.
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				homeDialog(finalOrderedPCShistory.getOrderedAmount(), finalOrderedPCShistory.getOrderNo());
			}
		});
		
		// The stored order date is read with pattern dd-MM-yyyy hh:mm and written as dd-MMM-yyyy
		// hh:mm a, which uses a month abbreviation and adds an AM/PM marker. The second parse and
		// format with the same pattern yields that same text again.
		SimpleDateFormat ft = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
		DateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm");
		Date date = format.parse(finalOrderedPCShistory.getOrderDate().toString());
		String format3 = ft.format(date);
		Date date2 = ft.parse(format3);
		String format2 = ft.format(date2);
		textOrderDate.setText(format2);
		textOrderNo.setText(finalOrderedPCShistory.getOrderNo());
		// The amount is shown with a space and a currency sign after it.
		amountText.setText(finalOrderedPCShistory.getOrderedAmount() + " \u20b9");
		approvedBytext.setText(finalOrderedPCShistory.getApprovedBy());
		pendingwithtext.setText(finalOrderedPCShistory.getPendingWith());
		orderByText.setText(finalOrderedPCShistory.getOrderedBy());
		statusText.setText(finalOrderedPCShistory.getStatus());
				
		}catch (Exception e) {
			Toast toast = Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT);

			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Shows the server's success message in a dialog that cannot be cancelled, so OK is the only
	 * way out. OK opens MainActivity with extra "Wallet" set to "Home", dismisses the dialog and
	 * finishes the current activity.
	 */
	public void showDialog(String s) {


		final Dialog dialog = new Dialog(activity);
		dialog.setTitle("Cancel PCS Order Status");
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.create_fos_succeess_dialog);
		dialog.show();

		TextView res = (TextView) dialog.findViewById(R.id.textResponse);
		Button ok = (Button) dialog.findViewById(R.id.okButton);

		res.setText(s);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, MainActivity.class);
				i.putExtra("Wallet", "Home");
				activity.startActivity(i);
				dialog.dismiss();
				activity.finish();
			}
		});
	}

	/**
	 * Asks for confirmation first. Only Yes sends the cancel request, and both buttons close the
	 * dialog.
	 */
	public void homeDialog(final String amount, final String orderNo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("Are  you sure, you want to cancel PCS order amount ?");
		builder.setCancelable(true);
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						cancelPCSOrderMethod(amount,orderNo);
						dialog.cancel();
					}
				});

		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Builds the cancel request from the chosen order and the stored session values, then calls
	 * the cancel API asynchronously.
	 */
	public void cancelPCSOrderMethod(String amount,String orderNo) {

		CancelPcsOrederReqArg cancelPCS = new CancelPcsOrederReqArg();
		// dealerId, loginId and customeridentification all carry the stored terminal number.
		cancelPCS.dealerId = SharedPreferencesUtil.getInstance().getTerminalNumber();
		cancelPCS.amount = amount;
		cancelPCS.orderNo = orderNo;
		cancelPCS.userType = SharedPreferencesUtil.getInstance().getUserType();
		cancelPCS.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
		cancelPCS.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
		cancelPCS.stateId = "";
		cancelPCS.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
		cancelPCS.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
		// Long plus String concatenates, so a time of 1000 ms and device id "abc" give requestId
		// "1000abc".
		cancelPCS.requestId = System.currentTimeMillis()+
				SharedPreferencesUtil.getInstance().getDeviceId();
		
		// The spinner and blur are shown before the call; every callback branch hides them again.
		activity.findViewById(R.id.spinner).setVisibility(View.VISIBLE);
		Constants.blurBackground(activity, R.id.drawer_layout);
		MyApplication.getApiService().toCancelPcsOrder(cancelPCS, new Callback<BaseResponseVM>() {

			@Override
			public void success(BaseResponseVM cancelPCSResponse, Response arg1) {

				activity.findViewById(R.id.spinner).setVisibility(View.GONE);
				Constants.unBlurBackground(activity, R.id.drawer_layout);
				if (cancelPCSResponse != null) {
					// The code is compared as the string "200"; a null code falls to the error
					// toast with the server's message.
					if (cancelPCSResponse.responseCode != null && cancelPCSResponse.responseCode.equals("200")) {
						showDialog(cancelPCSResponse.responseMessage);

					} else {
						activity.findViewById(R.id.spinner).setVisibility(View.GONE);
						Constants.unBlurBackground(activity, R.id.drawer_layout);
					
						Toast toast = Toast.makeText(activity, cancelPCSResponse.responseMessage, Toast.LENGTH_LONG);

						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} else {
					// A null response body shows a generic string-resource toast.
					Toast toast = Toast.makeText(activity, R.string.reponse_null, Toast.LENGTH_LONG);

					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				// A transport or conversion failure hides the spinner, removes the blur and shows
				// the connection-error toast.
				activity.findViewById(R.id.spinner).setVisibility(View.GONE);
				Constants.unBlurBackground(activity, R.id.drawer_layout);
				Toast toast = Toast.makeText(activity, R.string.error_conn, Toast.LENGTH_SHORT);

				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}
}
