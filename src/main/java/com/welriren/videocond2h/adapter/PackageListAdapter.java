/*
 * Shows a list of strings in a ListView using the filter_list row layout. Each row keeps a
 * ViewHolder in its tag, so recycled rows skip the findViewById lookups.
 */
package com.welriren.videocond2h.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welriren.videocond2h.R;

import java.util.List;

public class PackageListAdapter extends BaseAdapter {

	Context context;
	List<String> list;
	private LayoutInflater mInflater;

	public PackageListAdapter(Context applicationContext, List<String> actorsList) {
		this.context = applicationContext;
		mInflater = LayoutInflater.from(this.context);
		this.list = actorsList;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		ViewHolder holder;

		// The holder is created and tagged only when a row is inflated; recycled rows get it back
		// from the tag.
		if (view == null) {
			view = mInflater.inflate(R.layout.filter_list, null);
			holder = new ViewHolder();
			holder.genreName = (TextView) view.findViewById(R.id.filter_tv);
			holder.genre_layout = (LinearLayout) view.findViewById(R.id.filter_layout);
			view.setTag(holder);
		}

		else {

			holder = (ViewHolder) view.getTag();
		}
		
		// A failure while setting the text is printed, and the row is returned as it was.
		try {
			holder.genreName.setText(list.get(i));
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		return view;
	}

	/**
	 * Per-row cache of the child views, stored as the row view's tag.
	 */
	static class ViewHolder {
		LinearLayout genre_layout;
		TextView genreName;

	}
}
