package com.welriren.videocond2h.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welriren.videocond2h.activity.ActivationActivity;
import com.welriren.videocond2h.activity.AddMultiTVActivity;
import com.welriren.videocond2h.activity.CreateCustomerActivity;
import com.welriren.videocond2h.activity.CustomerDetailActivity;
import com.welriren.videocond2h.activity.CustomerInfoActivity;
import com.welriren.videocond2h.activity.InformationActivity;
import com.welriren.videocond2h.activity.MainActivity;
import com.welriren.videocond2h.activity.RechargeActivity;

public class ViewUtil
{

	public enum FeedItemPosition {
		UNKNOWN,
		HEADER,
		LEFT_COLUMN,
		MIDDLE_COLUMN,
		RIGHT_COLUMN
	}

	public static FeedItemPosition getFeedItemPosition(View feedView, int numColumns, boolean hasHeader) {

		int position = ((RecyclerView.LayoutParams)feedView.getLayoutParams()).getViewLayoutPosition();

		if(hasHeader) {
			if(position == 0)
				return FeedItemPosition.HEADER;
			else
				position--;
		}

		int mod = position % numColumns;

		if(mod == 0)
			return FeedItemPosition.LEFT_COLUMN;
		else if(mod == numColumns - 1)
			return FeedItemPosition.RIGHT_COLUMN;
		else
			return FeedItemPosition.MIDDLE_COLUMN;
	}

	public static void homeClicked(Activity activity) {
		if (CustomerDetailActivity.customerDetailActivity != null)
			CustomerDetailActivity.customerDetailActivity.finish();
		if (CustomerInfoActivity.customerInfoActivity != null)
			CustomerInfoActivity.customerInfoActivity.finish();
		if (InformationActivity.informationActivity != null)
			InformationActivity.informationActivity.finish();
		if (MainActivity.mainActivity != null)
			MainActivity.mainActivity.finish();
		if (CreateCustomerActivity.createCustomerActivity != null)
			CreateCustomerActivity.createCustomerActivity.finish();
		if (RechargeActivity.rechargeActivity != null)
			RechargeActivity.rechargeActivity.finish();
		if (AddMultiTVActivity.addMultiTVActivity != null)
			AddMultiTVActivity.addMultiTVActivity.finish();
		if (ActivationActivity.activationActivity != null)
			ActivationActivity.activationActivity.finish();

		activity.startActivity(new Intent(activity, MainActivity.class).putExtra("Wallet", "Home"));
		activity.finish();
	}

}
