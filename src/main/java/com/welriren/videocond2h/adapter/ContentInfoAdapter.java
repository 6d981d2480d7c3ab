/*
 * Shows channel names in a RecyclerView from one of two arrays passed to the constructor,
 * preferring the limited array whenever it is non-null. getItemCount and onBindViewHolder apply
 * the same preference, so a position always indexes the array whose length set the row count. Each
 * row is inflated from a single text-view layout.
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
import com.welriren.videocond2h.viewmodel.ChannelList;

import java.util.ArrayList;
import java.util.List;

public class ContentInfoAdapter extends RecyclerView.Adapter<ContentInfoAdapter.ViewHolder> {
    private View mView;

    private Context mContext;

    /**
     * The limited array is the first array parameter and the full array the second.
     */
    public ContentInfoAdapter(Context context,ChannelList[] limitedChannelLists, ChannelList[] channelLists){
        this.mContext = context;
        this.mList = mList;
        this.selectedPackChannelLists = channelLists;
        this.selectedPackChannelLimitedList = limitedChannelLists;
    }
    private int size =0;

    ChannelList[] selectedPackChannelLists;
    ChannelList[] selectedPackChannelLimitedList;



    @NonNull
    @Override
    public ContentInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_context_info_text_view, parent, false);
        return new ContentInfoAdapter.ViewHolder(mView);    }

    @Override
    public void onBindViewHolder(@NonNull ContentInfoAdapter.ViewHolder holder, int position) {

        // A null element leaves the text untouched, so a recycled holder keeps the name it showed
        // for its previous position.
        if (selectedPackChannelLimitedList != null||selectedPackChannelLists != null) {
            if (selectedPackChannelLimitedList != null) {
                if (selectedPackChannelLimitedList[position] != null)
                    holder.tvContextInfoDetail.setText(selectedPackChannelLimitedList[position].ChannelName);
            } else if (selectedPackChannelLists != null){
                if (selectedPackChannelLists[position] != null)
                    holder.tvContextInfoDetail.setText(selectedPackChannelLists[position].ChannelName);
            }
        }

    }

    @Override
    public int getItemCount() {

        // Example: a limited array of 10 and a full array of 40 give 10 rows; the full array is
        // counted only when the limited one is null.
        if (selectedPackChannelLimitedList != null) {
            return selectedPackChannelLimitedList.length;
        } else if (selectedPackChannelLists != null) {
            return selectedPackChannelLists.length;
        } else {
            return 0;

        }
 }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContextInfoDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContextInfoDetail = (TextView) itemView.findViewById(R.id.tvContextInfoDetail);

        }
    }
    List<String> mList = new ArrayList<>();


}
