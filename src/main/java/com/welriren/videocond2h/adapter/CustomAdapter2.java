/*
 * Adapts a list of strings to an AdapterView, inflating one text row per string and setting its
 * text to the string at that index.
 */
package com.welriren.videocond2h.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welriren.videocond2h.R;

import java.util.List;

public class CustomAdapter2 extends BaseAdapter {
    Context context;
    LayoutInflater inflter;
    List<String> offers;

    public CustomAdapter2(Context applicationContext, List<String> offers) {
        this.context = applicationContext;
        this.offers = offers;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return offers.size();
    }

    @Override
    public Object getItem(int i) {
        return offers.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, and the view passed in for reuse is replaced.
        view = inflter.inflate(R.layout.listitems_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(offers.get(i));
        return view;
    }
}
