/*
 * Fills a RecyclerView with one channel name per row, each row inflated from the comparison layout
 * and showing a single text view. The source is chosen on each call: the gain array when it is
 * non-null, otherwise the string list. getItemCount and onBindViewHolder keep the same priority,
 * so a position always indexes the source that set the row count. Every row uses one view type.
 */
package com.welriren.videocond2h.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.viewmodel.GainChannelList;

import java.util.ArrayList;
import java.util.List;

public class ComparissionInfoAdapter extends RecyclerView.Adapter<ComparissionInfoAdapter.ViewHolder> {

    /**
     * Fallback row source, read only when the gain array is null; the constructor replaces this
     * initial empty list with its argument, which may itself be null.
     */
    List<String> AfterFilteringChannelList = new ArrayList<>();
    private View mView;
    private GainChannelList[] gainChannelLists;
    Context mContext;


    public ComparissionInfoAdapter(Context context, GainChannelList[] gainChannels, List<String> AfterFilteringChannelList) {
        this.mContext = context;
        this.gainChannelLists = gainChannels;
        this.gainChannelLists = gainChannels;
        this.AfterFilteringChannelList = AfterFilteringChannelList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_comparison, parent, false);
        return new ViewHolder(mView);

    }

    @Override
    public void onBindViewHolder(@NonNull ComparissionInfoAdapter.ViewHolder holder, int position) {
        // Binding prefers the gain array, matching getItemCount; an exception on a row, for
        // example a null array element, is printed and leaves the holder showing its previous
        // text.
        if (gainChannelLists != null || AfterFilteringChannelList != null) {
            try {
                if (gainChannelLists != null) {
                    holder.tvContextInfoDetail.setText(gainChannelLists[position].ChannelName);
                } else {
                    holder.tvContextInfoDetail.setText(AfterFilteringChannelList.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getItemCount() {

        // Example: a 5-element gain array gives 5 rows even if the string list holds 8; with both
        // sources null there are no rows.
        if (gainChannelLists != null) {
            return gainChannelLists.length;
        } else if (AfterFilteringChannelList != null) {
            return AfterFilteringChannelList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // A constant type means any holder can be reused for any position.
        return 1;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContextInfoDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContextInfoDetail = itemView.findViewById(R.id.tvContextInfoDetail);
        }
    }


}
