/*
 * Shows customer maps as RecyclerView rows, filling name, customer id, RTN, pincode and
 * disconnected days from the map keys of the same names. Row count and row content both come from
 * the map list passed to the constructor, read by position. Each holder underlines its RTN text
 * and listens for its clicks, and every bind tags the RTN view with that holder.
 */
package com.welriren.videocond2h.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.activity.CustomItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerListnewAdapter extends RecyclerView.Adapter<CustomerListnewAdapter.ViewHolder> {
    private final String TAG = "RecyclerAdapter.class";
    int numberTrans;
    ArrayList<HashMap> list;
    private Context context;
    private LayoutInflater inflater;
    private List<String> statementVMs;
    private LayoutInflater mInflater;
    private Activity activity;
    CustomItemClickListener listener;
    boolean checkdate=false;

    /**
     * The list is stored by reference, so later changes by the caller appear on the next count or
     * bind once the adapter is notified.
     */
    public CustomerListnewAdapter(Activity activity, List<String> statementVMs, ArrayList<? extends HashMap> list, CustomItemClickListener listener) {
        this.activity = activity;
        this.statementVMs = statementVMs;
        this.list = (ArrayList<HashMap>) list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row gets its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        HashMap map = this.list.get(position);

        // A missing key or a null value is shown as empty text, so every field of the row is
        // set.
        try {
            holder.NameValue.setText(valueText(map, "Name"));
            holder.CustomerValue.setText(valueText(map, "CustomerID"));
            holder.RTNValue.setText(valueText(map, "RTN"));
            holder.PincodeValue.setText(valueText(map, "Pincode"));
            holder.DisconnectedDaysValue.setText(valueText(map, "DisconnectedDays"));

            // Set on each bind because holders are reused for other positions.
            holder.RTNValue.setTag(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    /**
     * Example: a Pincode stored as the Integer 400001 shows 400001.
     */
    private static String valueText(HashMap map, String key) {
        Object value = map.get(key);
        return value == null ? "" : value.toString();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView CustomerValue;
        TextView NameValue;
        TextView RTNValue;
        TextView PincodeValue;
        TextView DisconnectedDaysValue;
        RelativeLayout relativeLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            this.CustomerValue = (TextView) itemView.findViewById(R.id.CustomerValue);
            this.NameValue=(TextView)itemView.findViewById(R.id.NameValue);
            this.RTNValue = (TextView) itemView.findViewById(R.id.RTNValue);

            this.DisconnectedDaysValue = (TextView) itemView.findViewById(R.id.DisconnectedDaysValue);
            this.PincodeValue=(TextView)itemView.findViewById(R.id.PincodeValue);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
            // OR-ing in the underline flag keeps the existing paint flags.
            RTNValue.setPaintFlags( RTNValue.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG );
            RTNValue.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }

        void setTag(long l) {
        }


    }

}
