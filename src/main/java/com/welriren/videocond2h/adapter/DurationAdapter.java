/*
 * Supplies rows for a list of DurationVM items, each showing the months text and, when the item
 * has free days, the day count between brackets with a free label. Rows are reused when the list
 * passes back a view, so getView sets visibility and texts on every call.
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
import com.welriren.videocond2h.viewmodel.DurationVM;

import java.util.List;

public class DurationAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<DurationVM> durations;

    public DurationAdapter(Activity activity, List<DurationVM> durations) {
        this.activity = activity;
        this.durations = durations;
    }

    @Override
    public int getCount() {
        return durations.size();
    }

    @Override
    public DurationVM getItem(int location) {
        // Returns the typed model so callers need no cast.
        return durations.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.duration_item, null);

        TextView dayText = convertView.findViewById(R.id.dayText);
        TextView monthText = convertView.findViewById(R.id.monthText);
        // Both brackets are always hidden or shown together.
        TextView closeBracketText=convertView.findViewById(R.id.closeBracket);
        TextView frTxt=convertView.findViewById(R.id.freeText);
        TextView openBracketText=convertView.findViewById(R.id.openBracket);
        // A null or "0" daysFree hides all four free-day views; any other string, such as "00",
        // shows them.
        if (durations.get(position).daysFree == null || durations.get(position).daysFree.equals("0")) {
            closeBracketText.setVisibility(View.GONE);
            dayText.setVisibility(View.GONE);
            openBracketText.setVisibility(View.GONE);
            frTxt.setVisibility(View.GONE);
        } else {
            // Visibility is reset explicitly because a reused row may have been hidden for an
            // earlier item.
            closeBracketText.setVisibility(View.VISIBLE);
            dayText.setVisibility(View.VISIBLE);
            openBracketText.setVisibility(View.VISIBLE);
            frTxt.setVisibility(View.VISIBLE);
            // Example: a daysFree of "7" shows 7 between the brackets next to the free label.
            dayText.setText(durations.get(position).daysFree);

        }

        // Set on every call so a reused row never keeps the earlier item's months.
        monthText.setText(durations.get(position).months);

        return convertView;
    }
}
