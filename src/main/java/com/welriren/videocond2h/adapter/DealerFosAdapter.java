/*
 * Lists users from a list of maps, one row per map, showing the name with the user type in
 * parentheses, the mobile number and the balance. getView uses the holder pattern: a newly
 * inflated row has its three text views looked up once and stored as the view's tag, and a
 * recycled row reads them back from that tag. The inflater is fetched from the activity on the
 * first getView call.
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
import com.welriren.videocond2h.viewmodel.BalanceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DealerFosAdapter extends BaseAdapter {
    ArrayList<HashMap> list;
    List<BalanceInfo> checkBalanceResponseVM;
    private Activity activity;
    private LayoutInflater inflater;

    public DealerFosAdapter(Activity activity, List<BalanceInfo> checkBalanceResponseVM,
                            ArrayList<? extends HashMap> dealerFos) {
        this.activity = activity;
        this.checkBalanceResponseVM = checkBalanceResponseVM;
        this.list = (ArrayList<HashMap>) dealerFos;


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
        System.out.println("iiiii:::::"+position);
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;
        // The holder is stored as the tag only for rows inflated here, so every convertView handed
        // back must be one this adapter created.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.check_balance_multiple_type, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
            holder.mobilenoText = (TextView) convertView.findViewById(R.id.mobileNumberText);
            holder.balanceText= (TextView)convertView.findViewById(R.id.balanceText);
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();

        HashMap map= list.get(position);
        // Expects the keys Name, Mobile, Balance and typeOfUser with String values; another value
        // type throws ClassCastException.
        String name= (String) map.get("Name");
        String mobile= (String) map.get("Mobile");
        String balance= (String) map.get("Balance");
        String typeOfUser= (String) map.get("typeOfUser");
        // Example: a Name of "Shop" and a typeOfUser of "FOS" display as "Shop(FOS)"; a null name
        // or type throws NullPointerException.
        holder.nameText.setText(name.concat("(").concat(typeOfUser).concat(")"));
        holder.mobilenoText.setText(mobile);
        holder.balanceText.setText(balance);

        return convertView;
    }

    private class ViewHolder {
        TextView nameText, mobilenoText, balanceText;
    }
}
