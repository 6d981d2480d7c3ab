/*
 * Feeds an AdapterView with one row per PinAddressVM, inflating address_item only when no recycled
 * row is offered. getView writes the whole address into the street text field as comma-separated
 * parts.
 */
package com.welriren.videocond2h.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.viewmodel.PinAddressVM;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

    private Activity activity;
    private List<PinAddressVM> packVMs;
    private LayoutInflater inflater;


    public AddressAdapter(Activity activiti, List<PinAddressVM> packVMs) {

        this.activity = activiti;
        this.packVMs = packVMs;
    }

    @Override
    public int getCount() {
        return packVMs.size();
    }

    @Override
    public PinAddressVM getItem(int position) {
        return packVMs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the activity on the first getView call and kept for later
        // rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // A recycled row is reused as it is, and a new one is inflated only when none is offered.
        if (convertView == null) {

            // Inflate the correct layout
            convertView = inflater.inflate(R.layout.address_item,
                    null);
        }

        // Get the item to show

        TextView streetText = (TextView) convertView.findViewById(R.id.streetText);
        TextView smallCityText = (TextView) convertView.findViewById(R.id.smallCityText);
        TextView bigCityText = (TextView) convertView.findViewById(R.id.bigCityText);
        TextView provinanceText = (TextView) convertView.findViewById(R.id.provinanceText);

        PinAddressVM pack = packVMs.get(position);

        // setText replaces any text left from a recycled row before the appends, so parts never
        // pile up. Street "A", SmallCity "B", BigCity "C" and ProvinceName "D" give "A,B,C,D".
        streetText.setText(pack.Street);
        streetText.append("," + pack.SmallCity);
        streetText.append("," + pack.BigCity);
        streetText.append("," + pack.ProvinceName);

        System.out.println("adapter ::: " + position);

        return convertView;

    }

}
