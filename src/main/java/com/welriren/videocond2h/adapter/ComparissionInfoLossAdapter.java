/*
 * Lists channel names in a RecyclerView, taking them from the loss array when one is given and
 * otherwise from a list of strings. getItemCount and onBindViewHolder test the array first in the
 * same order, so a position always indexes the source that set the row count. Null array elements
 * become hidden rows, while null list entries become empty text.
 */
package com.welriren.videocond2h.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.viewmodel.LossChannelList;

import java.util.ArrayList;
import java.util.List;

public class ComparissionInfoLossAdapter extends RecyclerView.Adapter<ComparissionInfoLossAdapter.ViewHolder> {

    /**
     * Starts empty rather than null, so the list branches in binding and counting never meet a
     * null list.
     */
    List<String> AfterFilteringChannelList = new ArrayList<>();
    List<String> mListCons;
    Context mContext;
    private LossChannelList[] lostChannelLists;
    private View mView;

    /**
     * The third argument is the list of filtered channel names, shown when no loss array is given.
     * A null list leaves the initial empty one, so the adapter then has no rows.
     */
    public ComparissionInfoLossAdapter(Activity activity, LossChannelList[] lossChannelLists, Object o) {
        mContext = activity;
        lostChannelLists = lossChannelLists;
        if (o != null) {
            // A non-list argument throws ClassCastException here; a list holding non-strings fails
            // only when a row is bound.
            AfterFilteringChannelList = (List<String>) o;
        }

    }


    @NonNull
    @Override
    public ComparissionInfoLossAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_comparison, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull ComparissionInfoLossAdapter.ViewHolder holder, int position) {

        if (lostChannelLists != null) {
            // A null element still counts as a row but is hidden with GONE; since holders are
            // recycled, the other branch must set VISIBLE again.
            if (lostChannelLists[position] != null) {
                holder.tvContextInfoDetail.setVisibility(View.VISIBLE);
                holder.tvContextInfoDetail.setText(lostChannelLists[position].ChannelName);
            } else {
                holder.tvContextInfoDetail.setVisibility(View.GONE);


            }
        } else {
            // Setting empty text on null keeps a recycled holder from showing the name of its
            // earlier row.
            if (AfterFilteringChannelList.get(position) != null)
                holder.tvContextInfoDetail.setText(AfterFilteringChannelList.get(position));
            else {
                holder.tvContextInfoDetail.setText("");
            }
        }


    }

    @Override
    public int getItemCount() {

        // Example: a 3-element array with one null entry yields 3 rows, one of them hidden.
        if (lostChannelLists != null) {
            return lostChannelLists.length;
        } else {
            return AfterFilteringChannelList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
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
