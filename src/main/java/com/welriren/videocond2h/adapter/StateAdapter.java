/*
 * Supplies a list of states to an adapter view, typically a Spinner, showing each state's name in
 * its own row. Rendering also has a side effect. When the view is drawn for the row the Spinner
 * currently has selected, that state's name is written to shared preferences, so the stored value
 * follows the visible selection.
 */
package com.welriren.videocond2h.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.StatesVM;

import java.util.List;

public class StateAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflter;
    List<StatesVM> states;

    public StateAdapter(Context context, List<StatesVM> states) {
        this.context = context;
        this.states = states;
        inflter =LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return states.size();
    }

    @Override
    public Object getItem(int i) {
        return states.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns 0 for every row, so the IDs do not tell rows apart.
        return 0;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view argument is ignored.
        View convertView = inflter.inflate(R.layout.statelist_layout, null);
        TextView stateText = (TextView) convertView.findViewById(R.id.textView);
        stateText.setText(states.get(position).StateName);
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        // The parent is the Spinner itself only when the closed spinner draws its selected item.
        // Saving happens only if that row matches getSelectedItemPosition, which keeps the stored
        // state name in step with the current selection.
        if (viewGroup instanceof Spinner && ((Spinner) viewGroup).getSelectedItemPosition() == position)
            sharedPreferencesUtil.saveStateName(states.get(position).StateName);
        return convertView;
    }
}
