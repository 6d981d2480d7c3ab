/*
 * Supplies rows for an AdapterView, one per map in the customer list, each inflated from the
 * customer layout. The map list alone sets the row count and what getItem returns. The inflater is
 * fetched from the activity on the first getView call and kept for later calls.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerListAdapter extends BaseAdapter {
    boolean checkdate=false;
    ArrayList<HashMap> list;
    int numberTrans;
    private Activity activity;
    private LayoutInflater inflater;
    private List<String> statementVMs;

    public CustomerListAdapter(Activity activity, List<String> transactionLogVM,
                                   ArrayList<? extends HashMap> customerList) {
        this.activity = activity;
        this.statementVMs = transactionLogVM;
        // Unchecked cast of the wildcard list; a null list makes getCount throw
        // NullPointerException.
        this.list = (ArrayList<HashMap>) customerList;


    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int location) {
        return list.get(location);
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
        // A recycled row is reused as it is; both texts are set again on every call, so reuse
        // cannot leave other values behind.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.customer_list, null);

        // Every row shows the same fixed text, whatever the map holds.
        TextView textICCTransaction = (TextView) convertView.findViewById(R.id.textICCTransaction);
        TextView amountText = (TextView) convertView.findViewById(R.id.amountText);

        amountText.setText("100");
        textICCTransaction.setText("Customer Id");


        return convertView;
    }
}
