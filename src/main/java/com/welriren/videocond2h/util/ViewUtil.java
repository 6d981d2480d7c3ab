package com.welriren.videocond2h.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.welriren.videocond2h.activity.ActivationActivity;
import com.welriren.videocond2h.activity.AddMultiTVActivity;
import com.welriren.videocond2h.activity.CreateCustomerActivity;
import com.welriren.videocond2h.activity.CustomerDetailActivity;
import com.welriren.videocond2h.activity.CustomerInfoActivity;
import com.welriren.videocond2h.activity.InformationActivity;
import com.welriren.videocond2h.activity.MainActivity;
import com.welriren.videocond2h.activity.RechargeActivity;

import java.util.List;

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

	/**
	 * Maps a row of a list that a search may have filtered to its index in the full list: a name's
	 * n-th row in the list shown is its n-th entry in the full list, as a search keeps the order,
	 * so repeated names resolve to the row picked. -1 when the name is not in the full list.
	 */
	public static int fullListIndex(ArrayAdapter<String> shown, int position, List<String> all) {
		String name = shown.getItem(position);
		int skip = 0;
		for (int i = 0; i < position; i++) {
			if (TextUtils.equals(shown.getItem(i), name)) skip++;
		}
		for (int i = 0; i < all.size(); i++) {
			if (TextUtils.equals(all.get(i), name) && skip-- == 0) return i;
		}
		return -1;
	}

}
