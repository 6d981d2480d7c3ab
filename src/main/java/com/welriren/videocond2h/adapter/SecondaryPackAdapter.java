/*
 * Binds a list of secondary pack records to rows of an Android list view, one row per pack. The
 * list passed to the constructor is read directly, so its size and order decide the rows. Each row
 * shows the pack name, box model, pack ID and status.
 */
package com.welriren.videocond2h.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.viewmodel.SecondaryPackVM;

import java.util.List;

/**
 * Base list adapter. It holds the activity so it can obtain a layout inflater on first use.
 */
public class SecondaryPackAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<SecondaryPackVM> packVMs;

	public SecondaryPackAdapter(Activity activity, List<SecondaryPackVM> packVMs) {
		this.activity = activity;
		this.packVMs = packVMs;
	}

	@Override
	public int getCount() {
		return packVMs.size();
	}

	@Override
	public SecondaryPackVM getItem(int location) {
		return packVMs.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater is fetched lazily on the first row request and kept for all later rows.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row is reused as it is, and only a missing one is inflated. The text views
		// are looked up again below on every call, so reused rows are always refilled.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.secondary_pack_item, null);

		SecondaryPackVM packVM = packVMs.get(position);

		TextView packNameText = (TextView) convertView.findViewById(R.id.packNameText);
		TextView modelText = (TextView) convertView.findViewById(R.id.modelText);
		TextView alacarteText = (TextView) convertView.findViewById(R.id.alacarteText);
		TextView statusText = (TextView) convertView.findViewById(R.id.statusText);

		// setting packVM values to views
		packNameText.setText(packVM.packName);
		modelText.setText(packVM.boxModel);
		// Concatenating with an empty string hands setText a String. If the ID is numeric, a bare
		// int would be read as a string resource ID instead.
		alacarteText.setText(packVM.getPackID() + "");
		statusText.setText(packVM.status);
		return convertView;
	}
}
