/*
 * Lists balance rows. Each row shows a name with the user type in brackets, a mobile number and a
 * balance. Row views are reused through a ViewHolder stored in the view's tag. The count comes
 * from the BalanceInfo list, but the text finally shown comes from the HashMap at the same index
 * in list. The two lists must therefore line up by position, and list must be at least as long.
 */
package com.welriren.videocond2h.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.viewmodel.BalanceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckBalanceAdapter extends BaseAdapter {

    private Activity activity;
    List<BalanceInfo> checkBalanceResponseVM;
    private LayoutInflater inflater;
    /**
     * Runs parallel to checkBalanceResponseVM. Each map is read with the keys Name, Mobile,
     * Balance and typeOfUser.
     */
    ArrayList<HashMap> list;


    public CheckBalanceAdapter(Activity activiti, List<BalanceInfo> checkBalanceResponseVM, ArrayList<HashMap> list) {

        this.activity = activiti;
        this.checkBalanceResponseVM = checkBalanceResponseVM;
        this.list = list;
    }

    @Override
    public int getCount() {
        return checkBalanceResponseVM.size();
    }

    @Override

    public Object getItem(int position) {
        return checkBalanceResponseVM.get(position);
    }

    @Override

    public long getItemId(int position) {
        System.out.println("iiiii:::::" + position);

        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // get the ViewHolder back to get fast UI access instead inflate
        // from xml all the time
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        // A fresh row looks up its three TextViews once and keeps them in its tag. A recycled row
        // gets them back from the tag.
        if (convertView == null) {

            // Inflate the correct layout
            convertView = inflater.inflate(R.layout.check_balance_multiple_type,
                    null);

            // Get the UI to load the data in
            holder = new ViewHolder();

            holder.nameText = (TextView) convertView
                    .findViewById(R.id.nameText);
            holder.mobilenoText = (TextView) convertView
                    .findViewById(R.id.mobileNumberText);
            holder.balanceText = (TextView) convertView
                    .findViewById(R.id.balanceText);

            convertView.setTag(holder);
        } else {
            // Get the UI to load the data in
            holder = (ViewHolder) convertView.getTag();
        }

        // Get the item to show
        holder.nameText
                .setText(checkBalanceResponseVM.get(position).name.concat(
                        "(").concat(checkBalanceResponseVM.get(position).getUserType()).concat(")"));
        holder.mobilenoText.setText(checkBalanceResponseVM.get(position).mobileNo);
        holder.balanceText
                .setText(checkBalanceResponseVM.get(position).currentBalance);


        // These map values replace the text just set from BalanceInfo, so the row shows the map's
        // Name(typeOfUser), Mobile and Balance. For Name "X" and typeOfUser "FOS", the first field
        // reads "X(FOS)". The concat chain needs name and typeOfUser to be non-null.
        HashMap map = list.get(position);
        String name = (String) map.get("Name");
        String mobile = (String) map.get("Mobile");
        String currentBalance = (String) map.get("Balance");
        String typeOfUser = (String) map.get("typeOfUser");
        holder.nameText
                .setText(name.concat(
                        "(").concat(typeOfUser).concat(")"));
        holder.mobilenoText.setText(mobile);
        holder.balanceText
                .setText(currentBalance);


        return convertView;

    }

    private class ViewHolder {
        TextView nameText, mobilenoText;
        TextView balanceText;

    }
}
