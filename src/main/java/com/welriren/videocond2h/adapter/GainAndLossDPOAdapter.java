/*
 * Shows channel names in a RecyclerView, each with a cross button that removes that row from the
 * adapter's array. Unlike the two adapters that record removals, it writes nothing to shared
 * preferences, so a removal lasts only as long as this adapter instance and its array.
 */
package com.welriren.videocond2h.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.viewmodel.ChannelList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GainAndLossDPOAdapter extends
        RecyclerView.Adapter<GainAndLossDPOAdapter.ViewHolder> implements Filterable {

    private View mView;
    ChannelList[] combinedChannelList;
    Context mContext;

    public GainAndLossDPOAdapter(Context context, ChannelList[] combinedList) {
        this.combinedChannelList = combinedList;
        this.mContext = context;
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_gain_loss_dpo_adapter, parent, false);
        return new GainAndLossDPOAdapter.ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Every row gets the text and the remove listener. The button's visibility is not set
        // here, so it stays as the layout leaves it.
        holder.tv_ViewAll_details.setText(combinedChannelList[position].ChannelName);

            holder.crossButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time. removeAt's notifyItemRangeChanged
                    // rebinds the shifted rows, so their listeners get updated positions.
                    removeAt(position);
                }
            });
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        try {
            // A null or empty array gives zero rows, so a null list passed to the constructor
            // shows an empty list rather than throwing here.
            if(combinedChannelList!= null && combinedChannelList.length>0){
                return combinedChannelList.length;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ViewAll_details;
        ImageView crossButton;

        public ViewHolder(View itemView) {
            super(itemView);
            crossButton =  itemView.findViewById(R.id.crossButton);
            tv_ViewAll_details = itemView.findViewById(R.id.tv_ViewAll_details);
        }

    }

    public void removeAt(int position) {
        // The array is copied into a mutable list, one entry is removed, and the array is replaced
        // before the view is notified.
        List<ChannelList> channelLists = new ArrayList<>(
                Arrays.asList(combinedChannelList));
        channelLists.remove(position);
        combinedChannelList = channelLists.toArray(new ChannelList[0]);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, combinedChannelList.length);
    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
